/*
 * Routes process lifecycle events to MyApplication_test: ON_START calls onMoveToForeground and
 * ON_RESUME calls appInResumeState, each only when no logger is supplied or the logger approves
 * the call. Calls flagged onAny return at once, since neither target listens for ON_ANY.
 */
package sk.soltanor.nice.analog.clock;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_test_LifecycleAdapter implements GeneratedAdapter {
  final MyApplication_test target;

  MyApplication_test_LifecycleAdapter(MyApplication_test target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        target.onMoveToForeground();
      }
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("appInResumeState", 1)) {
        target.appInResumeState();
      }
    }
  }
}

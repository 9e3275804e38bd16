package sk.soltanor.nice.analog.clock;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class AlarmReceiver extends androidx.legacy.content.WakefulBroadcastReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        // The flag is set before any wake or launch work, so it is already true when ShowClock
        // starts.
        Settings2.alarmActive = true;
        
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        
		PowerManager.WakeLock wakeLock=pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
            |PowerManager.ACQUIRE_CAUSES_WAKEUP
            |PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
		
        // The wake lock is taken only while the screen is off, for a minute: ShowClock keeps the
        // screen on after that.
        if(!pm.isScreenOn())
		{
			wakeLock.acquire(60 * 1000L);
		}

		Intent myIntent = new Intent(context.getApplicationContext(), ShowClock.class);

		// NEW_TASK is required to start an activity from a receiver context; CLEAR_TASK leaves
		// ShowClock as the only activity in its task.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								 |Intent.FLAG_ACTIVITY_CLEAR_TOP
                                 |Intent.FLAG_ACTIVITY_CLEAR_TASK);

		context.startActivity(myIntent);
    }
}

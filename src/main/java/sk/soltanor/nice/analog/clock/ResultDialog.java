package sk.soltanor.nice.analog.clock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Dialog fragment that keeps its settings in its arguments and hands each button's result, under
 * its tag, to the host activity when that is a DialogResultListener.
 */
public class ResultDialog<This extends ResultDialog<This>> extends DialogFragment {

    public interface DialogResultListener {
        /**
         * @return whether the result was consumed
         */
        boolean onDialogResult(String dialogTag, int which, Bundle extras);
    }

    private Bundle args() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @SuppressWarnings("unchecked")
    protected This setArg(String key, int value) {
        args().putInt(key, value);
        return (This) this;
    }

    @SuppressWarnings("unchecked")
    protected This setArg(String key, boolean value) {
        args().putBoolean(key, value);
        return (This) this;
    }

    protected String getArgString(String key) {
        return args().getString(key);
    }

    public void show(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }

    protected boolean onDialogAction(int which, Bundle extras) {
        if (getActivity() instanceof DialogResultListener) {
            return ((DialogResultListener) getActivity()).onDialogResult(getTag(), which, extras);
        }
        return false;
    }

    /**
     * An AlertDialog with the simpleDialog.title argument, an OK and a Cancel button.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDialogAction(which, null);
            }
        };
        return new AlertDialog.Builder(requireContext())
                .setTitle(getArgString("simpleDialog.title"))
                .setPositiveButton(android.R.string.ok, buttons)
                .setNegativeButton(android.R.string.cancel, buttons)
                .create();
    }
}

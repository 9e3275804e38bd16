/*
 * Builds an alert dialog whose body is a subclass-supplied view placed inside a shared wrapper
 * layout, with an optional plain or HTML message taken from the arguments. onCreateDialog captures
 * the dialog's inflater first and only then asks the subclass for its content through
 * createContentView, so inflateLayout and inflateView work only from that point on. Once the
 * dialog is shown, the OK button is rewired to onPositiveClick, which reports the result through
 * onDialogAction together with whatever getExtraArgs adds.
 */
package sk.soltanor.nice.analog.clock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Generic implementation of a dialog, based on a custom layout view.
 */
public abstract class BaseDialog<This extends BaseDialog<This>> extends ResultDialog<This> {
    private LayoutInflater inflater;
    private Button okButton;

    protected abstract View createContentView(Bundle savedInstanceState);

    protected final View inflateLayout(int resource) {
        return inflateView(resource, null, false);
    }

    protected final View inflateView(int resource, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resource, root, attachToRoot);
    }


    protected boolean isDismissOnOk() {
        return true;
    }


    protected void onDialogShown() {
    }


    /**
     * Runs in place of the stock button handler; when isDismissOnOk returns false the click does
     * nothing here and the dialog stays open.
     */
    protected final void onPositiveClick() {
        if (isDismissOnOk()) {
            getDialog().dismiss();
            onDialogAction(DialogInterface.BUTTON_POSITIVE, null);
        }
    }

    protected Bundle getExtraArgs(int which) {
        return null;
    }

    // Merges the dialog specific result values into the extras passed on
    @Override
    protected boolean onDialogAction(int which, Bundle extras) {
        // Keys from getExtraArgs overwrite same-named keys in the incoming extras, and a null
        // extras becomes an empty Bundle, so super always receives one.
        Bundle extraArgs = getExtraArgs(which);
        if (extras == null) {
            extras = new Bundle();
        }
        if (extraArgs != null) {
            extras.putAll(extraArgs);
        }
        return super.onDialogAction(which, extras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches will not close the dialog, so a result comes through
        // the buttons rather than a cancel.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog builder = (AlertDialog) super.onCreateDialog(savedInstanceState);

        inflater = builder.getLayoutInflater();

        View content = createContentView(savedInstanceState);

        View root = inflateLayout(R.layout.simpledialogfragment_custom_view);


        TextView messageView = root.findViewById(R.id.customMessage);

        View title = root.findViewById(R.id.textSpacerNoTitle);

        ViewGroup customView = root.findViewById(R.id.customView);
        customView.addView(content);
        builder.setView(root);

        String message = getArgString("simpleDialog.message");

        if (message != null) {
            if (getArguments().getBoolean("simpleDialog.html")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
                else
                    messageView.setText(Html.fromHtml(message));
            } else {
                messageView.setText(message);
            }
        } else {
            messageView.setVisibility(View.GONE);
        }


        // Clears the stock message so the text appears only once, in the custom message view.
        builder.setMessage(null);
        // The spacer shows only when there is a message but no title: message "Hi" without a title
        // gives VISIBLE, while a title or no message gives GONE.
        title.setVisibility(getArgString("simpleDialog.title") == null && message != null ? View.VISIBLE : View.GONE);


        // The positive button exists only after show, so its listener is replaced here; that lets
        // isDismissOnOk decide whether OK closes the dialog.
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                okButton = builder.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPositiveClick();
                    }
                });
                onDialogShown();
            }

        });

        return builder;
    }
}

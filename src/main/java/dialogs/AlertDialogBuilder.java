/*
 * Collects a dialog's texts in a DialogParams and builds a real AlertDialog only in show().
 * setTitle and setMessage return this for chaining. The button fields are read straight from
 * params, which callers may set directly.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import alert.DialogParams;

/**
 * AlertDialog.Builder whose texts and buttons are set on params and shown by show().
 */
public class AlertDialogBuilder {
    public final Context context;
    public DialogParams params;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        this.params = new DialogParams();
    }

    public final AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public final AlertDialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public final AlertDialog show() {
        // A new platform builder on every call, so show() can run again from the same params.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(params.title);
        builder.setMessage(params.message);
        // A button is added only when its text is set. A null listener still adds the button,
        // which then just dismisses the dialog.
        if (params.positiveButtonText != null) {
            builder.setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        }
        if (params.negativeButtonText != null) {
            builder.setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        }
        if (params.neutralButtonText != null) {
            builder.setNeutralButton(params.neutralButtonText, params.neutralButtonListener);
        }
        return builder.show();
    }
}

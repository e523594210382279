/*
 * Dialog builder that starts from its own fresh AlertDialogParams.
 */
package app.dialog;

import android.content.Context;

import app.alert.AlertDialogParams;
import dialogs.AlertDialogBuilder;

/**
 * An AlertDialogBuilder for a message with an OK button.
 */
public final class MessageDialogBuilder extends AlertDialogBuilder {

    public MessageDialogBuilder(Context context) {
        super(context);
        // Runs after super, so it overrides any params the superclass constructor assigned.
        this.params = new AlertDialogParams();
    }
}

package app.alert;

import alert.DialogParams;

/**
 * The params of a MessageDialogBuilder.
 */
public final class AlertDialogParams extends DialogParams {
}

/*
 * Plain public fields with no logic or checks; every field starts null, and each button text goes
 * with the listener beside it.
 */
package alert;

import android.content.DialogInterface;

/**
 * What an AlertDialogBuilder shows: title, message and up to three buttons with their listeners.
 */
public class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
}

/*
 * Holds a field's EditText and an onToggled hook for subclasses to implement.
 */
package textfield;

import android.widget.EditText;

/**
 * Target of ToolsClickListener kinds above 2 (a text field's password toggle). No view of the app
 * uses it.
 */
public abstract class PasswordField {
    public EditText textView;

    public abstract void onToggled();
}

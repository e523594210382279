/*
 * Holds a field's EditText and an onCleared hook for subclasses to implement.
 */
package textfield;

import android.widget.EditText;

/**
 * Target of ToolsClickListener kind 1 (a text field's clear icon). No view of the app uses it.
 */
public abstract class ClearableField {
    public EditText editText;

    public abstract void onCleared();
}

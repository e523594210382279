/*
 * A single click hook with no arguments and no result.
 */
package textfield;

/**
 * Target of ToolsClickListener kind 2 (a text field's date icon). No view of the app uses it.
 */
public interface DatePickerCallback {
    void handleClick();
}

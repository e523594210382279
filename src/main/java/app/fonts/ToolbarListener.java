/*
 * Callback that receives the ButtonType of the toolbar button acted on.
 */
package app.fonts;

public interface ToolbarListener {
    void onToolbarAction(ButtonType action);
}

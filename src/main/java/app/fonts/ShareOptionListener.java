/*
 * Callback from the share dialog that passes the sending fragment and the chosen option.
 */
package app.fonts;

/**
 * Receives the option picked in the share dialog.
 */
public interface ShareOptionListener {
    void onShareOptionSelected(ShareDialogFragment sender, ShareOption option);
}

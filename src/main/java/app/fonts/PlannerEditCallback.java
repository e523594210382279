package app.fonts;

/**
 * Receives the option picked in the share dialog.
 */
public interface PlannerEditCallback {
    void onShareOptionSelected(ShareDialogFragment sender, ShareOption option);
}

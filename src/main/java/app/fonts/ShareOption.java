/*
 * Lists the share dialog's choices, with cancel declared first.
 */
package app.fonts;

/**
 * The choices of the share dialog.
 */
public enum ShareOption {
    cancel,
    shareDivePlanDTDive,
    shareDivePlanTxt,
    shareSlateTxt,
    shareDiveProfileJpg
}

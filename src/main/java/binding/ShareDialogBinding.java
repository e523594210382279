/*
 * Holds the share dialog's root and its six text views, each stored exactly as passed.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of fragment_share_dialog.
 */
public final class ShareDialogBinding {
    public final LinearLayout root;
    public final TextView shareCancel;
    public final TextView shareDivePlan;
    public final TextView shareDivePlanText;
    public final TextView shareDiveProfile;
    public final TextView shareSlate;
    public final TextView textTitle;

    /**
     * Every parameter after root is a TextView, so the compiler cannot catch misordered arguments;
     * the order must be cancel, plan, plan text, profile, slate, title.
     */
    public ShareDialogBinding(LinearLayout root, TextView shareCancel, TextView shareDivePlan,
                              TextView shareDivePlanText, TextView shareDiveProfile, TextView shareSlate,
                              TextView textTitle) {
        this.root = root;
        this.shareCancel = shareCancel;
        this.shareDivePlan = shareDivePlan;
        this.shareDivePlanText = shareDivePlanText;
        this.shareDiveProfile = shareDiveProfile;
        this.shareSlate = shareSlate;
        this.textTitle = textTitle;
    }
}

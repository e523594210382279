package androidx.appcompat.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of fragment_share_dialog: b the root, a cancel, c the .dtdive plan, d the plan text,
 * e the profile image, f the slate, g the title.
 */
public final class y3_2 {
    public final TextView a;
    public final LinearLayout b;
    public final TextView c;
    public final TextView d;
    public final TextView e;
    public final TextView f;
    public final TextView g;

    public y3_2(LinearLayout root, TextView shareCancel, TextView shareDivePlan, TextView shareDivePlanText,
            TextView shareDiveProfile, TextView shareSlate, TextView textTitle) {
        this.b = root;
        this.a = shareCancel;
        this.c = shareDivePlan;
        this.d = shareDivePlanText;
        this.e = shareDiveProfile;
        this.f = shareSlate;
        this.g = textTitle;
    }
}

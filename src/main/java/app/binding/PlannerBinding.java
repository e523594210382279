/*
 * Holds four final view references; the no-argument constructor gives a binding with all four
 * null.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.planner.PlannerEditView;

/**
 * The views of view_planner: the plan list (tableView with its recyclerview) and the editor
 * (editView). PlannerEditView keeps an empty one, its layout having no child views.
 */
public final class PlannerBinding {
    public final FrameLayout root;
    public final PlannerEditView editView;
    public final RecyclerView recyclerview;
    public final LinearLayout tableView;

    public PlannerBinding() {
        // Every field is null after this constructor, so code given such a binding must not touch
        // its views.
        this(null, null, null, null);
    }

    public PlannerBinding(FrameLayout root, PlannerEditView editView, RecyclerView recyclerview, LinearLayout tableView) {
        this.root = root;
        this.editView = editView;
        this.recyclerview = recyclerview;
        this.tableView = tableView;
    }
}

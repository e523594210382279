/*
 * Holds the tanks screen's views in final fields, each set once by the constructor.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.tanks.TanksEditView;

/**
 * Views of view_tanks (TanksView).
 */
public final class TanksViewBinding {
    public final View root;
    public final AppCompatButton buttonOrderBy;
    public final TanksEditView editView;
    public final LinearLayout footerButtonsView;
    public final LinearLayout footerView;
    public final RecyclerView recyclerview;
    public final View rowLine;
    public final ConstraintLayout tableView;

    /**
     * footerButtonsView and footerView are both LinearLayouts, and rowLine and root are both plain
     * Views. Swapping same-typed arguments therefore compiles but binds the wrong view, so the
     * order must follow the fields.
     */
    public TanksViewBinding(View root, AppCompatButton buttonOrderBy, TanksEditView editView,
            LinearLayout footerButtonsView, LinearLayout footerView, RecyclerView recyclerview, View rowLine,
            ConstraintLayout tableView) {
        this.root = root;
        this.buttonOrderBy = buttonOrderBy;
        this.editView = editView;
        this.footerButtonsView = footerButtonsView;
        this.footerView = footerView;
        this.recyclerview = recyclerview;
        this.rowLine = rowLine;
        this.tableView = tableView;
    }
}

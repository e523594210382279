/*
 * Holds the view_divelog views; the constructor takes a single NewDiveView and stores it under
 * both newDive and event.
 */
package binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.divelog.DiveDetailsView;
import com.valneto.si.deeptools.divelog.NewDiveView;

/**
 * Views of view_divelog. event is the new-dive form, the same view as newDive.
 */
public final class DiveLogBinding {
    public final FrameLayout root;
    public final DiveDetailsView diveDetails;
    public final NewDiveView newDive;
    /**
     * Refers to the same object as newDive, so a change made through either name affects one view.
     */
    public final NewDiveView event;
    public final RecyclerView recyclerView;
    public final LinearLayout tableView;

    public DiveLogBinding(FrameLayout root, DiveDetailsView diveDetails, NewDiveView newDive,
                          RecyclerView recyclerView, LinearLayout tableView) {
        this.root = root;
        this.diveDetails = diveDetails;
        this.newDive = newDive;
        this.event = newDive;
        this.recyclerView = recyclerView;
        this.tableView = tableView;
    }
}

/*
 * Adapts ItemTouchHelper's callbacks to two abstract hooks. A swipe passes the row's holder, cast
 * to RecyclerViewHolder, and every child draw goes to drawSwipedRow. Dragging is off: there are no
 * drag directions and onMove always answers false.
 */
package z0;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.RecyclerViewHolder;

/**
 * ItemTouchHelper.SimpleCallback that swipes in the given directions (4 is LEFT, 8 is RIGHT) and
 * never moves rows. A swipe reports the row's holder; drawing a swiped row goes through
 * drawSwipedRow.
 */
public abstract class SwipeOnlyCallback extends ItemTouchHelper.SimpleCallback {

    public SwipeOnlyCallback(int swipeDirs) {
        // 0 drag flags means rows cannot be picked up; swipe directions combine, so 12 allows both
        // left and right.
        super(0, swipeDirs);
    }

    public abstract void onSwiped(RecyclerViewHolder viewHolder);

    public abstract void drawSwipedRow(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The cast throws for any other holder type, so the list's holders must be
        // RecyclerViewHolder.
        onSwiped((RecyclerViewHolder) viewHolder);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The super call is skipped, so drawSwipedRow alone decides how the row is drawn;
        // actionState is dropped.
        drawSwipedRow(c, recyclerView, viewHolder, dX, dY, isCurrentlyActive);
    }
}

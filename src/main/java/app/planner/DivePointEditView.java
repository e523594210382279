/*
 * Edits the depth/time points of the dive held by the PlannerEditView given through setEditView.
 * Depth, time and gas pickers and a new-point button come from an inflated layout; the button
 * appends a point built from the current picker values, while any picker change rewrites the point
 * at selectedPointIndex. After each change recalculateDescents relabels the points and the
 * PointsAdapter is told to redraw. refreshPoints has to run once the edit view and its dive are
 * set, because it builds the gas list and creates the adapter that getAdapter otherwise reports as
 * uninitialised. selectedPointIndex is shared with PointsAdapter and PointClickListener, with -1
 * meaning no point is selected.
 */
package app.planner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.planner.PlannerEditView;
import com.google.android.gms.internal.measurement.g3_2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.binding.PlannerPointsBinding;
import app.checks.KotlinChecks;
import app.compat.ColorResolver;
import app.dive.Dive;
import app.dive.DescentType;
import app.dive.DiveSegment;
import app.dive.DiveType;
import app.dive.Tank;
import app.fonts.TextStyles;
import app.ui.PickerListener;
import app.ui.PickerType;
import app.core.AppContext;

public final class DivePointEditView extends FrameLayout implements PickerListener, View.OnClickListener, PointListener {
    /**
     * Replaced by a new adapter on each refreshPoints call; getAdapter throws while it is still
     * null.
     */
    public PointsAdapter adapter;
    /**
     * Holds the five child views found in the constructor.
     */
    public PlannerPointsBinding binding;
    /**
     * Source of the dive being edited; getEditView throws until setEditView has been called.
     */
    public PlannerEditView editView;
    /**
     * Index into the dive's points of the point the pickers edit, or -1 for none; starting at -1
     * means picker changes do nothing until a row is selected.
     */
    public int selectedPointIndex = -1;

    public DivePointEditView(Context context) {
        super(context);
        // Inflates with attachToRoot false and then adds the inflated view itself as a child of
        // this view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_planner_edit_points, (ViewGroup) this, false);
        addView(inflate);
        // missingId is moved to each ID before its lookup, so when a lookup returns null the
        // exception below names that view; the nesting means the binding is only built once all
        // five views are found.
        int missingId = R.id.buttonNewPoint;
        AppCompatButton appCompatButton = (AppCompatButton) g3_2.g(inflate, R.id.buttonNewPoint);
        if (appCompatButton != null) {
            missingId = R.id.depthPicker;
            DBPickerView depthPicker = (DBPickerView) g3_2.g(inflate, R.id.depthPicker);
            if (depthPicker != null) {
                missingId = R.id.gasPicker;
                DBPickerView gasPicker = (DBPickerView) g3_2.g(inflate, R.id.gasPicker);
                if (gasPicker != null) {
                    missingId = R.id.recyclerview;
                    RecyclerView recyclerView = (RecyclerView) g3_2.g(inflate, R.id.recyclerview);
                    if (recyclerView != null) {
                        missingId = R.id.timePicker;
                        DBPickerView timePicker = (DBPickerView) g3_2.g(inflate, R.id.timePicker);
                        if (timePicker != null) {
                            FrameLayout frameLayout = (FrameLayout) inflate;
                            this.binding = new PlannerPointsBinding(appCompatButton, depthPicker, gasPicker, recyclerView, timePicker);
                            // Fills the parent in both directions.
                            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            this.binding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                            // The depth and time pickers use separate sizes for selected and
                            // unselected text, while the gas picker uses the unselected size for
                            // both and centres its list values.
                            this.binding.depthPicker.setType(PickerType.depth);
                            this.binding.depthPicker.setPrefix(AppContext.getString(R.string.depth));
                            this.binding.depthPicker.setTextSizeUnselected(TextStyles.pickerTextSize);
                            this.binding.depthPicker.setTextSizeSelected(TextStyles.pickerSelectedTextSize);
                            this.binding.depthPicker.setListener(this);
                            this.binding.timePicker.setType(PickerType.minutes);
                            this.binding.timePicker.setPrefix(AppContext.getString(R.string.time));
                            this.binding.timePicker.setTextSizeUnselected(TextStyles.pickerTextSize);
                            this.binding.timePicker.setTextSizeSelected(TextStyles.pickerSelectedTextSize);
                            this.binding.timePicker.setListener(this);
                            this.binding.gasPicker.setType(PickerType.list);
                            this.binding.gasPicker.setTextSizeUnselected(TextStyles.pickerTextSize);
                            this.binding.gasPicker.setTextSizeSelected(TextStyles.pickerTextSize);
                            this.binding.gasPicker.setListValuesCentered(true);
                            this.binding.gasPicker.setListener(this);
                            // Taps on the new-point button go to this view's own onClick.
                            this.binding.buttonNewPoint.setOnClickListener(this);
                            // Swiping a point in either direction offers to delete it
                            ItemActionsCallback swipeCallback = new ItemActionsCallback(this, getContext());
                            swipeCallback.endColor = AppContext.getColor(R.color.red);
                            swipeCallback.endLabel = AppContext.getString(R.string.Delete);
                            swipeCallback.endIcon = null;
                            swipeCallback.startColor = AppContext.getColor(R.color.red);
                            swipeCallback.startLabel = AppContext.getString(R.string.Delete);
                            swipeCallback.startIcon = null;
                            // ItemTouchHelper passes swipe events on the points list to the
                            // callback, which is given this view.
                            new ItemTouchHelper(swipeCallback).attachToRecyclerView(this.binding.recyclerview);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then still holds the ID that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override // app.ui.PickerListener
    public void onPickerChanged(DBPickerView pickerView) {
        Dive dive = getEditView().getDive();
        if (dive != null) {
            int index = this.selectedPointIndex;
            if (index >= 0) {
                ArrayList<DiveSegment> arrayList = dive.points;
                if (index < arrayList.size()) {
                    DiveSegment diveSegment = arrayList.get(this.selectedPointIndex);
                    KotlinChecks.checkNotNullValue(diveSegment, "get(...)");
                    DiveSegment point = diveSegment;
                    point.depth = this.binding.depthPicker.getDepth();
                    // The time picker works in whole minutes while points store seconds: 12
                    // minutes becomes 720 seconds.
                    point.seconds = this.binding.timePicker.getTimeMinutes() * 60;
                    // Gas list entry 0 is the automatic choice, so list index n maps to tank n -
                    // 1; the tank is rebuilt from its JSON, so the point holds its own Tank object
                    // rather than the dive's.
                    if (this.binding.gasPicker.getSelectedListIndex() > 0) {
                        ArrayList<Tank> tanks = dive.tanks;
                        point.tank = new Tank(tanks.get(this.binding.gasPicker.getSelectedListIndex() - 1).toJson());
                    } else {
                        point.tank = null;
                    }
                    // Depth may have changed, so modes are recomputed before the rows redraw.
                    recalculateDescents();
                    getAdapter().notifyDataChanged();
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds the gas picker list and a new PointsAdapter from the current dive; returns early
     * when no edit view or dive is set.
     */
    public final void refreshPoints() {
        if (this.editView == null || getEditView().getDive() == null) {
            return;
        }
        // Entry 0 is always the automatic gas choice, which is why point editing subtracts one
        // from the gas list index.
        ArrayList arrayList = new ArrayList();
        Context context = AppContext.context;
        String autoGasSelect = context != null ? context.getString(R.string.auto_gas_select) : null;
        arrayList.add(autoGasSelect == null ? "" : autoGasSelect);
        Dive dive = getEditView().getDive();
        KotlinChecks.checkNotNull(dive);
        // For a closed circuit rebreather the list holds only the automatic entry and a
        // placeholder, every point loses its tank and the gas picker is hidden; otherwise one
        // entry per tank follows in tank order.
        if (dive.diveType == DiveType.closedCircuitRebreather) {
            arrayList.add("---");
            Dive dive2 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive2);
            Iterator<DiveSegment> it = dive2.points.iterator();
            while (it.hasNext()) {
                it.next().tank = null;
            }
        } else {
            Dive dive3 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive3);
            Iterator<Tank> it2 = dive3.tanks.iterator();
            while (it2.hasNext()) {
                arrayList.add(it2.next().getDescription());
            }
        }
        this.binding.gasPicker.setListValues(arrayList.toArray(new Object[0]));
        // The gas selection goes back to the automatic entry on every refresh.
        this.binding.gasPicker.setSelectedListIndex(0);
        DBPickerView gasPicker = this.binding.gasPicker;
        Dive dive4 = getEditView().getDive();
        KotlinChecks.checkNotNull(dive4);
        gasPicker.setVisibility(dive4.diveType == DiveType.closedCircuitRebreather ? View.GONE : View.VISIBLE);
        if (getEditView().getDive() != null) {
            Dive dive5 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive5);
            setAdapter(new PointsAdapter(dive5.points));
            getAdapter().listener = this;
            PointsAdapter pointsAdapter = getAdapter();
            Dive dive6 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive6);
            pointsAdapter.plan = dive6;
            // The new adapter is handed the current selection so it carries over the refresh.
            getAdapter().selectedIndex = this.selectedPointIndex;
            this.binding.recyclerview.setAdapter(getAdapter());
        }
    }

    // Marks each point as descent, ascent or level compared with the depth of the point before it
    public final void recalculateDescents() {
        DescentType descentType;
        if (getEditView().getDive() == null) {
            return;
        }
        Dive dive = getEditView().getDive();
        KotlinChecks.checkNotNull(dive);
        ArrayList<DiveSegment> arrayList = dive.points;
        // The first point always counts as a descent; each later point is compared only with the
        // one just before it, so depths 30, 30, 20, 25 give descent, level, ascent, descent.
        if (arrayList.size() > 0) {
            arrayList.get(0).mode = DescentType.descent;
            double previousDepth = arrayList.get(0).depth;
            if (arrayList.size() > 1) {
                int last = arrayList.size() - 1;
                for (int index = 1; index <= last; index++) {
                    if (arrayList.get(index).depth > previousDepth) {
                        descentType = DescentType.descent;
                    } else if (arrayList.get(index).depth < previousDepth) {
                        descentType = DescentType.ascent;
                    } else {
                        descentType = DescentType.level;
                    }
                    arrayList.get(index).mode = descentType;
                    previousDepth = arrayList.get(index).depth;
                }
            }
        }
    }

    /**
     * Throws through KotlinChecks.throwUninitialized when refreshPoints has not yet created an
     * adapter.
     */
    public final PointsAdapter getAdapter() {
        PointsAdapter pointsAdapter = this.adapter;
        if (pointsAdapter != null) {
            return pointsAdapter;
        }
        KotlinChecks.throwUninitialized("adapter");
        throw null;
    }

    public final PlannerPointsBinding getBinding() {
        return this.binding;
    }

    public final PlannerEditView getEditView() {
        PlannerEditView plannerEditView = this.editView;
        if (plannerEditView != null) {
            return plannerEditView;
        }
        KotlinChecks.throwUninitialized("editView");
        throw null;
    }

    public final int getSelectedPointIndex() {
        return this.selectedPointIndex;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Tank tank;
        if (KotlinChecks.areEqual(view, this.binding.buttonNewPoint) && getEditView().getDive() != null) {
            // The time picker's minutes go straight to the DiveSegment constructor, while
            // onPickerChanged writes seconds into the point.
            DiveSegment diveSegment = new DiveSegment(this.binding.depthPicker.getDepth(), this.binding.timePicker.getTimeMinutes());
            // Same offset as in onPickerChanged: list index 0 means no tank, index n takes a copy
            // of tank n - 1.
            if (this.binding.gasPicker.getSelectedListIndex() > 0) {
                Dive dive = getEditView().getDive();
                KotlinChecks.checkNotNull(dive);
                ArrayList<Tank> tanks = dive.tanks;
                JSONObject jSONObject = tanks.get(this.binding.gasPicker.getSelectedListIndex() - 1).toJson();
                tank = new Tank(jSONObject);
            } else {
                tank = null;
            }
            diveSegment.tank = tank;
            Dive dive2 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive2);
            dive2.points.add(diveSegment);
            this.selectedPointIndex = -1;
            recalculateDescents();
            getAdapter().notifyDataChanged();
            RecyclerView recyclerView = this.binding.recyclerview;
            Dive dive3 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive3);
            recyclerView.scrollToPosition(dive3.points.size() - 1);
        }
    }

    @Override // android.widget.FrameLayout, android.view.View
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int min = Integer.min(1080, right - left);
            Context context = AppContext.context;
            Integer color = context != null ? ColorResolver.getColor(context, R.color.trans) : null;
            // Without a context the background falls back to -1, which as an ARGB int is opaque
            // white.
            this.binding.depthPicker.setBackgroundColor(color != null ? color.intValue() : -1);
            ViewGroup.LayoutParams layoutParams = this.binding.depthPicker.getLayoutParams();
            int pickerWidth = (min * 7) / 10;
            layoutParams.width = pickerWidth;
            this.binding.timePicker.getLayoutParams().width = pickerWidth;
            this.binding.gasPicker.getLayoutParams().width = pickerWidth;
            this.binding.recyclerview.getLayoutParams().width = (min * 8) / 10;
        }
    }

    public final void setAdapter(PointsAdapter pointsAdapter) {
        KotlinChecks.checkNotNullParameter(pointsAdapter, "<set-?>");
        this.adapter = pointsAdapter;
    }

    public final void setBinding(PlannerPointsBinding pointsBinding) {
        KotlinChecks.checkNotNullParameter(pointsBinding, "<set-?>");
        this.binding = pointsBinding;
    }

    public final void setEditView(PlannerEditView plannerEditView) {
        KotlinChecks.checkNotNullParameter(plannerEditView, "<set-?>");
        this.editView = plannerEditView;
    }

    /**
     * Updates neither the pickers nor the adapter; PointClickListener sets those itself after
     * changing the selection.
     */
    public final void setSelectedPointIndex(int index) {
        this.selectedPointIndex = index;
    }
}

/*
 * Supplies the rows of a RecyclerView list of planned dives, one row per entry of the dives list
 * it is given, which it keeps as the same list object. onCreateViewHolder inflates each row and
 * wraps it in a DiveViewHolder. onBindViewHolder fills that holder's text views from the Dive at
 * the row's position and attaches an EditClickListener in mode 0, which on a tap reads the
 * listener field to open that dive for editing. Localised labels come from AppContext.context and
 * fall back to empty strings when no context is set.
 */
package app.planner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.checks.KotlinChecks;
import app.dive.DecoAlgorithm;
import app.dive.Dive;
import app.dive.DiveType;
import app.dive.Tank;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;
import app.core.AppContext;

public final class DiveListAdapter extends RecyclerAdapter {
    /**
     * Host read by EditClickListener when a row is tapped; while it is null, taps on rows do
     * nothing.
     */
    public PlannerViewHost listener;
    /**
     * Same list object the constructor received; getItemCount and every bind read it directly.
     */
    public final ArrayList<Dive> dives;

    public DiveListAdapter(ArrayList<Dive> arrayList) {
        this.dives = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.dives.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int position) {
        String typeName;
        String algorithmName;
        DiveViewHolder diveViewHolder = (DiveViewHolder) recyclerViewHolder;
        ArrayList arrayList = this.dives;
        Object obj = arrayList.get(position);
        KotlinChecks.checkNotNullValue(obj, "get(...)");
        Dive dive = (Dive) obj;
        diveViewHolder.titleText.setText(dive.getName());
        diveViewHolder.dateText.setText(l3_2.c(dive.diveDate));
        // Joins the gas mix names of all tanks with commas, adding the separator before a name
        // once the text is non-empty; tanks A and B give "A, B", and no tanks give an empty gases
        // line.
        Iterator<Tank> it = dive.tanks.iterator();
        String gases = "";
        while (it.hasNext()) {
            Tank next = it.next();
            if (!KotlinChecks.areEqual(gases, "")) {
                gases = gases + ", ";
            }
            gases = gases + next.gasMix.getName();
        }
        // Each label falls back to an empty string when AppContext.context is null or getString
        // returns null, so the key column always has four lines.
        Context context = AppContext.context;
        String string = context != null ? context.getString(R.string.dive_type) : null;
        if (string == null) {
            string = "";
        }
        Context context2 = AppContext.context;
        String string2 = context2 != null ? context2.getString(R.string.max_depth) : null;
        if (string2 == null) {
            string2 = "";
        }
        Context context3 = AppContext.context;
        String string3 = context3 != null ? context3.getString(R.string.bottom_time) : null;
        if (string3 == null) {
            string3 = "";
        }
        Context context4 = AppContext.context;
        String string4 = context4 != null ? context4.getString(R.string.gases) : null;
        String keys = a0_2.m(new Object[]{string, string2, string3, string4 != null ? string4 : ""}, 4, "%s:\n%s:\n%s:\n%s:", "format(format, *args)");
        TextView textView = diveViewHolder.paramKeyText;
        int showLine = 1;
        textView.setText(keys);
        DiveType diveType = dive.diveType;
        KotlinChecks.checkNotNullParameter(diveType, "<this>");
        int typeCode = diveType.code;
        // Type code 0 shows OC and code 1 shows CCR; any other code leaves the type line blank.
        if (typeCode != 0) {
            typeName = typeCode != 1 ? "" : "CCR";
        } else {
            typeName = "OC";
        }
        // Bottom time is passed on in hours, so 90 total minutes becomes 1.5.
        String values = a0_2.m(new Object[]{typeName, l3_2.m(dive.getMaxDepth()), l3_2.q(dive.getTotalMinutes() / 60.0), gases}, 4, "%s\n%s\n%s\n%s", "format(format, *args)");
        TextView textView2 = diveViewHolder.paramValueText;
        textView2.setText(values);
        TextView textView3 = diveViewHolder.buhlmannText;
        Object[] objArr = new Object[2];
        DecoAlgorithm decoAlgorithm = dive.buhlmann.model;
        KotlinChecks.checkNotNullParameter(decoAlgorithm, "<this>");
        int algorithmCode = decoAlgorithm.code;
        // Algorithm codes 0 to 3 map to the four model names; an unknown code gives an empty first
        // line while the summary line is still shown.
        if (algorithmCode == 0) {
            algorithmName = "ZH-L16B";
        } else if (algorithmCode == 1) {
            algorithmName = "ZH-L16C";
        } else if (algorithmCode == 2) {
            algorithmName = "ZH-L16B SUB";
        } else if (algorithmCode != 3) {
            algorithmName = "";
        } else {
            algorithmName = "VPM-B";
        }
        objArr[0] = algorithmName;
        objArr[1] = dive.buhlmann.getSummary();
        textView3.setText(a0_2.m(objArr, 2, "%s\n%s", "format(format, *args)"));
        View view = diveViewHolder.rowLine;
        // The last row has no separator line
        if (position >= arrayList.size() - 1) {
            showLine = 0;
        }
        if (showLine != 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // The listener keeps the position from this bind; in mode 0 a tap opens the entry at this
        // index of AppState.getDives().
        EditClickListener editClickListener = new EditClickListener(this, position, 0);
        diveViewHolder.itemView.setOnClickListener(editClickListener);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        KotlinChecks.checkNotNullParameter(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_planner_list_item, recyclerView, false);
        KotlinChecks.checkNotNull(inflate);
        return new DiveViewHolder(inflate);
    }

    /**
     * A negative position yields a new default Dive instead of throwing; a position at or past the
     * list size is passed to ArrayList.get as is, which throws.
     */
    public final Dive getItem(int position) {
        if (position >= 0) {
            Dive dive = this.dives.get(position);
            KotlinChecks.checkNotNullValue(dive, "get(...)");
            return dive;
        }
        return new Dive();
    }
}

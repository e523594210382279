/*
 * Lists a plan's tanks, one row each, showing the gas mix, the volume label, the availability
 * switch, and either the mix's depth range or its switch depth. For each row it picks a ppO2 limit
 * from the dive type, the tank's role and whether the gas counts as oxygen-rich, then passes that
 * limit to updateEnvironment and reads the depths the tank now holds. The BO, DIL and toggle
 * listeners change Tank flags and then rebind every row. plan must be set before depths show.
 */
package app.planner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.TankView;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.AppContext;
import app.fonts.AppState;
import app.dive.Dive;
import app.dive.DiveSettings;
import app.dive.DiveType;
import app.dive.GasMix;
import app.dive.Tank;
import app.dive.TankPreset;
import app.connection.PressureUnits;
import app.gesture.Units;
import app.checks.KotlinChecks;
import app.util.TankComparator;
import app.compat.ColorResolver;
import kotlin.collections.CollectionsKt;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;

public final class TanksAdapter extends RecyclerAdapter {
    /**
     * The list is kept as given, not copied; the bailout ranking below sorts a separate list, so
     * the row order never changes here.
     */
    public final ArrayList<Tank> items;
    /**
     * Read on every bind; while it is null the depths, visibilities, role buttons and click
     * listeners are left untouched.
     */
    public Dive plan;
    public TankRowListener listener;

    public TanksAdapter(ArrayList<Tank> arrayList) {
        KotlinChecks.checkNotNullParameter(arrayList, "mList");
        this.items = arrayList;
    }

    /**
     * Static so that TankToggleListener can restyle a holder directly. Each button shows
     * button_state_on with the text colour when its flag is set, and button_state_off with
     * lightText otherwise. Without an app context the colour falls back to -1, which as an ARGB
     * int is opaque white.
     */
    public static void updateToggleButtons(TankViewHolder tankViewHolder, Tank tank) {
        Integer color;
        int textColor;
        tankViewHolder.boButton.setBackgroundResource(tank.ccrBailout ? R.drawable.button_state_on : R.drawable.button_state_off);
        AppCompatButton appCompatButton = tankViewHolder.boButton;
        if (tank.ccrBailout) {
            Context context2 = AppContext.context;
            color = context2 != null ? ColorResolver.getColor(context2, R.color.text) : null;
            textColor = color != null ? color.intValue() : -1;
        } else {
            Context context3 = AppContext.context;
            color = context3 != null ? ColorResolver.getColor(context3, R.color.lightText) : null;
            textColor = color != null ? color.intValue() : -1;
        }
        appCompatButton.setTextColor(textColor);
        tankViewHolder.dilButton.setBackgroundResource(tank.ccrDiluent ? R.drawable.button_state_on : R.drawable.button_state_off);
        AppCompatButton appCompatButton2 = tankViewHolder.dilButton;
        if (tank.ccrDiluent) {
            Context context5 = AppContext.context;
            color = context5 != null ? ColorResolver.getColor(context5, R.color.text) : null;
            textColor = color != null ? color.intValue() : -1;
        } else {
            Context context6 = AppContext.context;
            color = context6 != null ? ColorResolver.getColor(context6, R.color.lightText) : null;
            textColor = color != null ? color.intValue() : -1;
        }
        appCompatButton2.setTextColor(textColor);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int position) {
        TankViewHolder tankViewHolder = (TankViewHolder) recyclerViewHolder;
        Object obj = this.items.get(position);
        KotlinChecks.checkNotNullExpressionValue(obj, "get(...)");
        Tank tank = (Tank) obj;
        TankView tankView = tankViewHolder.tankView;
        tankView.setText(tank.gasMix.describe());
        GasMix gasMix = tank.gasMix;
        tankView.setColorByGasType(gasMix);
        tankViewHolder.tankTypeText.setText(tank.getVolumeLabel());
        // These four updates run whether or not a plan is set.
        tankViewHolder.toggleButton.setBackgroundResource(tank.available ? R.drawable.switch_on : R.drawable.switch_off);
        if (this.plan != null) {
            // isOxygenAbove decides three things: the limit chosen in open circuit, whether the
            // row shows its switch depth instead of MOD text, and whether the DIL button is
            // hidden.
            boolean isOxygenAbove = gasMix.isOxygenAbove(this.plan.decoGasFO2Limit);
            Dive dive = this.plan;
            KotlinChecks.checkNotNull(dive);
            // In open circuit a gas above decoGasFO2Limit uses maxPpO2Deco, and any other gas uses
            // maxPpO2Bottom.
            double maxPpO2 = isOxygenAbove ? dive.maxPpO2Deco : dive.maxPpO2Bottom;
            Dive dive2 = this.plan;
            KotlinChecks.checkNotNull(dive2);
            boolean laterBailout = false;
            boolean isRebreather = dive2.diveType == DiveType.closedCircuitRebreather;
            // In a rebreather plan the open-circuit choice is dropped. The limit starts at
            // setPointBottom; a bailout or oxygen-rich tank takes maxPpO2Bailout, and otherwise a
            // diluent takes maxPpO2Diluent. Bailout is tested first, so a tank with both flags
            // gets the bailout limit.
            if (isRebreather) {
                Dive dive3 = this.plan;
                KotlinChecks.checkNotNull(dive3);
                maxPpO2 = dive3.setPointBottom;
                if (tank.ccrBailout || isOxygenAbove) {
                    Dive dive4 = this.plan;
                    KotlinChecks.checkNotNull(dive4);
                    maxPpO2 = dive4.maxPpO2Bailout;
                } else if (tank.ccrDiluent) {
                    Dive dive5 = this.plan;
                    KotlinChecks.checkNotNull(dive5);
                    maxPpO2 = dive5.maxPpO2Diluent;
                }
                // Collects the bailout tanks. With zero or one of them there is no order to rank,
                // so laterBailout stays false.
                ArrayList arrayList = new ArrayList();
                for (Object next : this.items) {
                    if (((Tank) next).ccrBailout) {
                        arrayList.add(next);
                    }
                }
                if (arrayList.size() > 1) {
                    if (arrayList.size() > 1) {
                        // Sorting happens on the new list, so ranking here never moves rows in
                        // items.
                        CollectionsKt.sortWith(arrayList, new TankComparator(10));
                    }
                    int size = arrayList.size();
                    // only the first matching bailout tank decides; it is a later one if it is not first in order
                    for (int index = 0; index < size; index++) {
                        Object obj2 = arrayList.get(index);
                        KotlinChecks.checkNotNullExpressionValue(obj2, "get(...)");
                        Tank tank2 = (Tank) obj2;
                        TankPreset[] presets = Tank.presets;
                        // Matching uses isEquivalentTo rather than identity, so a tank that is not
                        // itself a bailout can still take a bailout's rank. For example, with
                        // bailouts ranked A, B, C, binding B matches at index 1 and sets
                        // laterBailout to true. A tank equivalent to A instead matches at index 0
                        // and stays false.
                        if (tank2.isEquivalentTo(tank, false)) {
                            laterBailout = index > 0;
                            break;
                        }
                    }
                }
            }
            Dive dive6 = this.plan;
            KotlinChecks.checkNotNull(dive6);
            boolean rebreather = dive6.diveType == DiveType.closedCircuitRebreather;
            Dive dive7 = this.plan;
            KotlinChecks.checkNotNull(dive7);
            // Runs before maxDepth and minDepth are read below, using
            // this row's ppO2 limit.
            tank.updateEnvironment(dive7.environment, DiveSettings.getMinPpO2Value(), maxPpO2);
            LinearLayout linearLayout = tankViewHolder.paramsLayout;
            LinearLayout linearLayout2 = tankViewHolder.gasSwitchLayout;
            AppCompatButton appCompatButton = tankViewHolder.toggleButton;
            TextView textView = tankViewHolder.paramValueText;
            TextView textView2 = tankViewHolder.paramKeyText;
            AppCompatTextView appCompatTextView = tankViewHolder.gasDepthText;
            // A bottom gas in open circuit, or the first-ranked bailout in a rebreather plan,
            // shows MOD text. An oxygen-rich gas, or a bailout ranked second or later, shows only
            // its switch depth.
            if (!isOxygenAbove && !laterBailout) {
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                String str = "";
                Context context = AppContext.context;
                if (context != null) {
                    str = context.getString(R.string.mod_at);
                }
                if (str == null) {
                    str = "";
                }
                // The key text follows the pattern "%s %.1f:", filled with the mod_at string and
                // maxPpO2, so the limit appears with one decimal after the label.
                String format = a0_2.m(new Object[]{str, Double.valueOf(maxPpO2)}, 2, "%s %.1f:", "format(format, *args)");
                String valueFormat;
                double minDepth = tank.minDepth;
                // With a positive minimum depth the value reads the minimum depth, then " - ",
                // then maxDepth. Otherwise only maxDepth shows as a length,
                // through PressureUnits in metric units or in the "%d ft" form.
                if (minDepth > 0.0d) {
                    valueFormat = String.format("%s - %s", Arrays.copyOf(new Object[]{l3_2.m(minDepth), l3_2.m(tank.maxDepth)}, 2));
                } else {
                    String format2 = AppState.isMetricUnits() ? PressureUnits.formatLength(tank.maxDepth, Units.meter, false) : a0_2.m(new Object[]{a0_2.f(tank.maxDepth, 3.28084d, 0)}, 1, "%d ft", "format(format, *args)");
                    valueFormat = String.format("%s", Arrays.copyOf(new Object[]{format2}, 1));
                }
                KotlinChecks.checkNotNullExpressionValue(valueFormat, "format(format, *args)");
                // END appears only for helium mixes, and only when it is shallower than
                // maxDepth. Key and value each gain one newline-led line so both
                // columns stay aligned.
                if (gasMix.heliumFraction > 0.0d) {
                    Dive dive8 = this.plan;
                    KotlinChecks.checkNotNull(dive8);
                    // END is worked out at maxDepth with the plan's environment, and the
                    // isOnlyN2Narcotic setting is passed through.
                    double equivalentNarcoticDepth = dive8.environment.equivalentNarcoticDepth(gasMix, tank.maxDepth, true, DiveSettings.isOnlyN2Narcotic());
                    if (equivalentNarcoticDepth < tank.maxDepth) {
                        Context context2 = AppContext.context;
                        String string = context2 != null ? context2.getString(R.string.end_at_mod) : null;
                        String str3 = "\n%s:";
                        if (string == null) {
                            string = "";
                        }
                        String format3 = String.format(str3, Arrays.copyOf(new Object[]{string}, 1));
                        KotlinChecks.checkNotNullExpressionValue(format3, "format(format, *args)");
                        format = format.concat(format3);
                        String format4 = AppState.isMetricUnits() ? PressureUnits.formatLength(equivalentNarcoticDepth, Units.meter, false) : a0_2.m(new Object[]{a0_2.f(equivalentNarcoticDepth, 3.28084d, 0)}, 1, "%d ft", "format(format, *args)");
                        String str4 = "\n%s";
                        String format5 = String.format(str4, Arrays.copyOf(new Object[]{format4}, 1));
                        KotlinChecks.checkNotNullExpressionValue(format5, "format(format, *args)");
                        valueFormat = valueFormat.concat(format5);
                    }
                }
                textView2.setText(format);
                textView.setText(valueFormat);
            } else {
                linearLayout.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.VISIBLE);
                double switchDepth = tank.switchAtDepth;
                // 0 means no switch depth was chosen; maxDepth stands in.
                if (switchDepth == 0.0d) {
                    switchDepth = tank.maxDepth;
                }
                // Metric plans format the depth in meters through PressureUnits.formatLength;
                // otherwise it goes through the same "%d ft" form as the MOD value.
                appCompatTextView.setText(AppState.isMetricUnits() ? PressureUnits.formatLength(switchDepth, Units.meter, false) : a0_2.m(new Object[]{a0_2.f(switchDepth, 3.28084d, 0)}, 1, "%d ft", "format(format, *args)"));
            }
            // In a rebreather plan BO shows for every tank, but DIL is also hidden for oxygen-rich
            // gases, so such a tank can be set only as a bailout from its row.
            tankViewHolder.boButton.setVisibility(!rebreather ? View.GONE : View.VISIBLE);
            tankViewHolder.dilButton.setVisibility(!rebreather || isOxygenAbove ? View.GONE : View.VISIBLE);
            updateToggleButtons(tankViewHolder, tank);
            // 8 and 0 are View.GONE and View.VISIBLE. The last row, for example position 2 of 3,
            // drops its divider.
            tankViewHolder.rowLine.setVisibility(position >= this.items.size() - 1 ? 8 : 0);
            // The listeners are rebuilt on each bind so they carry the current position and
            // holder. The toggle listener gets the rebreather flag, which decides whether it also
            // changes the tank's role.
            appCompatButton.setOnClickListener(new TankToggleListener(tank, rebreather, this, position, tankViewHolder));
            tankViewHolder.boButton.setOnClickListener(new TankButtonListener(tank, this, position, 0));
            tankViewHolder.dilButton.setOnClickListener(new TankButtonListener(tank, this, position, 1));
            // The action codes 0 to 4 mark which view was clicked; RowClickListener selects with
            // true only for code 0, the switch depth text.
            appCompatTextView.setOnClickListener(new RowClickListener(this, position, 0));
            textView2.setOnClickListener(new RowClickListener(this, position, 1));
            textView.setOnClickListener(new RowClickListener(this, position, 2));
            tankView.setOnClickListener(new RowClickListener(this, position, 3));
            tankViewHolder.tankTypeText.setOnClickListener(new RowClickListener(this, position, 4));
        }
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        KotlinChecks.checkNotNullParameter(recyclerView, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent only
        // supplies the layout params.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_planner_edit_tanks_list_item, recyclerView, false);
        KotlinChecks.checkNotNull(inflate);
        return new TankViewHolder(inflate);
    }
}

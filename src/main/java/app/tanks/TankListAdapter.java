/*
 * Binds a list of tanks to RecyclerView rows, one row per tank. For each row it takes the gas mix
 * and reads settings from DiveSettings to work out depth limits, narcotic depth, gas volume and
 * gas weight. It formats them for metric or imperial units and writes them into a TankViewHolder
 * inflated from the tank list item layout. A click on a row goes to an EditClickListener built
 * with this adapter and the row position.
 */
package app.tanks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.TankView;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.ArrayList;
import java.util.Arrays;

import app.planner.EditClickListener;
import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.GasMix;
import app.dive.GasType;
import app.dive.Tank;
import app.connection.PressureUnits;
import app.checks.KotlinChecks;
import app.core.AppContext;
import app.fonts.AppState;
import app.gesture.Units;
import app.recycler.RecyclerAdapter;
import app.recycler.RecyclerViewHolder;

public final class TankListAdapter extends RecyclerAdapter  {

    /**
     * Kept by reference, not copied, so changes to the caller's list show up here; each element is
     * cast to Tank when bound.
     */
    public final ArrayList tanks;
    public TanksViewHost selectionListener;

    public TankListAdapter(ArrayList arrayList) {
        KotlinChecks.checkNotNullParameter(arrayList, "mList");
        this.tanks = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.tanks.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
        String format2;
        TankViewHolder viewHolder = (TankViewHolder) recyclerViewHolder;
        Object[] objArr = new Object[1];

        Object obj = this.tanks.get(i);
        KotlinChecks.checkNotNullExpressionValue(obj,"get(...)");
        Tank tank = (Tank) obj;
        DiveModel environment = DiveSettings.getEnvironment();
        double ppO2  = DiveSettings.getMaxPpO2Value();
        // The maximum depth uses the configured maximum ppO2 and the minimum depth uses the
        // minimum ppO2; both later feed the MOD value text.
        double maxOperatingDepth = l3_2.L(environment.maxOperatingDepth(tank.gasMix, ppO2 , false), 1);
        double minDepth = l3_2.L(DiveSettings.getEnvironment().minOperatingDepth(tank.gasMix, DiveSettings.getMinPpO2Value()), 1);
        DiveModel environment2 = DiveSettings.getEnvironment();
        GasMix gasMix = tank.gasMix;
        // Despite its name this holds the maximum operating depth, not passed through l3_2.L, and
        // it is the depth at which the narcotic depth is computed.
        double ppO2Max = DiveSettings.getEnvironment().maxOperatingDepth(gasMix, DiveSettings.getMaxPpO2Value(), false);
        double equivalentNarcoticDepth = l3_2.L(environment2.equivalentNarcoticDepth(gasMix, ppO2Max, true, false), 1);
        GasMix gasDescription = tank.gasMix;
        String describe = gasDescription.describe();
        TankView tankView = viewHolder.tankView;
        tankView.setText(describe);
        tankView.setColorByGasType(gasDescription);
        // The volume label is padded with two spaces on each side to fill the tinted badge.
        objArr[0] = tank.getVolumeLabel();
        String format3 = a0_2.m(objArr, 1, "  %s  ", "format(format, *args)");
        TextView textView = viewHolder.tankTypeView;
        textView.setText(format3);
        // This must run after setColorByGasType so that the badge takes the colour just set for
        // this gas.
        textView.getBackground().setTint(tankView.getColor());
        // These three keys line up line by line with the three values placed in paramValueText
        // below.
        Object[] objArr2 = {AppContext.getString(R.string.fill_pressure), AppContext.getString(R.string.ideal_capacity), AppContext.getString(R.string.gas_weight)};
        String format4 = a0_2.m(objArr2, 3, "%s:\n%s:\n%s:", "format(format, *args)");
        viewHolder.paramKeyText.setText(format4);

        Object[] objArr3 = new Object[3];
        PressureUnits defaultDelegate = PressureUnits.defaultDelegate;
        objArr3[0] = defaultDelegate.formatPressure(tank.pressure);
        objArr3[1] = defaultDelegate.formatVolume(DiveSettings.getEnvironment().tankGasVolume(tank));
        double volume = DiveSettings.getEnvironment().tankGasVolume(tank);

        boolean isFD= false;
        // A fill pressure of 300.0 or more selects the first factor of each pair below.
        if (tank.pressure >= 300.0) {
            isFD = true;
        }else{ isFD = false; }
        // Correction factor by gas type and fill pressure
        double  cult = 1.0;

        // Gas types not listed keep a factor of 1.0. In the nitrox/trimix branch the oxygen test comes
        // first, so a mix with oxygen at 0.5 or more keeps 1.0 whatever its helium.
        if (gasDescription.getType() == GasType.air) {
             cult = isFD ? 1.102 : 1.0438;
        } else if (gasDescription.getType() == GasType.oxygen) {
             cult = isFD ? 0.9738 : 0.94;
        } else if (gasDescription.getType() == GasType.helium) {
             cult = isFD ? 1.1445 : 1.1126;
        } else if (gasDescription.getType() == GasType.nitrox || gasDescription.getType() == GasType.trimix) {

            if (gasDescription.oxygenFraction >= 0.5) {
                cult = 1.0;
            } else if (gasDescription.heliumFraction >= 0.45) {
                cult = isFD ? 1.1869 : 1.1362;
            } else {
                cult = isFD ? 1.1764 : 1.1243;
            }
        }

        // Example: volume 2400, air under 300 (factor 1.0438), density 1.25 gives 2400 / 1.0438 ≈
        // 2299.3, times 1.25 / 1000 ≈ 2.87, shown as 2.9 kg.
        double gasWeightKg = volume / cult *  gasDescription.getDensity() / 1000;

        String weight = "";

        // The metric branch falls through kg from 1 kg up, then decagrams from 0.01 kg, then grams
        // from 0.001 kg. Example: 0.347 kg gives dag 34.7, shown as 35 dag. Grams appear only
        // between 1 and 10 g, and anything lighter shows an empty string.
        if (AppState.isMetricUnits()) {
            double dag = 100 * gasWeightKg;

            if (gasWeightKg >= 1) {
                weight = String.format("%1.1f kg",  Arrays.copyOf(new Object[]{gasWeightKg}, 1));
                KotlinChecks.checkNotNullExpressionValue(weight,"format(format, *args)");
            } else if (dag >= 1) {
                weight = String.format("%d dag", Arrays.copyOf(new Object[]{KotlinChecks.roundToInt(dag)}, 1));
                KotlinChecks.checkNotNullExpressionValue(weight,"format(format, *args)");
            } else if ((gasWeightKg * 1000) >= 1) {
                weight = String.format("%d g", Arrays.copyOf(new Object[]{KotlinChecks.roundToInt(gasWeightKg * 1000)}, 1));
                KotlinChecks.checkNotNullExpressionValue(weight,"format(format, *args)");
            } else {
                weight = "";
            }
        } else {
            // The imperial branch has no lower cutoff, so any weight under half a pound prints as
            // 0 lbs.
            double lbs = gasWeightKg * 2.20462262;

            weight = a0_2.m(new Object[]{lbs}, 1, "%1.0f lbs", "format(format, *args)");
        }

        objArr3[2] = weight;
        String format5 = a0_2.m(objArr3, 3, "%s\n%s\n%s", "format(format, *args)");
        viewHolder.paramValueText.setText(format5);
        String callback = AppContext.getString(R.string.mod_at);
        // The key line carries the maximum ppO2 to one decimal, so a setting of 1.4 gives the
        // mod_at text followed by 1.4:.
        String format6 = a0_2.m(new Object[]{callback, DiveSettings.getMaxPpO2Value()}, 2, "%s %.1f:", "format(format, *args)");

        // A positive minimum depth shows a min-to-max range with a warning sign. Otherwise only
        // the maximum depth is shown, in metres or in whole feet depending on the unit setting.
        if (minDepth > 0.0) {
            format2 = String.format("%s - %s  ⚠️", Arrays.copyOf(new Object[]{l3_2.m(minDepth), l3_2.m(maxOperatingDepth)}, 2));
            KotlinChecks.checkNotNullExpressionValue(format2,"format(format, *args)");
        } else {
            format2 = String.format("%s",  Arrays.copyOf(new Object[]{AppState.isMetricUnits() ? PressureUnits.formatLength(maxOperatingDepth, Units.meter, false) : a0_2.m(new Object[]{a0_2.f(maxOperatingDepth, 3.28084, 0)}, 1, "%d ft", "format(format, *args)")}, 1));
            KotlinChecks.checkNotNullExpressionValue(format2,"format(format, *args)");
        }

        String format7 = "";
        // The narcotic-depth line is added to the key text and the value text together, and only
        // when it is shallower than the maximum depth, so the two columns stay aligned.
        if (equivalentNarcoticDepth < maxOperatingDepth) {
            String string = String.format("\n%s:", Arrays.copyOf(new Object[]{AppContext.getString(R.string.end_at_mod)}, 1));
            KotlinChecks.checkNotNullExpressionValue(string, "format(format, *args)");
            format6 = format6.concat(string);

            if (AppState.isMetricUnits()) {
                format7 = PressureUnits.formatLength(equivalentNarcoticDepth , Units.meter, false);
            } else {
                format7 = a0_2.m(new Object[]{a0_2.f(equivalentNarcoticDepth, 3.28084, 0)}, 1, "%d ft", "format(format, *args)");
            }
            String string2 = String.format("\n%s", Arrays.copyOf(new Object[]{format7}, 1));
            KotlinChecks.checkNotNullExpressionValue(string2, "format(format, *args)");
            format2 = format2.concat(string2);
        }

        viewHolder.paramModKeyText.setText(format6);
        viewHolder.paramModValueText.setText(format2);

        // The separator line is hidden under the last row
        viewHolder.rowLine.setVisibility(i < this.tanks.size() - 1 ? View.VISIBLE : View.GONE);
        // The row position is captured when the row is bound, so the listener refers to the index
        // the row had at that time.
        EditClickListener editClickListener = new EditClickListener(this, i, 1);
       viewHolder.itemView.setOnClickListener(editClickListener);
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        KotlinChecks.checkNotNullParameter(recyclerView, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params are resolved.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_tanks_list_item, recyclerView, false);
        KotlinChecks.checkNotNull(inflate);
        return new TankViewHolder(inflate);
    }
}

/*
 * Drives every calculator on the Tools screen through the real UI and checks the text each one
 * shows. Each test starts the app in metric or imperial units, opens Tools from the drawer, and
 * taps the row whose key sits at that index in KEYS. It then changes inputs with
 * ScreensTestSupport's type (a gauge percentage) and scroll (a picker wheel to an entry index),
 * and reads the result views. The last test builds a DBPickerView on its own to check unit
 * conversion, clamping and list selection.
 */
package com.valneto.si.deeptools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valneto.si.deeptools.ScreensTestSupport.idle;
import static com.valneto.si.deeptools.ScreensTestSupport.scroll;
import static com.valneto.si.deeptools.ScreensTestSupport.text;
import static com.valneto.si.deeptools.ScreensTestSupport.type;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.MainActivity;
import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.ScreensTestSupport;
import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;
import com.valneto.si.deeptools.elements.TankView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.binding.ServiceFactory;
import app.ui.PickerType;

/**
 * Each calculator run as a user reaches it: drawer, Tools, a row, then pickers scrolled and gauge
 * percentages typed. Expected texts are worked out by hand in the comments (salt water EN 13319,
 * 1020 kg/m³, so ambient pressure is 1 + depth / 10 bar).
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsViewTest {
    /**
     * Rows are found by the index of their key, so this order must match the adapter's row order;
     * a key that is not listed gives -1 and the tap fails.
     */
    private static final List<String> KEYS = Arrays.asList("mod", "ppo2", "ead", "end", "eadd", "density", "ndl", "best_nx", "best_tx", "gas", "lift");

    private MainActivity activity;
    private ToolsView tools;

    private void start(boolean metric) {
        // The flag picks metric (true) or imperial (false) units for the fresh start.
        activity = ScreensTestSupport.start(metric);
        tools = ScreensTestSupport.open(activity, R.id.menu_tools, R.id.toolsView);
    }

    private void open(String key) {
        RecyclerView list = tools.binding.recyclerView;
        int row = KEYS.indexOf(key);
        // A row below the screen has no holder until the list scrolls to it and lays out, which is
        // why idle follows.
        list.scrollToPosition(row);
        idle();
        // Tapping the row slides that tool's view in and sets the toolbar title to the tool's
        // name.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    @Test
    public void modOf32PercentAtPpO2Of16() {
        start(true);
        open("mod");
        ToolsModView mod = tools.binding.toolsModView;
        // The list opens on the default 1.4: 1.4 / 0.21 = 6.67 bar, 56.7 m, shown as 56 m.
        assertEquals("MOD = 56 m", text(mod.binding.firstValueText));
        // Typing 32 into the gauge sets the gas to 32 % oxygen.
        type(mod.binding.gaugeView, 32);
        // 1.6 is the last of 0.7, 1.1 ... 1.6: 1.6 / 0.32 = 5 bar, 40 m.
        scroll(mod.binding.pickerView, 0, 6);
        assertEquals("MOD = 40 m", text(mod.binding.firstValueText));
        assertEquals("MOD", text(activity.getToolbar().binding.toolbarTitle));
        // 150 % is taken as 100 %: 1.6 / 1.0 = 1.6 bar, 6 m.
        type(mod.binding.gaugeView, 150);
        assertEquals("100%", text(mod.binding.gaugeView.getLabel()));
        assertEquals("MOD = 6 m", text(mod.binding.firstValueText));
    }

    @Test
    public void gaugeDraggedToTheTop() {
        start(true);
        open("mod");
        ToolsModView mod = tools.binding.toolsModView;
        View arc = mod.binding.gaugeView.getGauge();
        // Straight up is 180° of the 45°..315° arc: 135 / 270 = 0.50, so 1.4 / 0.5 = 2.8 bar, 18 m.
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, arc.getWidth() / 2f, 1f, 0));
        assertEquals("50%", mod.binding.gaugeView.getLabel().getText().toString());
        assertEquals("MOD = 18 m", text(mod.binding.firstValueText));
    }

    @Test
    public void ppO2Of32PercentAt30m() {
        start(true);
        open("ppo2");
        ToolsPpO2View view = tools.binding.toolsPpO2View;
        type(view.binding.gaugeView, 32);
        // Depth opens at 40 m; the tens wheel goes to 3: 4 bar × 0.32 = 1.28.
        scroll(view.binding.pickerView, 1, 3);
        assertEquals("ppO₂ = 1.28", text(view.binding.firstValueText));
    }

    @Test
    public void eadOf32PercentAt30m() {
        start(true);
        open("ead");
        ToolsEadView view = tools.binding.toolsEadView;
        type(view.binding.gaugeView, 32);
        // Same steps as in the ppO₂ test: 32 % oxygen, then 40 m is changed to 30 m.
        scroll(view.binding.pickerView, 1, 3);
        // 4 bar × 0.68 / 0.79 = 3.443 bar, 24.4 m, shown as 24 m.
        assertEquals("EAD = 24 m", text(view.binding.firstValueText));
    }

    @Test
    public void endWithAndWithoutNarcoticOxygen() {
        start(true);
        open("end");
        ToolsEndView view = tools.binding.toolsEndView;
        ServiceFactory binding = view.binding;
        // The binding's generic slots are cast to the types this tool puts in them: helium in the
        // second gauge and oxygen in the third.
        GaugeView helium = (GaugeView) binding.secondaryPicker;
        GaugeView oxygen = (GaugeView) binding.tertiaryPicker;
        type(helium, 30);
        // Off: O₂ counts as narcotic and its gauge is hidden. 40 m: 5 bar × 0.70 = 3.5 bar, 25 m.
        assertEquals(View.GONE, oxygen.getVisibility());
        assertEquals("END = 25 m", text((View) binding.primaryText));
        ((DBLabel) binding.gaugeOrTank).toggleButton.performClick();
        // On: only N₂ counts. 5 bar × (1 − 0.30 − 0.21) / 0.79 = 3.10 bar, 21 m.
        assertEquals(View.VISIBLE, oxygen.getVisibility());
        assertEquals("END = 21 m", text((View) binding.primaryText));
    }

    @Test
    public void eaddOfTrimix21_35At40m() {
        start(true);
        open("eadd");
        ToolsEaddView view = tools.binding.toolsEaddView;
        // The left gauge is set to 35 % helium; oxygen stays at 21 % and depth at its 40 m
        // default.
        type(view.binding.leftGauge, 35);
        // Density at STP: 0.44 × 1.25 + 0.21 × 1.429 + 0.35 × 0.179 = 0.9127 g/L, air 1.2876 g/L;
        // 5 bar × 0.9127 / 1.2876 = 3.544 bar, 25.4 m.
        assertEquals("EADD = 25.4 m", text(view.binding.leftValueText));
    }

    @Test
    public void densityOfTrimix21_35At40m() {
        start(true);
        open("density");
        ToolsDensityView view = tools.binding.toolsDensityView;
        // Same 21/35 mix at 40 m as the EADD test.
        type(view.binding.leftGauge, 35);
        // 0.9127 g/L × 5 bar = 4.56 g/L.
        assertEquals("4.56 g/L", text(view.binding.leftValueText));
    }

    @Test
    public void ndlOfAirAndOfNitrox32() {
        start(true);
        open("ndl");
        ToolsNdlView view = tools.binding.toolsNdlView;
        // ZH-L16C at GF high 0.97, surface 1.01325 bar, water vapour 0.0627 bar. Air at 24 m:
        // inspired N₂ (3.413 − 0.063) × 0.79 = 2.647 bar against 0.742 bar at the start; the
        // 12.5-min compartment (M0 = 1.01325 / 0.7222 + 0.8618 = 2.265, × 0.97 = 2.197) is the
        // first at its limit: −12.5 / ln 2 × ln((2.647 − 2.197) / (2.647 − 0.742)) = 26.0 min.
        assertEquals("NDL = 26 min", text(view.binding.firstValueText));
        // The depth starts at 24 m: the tens wheel makes it 34 m, then the units wheel makes it 30
        // m.
        type(view.binding.gaugeView, 32);
        scroll(view.binding.pickerView, 1, 3);
        scroll(view.binding.pickerView, 0, 0);
        // Nx 32 at 30 m: (4.013 − 0.063) × 0.68 = 2.686 bar; same compartment: 24.9 min.
        assertEquals("NDL = 25 min", text(view.binding.firstValueText));
    }

    @Test
    public void bestNitroxAt30m() {
        start(true);
        open("best_nx");
        ToolsBestNxView view = tools.binding.toolsBestNxView;
        DBPickerView depth = view.binding.depthPicker;
        // The tens wheel turns the 40 m default into 30 m.
        scroll(depth, 1, 3);
        // ppO₂ 1.4 at 4 bar: 35 % O₂; EAD 4 × 0.65 / 0.79 = 3.29 bar, 22.9 m.
        assertEquals("Nx 35", view.binding.tankView.getText());
        assertEquals("EAD = 22.9 m", text((View) view.binding.textResult));
    }

    @Test
    public void bestNitroxOutOfRangeIsAnError() {
        start(true);
        open("best_nx");
        ToolsBestNxView view = tools.binding.toolsBestNxView;
        // ppO₂ 0.7 (the first entry) at 40 m: 0.7 / 5 bar = 14 % O₂, leaner than air.
        scroll(view.binding.ppo2Picker, 0, 0);
        // When the computed mix is out of range, the tank shows Error and the description gives
        // the depth-out-of-range text.
        assertEquals("Error", view.binding.tankView.getText());
        assertEquals(activity.getString(R.string.depth_out_of_range), text((View) view.binding.textDescription));
    }

    @Test
    public void bestTrimixAt60mForAnEndOf30m() {
        start(true);
        open("best_tx");
        ToolsBestTxView view = tools.binding.toolsBestTxView;
        // Depth 40 → 60 m; END stays 30 m. ppO₂ 1.4 at 7 bar: 20 % O₂; helium in 1 % steps until
        // (1 − He) × 7 ≤ 4 bar: 43 %.
        scroll((DBPickerView) view.binding.picker, 1, 6);
        assertEquals("Tx 20/43", ((TankView) view.binding.gaugeOrTank).getText());
    }

    @Test
    public void gasConsumptionFromItsDefaults() {
        start(true);
        open("gas");
        ToolsGasView view = tools.binding.toolsGasView;
        // 12 L, 10 m, 55 min, 60 bar: 60 / 55 / 2 bar = 0.545 bar/min, × 12 L = 6.5 L/min.
        assertEquals("RMV = 7 L / min", text(view.binding.textRmv));
        assertEquals("SAC = 0.5 bar / min", text(view.binding.textSac));
        // 30 min: 60 / 30 / 2 = 1.0 bar/min, 12 L/min.
        scroll(view.binding.timePicker, 1, 3);
        scroll(view.binding.timePicker, 0, 0);
        assertEquals("RMV = 12 L / min", text(view.binding.textRmv));
        assertEquals("SAC = 1.0 bar / min", text(view.binding.textSac));
    }

    @Test
    public void gasConsumptionInPsi() {
        start(false);
        open("gas");
        ToolsGasView view = tools.binding.toolsGasView;
        DBPickerView used = view.binding.usedPicker;
        // Four wheels in psi, from units (0) to thousands (3). The scrolls below set them to 1, 5,
        // 0 and 0, because each entry index equals its digit.
        assertEquals(4, used.pickers.size());
        scroll(used, 3, 1);
        scroll(used, 2, 5);
        scroll(used, 1, 0);
        scroll(used, 0, 0);
        assertEquals(1500, used.getValue());
        // 1500 psi = 103.4 bar over 55 min at 64 ft (2.95 bar): 0.637 bar/min = 9 psi/min; the
        // 100 cf tank holds 12.0 L of water (100 / 236 × 28.32), so 7.65 L/min = 0.27 cf/min.
        assertEquals("SAC = 9 psi / min", text(view.binding.textSac));
        assertEquals("RMV = 0.27 cf / min", text(view.binding.textRmv));
    }

    @Test
    public void liftInFreshWater() {
        start(true);
        open("lift");
        ToolsLiftView view = tools.binding.toolsLiftView;
        // Salt: (100 kg − 10 L × 1.03) × 2 bar = 179.4 L.
        assertEquals("179.4 L", text((View) view.binding.primaryText));
        // Entry 1 of the water picker is fresh water, and entry 0 is salt water.
        scroll((DBPickerView) view.binding.waterPicker, 0, 1);
        // Fresh: (100 − 10) × 2 = 180.0 L.
        assertEquals("180.0 L", text((View) view.binding.primaryText));
    }

    @Test
    public void backReturnsToTheList() {
        start(true);
        open("ppo2");
        // An open tool slides the list off to the left; back returns it to x = 0 and brings back
        // the Tools title.
        assertTrue(tools.binding.recyclerView.getX() < 0);
        activity.onBackPressed();
        idle();
        assertEquals(0.0f, tools.binding.recyclerView.getX(), 0.0f);
        assertEquals(activity.getString(R.string.Tools), text(activity.getToolbar().binding.toolbarTitle));
    }

    @Test
    public void imperialUnits() {
        start(false);
        open("mod");
        ToolsModView mod = tools.binding.toolsModView;
        type(mod.binding.gaugeView, 32);
        // 1.4 / 0.32 = 4.375 bar, 33.8 m = 110.9 ft.
        assertEquals("MOD = 111 ft", text(mod.binding.firstValueText));
        // The open tool is closed first so the list is back in place before the next row is
        // tapped.
        tools.closeIfOpen();
        open("lift");
        ToolsLiftView lift = tools.binding.toolsLiftView;
        // 200 lbs = 90.72 kg, 1 cf = 28.32 L, 30 ft = 9.144 m (1.914 bar):
        // (90.72 − 28.32 × 1.03) × 1.914 = 117.8 L = 4.16 cf.
        assertEquals("4.16 cf", text((View) lift.binding.primaryText));
    }

    @Test
    public void pickerRules() {
        start(false);
        // The picker is built outside any layout from an empty attribute set, so only the setters
        // below configure it.
        DBPickerView picker = new DBPickerView(activity, Robolectric.buildAttributeSet().build());
        // Imperial units: the getters turn ft, lbs, psi and cf into m, kg, bar and L.
        picker.setType(PickerType.depth);
        picker.setMaxValue(9999);
        picker.setValue(33);
        assertEquals("ft", picker.getSuffix());
        // The picker shows feet, and the getter gives metres: 33 ft × 0.3048 = 10.06 m.
        assertEquals(10.06, picker.getDepth(), 0.01);
        picker.setType(PickerType.weight);
        picker.setValue(22);
        // 22 lbs × 0.4536 = 9.98 kg.
        assertEquals(9.98, picker.getWeight(), 0.01);
        picker.setType(PickerType.pressure);
        // Four digits are needed for 3000 psi to fit; 3000 × 0.06895 = 206.84 bar.
        picker.setDigits(4);
        picker.setValue(3000);
        assertEquals(206.84, picker.getPressure(), 0.01);
        picker.setType(PickerType.sacRate);
        picker.setValue(29);
        assertEquals("psi/min", picker.getSuffix());
        // 29 psi/min × 0.06895 = 2.00 bar/min.
        assertEquals(2.0, picker.getSacRate(), 0.01);
        // Numbers are clamped to the range; only three digits are shown.
        picker.setType(PickerType.number);
        picker.setMaxValue(999);
        picker.setValue(1200);
        assertEquals(999, picker.getValue());
        // A list of strings: scrolling selects the entry, stores its index and tells the listener.
        picker.setType(PickerType.list);
        picker.setListValues(new Object[]{"salt", "fresh"});
        // A one-element array lets the lambda record which picker it was told about.
        final DBPickerView[] told = new DBPickerView[1];
        picker.setListener(changed -> told[0] = changed);
        // The picker must be measured and laid out before a scroll can move its wheel.
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 400, 200);
        scroll(picker, 0, 1);
        assertEquals(picker, told[0]);
        assertEquals("fresh", picker.getSelectedListValue());
        assertEquals(1, picker.getValue());
    }
}

/*
 * Holds a settings panel's labels as final fields, along with its root layout, picker, content
 * layout and scroll view. The constructor takes the root layout first, then 25 row labels, 8
 * header labels, the picker, the content layout and the scroll view, and stores each reference as
 * given. Every label is then also published under a setting-specific name. Each of the 33 labels
 * can thus be reached through two fields that share one object, and a null argument leaves both of
 * its names null.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;

/**
 * All fields are final, so the link between a label and its setting name is fixed for the life of
 * an instance.
 */
public final class LabelPanel {
    /**
     * The header labels are declared first but arrive as the last eight label arguments, after
     * rowLabel25.
     */
    public final DBLabel headerLabel1;
    public final DBLabel headerLabel2;
    public final DBLabel headerLabel3;
    public final DBLabel headerLabel4;
    public final DBLabel headerLabel5;
    public final DBLabel headerLabel6;
    public final DBLabel headerLabel7;
    public final DBLabel headerLabel8;
    public final LinearLayout rootLayout;
    public final LinearLayout contentLayout;
    public final ScrollView scrollView;
    public final DBPickerView pickerView;
    /**
     * Row labels 1 to 25 follow rootLayout directly in the parameter list.
     */
    public final DBLabel rowLabel1;
    public final DBLabel rowLabel2;
    public final DBLabel rowLabel3;
    public final DBLabel rowLabel4;
    public final DBLabel rowLabel5;
    public final DBLabel rowLabel6;
    public final DBLabel rowLabel7;
    public final DBLabel rowLabel8;
    public final DBLabel rowLabel9;
    public final DBLabel rowLabel10;
    public final DBLabel rowLabel11;
    public final DBLabel rowLabel12;
    public final DBLabel rowLabel13;
    public final DBLabel rowLabel14;
    public final DBLabel rowLabel15;
    public final DBLabel rowLabel16;
    public final DBLabel rowLabel17;
    public final DBLabel rowLabel18;
    public final DBLabel rowLabel19;
    public final DBLabel rowLabel20;
    public final DBLabel rowLabel21;
    public final DBLabel rowLabel22;
    public final DBLabel rowLabel23;
    public final DBLabel rowLabel24;
    public final DBLabel rowLabel25;
    // The planner's settings rows under their layout ids (view_planner_edit_settings), in the
    // constructor's order.
    public final DBLabel labelAddSafetyStop;
    public final DBLabel labelAltitude;
    public final DBLabel labelAscentRate;
    public final DBLabel labelBailoutGFHigh;
    public final DBLabel labelBailoutGFLow;
    public final DBLabel labelBailoutOnOC;
    public final DBLabel labelBailoutRMV;
    public final DBLabel labelBuhlmannGFHigh;
    public final DBLabel labelBuhlmannGFLow;
    public final DBLabel labelBuhlmannModel;
    public final DBLabel labelDecoIfFO2;
    public final DBLabel labelDensity;
    public final DBLabel labelDepthForSP16;
    public final DBLabel labelDescentRate;
    public final DBLabel labelDiveType;
    public final DBLabel labelLastStop;
    public final DBLabel labelMaxPpO2Bailout;
    public final DBLabel labelMaxPpO2Diluent;
    public final DBLabel labelMaxppO2Bottom;
    public final DBLabel labelMaxppO2Deco;
    public final DBLabel labelPressure;
    public final DBLabel labelPreviousDive;
    public final DBLabel labelPreviousDiveDetails;
    public final DBLabel labelRMVBottom;
    public final DBLabel labelRMVDeco;
    public final DBLabel labelRepetitiveDiveInfo;
    public final DBLabel labelSetPointBottom;
    public final DBLabel labelSetPointDescent;
    public final DBLabel labelStopDepth;
    public final DBLabel labelStopTime;
    public final DBLabel labelSurfaceInterval;
    public final DBLabel labelSwitchGasTime;
    public final DBLabel labelWaterType;

    /**
     * Binding is purely positional and 33 parameters are DBLabel. Passing two labels in the wrong
     * order still compiles and attaches each setting name to the other row.
     */
    public LabelPanel(
            LinearLayout rootLayout, DBLabel rowLabel1, DBLabel rowLabel2, DBLabel rowLabel3, DBLabel rowLabel4,
            DBLabel rowLabel5, DBLabel rowLabel6, DBLabel rowLabel7, DBLabel rowLabel8, DBLabel rowLabel9,
            DBLabel rowLabel10, DBLabel rowLabel11, DBLabel rowLabel12, DBLabel rowLabel13, DBLabel rowLabel14,
            DBLabel rowLabel15, DBLabel rowLabel16, DBLabel rowLabel17, DBLabel rowLabel18, DBLabel rowLabel19,
            DBLabel rowLabel20, DBLabel rowLabel21, DBLabel rowLabel22, DBLabel rowLabel23, DBLabel rowLabel24,
            DBLabel rowLabel25, DBLabel headerLabel1, DBLabel headerLabel2, DBLabel headerLabel3, DBLabel headerLabel4,
            DBLabel headerLabel5, DBLabel headerLabel6, DBLabel headerLabel7, DBLabel headerLabel8,
            DBPickerView pickerView, LinearLayout contentLayout, ScrollView scrollView
    ) {
        // rootLayout and contentLayout are both LinearLayout but sit at opposite ends of the
        // parameter list, so swapping them compiles and exchanges the panel's root and content.
        this.rootLayout = rootLayout;
        this.rowLabel1 = rowLabel1;
        this.rowLabel2 = rowLabel2;
        this.rowLabel3 = rowLabel3;
        this.rowLabel4 = rowLabel4;
        this.rowLabel5 = rowLabel5;
        this.rowLabel6 = rowLabel6;
        this.rowLabel7 = rowLabel7;
        this.rowLabel8 = rowLabel8;
        this.rowLabel9 = rowLabel9;
        this.rowLabel10 = rowLabel10;
        this.rowLabel11 = rowLabel11;
        this.rowLabel12 = rowLabel12;
        this.rowLabel13 = rowLabel13;
        this.rowLabel14 = rowLabel14;
        this.rowLabel15 = rowLabel15;
        this.rowLabel16 = rowLabel16;
        this.rowLabel17 = rowLabel17;
        this.rowLabel18 = rowLabel18;
        this.rowLabel19 = rowLabel19;
        this.rowLabel20 = rowLabel20;
        this.rowLabel21 = rowLabel21;
        this.rowLabel22 = rowLabel22;
        this.rowLabel23 = rowLabel23;
        this.rowLabel24 = rowLabel24;
        this.rowLabel25 = rowLabel25;
        this.headerLabel1 = headerLabel1;
        this.headerLabel2 = headerLabel2;
        this.headerLabel3 = headerLabel3;
        this.headerLabel4 = headerLabel4;
        this.headerLabel5 = headerLabel5;
        this.headerLabel6 = headerLabel6;
        this.headerLabel7 = headerLabel7;
        this.headerLabel8 = headerLabel8;
        // The picker, content layout and scroll view come after all 33 labels in the parameter
        // list.
        this.pickerView = pickerView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        // The setting names are assigned from the parameters, not from the fields, so this block
        // does not depend on the assignments above it. The names run in case-sensitive
        // alphabetical order across the rows; for example, rowLabel10 is labelBuhlmannModel.
        this.labelAddSafetyStop = rowLabel1;
        this.labelAltitude = rowLabel2;
        this.labelAscentRate = rowLabel3;
        this.labelBailoutGFHigh = rowLabel4;
        this.labelBailoutGFLow = rowLabel5;
        this.labelBailoutOnOC = rowLabel6;
        this.labelBailoutRMV = rowLabel7;
        this.labelBuhlmannGFHigh = rowLabel8;
        this.labelBuhlmannGFLow = rowLabel9;
        this.labelBuhlmannModel = rowLabel10;
        this.labelDecoIfFO2 = rowLabel11;
        this.labelDensity = rowLabel12;
        this.labelDepthForSP16 = rowLabel13;
        this.labelDescentRate = rowLabel14;
        this.labelDiveType = rowLabel15;
        this.labelLastStop = rowLabel16;
        this.labelMaxPpO2Bailout = rowLabel17;
        this.labelMaxPpO2Diluent = rowLabel18;
        this.labelMaxppO2Bottom = rowLabel19;
        this.labelMaxppO2Deco = rowLabel20;
        this.labelPressure = rowLabel21;
        this.labelPreviousDive = rowLabel22;
        this.labelPreviousDiveDetails = rowLabel23;
        this.labelRMVBottom = rowLabel24;
        this.labelRMVDeco = rowLabel25;
        // The header labels take the last eight names in the same order, so headerLabel1 is
        // labelRepetitiveDiveInfo and headerLabel8 is labelWaterType.
        this.labelRepetitiveDiveInfo = headerLabel1;
        this.labelSetPointBottom = headerLabel2;
        this.labelSetPointDescent = headerLabel3;
        this.labelStopDepth = headerLabel4;
        this.labelStopTime = headerLabel5;
        this.labelSurfaceInterval = headerLabel6;
        this.labelSwitchGasTime = headerLabel7;
        this.labelWaterType = headerLabel8;
    }
}

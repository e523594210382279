/*
 * Builds the dive planner's settings panel and keeps it in step with the dive being edited. The
 * panel is a scrolling column of DBLabel rows, one per planner setting, plus a picker that edits
 * whichever row the user taps. The constructor inflates view_planner_edit_settings, looks up every
 * required child and sets each row's type, lines and caption. editView is still unset when
 * construction ends, so the updateLabels call there returns at once and the owner must call
 * setEditView and then updateLabels. A tap on a value row sets selectedLabel, showPicker loads
 * that setting, and each picker move reaches onPickerChanged, which writes through a0_2.o(this)
 * and redraws the rows from getEditView().getDive().
 */
package app.planner;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.planner.PlannerEditView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import app.binding.LabelPanel;
import app.collections.CollectionUtils;
import app.compat.ColorResolver;
import app.connection.PressureUnits;
import app.core.AppContext;
import app.dive.BuhlmannModel;
import app.dive.DecoAlgorithm;
import app.dive.Dive;
import app.dive.DiveModel;
import app.dive.DiveSettings;
import app.dive.DiveType;
import app.dive.WaterDensity;
import app.dive.WaterType;
import app.fonts.AppState;
import app.fonts.ButtonType;
import app.fonts.TextStyles;
import kotlin.text.StringsKt;
import app.ui.LabelListener;
import app.ui.LabelType;
import app.ui.PickerListener;
import app.ui.PickerType;
import views.ViewIterables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * The class is its own LabelListener for each row it registers and the PickerListener of
 * binding.pickerView, so every edit arrives through onLabelClicked, onLabelToggled or
 * onPickerChanged. selectedLabel is the one piece of state these callbacks share. While it is null
 * no picker setting is loaded, and onPickerChanged ignores picker events. While it holds a row,
 * showPicker, onPickerChanged and onLayout all act on that row.
 */
public final class PlannerSettingsView extends FrameLayout implements LabelListener, PickerListener {
    /**
     * Stays null from construction until setEditView is called. updateLabels and onLabelToggled
     * test this field directly and return while it is null, because getEditView throws in that
     * state. Any new method that may run before setEditView has to make the same check before it
     * calls getEditView.
     */
    public PlannerEditView editView;
    /**
     * The row the picker is editing, or null when none is. It is matched with Objects.equals
     * against the binding fields to choose a branch in showPicker and onPickerChanged, and
     * onLayout passes it to the scroll view. setSelectedLabel changes it without opening the
     * picker, so showPicker must run afterwards to load the row.
     */
    public DBLabel selectedLabel;
    /**
     * Holds every looked-up child view. It is assigned once, near the end of the constructor and
     * only after all lookups succeed. setBinding can replace it later, and from then on every
     * method works only on the replacement's views.
     */
    public LabelPanel binding;

    /**
     * Either finishes with every required child found and configured, or throws
     * NullPointerException naming the first missing id; it never returns a partly built panel. The
     * nested checks below are one straight line of lookups, and each level runs only when the view
     * before it was found.
     */
    public PlannerSettingsView(Context context) {
        super(context);

        // Passing this as the parent with attachToRoot false lets the inflater build layout params
        // for the root from its XML attributes without attaching it. addView then makes the root
        // the single child of this FrameLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_planner_edit_settings, this, false);
        addView(rootView);

        // i always holds the id of the view being checked, so when a lookup returns null the
        // exception at the end of the constructor names exactly that view. For example, if
        // labelAltitude is absent, i still equals R.id.labelAltitude when control drops out of the
        // nested ifs.
        int i = R.id.editPlannerView;
        // editPlannerView is only checked for null and never stored: construction fails without
        // it, but no field or binding entry refers to it afterwards.
        if (g3_2.g(rootView, R.id.editPlannerView) != null) {
            i = R.id.labelAddSafetyStop;
            // Every following level repeats one pattern in a fixed order. The id goes into i,
            // g3_2.g is called with the root and that id, the result is cast, and the next level
            // runs only if it is non-null. A view found under the right id but of another type
            // fails at the cast with ClassCastException, not with the NullPointerException at the
            // end.
            DBLabel labelAddSafetyStop = (DBLabel) g3_2.g(rootView, R.id.labelAddSafetyStop);
            if (labelAddSafetyStop != null) {
                i = R.id.labelAltitude;
                DBLabel labelAltitude = (DBLabel) g3_2.g(rootView, R.id.labelAltitude);
                if (labelAltitude != null) {
                    i = R.id.labelAscentRate;
                    DBLabel labelAscentRate = (DBLabel) g3_2.g(rootView, R.id.labelAscentRate);
                    if (labelAscentRate != null) {
                        i = R.id.labelBailoutGFHigh;
                        DBLabel labelBailoutGFHigh = (DBLabel) g3_2.g(rootView, R.id.labelBailoutGFHigh);
                        if (labelBailoutGFHigh != null) {
                            i = R.id.labelBailoutGFLow;
                            DBLabel labelBailoutGFLow = (DBLabel) g3_2.g(rootView, R.id.labelBailoutGFLow);
                            if (labelBailoutGFLow != null) {
                                i = R.id.labelBailoutOnOC;
                                DBLabel labelBailoutOnOC = (DBLabel) g3_2.g(rootView, R.id.labelBailoutOnOC);
                                if (labelBailoutOnOC != null) {
                                    i = R.id.labelBailoutRMV;
                                    DBLabel labelBailoutRMV = (DBLabel) g3_2.g(rootView, R.id.labelBailoutRMV);
                                    if (labelBailoutRMV != null) {
                                        i = R.id.labelBuhlmannGFHigh;
                                        DBLabel labelBuhlmannGFHigh = (DBLabel) g3_2.g(rootView, R.id.labelBuhlmannGFHigh);
                                        if (labelBuhlmannGFHigh != null) {
                                            i = R.id.labelBuhlmannGFLow;
                                            DBLabel labelBuhlmannGFLow = (DBLabel) g3_2.g(rootView, R.id.labelBuhlmannGFLow);
                                            if (labelBuhlmannGFLow != null) {
                                                i = R.id.labelBuhlmannModel;
                                                DBLabel labelBuhlmannModel = (DBLabel) g3_2.g(rootView, R.id.labelBuhlmannModel);
                                                if (labelBuhlmannModel != null) {
                                                    i = R.id.labelDecoIfFO2;
                                                    DBLabel labelDecoIfFO2 = (DBLabel) g3_2.g(rootView, R.id.labelDecoIfFO2);
                                                    if (labelDecoIfFO2 != null) {
                                                        i = R.id.labelDensity;
                                                        DBLabel labelDensity = (DBLabel) g3_2.g(rootView, R.id.labelDensity);
                                                        if (labelDensity != null) {
                                                            i = R.id.labelDepthForSP16;
                                                            DBLabel labelDepthForSP16 = (DBLabel) g3_2.g(rootView, R.id.labelDepthForSP16);
                                                            if (labelDepthForSP16 != null) {
                                                                i = R.id.labelDescentRate;
                                                                DBLabel labelDescentRate = (DBLabel) g3_2.g(rootView, R.id.labelDescentRate);
                                                                if (labelDescentRate != null) {
                                                                    i = R.id.labelDiveType;
                                                                    DBLabel labelDiveType = (DBLabel) g3_2.g(rootView, R.id.labelDiveType);
                                                                    if (labelDiveType != null) {
                                                                        i = R.id.labelLastStop;
                                                                        DBLabel labelLastStop = (DBLabel) g3_2.g(rootView, R.id.labelLastStop);
                                                                        if (labelLastStop != null) {
                                                                            i = R.id.labelMaxPpO2Bailout;
                                                                            DBLabel labelMaxPpO2Bailout = (DBLabel) g3_2.g(rootView, R.id.labelMaxPpO2Bailout);
                                                                            if (labelMaxPpO2Bailout != null) {
                                                                                i = R.id.labelMaxPpO2Diluent;
                                                                                DBLabel labelMaxPpO2Diluent = (DBLabel) g3_2.g(rootView, R.id.labelMaxPpO2Diluent);
                                                                                if (labelMaxPpO2Diluent != null) {
                                                                                    i = R.id.labelMaxppO2Bottom;
                                                                                    DBLabel labelMaxppO2Bottom = (DBLabel) g3_2.g(rootView, R.id.labelMaxppO2Bottom);
                                                                                    if (labelMaxppO2Bottom != null) {
                                                                                        i = R.id.labelMaxppO2Deco;
                                                                                        DBLabel labelMaxppO2Deco = (DBLabel) g3_2.g(rootView, R.id.labelMaxppO2Deco);
                                                                                        if (labelMaxppO2Deco != null) {
                                                                                            i = R.id.labelPressure;
                                                                                            DBLabel labelPressure = (DBLabel) g3_2.g(rootView, R.id.labelPressure);
                                                                                            if (labelPressure != null) {
                                                                                                i = R.id.labelPreviousDive;
                                                                                                DBLabel labelPreviousDive = (DBLabel) g3_2.g(rootView, R.id.labelPreviousDive);
                                                                                                if (labelPreviousDive != null) {
                                                                                                    i = R.id.labelPreviousDiveDetails;
                                                                                                    DBLabel labelPreviousDiveDetails = (DBLabel) g3_2.g(rootView, R.id.labelPreviousDiveDetails);
                                                                                                    if (labelPreviousDiveDetails != null) {
                                                                                                        i = R.id.labelRMVBottom;
                                                                                                        DBLabel labelRMVBottom = (DBLabel) g3_2.g(rootView, R.id.labelRMVBottom);
                                                                                                        if (labelRMVBottom != null) {
                                                                                                            i = R.id.labelRMVDeco;
                                                                                                            DBLabel labelRMVDeco = (DBLabel) g3_2.g(rootView, R.id.labelRMVDeco);
                                                                                                            if (labelRMVDeco != null) {
                                                                                                                i = R.id.labelRepetitiveDiveInfo;
                                                                                                                DBLabel labelRepetitiveDiveInfo = (DBLabel) g3_2.g(rootView, R.id.labelRepetitiveDiveInfo);
                                                                                                                if (labelRepetitiveDiveInfo != null) {
                                                                                                                    i = R.id.labelSetPointBottom;
                                                                                                                    DBLabel labelSetPointBottom = (DBLabel) g3_2.g(rootView, R.id.labelSetPointBottom);
                                                                                                                    if (labelSetPointBottom != null) {
                                                                                                                        i = R.id.labelSetPointDescent;
                                                                                                                        DBLabel labelSetPointDescent = (DBLabel) g3_2.g(rootView, R.id.labelSetPointDescent);
                                                                                                                        if (labelSetPointDescent != null) {
                                                                                                                            i = R.id.labelStopDepth;
                                                                                                                            DBLabel labelStopDepth = (DBLabel) g3_2.g(rootView, R.id.labelStopDepth);
                                                                                                                            if (labelStopDepth != null) {
                                                                                                                                i = R.id.labelStopTime;
                                                                                                                                DBLabel labelStopTime = (DBLabel) g3_2.g(rootView, R.id.labelStopTime);
                                                                                                                                if (labelStopTime != null) {
                                                                                                                                    i = R.id.labelSurfaceInterval;
                                                                                                                                    DBLabel labelSurfaceInterval = (DBLabel) g3_2.g(rootView, R.id.labelSurfaceInterval);
                                                                                                                                    if (labelSurfaceInterval != null) {
                                                                                                                                        i = R.id.labelSwitchGasTime;
                                                                                                                                        DBLabel labelSwitchGasTime = (DBLabel) g3_2.g(rootView, R.id.labelSwitchGasTime);
                                                                                                                                        if (labelSwitchGasTime != null) {
                                                                                                                                            i = R.id.labelWaterType;
                                                                                                                                            DBLabel labelWaterType = (DBLabel) g3_2.g(rootView, R.id.labelWaterType);
                                                                                                                                            if (labelWaterType != null) {
                                                                                                                                                i = R.id.picker;
                                                                                                                                                // The picker is the only lookup cast to
                                                                                                                                                // DBPickerView; every lookup from the safety-stop
                                                                                                                                                // row through the water-type row above is cast to
                                                                                                                                                // DBLabel.
                                                                                                                                                DBPickerView picker = (DBPickerView) g3_2.g(rootView, R.id.picker);
                                                                                                                                                if (picker != null) {
                                                                                                                                                    i = R.id.pickerView;
                                                                                                                                                    // pickerView is cast to LinearLayout, and both it
                                                                                                                                                    // and picker go into LabelPanel in this order.
                                                                                                                                                    LinearLayout pickerView = (LinearLayout) g3_2.g(rootView, R.id.pickerView);
                                                                                                                                                    if (pickerView != null) {
                                                                                                                                                        i = R.id.scrollView;
                                                                                                                                                        // The scroll view is the last required child. The
                                                                                                                                                        // constructor scrolls it to the top, and onLayout
                                                                                                                                                        // asks it to focus the selected row.
                                                                                                                                                        ScrollView scrollView = (ScrollView) g3_2.g(rootView, R.id.scrollView);
                                                                                                                                                        if (scrollView != null) {
                                                                                                                                                            // The cast requires the root of
                                                                                                                                                            // view_planner_edit_settings to be a LinearLayout,
                                                                                                                                                            // or construction fails with ClassCastException.
                                                                                                                                                            // resetLabelAlpha and onLabelClicked iterate its
                                                                                                                                                            // children as binding.rootLayout.
                                                                                                                                                            binding = new LabelPanel((LinearLayout) rootView,
                                                                                                                                                                    labelAddSafetyStop,
                                                                                                                                                                    labelAltitude,
                                                                                                                                                                    labelAscentRate,
                                                                                                                                                                    labelBailoutGFHigh,
                                                                                                                                                                    labelBailoutGFLow,
                                                                                                                                                                    labelBailoutOnOC,
                                                                                                                                                                    labelBailoutRMV,
                                                                                                                                                                    labelBuhlmannGFHigh,
                                                                                                                                                                    labelBuhlmannGFLow,
                                                                                                                                                                    labelBuhlmannModel,
                                                                                                                                                                    labelDecoIfFO2,
                                                                                                                                                                    labelDensity,
                                                                                                                                                                    labelDepthForSP16,
                                                                                                                                                                    labelDescentRate,
                                                                                                                                                                    labelDiveType,
                                                                                                                                                                    labelLastStop,
                                                                                                                                                                    labelMaxPpO2Bailout,
                                                                                                                                                                    labelMaxPpO2Diluent,
                                                                                                                                                                    labelMaxppO2Bottom,
                                                                                                                                                                    labelMaxppO2Deco,
                                                                                                                                                                    labelPressure,
                                                                                                                                                                    labelPreviousDive,
                                                                                                                                                                    labelPreviousDiveDetails,
                                                                                                                                                                    labelRMVBottom,
                                                                                                                                                                    labelRMVDeco,
                                                                                                                                                                    labelRepetitiveDiveInfo,
                                                                                                                                                                    labelSetPointBottom,
                                                                                                                                                                    labelSetPointDescent,
                                                                                                                                                                    labelStopDepth,
                                                                                                                                                                    labelStopTime,
                                                                                                                                                                    labelSurfaceInterval,
                                                                                                                                                                    labelSwitchGasTime,
                                                                                                                                                                    labelWaterType,
                                                                                                                                                                    picker,
                                                                                                                                                                    pickerView,
                                                                                                                                                                    scrollView);
                                                                                                                                                            // Makes this panel fill its parent in both width and
                                                                                                                                                            // height. The params are set on the panel itself, so
                                                                                                                                                            // a parent that adds it with its own params replaces
                                                                                                                                                            // them.
                                                                                                                                                            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                                                                                                                                                            // Each row below gets the same five settings in this
                                                                                                                                                            // order: type, top line, bottom line, caption text
                                                                                                                                                            // and caption font size. The repetitive-dive row
                                                                                                                                                            // uses LabelType.label, a caption with no value. It
                                                                                                                                                            // gets no listener below, and updateLabels shows it
                                                                                                                                                            // only when there are no saved dives.
                                                                                                                                                            binding.labelRepetitiveDiveInfo.setType(LabelType.label);
                                                                                                                                                            binding.labelRepetitiveDiveInfo.setTopLine(false);
                                                                                                                                                            binding.labelRepetitiveDiveInfo.setBottomLine(false);
                                                                                                                                                            binding.labelRepetitiveDiveInfo.setLabelText(AppContext.getString(R.string.repetitive_dive_info));
                                                                                                                                                            binding.labelRepetitiveDiveInfo.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The surface-interval row holds minutes that
                                                                                                                                                            // updateLabels writes as hh:mm text. updateLabels
                                                                                                                                                            // shows it only when at least one saved dive exists,
                                                                                                                                                            // in place of the repetitive-dive caption.
                                                                                                                                                            binding.labelSurfaceInterval.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelSurfaceInterval.setTopLine(false);
                                                                                                                                                            binding.labelSurfaceInterval.setBottomLine(false);
                                                                                                                                                            binding.labelSurfaceInterval.setLabelText(AppContext.getString(R.string.Surface_interval));
                                                                                                                                                            binding.labelSurfaceInterval.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The previous-dive row's value becomes the chosen
                                                                                                                                                            // dive's name, or the select string when none is
                                                                                                                                                            // chosen. updateLabels hides the row once the
                                                                                                                                                            // surface interval reaches 720.
                                                                                                                                                            binding.labelPreviousDive.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelPreviousDive.setTopLine(true);
                                                                                                                                                            binding.labelPreviousDive.setBottomLine(false);
                                                                                                                                                            binding.labelPreviousDive.setLabelText(AppContext.getString(R.string.Previous_dive));
                                                                                                                                                            binding.labelPreviousDive.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The details row has an empty caption because it
                                                                                                                                                            // only carries the describe() text of the previous
                                                                                                                                                            // dive. It is left out of the listener list below,
                                                                                                                                                            // so a tap on it is not passed to onLabelClicked by
                                                                                                                                                            // this class, although showPicker also matches it.
                                                                                                                                                            binding.labelPreviousDiveDetails.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelPreviousDiveDetails.setTopLine(false);
                                                                                                                                                            binding.labelPreviousDiveDetails.setBottomLine(false);
                                                                                                                                                            binding.labelPreviousDiveDetails.setLabelText("");
                                                                                                                                                            binding.labelPreviousDiveDetails.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The dive-type row drives the visibility of most
                                                                                                                                                            // other rows. After a change, updateLabels shows the
                                                                                                                                                            // rebreather rows or the open-circuit ppO2 and RMV
                                                                                                                                                            // rows according to the value chosen here.
                                                                                                                                                            binding.labelDiveType.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelDiveType.setTopLine(false);
                                                                                                                                                            binding.labelDiveType.setBottomLine(false);
                                                                                                                                                            binding.labelDiveType.setLabelText(AppContext.getString(R.string.Dive_type));
                                                                                                                                                            binding.labelDiveType.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The descent set-point row begins the group of rows
                                                                                                                                                            // that updateLabels shows only for closed-circuit
                                                                                                                                                            // rebreather dives. That group runs through the max
                                                                                                                                                            // ppO2 diluent row and includes the bailout toggle,
                                                                                                                                                            // bailout RMV and both bailout gradient factors.
                                                                                                                                                            binding.labelSetPointDescent.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelSetPointDescent.setTopLine(true);
                                                                                                                                                            binding.labelSetPointDescent.setBottomLine(false);
                                                                                                                                                            binding.labelSetPointDescent.setLabelText(AppContext.getString(R.string.Set_point_descent));
                                                                                                                                                            binding.labelSetPointDescent.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The bottom set-point row, like the descent row,
                                                                                                                                                            // edits a level taken from DiveSettings.ppO2Levels,
                                                                                                                                                            // so showPicker and onPickerChanged use the same
                                                                                                                                                            // index mapping for both.
                                                                                                                                                            binding.labelSetPointBottom.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelSetPointBottom.setTopLine(true);
                                                                                                                                                            binding.labelSetPointBottom.setBottomLine(false);
                                                                                                                                                            binding.labelSetPointBottom.setLabelText(AppContext.getString(R.string.Set_point_bottom));
                                                                                                                                                            binding.labelSetPointBottom.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The set-point depth row uses a depth picker whose
                                                                                                                                                            // upper limit follows the edit dive's maximum depth,
                                                                                                                                                            // worked out in showPicker.
                                                                                                                                                            binding.labelDepthForSP16.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelDepthForSP16.setTopLine(true);
                                                                                                                                                            binding.labelDepthForSP16.setBottomLine(false);
                                                                                                                                                            binding.labelDepthForSP16.setLabelText(AppContext.getString(R.string.Depth_for_sp16));
                                                                                                                                                            binding.labelDepthForSP16.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // This row is a toggle, as are the last-stop and
                                                                                                                                                            // safety-stop rows further down. onLabelClicked acts
                                                                                                                                                            // only on labelValue rows, so toggles never open the
                                                                                                                                                            // picker. Their changes go to onLabelToggled, which
                                                                                                                                                            // writes the flag and redraws the rows.
                                                                                                                                                            binding.labelBailoutOnOC.setType(LabelType.toggle);
                                                                                                                                                            binding.labelBailoutOnOC.setTopLine(true);
                                                                                                                                                            binding.labelBailoutOnOC.setBottomLine(false);
                                                                                                                                                            binding.labelBailoutOnOC.setLabelText(AppContext.getString(R.string.Bailout_on_OC));
                                                                                                                                                            binding.labelBailoutOnOC.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The bailout RMV row is edited in the user's volume
                                                                                                                                                            // unit. showPicker converts the stored value for
                                                                                                                                                            // display and onPickerChanged reads it back through
                                                                                                                                                            // getRmvRate.
                                                                                                                                                            binding.labelBailoutRMV.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelBailoutRMV.setTopLine(true);
                                                                                                                                                            binding.labelBailoutRMV.setBottomLine(false);
                                                                                                                                                            binding.labelBailoutRMV.setLabelText(AppContext.getString(R.string.Bailout_RMV));
                                                                                                                                                            binding.labelBailoutRMV.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The bailout gradient-factor rows hold fractions
                                                                                                                                                            // but are shown and picked as whole percents, with
                                                                                                                                                            // minimum picker values of 10 and 40.
                                                                                                                                                            binding.labelBailoutGFLow.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelBailoutGFLow.setTopLine(true);
                                                                                                                                                            binding.labelBailoutGFLow.setBottomLine(false);
                                                                                                                                                            binding.labelBailoutGFLow.setLabelText(AppContext.getString(R.string.Bailout_GFLow));
                                                                                                                                                            binding.labelBailoutGFLow.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            binding.labelBailoutGFHigh.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelBailoutGFHigh.setTopLine(true);
                                                                                                                                                            binding.labelBailoutGFHigh.setBottomLine(false);
                                                                                                                                                            binding.labelBailoutGFHigh.setLabelText(AppContext.getString(R.string.Bailout_GFHigh));
                                                                                                                                                            binding.labelBailoutGFHigh.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The bailout max ppO2 caption gets the same O2
                                                                                                                                                            // substitution as the other ppO2 captions below it.
                                                                                                                                                            // Its picker selects from the ten ppO2Levels
                                                                                                                                                            // entries.
                                                                                                                                                            binding.labelMaxPpO2Bailout.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelMaxPpO2Bailout.setTopLine(true);
                                                                                                                                                            binding.labelMaxPpO2Bailout.setBottomLine(false);
                                                                                                                                                            // StringsKt.replace with ignoreCase false swaps each
                                                                                                                                                            // exact-case "O2" in the caption for the subscript
                                                                                                                                                            // form, so "ppO2" reads "ppO₂". A lower-case "o2" is
                                                                                                                                                            // left as it is.
                                                                                                                                                            binding.labelMaxPpO2Bailout.setLabelText(StringsKt.replace(AppContext.getString(R.string.max_ppo2_bailout), "O2", "O₂", false));
                                                                                                                                                            binding.labelMaxPpO2Bailout.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The diluent max ppO2 row is the last of the
                                                                                                                                                            // rebreather-only rows whose visibility follows
                                                                                                                                                            // closedCircuit in updateLabels.
                                                                                                                                                            binding.labelMaxPpO2Diluent.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelMaxPpO2Diluent.setTopLine(true);
                                                                                                                                                            binding.labelMaxPpO2Diluent.setBottomLine(false);
                                                                                                                                                            binding.labelMaxPpO2Diluent.setLabelText(StringsKt.replace(AppContext.getString(R.string.max_ppo2_diluent), "O2", "O₂", false));
                                                                                                                                                            binding.labelMaxPpO2Diluent.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The model row shows g3_2.i of the selected
                                                                                                                                                            // DecoAlgorithm. showPicker lists the same two
                                                                                                                                                            // algorithms in the same order, so index 0 and 1 map
                                                                                                                                                            // the same way both there and in onPickerChanged.
                                                                                                                                                            binding.labelBuhlmannModel.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelBuhlmannModel.setTopLine(false);
                                                                                                                                                            binding.labelBuhlmannModel.setBottomLine(false);
                                                                                                                                                            binding.labelBuhlmannModel.setLabelText(AppContext.getString(R.string.Model));
                                                                                                                                                            binding.labelBuhlmannModel.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The Buhlmann gradient-factor rows use the same
                                                                                                                                                            // percent pickers and the same 10 and 40 minimums as
                                                                                                                                                            // the bailout rows. They store through
                                                                                                                                                            // buhlmann.setGfLow and setGfHigh instead of plain
                                                                                                                                                            // field writes.
                                                                                                                                                            binding.labelBuhlmannGFLow.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelBuhlmannGFLow.setTopLine(true);
                                                                                                                                                            binding.labelBuhlmannGFLow.setBottomLine(false);
                                                                                                                                                            binding.labelBuhlmannGFLow.setLabelText(AppContext.getString(R.string.GF_Low));
                                                                                                                                                            binding.labelBuhlmannGFLow.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            binding.labelBuhlmannGFHigh.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelBuhlmannGFHigh.setTopLine(true);
                                                                                                                                                            binding.labelBuhlmannGFHigh.setBottomLine(false);
                                                                                                                                                            binding.labelBuhlmannGFHigh.setLabelText(AppContext.getString(R.string.GF_High));
                                                                                                                                                            binding.labelBuhlmannGFHigh.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The bottom and deco max ppO2 rows pick from the
                                                                                                                                                            // short list, ppO2ShortLevels, with seven entries
                                                                                                                                                            // checked in showPicker. updateLabels shows these
                                                                                                                                                            // two rows only when the edit dive's type is
                                                                                                                                                            // openCircuit.
                                                                                                                                                            binding.labelMaxppO2Bottom.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelMaxppO2Bottom.setTopLine(false);
                                                                                                                                                            binding.labelMaxppO2Bottom.setBottomLine(false);
                                                                                                                                                            binding.labelMaxppO2Bottom.setLabelText(StringsKt.replace(AppContext.getString(R.string.max_ppo2_bottom), "O2", "O₂", false));
                                                                                                                                                            binding.labelMaxppO2Bottom.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The deco max ppO2 row shares the bottom row's
                                                                                                                                                            // short list and visibility rule, and it keeps its
                                                                                                                                                            // top line on.
                                                                                                                                                            binding.labelMaxppO2Deco.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelMaxppO2Deco.setTopLine(true);
                                                                                                                                                            binding.labelMaxppO2Deco.setBottomLine(false);
                                                                                                                                                            binding.labelMaxppO2Deco.setLabelText(StringsKt.replace(AppContext.getString(R.string.max_ppo2_deco), "O2", "O₂", false));
                                                                                                                                                            binding.labelMaxppO2Deco.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The RMV rows are hidden in updateLabels for
                                                                                                                                                            // closed-circuit rebreather dives and shown for any
                                                                                                                                                            // other type. Their litre limit in the picker is 45,
                                                                                                                                                            // half of the bailout RMV limit of 90.
                                                                                                                                                            binding.labelRMVBottom.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelRMVBottom.setTopLine(false);
                                                                                                                                                            binding.labelRMVBottom.setBottomLine(false);
                                                                                                                                                            binding.labelRMVBottom.setLabelText(AppContext.getString(R.string.RMV_bottom));
                                                                                                                                                            binding.labelRMVBottom.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The deco RMV row uses the same picker setup and
                                                                                                                                                            // conversion as the bottom RMV row, and writes
                                                                                                                                                            // rmvDeco instead of rmvBottom.
                                                                                                                                                            binding.labelRMVDeco.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelRMVDeco.setTopLine(true);
                                                                                                                                                            binding.labelRMVDeco.setBottomLine(false);
                                                                                                                                                            binding.labelRMVDeco.setLabelText(AppContext.getString(R.string.RMV_deco));
                                                                                                                                                            binding.labelRMVDeco.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The FO2 limit row is stored as a fraction and
                                                                                                                                                            // edited as a percent from 10 to 99. For example,
                                                                                                                                                            // 0.5 shows as 50 and a pick of 36 is stored as
                                                                                                                                                            // 0.36.
                                                                                                                                                            binding.labelDecoIfFO2.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelDecoIfFO2.setTopLine(true);
                                                                                                                                                            binding.labelDecoIfFO2.setBottomLine(false);
                                                                                                                                                            binding.labelDecoIfFO2.setLabelText(StringsKt.replace(AppContext.getString(R.string.Deco_if_FO2), "O2", "O₂", false));
                                                                                                                                                            binding.labelDecoIfFO2.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The switch-gas-time row is edited in whole minutes
                                                                                                                                                            // from 1 to 99 with two digits, and is read back
                                                                                                                                                            // through getTimeMinutes.
                                                                                                                                                            binding.labelSwitchGasTime.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelSwitchGasTime.setTopLine(true);
                                                                                                                                                            binding.labelSwitchGasTime.setBottomLine(false);
                                                                                                                                                            binding.labelSwitchGasTime.setLabelText(AppContext.getString(R.string.Switch_gas_time));
                                                                                                                                                            binding.labelSwitchGasTime.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The ascent and descent rows share one picker setup
                                                                                                                                                            // in showPicker: 1 to 30 with two digits in metric,
                                                                                                                                                            // or 1 to 100 with three digits otherwise, and the
                                                                                                                                                            // rate unit as a suffix.
                                                                                                                                                            binding.labelAscentRate.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelAscentRate.setTopLine(false);
                                                                                                                                                            binding.labelAscentRate.setBottomLine(false);
                                                                                                                                                            binding.labelAscentRate.setLabelText(AppContext.getString(R.string.Ascent_rate));
                                                                                                                                                            binding.labelAscentRate.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The descent row reads back through getAscentRate,
                                                                                                                                                            // the same getter as the ascent row, since both use
                                                                                                                                                            // the same number picker setup.
                                                                                                                                                            binding.labelDescentRate.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelDescentRate.setTopLine(true);
                                                                                                                                                            binding.labelDescentRate.setBottomLine(false);
                                                                                                                                                            binding.labelDescentRate.setLabelText(AppContext.getString(R.string.Descent_rate));
                                                                                                                                                            binding.labelDescentRate.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The last-stop caption depends on the unit system
                                                                                                                                                            // at construction time. updateLabels derives it
                                                                                                                                                            // again on every refresh, so a later change of units
                                                                                                                                                            // shows after the next update.
                                                                                                                                                            binding.labelLastStop.setType(LabelType.toggle);
                                                                                                                                                            binding.labelLastStop.setTopLine(false);
                                                                                                                                                            binding.labelLastStop.setBottomLine(false);
                                                                                                                                                            // AppState.isMetricUnits chooses between the two
                                                                                                                                                            // resource strings here, just as it does in
                                                                                                                                                            // updateLabels.
                                                                                                                                                            binding.labelLastStop.setLabelText(AppContext.getString(AppState.isMetricUnits() ? R.string.Last_stop_at_6m : R.string.Last_stop_at_20ft));
                                                                                                                                                            binding.labelLastStop.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The safety-stop toggle decides whether the stop
                                                                                                                                                            // time and stop depth rows below it are shown. While
                                                                                                                                                            // it is off, updateLabels hides both and leaves
                                                                                                                                                            // their value text untouched.
                                                                                                                                                            binding.labelAddSafetyStop.setType(LabelType.toggle);
                                                                                                                                                            binding.labelAddSafetyStop.setTopLine(true);
                                                                                                                                                            binding.labelAddSafetyStop.setBottomLine(false);
                                                                                                                                                            binding.labelAddSafetyStop.setLabelText(AppContext.getString(R.string.Add_safety_stop));
                                                                                                                                                            binding.labelAddSafetyStop.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The stop time row is stored in minutes; showPicker
                                                                                                                                                            // casts it to int, so any fraction is dropped before
                                                                                                                                                            // the picker shows it.
                                                                                                                                                            binding.labelStopTime.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelStopTime.setTopLine(true);
                                                                                                                                                            binding.labelStopTime.setBottomLine(false);
                                                                                                                                                            binding.labelStopTime.setLabelText(AppContext.getString(R.string.Stop_time));
                                                                                                                                                            binding.labelStopTime.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The stop depth is picked as 1 to 6 in metric or 1
                                                                                                                                                            // to 20 otherwise, and is read back through
                                                                                                                                                            // getDepth.
                                                                                                                                                            binding.labelStopDepth.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelStopDepth.setTopLine(true);
                                                                                                                                                            binding.labelStopDepth.setBottomLine(false);
                                                                                                                                                            binding.labelStopDepth.setLabelText(AppContext.getString(R.string.Stop_depth));
                                                                                                                                                            binding.labelStopDepth.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The altitude row is edited with the depth picker
                                                                                                                                                            // type, four digits and a range of 0 to 9999, so
                                                                                                                                                            // onPickerChanged reads it back through getDepth
                                                                                                                                                            // like the depth rows.
                                                                                                                                                            binding.labelAltitude.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelAltitude.setTopLine(false);
                                                                                                                                                            binding.labelAltitude.setBottomLine(false);
                                                                                                                                                            binding.labelAltitude.setLabelText(AppContext.getString(R.string.Altitude));
                                                                                                                                                            binding.labelAltitude.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The pressure row only displays a value. It is
                                                                                                                                                            // never registered as a listener, and updateLabels
                                                                                                                                                            // fills it from the surface pressure of the edit
                                                                                                                                                            // dive's environment.
                                                                                                                                                            binding.labelPressure.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelPressure.setTopLine(true);
                                                                                                                                                            binding.labelPressure.setBottomLine(false);
                                                                                                                                                            // The pressure row and the density row share the
                                                                                                                                                            // main font and the lightText value colour. That
                                                                                                                                                            // colour is what keeps onLabelClicked from opening
                                                                                                                                                            // the picker for them.
                                                                                                                                                            Typeface mainFont = TextStyles.mainFont;
                                                                                                                                                            // The value font and colour are set before the
                                                                                                                                                            // caption; both stay fixed, because updateLabels
                                                                                                                                                            // only changes the value text.
                                                                                                                                                            binding.labelPressure.setValueFont(mainFont);
                                                                                                                                                            binding.labelPressure.setValueColor(AppContext.getColor(R.color.lightText));
                                                                                                                                                            binding.labelPressure.setLabelText(AppContext.getString(R.string.Pressure));
                                                                                                                                                            binding.labelPressure.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The water-type row picks from
                                                                                                                                                            // WaterDensity.waterTypeLabels. Its order must match
                                                                                                                                                            // the index mapping in showPicker and
                                                                                                                                                            // onPickerChanged: 0 is EN13319, 1 is fresh and 2 is
                                                                                                                                                            // salt.
                                                                                                                                                            binding.labelWaterType.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelWaterType.setTopLine(true);
                                                                                                                                                            binding.labelWaterType.setBottomLine(false);
                                                                                                                                                            binding.labelWaterType.setLabelText(AppContext.getString(R.string.Water_type));
                                                                                                                                                            binding.labelWaterType.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // The density row only displays a value, like the
                                                                                                                                                            // pressure row. It has no listener, and updateLabels
                                                                                                                                                            // writes the truncated density of the edit dive's
                                                                                                                                                            // water model.
                                                                                                                                                            binding.labelDensity.setType(LabelType.labelValue);
                                                                                                                                                            binding.labelDensity.setTopLine(true);
                                                                                                                                                            binding.labelDensity.setBottomLine(false);
                                                                                                                                                            binding.labelDensity.setValueFont(mainFont);
                                                                                                                                                            binding.labelDensity.setValueColor(AppContext.getColor(R.color.lightText));
                                                                                                                                                            binding.labelDensity.setLabelText(AppContext.getString(R.string.Density));
                                                                                                                                                            binding.labelDensity.setLabelFontSize(TextStyles.textSizeCaption);

                                                                                                                                                            // Registers this panel as the listener of every
                                                                                                                                                            // interactive row. Four rows are left out:
                                                                                                                                                            // repetitive-dive info, previous-dive details,
                                                                                                                                                            // pressure and density, so none of them gets a
                                                                                                                                                            // listener here.
                                                                                                                                                            binding.labelSurfaceInterval.setListener(this);
                                                                                                                                                            binding.labelPreviousDive.setListener(this);
                                                                                                                                                            binding.labelDiveType.setListener(this);
                                                                                                                                                            binding.labelSetPointDescent.setListener(this);
                                                                                                                                                            binding.labelSetPointBottom.setListener(this);
                                                                                                                                                            binding.labelDepthForSP16.setListener(this);
                                                                                                                                                            binding.labelBailoutOnOC.setListener(this);
                                                                                                                                                            binding.labelBailoutRMV.setListener(this);
                                                                                                                                                            binding.labelBailoutGFLow.setListener(this);
                                                                                                                                                            binding.labelBailoutGFHigh.setListener(this);
                                                                                                                                                            binding.labelMaxPpO2Bailout.setListener(this);
                                                                                                                                                            binding.labelMaxPpO2Diluent.setListener(this);
                                                                                                                                                            binding.labelBuhlmannModel.setListener(this);
                                                                                                                                                            binding.labelBuhlmannGFLow.setListener(this);
                                                                                                                                                            binding.labelBuhlmannGFHigh.setListener(this);
                                                                                                                                                            binding.labelMaxppO2Bottom.setListener(this);
                                                                                                                                                            binding.labelMaxppO2Deco.setListener(this);
                                                                                                                                                            binding.labelRMVBottom.setListener(this);
                                                                                                                                                            binding.labelRMVDeco.setListener(this);
                                                                                                                                                            binding.labelDecoIfFO2.setListener(this);
                                                                                                                                                            binding.labelSwitchGasTime.setListener(this);
                                                                                                                                                            binding.labelAscentRate.setListener(this);
                                                                                                                                                            binding.labelDescentRate.setListener(this);
                                                                                                                                                            binding.labelLastStop.setListener(this);
                                                                                                                                                            binding.labelAddSafetyStop.setListener(this);
                                                                                                                                                            binding.labelStopTime.setListener(this);
                                                                                                                                                            binding.labelStopDepth.setListener(this);
                                                                                                                                                            binding.labelAltitude.setListener(this);
                                                                                                                                                            binding.labelWaterType.setListener(this);
                                                                                                                                                            // The picker container starts hidden. showPicker
                                                                                                                                                            // makes it visible, and resetLabelAlpha hides it
                                                                                                                                                            // again when the selection is cleared.
                                                                                                                                                            binding.contentLayout.setVisibility(View.GONE);
                                                                                                                                                            // Each change in the picker calls onPickerChanged on
                                                                                                                                                            // this panel, which does nothing while no row is
                                                                                                                                                            // selected.
                                                                                                                                                            binding.pickerView.setListener(this);
                                                                                                                                                            // Opens the list scrolled to its first row.
                                                                                                                                                            binding.scrollView.scrollTo(0, 0);

                                                                                                                                                            // editView is always null at this point, so this
                                                                                                                                                            // call returns at once. The rows are first filled
                                                                                                                                                            // when the owner calls updateLabels after
                                                                                                                                                            // setEditView.
                                                                                                                                                            updateLabels();
                                                                                                                                                            // Returning here skips the throw below, which is
                                                                                                                                                            // reached only when some lookup came back null.
                                                                                                                                                            return;
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the id left in i into its full resource name, so the message names
        // the exact missing view and not just a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * The inverse of showPicker. It hides the picker, restores the back and "next" toolbar
     * buttons, and returns every DBLabel child of rootLayout to full opacity. onLabelClicked
     * calls this before clearing selectedLabel.
     */
    public final void resetLabelAlpha() {
        // Hiding the container first means the picker disappears before the toolbar and row alpha
        // are restored.
        binding.contentLayout.setVisibility(View.GONE);
        // Undoes showPicker's toolbar changes: the back button is made visible and enabled again,
        // and the buttons go back to the single next button in place of done.
        AppState.getMainActivity().getToolbar().topBar.backButton.setVisibility(View.VISIBLE);
        AppState.getMainActivity().getToolbar().setBackButton(true);
        AppState.getMainActivity().getToolbar().setButtons(CollectionUtils.asList(new ButtonType[]{ButtonType.next}));
        // Only direct children of rootLayout are visited, and only those that are DBLabel get
        // alpha 1. Any other view keeps its current alpha.
        LinearLayout root = binding.rootLayout;
        for (Iterator<View> iterator = ViewIterables.children(root).iterator(); iterator.hasNext();) {
            View view = iterator.next();
            if (view instanceof DBLabel) {
                ((DBLabel) view).setAlpha(1f);
            }
        }
    }

    /**
     * Opens the picker for selectedLabel. It shows the container, hides the back button, sets the
     * toolbar to a single done button, and then loads the range and current value for the selected
     * row. The container and toolbar change before the null check, so a call with no selection
     * shows the picker panel without loading any setting.
     */
    public final void showPicker() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the back button's space in the toolbar while the picker
        // is open, and setBackButton(false) turns it off as well.
        AppState.getMainActivity().getToolbar().topBar.backButton.setVisibility(View.INVISIBLE);
        AppState.getMainActivity().getToolbar().setBackButton(false);
        AppState.getMainActivity().getToolbar().setButtons(CollectionUtils.asList(new ButtonType[]{ButtonType.done}));

        // From here on the method needs a selected row. With none, the picker keeps whatever type
        // and values it last had.
        DBLabel label = selectedLabel;
        if (label == null) {
            return;
        }

        // The selected row's caption becomes the picker prefix, in normal text with the selected
        // value in large text. The previous-dive branch clears the prefix and drops the selected
        // size to normal, because its list entries are full dive names.
        binding.pickerView.setPrefix(label.getLabelText());
        binding.pickerView.setTextSizePrefix(TextStyles.textSizeNormal);
        binding.pickerView.setTextSizeSelected(TextStyles.textSizeLarge);

        // The surface interval is edited in hh:mm form over 1 to 4320 minutes. The stored value is
        // cast to int, so any fraction of a minute is dropped before the picker shows it.
        if (Objects.equals(selectedLabel, binding.labelSurfaceInterval)) {
            binding.pickerView.setType(PickerType.hhmm);
            binding.pickerView.setMinValue(1);
            binding.pickerView.setMaxValue(4320);
            binding.pickerView.setValue((int) androidx.fragment.app.a0_2.o(this).surfaceInterval);
        } else if (Objects.equals(selectedLabel, binding.labelPreviousDive) || Objects.equals(selectedLabel, binding.labelPreviousDiveDetails)) {
            binding.pickerView.setType(PickerType.list);
            ArrayList<String> dives = new ArrayList<>();
            // Each list entry is "name (description)" of the saved dive at the same position in
            // AppState.getDives. List index i therefore maps back to dive i in onPickerChanged.
            if (AppState.getDives().size() > 0) {
                for (Dive d : (ArrayList<Dive>) AppState.getDives()) {
                    dives.add(String.format("%s (%s)", d.getName(), d.describe()));
                }

                // The preselected entry comes from tableOrderIndex of the current previous dive,
                // which onPickerChanged sets to the picked position. Without a previous dive the
                // first entry is preselected.
                int selectedIndex = 0;
                if (androidx.fragment.app.a0_2.o(this).oldDive != null) {
                    Dive dive = androidx.fragment.app.a0_2.o(this).oldDive;
                    selectedIndex = dive.tableOrderIndex;
                }

                // A stored index outside the list falls back to the first entry. For example, with
                // three saved dives and a stored index of 5, selectedIndex becomes 0; a negative
                // index also becomes 0.
                if (selectedIndex < 0 || selectedIndex >= AppState.getDives().size()) {
                    selectedIndex = 0;
                }

                binding.pickerView.setPrefix("");
                binding.pickerView.setTextSizeSelected(TextStyles.textSizeNormal);
                binding.pickerView.setListValues(dives.toArray(new Object[0]));
                binding.pickerView.setSelectedListIndex(selectedIndex);
                // Opening the list already records the preselected dive: the edit dive's oldDive
                // becomes a new Dive built from the saved dive's JSON, even if the user never
                // moves the picker. The two value texts below are then read from
                // a0_2.o(this).oldDive.
                Dive dive1 = getEditView().getDive();
                dive1.oldDive = new Dive(((Dive) AppState.getDives().get(selectedIndex)).toJson());
                binding.labelPreviousDive.setValueText(androidx.fragment.app.a0_2.o(this).oldDive.getName());
                binding.labelPreviousDiveDetails.setValueText(androidx.fragment.app.a0_2.o(this).oldDive.describe());
            } else {
                binding.pickerView.setListValues(dives.toArray(new Object[0]));
                binding.pickerView.setSelectedListIndex(0);
            }
        } else if (Objects.equals(selectedLabel, binding.labelDiveType)) {
            // There are two fixed entries: open circuit at index 0 and closed-circuit rebreather
            // at 1. Any stored type other than openCircuit preselects 1, and onPickerChanged maps
            // the indexes back the same way.
            binding.pickerView.setType(PickerType.list);
            binding.pickerView.setListValues(new Object[]{l3_2.o(DiveType.openCircuit), l3_2.o(DiveType.closedCircuitRebreather)});
            binding.pickerView.setSelectedListIndex(androidx.fragment.app.a0_2.o(this).diveType != DiveType.openCircuit ? 1 : 0);
        } else if (Objects.equals(selectedLabel, binding.labelSetPointDescent)) {
            // Set-point lists pair DiveSettings.getPpO2Labels with ppO2Levels by index. The loop
            // compares the first ten levels with the stored set point using exact double equality.
            // With no match the picker keeps the index it had, and with several matches the last
            // one wins.
            binding.pickerView.setType(PickerType.list);
            binding.pickerView.setListValues(DiveSettings.getPpO2Labels().toArray());
            Double[] levels = DiveSettings.ppO2Levels;
            for (int index = 0; index < 10; index++) {
                if (androidx.fragment.app.a0_2.o(this).setPointDescent == levels[index].doubleValue()) {
                    binding.pickerView.setSelectedListIndex(index);
                }
            }
        } else if (Objects.equals(selectedLabel, binding.labelSetPointBottom)) {
            // The same exact-match lookup as the descent set point, run against setPointBottom
            // over the same ten levels.
            binding.pickerView.setType(PickerType.list);
            binding.pickerView.setListValues(DiveSettings.getPpO2Labels().toArray());
            Double[] levels = DiveSettings.ppO2Levels;
            for (int index = 0; index < 10; index++) {
                if (androidx.fragment.app.a0_2.o(this).setPointBottom == levels[index].doubleValue()) {
                    binding.pickerView.setSelectedListIndex(index);
                }
            }
        } else if (Objects.equals(selectedLabel, binding.labelDepthForSP16)) {
            // The depth range runs from 0 to the edit dive's maximum depth in the user's units. A
            // maximum depth whose int value is 0 falls back to 10 in metric or 30 otherwise; for
            // example, 0.7 truncates to 0 and takes the fallback.
            binding.pickerView.setType(PickerType.depth);
            binding.pickerView.setMinValue(0);
            Dive dive1 = getEditView().getDive();
            if ((int) dive1.getMaxDepth() == 0) {
                binding.pickerView.setMaxValue(AppState.isMetricUnits() ? 10 : 30);
            } else {
                // 3.28084 converts metres to feet
                binding.pickerView.setMaxValue((int) (AppState.isMetricUnits() ? getEditView().getDive().getMaxDepth() : l3_2.L(getEditView().getDive().getMaxDepth() * 3.28084, 0)));
            }

            // The stored setPoint16Depth goes through the same metric-or-feet choice as the
            // maximum above, then is cast to int for the picker. onPickerChanged stores the picked
            // value back through getDepth.
            binding.pickerView.setValue((int) (AppState.isMetricUnits() ? androidx.fragment.app.a0_2.o(this).setPoint16Depth : l3_2.L(androidx.fragment.app.a0_2.o(this).setPoint16Depth * 3.28084, 0)));
        } else if (Objects.equals(selectedLabel, binding.labelBailoutRMV)) {
            // Litres get two digits up to 90, other units three digits up to 999. In non-litre
            // units a stored 20 becomes 20 × 0.0353146667 × 100 = 70.6, which the int cast turns
            // into 70.
            binding.pickerView.setType(PickerType.number);
            binding.pickerView.setDigits(AppState.isLitersUnits() ? 2 : 3);
            binding.pickerView.setMinValue(1);
            binding.pickerView.setMaxValue(AppState.isLitersUnits() ? 90 : 999);
            // litres are shown as hundredths of a cubic foot otherwise
            binding.pickerView.setValue((int) (AppState.isLitersUnits() ? androidx.fragment.app.a0_2.o(this).bailoutRmv : androidx.fragment.app.a0_2.o(this).bailoutRmv * 0.0353146667 * 100));
            binding.pickerView.setSuffix(AppState.getRmvUnit());
        } else if (Objects.equals(selectedLabel, binding.labelBailoutGFLow)) {
            // Gradient factors are stored as fractions and picked as whole percents: 0.35 × 100
            // rounds to 35. The minimum (int)(0.1 × 100) evaluates to 10.
            binding.pickerView.setType(PickerType.percent);
            binding.pickerView.setMinValue((int) (0.1 * 100));
            Dive dive1 = getEditView().getDive();
            binding.pickerView.setValue((int) Math.round(dive1.getBailoutGfLow() * 100));
        } else if (Objects.equals(selectedLabel, binding.labelBailoutGFHigh)) {
            // The same percent picker as bailout GF low, with a minimum of (int)(0.4 × 100), which
            // is 40, and the value read from getBailoutGfHigh.
            binding.pickerView.setType(PickerType.percent);
            binding.pickerView.setMinValue((int) (0.4 * 100));
            Dive dive1 = getEditView().getDive();
            binding.pickerView.setValue((int) Math.round(dive1.getBailoutGfHigh() * 100));
        } else if (Objects.equals(selectedLabel, binding.labelMaxPpO2Bailout)) {
            // The bailout max ppO2 uses the same ten-level exact-match lookup as the set points,
            // against maxPpO2Bailout.
            binding.pickerView.setType(PickerType.list);
            binding.pickerView.setListValues(DiveSettings.getPpO2Labels().toArray());
            Double[] levels = DiveSettings.ppO2Levels;
            for (int index = 0; index < 10; index++) {
                if (androidx.fragment.app.a0_2.o(this).maxPpO2Bailout == levels[index].doubleValue()) {
                    binding.pickerView.setSelectedListIndex(index);
                }
            }
        } else if (Objects.equals(selectedLabel, binding.labelMaxPpO2Diluent)) {
            // The diluent max ppO2 uses the same ten-level lookup again, against maxPpO2Diluent.
            binding.pickerView.setType(PickerType.list);
            binding.pickerView.setListValues(DiveSettings.getPpO2Labels().toArray());
            Double[] levels = DiveSettings.ppO2Levels;
            for (int index = 0; index < 10; index++) {
                if (androidx.fragment.app.a0_2.o(this).maxPpO2Diluent == levels[index].doubleValue()) {
                    binding.pickerView.setSelectedListIndex(index);
                }
            }
        } else if (Objects.equals(selectedLabel, binding.labelBuhlmannModel)) {
            // The two entries come from g3_2.i of each algorithm, ZH_L16_B_GF at index 0 and
            // ZH_L16_C_GF at 1. Any stored model other than ZH_L16_B_GF preselects 1.
            binding.pickerView.setType(PickerType.list);
            binding.pickerView.setListValues(new Object[]{g3_2.i(DecoAlgorithm.ZH_L16_B_GF), g3_2.i(DecoAlgorithm.ZH_L16_C_GF)});
            binding.pickerView.setSelectedListIndex(androidx.fragment.app.a0_2.o(this).buhlmann.model != DecoAlgorithm.ZH_L16_B_GF ? 1 : 0);
        } else if (Objects.equals(selectedLabel, binding.labelBuhlmannGFLow)) {
            // The Buhlmann gradient factors come from buhlmann.gfLow and gfHigh through
            // a0_2.o(this), with the same minimums and rounding as the bailout rows; for example,
            // 0.3 shows as 30.
            binding.pickerView.setType(PickerType.percent);
            binding.pickerView.setMinValue((int) (0.1 * 100));
            binding.pickerView.setValue((int) Math.round(androidx.fragment.app.a0_2.o(this).buhlmann.gfLow * 100));
        } else if (Objects.equals(selectedLabel, binding.labelBuhlmannGFHigh)) {
            binding.pickerView.setType(PickerType.percent);
            binding.pickerView.setMinValue((int) (0.4 * 100));
            binding.pickerView.setValue((int) Math.round(androidx.fragment.app.a0_2.o(this).buhlmann.gfHigh * 100));
        } else if (Objects.equals(selectedLabel, binding.labelMaxppO2Bottom)) {
            // The bottom and deco limits use the short lists, getPpO2ShortLabels with
            // ppO2ShortLevels, and the loop checks only the first seven levels. The no-match and
            // last-match rules are the same as for the ten-level lists.
            binding.pickerView.setType(PickerType.list);
            binding.pickerView.setListValues(DiveSettings.getPpO2ShortLabels().toArray());
            Double[] levels = DiveSettings.ppO2ShortLevels;
            for (int index = 0; index < 7; index++) {
                if (androidx.fragment.app.a0_2.o(this).maxPpO2Bottom == levels[index].doubleValue()) {
                    binding.pickerView.setSelectedListIndex(index);
                }
            }
        } else if (Objects.equals(selectedLabel, binding.labelMaxppO2Deco)) {
            // The same seven-level lookup as the bottom limit, against maxPpO2Deco.
            binding.pickerView.setType(PickerType.list);
            binding.pickerView.setListValues(DiveSettings.getPpO2ShortLabels().toArray());
            Double[] levels = DiveSettings.ppO2ShortLevels;
            for (int index = 0; index < 7; index++) {
                if (androidx.fragment.app.a0_2.o(this).maxPpO2Deco == levels[index].doubleValue()) {
                    binding.pickerView.setSelectedListIndex(index);
                }
            }
        } else if (Objects.equals(selectedLabel, binding.labelRMVBottom)) {
            // RMV bottom allows up to 45 in litres, otherwise three digits up to 999, with the
            // same hundredths conversion as bailout RMV. For example, a stored 15 shows in
            // non-litre units as 15 × 0.0353146667 × 100 = 52.97, cast to 52.
            binding.pickerView.setType(PickerType.rmvRate);
            binding.pickerView.setDigits(AppState.isLitersUnits() ? 2 : 3);
            binding.pickerView.setMinValue(1);
            binding.pickerView.setMaxValue(AppState.isLitersUnits() ? 45 : 999);
            binding.pickerView.setValue((int) (AppState.isLitersUnits() ? androidx.fragment.app.a0_2.o(this).rmvBottom : androidx.fragment.app.a0_2.o(this).rmvBottom * 0.0353146667 * 100));
            binding.pickerView.setSuffix(AppState.getRmvUnit());
        } else if (Objects.equals(selectedLabel, binding.labelRMVDeco)) {
            // RMV deco has the same limits and conversion as RMV bottom and reads rmvDeco.
            binding.pickerView.setType(PickerType.rmvRate);
            binding.pickerView.setDigits(AppState.isLitersUnits() ? 2 : 3);
            binding.pickerView.setMinValue(1);
            binding.pickerView.setMaxValue(AppState.isLitersUnits() ? 45 : 999);
            binding.pickerView.setValue((int) (AppState.isLitersUnits() ? androidx.fragment.app.a0_2.o(this).rmvDeco : androidx.fragment.app.a0_2.o(this).rmvDeco * 0.0353146667 * 100));
            binding.pickerView.setSuffix(AppState.getRmvUnit());
        } else if (Objects.equals(selectedLabel, binding.labelDecoIfFO2)) {
            // The FO2 limit is picked from 10 to 99 percent. A stored 0.5 rounds to 50, and
            // onPickerChanged divides the pick by 100.0 on the way back.
            binding.pickerView.setType(PickerType.percent);
            binding.pickerView.setMinValue(10);
            binding.pickerView.setMaxValue(99);
            binding.pickerView.setValue((int) Math.round(androidx.fragment.app.a0_2.o(this).decoGasFO2Limit * 100));
        } else if (Objects.equals(selectedLabel, binding.labelSwitchGasTime)) {
            // Switch gas time uses whole minutes from 1 to 99 in two digits. The stored value is
            // passed to the picker without conversion.
            binding.pickerView.setType(PickerType.minutes);
            binding.pickerView.setDigits(2);
            binding.pickerView.setMinValue(1);
            binding.pickerView.setMaxValue(99);
            binding.pickerView.setValue(androidx.fragment.app.a0_2.o(this).switchGasTime);
        } else if (Objects.equals(selectedLabel, binding.labelAscentRate)) {
            // The ascent rate is kept in metric. For other units it is multiplied by 3.28084 and
            // passed through l3_2.L before the int cast; for example, a stored 9 gives 29.53
            // before that step.
            binding.pickerView.setType(PickerType.number);
            binding.pickerView.setDigits(AppState.isMetricUnits() ? 2 : 3);
            binding.pickerView.setMinValue(1);
            binding.pickerView.setMaxValue(AppState.isMetricUnits() ? 30 : 100);
            binding.pickerView.setValue((int) (AppState.isMetricUnits() ? androidx.fragment.app.a0_2.o(this).ascentRate : l3_2.L(androidx.fragment.app.a0_2.o(this).ascentRate * 3.28084, 0)));
            binding.pickerView.setSuffix(AppState.getRateUnit());
        } else if (Objects.equals(selectedLabel, binding.labelDescentRate)) {
            // The descent rate uses the same limits, conversion and rate-unit suffix as the ascent
            // rate, on the descentRate field.
            binding.pickerView.setType(PickerType.number);
            binding.pickerView.setDigits(AppState.isMetricUnits() ? 2 : 3);
            binding.pickerView.setMinValue(1);
            binding.pickerView.setMaxValue(AppState.isMetricUnits() ? 30 : 100);
            binding.pickerView.setValue((int) (AppState.isMetricUnits() ? androidx.fragment.app.a0_2.o(this).descentRate : l3_2.L(androidx.fragment.app.a0_2.o(this).descentRate * 3.28084, 0)));
            binding.pickerView.setSuffix(AppState.getRateUnit());
        } else if (Objects.equals(selectedLabel, binding.labelStopTime)) {
            // The safety stop length is picked from 1 to 99 minutes, and the cast drops any
            // fraction of the stored value.
            binding.pickerView.setType(PickerType.minutes);
            binding.pickerView.setDigits(2);
            binding.pickerView.setMinValue(1);
            binding.pickerView.setMaxValue(99);
            binding.pickerView.setValue((int) androidx.fragment.app.a0_2.o(this).safetyStopMinutes);
        } else if (Objects.equals(selectedLabel, binding.labelStopDepth)) {
            // The stop depth ranges over 1 to 6 in metric or 1 to 20 otherwise, and the stored
            // metric value is converted as for the other depths.
            binding.pickerView.setType(PickerType.depth);
            binding.pickerView.setMinValue(1);
            binding.pickerView.setMaxValue(AppState.isMetricUnits() ? 6 : 20);
            binding.pickerView.setValue((int) (AppState.isMetricUnits() ? androidx.fragment.app.a0_2.o(this).safetyStopMeters : l3_2.L(androidx.fragment.app.a0_2.o(this).safetyStopMeters * 3.28084, 0)));
        } else if (Objects.equals(selectedLabel, binding.labelAltitude)) {
            // Altitude uses the depth picker with four digits over 0 to 9999. The stored metric
            // altitude is converted the same way as depths for non-metric users.
            binding.pickerView.setType(PickerType.depth);
            binding.pickerView.setDigits(4);
            binding.pickerView.setMinValue(0);
            binding.pickerView.setMaxValue(9999);
            binding.pickerView.setValue((int) (AppState.isMetricUnits() ? androidx.fragment.app.a0_2.o(this).environment.altitude : l3_2.L(androidx.fragment.app.a0_2.o(this).environment.altitude * 3.28084, 0)));
        } else if (Objects.equals(selectedLabel, binding.labelWaterType)) {
            // The water type is preselected from the edit dive's waterType first, then from
            // a0_2.o(this) for fresh and salt. A type that matches none of the three leaves the
            // picker's index unchanged.
            binding.pickerView.setType(PickerType.list);
            binding.pickerView.setListValues(WaterDensity.waterTypeLabels);
            Dive dive1 = getEditView().getDive();
            if (dive1.environment.waterModel.waterType == WaterType.EN13319) {
                binding.pickerView.setSelectedListIndex(0);
            } else if (androidx.fragment.app.a0_2.o(this).environment.waterModel.waterType == WaterType.fresh) {
                binding.pickerView.setSelectedListIndex(1);
            } else if (androidx.fragment.app.a0_2.o(this).environment.waterModel.waterType == WaterType.salt) {
                binding.pickerView.setSelectedListIndex(2);
            }
        }

        // Redraws the picker lines after all the settings above. This also runs when no branch
        // matched the selected row.
        binding.pickerView.updateLines();
    }

    @Override
    public final void onPickerChanged(DBPickerView view) {
        DBLabel label = selectedLabel;
        if (label == null) {
            return;
        }

        if (Objects.equals(label, binding.labelSurfaceInterval)) {
            // getTimeMinutes returns the hh:mm picker value as the minutes that updateLabels later
            // formats back into hh:mm.
            androidx.fragment.app.a0_2.o(this).surfaceInterval = binding.pickerView.getTimeMinutes();
        } else if (Objects.equals(selectedLabel, binding.labelDiveType)) {
            // Index 0 is open circuit and any other index is closed circuit, matching the
            // two-entry list from showPicker. The updateLabels call at the end then shows or hides
            // the rebreather rows for the new type.
            androidx.fragment.app.a0_2.o(this).diveType = binding.pickerView.getSelectedListIndex() == 0 ? DiveType.openCircuit : DiveType.closedCircuitRebreather;
        } else if (Objects.equals(selectedLabel, binding.labelPreviousDive)) {
            // oldDive becomes a new Dive built from the chosen saved dive's JSON rather than the
            // list entry itself. The picked index must be within AppState.getDives, which holds
            // when the list was filled by showPicker.
            androidx.fragment.app.a0_2.o(this).oldDive = new Dive(((Dive) AppState.getDives().get(binding.pickerView.getSelectedListIndex())).toJson());
            Dive previousDive = androidx.fragment.app.a0_2.o(this).oldDive;
            // tableOrderIndex stores the picked position so the next showPicker preselects the
            // same dive.
            previousDive.tableOrderIndex = binding.pickerView.getSelectedListIndex();
            binding.labelPreviousDive.setValueText(androidx.fragment.app.a0_2.o(this).oldDive.getName());
            binding.labelPreviousDiveDetails.setValueText(androidx.fragment.app.a0_2.o(this).oldDive.describe());
        } else if (Objects.equals(selectedLabel, binding.labelSetPointDescent)) {
            // The list index goes straight into ppO2Levels. It is in range because showPicker
            // filled this row's list from getPpO2Labels, the labels that pair with those levels.
            androidx.fragment.app.a0_2.o(this).setPointDescent = DiveSettings.ppO2Levels[binding.pickerView.getSelectedListIndex()];
        } else if (Objects.equals(selectedLabel, binding.labelSetPointBottom)) {
            androidx.fragment.app.a0_2.o(this).setPointBottom = DiveSettings.ppO2Levels[binding.pickerView.getSelectedListIndex()];
        } else if (Objects.equals(selectedLabel, binding.labelDepthForSP16)) {
            // getDepth returns the value picked in the depth picker for the set-point-16 depth.
            androidx.fragment.app.a0_2.o(this).setPoint16Depth = binding.pickerView.getDepth();
        } else if (Objects.equals(selectedLabel, binding.labelBailoutRMV)) {
            // getRmvRate returns the picked RMV in the unit the rest of the dive uses, as shown in
            // the rate picker.
            androidx.fragment.app.a0_2.o(this).bailoutRmv = binding.pickerView.getRmvRate();
        } else if (Objects.equals(selectedLabel, binding.labelBailoutGFLow)) {
            // Percent back to fraction, for example 35 becomes 0.35. Like the other rows it goes to
            // the dive; Done keeps it as the setting.
            double gfLow = binding.pickerView.getValue() / 100.0;
            androidx.fragment.app.a0_2.o(this).bailoutGfLow = gfLow;
        } else if (Objects.equals(selectedLabel, binding.labelBailoutGFHigh)) {
            // Percent back to fraction, for example 85 becomes 0.85.
            double gfHigh = binding.pickerView.getValue() / 100.0;
            androidx.fragment.app.a0_2.o(this).bailoutGfHigh = gfHigh;
        } else if (Objects.equals(selectedLabel, binding.labelMaxPpO2Bailout)) {
            androidx.fragment.app.a0_2.o(this).maxPpO2Bailout = DiveSettings.ppO2Levels[binding.pickerView.getSelectedListIndex()];
        } else if (Objects.equals(selectedLabel, binding.labelMaxPpO2Diluent)) {
            androidx.fragment.app.a0_2.o(this).maxPpO2Diluent = DiveSettings.ppO2Levels[binding.pickerView.getSelectedListIndex()];
        } else if (Objects.equals(selectedLabel, binding.labelBuhlmannModel)) {
            // Only the algorithm on the shared buhlmann object changes; its gradient factors are
            // untouched. Index 0 is ZH_L16_B_GF and any other index is ZH_L16_C_GF.
            BuhlmannModel buhlmann = androidx.fragment.app.a0_2.o(this).buhlmann;
            DecoAlgorithm algorithm = binding.pickerView.getSelectedListIndex() == 0 ? DecoAlgorithm.ZH_L16_B_GF : DecoAlgorithm.ZH_L16_C_GF;
            buhlmann.model = algorithm;
        } else if (Objects.equals(selectedLabel, binding.labelBuhlmannGFLow)) {
            // Buhlmann gradient factors go through setGfLow and setGfHigh on the model, while the
            // bailout values above are plain field writes. A pick of 30 becomes 0.3.
            androidx.fragment.app.a0_2.o(this).buhlmann.setGfLow(binding.pickerView.getValue() / 100.0);
        } else if (Objects.equals(selectedLabel, binding.labelBuhlmannGFHigh)) {
            androidx.fragment.app.a0_2.o(this).buhlmann.setGfHigh(binding.pickerView.getValue() / 100.0);
        } else if (Objects.equals(selectedLabel, binding.labelMaxppO2Bottom)) {
            // The bottom and deco limits index into ppO2ShortLevels, the seven-level array
            // showPicker used for these two rows.
            androidx.fragment.app.a0_2.o(this).maxPpO2Bottom = DiveSettings.ppO2ShortLevels[binding.pickerView.getSelectedListIndex()];
        } else if (Objects.equals(selectedLabel, binding.labelMaxppO2Deco)) {
            androidx.fragment.app.a0_2.o(this).maxPpO2Deco = DiveSettings.ppO2ShortLevels[binding.pickerView.getSelectedListIndex()];
        } else if (Objects.equals(selectedLabel, binding.labelRMVBottom)) {
            androidx.fragment.app.a0_2.o(this).rmvBottom = binding.pickerView.getRmvRate();
        } else if (Objects.equals(selectedLabel, binding.labelRMVDeco)) {
            androidx.fragment.app.a0_2.o(this).rmvDeco = binding.pickerView.getRmvRate();
        } else if (Objects.equals(selectedLabel, binding.labelDecoIfFO2)) {
            // Percent back to fraction, so 36 is stored as 0.36.
            androidx.fragment.app.a0_2.o(this).decoGasFO2Limit = binding.pickerView.getValue() / 100.0;
        } else if (Objects.equals(selectedLabel, binding.labelSwitchGasTime)) {
            androidx.fragment.app.a0_2.o(this).switchGasTime = binding.pickerView.getTimeMinutes();
        } else if (Objects.equals(selectedLabel, binding.labelAscentRate)) {
            // The ascent and descent rows read the same getAscentRate getter, since both use the
            // same number picker setup.
            androidx.fragment.app.a0_2.o(this).ascentRate = binding.pickerView.getAscentRate();
        } else if (Objects.equals(selectedLabel, binding.labelDescentRate)) {
            androidx.fragment.app.a0_2.o(this).descentRate = binding.pickerView.getAscentRate();
        } else if (Objects.equals(selectedLabel, binding.labelStopTime)) {
            androidx.fragment.app.a0_2.o(this).safetyStopMinutes = binding.pickerView.getTimeMinutes();
        } else if (Objects.equals(selectedLabel, binding.labelStopDepth)) {
            androidx.fragment.app.a0_2.o(this).safetyStopMeters = binding.pickerView.getDepth();
        } else if (Objects.equals(selectedLabel, binding.labelAltitude)) {
            // Altitude reads getDepth because its row uses the depth picker type.
            androidx.fragment.app.a0_2.o(this).environment.altitude = binding.pickerView.getDepth();
        } else if (Objects.equals(selectedLabel, binding.labelWaterType)) {
            // Index 0 is EN13319, 1 is fresh and 2 is salt, the same order showPicker uses. Any
            // other index leaves the water type as it was.
            if (binding.pickerView.getSelectedListIndex() == 0) {
                androidx.fragment.app.a0_2.o(this).environment.waterModel.waterType = WaterType.EN13319;
            } else if (binding.pickerView.getSelectedListIndex() == 1) {
                androidx.fragment.app.a0_2.o(this).environment.waterModel.waterType = WaterType.fresh;
            } else if (binding.pickerView.getSelectedListIndex() == 2) {
                androidx.fragment.app.a0_2.o(this).environment.waterModel.waterType = WaterType.salt;
            }
        }

        // Redraws after every change, so dependent rows show or hide at once, such as the
        // rebreather rows after a dive-type change or the previous-dive row once the surface
        // interval reaches 720.
        updateLabels();
    }

    @Override
    public final void onLabelClicked(DBLabel sender) {
        // Only labelValue rows act. Toggles and plain captions do nothing here; toggles report
        // through onLabelToggled.
        if (sender.getType() == LabelType.labelValue) {
            // Editability is decided by colour: the row's value colour must equal R.color.text as
            // resolved through ColorResolver with AppContext.context. When the context is null the
            // comparison uses -1 instead, so a row then opens the picker only if its value colour
            // is -1.
            int valueColor = sender.getValueColor();
            Context context = AppContext.context;
            Integer textColor;
            if (context != null) {
                textColor = ColorResolver.getColor(context, R.color.text);
            } else {
                textColor = null;
            }
            // only labels showing an editable value open the picker
            if (valueColor == (textColor != null ? textColor.intValue() : -1)) {
                DBLabel label = selectedLabel;
                float alpha;
                // The first tap on a row, or a tap on a different row, selects it, opens the
                // picker and dims every row to 0.3. A tap on the row that is already selected
                // closes the picker, clears the selection and restores full opacity.
                if (label == null || !Objects.equals(sender, label)) {
                    selectedLabel = sender;
                    showPicker();
                    alpha = 0.3f;
                } else {
                    resetLabelAlpha();
                    selectedLabel = null;
                    alpha = 1.0f;
                }

                // Alpha is applied to the direct DBLabel children of rootLayout, and then the
                // tapped row is set back to 1. While the picker is open the chosen row stays
                // bright among dimmed rows. When deselecting, this loop repeats resetLabelAlpha's
                // work with alpha 1.
                LinearLayout root = binding.rootLayout;
                for (Iterator<View> iterator = ViewIterables.children(root).iterator(); iterator.hasNext();) {
                    View view = iterator.next();
                    if (view instanceof DBLabel) {
                        ((DBLabel) view).setAlpha(alpha);
                    }
                }

                sender.setAlpha(1.0f);
            }
        }
    }

    @Override
    public final void onLabelToggled(DBLabel sender, boolean on) {
        // Checks the field rather than calling getEditView, which would throw before setEditView.
        // A toggle before then is ignored entirely, including the redraw.
        if (editView == null) {
            return;
        }

        // A dive that is still null also stops the method, so no flag is written and no redraw
        // runs.
        if (getEditView().getDive() == null) {
            return;
        }

        // Only these three toggles are matched. A toggle from any other row writes nothing but
        // still leads to updateLabels.
        if (Objects.equals(sender, binding.labelBailoutOnOC)) {
            androidx.fragment.app.a0_2.o(this).bailoutOnOc = on;
        } else if (Objects.equals(sender, binding.labelLastStop)) {
            androidx.fragment.app.a0_2.o(this).lastDecoStopAt6Meters = on;
        } else if (Objects.equals(sender, binding.labelAddSafetyStop)) {
            androidx.fragment.app.a0_2.o(this).enableSafetyStop = on;
        }

        updateLabels();
    }

    /**
     * Redraws every row from the current state. Visibility depends on the saved-dive count,
     * surface interval, dive type and safety-stop flag, and value text is written in the user's
     * units. It is called from the constructor, after each picker change and after each toggle,
     * and it returns early until editView and its dive both exist.
     */
    public final void updateLabels() {

        if (editView == null) {
            return;
        }

        if (getEditView().getDive() == null) {
            return;
        }

        // With no saved dives the repetitive-dive caption is shown and the surface-interval row
        // hidden; with one or more saved dives it is the reverse.
        if (AppState.getDives().size() == 0) {
            binding.labelRepetitiveDiveInfo.setVisibility(View.VISIBLE);
            binding.labelSurfaceInterval.setVisibility(View.GONE);
        } else {
            binding.labelRepetitiveDiveInfo.setVisibility(View.GONE);
            binding.labelSurfaceInterval.setVisibility(View.VISIBLE);
        }

        // Minutes become hh:mm. For example, 125 gives 125 / 60 = 2 hours and 125 − 120 = 5
        // minutes, shown as 02:05. The text is written even while the row is hidden.
        binding.labelSurfaceInterval.setValueText(String.format("%02d:%02d",
                (int) (androidx.fragment.app.a0_2.o(this).surfaceInterval / 60), (int) ((androidx.fragment.app.a0_2.o(this).surfaceInterval - (60 * (int) (androidx.fragment.app.a0_2.o(this).surfaceInterval / 60)))))
        );

        Dive dive = getEditView().getDive();

        // A surface interval of 720 or more, shown as 12:00 in the format above, clears the
        // previous dive held through a0_2.o(this) and hides its row. Below 720 the row is shown.
        if (dive.surfaceInterval >= 720) {
            androidx.fragment.app.a0_2.o(this).oldDive = null;
            binding.labelPreviousDive.setVisibility(View.GONE);
        } else {
            binding.labelPreviousDive.setVisibility(View.VISIBLE);
        }

        // Without a previous dive the row shows the select string, or empty text when
        // AppContext.context is null, and the details row is emptied and hidden.
        if (androidx.fragment.app.a0_2.o(this).oldDive == null) {
            String select = null;
            Context context = AppContext.context;
            if (context != null) {
                select = context.getString(R.string.select);
            }
            binding.labelPreviousDive.setValueText(select == null ? "" : select);
            binding.labelPreviousDiveDetails.setValueText("");
            binding.labelPreviousDiveDetails.setVisibility(View.GONE);
        } else {
            Dive dive1 = androidx.fragment.app.a0_2.o(this).oldDive;
            String name;
            // The name falls back to empty text when the dive or its name is null.
            if (dive1 == null || (name = dive1.getName()) == null) {
                name = "";
            }
            binding.labelPreviousDive.setValueText(name);
            Dive dive2 = getEditView().getDive();
            Dive dive3 = dive2.oldDive;
            // The details text is taken from getEditView().getDive().oldDive, while the name
            // above is taken from a0_2.o(this). If these refer to different dives, the two rows
            // can disagree.
            binding.labelPreviousDiveDetails.setValueText(dive3 != null ? dive3.describe() : "");
            binding.labelPreviousDiveDetails.setVisibility(View.VISIBLE);
        }

        // The dive-type text comes from l3_2.o of the type held through a0_2.o(this).
        binding.labelDiveType.setValueText(l3_2.o(androidx.fragment.app.a0_2.o(this).diveType));

        Dive dive4 = getEditView().getDive();
        DiveType type = dive4.diveType;

        // closedCircuit comes from the edit dive's diveType. The value texts below are written
        // only when it is true, so hidden rebreather rows keep their last text until the type
        // changes back.
        boolean closedCircuit = DiveType.closedCircuitRebreather == type;
        if (closedCircuit) {
            // "%.1f" follows the default locale, so a set point of 1.3 shows as "1.3", or as "1,3"
            // where the locale uses a decimal comma.
            binding.labelSetPointDescent.setValueText(String.format("%.1f", androidx.fragment.app.a0_2.o(this).setPointDescent));
            Dive dive5 = getEditView().getDive();
            binding.labelSetPointBottom.setValueText(String.format("%.1f", dive5.setPointBottom));

            Dive dive6 = getEditView().getDive();
            binding.labelDepthForSP16.setValueText(l3_2.m(dive6.setPoint16Depth));

            Dive dive7 = getEditView().getDive();
            binding.labelBailoutOnOC.setOn(dive7.bailoutOnOc);

            Dive dive8 = getEditView().getDive();
            binding.labelBailoutRMV.setValueText(l3_2.u(dive8.bailoutRmv));

            // Rounded percent with a literal percent sign, so a bailout GF low of 0.3 shows as "30
            // %".
            binding.labelBailoutGFLow.setValueText(String.format("%d %%", (int) Math.round(100 * getEditView().getDive().getBailoutGfLow())));
            binding.labelBailoutGFHigh.setValueText(String.format("%d %%", (int) Math.round(100 * getEditView().getDive().getBailoutGfHigh())));
            binding.labelMaxPpO2Bailout.setValueText(String.format("%.1f", getEditView().getDive().maxPpO2Bailout));
            binding.labelMaxPpO2Diluent.setValueText(String.format("%.1f", getEditView().getDive().maxPpO2Diluent));
        }

        // The descent set-point row's visibility reads diveType through a0_2.o(this); the other
        // eight rebreather rows use closedCircuit from the edit dive.
        binding.labelSetPointDescent.setVisibility(androidx.fragment.app.a0_2.o(this).diveType == DiveType.closedCircuitRebreather ? View.VISIBLE : View.GONE);
        binding.labelSetPointBottom.setVisibility(closedCircuit ? View.VISIBLE : View.GONE);
        binding.labelDepthForSP16.setVisibility(closedCircuit ? View.VISIBLE : View.GONE);
        binding.labelBailoutOnOC.setVisibility(closedCircuit ? View.VISIBLE : View.GONE);
        binding.labelBailoutRMV.setVisibility(closedCircuit ? View.VISIBLE : View.GONE);
        binding.labelBailoutGFLow.setVisibility(closedCircuit ? View.VISIBLE : View.GONE);
        binding.labelBailoutGFHigh.setVisibility(closedCircuit ? View.VISIBLE : View.GONE);
        binding.labelMaxPpO2Bailout.setVisibility(closedCircuit ? View.VISIBLE : View.GONE);
        binding.labelMaxPpO2Diluent.setVisibility(closedCircuit ? View.VISIBLE : View.GONE);

        // The model text uses the same g3_2.i labels as the picker list in showPicker.
        binding.labelBuhlmannModel.setValueText(g3_2.i(getEditView().getDive().buhlmann.model));
        // The gradient factor is rounded to a whole percent before formatting, so 0.85 × 100.0
        // becomes 85 and shows as "85 %".
        binding.labelBuhlmannGFLow.setValueText(androidx.fragment.app.a0_2.m(new Object[]{(int) Math.round(getEditView().getDive().buhlmann.gfLow * 100.0)}, 1, "%d %%", "format(format, *args)"));
        binding.labelBuhlmannGFHigh.setValueText(androidx.fragment.app.a0_2.m(new Object[]{(int) Math.round(getEditView().getDive().buhlmann.gfHigh * 100.0)}, 1, "%d %%", "format(format, *args)"));

        // The max ppO2 bottom and deco rows are shown only for openCircuit, while the RMV rows are
        // hidden only for closedCircuitRebreather. For any third dive type the two rules give
        // different results.
        binding.labelMaxppO2Bottom.setVisibility(getEditView().getDive().diveType == DiveType.openCircuit ? View.VISIBLE : View.GONE);
        binding.labelMaxppO2Bottom.setValueText(String.format("%.1f", getEditView().getDive().maxPpO2Bottom));

        binding.labelMaxppO2Deco.setVisibility(getEditView().getDive().diveType == DiveType.openCircuit ? View.VISIBLE : View.GONE);
        binding.labelMaxppO2Deco.setValueText(String.format("%.1f", getEditView().getDive().maxPpO2Deco));

        binding.labelRMVBottom.setVisibility(getEditView().getDive().diveType == DiveType.closedCircuitRebreather ? View.GONE : View.VISIBLE);
        binding.labelRMVDeco.setVisibility(getEditView().getDive().diveType == DiveType.closedCircuitRebreather ? View.GONE : View.VISIBLE);
        // RMV texts are written regardless of visibility, through l3_2.u like the bailout RMV
        // above.
        binding.labelRMVBottom.setValueText(l3_2.u(getEditView().getDive().rmvBottom));
        binding.labelRMVDeco.setValueText(l3_2.u(getEditView().getDive().rmvDeco));

        // The FO2 limit shows as a rounded percent, so 0.5 becomes "50 %".
        binding.labelDecoIfFO2.setValueText(androidx.fragment.app.a0_2.m(new Object[]{(int) Math.round(getEditView().getDive().decoGasFO2Limit * 100.0)}, 1, "%d %%", "format(format, *args)"));
        binding.labelSwitchGasTime.setValueText(l3_2.q(getEditView().getDive().switchGasTime));
        binding.labelAscentRate.setValueText(l3_2.l(getEditView().getDive().ascentRate));
        binding.labelDescentRate.setValueText(l3_2.l(getEditView().getDive().descentRate));

        // The last-stop caption is derived again on every update from the current unit system. It
        // falls back to empty text when the context is null or the string comes back null, so
        // setLabelText never receives null.
        String stopLabel = "";

        if (AppState.isMetricUnits()) {
            stopLabel = AppContext.context != null ? AppContext.context.getString(R.string.Last_stop_at_6m) : null;
            if (stopLabel == null) {
                stopLabel = "";
            }
        } else {
            stopLabel = AppContext.context != null ? AppContext.context.getString(R.string.Last_stop_at_20ft) : null;
            if (stopLabel == null) {
                stopLabel = "";
            }
        }
        binding.labelLastStop.setLabelText(stopLabel);

        // The toggle states are read from the edit dive on every update, so they follow values
        // changed by onLabelToggled or elsewhere.
        binding.labelLastStop.setOn(getEditView().getDive().lastDecoStopAt6Meters);
        binding.labelAddSafetyStop.setOn(getEditView().getDive().enableSafetyStop);
        // Stop time and depth texts are refreshed only while the safety stop is on. When it is off
        // they keep their old text and are hidden below.
        if (getEditView().getDive().enableSafetyStop) {
            binding.labelStopTime.setValueText(l3_2.q(androidx.fragment.app.a0_2.o(this).safetyStopMinutes));
            binding.labelStopDepth.setValueText(l3_2.m(getEditView().getDive().safetyStopMeters));
        }

        // Stop-time visibility reads enableSafetyStop through a0_2.o(this), and stop-depth
        // visibility reads it from the edit dive.
        binding.labelStopTime.setVisibility(androidx.fragment.app.a0_2.o(this).enableSafetyStop ? View.VISIBLE : View.GONE);
        binding.labelStopDepth.setVisibility(getEditView().getDive().enableSafetyStop ? View.VISIBLE : View.GONE);
        // The altitude text is formatted by l3_2.m, the same formatter used for the set-point-16
        // depth and the stop depth.
        binding.labelAltitude.setValueText(l3_2.m(getEditView().getDive().environment.altitude));
        // The pressure value is DiveModel.surfacePressure of the edit dive's environment, called
        // with false, then formatted by PressureUnits.formatPressureAuto. It changes after
        // altitude or water edits only through this redraw.
        binding.labelPressure.setValueText(PressureUnits.formatPressureAuto(DiveModel.surfacePressure(getEditView().getDive().environment, false)));
        // The water-type name comes from AppContext.getWaterTypeName, separate from the labels the
        // picker lists.
        binding.labelWaterType.setValueText(AppContext.getWaterTypeName(getEditView().getDive().environment.waterModel.waterType));

        // The int cast truncates the density, so 1020.7 shows as "1020 kg/m3".
        binding.labelDensity.setValueText(androidx.fragment.app.a0_2.m(new Object[]{(int) getEditView().getDive().environment.waterModel.getDensity()}, 1, "%d kg/m3", "format(format, *args)"));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The superclass lays out children first, so positions are final before the scroll view is
        // asked to focus the row.
        super.onLayout(changed, l, t, r, b);
        DBLabel label = selectedLabel;
        if (label != null) {
            ScrollView scroll = binding.scrollView;
            DBLabel focused = selectedLabel;
            scroll.requestChildFocus(label, focused);
        }
    }

    /**
     * Done on the settings page: closes the picker and clears the selection, as a second tap on
     * the selected row does.
     */
    public final void applyPickedValue() {
        // No value is written here; onPickerChanged has already stored each change as it happened,
        // so Done only closes the picker and clears the selection.
        resetLabelAlpha();
        selectedLabel = null;
    }

    public final LabelPanel getBinding() {
        return binding;
    }

    /**
     * Replaces every view reference at once. The views from the old binding stay attached to this
     * layout with this panel still set as their listener, and the new views get no listeners from
     * this method.
     */
    public final void setBinding(LabelPanel labelPanel) {
        binding = labelPanel;
    }

    /**
     * Throws UninitializedPropertyAccessException until setEditView has run. That is why
     * updateLabels and onLabelToggled test the editView field before they call this.
     */
    public final PlannerEditView getEditView() {
        PlannerEditView view = editView;
        if (view == null) {
            throw new kotlin.UninitializedPropertyAccessException("lateinit property editView has not been initialized");
        }
        return view;
    }

    /**
     * Does not redraw the rows. Call updateLabels afterwards to fill them from the new editor's
     * dive.
     */
    public final void setEditView(PlannerEditView plannerEditView) {
        editView = plannerEditView;
    }

    public final DBLabel getSelectedLabel() {
        return selectedLabel;
    }

    /**
     * Changes the selection only. The picker, toolbar and row alpha stay as they were until
     * showPicker or resetLabelAlpha runs, and onPickerChanged writes to whichever row is set here.
     */
    public final void setSelectedLabel(DBLabel dBLabel) {
        selectedLabel = dBLabel;
    }
}

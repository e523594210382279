/*
 * Turns the dive held by the attached editor into four tabs: a profile tab with the plan chart, a
 * partial-pressure chart and sixteen compartment bars; a text report that can switch to a compact
 * slate; a compartment pressure graph with sixteen toggle buttons; and a lost-gas replan. The
 * constructor binds every required view, throws if one is absent, and routes all button clicks to
 * one onClick. refreshDiveViews is the main entry point. It pushes the dive into the charts, sets
 * button and toolbar visibility, clears the texts and hands the dive to Dive.startPlan.
 * refreshReport, refreshSlate and refreshLostPlan each rebuild one text from buildPlanText or
 * buildSlate. Those builders read the four toggle flags, so the flags must be set before a
 * rebuild, and editView must be attached before any refresh does work.
 */
package app.planner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.a0_2;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.CompartmentBarView;
import com.valneto.si.deeptools.elements.DivePlanChartView;
import com.valneto.si.deeptools.elements.DivePlanPPChartView;
import com.valneto.si.deeptools.elements.PGraphView;
import com.valneto.si.deeptools.planner.PlannerEditView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import app.binding.DiveScreenViews;
import app.binding.ToolbarBinding;
import app.checks.KotlinChecks;
import app.compat.ColorResolver;
import app.compat.DrawableUtil;
import app.core.AppContext;
import app.dive.Compartment;
import app.dive.Dive;
import app.dive.DiveModel;
import app.dive.DiveSegment;
import app.dive.PlanSegment;
import app.dive.DiveSettings;
import app.dive.DiveType;
import app.dive.GasMix;
import app.dive.SegmentType;
import app.dive.Tank;
import app.gesture.Units;
import app.gesture.ZoomController;
import app.refs.StringHolder;
import app.fonts.AppState;
import app.ui.DivePlanListener;
import app.ui.EditorActionHandler;
import app.connection.PressureUnits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Acts as the click listener for every button and tappable panel it owns, and as the plan chart's
 * listener, which is registered in the constructor. All UI state lives in the public fields below,
 * and the rendering methods read them directly.
 */
public final class PlannerEditPlanView extends FrameLayout implements View.OnClickListener, DivePlanListener {
    public static final int STABLE_FLAGS = 0;
    /**
     * Set through setEditView after construction. Every refresh method first checks it for null,
     * because getEditView throws while it is unset and the constructor never assigns it.
     */
    public PlannerEditView editView;
    /**
     * These four toggles are flipped by onClick and cleared by resetView. buildPlanText and
     * buildSlate read the gas consumption and CNS/OTU flags to add extra lines per segment.
     * updateButtons and refreshDiveViews read all four to style buttons and to choose between the
     * plain text and the slate text.
     */
    public boolean gasConsumptionButtonSelected;
    public boolean cnsOtuButtonSelected;
    public boolean slateButtonSelected;
    public boolean lostSlateButtonSelected;
    /**
     * Holds the four lost-gas buttons in order 1 to 4. Index i here pairs with index i of
     * lostTanks, and refreshLostPlan walks both lists together by that index.
     */
    public ArrayList<AppCompatButton> lostButtons = new ArrayList<>();
    /**
     * Holds one Tank per lost-gas button, starting as four default Tank objects. refreshLostPlan
     * compares these with isEquivalentTo against the tanks of a copied plan to decide what to
     * remove.
     */
    public ArrayList<Tank> lostTanks = new ArrayList<>();
    /**
     * Holds the sixteen compartment bars in compartment order 1 to 16, not in layout id order.
     * resetDiveStats zeroes each of them.
     */
    public ArrayList<CompartmentBarView> planChartCompartments = new ArrayList<>();
    public DiveScreenViews binding;
    /**
     * Two zoom controllers: one for the plan/slate scale view and one for the lost-plan scale
     * view. Each is created in the constructor and sized to its view, and onClick resets it
     * whenever that tab's text changes between plain and slate.
     */
    public ZoomController touchHandler;
    public ZoomController touchHandlerLost;

    /**
     * Inflates the layout, binds the views and wires listeners, gesture handling and the fixed
     * button and bar lists. Any missing view id aborts construction with a NullPointerException
     * that names the id.
     */
    public PlannerEditPlanView(Context context) {
        super(context);
        // The view is inflated with attachToRoot false and then added with addView, so the
        // inflated root becomes this FrameLayout's single child.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_planner_edit_plan, this, false);
        addView(root);
        int missingId;
        // Each lookup first records its id in missingId and then breaks out of the labelled block
        // on a null result. The code after the block can therefore report exactly which view was
        // absent. The final return inside the block is what skips that error path when every view
        // is present.
        bind: {
            missingId = R.id.buttonBailout;
            AppCompatButton buttonBailout = (AppCompatButton) g3_2.g(root, R.id.buttonBailout);
            if (buttonBailout == null) break bind;
            missingId = R.id.buttonCNSOTU;
            AppCompatButton buttonCNSOTU = (AppCompatButton) g3_2.g(root, R.id.buttonCNSOTU);
            if (buttonCNSOTU == null) break bind;
            missingId = R.id.buttonGasConsumption;
            AppCompatButton buttonGasConsumption = (AppCompatButton) g3_2.g(root, R.id.buttonGasConsumption);
            if (buttonGasConsumption == null) break bind;
            missingId = R.id.buttonLost;
            AppCompatButton buttonLost = (AppCompatButton) g3_2.g(root, R.id.buttonLost);
            if (buttonLost == null) break bind;
            missingId = R.id.buttonLostGas1;
            AppCompatButton buttonLostGas1 = (AppCompatButton) g3_2.g(root, R.id.buttonLostGas1);
            if (buttonLostGas1 == null) break bind;
            missingId = R.id.buttonLostGas2;
            AppCompatButton buttonLostGas2 = (AppCompatButton) g3_2.g(root, R.id.buttonLostGas2);
            if (buttonLostGas2 == null) break bind;
            missingId = R.id.buttonLostGas3;
            AppCompatButton buttonLostGas3 = (AppCompatButton) g3_2.g(root, R.id.buttonLostGas3);
            if (buttonLostGas3 == null) break bind;
            missingId = R.id.buttonLostGas4;
            AppCompatButton buttonLostGas4 = (AppCompatButton) g3_2.g(root, R.id.buttonLostGas4);
            if (buttonLostGas4 == null) break bind;
            missingId = R.id.buttonLostSlate;
            AppCompatButton buttonLostSlate = (AppCompatButton) g3_2.g(root, R.id.buttonLostSlate);
            if (buttonLostSlate == null) break bind;
            missingId = R.id.buttonPChart1;
            AppCompatButton buttonPChart1 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart1);
            if (buttonPChart1 == null) break bind;
            missingId = R.id.buttonPChart10;
            AppCompatButton buttonPChart10 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart10);
            if (buttonPChart10 == null) break bind;
            missingId = R.id.buttonPChart11;
            AppCompatButton buttonPChart11 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart11);
            if (buttonPChart11 == null) break bind;
            missingId = R.id.buttonPChart12;
            AppCompatButton buttonPChart12 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart12);
            if (buttonPChart12 == null) break bind;
            missingId = R.id.buttonPChart13;
            AppCompatButton buttonPChart13 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart13);
            if (buttonPChart13 == null) break bind;
            missingId = R.id.buttonPChart14;
            AppCompatButton buttonPChart14 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart14);
            if (buttonPChart14 == null) break bind;
            missingId = R.id.buttonPChart15;
            AppCompatButton buttonPChart15 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart15);
            if (buttonPChart15 == null) break bind;
            missingId = R.id.buttonPChart16;
            AppCompatButton buttonPChart16 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart16);
            if (buttonPChart16 == null) break bind;
            missingId = R.id.buttonPChart2;
            AppCompatButton buttonPChart2 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart2);
            if (buttonPChart2 == null) break bind;
            missingId = R.id.buttonPChart3;
            AppCompatButton buttonPChart3 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart3);
            if (buttonPChart3 == null) break bind;
            missingId = R.id.buttonPChart4;
            AppCompatButton buttonPChart4 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart4);
            if (buttonPChart4 == null) break bind;
            missingId = R.id.buttonPChart5;
            AppCompatButton buttonPChart5 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart5);
            if (buttonPChart5 == null) break bind;
            missingId = R.id.buttonPChart6;
            AppCompatButton buttonPChart6 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart6);
            if (buttonPChart6 == null) break bind;
            missingId = R.id.buttonPChart7;
            AppCompatButton buttonPChart7 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart7);
            if (buttonPChart7 == null) break bind;
            missingId = R.id.buttonPChart8;
            AppCompatButton buttonPChart8 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart8);
            if (buttonPChart8 == null) break bind;
            missingId = R.id.buttonPChart9;
            AppCompatButton buttonPChart9 = (AppCompatButton) g3_2.g(root, R.id.buttonPChart9);
            if (buttonPChart9 == null) break bind;
            missingId = R.id.buttonPGraph;
            AppCompatButton buttonPGraph = (AppCompatButton) g3_2.g(root, R.id.buttonPGraph);
            if (buttonPGraph == null) break bind;
            missingId = R.id.buttonPlan;
            AppCompatButton buttonPlan = (AppCompatButton) g3_2.g(root, R.id.buttonPlan);
            if (buttonPlan == null) break bind;
            missingId = R.id.buttonProfile;
            AppCompatButton buttonProfile = (AppCompatButton) g3_2.g(root, R.id.buttonProfile);
            if (buttonProfile == null) break bind;
            missingId = R.id.buttonRow1;
            LinearLayout buttonRow1 = (LinearLayout) g3_2.g(root, R.id.buttonRow1);
            if (buttonRow1 == null) break bind;
            missingId = R.id.buttonRow2;
            // Some views, such as button rows, bars and containers, are only checked for presence
            // and never kept, so the layout must still provide them even though nothing here uses
            // them afterwards.
            if (g3_2.g(root, R.id.buttonRow2) == null) break bind;
            missingId = R.id.buttonSlate;
            AppCompatButton buttonSlate = (AppCompatButton) g3_2.g(root, R.id.buttonSlate);
            if (buttonSlate == null) break bind;
            missingId = R.id.buttonsLost;
            if (g3_2.g(root, R.id.buttonsLost) == null) break bind;
            missingId = R.id.buttonsPlan;
            if (g3_2.g(root, R.id.buttonsPlan) == null) break bind;
            missingId = R.id.compartmentBar1;
            CompartmentBarView compartmentBar1 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar1);
            if (compartmentBar1 == null) break bind;
            missingId = R.id.compartmentBar10;
            CompartmentBarView compartmentBar10 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar10);
            if (compartmentBar10 == null) break bind;
            missingId = R.id.compartmentBar11;
            CompartmentBarView compartmentBar11 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar11);
            if (compartmentBar11 == null) break bind;
            missingId = R.id.compartmentBar12;
            CompartmentBarView compartmentBar12 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar12);
            if (compartmentBar12 == null) break bind;
            missingId = R.id.compartmentBar13;
            CompartmentBarView compartmentBar13 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar13);
            if (compartmentBar13 == null) break bind;
            missingId = R.id.compartmentBar14;
            CompartmentBarView compartmentBar14 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar14);
            if (compartmentBar14 == null) break bind;
            missingId = R.id.compartmentBar15;
            CompartmentBarView compartmentBar15 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar15);
            if (compartmentBar15 == null) break bind;
            missingId = R.id.compartmentBar16;
            CompartmentBarView compartmentBar16 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar16);
            if (compartmentBar16 == null) break bind;
            missingId = R.id.compartmentBar2;
            CompartmentBarView compartmentBar2 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar2);
            if (compartmentBar2 == null) break bind;
            missingId = R.id.compartmentBar3;
            CompartmentBarView compartmentBar3 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar3);
            if (compartmentBar3 == null) break bind;
            missingId = R.id.compartmentBar4;
            CompartmentBarView compartmentBar4 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar4);
            if (compartmentBar4 == null) break bind;
            missingId = R.id.compartmentBar5;
            CompartmentBarView compartmentBar5 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar5);
            if (compartmentBar5 == null) break bind;
            missingId = R.id.compartmentBar6;
            CompartmentBarView compartmentBar6 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar6);
            if (compartmentBar6 == null) break bind;
            missingId = R.id.compartmentBar7;
            CompartmentBarView compartmentBar7 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar7);
            if (compartmentBar7 == null) break bind;
            missingId = R.id.compartmentBar8;
            CompartmentBarView compartmentBar8 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar8);
            if (compartmentBar8 == null) break bind;
            missingId = R.id.compartmentBar9;
            CompartmentBarView compartmentBar9 = (CompartmentBarView) g3_2.g(root, R.id.compartmentBar9);
            if (compartmentBar9 == null) break bind;
            missingId = R.id.editTitle;
            EditText editTitle = (EditText) g3_2.g(root, R.id.editTitle);
            if (editTitle == null) break bind;
            missingId = R.id.lostScaleView;
            LinearLayout lostScaleView = (LinearLayout) g3_2.g(root, R.id.lostScaleView);
            if (lostScaleView == null) break bind;
            missingId = R.id.lostScaledHandlerView;
            View lostScaledHandlerView = g3_2.g(root, R.id.lostScaledHandlerView);
            if (lostScaledHandlerView == null) break bind;
            missingId = R.id.pGraphView;
            PGraphView pGraphView = (PGraphView) g3_2.g(root, R.id.pGraphView);
            if (pGraphView == null) break bind;
            missingId = R.id.planBar;
            if (g3_2.g(root, R.id.planBar) == null) break bind;
            missingId = R.id.planChartView;
            DivePlanChartView planChartView = (DivePlanChartView) g3_2.g(root, R.id.planChartView);
            if (planChartView == null) break bind;
            missingId = R.id.profileCompartments;
            if (g3_2.g(root, R.id.profileCompartments) == null) break bind;
            missingId = R.id.profileData;
            if (g3_2.g(root, R.id.profileData) == null) break bind;
            missingId = R.id.profileDataCeiling;
            TextView profileDataCeiling = (TextView) g3_2.g(root, R.id.profileDataCeiling);
            if (profileDataCeiling == null) break bind;
            missingId = R.id.profileDataDepth;
            TextView profileDataDepth = (TextView) g3_2.g(root, R.id.profileDataDepth);
            if (profileDataDepth == null) break bind;
            missingId = R.id.profileDataPPHe;
            TextView profileDataPPHe = (TextView) g3_2.g(root, R.id.profileDataPPHe);
            if (profileDataPPHe == null) break bind;
            missingId = R.id.profileDataPPN2;
            TextView profileDataPPN2 = (TextView) g3_2.g(root, R.id.profileDataPPN2);
            if (profileDataPPN2 == null) break bind;
            missingId = R.id.profileDataPPO2;
            TextView profileDataPPO2 = (TextView) g3_2.g(root, R.id.profileDataPPO2);
            if (profileDataPPO2 == null) break bind;
            missingId = R.id.profileDataSurfaceGF;
            TextView profileDataSurfaceGF = (TextView) g3_2.g(root, R.id.profileDataSurfaceGF);
            if (profileDataSurfaceGF == null) break bind;
            missingId = R.id.profileDataTime;
            TextView profileDataTime = (TextView) g3_2.g(root, R.id.profileDataTime);
            if (profileDataTime == null) break bind;
            missingId = R.id.profileGasView;
            LinearLayout profileGasView = (LinearLayout) g3_2.g(root, R.id.profileGasView);
            if (profileGasView == null) break bind;
            missingId = R.id.profilePPChartView;
            DivePlanPPChartView profilePPChartView = (DivePlanPPChartView) g3_2.g(root, R.id.profilePPChartView);
            if (profilePPChartView == null) break bind;
            missingId = R.id.profilePPValues;
            if (g3_2.g(root, R.id.profilePPValues) == null) break bind;
            missingId = R.id.profileSubView;
            LinearLayout profileSubView = (LinearLayout) g3_2.g(root, R.id.profileSubView);
            if (profileSubView == null) break bind;
            missingId = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) g3_2.g(root, R.id.progressBar);
            if (progressBar == null) break bind;
            missingId = R.id.scaleView;
            LinearLayout scaleView = (LinearLayout) g3_2.g(root, R.id.scaleView);
            if (scaleView == null) break bind;
            missingId = R.id.scaledHandlerView;
            View scaledHandlerView = g3_2.g(root, R.id.scaledHandlerView);
            if (scaledHandlerView == null) break bind;
            missingId = R.id.textCompartments;
            if (g3_2.g(root, R.id.textCompartments) == null) break bind;
            missingId = R.id.textLost;
            TextView textLost = (TextView) g3_2.g(root, R.id.textLost);
            if (textLost == null) break bind;
            missingId = R.id.textLostInfo;
            if (g3_2.g(root, R.id.textLostInfo) == null) break bind;
            missingId = R.id.textPlan;
            TextView textPlan = (TextView) g3_2.g(root, R.id.textPlan);
            if (textPlan == null) break bind;
            missingId = R.id.textSlateLost;
            TextView textSlateLost = (TextView) g3_2.g(root, R.id.textSlateLost);
            if (textSlateLost == null) break bind;
            missingId = R.id.textSlatePlan;
            TextView textSlatePlan = (TextView) g3_2.g(root, R.id.textSlatePlan);
            if (textSlatePlan == null) break bind;
            missingId = R.id.titleBar;
            if (g3_2.g(root, R.id.titleBar) == null) break bind;
            missingId = R.id.viewLost;
            ConstraintLayout viewLost = (ConstraintLayout) g3_2.g(root, R.id.viewLost);
            if (viewLost == null) break bind;
            missingId = R.id.viewPGraph;
            ConstraintLayout viewPGraph = (ConstraintLayout) g3_2.g(root, R.id.viewPGraph);
            if (viewPGraph == null) break bind;
            missingId = R.id.viewPlan;
            ConstraintLayout viewPlan = (ConstraintLayout) g3_2.g(root, R.id.viewPlan);
            if (viewPlan == null) break bind;
            missingId = R.id.viewProfile;
            ConstraintLayout viewProfile = (ConstraintLayout) g3_2.g(root, R.id.viewProfile);
            if (viewProfile == null) break bind;
            missingId = R.id.viewProgress;
            if (g3_2.g(root, R.id.viewProgress) == null) break bind;
            // The inflated root is assumed to be a FrameLayout. The cast throws if the layout's
            // root is of another type.
            FrameLayout rootLayout = (FrameLayout) root;
            binding = new DiveScreenViews(buttonBailout, buttonCNSOTU, buttonGasConsumption, buttonLost,
                    buttonLostGas1, buttonLostGas2, buttonLostGas3, buttonLostGas4, buttonLostSlate,
                    buttonPChart1, buttonPChart10, buttonPChart11, buttonPChart12, buttonPChart13,
                    buttonPChart14, buttonPChart15, buttonPChart16, buttonPChart2, buttonPChart3,
                    buttonPChart4, buttonPChart5, buttonPChart6, buttonPChart7, buttonPChart8,
                    buttonPChart9, buttonPGraph, buttonPlan, buttonProfile, buttonRow1, buttonSlate,
                    compartmentBar1, compartmentBar10, compartmentBar11, compartmentBar12,
                    compartmentBar13, compartmentBar14, compartmentBar15, compartmentBar16,
                    compartmentBar2, compartmentBar3, compartmentBar4, compartmentBar5, compartmentBar6,
                    compartmentBar7, compartmentBar8, compartmentBar9, editTitle, lostScaleView,
                    lostScaledHandlerView, pGraphView, planChartView, profileDataCeiling, profileDataDepth,
                    profileDataPPHe, profileDataPPN2, profileDataPPO2, profileDataSurfaceGF, profileDataTime,
                    profileGasView, profilePPChartView, profileSubView, progressBar, scaleView,
                    scaledHandlerView, textLost, textPlan, textSlateLost, textSlatePlan, viewLost,
                    viewPGraph, viewPlan, viewProfile);
            // Fills the parent in both directions. The params are LinearLayout params, which
            // implies the parent is expected to be a LinearLayout.
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            binding.buttonProfile.setOnClickListener(this);
            binding.buttonPlan.setOnClickListener(this);
            binding.buttonPGraph.setOnClickListener(this);
            binding.buttonLost.setOnClickListener(this);
            binding.editTitle.setOnClickListener(this);
            // The title field gets both a click listener, which makes the cursor visible in
            // onClick, and an editor-action handler for the keyboard action.
            binding.editTitle.setOnEditorActionListener(new EditorActionHandler(this, 1));
            binding.buttonBailout.setOnClickListener(this);
            binding.buttonGasConsumption.setOnClickListener(this);
            binding.buttonCNSOTU.setOnClickListener(this);
            binding.buttonSlate.setOnClickListener(this);
            binding.buttonLostSlate.setOnClickListener(this);
            // Horizontal scrolling plus ScrollingMovementMethod lets the long report lines scroll
            // sideways instead of wrapping, which keeps the column layout that buildPlanText
            // builds with fixed-width fields.
            binding.textPlan.setHorizontallyScrolling(true);
            binding.textPlan.setMovementMethod(new ScrollingMovementMethod());
            binding.textLost.setHorizontallyScrolling(true);
            binding.textLost.setMovementMethod(new ScrollingMovementMethod());
            // The order here fixes the index that setLostButtonState and refreshLostPlan use, so
            // button 1 is index 0. It must match the order of lostTanks.
            lostButtons.add(binding.buttonLostGas1);
            lostButtons.add(binding.buttonLostGas2);
            lostButtons.add(binding.buttonLostGas3);
            lostButtons.add(binding.buttonLostGas4);
            // The four placeholder tanks keep lostTanks the same length as lostButtons.
            // refreshLostPlan calls lostTanks.get(i) for i from 0 to 3 and would throw if the list
            // were shorter.
            lostTanks.add(new Tank());
            lostTanks.add(new Tank());
            lostTanks.add(new Tank());
            lostTanks.add(new Tank());
            binding.buttonLostGas1.setOnClickListener(this);
            binding.buttonLostGas2.setOnClickListener(this);
            binding.buttonLostGas3.setOnClickListener(this);
            binding.buttonLostGas4.setOnClickListener(this);
            // The graph's button list is cleared first so it holds exactly the sixteen buttons in
            // compartment order. updateCompartmentButtons and the compartment branch of onClick
            // map a button's index to compartment index and to the graph's enabled and colour
            // lists.
            binding.pGraphView.getCButtons().clear();
            binding.pGraphView.getCButtons().add(binding.buttonPChart1);
            binding.pGraphView.getCButtons().add(binding.buttonPChart2);
            binding.pGraphView.getCButtons().add(binding.buttonPChart3);
            binding.pGraphView.getCButtons().add(binding.buttonPChart4);
            binding.pGraphView.getCButtons().add(binding.buttonPChart5);
            binding.pGraphView.getCButtons().add(binding.buttonPChart6);
            binding.pGraphView.getCButtons().add(binding.buttonPChart7);
            binding.pGraphView.getCButtons().add(binding.buttonPChart8);
            binding.pGraphView.getCButtons().add(binding.buttonPChart9);
            binding.pGraphView.getCButtons().add(binding.buttonPChart10);
            binding.pGraphView.getCButtons().add(binding.buttonPChart11);
            binding.pGraphView.getCButtons().add(binding.buttonPChart12);
            binding.pGraphView.getCButtons().add(binding.buttonPChart13);
            binding.pGraphView.getCButtons().add(binding.buttonPChart14);
            binding.pGraphView.getCButtons().add(binding.buttonPChart15);
            binding.pGraphView.getCButtons().add(binding.buttonPChart16);
            // Every compartment button shares this view's onClick. There, any click not matched by
            // an earlier branch is resolved by searching this list.
            for (AppCompatButton compartmentButton : binding.pGraphView.getCButtons()) {
                compartmentButton.setOnClickListener(this);
            }
            // The plan chart reports back to this view as its DivePlanListener. The touch listener
            // with code 0 serves the chart, and codes 1 and 2 are used below for the two scaled
            // handler views.
            binding.planChartView.setListener(this);
            binding.planChartView.setOnTouchListener(new PlannerTouchListener(this, 0));
            // Cleared before filling so the list holds exactly the sixteen bars in compartment
            // order. resetDiveStats iterates over it.
            planChartCompartments.clear();
            planChartCompartments.add(binding.compartmentBar1);
            planChartCompartments.add(binding.compartmentBar2);
            planChartCompartments.add(binding.compartmentBar3);
            planChartCompartments.add(binding.compartmentBar4);
            planChartCompartments.add(binding.compartmentBar5);
            planChartCompartments.add(binding.compartmentBar6);
            planChartCompartments.add(binding.compartmentBar7);
            planChartCompartments.add(binding.compartmentBar8);
            planChartCompartments.add(binding.compartmentBar9);
            planChartCompartments.add(binding.compartmentBar10);
            planChartCompartments.add(binding.compartmentBar11);
            planChartCompartments.add(binding.compartmentBar12);
            planChartCompartments.add(binding.compartmentBar13);
            planChartCompartments.add(binding.compartmentBar14);
            planChartCompartments.add(binding.compartmentBar15);
            planChartCompartments.add(binding.compartmentBar16);
            // The sub-view and the gas view are each clickable. onClick shows one and hides the
            // other, so a tap toggles between the two panels in the profile tab.
            binding.profileSubView.setOnClickListener(this);
            binding.profileGasView.setOnClickListener(this);
            Context planContext = getContext();
            KotlinChecks.checkNotNullExpressionValue(planContext, "getContext(...)");
            // The plan zoom controller is created before the scale view's size is known. The block
            // below gives it the view's width and height as its maximum and then calls fitView,
            // either at once or after layout.
            this.touchHandler = new ZoomController(planContext);
            View planScaleView = binding.scaleView;
            KotlinChecks.checkNotNullExpressionValue(planScaleView, "scaleView");
            // Size the handler now if the view is already laid out, otherwise once it is
            if (ViewCompat.isLaidOut(planScaleView) && !planScaleView.isLayoutRequested()) {
                ZoomController handler = getTouchHandler();
                int width = getBinding().scaleView.getWidth();
                int height = getBinding().scaleView.getHeight();
                // The maximum size is stored before fitView runs, so the fit uses the scale view's
                // current measured size.
                handler.maxWidth = width;
                handler.maxHeight = height;
                ZoomController.fitView(getTouchHandler(), getBinding().scaleView);
            } else {
                // Not laid out yet, so LayoutSizeListener does the sizing once layout happens.
                planScaleView.addOnLayoutChangeListener(new LayoutSizeListener(this, 0));
            }
            // Touches on the scaled handler view are forwarded with code 1, and the lost-plan
            // handler view below uses code 2. The code tells the shared listener class which
            // handler it serves.
            binding.scaledHandlerView.setOnTouchListener(new PlannerTouchListener(this, 1));
            Context lostContext = getContext();
            KotlinChecks.checkNotNullExpressionValue(lostContext, "getContext(...)");
            // The lost-plan controller is sized to lostScaleView by the same two-way rule as the
            // plan controller, and its deferred sizing uses LayoutSizeListener code 1.
            touchHandlerLost = new ZoomController(lostContext);
            View lostPlanScaleView = binding.lostScaleView;
            KotlinChecks.checkNotNullExpressionValue(lostPlanScaleView, "lostScaleView");
            if (ViewCompat.isLaidOut(lostPlanScaleView) && !lostPlanScaleView.isLayoutRequested()) {
                ZoomController handlerLost = getTouchHandlerLost();
                int width = getBinding().lostScaleView.getWidth();
                int height = getBinding().lostScaleView.getHeight();
                handlerLost.maxWidth = width;
                handlerLost.maxHeight = height;
                ZoomController.fitView(getTouchHandlerLost(), getBinding().lostScaleView);
            } else {
                lostPlanScaleView.addOnLayoutChangeListener(new LayoutSizeListener(this, 1));
            }
            binding.lostScaledHandlerView.setOnTouchListener(new PlannerTouchListener(this, 2));
            // Returning here is the only way out of the constructor without an exception. Falling
            // out of the bind block means a lookup failed.
            return;
        }
        // getResourceName turns the recorded id into its full resource name, so the message points
        // at the layout entry that is absent.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Appends the text followed by a newline, so each call produces one line in the report. An
     * empty string gives a blank line. The colour resource is resolved through the global
     * AppContext; when no context is set, or no colour is resolved, the line uses -1, which as an
     * ARGB int is opaque white.
     */
    public static final void appendColored(SpannableStringBuilder builder, String text, int colorResId) {
        Context context = AppContext.context;
        // This uses the static AppContext.context rather than this view's context, so it works
        // from static callers but depends on that global being set.
        Integer resolve = context != null ? ColorResolver.getColor(context, colorResId) : null;
        int color = resolve != null ? resolve.intValue() : -1;
        // The span covers only the text. The newline is appended afterwards as a separate append,
        // so it carries no colour span of its own.
        builder.append(text, new ForegroundColorSpan(color), 18);
        builder.append("\n");
    }

    /**
     * Writes a line in the white colour resource, and is used for the blank separator lines and
     * the uncoloured summary lines.
     */
    public static void appendDefault(SpannableStringBuilder builder, String text) {
        appendColored(builder, text, R.color.white);
    }

    /**
     * Writes zero values into every profile readout and sets each compartment bar to 0 percent. It
     * is called when the views refresh and when the chart cursor moves past the samples. The ppO2
     * readout also gets its background reset to the trans colour and its text reset to gaugeBlue,
     * which undoes any highlight applied to that readout.
     */
    public final void resetDiveStats(DivePlanChartView sender) {
        KotlinChecks.checkNotNullParameter(sender, "sender");
        Double zero = 0.0;
        binding.profileDataTime.setText(l3_2.w(0.0));
        binding.profileDataDepth.setText(l3_2.n(0.0));
        binding.profileDataCeiling.setText(l3_2.n(0.0));
        // Gives the text "0%" for the surface GF readout. The double percent sign in the pattern
        // is the literal percent character.
        String surfaceGf = String.format("%d%%", Arrays.copyOf(new Object[]{Integer.valueOf(0)}, 1));
        KotlinChecks.checkNotNullExpressionValue(surfaceGf, "format(format, *args)");
        binding.profileDataSurfaceGF.setText(surfaceGf);
        for (CompartmentBarView compartmentBar : planChartCompartments) {
            compartmentBar.setPercent(0.0);
        }
        // The subscript character is passed as an argument, so with a zero value this reads "ppO₂:
        // 0.00". The nitrogen and helium lines below follow the same pattern.
        String ppO2 = String.format("pp%s: %.2f", Arrays.copyOf(new Object[]{"O\u2082", zero}, 2));
        KotlinChecks.checkNotNullExpressionValue(ppO2, "format(format, *args)");
        binding.profileDataPPO2.setText(ppO2);
        Context context = AppContext.context;
        Integer resolve = context != null ? ColorResolver.getColor(context, R.color.trans) : null;
        binding.profileDataPPO2.setBackgroundColor(resolve != null ? resolve.intValue() : -1);
        Context context2 = AppContext.context;
        Integer resolve2 = context2 != null ? ColorResolver.getColor(context2, R.color.gaugeBlue) : null;
        binding.profileDataPPO2.setTextColor(resolve2 != null ? resolve2.intValue() : -1);
        String ppN2 = String.format("pp%s: %.2f", Arrays.copyOf(new Object[]{"N\u2082", zero}, 2));
        KotlinChecks.checkNotNullExpressionValue(ppN2, "format(format, *args)");
        binding.profileDataPPN2.setText(ppN2);
        String ppHe = String.format("pp%s: %.2f", Arrays.copyOf(new Object[]{"He", zero}, 2));
        KotlinChecks.checkNotNullExpressionValue(ppHe, "format(format, *args)");
        binding.profileDataPPHe.setText(ppHe);
    }

    /**
     * Builds the coloured text report for pdive in a fixed order: an optional gas list, any
     * errors, the per-segment profile lines, totals and maxima, a gas consumption block for open
     * circuit or CCR with OC bailout, and optional settings. If an error contains the localised
     * ABORT text, only the gas list and the errors are returned. refreshReport calls it with both
     * flags true, and the lost tab calls it with both false.
     */
    public final SpannableStringBuilder buildPlanText(Dive pdive, boolean showSettings, boolean showGases) {
        KotlinChecks.checkNotNullParameter(pdive, "pdive");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The deco gas O2 limit, gas density, ambient pressure and END/EAD values all come from
        // the editor's dive, while the segments, tanks and totals come from pdive. When pdive is a
        // lost-gas copy, the limits are still those of the edited dive.
        Dive dive = getEditView().getDive();
        KotlinChecks.checkNotNull(dive);
        PressureUnits units = PressureUnits.DEFAULT;
        // On CCR this lists only the diluent tanks under the diluent heading and then, if any
        // exist, the bailout tanks under their own heading. Other dive types list every tank by
        // label under Available gases. Two blank lines then close the section.
        if (showGases) {
            if (pdive.getDiveType() == DiveType.closedCircuitRebreather) {
                Context context = AppContext.context;
                String diluent = context != null ? context.getString(R.string.DILUENT) : null;
                appendColored(builder, diluent == null ? "" : diluent, R.color.text);
                // Tanks that are not diluent are skipped in this loop. Bailout tanks appear only
                // in the second list.
                for (Tank tank : (ArrayList<Tank>) pdive.getTanks()) {
                    if (tank.isDiluent()) {
                        String modText = a0_2.m(new Object[]{l3_2.m(tank.getMod())}, 1, "MOD: %s",
                                "format(format, *args)");
                        // If the tank's mix has more oxygen than the deco-gas limit, the MOD text
                        // is replaced by a "switch at" depth. That depth is the tank's own switch
                        // depth when it is positive, and otherwise its MOD. For example, a switch
                        // depth of 0 and a MOD of 21 use 21.
                        double limit = dive.getDecoGasFo2Limit();
                        if (tank.gasMix.isOxygenAbove(limit)) {
                            double switchDepth = l3_2.s(tank.getSwitchDepth() > 0.0 ? tank.getSwitchDepth() : tank.getMod());
                            Context context2 = AppContext.context;
                            String switchAt = context2 != null ? context2.getString(R.string.switch_at) : null;
                            if (switchAt == null) {
                                switchAt = "";
                            }
                            modText = a0_2.m(new Object[]{switchAt, l3_2.m(switchDepth)}, 2, "%s: %s",
                                    "format(format, *args)");
                        }
                        // Each gas line is "- mix volume  (MOD or switch text)". The volume
                        // field's width depends on metric units, 6 when metric and 10 otherwise.
                        // Open-circuit lines below use the tank label with a width of 20 instead
                        // of the mix description with a width of 10.
                        String line = String.format("- %s %s  (%s)",
                                Arrays.copyOf(new Object[]{l3_2.j(tank.getGasMix().describe(), 10, true),
                                l3_2.j(units.formatVolume(pdive.getEnvironment().tankGasVolume(tank)), AppState.isMetric() ? 6 : 10, false), modText}, 3));
                        KotlinChecks.checkNotNullExpressionValue(line, "format(format, *args)");
                        appendColored(builder, line, R.color.text);
                    }
                }
                // The bailout heading is preceded by a blank line only when there are bailout
                // tanks. An empty bailout list adds no heading at all.
                if (pdive.getBailoutTanks().size() > 0) {
                    appendDefault(builder, "");
                    Context context2 = AppContext.context;
                    String bailout = context2 != null ? context2.getString(R.string.BAILOUT) : null;
                    appendColored(builder, bailout == null ? "" : bailout, R.color.text);
                    for (Tank tank : (ArrayList<Tank>) pdive.getBailoutTanks()) {
                        String modText = a0_2.m(new Object[]{l3_2.m(tank.getMod())}, 1, "MOD: %s",
                                "format(format, *args)");
                        double limit = dive.getDecoGasFo2Limit();
                        if (tank.gasMix.isOxygenAbove(limit)) {
                            double switchDepth = l3_2.s(tank.getSwitchDepth() > 0.0 ? tank.getSwitchDepth() : tank.getMod());
                            Context context3 = AppContext.context;
                            String switchAt = context3 != null ? context3.getString(R.string.switch_at) : null;
                            if (switchAt == null) {
                                switchAt = "";
                            }
                            modText = a0_2.m(new Object[]{switchAt, l3_2.m(switchDepth)}, 2, "%s: %s",
                                    "format(format, *args)");
                        }
                        String line = String.format("- %s %s  (%s)",
                                Arrays.copyOf(new Object[]{l3_2.j(tank.getGasMix().describe(), 10, true),
                                l3_2.j(units.formatVolume(pdive.getEnvironment().tankGasVolume(tank)), AppState.isMetric() ? 6 : 10, false), modText}, 3));
                        KotlinChecks.checkNotNullExpressionValue(line, "format(format, *args)");
                        appendColored(builder, line, R.color.text);
                    }
                }
            } else {
                // Open circuit lists every tank and not only deco gases. The MOD or switch text is
                // chosen exactly as in the CCR lists.
                Context context = AppContext.context;
                String availableGases = context != null ? context.getString(R.string.Available_gases) : null;
                appendColored(builder, availableGases == null ? "" : availableGases, R.color.text);
                for (Tank tank : (ArrayList<Tank>) pdive.getTanks()) {
                    String modText = a0_2.m(new Object[]{l3_2.m(tank.getMod())}, 1, "MOD: %s",
                            "format(format, *args)");
                    double limit = dive.getDecoGasFo2Limit();
                    if (tank.gasMix.isOxygenAbove(limit)) {
                        double switchDepth = l3_2.s(tank.getSwitchDepth() > 0.0 ? tank.getSwitchDepth() : tank.getMod());
                        Context context2 = AppContext.context;
                        String switchAt = context2 != null ? context2.getString(R.string.switch_at) : null;
                        if (switchAt == null) {
                            switchAt = "";
                        }
                        modText = a0_2.m(new Object[]{switchAt, l3_2.m(switchDepth)}, 2, "%s: %s",
                                "format(format, *args)");
                    }
                    String line = String.format("- %s %s  (%s)",
                            Arrays.copyOf(new Object[]{l3_2.j(tank.getLabel(), 20, true),
                            l3_2.j(units.formatVolume(pdive.getEnvironment().tankGasVolume(tank)), AppState.isMetric() ? 6 : 10, false), modText}, 3));
                    KotlinChecks.checkNotNullExpressionValue(line, "format(format, *args)");
                    appendColored(builder, line, R.color.text);
                }
            }
            appendDefault(builder, "");
            appendDefault(builder, "");
        }
        boolean aborted;
        // Each error is written in red. The aborted flag is reassigned on every pass, so only the
        // last error decides whether the report stops after the error block. An empty ABORT string
        // would make every error count as an abort, since contains("") is true.
        if (pdive.getErrors().size() > 0) {
            aborted = false;
            for (String error : (ArrayList<String>) pdive.getErrors()) {
                KotlinChecks.checkNotNull(error);
                appendColored(builder, error, R.color.gaugeRed);
                Context context = AppContext.context;
                String abort = context != null ? context.getString(R.string.ABORT) : null;
                if (abort == null) {
                    abort = "";
                }
                aborted = error.contains(abort);
            }
            appendDefault(builder, "");
        } else {
            aborted = false;
        }
        // An aborted plan returns here with just the gases and errors, and the profile, totals and
        // settings are left out.
        if (!aborted) {
            if (pdive.getPreviousDive() != null) {
                Context context = AppContext.context;
                String surfaceInterval = context != null ? context.getString(R.string.Surface_interval) : null;
                if (surfaceInterval == null) {
                    surfaceInterval = "";
                }
                // The surface interval is split with whole hours first and the leftover minutes
                // second. For example, 135 gives 2 and 15, which format as "02:15".
                Object[] intervalArgs = new Object[2];
                double interval = pdive.getSurfaceInterval();
                double hours = (int) (interval / 60.0);
                intervalArgs[0] = (int) hours;
                intervalArgs[1] = (int) (interval - 60.0 * hours);
                String intervalText = a0_2.m(intervalArgs, 2, "%02d:%02d", "format(format, *args)");
                Context context2 = AppContext.context;
                String repetitive = context2 != null ? context2.getString(R.string.Repetitive_dive) : null;
                String line = String.format("%s: %s (%s)",
                        Arrays.copyOf(new Object[]{surfaceInterval, intervalText, repetitive == null ? "" : repetitive}, 3));
                KotlinChecks.checkNotNullExpressionValue(line, "format(format, *args)");
                appendDefault(builder, line);
                appendDefault(builder, "");
            }
            // The loop writes one or more lines per segment and also carries running maxima of gas
            // density, ppO2 and ppN2 over the whole profile. Those maxima are printed after the
            // loop.
            Iterator iterator = pdive.getProfile().iterator();
            double maxDensity = 0.0;
            double maxPpO2 = 0.0;
            double maxPpN2 = 0.0;
            // The loop keeps five pieces of state: icdWarning turns on the explanation paragraph
            // at the end, bailedOut records that a CCR bailout segment has been seen, setPoint is
            // the last set point printed, and currentGas is the gas last announced by a label.
            boolean icdWarning = false;
            boolean bailedOut = false;
            double setPoint = 0.0;
            GasMix currentGas = null;
            while (iterator.hasNext()) {
                PlanSegment segment = (PlanSegment) iterator.next();
                int color = R.color.gaugeYellow;
                // On CCR a bailout segment only sets bailedOut. Any other segment prints a set
                // point line when its start ppO2 differs from the last one printed, provided
                // bailout-on-OC is off or the segment starts before the bailout start time.
                // Because setPoint starts at 0.0, the first such segment always prints unless its
                // ppO2 is 0.
                if (pdive.getDiveType() == DiveType.closedCircuitRebreather) {
                    if (segment.getMode() == SegmentType.bailout) {
                        bailedOut = true;
                    } else if ((!pdive.getBailoutOnOc() || pdive.getBailoutOnOc() && segment.getStartTime() < pdive.getBailoutStartTime())
                            && segment.getStartPpO2() != setPoint) {
                        setPoint = segment.getStartPpO2();
                        Context context = AppContext.context;
                        String setPointLabel = context != null ? context.getString(R.string.Set_point) : null;
                        if (setPointLabel == null) {
                            setPointLabel = "";
                        }
                        String line = String.format("%s      %.1f",
                                Arrays.copyOf(new Object[]{setPointLabel, Double.valueOf(setPoint)}, 2));
                        KotlinChecks.checkNotNullExpressionValue(line, "format(format, *args)");
                        appendColored(builder, line, R.color.gaugeBlue);
                    }
                }
                // Density is taken at both the start and the end of the segment with its own gas
                // and depth, and the larger value is kept together with the running maximum. So a
                // descent is judged at its deeper end.
                GasMix startGas = segment.getStartGas();
                KotlinChecks.checkNotNull(startGas);
                double density = Double.max(maxDensity, dive.getEnvironment().gasDensity(startGas, segment.getStartDepth(), false));
                GasMix endGas = segment.getEndGas();
                KotlinChecks.checkNotNull(endGas);
                density = Double.max(density, dive.getEnvironment().gasDensity(endGas, segment.getEndDepth(), false));
                // The ppO2 maximum comes from the segment's stored start and end values. ppN2 is
                // computed here as ambient pressure times the nitrogen fraction at each end, so a
                // segment from 0 to 30 m on air contributes about 4 bar × 0.79 ≈ 3.16 bar at its
                // deep end.
                double ppO2 = Double.max(Double.max(maxPpO2, segment.getStartPpO2()), segment.getEndPpO2());
                double startAmbient = dive.getEnvironment().ambientPressure(segment.getStartDepth(), false);
                double ppN2 = Double.max(maxPpN2, startAmbient * startGas.getNitrogenFraction());
                double endAmbient = dive.getEnvironment().ambientPressure(segment.getEndDepth(), false);
                ppN2 = Double.max(ppN2, endGas.getNitrogenFraction() * endAmbient);
                // The values carried into the next iteration are the ones passed through l3_2.L
                // with 2, not the raw maxima. Both maxima are only stored at the end of the loop
                // body.
                double roundedPpO2 = l3_2.L(ppO2, 2);
                double roundedPpN2 = l3_2.L(ppN2, 2);
                boolean showLabel;
                // Decides whether this segment prints a full label line. The first segment always
                // does and sets currentGas from its start gas. A later segment with the same end
                // gas prints a label only for an open-circuit gas switch. A segment with a new gas
                // prints a label and becomes current on open circuit, or on CCR only for descent
                // or switch segments. Other CCR segments with a new gas neither print a label nor
                // change currentGas.
                if (currentGas != null) {
                    if (endGas.isSameAs(currentGas)) {
                        showLabel = dive.getDiveType() != DiveType.closedCircuitRebreather
                                && segment.getMode() == SegmentType.switchGas;
                    } else if (dive.getDiveType() != DiveType.closedCircuitRebreather || segment.getMode() == SegmentType.descent
                            || segment.getMode() == SegmentType.switchGas) {
                        currentGas = segment.getEndGas();
                        KotlinChecks.checkNotNull(currentGas);
                        showLabel = true;
                    } else {
                        showLabel = false;
                    }
                } else {
                    currentGas = segment.getStartGas();
                    KotlinChecks.checkNotNull(currentGas);
                    showLabel = true;
                }
                // Colours by mode: a stop is orange, a gas switch stays yellow, a bailout is blue
                // and always gets a label, a safety stop is green, and everything else uses the
                // text colour. The bailout override runs after the label decision, so it wins over
                // it.
                if (segment.getMode() == SegmentType.stop) {
                    color = R.color.gaugeOrange;
                } else if (segment.getMode() != SegmentType.switchGas) {
                    if (segment.getMode() == SegmentType.bailout) {
                        showLabel = true;
                        color = R.color.gaugeBlue;
                    } else {
                        color = segment.getMode() == SegmentType.safetyStop ? R.color.gaugeGreen : R.color.text;
                    }
                }
                String line;
                // Control flow through the two labelled blocks: breaking out of appended skips the
                // final append, and breaking out of labelled appends line as it stands. In the
                // label branch, line only reaches the append when it holds a bailout END or EAD
                // line. In the other branch it is formatLabel(false), with a suffix added when one
                // applies.
                appended: {
                    labelled: {
                        if (showLabel) {
                            // Label segments print formatLabel(true) at once. Only bailout
                            // segments go on to a second, padded line.
                            appendColored(builder, segment.formatLabel(true), color);
                            if (segment.getMode() != SegmentType.bailout) {
                                break appended;
                            }
                            // Bailout segments get the END or EAD on an indented extra line
                            String padding = l3_2.j(new String(), 39, false);
                            // With helium in the mix the extra line shows the END, using the
                            // only-N2-narcotic setting. A non-air mix without helium shows the
                            // EAD. Plain air gives an empty line, and that empty line is skipped
                            // by the check below, so air bailouts print just the label.
                            if (endGas.getHeliumFraction() > 0.0) {
                                double narcoticDepth = dive.getEnvironment().equivalentNarcoticDepth(endGas, segment.getEndDepth(), true,
                                        DiveSettings.isOnlyN2Narcotic());
                                String depthText = AppState.isMetric()
                                        ? PressureUnits.formatLength(narcoticDepth, Units.meter, false)
                                        : a0_2.m(new Object[]{a0_2.f(narcoticDepth, 3.28084, 0)}, 1, "%d ft", "format(format, *args)");
                                line = padding + a0_2.m(new Object[]{l3_2.z(depthText)}, 1, "END %s",
                                        "format(format, *args)");
                            } else if (!endGas.isAir()) {
                                double airDepth = dive.getEnvironment().equivalentAirDepth(endGas, segment.getEndDepth());
                                String depthText = AppState.isMetric()
                                        ? PressureUnits.formatLength(airDepth, Units.meter, false)
                                        : a0_2.m(new Object[]{a0_2.f(airDepth, 3.28084, 0)}, 1, "%d ft", "format(format, *args)");
                                line = padding + a0_2.m(new Object[]{l3_2.z(depthText)}, 1, "EAD %s",
                                        "format(format, *args)");
                            } else {
                                line = "";
                            }
                            // An empty string marks air, where neither END nor EAD applies.
                            // Breaking here keeps a blank line out of the report.
                            if (KotlinChecks.areEqual(line, "")) {
                                break appended;
                            }
                        } else {
                            // Unlabelled segments get formatLabel(false). Ascent, descent and
                            // level segments add END for helium mixes and EAD for other non-air
                            // mixes. Air adds nothing. A CCR stop before any bailout adds the
                            // start gas description. Every other case prints the bare label.
                            SegmentType mode = segment.getMode();
                            line = segment.formatLabel(false);
                            String suffix;
                            if (mode == SegmentType.ascent || mode == SegmentType.descent || mode == SegmentType.level) {
                                if (endGas.getHeliumFraction() > 0.0) {
                                    double narcoticDepth = dive.getEnvironment().equivalentNarcoticDepth(endGas, segment.getEndDepth(), true,
                                            DiveSettings.isOnlyN2Narcotic());
                                    suffix = a0_2.m(new Object[]{l3_2.z(AppState.isMetric()
                                            ? PressureUnits.formatLength(narcoticDepth, Units.meter, false)
                                            : a0_2.m(new Object[]{a0_2.f(narcoticDepth, 3.28084, 0)}, 1, "%d ft",
                                            "format(format, *args)"))}, 1, "END %s", "format(format, *args)");
                                } else {
                                    if (endGas.isAir()) {
                                        break labelled;
                                    }
                                    double airDepth = dive.getEnvironment().equivalentAirDepth(endGas, segment.getEndDepth());
                                    suffix = a0_2.m(new Object[]{l3_2.z(AppState.isMetric()
                                            ? PressureUnits.formatLength(airDepth, Units.meter, false)
                                            : a0_2.m(new Object[]{a0_2.f(airDepth, 3.28084, 0)}, 1, "%d ft",
                                            "format(format, *args)"))}, 1, "EAD %s", "format(format, *args)");
                                }
                            } else if (dive.getDiveType() == DiveType.openCircuit || mode != SegmentType.stop) {
                                // Open-circuit segments, and any mode other than a stop that
                                // reaches here, print the bare label without a suffix.
                                break labelled;
                            } else {
                                // Once a CCR bailout has been seen, later stops stop naming the
                                // gas.
                                if (bailedOut) {
                                    break labelled;
                                }
                                suffix = a0_2.m(new Object[]{startGas.describe()}, 1, "%s", "format(format, *args)");
                            }
                            line = line + suffix;
                        }
                    }
                    appendColored(builder, line, color);
                }
                // The ICD check runs only when the showICDWarning preference is on, for gas switch
                // segments where both gases are known.
                if (AppState.getPrefs().getBoolean("showICDWarning", false) && segment.getMode() == SegmentType.switchGas
                        && segment.getStartGas() != null && segment.getEndGas() != null) {
                    GasMix toGas = segment.getEndGas();
                    KotlinChecks.checkNotNull(toGas);
                    double toN2 = toGas.getNitrogenFraction();
                    GasMix fromGas = segment.getStartGas();
                    KotlinChecks.checkNotNull(fromGas);
                    // Gas changes are measured in whole percentage points. For example, a switch
                    // from 18% O2 / 45% He (37% N2) to 50% nitrox (50% N2) gives n2Change +13 and
                    // heChange −45.
                    int n2Change = KotlinChecks.roundToInt((toN2 - fromGas.getNitrogenFraction()) * 100.0);
                    double toHe = toGas.getHeliumFraction();
                    int heChange = KotlinChecks.roundToInt((toHe - fromGas.getHeliumFraction()) * 100.0);
                    // Isobaric counter diffusion: N2 may rise by at most a fifth of the He drop
                    if (heChange < 0 && n2Change > 0) {
                        // The allowed nitrogen rise is one fifth of the helium drop. For −45 the
                        // cap is 9.0, so the +13 from the example above exceeds it and the warning
                        // is written. A switch from 21/35 (44% N2) to 50% nitrox gives +6 against
                        // a cap of 7.0, so no warning.
                        double maxN2Change = -(double) heChange * 0.2;
                        if (n2Change > maxN2Change) {
                            String warning = String.format("%s %s %s: \u25b3F%s %s (max %s), \u25b3F%s %s",
                                    Arrays.copyOf(new Object[]{"\u26a0\ufe0f", "N\u2082", "ICD", "N\u2082",
                                    a0_2.m(new Object[]{n2Change > 0 ? "+" : "", Integer.valueOf(n2Change)},
                                    2, "%s%d", "format(format, *args)"),
                                    a0_2.m(new Object[]{Double.valueOf(maxN2Change)}, 1, "+%.1f",
                                    "format(format, *args)"), "He",
                                    a0_2.m(new Object[]{heChange > 0 ? "+" : "", Integer.valueOf(heChange)},
                                    2, "%s%d", "format(format, *args)")}, 8));
                            KotlinChecks.checkNotNullExpressionValue(warning, "format(format, *args)");
                            appendColored(builder, warning, R.color.gaugeBlue);
                            icdWarning = true;
                        }
                    }
                }
                // With the gas consumption toggle on, each segment gets an extra light line with
                // the gas name, the pressure used and the pressure remaining. CCR names the
                // segment's start gas and other types name the tank label. Either name may be
                // null, and String.format then prints "null".
                if (gasConsumptionButtonSelected) {
                    Object[] usageArgs = new Object[3];
                    String gasName;
                    if (dive.getDiveType() == DiveType.closedCircuitRebreather) {
                        GasMix gas = segment.getStartGas();
                        gasName = gas != null ? gas.describe() : null;
                    } else {
                        Tank tank = segment.getTank();
                        gasName = tank != null ? tank.getLabel() : null;
                    }
                    usageArgs[0] = gasName;
                    usageArgs[1] = units.formatPressure(segment.getUsedPressure());
                    usageArgs[2] = units.formatPressure(segment.getRemainingPressure());
                    String usage = String.format(" %s: -%s \u21e2 %s", Arrays.copyOf(usageArgs, 3));
                    KotlinChecks.checkNotNullExpressionValue(usage, "format(format, *args)");
                    appendColored(builder, usage, R.color.lightText);
                }
                // With the CNS/OTU toggle on, each segment also shows its CNS percentage, its OTU
                // and the mean of its start and end ppO2. For example, 1.2 and 1.4 give 1.30.
                if (cnsOtuButtonSelected) {
                    Object[] toxicityArgs = new Object[4];
                    toxicityArgs[0] = a0_2.m(new Object[]{segment.getCns()}, 1, "%.1f%%", "format(format, *args)");
                    toxicityArgs[1] = a0_2.m(new Object[]{segment.getOtu()}, 1, "%.1f", "format(format, *args)");
                    toxicityArgs[2] = "O\u2082";
                    Object[] averageArgs = new Object[1];
                    double startPpO2 = segment.getStartPpO2();
                    averageArgs[0] = (segment.getEndPpO2() + startPpO2) / 2;
                    toxicityArgs[3] = a0_2.m(averageArgs, 1, "%.2f", "format(format, *args)");
                    String toxicity = String.format(" CNS: %s, OTU: %s, pp%s: %s", Arrays.copyOf(toxicityArgs, 4));
                    KotlinChecks.checkNotNullExpressionValue(toxicity, "format(format, *args)");
                    appendColored(builder, toxicity, R.color.lightText);
                }
                // Maxima are committed only after the segment's lines are written, so the
                // computations above always compare against the previous segment's maxima.
                maxDensity = density;
                maxPpO2 = roundedPpO2;
                maxPpN2 = roundedPpN2;
            }
            // The summary after the profile prints run time, then deco time when it is positive,
            // then Max END only when it is below the maximum depth, and then dive CNS/OTU.
            appendDefault(builder, "");
            String runTime = String.format("%s : %s",
                    Arrays.copyOf(new Object[]{AppContext.getString(R.string.Run_time), l3_2.j(l3_2.w(pdive.getRunTime()), 8, false)}, 2));
            KotlinChecks.checkNotNullExpressionValue(runTime, "format(format, *args)");
            appendColored(builder, runTime, R.color.text);
            if (pdive.getTotalDecoTime() > 0.0) {
                String decoTime = String.format("%s: %s",
                        Arrays.copyOf(new Object[]{AppContext.getString(R.string.Deco_time), l3_2.j(l3_2.w(pdive.getTotalDecoTime()), 8, false)},
                        2));
                KotlinChecks.checkNotNullExpressionValue(decoTime, "format(format, *args)");
                appendColored(builder, decoTime, R.color.gaugeOrange);
            }
            appendDefault(builder, "");
            if (pdive.getMaxEnd() < pdive.getMaxDepth()) {
                String maxEnd = String.format("Max END: %s", Arrays.copyOf(new Object[]{l3_2.m(pdive.getMaxEnd())}, 1));
                KotlinChecks.checkNotNullExpressionValue(maxEnd, "format(format, *args)");
                appendColored(builder, maxEnd, R.color.text);
                appendDefault(builder, "");
            }
            String cnsOtu = String.format("CNS: %.1f%%, OTU: %.1f",
                    Arrays.copyOf(new Object[]{Double.valueOf(pdive.getCns()), Double.valueOf(pdive.getOtu())}, 2));
            KotlinChecks.checkNotNullExpressionValue(cnsOtu, "format(format, *args)");
            appendColored(builder, cnsOtu, R.color.text);
            appendDefault(builder, "");
            // Density is printed when any segment produced a positive value. The unit label is STP
            // unless the useSTPforGasDensity preference, which defaults to true, is off, in which
            // case it reads NTP. Above 5.2 g/L the line is yellow.
            if (maxDensity > 0.0) {
                Object[] densityArgs = new Object[3];
                densityArgs[0] = AppContext.getString(R.string.Max_gas_density);
                densityArgs[1] = a0_2.m(new Object[]{l3_2.L(maxDensity, 2)}, 1, "%.2f g/L", "format(format, *args)");
                densityArgs[2] = AppState.getPrefs().getBoolean("useSTPforGasDensity", true) ? "STP" : "NTP";
                appendColored(builder, a0_2.m(densityArgs, 3, "%s: %s  (%s)", "format(format, *args)"),
                        maxDensity > 6.2 || maxDensity > 5.2 ? R.color.gaugeYellow : R.color.text);
            }
            // The maximum partial pressures line needs both maxima above zero, so a plan with no
            // segments prints nothing here.
            if (maxPpO2 > 0.0 && maxPpN2 > 0.0) {
                String maxPp = String.format("Max pp%s: %.2f, pp%s: %.2f",
                        Arrays.copyOf(new Object[]{"O\u2082", Double.valueOf(maxPpO2), "N\u2082", Double.valueOf(maxPpN2),
                        Integer.valueOf(R.color.text)}, 5));
                KotlinChecks.checkNotNullExpressionValue(maxPp, "format(format, *args)");
                appendDefault(builder, maxPp);
            }
            appendDefault(builder, "");
            // The ICD explanation is printed once, after the totals, if any segment raised a
            // warning.
            if (icdWarning) {
                appendColored(builder, "\u26a0\ufe0f Isobaric Counter Diffusion:", R.color.gaugeBlue);
                appendColored(builder, AppContext.getString(R.string.icd_warning_desc), R.color.lightText);
                appendDefault(builder, "");
                appendDefault(builder, "");
            }
            // Gas consumption is shown for open circuit, and for CCR only when bailout on OC is
            // on. In the CCR case the heading says bailout and the list is switched to the bailout
            // tanks.
            if (pdive.getDiveType() == DiveType.openCircuit || pdive.getDiveType() == DiveType.closedCircuitRebreather && pdive.getBailoutOnOc()) {
                ArrayList tanks = pdive.getTanks();
                if (pdive.getDiveType() == DiveType.closedCircuitRebreather && pdive.getBailoutOnOc()) {
                    String heading = String.format("%s %s:",
                            Arrays.copyOf(new Object[]{AppContext.getString(R.string.BAILOUT), AppContext.getString(R.string.GAS_CONSUMPTION)},
                            2));
                    KotlinChecks.checkNotNullExpressionValue(heading, "format(format, *args)");
                    appendColored(builder, heading, R.color.text);
                    tanks = pdive.getBailoutTanks();
                } else {
                    String heading = String.format("%s:", Arrays.copyOf(new Object[]{AppContext.getString(R.string.GAS_CONSUMPTION)}, 1));
                    KotlinChecks.checkNotNullExpressionValue(heading, "format(format, *args)");
                    appendColored(builder, heading, R.color.text);
                }
                for (Tank tank : (ArrayList<Tank>) tanks) {
                    // Usage is the used gas as a percentage of the tank's gas volume, and the
                    // shown pressure is the start pressure scaled by that share. For example, 1200
                    // of 2400 volume is 50%, which with a 200 bar start pressure shows 100 bar in
                    // the normal text colour.
                    double usedPercent = tank.getUsedGas() / pdive.getEnvironment().tankGasVolume(tank) * 100.0;
                    // From 100% upward the line is red, above 66% it is yellow, and otherwise it
                    // uses the text colour. Exactly 66% is still the normal text colour.
                    int usageColor = usedPercent >= 100.0 ? R.color.gaugeRed : usedPercent > 66.0 ? R.color.gaugeYellow : R.color.text;
                    String usedPressure = units.formatPressure(tank.getStartPressure() * usedPercent / 100.0);
                    String usage = String.format("- %s %s, %s (%d%%)",
                            Arrays.copyOf(new Object[]{l3_2.j(tank.getLabel(), 20, true),
                            l3_2.j(units.formatVolume(tank.getUsedGas()), AppState.isMetricVolume() ? 6 : 10, false),
                            l3_2.j(usedPressure, AppState.isMetricPressure() ? 7 : 8, false),
                            Integer.valueOf(KotlinChecks.roundToInt(usedPercent))}, 4));
                    KotlinChecks.checkNotNullExpressionValue(usage, "format(format, *args)");
                    appendColored(builder, usage, usageColor);
                }
                appendDefault(builder, "");
                String rmvLine;
                // CCR with bailout prints the bailout RMV per minute, in litres when metric and
                // cubic feet otherwise, and then the bailout gradient factors. Open circuit prints
                // bottom and deco RMV in one line.
                if (pdive.getDiveType() == DiveType.closedCircuitRebreather && pdive.getBailoutOnOc()) {
                    Context context = AppContext.context;
                    String bailoutRmvLabel = context != null ? context.getString(R.string.Bailout_RMV) : null;
                    if (bailoutRmvLabel == null) {
                        bailoutRmvLabel = "";
                    }
                    double bailoutRmv = pdive.getBailoutRmv();
                    String perMinute;
                    if (AppState.isMetric()) {
                        perMinute = String.format("%s/min", Arrays.copyOf(new Object[]{PressureUnits.formatLitres(units, bailoutRmv, false)}, 1));
                    } else {
                        perMinute = String.format("%s/min", Arrays.copyOf(new Object[]{PressureUnits.formatCubicFeet(units, bailoutRmv, true, 2)}, 1));
                    }
                    KotlinChecks.checkNotNullExpressionValue(perMinute, "format(format, *args)");
                    String bailoutRmvLine = String.format("%s: %s", Arrays.copyOf(new Object[]{bailoutRmvLabel, perMinute}, 2));
                    KotlinChecks.checkNotNullExpressionValue(bailoutRmvLine, "format(format, *args)");
                    appendColored(builder, bailoutRmvLine, R.color.text);
                    Context context2 = AppContext.context;
                    String bailoutGf = context2 != null ? context2.getString(R.string.Bailout_GF) : null;
                    // The gradient factors are scaled by 100 and truncated to integers, so 0.5 and
                    // 0.85 print as 50/85.
                    rmvLine = String.format("%s : %d/%d",
                            Arrays.copyOf(new Object[]{bailoutGf == null ? "" : bailoutGf, Integer.valueOf((int) (pdive.getBailoutGfLow() * 100.0)),
                            Integer.valueOf((int) (pdive.getBailoutGfHigh() * 100.0))}, 3));
                } else {
                    Context context = AppContext.context;
                    String bottom = context != null ? context.getString(R.string.bottom) : null;
                    if (bottom == null) {
                        bottom = "";
                    }
                    String bottomRmv = l3_2.t(pdive.getRmvBottom());
                    Context context2 = AppContext.context;
                    String deco = context2 != null ? context2.getString(R.string.deco) : null;
                    rmvLine = String.format("RMV: %s %s, %s %s",
                            Arrays.copyOf(new Object[]{bottom, bottomRmv, deco == null ? "" : deco, l3_2.t(pdive.getRmvDeco())}, 4));
                }
                KotlinChecks.checkNotNullExpressionValue(rmvLine, "format(format, *args)");
                appendColored(builder, rmvLine, R.color.text);
                appendDefault(builder, "");
            }
            // The settings block covers altitude with surface pressure, water type and density,
            // dive type, rates, last stop, the optional safety stop and the deco model. It then
            // adds set points and diluent/bailout ppO2 limits for CCR, or bottom and deco ppO2
            // limits otherwise, followed by the repetitive-dive note and the narcosis note.
            if (showSettings) {
                appendDefault(builder, "");
                String altitude = String.format("%s: %s (%s)",
                        Arrays.copyOf(new Object[]{AppContext.getString(R.string.Altitude), l3_2.m(pdive.getEnvironment().getAltitude()),
                        PressureUnits.formatPressureAuto(DiveModel.surfacePressure(pdive.getEnvironment(), false))}, 3));
                KotlinChecks.checkNotNullExpressionValue(altitude, "format(format, *args)");
                appendColored(builder, altitude, R.color.lightText);
                String waterType = String.format("%s: %s (%s kg/m\u00b3)",
                        Arrays.copyOf(new Object[]{AppContext.getString(R.string.Water_type), AppContext.localize(pdive.getEnvironment().getWaterModel().getName()),
                        Double.valueOf(pdive.getEnvironment().getWaterModel().getDensity())}, 3));
                KotlinChecks.checkNotNullExpressionValue(waterType, "format(format, *args)");
                appendColored(builder, waterType, R.color.lightText);
                String diveType = String.format("%s: %s",
                        Arrays.copyOf(new Object[]{AppContext.getString(R.string.Dive_type), l3_2.o(pdive.getDiveType())}, 2));
                KotlinChecks.checkNotNullExpressionValue(diveType, "format(format, *args)");
                appendColored(builder, diveType, R.color.lightText);
                String rates = String.format("%s %s, %s %s",
                        Arrays.copyOf(new Object[]{AppContext.getString(R.string.Descent), l3_2.k(pdive.getDescentRate()),
                        AppContext.getString(R.string.Ascent), l3_2.k(pdive.getAscentRate())}, 4));
                KotlinChecks.checkNotNullExpressionValue(rates, "format(format, *args)");
                appendColored(builder, rates, R.color.lightText);
                // The last stop reads 6 m / 20 ft when getLastStopAt6m is set and 3 m / 10 ft
                // otherwise, with the unit chosen by the metric setting.
                String lastStop = String.format("%s %s",
                        Arrays.copyOf(new Object[]{AppContext.getString(R.string.Last_stop_at),
                        pdive.getLastStopAt6m() ? AppState.isMetric() ? "6 m" : "20 ft" : AppState.isMetric() ? "3 m" : "10 ft"}, 2));
                KotlinChecks.checkNotNullExpressionValue(lastStop, "format(format, *args)");
                appendColored(builder, lastStop, R.color.lightText);
                if (pdive.isSafetyStopEnabled()) {
                    String safetyStop = String.format("%s: %s - %s",
                            Arrays.copyOf(new Object[]{AppContext.getString(R.string.Safety_stop), l3_2.m(DiveSettings.getSafetyStopDepth()),
                            l3_2.q(DiveSettings.getSafetyStopTime())}, 3));
                    KotlinChecks.checkNotNullExpressionValue(safetyStop, "format(format, *args)");
                    appendColored(builder, safetyStop, R.color.lightText);
                }
                String decoModel = String.format("%s: %s (%s)",
                        Arrays.copyOf(new Object[]{AppContext.getString(R.string.Deco_model), pdive.getDecoModel().getAlgorithm().name(),
                        pdive.getDecoModel().getDescription()}, 3));
                KotlinChecks.checkNotNullExpressionValue(decoModel, "format(format, *args)");
                appendColored(builder, decoModel, R.color.lightText);
                // Labels are lowercased with Locale.ROOT so the result does not depend on the
                // device locale's case rules.
                if (pdive.getDiveType() == DiveType.closedCircuitRebreather) {
                    Object[] setPointArgs = new Object[5];
                    setPointArgs[0] = AppContext.getString(R.string.Set_point);
                    String descent = AppContext.getString(R.string.Descent);
                    Locale locale = Locale.ROOT;
                    String descentLower = descent.toLowerCase(locale);
                    KotlinChecks.checkNotNullExpressionValue(descentLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    setPointArgs[1] = descentLower;
                    setPointArgs[2] = pdive.getSetPointDescent();
                    setPointArgs[3] = AppContext.getString(R.string.bottom);
                    setPointArgs[4] = pdive.getSetPointBottom();
                    String setPoints = String.format("%s: %s %.1f, %s %.1f", Arrays.copyOf(setPointArgs, 5));
                    KotlinChecks.checkNotNullExpressionValue(setPoints, "format(format, *args)");
                    appendColored(builder, setPoints, R.color.lightText);
                    String diluentLower = AppContext.getString(R.string.DILUENT).toLowerCase(locale);
                    KotlinChecks.checkNotNullExpressionValue(diluentLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    String maxDiluent = String.format("Max pp%s %s: %.1f",
                            Arrays.copyOf(new Object[]{"O\u2082", diluentLower, Double.valueOf(pdive.getMaxPpO2Diluent())}, 3));
                    KotlinChecks.checkNotNullExpressionValue(maxDiluent, "format(format, *args)");
                    appendColored(builder, maxDiluent, R.color.lightText);
                    if (pdive.getBailoutOnOc()) {
                        Object[] bailoutArgs = new Object[3];
                        bailoutArgs[0] = "O\u2082";
                        String bailoutLower = AppContext.getString(R.string.BAILOUT).toLowerCase(locale);
                        KotlinChecks.checkNotNullExpressionValue(bailoutLower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        bailoutArgs[1] = bailoutLower;
                        bailoutArgs[2] = pdive.getMaxPpO2Bailout();
                        String maxBailout = String.format("Max pp%s %s: %.1f", Arrays.copyOf(bailoutArgs, 3));
                        KotlinChecks.checkNotNullExpressionValue(maxBailout, "format(format, *args)");
                        appendColored(builder, maxBailout, R.color.lightText);
                        appendColored(builder, AppContext.getString(R.string.Bailout_on_OC), R.color.lightText);
                    }
                } else {
                    String maxPpO2Line = a0_2.m(new Object[]{"O\u2082", pdive.getMaxPpO2Bottom(), AppContext.getString(R.string.bottom),
                            pdive.getMaxPpO2Deco(), AppContext.getString(R.string.deco)}, 5, "Max pp%s: %.1f (%s), %.1f (%s)",
                            "format(format, *args)");
                    appendColored(builder, maxPpO2Line, R.color.lightText);
                }
                appendDefault(builder, "");
                if (pdive.getPreviousDive() != null) {
                    appendColored(builder, AppContext.getString(R.string.repetitive_dive_cns_otu), R.color.lightText);
                    appendDefault(builder, "");
                }
                String endNote;
                // The narcosis note comes from a localised format string. The only-N2 version
                // takes one argument and the other takes two, so each resource must have exactly
                // that many placeholders.
                if (DiveSettings.isOnlyN2Narcotic()) {
                    endNote = String.format(AppContext.getString(R.string.END_NOTE_ONLY_N2), Arrays.copyOf(new Object[]{"N\u2082"}, 1));
                } else {
                    endNote = String.format(AppContext.getString(R.string.END_NOTE),
                            Arrays.copyOf(new Object[]{"O\u2082", "N\u2082"}, 2));
                }
                KotlinChecks.checkNotNullExpressionValue(endNote, "format(format, *args)");
                appendColored(builder, endNote, R.color.lightText);
                appendDefault(builder, "");
                appendDefault(builder, "");
            }
            return builder;
        }
        // Reached only when an error marked the plan as aborted. The builder then holds just the
        // gas list and the errors.
        return builder;
    }

    /**
     * Builds the plain-text slate: a heading line followed by one line per shown segment, with a
     * direction symbol, end depth, stop minutes, run-time minutes and the gas when it changes.
     * Each line can carry a consumption line, and a final line adds one or two minutes to the
     * surface. The ascent start used to force lines comes from the editor's dive, not from
     * forDive.
     */
    public final String buildSlate(Dive forDive, String title) {
        String heading = title;
        KotlinChecks.checkNotNullParameter(forDive, "forDive");
        KotlinChecks.checkNotNullParameter(title, "title");
        Dive dive = getEditView().getDive();
        KotlinChecks.checkNotNull(dive);
        // An empty title is replaced by the dive date in yyyy-MM-dd form with Locale.US when a
        // date exists, so the digits do not depend on the device locale.
        if (forDive.diveDate != null && KotlinChecks.areEqual(title, "")) {
            Date date = forDive.diveDate;
            KotlinChecks.checkNotNullParameter(date, "<this>");
            heading = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            KotlinChecks.checkNotNullExpressionValue(heading, "format(...)");
        }
        boolean untitled = KotlinChecks.areEqual(title, "");
        // When no title was passed and the dive has a name, the name follows the heading after a
        // comma. A non-empty title is used as it is.
        String slate = (untitled && forDive.diveName.length() > 0 ? heading + ", " + forDive.diveName : heading) + "\n\n";
        ArrayList profile = forDive.profile;
        int size = profile.size();
        GasMix currentGas = null;
        boolean showGas = true;
        boolean show = false;
        // Per segment, show and showGas start each pass at false and true, because the end of the
        // loop body resets them.
        for (int index = 0; index < size; index++) {
            Object item = profile.get(index);
            KotlinChecks.checkNotNullExpressionValue(item, "get(...)");
            PlanSegment segment = (PlanSegment) item;
            if (index < profile.size() - 1) {
                profile.get(index + 1);
            }
            // The first segment sets the current gas from its start gas. Later segments hide the
            // gas column when their end gas equals the current one, and otherwise make the end gas
            // current.
            if (currentGas == null) {
                currentGas = segment.startGas;
                KotlinChecks.checkNotNull(currentGas);
            } else {
                GasMix endGas = segment.endGas;
                KotlinChecks.checkNotNull(endGas);
                if (endGas.isSameAs(currentGas)) {
                    showGas = false;
                } else {
                    currentGas = segment.endGas;
                    KotlinChecks.checkNotNull(currentGas);
                }
            }
            SegmentType mode = segment.mode;
            // Memo and surface segments stay hidden unless the ascent-start rule below shows them.
            // Ascents show only with the showDetailedSlate preference. Every other mode shows, and
            // bailout also forces its gas to be printed.
            if (mode != SegmentType.memo && mode != SegmentType.surface) {
                if (mode == SegmentType.ascent) {
                    show = AppState.getPrefs().getBoolean("showDetailedSlate", false);
                } else {
                    if (mode != SegmentType.switchGas && mode == SegmentType.bailout) {
                        showGas = true;
                    }
                    show = true;
                }
            }
            double duration = segment.duration;
            // Segments shorter than 10 are hidden, but this is applied before the next check, so a
            // short segment ending at or before the ascent start still shows.
            if (duration < 10.0) {
                show = false;
            }
            // Any segment that ends no later than the editor dive's ascent start is always shown,
            // whatever its mode or length.
            if (segment.startTime + duration <= dive.ascentStart) {
                show = true;
            }
            if (show) {
                // Stop time is the duration in minutes rounded up. For example, 150 gives
                // ceil(2.5) = 3, which prints as "3′". Durations under 10 leave this column empty.
                String stopTime = duration < 10.0 ? ""
                        : a0_2.m(new Object[]{Integer.valueOf(KotlinChecks.roundToInt(Math.ceil(duration / 60.0)))}, 1,
                        "%d\u2032", "format(format, *args)");
                double runTime = segment.startTime + segment.duration;
                // Run time is the segment's end time in whole minutes, and it stays empty below
                // 30. For example, an end at 600 prints "10′".
                String runTimeText = runTime < 30.0 ? ""
                        : a0_2.m(new Object[]{Integer.valueOf(KotlinChecks.roundToInt(runTime / 60.0))}, 1, "%d\u2032",
                        "format(format, *args)");
                SegmentType segmentMode = segment.mode;
                String line;
                // A shown memo segment prints its own label text instead of the columns.
                if (segmentMode == SegmentType.memo) {
                    line = segment.label;
                } else {
                    Object[] lineArgs = new Object[5];
                    KotlinChecks.checkNotNullParameter(segmentMode, "<this>");
                    String symbol;
                    // The symbol comes from the mode's numeric code: 1 gives ↓, 5 gives ↑, 4 gives
                    // *, 7 gives B, 8 gives S, 2, 3 and 6 give a space, and any other code gives
                    // nothing.
                    switch (segmentMode.code) {
                        case 1:
                            symbol = "\u2193";
                            break;
                        case 2:
                        case 3:
                        case 6:
                            symbol = " ";
                            break;
                        case 4:
                            symbol = "*";
                            break;
                        case 5:
                            symbol = "\u2191";
                            break;
                        case 7:
                            symbol = "B";
                            break;
                        case 8:
                            symbol = "S";
                            break;
                        default:
                            symbol = "";
                            break;
                    }
                    lineArgs[0] = symbol;
                    double depth = segment.endDepth;
                    lineArgs[1] = l3_2.j(AppState.isMetric() ? PressureUnits.formatLength(depth, Units.meter, false)
                            : a0_2.m(new Object[]{a0_2.f(depth, 3.28084, 0)},
                            1, "%d ft", "format(format, *args)"), 7, false);
                    lineArgs[2] = l3_2.j(stopTime, 4, false);
                    lineArgs[3] = l3_2.j(runTimeText, 4, false);
                    GasMix gas;
                    String gasText;
                    // The gas column is filled only when showGas survived the change check above
                    // and the segment has an end gas.
                    if (showGas && (gas = segment.endGas) != null) {
                        gasText = gas.describe();
                    } else {
                        gasText = "";
                    }
                    lineArgs[4] = gasText;
                    line = a0_2.m(lineArgs, 5, "%s %s  %s (%s) %s", "format(format, *args)");
                }
                slate = slate + line + "\n";
                // With the gas consumption toggle on, each shown line is followed by the gas or
                // tank name and the remaining pressure, in bar with one decimal when metric
                // pressure is on and in psi otherwise.
                if (gasConsumptionButtonSelected) {
                    Object[] usageArgs = new Object[2];
                    String gasName;
                    if (dive.diveType == DiveType.closedCircuitRebreather) {
                        GasMix startGas = segment.startGas;
                        gasName = startGas != null ? startGas.describe() : null;
                    } else {
                        Tank tank = segment.tank;
                        gasName = tank != null ? l3_2.j(tank.getLabel(), 20, true) : null;
                    }
                    usageArgs[0] = gasName;
                    double remaining = segment.remainingPressure;
                    usageArgs[1] = l3_2.j(AppState.isMetricPressure() ? PressureUnits.formatBar(remaining, false, 1) : PressureUnits.formatPsi(remaining), 12, false);
                    slate = slate
                            + a0_2.m(usageArgs, 2, "%s \u21e2 %s\n", "format(format, *args)");
                }
            }
            // These resets make every segment start from hidden with its gas visible, so show
            // never carries over from the previous segment.
            show = false;
            showGas = true;
        }
        Context context = AppContext.context;
        String toSurface = context != null ? context.getString(R.string.to_surface) : null;
        // The closing line adds 2′ to the surface when lastDecoStopAt6Meters is set and 1′
        // otherwise, followed by the localised "to surface" text.
        String ending = a0_2.m(new Object[]{toSurface == null ? "" : toSurface}, 1,
                forDive.lastDecoStopAt6Meters ? "\n           + 2\u2032  %s\n" : "\n           + 1\u2032  %s\n", "format(format, *args)");
        return slate + ending;
    }

    /**
     * Runs only with an attached editor that holds a dive. It loads the dive into the plan chart,
     * the PP chart and the graph, resets cursors and readouts, and hides most toolbar buttons. It
     * then applies the toggle states, decides whether the lost and bailout buttons show, and
     * clears all four texts. Last, it shows the progress bar and calls Dive.startPlan with two
     * callback objects, so this method itself leaves the texts empty.
     */
    public final void refreshDiveViews() {
        if (this.editView != null && getEditView().getDive() != null) {
            TextView title = this.binding.editTitle;
            Dive dive = getEditView().getDive();
            KotlinChecks.checkNotNull(dive);
            title.setText(dive.diveName);
            DivePlanChartView planChart = this.binding.planChartView;
            Dive dive1 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive1);
            planChart.setDive(dive1);
            // A cursor position of −1 is passed to both charts together with resetDiveStats, so
            // the charts and the zeroed readouts start out in step.
            this.binding.planChartView.updateCursor(-1.0F);
            this.binding.planChartView.invalidate();
            DivePlanChartView planChartView = this.binding.planChartView;
            KotlinChecks.checkNotNullExpressionValue(planChartView, "planChartView");
            resetDiveStats(planChartView);
            DivePlanPPChartView ppChart = this.binding.profilePPChartView;
            Dive dive2 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive2);
            ppChart.setDive(dive2);
            this.binding.profilePPChartView.clampCursorX(-1.0F);
            this.binding.profilePPChartView.invalidate();
            // The profile tab always returns to the sub-view panel, with the gas panel hidden, on
            // each refresh.
            this.binding.profileSubView.setVisibility(View.VISIBLE);
            this.binding.profileGasView.setVisibility(View.INVISIBLE);
            PGraphView pGraph = this.binding.pGraphView;
            Dive dive3 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive3);
            pGraph.setDive(dive3);
            // Here only btnMore becomes INVISIBLE, keeping its space in the toolbar, while the
            // other toolbar buttons below become GONE.
            AppState.getMainActivity().getBinding().toolbarBinding.btnMore.setVisibility(View.INVISIBLE);
            ToolbarBinding toolbar = AppState.getMainActivity().getBinding().toolbarBinding;
            View btnDelete = toolbar.btnDelete;
            KotlinChecks.checkNotNullExpressionValue(btnDelete, "btnDelete");
            btnDelete.setVisibility(View.GONE);
            View btnPlus = toolbar.btnPlus;
            KotlinChecks.checkNotNullExpressionValue(btnPlus, "btnPlus");
            btnPlus.setVisibility(View.GONE);
            View btnSettings = toolbar.btnSettings;
            KotlinChecks.checkNotNullExpressionValue(btnSettings, "btnSettings");
            btnSettings.setVisibility(View.GONE);
            View btnShare = toolbar.btnShare;
            KotlinChecks.checkNotNullExpressionValue(btnShare, "btnShare");
            btnShare.setVisibility(View.GONE);
            View btnAdd = toolbar.btnAdd;
            KotlinChecks.checkNotNullExpressionValue(btnAdd, "btnAdd");
            btnAdd.setVisibility(View.GONE);
            View btnNext = toolbar.btnNext;
            KotlinChecks.checkNotNullExpressionValue(btnNext, "btnNext");
            btnNext.setVisibility(View.GONE);
            View btnEdit = toolbar.btnEdit;
            KotlinChecks.checkNotNullExpressionValue(btnEdit, "btnEdit");
            btnEdit.setVisibility(View.GONE);
            View btnDone = toolbar.btnDone;
            KotlinChecks.checkNotNullExpressionValue(btnDone, "btnDone");
            btnDone.setVisibility(View.GONE);
            View btnBack = toolbar.btnBack;
            KotlinChecks.checkNotNullExpressionValue(btnBack, "btnBack");
            btnBack.setVisibility(View.GONE);
            View btnImport = toolbar.btnImport;
            KotlinChecks.checkNotNullExpressionValue(btnImport, "btnImport");
            btnImport.setVisibility(View.GONE);
            // Each pair of plain and slate text views is kept exclusive, so exactly one of them is
            // visible according to its toggle.
            this.binding.textPlan.setVisibility(slateButtonSelected ? View.GONE : View.VISIBLE);
            this.binding.textSlatePlan.setVisibility(slateButtonSelected ? View.VISIBLE : View.GONE);
            this.binding.textLost.setVisibility(lostSlateButtonSelected ? View.GONE : View.VISIBLE);
            this.binding.textSlateLost.setVisibility(lostSlateButtonSelected ? View.VISIBLE : View.GONE);
            updateButtons();
            Dive dive4 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive4);
            // The lost gas tab needs at least two tanks, and on CCR only when bailing out
            lostTab: {
                // A CCR dive without bailout on OC never shows the lost tab. Otherwise the tab
                // needs at least two tanks, so with one tank or none it is hidden.
                if (dive4.diveType == DiveType.closedCircuitRebreather) {
                    Dive dive5 = getEditView().getDive();
                    KotlinChecks.checkNotNull(dive5);
                    if (!dive5.bailoutOnOc) {
                        this.binding.buttonLost.setVisibility(View.GONE);
                        break lostTab;
                    }
                }
                Dive dive5 = getEditView().getDive();
                KotlinChecks.checkNotNull(dive5);
                if (dive5.tanks.size() >= 2) {
                    this.binding.buttonLost.setVisibility(View.VISIBLE);
                } else {
                    this.binding.buttonLost.setVisibility(View.GONE);
                }
            }
            updateBailoutButton();
            // All texts are emptied and the progress bar shown before the plan starts, so stale
            // text from an earlier plan is never shown next to the new charts.
            this.binding.textSlatePlan.setText("");
            this.binding.textPlan.setText("");
            this.binding.textLost.setText("");
            this.binding.textSlateLost.setText("");
            this.binding.progressBar.setVisibility(View.VISIBLE);
            Dive dive5 = getEditView().getDive();
            KotlinChecks.checkNotNull(dive5);
            Dive.startPlan(dive5, new PlanReadyAction(2, this), new HideBannerAction(this, 0));
        }
    }

    /**
     * Rebuilds the report text at once from the dive as it stands, with settings and gases,
     * without replanning, and scrolls back to the top. The gas consumption and CNS/OTU toggles use
     * it to add or drop their lines.
     */
    public final void refreshReport() {
        if (editView != null && getEditView().getDive() != null) {
            updateButtons();
            binding.textPlan.setText("");
            Dive dive = getEditView().getDive();
            KotlinChecks.checkNotNull(dive);
            SpannableStringBuilder report = buildPlanText(dive, true, true);
            binding.textPlan.setText(report);
            binding.textPlan.scrollTo(0, 0);
        }
    }

    public final DiveScreenViews getBinding() {
        return binding;
    }

    public final boolean getCNSOTUButtonSelected() {
        return cnsOtuButtonSelected;
    }

    /**
     * Throws the uninitialised-property exception when editView is unset. That is why the refresh
     * methods test the field directly before calling this.
     */
    public final PlannerEditView getEditView() {
        PlannerEditView plannerEditView = this.editView;
        if (plannerEditView == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("editView");
            throw null;
        }
        return plannerEditView;
    }

    public final boolean getGasConsumptionButtonSelected() {
        return gasConsumptionButtonSelected;
    }

    public final ArrayList<AppCompatButton> getLostButtons() {
        return lostButtons;
    }

    public final boolean getLostSlateButtonSelected() {
        return lostSlateButtonSelected;
    }

    public final ArrayList<Tank> getLostTanks() {
        return lostTanks;
    }

    public final ArrayList<CompartmentBarView> getPlanChartCompartments() {
        return planChartCompartments;
    }

    public final boolean getSlateButtonSelected() {
        return slateButtonSelected;
    }

    public final ZoomController getTouchHandler() {
        return touchHandler;
    }

    public final ZoomController getTouchHandlerLost() {
        return touchHandlerLost;
    }

    /**
     * Builds a lost-gas variant of the plan. Every tank whose lost button is off is removed from a
     * copy, and if anything was removed the copy is replanned. If nothing was removed, the current
     * dive's report and slate are shown with the OK-plan heading instead.
     */
    public final void refreshLostPlan() {
        if (editView != null && getEditView().getDive() != null) {
            Dive dive = getEditView().getDive();
            KotlinChecks.checkNotNull(dive);
            TextView textLost = this.binding.textLost;
            String empty = "";
            textLost.setText("");
            this.binding.textSlateLost.setText("");
            // The removals act on a second Dive built from the edited dive's JSON, so the tank
            // list of the edited dive is never modified here.
            Dive lostPlanDive = new Dive(dive.toJson());
            StringHolder lostTitle = new StringHolder();
            Context context = AppContext.context;
            String okPlan = null;
            String lostPlan = context != null ? context.getString(R.string.Lost_plan) : null;
            lostTitle.value = (lostPlan == null ? "" : lostPlan).concat(":");
            // The title collects one "- description" line per removed tank after the localised
            // "Lost plan:" heading, and unchanged records whether any tank was removed.
            boolean unchanged = true;
            // Tanks whose lost button is off are removed from the copied plan
            for (int i = 0; i < 4; i++) {
                // A button counts as off only when its tag equals 0, which setLostButtonState
                // sets. A button never touched has no tag and removes nothing.
                if (KotlinChecks.areEqual(lostButtons.get(i).getTag(), 0)) {
                    int index = 0;
                    while (true) {
                        ArrayList tanks = lostPlanDive.tanks;
                        if (index >= tanks.size()) {
                            break;
                        }
                        Tank lostTank = lostTanks.get(i);
                        boolean matches;
                        if (lostTank != null) {
                            Object item = tanks.get(index);
                            KotlinChecks.checkNotNullExpressionValue(item, "get(...)");
                            matches = lostTank.isEquivalentTo((Tank) item, false);
                        } else {
                            matches = false;
                        }
                        // Every equivalent tank is removed, not just the first. After a removal
                        // the index stays put because the next tank shifts into that slot. For
                        // example, with tanks [A, B, A] and A marked lost, both A entries go and B
                        // remains at index 0.
                        if (matches) {
                            Object text = lostTitle.value;
                            Tank removedTank = lostTanks.get(i);
                            String description = removedTank != null ? removedTank.getDescription() : null;
                            lostTitle.value = text + "\n- " + description;
                            tanks.remove(index);
                            unchanged = false;
                            continue;
                        }
                        index++;
                    }
                }
            }
            // With no tank removed, the text is built from the edited dive itself without
            // replanning, showing neither settings nor gas list, and the slate uses the localised
            // OK-plan title.
            if (unchanged) {
                this.binding.textLost.setText(buildPlanText(dive, false, false));
                TextView slateLost = this.binding.textSlateLost;
                Context context2 = AppContext.context;
                if (context2 != null) {
                    okPlan = context2.getString(R.string.ok_plan);
                }
                slateLost.setText(buildSlate(dive, okPlan != null ? okPlan : empty));
                this.binding.textLost.scrollTo(0, 0);
                this.binding.textSlateLost.scrollTo(0, 0);
            } else {
                // With tanks removed, the copy is replanned asynchronously. The copy and the
                // collected title are passed to RefreshDetailsAction, and the progress bar is
                // shown meanwhile.
                this.binding.progressBar.setVisibility(View.VISIBLE);
                Dive.startPlan(lostPlanDive, new RefreshDetailsAction(this, lostPlanDive, lostTitle), new HideBannerAction(this, 1));
            }
        }
    }

    /**
     * The slate is built only for a dive without errors, using the title field's current text. A
     * dive with errors leaves the slate text empty.
     */
    public final void refreshSlate() {
        if (editView != null && getEditView().getDive() != null) {
            binding.textSlatePlan.setText("");
            Dive dive = getEditView().getDive();
            KotlinChecks.checkNotNull(dive);
            if (dive.errors.isEmpty()) {
                Dive dive1 = getEditView().getDive();
                KotlinChecks.checkNotNull(dive1);
                String slate = buildSlate(dive1, binding.editTitle.getText().toString());
                binding.textSlatePlan.setText(slate);
            } else {
                binding.textSlatePlan.setText("");
            }
            binding.textSlatePlan.scrollTo(0, 0);
        }
    }

    /**
     * Returns to the tab saved in showDivePlanTab, with the plan tab when true and the profile tab
     * otherwise, clears all four toggles and refreshes. The toggles are cleared before
     * refreshDiveViews because it reads them to style the buttons and pick the visible texts.
     */
    public final void resetView() {
        onClick(AppState.getPrefs().getBoolean("showDivePlanTab", false) ? binding.buttonPlan : binding.buttonProfile);
        slateButtonSelected = false;
        gasConsumptionButtonSelected = false;
        cnsOtuButtonSelected = false;
        lostSlateButtonSelected = false;
        refreshDiveViews();
    }

    /**
     * Styles lost button buttonIndex as on or off and stores the state in its tag as 1 or 0.
     * refreshLostPlan and onClick read that tag back, so the tag is the only record of the state.
     */
    public final void setLostButtonState(int buttonIndex, boolean isSelected) {
        lostButtons.get(buttonIndex).setBackgroundResource(isSelected ? R.drawable.button_state_on : R.drawable.button_state_off);
        TextView button = lostButtons.get(buttonIndex);
        Context context = AppContext.context;
        Integer color = context != null ? ColorResolver.getColor(context, isSelected ? R.color.text : R.color.lightText) : null;
        button.setTextColor(color != null ? color : -1);
        lostButtons.get(buttonIndex).setTag(Integer.valueOf(isSelected ? 1 : 0));
    }

    /**
     * The bailout button is shown only for CCR dives, and its on or off styling follows the dive's
     * bailoutOnOc flag. It needs an attached editor and a dive, because it calls getEditView and
     * checks the dive for null.
     */
    public final void updateBailoutButton() {
        View bailoutButton = binding.buttonBailout;
        Dive dive = getEditView().getDive();
        KotlinChecks.checkNotNull(dive);
        bailoutButton.setVisibility(dive.diveType == DiveType.closedCircuitRebreather ? View.VISIBLE : View.GONE);
        Dive dive1 = getEditView().getDive();
        KotlinChecks.checkNotNull(dive1);
        binding.buttonBailout.setBackgroundResource(dive1.bailoutOnOc ? R.drawable.button_state_on : R.drawable.button_state_off);
        Dive dive2 = getEditView().getDive();
        KotlinChecks.checkNotNull(dive2);
        boolean bailoutOn = dive2.bailoutOnOc;
        Context context = AppContext.context;
        Integer color = context != null ? ColorResolver.getColor(context, bailoutOn ? R.color.text : R.color.lightText) : null;
        binding.buttonBailout.setTextColor(color != null ? color : -1);
    }

    /**
     * Styles the gas consumption, CNS/OTU, slate and lost slate buttons from their flags, using
     * the on/off drawables with text or lightText colours. CNS/OTU is hidden in slate mode. Gas
     * consumption is hidden on CCR dives, but only when a dive is available to check.
     */
    public final void updateButtons() {
        binding.buttonGasConsumption.setBackgroundResource(gasConsumptionButtonSelected ? R.drawable.button_state_on : R.drawable.button_state_off);
        Context context = AppContext.context;
        Integer gasColor = context != null ? ColorResolver.getColor(context, gasConsumptionButtonSelected ? R.color.text : R.color.lightText) : null;
        binding.buttonGasConsumption.setTextColor(gasColor != null ? gasColor : -1);
        binding.buttonCNSOTU.setBackgroundResource(cnsOtuButtonSelected ? R.drawable.button_state_on : R.drawable.button_state_off);
        Context context2 = AppContext.context;
        Integer cnsColor = context2 != null ? ColorResolver.getColor(context2, cnsOtuButtonSelected ? R.color.text : R.color.lightText) : null;
        binding.buttonCNSOTU.setTextColor(cnsColor != null ? cnsColor : -1);
        binding.buttonSlate.setBackgroundResource(this.slateButtonSelected ? R.drawable.button_state_on : R.drawable.button_state_off);
        Context context3 = AppContext.context;
        Integer slateColor = context3 != null ? ColorResolver.getColor(context3, this.slateButtonSelected ? R.color.text : R.color.lightText) : null;
        binding.buttonSlate.setTextColor(slateColor != null ? slateColor : -1);
        binding.buttonCNSOTU.setVisibility(this.slateButtonSelected ? View.GONE : View.VISIBLE);
        if (editView != null && getEditView().getDive() != null) {
            Dive dive = getEditView().getDive();
            KotlinChecks.checkNotNull(dive);
            binding.buttonGasConsumption.setVisibility(dive.diveType != DiveType.closedCircuitRebreather ? View.VISIBLE : View.GONE);
        }
        binding.buttonLostSlate.setBackgroundResource(!lostSlateButtonSelected ? R.drawable.button_state_off : R.drawable.button_state_on);
        Context context4 = AppContext.context;
        Integer lostColor = context4 != null ? ColorResolver.getColor(context4, lostSlateButtonSelected ? R.color.text : R.color.lightText) : null;
        binding.buttonLostSlate.setTextColor(lostColor != null ? lostColor : -1);
    }

    /**
     * Labels each graph button with its compartment's half-time, tints it with the graph's colour
     * when enabled or gray when disabled, stores 1 or 0 in its tag, and gives it an equal width
     * share. The dive's Bühlmann compartment list must hold at least as many entries as there are
     * buttons, because each button index is used directly as a compartment index.
     */
    public final void updateCompartmentButtons() {
        // While a plan is computed off the main thread its compartments are being refilled; the
        // plan's callback relabels the buttons when it ends.
        if (editView != null && getEditView().getDive() != null && !getEditView().getDive().planInProgress) {
            Dive dive = getEditView().getDive();
            KotlinChecks.checkNotNull(dive);
            // Each button gets one eighth of the row width after subtracting l3_2.h(29). The
            // result is truncated to an int, so each of eight buttons fits in one row.
            int width = (int) (((float) binding.buttonRow1.getWidth() - l3_2.h(29)) / 8);
            int index = 0;
            for (AppCompatButton button : binding.pGraphView.getCButtons()) {
                Object item = dive.buhlmann.compartments.get(index);
                KotlinChecks.checkNotNullExpressionValue(item, "get(...)");
                Compartment compartment = (Compartment) item;
                // Whole half-times print without decimals and the rest with one. For example, 5.0
                // shows "5" and 12.5 shows "12.5".
                boolean wholeNumber = compartment.getHalfTime() % 1.0 == 0.0;
                double halfTime = compartment.getHalfTime();
                String text;
                if (wholeNumber) {
                    text = String.format("%d", Arrays.copyOf(new Object[]{Integer.valueOf((int) halfTime)}, 1));
                } else {
                    text = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(halfTime)}, 1));
                }
                KotlinChecks.checkNotNullExpressionValue(text, "format(format, *args)");
                button.setText(text);
                // A null or false entry in the graph's enabled list both count as disabled.
                boolean enabled = KotlinChecks.areEqual(binding.pGraphView.getCButtonsEnabled().get(index), Boolean.TRUE);
                button.setTag(Integer.valueOf(enabled ? 1 : 0));
                Drawable background;
                int tint;
                if (enabled) {
                    background = button.getBackground();
                    Object buttonColor = binding.pGraphView.getCButtonsColor().get(index);
                    KotlinChecks.checkNotNullExpressionValue(buttonColor, "get(...)");
                    tint = ((Number) buttonColor).intValue();
                } else {
                    background = button.getBackground();
                    Context context = AppContext.context;
                    Integer gray = context != null ? ColorResolver.getColor(context, R.color.grayText) : null;
                    tint = gray != null ? gray.intValue() : -1;
                }
                background.setTint(tint);
                // The width is only changed, and a layout requested, when it differs. onLayout
                // calls this method, so requesting layout every time would start another layout
                // pass after every layout.
                if (button.getLayoutParams().width != width) {
                    button.getLayoutParams().width = width;
                    button.requestLayout();
                }
                index++;
            }
        }
    }

    /**
     * Handles every click here. The four tab buttons switch the visible tab and save whether the
     * plan tab is active. Other views are matched in turn: the title, bailout, the report toggles,
     * the slate toggles, the lost-gas buttons and the two profile panels. A click that matches
     * none of these is treated as one of the compartment buttons.
     */
    @Override
    public final void onClick(View view) {
        boolean isProfileTab = KotlinChecks.areEqual(view, binding.buttonProfile);
        // The lost-gas buttons store 1 in their tag when selected. Comparing with this boxed 1
        // treats a tag of 0 or no tag at all as not selected, so the first click on an untouched
        // button selects it.
        Integer selectedTag = 1;
        if (!isProfileTab && !KotlinChecks.areEqual(view, binding.buttonPlan) && !KotlinChecks.areEqual(view, binding.buttonPGraph)
                && !KotlinChecks.areEqual(view, binding.buttonLost)) {
            if (KotlinChecks.areEqual(view, binding.editTitle)) {
                binding.editTitle.setCursorVisible(true);
            } else if (KotlinChecks.areEqual(view, binding.buttonBailout)) {
                Dive dive = getEditView().getDive();
                if (dive != null && dive.diveType == DiveType.closedCircuitRebreather) {
                    ArrayList points = dive.points;
                    // With more than one point, every bailout mark is cleared and a dialog lists
                    // the points numbered from 1 with depth and minutes, followed by an OFF entry.
                    // The choice is handled by BailoutPointListener. With one point or none,
                    // bailout on OC is simply toggled and the views refresh.
                    if (points.size() > 1) {
                        for (DiveSegment point : (ArrayList<DiveSegment>) points) {
                            point.bailoutMark = false;
                        }
                        ArrayList<String> items = new ArrayList<>();
                        int number = 1;
                        for (DiveSegment point : (ArrayList<DiveSegment>) points) {
                            items.add(number + ") " + l3_2.m(point.depth) + " - " + l3_2.q(point.seconds / 60.0));
                            number++;
                        }
                        items.add(l3_2.a(R.string.OFF));
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AppState.getMainActivity());
                        String dialogTitle = String.format("BAILOUT %s", Arrays.copyOf(new Object[]{l3_2.a(R.string.Point)}, 1));
                        KotlinChecks.checkNotNullExpressionValue(dialogTitle, "format(format, *args)");
                        dialogBuilder.setTitle(dialogTitle)
                                .setItems((CharSequence[]) items.toArray(new String[0]), new BailoutPointListener(points, dive, this))
                                .create().show();
                    } else {
                        dive.bailoutOnOc ^= true;
                        updateBailoutButton();
                        refreshDiveViews();
                    }
                }
            } else if (KotlinChecks.areEqual(view, binding.buttonGasConsumption)) {
                // The two report toggles flip their flag and rebuild the report synchronously
                // through refreshReport.
                gasConsumptionButtonSelected ^= true;
                refreshReport();
            } else if (KotlinChecks.areEqual(view, binding.buttonCNSOTU)) {
                cnsOtuButtonSelected ^= true;
                refreshReport();
            } else if (KotlinChecks.areEqual(view, binding.buttonSlate)) {
                // Switching between the report and the slate also resets the zoom and scrolls both
                // texts to the top, so the newly shown text starts unzoomed at its beginning.
                boolean slate = slateButtonSelected ^= true;
                binding.textPlan.setVisibility(slate ? View.GONE : View.VISIBLE);
                binding.textSlatePlan.setVisibility(slateButtonSelected ? View.VISIBLE : View.GONE);
                updateButtons();
                this.touchHandler.reset();
                binding.textPlan.scrollTo(0, 0);
                binding.textSlatePlan.scrollTo(0, 0);
            } else if (KotlinChecks.areEqual(view, binding.buttonLostSlate)) {
                boolean lostSlate = lostSlateButtonSelected ^= true;
                binding.textLost.setVisibility(lostSlate ? View.GONE : View.VISIBLE);
                binding.textSlateLost.setVisibility(lostSlateButtonSelected ? View.VISIBLE : View.GONE);
                updateButtons();
                touchHandlerLost.reset();
                binding.textLost.scrollTo(0, 0);
                binding.textSlateLost.scrollTo(0, 0);
            } else if (KotlinChecks.areEqual(view, binding.buttonLostGas1) || KotlinChecks.areEqual(view, binding.buttonLostGas2)
                    || KotlinChecks.areEqual(view, binding.buttonLostGas3) || KotlinChecks.areEqual(view, binding.buttonLostGas4)) {
                if (KotlinChecks.areEqual(view, binding.buttonLostGas1)) {
                    // Each lost-gas button is flipped by writing the opposite of its tag's current
                    // state. The lost plan is then rebuilt, and the zoom and scroll reset.
                    setLostButtonState(0, !KotlinChecks.areEqual(binding.buttonLostGas1.getTag(), selectedTag));
                } else if (KotlinChecks.areEqual(view, binding.buttonLostGas2)) {
                    setLostButtonState(1, !KotlinChecks.areEqual(binding.buttonLostGas2.getTag(), selectedTag));
                } else if (KotlinChecks.areEqual(view, binding.buttonLostGas3)) {
                    setLostButtonState(2, !KotlinChecks.areEqual(binding.buttonLostGas3.getTag(), selectedTag));
                } else {
                    setLostButtonState(3, !KotlinChecks.areEqual(binding.buttonLostGas4.getTag(), selectedTag));
                }
                refreshLostPlan();
                touchHandlerLost.reset();
                binding.textLost.scrollTo(0, 0);
                binding.textSlateLost.scrollTo(0, 0);
            } else if (KotlinChecks.areEqual(view, binding.profileSubView)) {
                binding.profileSubView.setVisibility(View.INVISIBLE);
                binding.profileGasView.setVisibility(View.VISIBLE);
            } else if (KotlinChecks.areEqual(view, binding.profileGasView)) {
                binding.profileSubView.setVisibility(View.VISIBLE);
                binding.profileGasView.setVisibility(View.INVISIBLE);
            } else {
                // An empty button list leaves this branch without doing anything.
                int last = binding.pGraphView.getCButtons().size() - 1;
                if (last >= 0) {
                    int index = 0;
                    // Walks the graph's buttons until the clicked view is found. If the last index
                    // is reached without a match, the click belonged to none of them and the
                    // method returns. A match at the last index still exits the loop normally.
                    for (; !KotlinChecks.areEqual(view, binding.pGraphView.getCButtons().get(index)); index++) {
                        if (index == last) {
                            return;
                        }
                    }
                    // Flips the compartment's enabled entry and then relabels and retints the
                    // buttons before asking the graph to lay out again. A null entry in the
                    // enabled list would throw here when it is unboxed.
                    binding.pGraphView.getCButtonsEnabled()
                            .set(index, !(Boolean) binding.pGraphView.getCButtonsEnabled().get(index));
                    updateCompartmentButtons();
                    binding.pGraphView.requestLayout();
                }
            }
        } else {
            // The visibility values 0 and 8 are View.VISIBLE and View.GONE, so only the tab
            // matching the clicked button stays visible. Each tab button gets the bottom border
            // drawable when it is the one clicked and no background otherwise.
            View viewProfile = binding.viewProfile;
            KotlinChecks.checkNotNullExpressionValue(viewProfile, "viewProfile");
            viewProfile.setVisibility(KotlinChecks.areEqual(view, binding.buttonProfile) ? 0 : 8);
            View profileButton = binding.buttonProfile;
            Context context;
            Drawable profileBorder;
            if (KotlinChecks.areEqual(view, profileButton) && (context = AppContext.context) != null) {
                profileBorder = DrawableUtil.getDrawable(context, R.drawable.border_bottom);
            } else {
                profileBorder = null;
            }
            profileButton.setBackground(profileBorder);
            View viewPlan = binding.viewPlan;
            KotlinChecks.checkNotNullExpressionValue(viewPlan, "viewPlan");
            viewPlan.setVisibility(KotlinChecks.areEqual(view, binding.buttonPlan) ? 0 : 8);
            View planButton = binding.buttonPlan;
            Context context2;
            Drawable planBorder;
            if (KotlinChecks.areEqual(view, planButton) && (context2 = AppContext.context) != null) {
                planBorder = DrawableUtil.getDrawable(context2, R.drawable.border_bottom);
            } else {
                planBorder = null;
            }
            planButton.setBackground(planBorder);
            View viewPGraph = binding.viewPGraph;
            KotlinChecks.checkNotNullExpressionValue(viewPGraph, "viewPGraph");
            viewPGraph.setVisibility(KotlinChecks.areEqual(view, binding.buttonPGraph) ? 0 : 8);
            View pGraphButton = binding.buttonPGraph;
            Context context3;
            Drawable pGraphBorder;
            if (KotlinChecks.areEqual(view, pGraphButton) && (context3 = AppContext.context) != null) {
                pGraphBorder = DrawableUtil.getDrawable(context3, R.drawable.border_bottom);
            } else {
                pGraphBorder = null;
            }
            pGraphButton.setBackground(pGraphBorder);
            View viewLost = binding.viewLost;
            KotlinChecks.checkNotNullExpressionValue(viewLost, "viewLost");
            viewLost.setVisibility(KotlinChecks.areEqual(view, binding.buttonLost) ? 0 : 8);
            View lostButton = binding.buttonLost;
            Drawable lostBorder = null;
            if (KotlinChecks.areEqual(view, lostButton)) {
                Context context4 = AppContext.context;
                if (context4 != null) {
                    lostBorder = DrawableUtil.getDrawable(context4, R.drawable.border_bottom);
                }
            }
            lostButton.setBackground(lostBorder);
            boolean planTab = KotlinChecks.areEqual(view, binding.buttonPlan);
            // Stores whether the plan tab was chosen, and resetView reads this to pick the
            // starting tab. Choosing any other tab stores false, so the profile tab comes back
            // next time.
            SharedPreferences.Editor editor = AppState.getPrefs().edit();
            editor.putBoolean("showDivePlanTab", planTab);
            editor.apply();
            View pGraphView = binding.viewPGraph;
            KotlinChecks.checkNotNullExpressionValue(pGraphView, "viewPGraph");
            // When the graph tab becomes visible its buttons are relabelled and sized at once,
            // without waiting for the next layout.
            if (pGraphView.getVisibility() == View.VISIBLE) {
                updateCompartmentButtons();
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The buttons are re-sized on every layout because their width depends on buttonRow1's
        // measured width, which is only known after layout.
        updateCompartmentButtons();
    }

    public final void setBinding(DiveScreenViews binding) {
        // Like the other object setters, this rejects null through a parameter check before
        // assigning.
        KotlinChecks.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final void setCNSOTUButtonSelected(boolean selected) {
        cnsOtuButtonSelected = selected;
    }

    public final void setEditView(PlannerEditView editView) {
        // This is the only assignment of editView, so it must be called before any refresh method
        // does work.
        KotlinChecks.checkNotNullParameter(editView, "<set-?>");
        this.editView = editView;
    }

    public final void setGasConsumptionButtonSelected(boolean selected) {
        gasConsumptionButtonSelected = selected;
    }

    public final void setLostButtons(ArrayList<AppCompatButton> lostButtons) {
        KotlinChecks.checkNotNullParameter(lostButtons, "<set-?>");
        this.lostButtons = lostButtons;
    }

    public final void setLostSlateButtonSelected(boolean selected) {
        this.lostSlateButtonSelected = selected;
    }

    public final void setLostTanks(ArrayList<Tank> lostTanks) {
        KotlinChecks.checkNotNullParameter(lostTanks, "<set-?>");
        this.lostTanks = lostTanks;
    }

    public final void setPlanChartCompartments(ArrayList<CompartmentBarView> planChartCompartments) {
        KotlinChecks.checkNotNullParameter(planChartCompartments, "<set-?>");
        this.planChartCompartments = planChartCompartments;
    }

    public final void setSlateButtonSelected(boolean selected) {
        this.slateButtonSelected = selected;
    }

    public final void setTouchHandler(ZoomController touchHandler) {
        KotlinChecks.checkNotNullParameter(touchHandler, "<set-?>");
        this.touchHandler = touchHandler;
    }

    public final void setTouchHandlerLost(ZoomController touchHandlerLost) {
        KotlinChecks.checkNotNullParameter(touchHandlerLost, "<set-?>");
        this.touchHandlerLost = touchHandlerLost;
    }

    /**
     * The plan chart's name for resetDiveStats, used when the cursor is past the samples.
     */
    public final void updateCursor(DivePlanChartView sender) {
        resetDiveStats(sender);
    }

    /**
     * The editor's names for resetView: calculate when Next reaches this page, resetSelectionState
     * when a saved plan opens on it.
     */
    public final void calculate() {
        resetView();
    }

    public final void resetSelectionState() {
        resetView();
    }

    /**
     * The other names the listeners use: updateAddButton is updateBailoutButton, buildDiveReport
     * buildPlanText and buildSlateText buildSlate.
     */
    public final void updateAddButton() {
        updateBailoutButton();
    }

    public final SpannableStringBuilder buildDiveReport(Dive pdive, boolean showSettings, boolean showGases) {
        return buildPlanText(pdive, showSettings, showGases);
    }

    public final String buildSlateText(Dive forDive, String title) {
        return buildSlate(forDive, title);
    }

    /**
     * The title editor's name for refreshSlate.
     */
    public final void refreshSlateText() {
        refreshSlate();
    }
}

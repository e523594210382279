/*
 * Bundles one screen's views into public final fields so that callers can reach each of them from
 * a single object. The constructor takes every view by position and stores each reference under a
 * primary field. It then points a second set of names, and for some views a third, at those same
 * objects. No view is created or checked here, and nothing can be reassigned once the constructor
 * returns. Because the names share objects, a change made through any name of a view shows under
 * all its other names.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valneto.si.deeptools.elements.CompartmentBarView;
import com.valneto.si.deeptools.elements.DivePlanChartView;
import com.valneto.si.deeptools.elements.DivePlanPPChartView;
import com.valneto.si.deeptools.elements.PGraphView;

/**
 * All fields are public and final, so any name can be read but none can be rebound after
 * construction.
 */
public final class DiveScreenViews
{
	/**
	 * Each primary button field takes the parameter with the matching name, not the one at its
	 * declaration position. menuButton comes from menuBtn, which follows toolbarbuttons_group
	 * rather than the other buttons.
	 */
	public final AppCompatButton alarmButton;
	public final AppCompatButton ascentButton;
	public final DivePlanChartView planChartView;
	public final AppCompatButton backButton;
	public final AppCompatButton cancelButton;
	public final LinearLayout bottomLayout;
	public final AppCompatButton confirmButton;
	public final AppCompatButton descentButton;
	public final AppCompatButton diveButton;
	public final DivePlanPPChartView planPPChartView;
	public final AppCompatButton exportButton;
	public final LinearLayout footerLayout;
	public final AppCompatButton gasButton;
	public final PGraphView graphView;
	public final AppCompatButton helpButton;
	public final AppCompatButton infoButton;
	public final LinearLayout infoLayout;
	public final EditText inputText;
	public final AppCompatButton loadButton;
	public final AppCompatButton logButton;
	public final AppCompatButton menuButton;
	public final AppCompatButton modeButton;
	public final AppCompatButton nextButton;
	public final AppCompatButton pauseButton;
	public final AppCompatButton planButton;
	public final AppCompatButton removeButton;
	public final AppCompatButton resetButton;
	public final AppCompatButton safetyButton;
	public final AppCompatButton saveButton;
	public final AppCompatButton settingsButton;
	public final AppCompatButton shareButton;
	public final AppCompatButton startButton;
	public final AppCompatButton stopButton;
	public final AppCompatButton tankButton;
	public final AppCompatButton unitButton;
	public final AppCompatButton addButton;
	/**
	 * These four panels take the constructor's last four parameters, in order. bottomPanel
	 * receives the parameter named header_panel, so here the field name and the layout id differ.
	 */
	public final ConstraintLayout topPanel;
	public final ConstraintLayout leftPanel;
	public final ConstraintLayout rightPanel;
	public final ConstraintLayout bottomPanel;
	public final View dividerView;
	public final View separatorView;
	/**
	 * The bars are declared in text order (1, 10 to 16, 2 to 9). The constructor takes them
	 * numerically, bar 1 to bar 16, and stores each under the field with the same number.
	 */
	public final CompartmentBarView compartmentBar1;
	public final CompartmentBarView compartmentBar10;
	public final CompartmentBarView compartmentBar11;
	public final CompartmentBarView compartmentBar12;
	public final CompartmentBarView compartmentBar13;
	public final CompartmentBarView compartmentBar14;
	public final CompartmentBarView compartmentBar15;
	public final CompartmentBarView compartmentBar16;
	public final CompartmentBarView compartmentBar2;
	public final CompartmentBarView compartmentBar3;
	public final CompartmentBarView compartmentBar4;
	public final CompartmentBarView compartmentBar5;
	public final CompartmentBarView compartmentBar6;
	public final CompartmentBarView compartmentBar7;
	public final CompartmentBarView compartmentBar8;
	public final CompartmentBarView compartmentBar9;
	public final LinearLayout toolbarLayout;
	public final LinearLayout contentLayout;
	public final ProgressBar progressBar;
	/**
	 * Of these eleven labels, seven arrive together after planChdartView and four after
	 * footer_divider.
	 */
	public final TextView depthLabel;
	public final TextView depthTextLabel;
	public final TextView ndlLabel;
	public final TextView ceilingLabel;
	public final TextView clockLabel;
	public final TextView gasLabel;
	public final TextView statusLabel;
	public final TextView timeLabel;
	public final TextView tissueLabel;
	public final TextView pressureLabel;
	public final TextView temperatureLabel;
	// The views of view_planner_edit_plan under their layout ids, then the other names the planner
	// reads them by. Each is the view passed at that id's position in the constructor.
	public final AppCompatButton buttonBailout;
	public final AppCompatButton buttonCNSOTU;
	public final AppCompatButton buttonGasConsumption;
	public final AppCompatButton buttonLost;
	public final AppCompatButton buttonLostGas1;
	public final AppCompatButton buttonLostGas2;
	public final AppCompatButton buttonLostGas3;
	public final AppCompatButton buttonLostGas4;
	public final AppCompatButton buttonLostSlate;
	public final AppCompatButton buttonPChart1;
	public final AppCompatButton buttonPChart10;
	public final AppCompatButton buttonPChart11;
	public final AppCompatButton buttonPChart12;
	public final AppCompatButton buttonPChart13;
	public final AppCompatButton buttonPChart14;
	public final AppCompatButton buttonPChart15;
	public final AppCompatButton buttonPChart16;
	public final AppCompatButton buttonPChart2;
	public final AppCompatButton buttonPChart3;
	public final AppCompatButton buttonPChart4;
	public final AppCompatButton buttonPChart5;
	public final AppCompatButton buttonPChart6;
	public final AppCompatButton buttonPChart7;
	public final AppCompatButton buttonPChart8;
	public final AppCompatButton buttonPChart9;
	public final AppCompatButton buttonPGraph;
	public final AppCompatButton buttonPlan;
	public final AppCompatButton buttonProfile;
	public final LinearLayout buttonRow1;
	public final AppCompatButton buttonSlate;
	public final EditText editTitle;
	public final LinearLayout lostScaleView;
	public final View lostScaledHandlerView;
	public final PGraphView pGraphView;
	public final TextView profileDataCeiling;
	public final TextView profileDataDepth;
	public final TextView profileDataPPHe;
	public final TextView profileDataPPN2;
	public final TextView profileDataPPO2;
	public final TextView profileDataSurfaceGF;
	public final TextView profileDataTime;
	public final LinearLayout profileGasView;
	public final DivePlanPPChartView profilePPChartView;
	public final LinearLayout profileSubView;
	public final LinearLayout scaleView;
	public final View scaledHandlerView;
	public final TextView textLost;
	public final TextView textPlan;
	public final TextView textSlateLost;
	public final TextView textSlatePlan;
	public final ConstraintLayout viewLost;
	public final ConstraintLayout viewPGraph;
	public final ConstraintLayout viewPlan;
	public final ConstraintLayout viewProfile;
	/**
	 * These names repeat views already named above. chartView is planChartView, and
	 * overlayChartView is planPPChartView, which is also profilePPChartView.
	 */
	public final DivePlanChartView chartView;
	public final DivePlanPPChartView overlayChartView;
	public final LinearLayout planContainer;
	public final LinearLayout reportContainer;
	public final TextView planContent;
	public final TextView planTextView;
	public final TextView slateTextView;
	public final EditText editText;
	public final TextView reportText;
	public final TextView slateText;
	public final ProgressBar loadingBanner;
	public final TextView runTimeText;
	public final TextView depthText;
	public final TextView ceilingText;
	public final TextView gfText;
	public final TextView ppO2Text;
	public final TextView ppN2Text;
	public final TextView ppHeText;

	/**
	 * Stores each reference as given with no null check, so a null argument leaves its field and
	 * all of that field's aliases null. Arguments bind purely by position, and 29 are
	 * AppCompatButton and 16 are CompartmentBarView. Swapping two arguments of the same type
	 * therefore still compiles and binds each view to the other field.
	 */
	public DiveScreenViews(
		AppCompatButton startBtn,
		AppCompatButton stopBtn,
		AppCompatButton pauseBtn,
		AppCompatButton resetBtn,
		AppCompatButton backBtn,
		AppCompatButton nextBtn,
		AppCompatButton saveBtn,
		AppCompatButton loadBtn,
		AppCompatButton addBtn,
		AppCompatButton removeBtn,
		AppCompatButton confirmBtn,
		AppCompatButton cancelBtn,
		AppCompatButton modeBtn,
		AppCompatButton unitBtn,
		AppCompatButton gasBtn,
		AppCompatButton tankBtn,
		AppCompatButton planBtn,
		AppCompatButton diveBtn,
		AppCompatButton ascentBtn,
		AppCompatButton descentBtn,
		AppCompatButton safetyBtn,
		AppCompatButton alarmBtn,
		AppCompatButton logBtn,
		AppCompatButton exportBtn,
		AppCompatButton shareBtn,
		AppCompatButton helpBtn,
		AppCompatButton settingsBtn,
		AppCompatButton infoBtn,
		LinearLayout toolbarbuttons_group,
		AppCompatButton menuBtn,
		CompartmentBarView compartmentBar1,
		CompartmentBarView compartmentBar2,
		CompartmentBarView compartmentBar3,
		CompartmentBarView compartmentBar4,
		CompartmentBarView compartmentBar5,
		CompartmentBarView compartmentBar6,
		CompartmentBarView compartmentBar7,
		CompartmentBarView compartmentBar8,
		CompartmentBarView compartmentBar9,
		CompartmentBarView compartmentBar10,
		CompartmentBarView compartmentBar11,
		CompartmentBarView compartmentBar12,
		CompartmentBarView compartmentBar13,
		CompartmentBarView compartmentBar14,
		CompartmentBarView compartmentBar15,
		CompartmentBarView compartmentBar16,
		EditText edit_target,
		LinearLayout groups_group,
		View divider,
		PGraphView graphView,
		DivePlanChartView planChdartView,
		TextView depthLabel,
		TextView timeLabel,
		TextView gasLabel,
		TextView ceilingLabel,
		TextView ndlLabel,
		TextView pressureLabel,
		TextView temperatureLabel,
		LinearLayout info_group,
		DivePlanPPChartView planPPChartView,
		LinearLayout linearLayout_b,
		ProgressBar progressBar,
		LinearLayout bottom_panel_group,
		View footer_divider,
		TextView statusLabel,
		TextView clockLabel,
		TextView tissueLabel,
		TextView depthTextLabel,
		ConstraintLayout constraintLayout,
		ConstraintLayout constraintLayout_start,
		ConstraintLayout constraintLayout2,
		ConstraintLayout header_panel
	)
	{
		this.startButton = startBtn;
		this.stopButton = stopBtn;
		this.pauseButton = pauseBtn;
		this.resetButton = resetBtn;
		this.backButton = backBtn;
		this.nextButton = nextBtn;
		this.saveButton = saveBtn;
		this.loadButton = loadBtn;
		this.addButton = addBtn;
		this.removeButton = removeBtn;
		this.confirmButton = confirmBtn;
		this.cancelButton = cancelBtn;
		this.modeButton = modeBtn;
		this.unitButton = unitBtn;
		this.gasButton = gasBtn;
		this.tankButton = tankBtn;
		this.planButton = planBtn;
		this.diveButton = diveBtn;
		this.ascentButton = ascentBtn;
		this.descentButton = descentBtn;
		this.safetyButton = safetyBtn;
		this.alarmButton = alarmBtn;
		this.logButton = logBtn;
		this.exportButton = exportBtn;
		this.shareButton = shareBtn;
		this.helpButton = helpBtn;
		this.settingsButton = settingsBtn;
		this.infoButton = infoBtn;
		// From here several fields differ from their parameter names. toolbarbuttons_group,
		// edit_target, groups_group, info_group, linearLayout_b, bottom_panel_group and
		// footer_divider become toolbarLayout, inputText, contentLayout, infoLayout, footerLayout,
		// bottomLayout and separatorView.
		this.toolbarLayout = toolbarbuttons_group;
		this.menuButton = menuBtn;
		this.compartmentBar1 = compartmentBar1;
		this.compartmentBar2 = compartmentBar2;
		this.compartmentBar3 = compartmentBar3;
		this.compartmentBar4 = compartmentBar4;
		this.compartmentBar5 = compartmentBar5;
		this.compartmentBar6 = compartmentBar6;
		this.compartmentBar7 = compartmentBar7;
		this.compartmentBar8 = compartmentBar8;
		this.compartmentBar9 = compartmentBar9;
		this.compartmentBar10 = compartmentBar10;
		this.compartmentBar11 = compartmentBar11;
		this.compartmentBar12 = compartmentBar12;
		this.compartmentBar13 = compartmentBar13;
		this.compartmentBar14 = compartmentBar14;
		this.compartmentBar15 = compartmentBar15;
		this.compartmentBar16 = compartmentBar16;
		this.inputText = edit_target;
		this.contentLayout = groups_group;
		this.dividerView = divider;
		this.graphView = graphView;
		// The parameter spelled planChdartView fills planChartView and, through it, chartView.
		this.planChartView = planChdartView;
		this.depthLabel = depthLabel;
		this.timeLabel = timeLabel;
		this.gasLabel = gasLabel;
		this.ceilingLabel = ceilingLabel;
		this.ndlLabel = ndlLabel;
		this.pressureLabel = pressureLabel;
		this.temperatureLabel = temperatureLabel;
		this.infoLayout = info_group;
		this.planPPChartView = planPPChartView;
		this.footerLayout = linearLayout_b;
		this.progressBar = progressBar;
		this.bottomLayout = bottom_panel_group;
		this.separatorView = footer_divider;
		this.statusLabel = statusLabel;
		this.clockLabel = clockLabel;
		this.tissueLabel = tissueLabel;
		this.depthTextLabel = depthTextLabel;
		// viewLost, viewPGraph, viewPlan and viewProfile are later set from these four panels in
		// the same order. For example, viewProfile ends up as the view passed as header_panel.
		this.topPanel = constraintLayout;
		this.leftPanel = constraintLayout_start;
		this.rightPanel = constraintLayout2;
		this.bottomPanel = header_panel;
		// The alias block reads fields assigned above, so it must stay after them. Java rejects
		// reading a blank final field through this before it is definitely assigned, so moving an
		// alias line up stops compilation. The first run follows the button parameter order, for
		// example buttonBailout is startButton.
		this.buttonBailout = this.startButton;
		this.buttonCNSOTU = this.stopButton;
		this.buttonGasConsumption = this.pauseButton;
		this.buttonLost = this.resetButton;
		this.buttonLostGas1 = this.backButton;
		this.buttonLostGas2 = this.nextButton;
		this.buttonLostGas3 = this.saveButton;
		this.buttonLostGas4 = this.loadButton;
		this.buttonLostSlate = this.addButton;
		// The buttonPChart numbers do not follow the compartment bars. 1 is removeButton, 10 to 16
		// are confirmButton through planButton, and 2 to 9 are diveButton through shareButton.
		this.buttonPChart1 = this.removeButton;
		this.buttonPChart10 = this.confirmButton;
		this.buttonPChart11 = this.cancelButton;
		this.buttonPChart12 = this.modeButton;
		this.buttonPChart13 = this.unitButton;
		this.buttonPChart14 = this.gasButton;
		this.buttonPChart15 = this.tankButton;
		this.buttonPChart16 = this.planButton;
		this.buttonPChart2 = this.diveButton;
		this.buttonPChart3 = this.ascentButton;
		this.buttonPChart4 = this.descentButton;
		this.buttonPChart5 = this.safetyButton;
		this.buttonPChart6 = this.alarmButton;
		this.buttonPChart7 = this.logButton;
		this.buttonPChart8 = this.exportButton;
		this.buttonPChart9 = this.shareButton;
		this.buttonPGraph = this.helpButton;
		this.buttonPlan = this.settingsButton;
		this.buttonProfile = this.infoButton;
		// buttonRow1 is the toolbar group layout and buttonSlate is menuButton.
		this.buttonRow1 = this.toolbarLayout;
		this.buttonSlate = this.menuButton;
		this.editTitle = this.inputText;
		this.lostScaleView = this.contentLayout;
		this.lostScaledHandlerView = this.dividerView;
		this.pGraphView = this.graphView;
		// The profile-data names are shifted against the label names: profileDataCeiling is
		// depthLabel and profileDataDepth is timeLabel. The short names further down give the same
		// view for each quantity: ceilingText is also depthLabel, ppO2Text is also ndlLabel, and
		// gfText is also pressureLabel.
		this.profileDataCeiling = this.depthLabel;
		this.profileDataDepth = this.timeLabel;
		this.profileDataPPHe = this.gasLabel;
		this.profileDataPPN2 = this.ceilingLabel;
		this.profileDataPPO2 = this.ndlLabel;
		this.profileDataSurfaceGF = this.pressureLabel;
		this.profileDataTime = this.temperatureLabel;
		this.profileGasView = this.infoLayout;
		this.profilePPChartView = this.planPPChartView;
		this.profileSubView = this.footerLayout;
		this.scaleView = this.bottomLayout;
		this.scaledHandlerView = this.separatorView;
		// textLost and reportText both name statusLabel, and textSlateLost and slateText both name
		// tissueLabel. Text set through one name of a pair replaces what the other shows.
		this.textLost = this.statusLabel;
		this.textPlan = this.clockLabel;
		this.textSlateLost = this.tissueLabel;
		this.textSlatePlan = this.depthTextLabel;
		this.viewLost = this.topPanel;
		this.viewPGraph = this.leftPanel;
		this.viewPlan = this.rightPanel;
		this.viewProfile = this.bottomPanel;
		this.chartView = this.planChartView;
		this.overlayChartView = this.planPPChartView;
		// planContainer and scaleView are both bottomLayout, and reportContainer and lostScaleView
		// are both contentLayout. Children added through either name of a pair go into one layout.
		this.planContainer = this.bottomLayout;
		this.reportContainer = this.contentLayout;
		// clockLabel carries three names here: textPlan, planContent and planTextView.
		this.planContent = this.clockLabel;
		this.planTextView = this.clockLabel;
		this.slateTextView = this.depthTextLabel;
		this.editText = this.inputText;
		this.reportText = this.statusLabel;
		this.slateText = this.tissueLabel;
		// loadingBanner is progressBar under another name, so a visibility change through either
		// affects the same ProgressBar.
		this.loadingBanner = this.progressBar;
		this.runTimeText = this.temperatureLabel;
		this.depthText = this.timeLabel;
		this.ceilingText = this.depthLabel;
		this.gfText = this.pressureLabel;
		this.ppO2Text = this.ndlLabel;
		this.ppN2Text = this.ceilingLabel;
		this.ppHeText = this.gasLabel;
	}
}

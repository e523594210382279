/*
 * Runs the dive planner end to end through MainActivity, as a user would. newPlan stores tanks,
 * opens a new plan from the toolbar, optionally switches the dive type on the settings page, marks
 * each tank as used, diluent or bailout, and moves on to the points page. point adds one depth and
 * time step, and calculate presses Next and waits for the background planner. The tests then read
 * the plan page's tabs (text, slate, profile chart, pressure graph, lost gas, bailout), its title
 * and its share dialog. All helpers work on the fields setUp fills from a single MainActivity, so
 * the toolbar and the page are the same live views throughout.
 */
package com.valneto.si.deeptools.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.idle;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;


import com.valneto.si.deeptools.MainActivity;
import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.binding.DiveScreenViews;
import app.binding.ToolbarBinding;
import app.dive.DiveType;
import app.dive.Tank;
import app.fonts.AppState;
import app.fonts.ShareDialogFragment;
import app.planner.DivePointEditView;
import app.planner.PlannerEditPlanView;
import app.planner.PlannerSettingsView;

/**
 * The plan page through MainActivity: a new plan, Next to the plan page, then its tabs, toggles,
 * title and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanPageTest {
    /**
     * Refilled by setUp for every test from a MainActivity started without stored tanks.
     */
    MainActivity main;
    PlannerView planner;
    PlannerEditView editor;
    PlannerEditPlanView page;
    DiveScreenViews views;
    ToolbarBinding toolbar;

    @Before
    public void setUp() {
        // newPlan's loop relies on the tanks page listing only the tanks it adds, with row i for
        // tank i in open circuit.
        main = PlannerTestSupport.startWithoutTanks();
        planner = PlannerTestSupport.open(main);
        editor = planner.binding.editView;
        page = editor.getPlanView();
        views = page.getBinding();
        toolbar = main.toolbarBinding;
    }

    /**
     * Stored tanks, all used by the plan; ccr picks the rebreather on the settings page, the first
     * tank as its diluent and the others as bailout.
     */
    void newPlan(boolean ccr, Tank... tanks) {
        for (Tank tank : tanks) {
            // Stored and saved before btnAdd, so the new plan's tanks page lists them.
            AppState.getTanks().add(tank);
        }
        AppState.saveTanks();
        toolbar.btnAdd.performClick();
        if (ccr) {
            PlannerSettingsView settings = editor.getSettingsView();
            settings.binding.labelDiveType.labelButton.performClick();
            // List index 1 of the dive type picker selects the rebreather, as
            // ccrBailoutPointFromTheDialog confirms through diveType; onPickerChanged passes the
            // selection on, and Done closes the picker.
            settings.binding.pickerView.setSelectedListIndex(1);
            settings.onPickerChanged(settings.binding.pickerView);
            toolbar.btnDone.performClick();
        }
        // The first Next leads from the settings page to the tanks page.
        toolbar.btnNext.performClick();
        for (int i = 0; i < tanks.length; i++) {
            app.planner.TankViewHolder holder = (app.planner.TankViewHolder) row(editor.getTanksView().binding.recyclerview, i);
            if (!ccr) {
                holder.toggleButton.performClick();
            } else if (editor.getTanksView().getAdapter().items.get(i).isEquivalentTo(tanks[0], false)) {
                holder.dilButton.performClick();
            } else {
                holder.boButton.performClick();
            }
        }
        // The second Next leads to the points page, where point and calculate take over.
        toolbar.btnNext.performClick();
    }

    void point(int depth, int minutes) {
        // Depth in the picker's units, metres in these tests as the readouts show, and time in
        // minutes; each call appends one point.
        DivePointEditView points = editor.getPointsView();
        points.binding.depthPicker.setValue(depth);
        points.binding.timePicker.setValue(minutes);
        points.binding.buttonNewPoint.performClick();
    }

    /** Next on the points page calculates; waits for the background plan. */
    void calculate() throws InterruptedException {
        // Next on the points page starts the calculation off the main thread.
        toolbar.btnNext.performClick();
        waitForPlan();
    }

    void waitForPlan() throws InterruptedException {
        // Idles first so the posted start runs, then waits for the planner; a gone progress bar
        // shows the result reached the page.
        idle();
        PlannerTestSupport.waitForPlan(editor);
        assertEquals(View.GONE, views.progressBar.getVisibility());
    }

    /** Lays out and draws the plan page as a 1080 x 1920 screen would. */
    void layout() {
        // The pinch test needs this pass: afterwards the touch handler's maxWidth is above zero.
        // The draw goes to an offscreen bitmap of the same size.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        page.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event with the same down and event time; it is recycled after dispatch
        // because obtain hands out pooled events.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void impossiblePlanShowsItsErrorAndTheToolbarComesBack() throws Exception {
        // 32 % reaches only about 33 m at ppO2 1.4.
        newPlan(false, new Tank(12.0, 200.0, 0.32, 0.0));
        // 60 m is far beyond the roughly 33 m the only gas allows, so the planner aborts.
        point(60, 20);
        calculate();
        String text = views.textPlan.getText().toString();
        assertTrue(text, text.contains("ABORT: no suitable gas!"));
        assertFalse(text.contains("Run time"));
        // An aborted plan leaves the slate empty, yet share and done come back on the toolbar.
        assertEquals("", views.textSlatePlan.getText().toString());
        assertEquals(View.VISIBLE, toolbar.btnShare.getVisibility());
        assertEquals(View.VISIBLE, toolbar.btnDone.getVisibility());
    }

    @Test
    public void draggingOnTheProfileMovesTheCursorAndFillsTheReadouts() throws Exception {
        newPlan(false, new Tank(12.0, 200.0, 0.32, 0.0));
        point(30, 20);
        calculate();
        views.buttonProfile.performClick();
        layout();
        // Before any touch the cursor is at time zero.
        assertEquals("00\u203200\u2033", views.profileDataTime.getText().toString());
        // The bars stand left to right in compartment order.
        for (int i = 0; i < 16; i++) {
            // Bar i in the row of compartment bars is entry i of getPlanChartCompartments.
            assertEquals(page.getPlanChartCompartments().get(i), ((android.view.ViewGroup) views.compartmentBar1.getParent()).getChildAt(i));
        }

        // Down at x 300 then a move to x 540: the cursor follows the move, and the pp chart shares
        // the same x.
        touch(views.planChartView, MotionEvent.ACTION_DOWN, 300, 50);
        touch(views.planChartView, MotionEvent.ACTION_MOVE, 540, 50);
        assertEquals(540f, views.planChartView.getCursorX(), 0.01f);
        assertEquals(540f, views.profilePPChartView.getCursorX(), 0.01f);
        // At 540 of 1080 px the time is 11:45, still on the bottom at 30 m with no ceiling; ppO2
        // 1.28 is 0.32 of about 4 bar.
        assertEquals("11\u203245\u2033", views.profileDataTime.getText().toString());
        assertEquals("30.0 m", views.profileDataDepth.getText().toString());
        assertEquals("0.0 m", views.profileDataCeiling.getText().toString());
        assertEquals("63%", views.profileDataSurfaceGF.getText().toString());
        assertEquals("ppO\u2082: 1.28", views.profileDataPPO2.getText().toString());
        assertEquals("ppN\u2082: 2.73", views.profileDataPPN2.getText().toString());
        assertEquals("ppHe: 0.00", views.profileDataPPHe.getText().toString());
        // After the time on the bottom, the fastest compartment, index 0, is loaded more than the
        // slowest, index 15.
        assertTrue(page.getPlanChartCompartments().get(0).getPercent() > page.getPlanChartCompartments().get(15).getPercent());

        // Lifting the finger leaves the cursor; a tap on the sub view swaps in the gas view.
        touch(views.planChartView, MotionEvent.ACTION_UP, 900, 50);
        // The up event at x 900 leaves the cursor where the last move put it.
        assertEquals(540f, views.planChartView.getCursorX(), 0.01f);
        views.profileSubView.performClick();
        assertEquals(View.VISIBLE, views.profileGasView.getVisibility());
    }

    @Test
    public void planTabTogglesChangeTheTextAndPinchZooms() throws Exception {
        newPlan(false, new Tank(12.0, 200.0, 0.32, 0.0));
        point(30, 20);
        calculate();
        views.buttonPlan.performClick();
        assertEquals(View.VISIBLE, views.viewPlan.getVisibility());
        // The chosen tab is remembered in "showDivePlanTab".
        assertTrue(AppState.getPrefs().getBoolean("showDivePlanTab", false));
        String plain = views.textPlan.getText().toString();
        assertTrue(plain.contains("Run time"));

        // Each toggle adds a section, so the text grows first with gas consumption and again with
        // CNS/OTU.
        views.buttonGasConsumption.performClick();
        String gas = views.textPlan.getText().toString();
        assertTrue(gas.length() > plain.length());
        views.buttonCNSOTU.performClick();
        String cns = views.textPlan.getText().toString();
        assertTrue(cns.length() > gas.length());

        // A pinch on the handler view scales the text container; the slate toggle resets it.
        layout();
        idle();
        // Zero here would mean the touch handler has no size for the pinch to act on.
        assertTrue(page.getTouchHandler().maxWidth > 0);
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        // X positions of the two fingers in each step: the span grows from 200 px to 400, 800 and
        // 1000 px, five times the first.
        float[][] spans = {{440, 640}, {340, 740}, {140, 940}, {40, 1040}};
        views.scaledHandlerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 440, 500, 0));
        for (int i = 0; i < spans.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = spans[i][0];
            coords[0].y = 500;
            coords[1].x = spans[i][1];
            coords[1].y = 500;
            // The first step puts the second finger down, its pointer index shifted into the
            // action; the later steps are moves, 20 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Two pointers with ids 0 and 1 and the coordinates set above, both at y 500.
            views.scaledHandlerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(page.getTouchHandler().isScaling);
        // The scale follows the growing span past 1.5.
        assertTrue(views.scaleView.getScaleX() > 1.5f);

        views.buttonSlate.performClick();
        // The slate toggle resets the scale to 1 and hides the CNS/OTU toggle along with the plain
        // text.
        assertEquals(1f, views.scaleView.getScaleX(), 0.001f);
        assertEquals(View.GONE, views.textPlan.getVisibility());
        assertEquals(View.VISIBLE, views.textSlatePlan.getVisibility());
        assertEquals(View.GONE, views.buttonCNSOTU.getVisibility());
        assertTrue(views.textSlatePlan.getText().length() > 0);
    }

    @Test
    public void pGraphCompartmentButtonsToggle() throws Exception {
        newPlan(false, new Tank(12.0, 200.0, 0.21, 0.0), new Tank(7.0, 200.0, 0.5, 0.0));
        point(45, 25);
        calculate();
        views.buttonPGraph.performClick();
        idle();
        assertEquals(View.VISIBLE, views.viewPGraph.getVisibility());
        assertEquals(View.GONE, views.viewProfile.getVisibility());
        // The first and the sixteenth compartment buttons are labelled 5 and 635.
        assertEquals("5", views.buttonPChart1.getText().toString());
        assertEquals("635", views.buttonPChart16.getText().toString());
        // The fastest compartment starts on, the others off; a tap flips one.
        assertEquals(1, views.buttonPChart1.getTag());
        assertEquals(0, views.buttonPChart3.getTag());
        views.buttonPChart3.performClick();
        views.buttonPChart1.performClick();
        // The layout that the taps ask for settles: a pass that changes no width asks for no other.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs queued main-looper tasks one at a time until none is scheduled; if layout kept
        // asking for more, the cap of 100 ends the loop and the assertion below fails.
        for (int i = 0; i < 100 && !looper.getNextScheduledTaskTime().isZero(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.getNextScheduledTaskTime().isZero());
        // Index 0 of getCButtonsEnabled belongs to button 1 and index 2 to button 3.
        assertEquals(Boolean.FALSE, views.pGraphView.getCButtonsEnabled().get(0));
        assertEquals(Boolean.TRUE, views.pGraphView.getCButtonsEnabled().get(2));
        assertEquals(0, views.buttonPChart1.getTag());
        assertEquals(1, views.buttonPChart3.getTag());
        // With 1 and 3 on, 3's load curve is drawn solid after 1's dashed M-value and GF lines.
        views.buttonPChart1.performClick();
        layout();
        // Compartment 3's colour picks out its lines below.
        int color = views.pGraphView.getCButtonsColor().get(2);
        int[] solidAndDashed = new int[2];
        // The canvas only counts drawLine calls in that colour and at the width l3_2.h(3), as
        // solid when the paint has no path effect and as dashed otherwise.
        views.pGraphView.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                if (paint.getColor() == color && paint.getStrokeWidth() == l3_2.h(3)) {
                    solidAndDashed[paint.getPathEffect() == null ? 0 : 1]++;
                }
            }
        });
        assertTrue(solidAndDashed[0] > 0);
        assertEquals(0, solidAndDashed[1]);
        // While a plan is computed its compartments are refilled off the main thread: a layout
        // pass then leaves the buttons as they are.
        editor.getDive().planInProgress = true;
        editor.getDive().buhlmann.compartments.clear();
        layout();
        assertEquals("5", views.buttonPChart1.getText().toString());
    }

    @Test
    public void ccrBailoutPointFromTheDialog() throws Exception {
        newPlan(true, new Tank(3.0, 200.0, 0.21, 0.0), new Tank(7.0, 200.0, 0.32, 0.0));
        point(30, 20);
        point(20, 10);
        calculate();
        assertEquals(DiveType.closedCircuitRebreather, editor.getDive().diveType);
        // Bailout is offered for the rebreather plan; lost gas stays hidden until there is a
        // bailout.
        assertEquals(View.VISIBLE, views.buttonBailout.getVisibility());
        assertEquals(View.GONE, views.buttonLost.getVisibility());
        String closed = views.textPlan.getText().toString();

        views.buttonBailout.performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // One entry for each of the two points, then OFF last.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        assertEquals("OFF", dialog.getListView().getAdapter().getItem(2).toString());
        // Entry 1 marks the second point, at 20 m, as the bailout point and replans.
        dialog.getListView().performItemClick(null, 1, 1);
        waitForPlan();
        assertTrue(editor.getDive().bailoutOnOc);
        assertTrue(editor.getDive().points.get(1).bailoutMark);
        String bailedOut = views.textPlan.getText().toString();
        assertNotEquals(closed, bailedOut);
        assertTrue(bailedOut.contains("Bailout on OC"));
        // Once bailed out onto open circuit, lost gas is offered.
        assertEquals(View.VISIBLE, views.buttonLost.getVisibility());

        // OFF turns it back off.
        views.buttonBailout.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        waitForPlan();
        assertFalse(editor.getDive().bailoutOnOc);
        // OFF restores exactly the closed-circuit text.
        assertEquals(closed, views.textPlan.getText().toString());
    }

    @Test
    public void losingAGasReplansWithoutIt() throws Exception {
        newPlan(false, new Tank(12.0, 200.0, 0.21, 0.0), new Tank(7.0, 200.0, 0.5, 0.0));
        point(40, 25);
        calculate();
        // With a second gas there is one that can be lost.
        assertEquals(View.VISIBLE, views.buttonLost.getVisibility());
        views.buttonLost.performClick();
        idle();
        assertEquals(View.VISIBLE, views.viewLost.getVisibility());
        // One button for each gas beyond the first: two tanks show button 2 and hide button 3.
        assertEquals(View.VISIBLE, views.buttonLostGas2.getVisibility());
        assertEquals(View.GONE, views.buttonLostGas3.getVisibility());
        assertEquals("Nx 50", views.buttonLostGas2.getText().toString());
        String both = views.textLost.getText().toString();
        assertTrue(both.contains("SWITCH GAS"));

        // Losing Nx 50 replans without it: its tag goes to 0 and the switch to it disappears.
        views.buttonLostGas2.performClick();
        waitForPlan();
        assertEquals(0, views.buttonLostGas2.getTag());
        String lost = views.textLost.getText().toString();
        assertFalse(lost.contains("SWITCH GAS"));
        assertFalse(lost.contains("Nx 50"));
        views.buttonLostSlate.performClick();
        assertEquals(View.VISIBLE, views.textSlateLost.getVisibility());
        assertTrue(views.textSlateLost.getText().toString().contains("Lost gas plan:\n- "));
        // The edited plan keeps both gases.
        assertEquals(2, editor.getDive().tanks.size());
    }

    @Test
    public void renamedPlanIsSavedAndListed() throws Exception {
        newPlan(false, new Tank(12.0, 200.0, 0.32, 0.0));
        point(30, 20);
        calculate();
        views.editTitle.performClick();
        // The text counts only after the IME done action commits it to diveName and the slate.
        views.editTitle.setText("Reef wall");
        views.editTitle.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Reef wall", editor.getDive().diveName);
        assertTrue(views.textSlatePlan.getText().toString().contains("Reef wall"));
        // Done saves the plan to AppState.getDives, where it is first, and the planner list shows
        // it as row 0.
        toolbar.btnDone.performClick();
        assertEquals("Reef wall", ((app.dive.Dive) AppState.getDives().get(0)).diveName);
        app.planner.DiveViewHolder holder = (app.planner.DiveViewHolder) row(planner.binding.recyclerview, 0);
        assertEquals("Reef wall", holder.titleText.getText().toString());
    }

    /** Share, pick an entry of the share dialog, return the intent sent (null when none). */
    Intent share(int entry) {
        // Opens the share dialog, clicks one entry and returns the next started intent, unwrapped
        // from a chooser if there is one.
        toolbar.btnShare.performClick();
        idle();
        ShareDialogFragment dialog = (ShareDialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment");
        dialog.getView().findViewById(entry).performClick();
        idle();
        Intent sent = shadowOf(main).getNextStartedActivity();
        // A chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        if (sent != null && Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return sent;
    }

    /** The shared file in the cache dir behind the intent's FileProvider URI. */
    File sharedFile(Intent sent, String suffix) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.valneto.si.deeptools.provider", uri.getAuthority());
        // The URI's last segment is taken as a file name directly in the cache directory, so the
        // file must sit at the top of that directory.
        File file = new File(main.getCacheDir(), uri.getLastPathSegment());
        assertTrue(file.getName().endsWith(suffix));
        assertTrue(file.length() > 0);
        return file;
    }

    @Test
    public void sharingWritesACacheFileAndSendsItsUri() throws Exception {
        newPlan(false, new Tank(12.0, 200.0, 0.32, 0.0));
        point(30, 20);
        calculate();
        // Drains intents started before sharing, so each share reads only its own intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        File dive = sharedFile(share(R.id.shareDivePlan), ".dtdive");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(dive.toPath()), "UTF-8"));
        // The one-point, one-tank plan is exported as JSON with exactly one of each.
        assertEquals(1, json.getJSONArray("points").length());
        assertEquals(1, json.getJSONArray("tanks").length());
        File plan = sharedFile(share(R.id.shareDivePlanText), ".txt");
        // The text shares match the shown text byte for byte in UTF-8.
        assertEquals(views.textPlan.getText().toString(), new String(Files.readAllBytes(plan.toPath()), "UTF-8"));
        File slate = sharedFile(share(R.id.shareSlate), ".txt");
        assertEquals(views.textSlatePlan.getText().toString(), new String(Files.readAllBytes(slate.toPath()), "UTF-8"));

        // A chart without a size gives no picture and sends nothing; laid out, it gives a JPEG.
        views.buttonProfile.performClick();
        // A chart with zero size gives no picture and no intent.
        views.planChartView.layout(0, 0, 0, 0);
        assertNull(share(R.id.shareDiveProfile));
        layout();
        File jpeg = sharedFile(share(R.id.shareDiveProfile), ".jpg");
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        // A JPEG file starts with the bytes FF D8.
        assertEquals(0xff, bytes[0] & 0xff);
        assertEquals(0xd8, bytes[1] & 0xff);

        // Cancel sends nothing.
        assertNull(share(R.id.shareCancel));
    }
}

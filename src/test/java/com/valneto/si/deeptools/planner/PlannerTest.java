/*
 * Walks a whole new plan through MainActivity. setUp starts the activity and opens the planner,
 * and the tests press Add and Next across the settings (page 0), tanks (1), points (2) and plan
 * (3) pages. The first test ends by clearing AppState's in-memory dives and activity and starting
 * a new activity, so the listed plan must come from what Done stored. The second checks that Next
 * refuses to leave a page whose requirement is unmet, and deletes a point by calling
 * ItemActionsCallback.onSwiped directly instead of through a gesture.
 */
package com.valneto.si.deeptools.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.dialogMessage;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.row;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.tapDialog;
import static com.valneto.si.deeptools.planner.PlannerTestSupport.waitForPlan;

import android.content.DialogInterface;
import android.view.View;

import com.valneto.si.deeptools.MainActivity;
import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.ToolbarBinding;
import app.fonts.AppState;
import app.planner.DivePointEditView;
import app.planner.PlannerSettingsView;
import app.planner.PlannerTanksView;

/**
 * The planner through MainActivity: the plan list, a new plan over the settings, tanks and points
 * pages, and Done saving it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerTest {
    MainActivity main;
    PlannerView planner;
    PlannerEditView editor;
    ToolbarBinding toolbar;

    @Before
    public void setUp() {
        main = PlannerTestSupport.start();
        // Opening the planner shows the plan list first.
        planner = PlannerTestSupport.open(main);
        editor = planner.binding.editView;
        toolbar = main.toolbarBinding;
    }

    @Test
    public void newPlanOverThePagesIsSavedAndListed() throws Exception {
        assertEquals(View.VISIBLE, planner.binding.tableView.getVisibility());
        toolbar.btnAdd.performClick();
        assertEquals(View.VISIBLE, editor.getSettingsView().getVisibility());
        assertEquals("Settings", toolbar.toolbarTitle.getText().toString());

        // Settings page: GF low through the picker, then Done closes it.
        PlannerSettingsView settings = editor.getSettingsView();
        settings.binding.labelBuhlmannGFLow.labelButton.performClick();
        // The label button shows the shared picker area until Done hides it.
        assertEquals(View.VISIBLE, settings.binding.contentLayout.getVisibility());
        settings.binding.pickerView.setValue(35);
        settings.onPickerChanged(settings.binding.pickerView);
        // The picker works in whole percent, so 35 is stored on the plan as 0.35.
        assertEquals(0.35, editor.getDive().buhlmann.gfLow, 1e-9);
        assertEquals("35 %", settings.binding.labelBuhlmannGFLow.getValueText());
        toolbar.btnDone.performClick();
        assertEquals(View.GONE, settings.binding.contentLayout.getVisibility());

        // Tanks page: the stored tank switched on goes into the plan.
        toolbar.btnNext.performClick();
        PlannerTanksView tanks = editor.getTanksView();
        assertEquals(View.VISIBLE, tanks.getVisibility());
        // Only the one stored tank is listed.
        assertEquals(1, tanks.getAdapter().getItemCount());
        ((app.planner.TankViewHolder) row(tanks.binding.recyclerview, 0)).toggleButton.performClick();
        // A switched-on tank joins the plan when Next leaves the tanks page.
        toolbar.btnNext.performClick();
        assertEquals(1, editor.getDive().tanks.size());

        // Points page: 30 m for 20 min.
        DivePointEditView points = editor.getPointsView();
        assertEquals(View.VISIBLE, points.getVisibility());
        points.binding.depthPicker.setValue(30);
        points.binding.timePicker.setValue(20);
        // The new point takes whatever the depth and time pickers hold.
        points.binding.buttonNewPoint.performClick();
        assertEquals(1, editor.getDive().points.size());
        assertEquals(30.0, editor.getDive().points.get(0).depth, 1e-9);

        // Plan page, then Done stores the plan.
        toolbar.btnNext.performClick();
        // Waits for the plan calculation before reading its text.
        waitForPlan(editor);
        assertEquals(View.VISIBLE, editor.getPlanView().getVisibility());
        assertTrue(editor.getPlanView().getBinding().textPlan.getText().toString().contains("Run time"));
        // Done stores the plan and returns to the list.
        toolbar.btnDone.performClick();
        assertEquals(View.VISIBLE, planner.binding.tableView.getVisibility());
        assertEquals(1, AppState.getDives().size());

        // After a restart the plan is in the list.
        AppState.dives = null;
        AppState.mainActivity = null;
        main = ShellTestSupport.start();
        planner = main.findViewById(R.id.plannerView);
        assertEquals(1, planner.getAdapter().getItemCount());
        app.planner.DiveViewHolder holder = (app.planner.DiveViewHolder) row(planner.binding.recyclerview, 0);
        // The value column starts with the type, OC, then the 30 m depth.
        assertTrue(holder.paramValueText.getText().toString().startsWith("OC\n30"));
    }

    @Test
    public void nextNeedsATankAndAPointAndSwipeDeleteAsks() {
        toolbar.btnAdd.performClick();
        toolbar.btnNext.performClick();
        // The second Next tries to leave the tanks page with no tank switched on, so the tank
        // dialog shows and the page stays at 1.
        toolbar.btnNext.performClick();
        assertEquals("Please select at least one tank.", dialogMessage());
        assertEquals(1, editor.getPageIndex());

        PlannerTanksView tanks = editor.getTanksView();
        ((app.planner.TankViewHolder) row(tanks.binding.recyclerview, 0)).toggleButton.performClick();
        toolbar.btnNext.performClick();
        // The same check on the points page keeps the editor at 2 until a point exists.
        toolbar.btnNext.performClick();
        assertEquals("Please add at least one point.", dialogMessage());
        assertEquals(2, editor.getPageIndex());

        // A swiped point is deleted only when the dialog says Delete; Cancel keeps it.
        DivePointEditView points = editor.getPointsView();
        // Adds one point from the pickers' current values.
        points.binding.buttonNewPoint.performClick();
        // The callback is built and invoked by hand, so the test needs no gesture.
        app.planner.ItemActionsCallback swipe = new app.planner.ItemActionsCallback(points, main);
        swipe.onSwiped((app.recycler.RecyclerViewHolder) row(points.binding.recyclerview, 0));
        // Neutral cancels and keeps the point; negative then deletes it.
        tapDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, editor.getDive().points.size());
        swipe.onSwiped((app.recycler.RecyclerViewHolder) row(points.binding.recyclerview, 0));
        tapDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.getDive().points.size() > 0);
    }
}

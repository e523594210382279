/*
 * Drives the gas blender screen page by page: current gas, desired gas, top-off gas, then steps.
 * It checks the computed fill steps for a nitrox blend. It also checks that an impossible blend
 * shows an error and that back and restart return to the right pages.
 */
package com.valneto.si.deeptools;

import static com.valneto.si.deeptools.ScreensTestSupport.idle;
import static com.valneto.si.deeptools.ScreensTestSupport.open;
import static com.valneto.si.deeptools.ScreensTestSupport.start;
import static com.valneto.si.deeptools.ScreensTestSupport.text;
import static com.valneto.si.deeptools.ScreensTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.blender.BlenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.BlenderBinding;
import app.fonts.ButtonType;

/** The gas blender: current gas, desired gas, top-off gas, then the steps. */
@RunWith(RobolectricTestRunner.class)
public class BlenderScreenTest {

    /**
     * findViewHolderForAdapterPosition gives null for rows that are not laid out, so only rows
     * currently on screen can be read.
     */
    private static String row(RecyclerView list, int position) {
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.stepText));
    }

    @Test
    public void nitrox34FromHalfATankOfAirByPartialPressures() {
        MainActivity activity = start(true);
        BlenderView blender = open(activity, R.id.menu_blender, R.id.blenderView);
        BlenderBinding b = blender.binding;
        // The tank holds 100 bar of air; wanted: 34 % O₂ at 200 bar, topped off with air.
        b.buttonMixToDesiredGas.performClick();
        assertEquals(View.VISIBLE, b.desiredGasView.getVisibility());
        b.buttonSetTopOffGas.performClick();
        b.buttonShowSteps.performClick();
        // Runs queued main-looper work before the step views are checked.
        idle();
        assertEquals(View.VISIBLE, b.stepsView.getVisibility());
        assertEquals(View.GONE, b.errorTextView.getVisibility());
        // O₂: (0.34 − 0.21) × 200 / 0.79 = 32.9 bar; air: 200 − 100 − 32.9 = 67.1 bar.
        assertEquals(4, b.recyclerview.getAdapter().getItemCount());
        assertEquals("Start: Air at 100 bar", row(b.recyclerview, 0));
        // The 32.9 bar of oxygen is shown rounded to 33, with the running total 100 + 33 = 133.
        assertEquals("Add 33 bar of oxygen to 133 bar", row(b.recyclerview, 1));
        // The 67.1 bar of air shows as 67, and 133 + 67 = 200 reaches the target pressure.
        assertEquals("Add 67 bar of Air to 200 bar", row(b.recyclerview, 2));
    }

    @Test
    public void aBlendLeanerThanTheTopOffGasIsAnErrorThenBackAndRestart() {
        MainActivity activity = start(true);
        BlenderView blender = open(activity, R.id.menu_blender, R.id.blenderView);
        BlenderBinding b = blender.binding;
        b.buttonMixToDesiredGas.performClick();
        // 15 % O₂ can't come from air, even out of an empty tank.
        type(b.desiredGaugeO2, 15);
        b.buttonSetTopOffGas.performClick();
        b.buttonShowSteps.performClick();
        idle();
        // On the error the message is shown and the step list is hidden.
        assertEquals(View.VISIBLE, b.errorTextView.getVisibility());
        assertEquals(View.GONE, b.recyclerview.getVisibility());
        // Back from the error goes one page back, to the top-off gas page, not to the start.
        activity.onToolbarAction(ButtonType.back);
        assertEquals(View.VISIBLE, b.topoffdGasView.getVisibility());
        b.buttonShowSteps.performClick();
        // Restart from the steps page returns to the first page, current gas, and hides the steps.
        b.buttonRestart.performClick();
        assertEquals(View.VISIBLE, b.currentGasView.getVisibility());
        assertEquals(View.GONE, b.stepsView.getVisibility());
    }
}

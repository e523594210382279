package com.valneto.si.deeptools;

import static com.valneto.si.deeptools.ScreensTestSupport.idle;
import static com.valneto.si.deeptools.ScreensTestSupport.open;
import static com.valneto.si.deeptools.ScreensTestSupport.start;
import static com.valneto.si.deeptools.ScreensTestSupport.text;
import static com.valneto.si.deeptools.ScreensTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valneto.si.deeptools.tanks.TanksView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dive.Tank;
import app.fonts.AppState;
import app.fonts.ButtonType;

/** The tanks screen: the stored tanks, a new one from the toolbar, the sort button. */
@RunWith(RobolectricTestRunner.class)
public class TanksScreenTest {

    @Test
    public void aNewNitroxTankIsListedFirstAndStoredForTheNextStart() {
        MainActivity activity = start(true);
        TanksView tanks = open(activity, R.id.menu_tanks, R.id.tanksView);
        int before = tanks.getRecyclerview().getAdapter().getItemCount();
        activity.onToolbarAction(ButtonType.add);
        assertEquals(View.VISIBLE, tanks.getEditView().getVisibility());
        type(tanks.getEditView().binding.o2Picker, 32);
        activity.onToolbarAction(ButtonType.done);
        idle();
        assertEquals(View.VISIBLE, tanks.getTableView().getVisibility());
        assertEquals(before + 1, tanks.getRecyclerview().getAdapter().getItemCount());
        assertEquals(0.32, ((Tank) tanks.tankList.get(0)).getGasMix().oxygenFraction, 1e-9);

        MainActivity again = start(true);
        open(again, R.id.menu_tanks, R.id.tanksView);
        assertEquals(0.32, ((Tank) AppState.getTanks().get(0)).getGasMix().oxygenFraction, 1e-9);
    }

    @Test
    public void theSortButtonCyclesTheOrders() {
        MainActivity activity = start(true);
        TanksView tanks = open(activity, R.id.menu_tanks, R.id.tanksView);
        String first = text(tanks.getButtonOrderBy());
        tanks.getButtonOrderBy().performClick();
        String second = text(tanks.getButtonOrderBy());
        assertTrue(!first.equals(second));
        for (int i = 0; i < 4; i++) {
            tanks.getButtonOrderBy().performClick();
        }
        assertEquals(first, text(tanks.getButtonOrderBy()));
    }
}

/*
 * Exercises the tanks screen reached through the drawer with ScreensTestSupport. Toolbar actions
 * on MainActivity switch TanksView between its list and its editor, picker input feeds the edited
 * tank, and done writes it to the list and to AppState. Persistence is checked by starting
 * MainActivity again and reading AppState.getTanks, so a tank counts only if it was stored. Rows
 * are read through row, which lays the RecyclerView out first, and deletion goes through the
 * ItemTouchHelper's swipe callback and its confirm dialog.
 */
package com.valneto.si.deeptools;

import static com.valneto.si.deeptools.ScreensTestSupport.idle;
import static com.valneto.si.deeptools.ScreensTestSupport.open;
import static com.valneto.si.deeptools.ScreensTestSupport.start;
import static com.valneto.si.deeptools.ScreensTestSupport.text;
import static com.valneto.si.deeptools.ScreensTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.tanks.TanksView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.binding.TanksBinding;
import app.dive.Tank;
import app.fonts.AppState;
import app.fonts.ButtonType;
import app.tanks.TankViewHolder;

/** The tanks screen: the stored tanks, a new one from the toolbar, the sort button, a row's edit, a swipe's delete. */
@RunWith(RobolectricTestRunner.class)
public class TanksScreenTest {

    @Test
    public void aNewNitroxTankIsListedFirstAndStoredForTheNextStart() {
        MainActivity activity = start(true);
        TanksView tanks = open(activity, R.id.menu_tanks, R.id.tanksView);
        // Counted first, since the start may already have stored tanks.
        int before = tanks.getRecyclerview().getAdapter().getItemCount();
        activity.onToolbarAction(ButtonType.add);
        assertEquals(View.VISIBLE, tanks.getEditView().getVisibility());
        // 32 on the O2 picker becomes an oxygen fraction of 0.32, as the check below shows.
        type(tanks.getEditView().binding.o2Picker, 32);
        activity.onToolbarAction(ButtonType.done);
        idle();
        assertEquals(View.VISIBLE, tanks.getTableView().getVisibility());
        assertEquals(before + 1, tanks.getRecyclerview().getAdapter().getItemCount());
        // The new tank goes to the head of tankList, not the end.
        assertEquals(0.32, ((Tank) tanks.tankList.get(0)).getGasMix().oxygenFraction, 1e-9);

        MainActivity again = start(true);
        open(again, R.id.menu_tanks, R.id.tanksView);
        // After a fresh start the new tank is still first, so done both stored it and kept its
        // place.
        assertEquals(0.32, ((Tank) AppState.getTanks().get(0)).getGasMix().oxygenFraction, 1e-9);
    }

    @Test
    public void theSortButtonCyclesTheOrders() {
        MainActivity activity = start(true);
        TanksView tanks = open(activity, R.id.menu_tanks, R.id.tanksView);
        String first = text(tanks.getButtonOrderBy());
        // Each click moves to the next order and changes the button's label.
        tanks.getButtonOrderBy().performClick();
        String second = text(tanks.getButtonOrderBy());
        assertTrue(!first.equals(second));
        // With the first click, five clicks bring back the first label, so the cycle has five
        // orders.
        for (int i = 0; i < 4; i++) {
            tanks.getButtonOrderBy().performClick();
        }
        assertEquals(first, text(tanks.getButtonOrderBy()));
    }

    @Test
    public void aTappedRowOpensItsTankAndDoneShowsTheNewMix() {
        MainActivity activity = start(true);
        // Added before the screen opens, so the list shows it as row 0 on its first layout.
        AppState.getTanks().add(new Tank(12.0, 200.0, 0.21, 0.0));
        TanksView tanks = open(activity, R.id.menu_tanks, R.id.tanksView);
        row(tanks, 0).itemView.performClick();
        TanksBinding editor = tanks.getEditView().binding;
        assertEquals(View.VISIBLE, tanks.getEditView().getVisibility());
        assertEquals(0.21, editor.oxygenGauge.getValue(), 1e-9);
        assertEquals(12, editor.volumePicker.getValue());
        assertEquals(200, editor.pressurePicker.getValue());
        editor.pressurePicker.setValue(150);
        // The editor reads the new pressure through onPickerChanged, called here after setValue;
        // the row then shows 150 bar.
        tanks.getEditView().onPickerChanged(editor.pressurePicker);
        type(editor.o2Picker, 32);
        type(editor.hePicker, 35);
        activity.onToolbarAction(ButtonType.done);
        idle();
        TankViewHolder shown = row(tanks, 0);
        // O2 32 with He 35 is labelled as trimix, "Tx 32/35".
        assertEquals("Tx 32/35", shown.tankView.getText());
        // The gas weight takes the trimix factor: 1800 L / 1.1243 x 0.932 g/L.
        assertEquals("150 bar\n1800 L\n1.5 kg", text(shown.paramValueText));
    }

    @Test
    public void inBarWithCubicFeetTheEditorShowsTheServicePressureInBar() {
        MainActivity activity = start(true);
        // Capacity in cubic feet from here on, while the service pressure stays in bar.
        AppState.getPrefs().edit().putBoolean("useLitersUnits", false).commit();
        // 80 x 28.3168466 gives 80 cubic feet in litres, about 2265 L, which the editor must turn
        // back into 80.
        AppState.getTanks().add(new Tank(80 * 28.3168466, 232.0, 200.0, 0.21, 0.0));
        TanksView tanks = open(activity, R.id.menu_tanks, R.id.tanksView);
        // Saved so done without changes can be shown to leave the row's values as they were.
        String before = text(row(tanks, 0).paramValueText);
        row(tanks, 0).itemView.performClick();
        TanksBinding editor = tanks.getEditView().binding;
        assertEquals(View.VISIBLE, editor.servicePressurePicker.getVisibility());
        assertEquals(232, editor.servicePressurePicker.getValue());
        assertEquals(80, editor.capacityPicker.getValue());
        activity.onToolbarAction(ButtonType.done);
        idle();
        assertEquals("  80 CF  ", text(row(tanks, 0).tankTypeView));
        assertEquals(before, text(row(tanks, 0).paramValueText));
    }

    @Test
    public void aSwipedTankGoesOnlyWhenDeleteIsConfirmed() {
        MainActivity activity = start(true);
        AppState.getTanks().add(new Tank(12.0, 200.0, 0.32, 0.0));
        AppState.getTanks().add(new Tank(15.0, 200.0, 0.21, 0.0));
        TanksView tanks = open(activity, R.id.menu_tanks, R.id.tanksView);
        // ItemTouchHelper is the list's first item decoration; its callback is taken from the
        // mCallback field so onSwiped can be called without a drag.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(tanks.getRecyclerview().getItemDecorationAt(0), "mCallback");

        // Row 0 is the 12 L Nx 32 tank, the first one added.
        swipe.onSwiped(row(tanks, 0), ItemTouchHelper.LEFT);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete tank", text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
        assertEquals("Nx 32 - 12 L", text(dialog.findViewById(android.R.id.message)));
        // The neutral button keeps the tank: both rows remain and Nx 32 is still first.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(2, tanks.getRecyclerview().getAdapter().getItemCount());
        assertEquals("Nx 32", row(tanks, 0).tankView.getText());

        swipe.onSwiped(row(tanks, 0), ItemTouchHelper.LEFT);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", text(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)));
        // The negative button is Delete: the 12 L tank goes and the 15 L one moves up to row 0.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, tanks.getRecyclerview().getAdapter().getItemCount());
        assertEquals("  15 L  ", text(row(tanks, 0).tankTypeView));

        // A fresh start reloads tanks, so the deletion must have been stored, not only taken from
        // the adapter.
        start(true);
        assertEquals(1, AppState.getTanks().size());
        assertEquals(15.0, ((Tank) AppState.getTanks().get(0)).volume, 1e-9);
    }

    /** The shown row at position, after a layout pass of the list. */
    private static TankViewHolder row(TanksView tanks, int position) {
        // Measured and laid out at 1080 x 1920 on every call, because
        // findViewHolderForAdapterPosition returns null for a position with no bound view.
        RecyclerView list = tanks.getRecyclerview();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (TankViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}

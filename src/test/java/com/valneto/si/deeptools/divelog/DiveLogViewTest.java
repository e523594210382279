/*
 * Tests the dive log screen inside MainActivity: the new-dive form driven from its labels, pickers
 * and toolbar, and the import from a BLE dive computer installed by StandInDiveComputer on
 * Robolectric's Bluetooth adapter. setUp clears DiveComputerHolder.shared and the captured logs,
 * then opens the screen. tearDown cancels the shared computer's timer so its thread does not run
 * past the test. Import progress is followed through log lines under the "DiveLog" tag, which the
 * import tests poll while idling the main looper.
 */
package com.valneto.si.deeptools.divelog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valneto.si.deeptools.ScreensTestSupport.idle;
import static com.valneto.si.deeptools.ScreensTestSupport.scroll;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import dive.shearwater.DiveComputer;

import com.valneto.si.deeptools.MainActivity;
import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.ScreensTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import app.binding.NewDiveBinding;
import app.ui.PickerType;
import dive.shearwater.BleDiveComputer;
import dive.shearwater.DiveComputerType;
import dive.shearwater.DiveSample;
import dive.shearwater.PacketWriteTask;
import dive.shearwater.StandInDiveComputer;
import shared.DiveComputerHolder;

/** Drawer, Dive log: the new-dive form, and the import from a dive computer (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class DiveLogViewTest {
    /**
     * Both the older Bluetooth and location permissions and the newer connect and scan ones, so
     * granting all of them clears every permission check the import makes.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};

    private MainActivity activity;
    private DiveLogView diveLog;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // So tearDown and the assertions deal only with a computer created in this test.
        DiveComputerHolder.shared = null;
        // ShadowLog keeps entries between tests, so this stops an earlier test's lines from
        // matching in logged.
        ShadowLog.clear();
        activity = ScreensTestSupport.start(false);
        diveLog = ScreensTestSupport.open(activity, R.id.menu_divelog, R.id.diveLogView);
        // Its Robolectric shadow sets the enabled state and provides the LE scanner used below.
        adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @After
    public void tearDown() {
        BleDiveComputer computer = DiveComputerHolder.shared;
        // The timer is null when nothing started one; cancelling stops its thread from running
        // into the next test.
        if (computer != null && computer.timer != null) {
            computer.timer.cancel();
        }
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets posted toolbar and visibility changes land before the
        // assertions.
        idle();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    /**
     * True only for an exact message under the "DiveLog" tag.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DiveLog")) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    @Test
    public void newDiveFormTakesDateTimeDepthAndDiveTimeAndAddHidesIt() {
        assertEquals("Dive Log", title());
        tap(R.id.btnPlus);
        NewDiveBinding form = diveLog.binding.newDive.getBinding();
        assertEquals(View.VISIBLE, diveLog.binding.newDive.getVisibility());
        assertEquals("New dive", title());
        // The units are feet, so the empty form shows 0 ft.
        assertEquals("0 ft", form.labelMaxDepth.getValueText());
        assertEquals("0 min", form.labelDiveTime.getValueText());

        // Date: a dialog, the toolbar empty meanwhile; OK shows the date and gives back Add.
        form.labelDate.labelButton.performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.btnAdd).getVisibility());
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at 0, hence the constant rather than a plain number.
        dialog.updateDate(2026, Calendar.NOVEMBER, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Calendar date = Calendar.getInstance();
        date.setTime(diveLog.newDiveDate);
        assertEquals(3, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.NOVEMBER, date.get(Calendar.MONTH));
        assertEquals(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(diveLog.newDiveDate),
                form.labelDate.getValueText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAdd).getVisibility());

        // Time: the hh:mm picker; 14:30.
        form.labelTime.labelButton.performClick();
        idle();
        assertEquals(View.VISIBLE, form.pickerView.getVisibility());
        assertEquals(PickerType.hhmm, form.picker.getType());
        // Each scroll sets one wheel of the hh:mm picker; together the digits 1, 4, 3 and 0 read
        // 14:30.
        scroll(form.picker, 4, 1);
        scroll(form.picker, 3, 4);
        scroll(form.picker, 1, 3);
        scroll(form.picker, 0, 0);
        // The picker writes straight into newDiveDate, so the time can be read before Done.
        date.setTime(diveLog.newDiveDate);
        assertEquals(14, date.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, date.get(Calendar.MINUTE));
        tap(R.id.btnDone);
        assertEquals(View.GONE, form.pickerView.getVisibility());

        // Max depth 42 ft (feet, as set in the units) and dive time 55 min on the digit pickers.
        form.labelMaxDepth.labelButton.performClick();
        idle();
        assertEquals(PickerType.depth, form.picker.getType());
        // Two wheels set to 4 and 2 give 42 ft, stored in metres: 42 / 3.28084 = 12.80 m.
        scroll(form.picker, 1, 4);
        scroll(form.picker, 0, 2);
        assertEquals("42 ft", form.labelMaxDepth.getValueText());
        assertEquals(42 / 3.28084, diveLog.newDiveMaxDepth, 1e-9);
        tap(R.id.btnDone);
        form.labelMaxDepth.labelButton.performClick();
        idle();
        // Reopening shows 42 again, so converting metres back to feet gives the same value.
        assertEquals(42, form.picker.getValue());
        tap(R.id.btnDone);
        form.labelDiveTime.labelButton.performClick();
        idle();
        // 5 and 5 on the two wheels give 55 min.
        scroll(form.picker, 1, 5);
        scroll(form.picker, 0, 5);
        assertEquals("55 min", form.labelDiveTime.getValueText());
        tap(R.id.btnDone);

        // Add hides the form; nothing is stored.
        tap(R.id.btnAdd);
        assertEquals(View.GONE, diveLog.binding.newDive.getVisibility());
        assertEquals("Dive Log", title());
        // With the form gone, Import is back on the toolbar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnImport).getVisibility());
    }

    @Test
    public void importReadsTheComputerAndDownloadsItsLastDive() throws InterruptedException {
        // All permissions and an enabled adapter let the import go past its checks and start
        // scanning.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        shadowOf(adapter).setEnabled(true);
        // Installs the computer the scan will find, advertised under the name given here.
        StandInDiveComputer.install(activity, "Perdix");

        tap(R.id.btnImport);
        // Up to 400 rounds of idle plus 25 ms sleep, about 10 s, for the import's threads; if time
        // runs out, the asserts below fail.
        for (int i = 0; i < 400 && !logged("shearwater: get dive done"); i++) {
            idle();
            Thread.sleep(25);
        }

        BleDiveComputer computer = DiveComputerHolder.getShared();
        DiveComputer diveComputer = computer.diveComputer;
        assertEquals(DiveComputerType.Shearwater_Perdix, diveComputer.type);
        // Read only once notifications are on: the stand-in refuses them until the MTU is answered.
        assertEquals("3A1B7C20", diveComputer.serial);
        assertEquals("V92", diveComputer.firmware);
        List<DiveSample> dives = diveComputer.dives;
        assertEquals(2, dives.size());
        assertEquals(2700, dives.get(0).time);
        assertEquals(18.4, dives.get(0).depth, 1e-9);
        assertEquals(3120, dives.get(1).time);
        assertEquals(32.5, dives.get(1).depth, 1e-9);
        assertEquals(1796544000000L, dives.get(1).date.getTime());
        // 32.5 m x 3.28084 = 106.6, logged rounded as 107 ft.
        assertTrue(logged("dive 3120, 107 ft, 0"));
        assertTrue(logged("shearwater: download dive 3120 from manifest"));
        assertTrue(logged("shearwater: get dive done"));
        assertFalse(logged("shearwater: RLE decompress error"));
        // The unpacked last dive is kept on its manifest entry.
        assertArrayEquals(StandInDiveComputer.diveLog(), dives.get(1).data);
        // No scan callback is left, so scanning stopped once the computer was found.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void importAfterAComputerLostMidWriteDownloadsAgain() throws InterruptedException {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        shadowOf(adapter).setEnabled(true);
        StandInDiveComputer standIn = StandInDiveComputer.install(activity, "Perdix");

        // The first packet goes out by hand, unanswered, and the computer drops the link.
        BleDiveComputer computer = DiveComputerHolder.getShared();
        // The import does not start this timer itself here, and tearDown cancels it.
        computer.timer = new Timer();
        tap(R.id.btnImport);
        // ERROR_UNKNOWN makes the shadow GATT fail the write, so no reply can come.
        shadowOf(computer.gatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_UNKNOWN);
        new PacketWriteTask(computer).run();
        // The computer still waits for a reply when the link goes down.
        assertTrue(computer.awaitingReply);
        // A disconnect in the middle of the wait; the second import must start over and still
        // finish.
        shadowOf(computer.gatt).notifyDisconnection(standIn.device.getAddress());
        idle();

        tap(R.id.btnImport);
        for (int i = 0; i < 400 && !logged("shearwater: get dive done"); i++) {
            idle();
            Thread.sleep(25);
        }
        // The same serial as in the first import test, read again after reconnecting.
        assertEquals("3A1B7C20", computer.diveComputer.serial);
        assertTrue(logged("shearwater: get dive done"));
    }

    @Test
    public void importWithAPermissionMissingAsksForItAndWithBluetoothOffDoesNothing() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        // Only BLUETOOTH_SCAN is missing, so the request must ask for that one alone.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(adapter).setEnabled(true);
        StandInDiveComputer.install(activity, "Perdix");

        tap(R.id.btnImport);
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_SCAN},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // No scan starts while a permission is missing.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        // Bluetooth off, and no BLE-only scanning either: the adapter gives no scanner.
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setBleScanAlwaysAvailable(false);
        tap(R.id.btnImport);
        // No scan callback is registered, while the "IMPORT" log line shows the button's handler
        // still ran.
        assertNull(DiveComputerHolder.getShared().scanCallback);
        assertTrue(logged("IMPORT"));
    }
}

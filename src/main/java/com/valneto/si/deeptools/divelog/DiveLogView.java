/*
 * Drives the dive-log screen, which has a table of dives, a new-dive form and a details pane, and
 * keeps the toolbar buttons from getItems in step with whichever pane is visible. The constructor
 * binds the layout and wires the form's four value labels and its picker back to this view. A tap
 * on a label selects it and calls enterEditMode, which opens a date dialog or configures the
 * shared picker. Each picker change then runs onPickerChanged, which writes the new value into
 * newDiveDate, newDiveMaxDepth or newDiveDiveTime and into the label text, choosing by
 * selectedLabel. exitEditMode clears the selection, and the import button checks Bluetooth
 * permissions before starting a BLE scan for dive computers.
 */
package com.valneto.si.deeptools.divelog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.l3_2;

import app.fonts.AppState;
import app.fonts.BaseDiveView;
import app.fonts.ButtonType;
import app.fonts.PermissionTracker;
import app.fonts.TextStyles;

import binding.DiveLogBinding;
import app.binding.NewDiveBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;

import app.connection.PressureUnits;

import dive.shearwater.BleDiveComputer;
import dive.shearwater.BleScanListener;
import dive.shearwater.DatePickedListener;
import dive.shearwater.DeviceScanCallback;

import app.ui.LabelListener;
import app.ui.LabelType;
import app.ui.PickerListener;
import app.ui.PickerType;

import views.ViewIterables;

import app.gesture.Units;

import app.core.AppContext;
import app.collections.CollectionUtils;
import app.checks.KotlinChecks;
import shared.DiveComputerHolder;
import permissions.PermissionsProvider;
import app.compat.ColorResolver;

/**
 * Implements BleScanListener so it can be set as the dive computer's listener during import, and
 * LabelListener and PickerListener so it receives taps and picker changes from the new-dive form.
 */
public final class DiveLogView extends BaseDiveView implements BleScanListener, LabelListener, PickerListener {
    // properties ...........................................................................................

    public final DiveLogBinding binding;

    /**
     * Date and time of the dive being entered; the plus button resets it to now, and the time
     * picker replaces only its hour and minute.
     */
    public Date newDiveDate = new Date();

    /**
     * Dive length in whole minutes as read from the picker; the plus button resets it to 0.
     */
    public int newDiveDiveTime = 0;
    /**
     * Maximum depth in meters: the metric display shows it directly, and the imperial one
     * multiplies it by 3.28084 for feet, so 30.0 opens the picker at 98.
     */
    public double newDiveMaxDepth = 0.0;

    /**
     * The label currently being edited, or null when no edit is in progress. onLabelClicked
     * toggles it.
     */
    public DBLabel selectedLabel;
    // constructors .........................................................................................

    public DiveLogView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot false the call returns the layout root itself, which addView then
        // attaches and the lookups below search.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_divelog, this, false);
        addView(view);

        // missingId is set before each lookup, so if one yields null, the exception at the end
        // names that first absent child; the nesting means later lookups run only after the
        // earlier ones succeed.
        int missingId = R.id.diveDetails;
        // Each child is looked up by ID within the inflated view, and the cast assumes the layout
        // declares it as a DiveDetailsView.
        DiveDetailsView diveDetails = (DiveDetailsView) g3_2.g(view, R.id.diveDetails);
        if (diveDetails != null) {
            missingId = R.id.newDive;
            NewDiveView newDive = (NewDiveView) g3_2.g(view, R.id.newDive);
            if (newDive != null) {
                missingId = R.id.recyclerview;
                RecyclerView recyclerView = (RecyclerView) g3_2.g(view, R.id.recyclerview);
                if (recyclerView != null) {
                    missingId = R.id.tableView;
                    LinearLayout tableView = (LinearLayout) g3_2.g(view, R.id.tableView);
                    if (tableView != null) {
                        // The binding is built only once all four children are found.
                        this.binding = new DiveLogBinding((FrameLayout) view, diveDetails, newDive, recyclerView, tableView);

                        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


                        // Each of the four form labels gets the same setup: value style, no top or
                        // bottom line, caption-size font, and a caption from string resources that
                        // falls back to an empty string when AppContext.context is null.
                        NewDiveBinding newDiveBinding = binding.newDive.getBinding();
                        newDiveBinding.labelTime.setType(LabelType.labelValue);
                        newDiveBinding.labelTime.setTopLine(false);
                        newDiveBinding.labelTime.setBottomLine(false);
                        Context timeContext = AppContext.context;
                        String timeText = timeContext != null ? timeContext.getString(R.string.Time) : null;
                        newDiveBinding.labelTime.setLabelText(timeText == null ? "" : timeText);
                        newDiveBinding.labelTime.setLabelFontSize(TextStyles.textSizeCaption);
                        newDiveBinding.labelDate.setType(LabelType.labelValue);
                        newDiveBinding.labelDate.setTopLine(false);
                        newDiveBinding.labelDate.setBottomLine(false);
                        Context dateContext = AppContext.context;
                        String dateText = dateContext != null ? dateContext.getString(R.string.Date) : null;
                        newDiveBinding.labelDate.setLabelText(dateText == null ? "" : dateText);
                        newDiveBinding.labelDate.setLabelFontSize(TextStyles.textSizeCaption);
                        newDiveBinding.labelMaxDepth.setType(LabelType.labelValue);
                        newDiveBinding.labelMaxDepth.setTopLine(false);
                        newDiveBinding.labelMaxDepth.setBottomLine(false);
                        Context depthContext = AppContext.context;
                        String depthText = depthContext != null ? depthContext.getString(R.string.Max_depth) : null;
                        newDiveBinding.labelMaxDepth.setLabelText(depthText == null ? "" : depthText);
                        newDiveBinding.labelMaxDepth.setLabelFontSize(TextStyles.textSizeCaption);
                        newDiveBinding.labelDiveTime.setType(LabelType.labelValue);
                        newDiveBinding.labelDiveTime.setTopLine(false);
                        newDiveBinding.labelDiveTime.setBottomLine(false);
                        Context diveTimeContext = AppContext.context;
                        String diveTimeText = diveTimeContext != null ? diveTimeContext.getString(R.string.Dive_time) : null;
                        newDiveBinding.labelDiveTime.setLabelText(diveTimeText != null ? diveTimeText : "");
                        newDiveBinding.labelDiveTime.setLabelFontSize(TextStyles.textSizeCaption);

                        // Taps on any of the four labels come back here through onLabelClicked.
                        newDiveBinding.labelTime.setListener(this);
                        newDiveBinding.labelDate.setListener(this);
                        newDiveBinding.labelMaxDepth.setListener(this);
                        newDiveBinding.labelDiveTime.setListener(this);

                        // The picker stays hidden until enterEditMode shows it for a non-date
                        // label; its changes arrive in onPickerChanged.
                        newDiveBinding.pickerView.setVisibility(View.GONE);
                        newDiveBinding.picker.setListener(this);
                        // Returning here skips the throw below, which is reached only when a
                        // lookup failed.
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    // callbacks ............................................................................................

    @Override
    public final void onButtonClick(ButtonType button) {
        // Each branch switches screen state for one toolbar button; whichever branch runs, the
        // last line rebuilds the toolbar buttons from getItems, so they follow the panes' new
        // visibility.
        if (button == ButtonType.back) {
            l3_2.A(AppState.getMainActivity());

            showDiveTable();

        } else if (button == ButtonType.share) {

        } else if (button == ButtonType.done) {
            // Done closes the picker; getItems afterwards still returns add because the form stays
            // visible.
            exitEditMode();

        } else if (button == ButtonType.plus) {

            // Plus opens a blank form: the title and back button change, and the three values
            // reset to now, 0.0 and 0, with their labels refreshed to match, before the form
            // becomes visible.
            Context appContext = AppContext.context;
            String title = appContext != null ? appContext.getString(R.string.New_dive) : null;
            AppState.getMainActivity().getMainToolbar().setTitle(title != null ? title : "");
            this.getToolBar().setHamburger(false);
            this.getToolBar().setBackButton(true);

            newDiveDate = new Date();

            // The date and time labels both come from the same newDiveDate; the time uses the
            // device's 12- or 24-hour format through DateFormat.getTimeFormat.
            binding.newDive.getBinding().labelDate.setValueText(l3_2.c(newDiveDate));
            binding.newDive.getBinding().labelTime.setValueText(DateFormat.getTimeFormat(AppContext.context).format(newDiveDate));

            newDiveMaxDepth = 0.0;
            binding.newDive.getBinding().labelMaxDepth.setValueText(l3_2.n(newDiveMaxDepth));

            newDiveDiveTime = 0;
            binding.newDive.getBinding().labelDiveTime.setValueText(l3_2.q(newDiveDiveTime));

            binding.newDive.setVisibility(View.VISIBLE);

        } else if (button == ButtonType.add) {

            // Add closes the form and returns the toolbar to the Dive Log title with the hamburger
            // and no back button.
            Context appContext = AppContext.context;
            String title = appContext != null ? appContext.getString(R.string.Dive_Log) : null;
            AppState.getMainActivity().getMainToolbar().setTitle(title != null ? title : "");

            this.getToolBar().setHamburger(true);
            this.getToolBar().setBackButton(false);

            binding.newDive.setVisibility(View.GONE);

            l3_2.A(AppState.getMainActivity());

        } else if (button == ButtonType.importDives) {

            // The shared tracker gets the activity as its context before any request, and its
            // missing set is cleared first so that it reflects only the checks below.
            PermissionsProvider.getShared().context = AppState.getMainActivity();
            PermissionTracker tracker = PermissionsProvider.getShared();
            LinkedHashSet missing = tracker.missingPermissions;
            missing.clear();
            tracker.checkPermission("android.permission.BLUETOOTH");
            tracker.checkPermission("android.permission.BLUETOOTH_ADMIN");
            tracker.checkPermission("android.permission.ACCESS_COARSE_LOCATION");
            tracker.checkPermission("android.permission.ACCESS_FINE_LOCATION");
            // BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist only from API level 31, so they are
            // checked only there.
            if (Build.VERSION.SDK_INT >= 31) {
                tracker.checkPermission("android.permission.BLUETOOTH_CONNECT");
                tracker.checkPermission("android.permission.BLUETOOTH_SCAN");
            }
            // Missing permissions are logged one per line under the DBPermissions tag.
            if (!missing.isEmpty()) {
                Log.d("DBPermissions", "Missing permissions:");
                String[] missingList = (String[]) missing.toArray(new String[0]);
                for (String permission : missingList) {
                    Log.d("DBPermissions", "- " + permission);
                }
            }

            // With any permission missing, no scan starts on this press; the request uses the
            // tracker's current code, which then goes up by one, so each request gets a new code.
            if (!missing.isEmpty()) {
                PermissionTracker requester = PermissionsProvider.getShared();
                Context requestContext = requester.context;
                if (requestContext != null) {
                    ActivityCompat.requestPermissions((Activity) requestContext, (String[]) requester.missingPermissions.toArray(new String[0]), requester.requestCode);
                }
                requester.requestCode++;
            } else {
                Log.i("DiveLog", "IMPORT");

                // This view becomes the dive computer's listener before scanning begins.
                DiveComputerHolder.getShared().listener = this;
                BleDiveComputer computer = DiveComputerHolder.getShared();


                BluetoothAdapter adapter = computer.bluetoothAdapter;
                // Without a Bluetooth adapter, or with Bluetooth off, the import press does nothing.
                if (adapter != null && adapter.isEnabled()) {
                    // Clearing device and gatt drops any earlier connection state before the new
                    // scan.
                    computer.device = null;
                    computer.gatt = null;

                    // begin scanForDiveComputers
                    computer.scanCallback = new DeviceScanCallback(computer);
                    ScanSettings settings     = new ScanSettings.Builder()
                            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                            .build();

                    // A null filter list scans for every nearby BLE device, and with
                    // CALLBACK_TYPE_ALL_MATCHES each advertisement is reported to the
                    // DeviceScanCallback built around the computer.
                    adapter.getBluetoothLeScanner().startScan(null, settings, computer.scanCallback);
                }
            }
        }

        getToolBar().setButtons(getItems());
    }

    // helpers ..............................................................................................

    public final void showDiveTable() {
        // Shows only the table pane, restores the Dive Log title with the hamburger, and refreshes
        // the toolbar buttons, which become import and plus because neither other pane is visible.
        Context appContext = AppContext.context;
        String title = appContext != null ? appContext.getString(R.string.Dive_Log) : null;
        this.getToolBar().setTitle(title == null ? "" : title);
        this.getToolBar().setHamburger(true);
        this.getToolBar().setBackButton(false);

        binding.tableView.setVisibility(View.VISIBLE);
        binding.newDive.setVisibility(View.GONE);
        binding.diveDetails.setVisibility(View.GONE);

        getToolBar().setButtons(getItems());
    }

    /**
     * Runs right after onLabelClicked sets selectedLabel: it hides the tab bar and back button,
     * then either opens a date dialog for the date label or shows the inline picker configured for
     * the selected label.
     */
    public final void enterEditMode() {
        AppState.getMainActivity().getMainToolbar().binding.tabBar.setVisibility(View.INVISIBLE);
        AppState.getMainActivity().getMainToolbar().setBackButton(false);

        // The date label uses a system dialog rather than the inline picker, so the toolbar has no
        // buttons while it is open.
        if (Objects.equals(selectedLabel, binding.newDive.getBinding().labelDate)) {

            AppState.getMainActivity().getMainToolbar().setButtons(new ArrayList<>());

            final Calendar c = Calendar.getInstance();
            c.setTime(newDiveDate);

            // A Calendar splits newDiveDate into the year, zero-based month and day that the
            // dialog starts at; DatePickedListener, holding this view, is the listener for the
            // date the user sets.
            DatePickerDialog datePicker = new DatePickerDialog(
                    AppState.getMainActivity(),
                    AlertDialog.THEME_HOLO_DARK,
                    new DatePickedListener(this),
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH));
            // Cancel leaves edit mode too, so the toolbar gets its buttons back.
            datePicker.setOnCancelListener(dialog -> exitEditMode());
            datePicker.show();
        }   else {
            // Other labels use the inline picker, which the done button closes.
            AppState.getMainActivity().getMainToolbar().setButtons(CollectionUtils.arrayListOf(new ButtonType[]{ButtonType.done}));

            binding.newDive.getBinding().pickerView.setVisibility(View.VISIBLE);
            // With no label selected, the picker is shown but left unconfigured.
            if (selectedLabel == null) return;

            // The picker's prefix repeats the label's caption, such as the Time text.
            binding.newDive.getBinding().picker.setPrefix(selectedLabel.getLabelText());

            binding.newDive.getBinding().picker.setTextSizePrefix(TextStyles.textSizeNormal);
            binding.newDive.getBinding().picker.setTextSizeSelected(TextStyles.textSizeLarge);

            // labelTime
            if (Objects.equals(selectedLabel, binding.newDive.getBinding().labelTime)) {
                // The time picker works in minutes since midnight, ranging from 0 to 1439. For
                // example, 14:30 gives 14 * 60 + 30 = 870.
                Calendar cal = Calendar.getInstance();
                cal.setTime(newDiveDate);

                binding.newDive.getBinding().picker.setType(PickerType.hhmm);
                binding.newDive.getBinding().picker.setMinValue(0);
                binding.newDive.getBinding().picker.setMaxValue(24 * 60 - 1);
                binding.newDive.getBinding().picker.setValue(cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE));
            }

            // labelMaxDepth
            else if (Objects.equals(selectedLabel, binding.newDive.getBinding().labelMaxDepth)) {
                // Depth is entered as a whole number from 1 to 999 in the display unit; imperial
                // converts the stored meters and rounds, so 30.0 opens at 98, while metric
                // truncates, so 12.7 opens at 12.
                binding.newDive.getBinding().picker.setType(PickerType.depth);
                binding.newDive.getBinding().picker.setDigits(3);
                binding.newDive.getBinding().picker.setMinValue(1);
                binding.newDive.getBinding().picker.setMaxValue(999);
                binding.newDive.getBinding().picker.setValue((int) (AppState.isMetric() ? newDiveMaxDepth : Math.round(newDiveMaxDepth * 3.28084)));

            }  else if (Objects.equals(selectedLabel, binding.newDive.getBinding().labelDiveTime)) {
                // Dive time is whole minutes from 1 to 999, starting at the stored value.
                binding.newDive.getBinding().picker.setType(PickerType.minutes);
                binding.newDive.getBinding().picker.setDigits(3);
                binding.newDive.getBinding().picker.setMinValue(1);
                binding.newDive.getBinding().picker.setMaxValue(999);
                binding.newDive.getBinding().picker.setValue(newDiveDiveTime);

            }
        }
    }

    /**
     * Undoes enterEditMode: hides the picker, brings back the tab bar, the back button and the add
     * button, and resets every DBLabel found under the binding root to full opacity, so labels
     * dimmed by onLabelClicked are restored.
     */
    public final void exitEditMode() {

        binding.newDive.getBinding().pickerView.setVisibility(View.GONE);
        AppState.getMainActivity().getMainToolbar().binding.tabBar.setVisibility(View.VISIBLE);
        AppState.getMainActivity().getMainToolbar().setBackButton(true);
        AppState.getMainActivity().getMainToolbar().setButtons(CollectionUtils.arrayListOf(new ButtonType[]{ButtonType.add}));

        Iterator iterator = ViewIterables.allViews(binding.root).iterator();
        while (iterator.hasNext()) {
            final View child = (View) iterator.next();
            if (child instanceof DBLabel) {
                child.setAlpha(1.0f);
            }
        }
        // No label stays selected, so the next tap on any label starts a new edit.
        selectedLabel = null;
    }

    /**
     * Handles taps on the form labels and toggles which one is being edited.
     */
    @Override
    public final void onLabelClicked(DBLabel sender) {
        // Only value-style labels react, and only while their value color equals R.color.text;
        // with no app context, the comparison uses -1, so a label reacts only if its value color
        // is -1.
        if (sender.getType() == LabelType.labelValue) {
            int valueColor = sender.getValueColor();
            Context appContext = AppContext.context;
            Integer textColor;
            if (appContext != null) {
                textColor = ColorResolver.getColor(appContext, R.color.text);
            } else {
                textColor = null;
            }
            if (valueColor == (textColor != null ? textColor.intValue() : -1)) {

                float alpha = 1.0f;
                // Tapping the selected label again ends the edit and leaves alpha at 1.0; tapping
                // any other label selects it, opens its editor and sets the dim alpha of 0.3.
                if (this.selectedLabel != null && Objects.equals(sender, selectedLabel)) {
                    exitEditMode();
                    this.selectedLabel = null;
                } else {
                    this.selectedLabel = sender;
                    enterEditMode();
                    alpha = 0.3f;
                }

                // All labels take the chosen alpha, then the tapped one goes back to 1.0, so
                // during an edit only the tapped label stays fully visible.
                Iterator iterator = ViewIterables.allViews(binding.root).iterator();
                while (iterator.hasNext()) {
                    final View child = (View) iterator.next();
                    if (child instanceof DBLabel) {
                        child.setAlpha(alpha);
                    }
                }
                sender.setAlpha(1.0f);
            }
        }
    }

    /**
     * Scrolls the table to the top and shows it, which hides the form and the details.
     */
    @Override
    public final void onRefresh() {
        binding.tableView.scrollTo(0, 0);
        this.showDiveTable();
    }

    /**
     * Buttons follow the visible pane in priority order: details give share, else the form gives
     * add, else the table gives import and plus; showDiveTable and onButtonClick pass this list to
     * the toolbar.
     */
    @Override
    public final ArrayList<ButtonType> getItems() {
        if (binding.diveDetails.getVisibility() == View.VISIBLE) return CollectionUtils.arrayListOf(new ButtonType[]{ButtonType.share});

        if (binding.newDive.getVisibility() == View.VISIBLE) {
            return CollectionUtils.arrayListOf(new ButtonType[]{ButtonType.add});

        } else {
            return CollectionUtils.arrayListOf(new ButtonType[]{ButtonType.importDives, ButtonType.plus});
        }
    }

    /**
     * Label toggles need no handling on this screen.
     */
    @Override
    public final void onLabelToggled(DBLabel sender, boolean status) {

    }

    /**
     * Copies the picker's value into the field and the label for selectedLabel; with nothing
     * selected, it returns at once.
     */
    @Override
    public final void onPickerChanged(DBPickerView sender) {
        if (this.selectedLabel == null) return;

        // The date branch re-renders the date text from newDiveDate.
        if (Objects.equals(selectedLabel, binding.newDive.getBinding().labelDate)) {
            binding.newDive.getBinding().labelDate.setValueText(l3_2.c(newDiveDate));

        } else if (Objects.equals(selectedLabel, binding.newDive.getBinding().labelTime)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(newDiveDate);

            // getTimeMinutes is split into hour and minute, so 870 gives hour 14 and minute 870 -
            // 840 = 30, and the date's other fields stay as they were.
            int hour = binding.newDive.getBinding().picker.getTimeMinutes() / 60;
            int minute = binding.newDive.getBinding().picker.getTimeMinutes() - hour * 60;
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);

            newDiveDate = cal.getTime();
            // The time label uses the device's time format, so 14:30 may appear as 2:30 PM.
            binding.newDive.getBinding().labelTime.setValueText(DateFormat.getTimeFormat(AppContext.context).format(newDiveDate));

        } else if (Objects.equals(selectedLabel, binding.newDive.getBinding().labelMaxDepth)) {
            // The depth from the picker is stored as is; metric shows it through PressureUnits in
            // meters, otherwise the text is whole feet with an ft suffix.
            newDiveMaxDepth = binding.newDive.getBinding().picker.getDepth();
            String depthText;
            if (AppState.isMetric()) {
                depthText = PressureUnits.format(newDiveMaxDepth, Units.meter, true);
            } else {
                // 3.28084 feet per meter
                depthText = a0_2.m(new Object[]{a0_2.f(newDiveMaxDepth, 3.28084, 0)}, 1, "%d ft", "format(format, *args)");
            }
            binding.newDive.getBinding().labelMaxDepth.setValueText(depthText);

        }
        else if (Objects.equals(selectedLabel, binding.newDive.getBinding().labelDiveTime)) {
            // Dive time is stored in minutes and shown as, for example, 45 min.
            newDiveDiveTime = binding.newDive.getBinding().picker.getTimeMinutes();
            binding.newDive.getBinding().labelDiveTime.setValueText(a0_2.m(new Object[]{KotlinChecks.boxInt(newDiveDiveTime)}, 1, "%d min", "format(format, *args)"));

        }
    }

    public final Date getNewDiveDate() {
        return newDiveDate;
    }

    public final int getNewDiveDiveTime() {
        return newDiveDiveTime;
    }

    public final double getNewDiveMaxDepth() {
        return newDiveMaxDepth;
    }

    public final DBLabel getSelectedLabel() {
        return selectedLabel;
    }

    public final void setNewDiveDate(Date newDiveDate) {
        this.newDiveDate = newDiveDate;
    }

    public final void setNewDiveDiveTime(int newDiveDiveTime) {
        this.newDiveDiveTime = newDiveDiveTime;
    }

    public final void setNewDiveMaxDepth(double newDiveMaxDepth) {
        this.newDiveMaxDepth = newDiveMaxDepth;
    }

    /**
     * Setting selectedLabel directly skips the alpha and picker updates that onLabelClicked
     * performs.
     */
    public final void setSelectedLabel(DBLabel selectedLabel) {
        this.selectedLabel = selectedLabel;
    }
}

/*
 * Stores a date picked in a dialog as the dive log view's new dive date, shows it in the date item
 * and leaves edit mode.
 */
package dive.shearwater;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.valneto.si.deeptools.divelog.DiveLogView;
import com.google.android.gms.internal.measurement.l3_2;

import java.util.Calendar;
import java.util.Date;

import binding.DiveLogBinding;
import app.checks.KotlinChecks;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final DiveLogView logView;

    public DatePickedListener(DiveLogView logView) {
        this.logView = logView;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Time of day stays from getInstance, so picking month 2, day 5 at 14:30 gives 5 March,
        // 14:30 local time, as months count from zero.
        calendar.set(year, month, dayOfMonth);
        Date date = calendar.getTime();
        KotlinChecks.checkNotNullExpressionValue(date, "getTime(...)");
        logView.newDiveDate = date;
        DiveLogBinding binding = logView.binding;
        // newDiveDate is already stored when a missing binding ends the call.
        if (binding == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.event.getBinding().dateItem.setValueText(l3_2.c(logView.newDiveDate));
        logView.exitEditMode();
    }
}

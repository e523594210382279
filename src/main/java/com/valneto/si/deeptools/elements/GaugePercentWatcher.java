/*
 * Only afterTextChanged does work; the other two TextWatcher callbacks are required by the
 * interface and left empty.
 */
package com.valneto.si.deeptools.elements;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the gauge's hidden percent field: a typed whole percent becomes the gauge value (n / 100)
 * and the gauge's listener is told. Text that is not a number is left alone.
 */
public final class GaugePercentWatcher implements TextWatcher {
    public final GaugeView gauge;

    public GaugePercentWatcher(GaugeView gauge) {
        this.gauge = gauge;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int percent;
        try {
            // An empty field also fails to parse, so clearing the text leaves the gauge as it was.
            // Signs do parse, so "-5" gives -0.05.
            percent = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
        // There is no range check: 150 gives 1.5.
        this.gauge.setValue(percent / 100.0);
        // A gauge with no listener is still updated; it just is not reported.
        if (this.gauge.getListener() != null) {
            this.gauge.getListener().onGaugeChanged(this.gauge);
        }
    }
}

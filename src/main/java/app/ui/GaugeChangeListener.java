/*
 * Receives a GaugeView after a drag on its circular gauge has changed the value and the view has
 * refreshed its display.
 */
package app.ui;

import com.valneto.si.deeptools.elements.GaugeView;

public interface GaugeChangeListener {
    void onGaugeChanged(GaugeView gaugeView);
}

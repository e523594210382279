/*
 * Callback that receives the chart view that triggered the reset as sender.
 */
package app.ui;

import com.valneto.si.deeptools.elements.DivePlanChartView;

/**
 * Told when the plan chart's cursor is cleared, to zero the readouts.
 */
public interface DivePlanListener {
    void resetDiveStats(DivePlanChartView sender);
}

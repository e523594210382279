/*
 * Inflates the new-dive form and collects its four value labels, the picker and the picker's
 * container into a NewDiveBinding that DiveLogView reads through getBinding. Each child is found
 * by ID in turn, and if any is absent, the constructor throws a NullPointerException naming the
 * first missing ID, so the binding exists only when all six are present.
 */
package com.valneto.si.deeptools.divelog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.elements.DBLabel;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.google.android.gms.internal.measurement.g3_2;

import app.binding.NewDiveBinding;

public final class NewDiveView extends FrameLayout {
    // properties ...........................................................................................

    public NewDiveBinding binding;

    // constructors .........................................................................................

    public NewDiveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot false the call returns the layout root itself, which addView attaches
        // and the lookups below search.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_divelog_new, this, false);
        addView(view);

        // missingId is updated before each lookup, so when one returns null the message at the end
        // names exactly that ID; a missing labelDate, for example, stops the chain at the first
        // step.
        int missingId = R.id.labelDate;
        DBLabel labelDate = (DBLabel) g3_2.g(view, R.id.labelDate);
        if (labelDate != null) {
            missingId = R.id.labelDiveTime;
            DBLabel labelDiveTime = (DBLabel) g3_2.g(view, R.id.labelDiveTime);
            if (labelDiveTime != null) {
                missingId = R.id.labelMaxDepth;
                DBLabel labelMaxDepth = (DBLabel) g3_2.g(view, R.id.labelMaxDepth);
                if (labelMaxDepth != null) {
                    missingId = R.id.labelTime;
                    DBLabel labelTime = (DBLabel) g3_2.g(view, R.id.labelTime);
                    if (labelTime != null) {
                        missingId = R.id.picker;
                        DBPickerView picker = (DBPickerView) g3_2.g(view, R.id.picker);
                        if (picker != null) {
                            missingId = R.id.pickerView;
                            LinearLayout pickerView = (LinearLayout) g3_2.g(view, R.id.pickerView);
                            if (pickerView != null) {
                                // the inflated root has to be a ConstraintLayout
                                ConstraintLayout root = (ConstraintLayout) view;
                                // The binding holds the six children only, not the root.
                                this.binding = new NewDiveBinding(labelDate, labelDiveTime, labelMaxDepth, labelTime, picker, pickerView);

                                // Fills its parent using LinearLayout parameters.
                                this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                return;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    // getters & setters ....................................................................................

    public final NewDiveBinding getBinding() {
        return binding;
    }

    /**
     * Replacing the binding changes what getBinding returns to DiveLogView, which reads it for
     * every label and picker update.
     */
    public final void setBinding(NewDiveBinding binding) {
        this.binding = binding;
    }
}

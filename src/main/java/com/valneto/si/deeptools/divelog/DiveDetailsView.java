/*
 * Inflates the dive-details layout into this frame and wraps the inflated root in a
 * DiveDetailsBinding, which callers read or replace through the public field or its getter and
 * setter. The view sizes itself to fill its parent using LinearLayout parameters.
 */
package com.valneto.si.deeptools.divelog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valneto.si.deeptools.R;

import app.binding.DiveDetailsBinding;

public final class DiveDetailsView extends FrameLayout {
    // properties ...........................................................................................

    public DiveDetailsBinding binding;

    // constructors .........................................................................................

    public DiveDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot false the call returns the layout's own root rather than this frame,
        // so addView is what attaches it, and the cast below sees that layout root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_divelog_details, this, false);
        addView(view);

        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // the inflated root has to be a FrameLayout
        FrameLayout root = (FrameLayout) view;
        // The binding wraps only the root; this view does no per-child lookups or missing-ID
        // checks.
        this.binding = new DiveDetailsBinding(root);

        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    // getters & setters ....................................................................................

    public final DiveDetailsBinding getBinding() {
        return binding;
    }

    public final void setBinding(DiveDetailsBinding binding) {
        this.binding = binding;
    }
}

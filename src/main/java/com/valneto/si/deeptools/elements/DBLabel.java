/*
 * Builds a settings-style row: label text on the left, and on the right either a value text or an
 * on/off switch image, with optional 1-pixel lines at the top and bottom. The public fields hold
 * the state, and refresh() pushes all of it onto the child views. Setters for type, lines, line
 * color and on-state call refresh(). Font, size, color and text setters update only their own
 * TextView. Two transparent buttons catch taps, and onClick turns them into listener callbacks
 * depending on the current type.
 */
package com.valneto.si.deeptools.elements;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valneto.si.deeptools.R;

import app.fonts.TextStyles;

import app.ui.LabelListener;
import app.ui.LabelType;

import app.core.AppContext;

public final class DBLabel extends RelativeLayout implements View.OnClickListener {
    public boolean bottomLine;
    public final TextView labelView;
    public LabelListener listener;
    public final View bottomLineView;
    public final TextView valueView;
    public final ImageView switchView;
    public final Button labelButton;
    public final Button toggleButton;
    /**
     * Switch state. It only changes through setOn, which also redraws the switch image.
     */
    public boolean on;
    public boolean topLine;
    public final View topLineView;
    public int labelColor;
    public Typeface labelFont;
    public int lineColor;
    public float labelFontSize;
    /**
     * Picks which right-side child is visible: toggle shows the switch and its button, labelValue
     * shows the value text, and other types show neither.
     */
    public LabelType type;
    public int valueColor;
    public String labelText;
    public String valueText;
    public Typeface valueFont;
    public float valueFontSize;

    /**
     * Reapplies every stored field to the child views. Hidden parts are INVISIBLE, so they still
     * keep their layout space.
     */
    public final void refresh() {
        int visibility = this.type == LabelType.toggle ? View.VISIBLE : View.INVISIBLE;
        this.switchView.setVisibility(visibility);
        this.toggleButton.setVisibility(this.type == LabelType.toggle ? View.VISIBLE : View.INVISIBLE);
        this.valueView.setVisibility(this.type == LabelType.labelValue ? View.VISIBLE : View.INVISIBLE);
        // The line views get the stored line color here too, so setLineColor takes effect on views
        // created earlier.
        this.topLineView.setVisibility(this.topLine ? View.VISIBLE : View.INVISIBLE);
        this.topLineView.setBackgroundColor(this.lineColor);
        View lineView = this.bottomLineView;
        visibility = this.bottomLine ? View.VISIBLE : View.INVISIBLE;
        lineView.setVisibility(visibility);
        this.bottomLineView.setBackgroundColor(this.lineColor);
        this.labelView.setTypeface(this.labelFont);
        this.labelView.setTextSize(this.labelFontSize);
        this.labelView.setTextColor(this.labelColor);
        this.labelView.setText(this.labelText);
        this.valueView.setTypeface(this.valueFont);
        this.valueView.setTextSize(this.valueFontSize);
        this.valueView.setTextColor(this.valueColor);
        this.valueView.setText(this.valueText);
        // The switch image is updated even while hidden, so a later change to the toggle type
        // shows the current state.
        int switchImage = this.on ? R.drawable.switch_on : R.drawable.switch_off;
        this.switchView.setImageResource(switchImage);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public final void setOn(boolean on) {
        this.on = on;
        this.refresh();
    }

    public final LabelListener getListener() {
        return this.listener;
    }

    public final void setListener(LabelListener listener) {
        this.listener = listener;
    }

    public final LabelType getType() {
        return this.type;
    }

    public final void setType(LabelType value) {
        this.type = value;
        this.refresh();
    }

    public final boolean getTopLine() {
        return this.topLine;
    }

    public final void setTopLine(boolean topLine) {
        this.topLine = topLine;
        this.refresh();
    }

    public final boolean getBottomLine() {
        return this.bottomLine;
    }

    public final void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
        this.refresh();
    }

    public final int getLineColor() {
        return this.lineColor;
    }

    public final void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        this.refresh();
    }

    public final Typeface getLabelFont() {
        return this.labelFont;
    }

    /**
     * Unlike the type and line setters, this writes straight to one TextView without a full
     * refresh().
     */
    public final void setLabelFont(Typeface value) {
        this.labelFont = value;
        this.labelView.setTypeface(value);
    }

    public final float getLabelFontSize() {
        return this.labelFontSize;
    }

    public final void setLabelFontSize(float labelFontSize) {
        this.labelFontSize = labelFontSize;
        this.labelView.setTextSize(labelFontSize);
    }

    public final int getLabelColor() {
        return this.labelColor;
    }

    public final void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        this.labelView.setTextColor(labelColor);
    }

    public final String getLabelText() {
        return this.labelText;
    }

    public final void setLabelText(String value) {
        this.labelText = value;
        this.labelView.setText(value);
    }

    public final Typeface getValueFont() {
        return this.valueFont;
    }

    public final void setValueFont(Typeface value) {
        this.valueFont = value;
        this.valueView.setTypeface(value);
    }

    public final float getValueFontSize() {
        return this.valueFontSize;
    }

    public final void setValueFontSize(float valueFontSize) {
        this.valueFontSize = valueFontSize;
        this.valueView.setTextSize(valueFontSize);
    }

    public final int getValueColor() {
        return this.valueColor;
    }

    public final void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        this.valueView.setTextColor(valueColor);
    }

    public final String getValueText() {
        return this.valueText;
    }

    public final void setValueText(String value) {
        this.valueText = value;
        this.valueView.setText(value);
    }

    @Override
    public void onClick(View view) {
        if (view == this.labelButton) {
            // For a toggle row, taps on the row body are ignored. Only the toggle button reports,
            // through onLabelToggled.
            if (this.type != LabelType.toggle) {
                LabelListener labelListener = this.listener;
                if (labelListener != null) {
                    labelListener.onLabelClicked(this);
                }
            }
        } else if (view == this.toggleButton && this.type == LabelType.toggle) {
            // The state is flipped and redrawn before the listener runs, so the listener receives
            // the new value.
            this.setOn(!this.on);
            LabelListener labelListener = this.listener;
            if (labelListener != null) {
                boolean isOn = this.on;
                labelListener.onLabelToggled(this, isOn);
            }
        }

    }

    public DBLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are set before any child view exists, because the constructor below reads them
        // to style the new views.
        this.type = LabelType.label;
        this.lineColor = AppContext.getColor(R.color.menuBg);
        this.labelColor = AppContext.getColor(R.color.lightText);
        this.labelText = "";
        Typeface mainFont = TextStyles.mainFont;
        this.labelFont = mainFont;
        this.labelFontSize = TextStyles.textSizeNormal;
        this.valueColor = AppContext.getColor(R.color.text);
        this.valueText = "";
        this.valueFont = TextStyles.boldFont;
        this.valueFontSize = TextStyles.textSizeNormal;
        this.topLine = true;
        this.bottomLine = true;
        Context viewContext = this.getContext();
        // This inner layout holds the text views, the switch and the buttons. The two line views
        // are added directly to this view after it, so they are drawn on top of it.
        RelativeLayout mainLayout = new RelativeLayout(viewContext);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(param);
        this.addView(mainLayout);
        viewContext = this.getContext();
        View lineView = new View(viewContext);
        // The height of 1 is in pixels, not dp, so the line stays one physical pixel thick on
        // every screen density.
        param = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineView.setLayoutParams(param);
        lineView.setBackgroundColor(this.lineColor);
        this.topLineView = lineView;
        this.addView(this.topLineView);
        viewContext = this.getContext();
        lineView = new View(viewContext);
        param = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Without this rule the bottom line would sit at the top, over the top line.
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(param);
        lineView.setBackgroundColor(this.lineColor);
        this.bottomLineView = lineView;
        this.addView(this.bottomLineView);
        viewContext = this.getContext();
        TextView labelTextView = new TextView(viewContext);
        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Margins here and below are raw pixel values.
        param.leftMargin = 15;
        labelTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        labelTextView.setLayoutParams(param);
        labelTextView.setTypeface(this.labelFont);
        labelTextView.setTextSize(this.labelFontSize);
        this.labelView = labelTextView;
        mainLayout.addView(this.labelView);
        viewContext = this.getContext();
        TextView valueLabel = new TextView(viewContext);
        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The value and the switch both sit at the right edge and rely on refresh() to show only one
        // of them.
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.rightMargin = 20;
        valueLabel.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueLabel.setLayoutParams(param);
        valueLabel.setTypeface(this.valueFont);
        valueLabel.setTextSize(this.valueFontSize);
        this.valueView = valueLabel;
        mainLayout.addView(this.valueView);
        viewContext = this.getContext();
        ImageView switchImage = new ImageView(viewContext);
        param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The top and bottom margins shrink the switch image vertically inside the row's full
        // height.
        param.rightMargin = 8;
        param.topMargin = 8;
        param.bottomMargin = 7;
        switchImage.setLayoutParams(param);
        switchImage.setImageResource(R.drawable.switch_off);
        this.switchView = switchImage;
        mainLayout.addView(this.switchView);
        viewContext = this.getContext();
        // This transparent button fills the whole row. Because it is added after the text views
        // and the switch, it sits above them and receives taps on the row.
        Button button = new Button(viewContext);
        button.setBackgroundColor(AppContext.getColor(R.color.trans));
        button.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.labelButton = button;
        mainLayout.addView(this.labelButton);
        this.labelButton.setOnClickListener(this);
        viewContext = this.getContext();
        // Added last, the toggle button lies above the row-wide button at the switch position, so
        // taps there reach it first when it is visible.
        button = new Button(viewContext);
        button.setBackgroundColor(AppContext.getColor(R.color.trans));
        // the toggle button shares the switch image's layout params
        button.setLayoutParams(param);
        this.toggleButton = button;
        mainLayout.addView(this.toggleButton);
        this.toggleButton.setOnClickListener(this);
        // This applies the defaults. With type label, the value text, the switch and the toggle
        // button all start INVISIBLE.
        this.refresh();
    }


}

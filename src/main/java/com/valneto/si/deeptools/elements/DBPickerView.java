/*
 * Builds a wheel-style number or list input from a row of TextSizePicker wheels inside a
 * RelativeLayout, with prefix and suffix labels and two horizontal lines around the selected row.
 * rebuildViews creates one wheel for list mode, five for hh:mm (two hour digits, a colon, two
 * minute digits) or one wheel per digit otherwise, and records them in pickers from rightmost to
 * leftmost. A wheel change goes through updateValueFromPickers or the list listener, which stores
 * an int through setValue and then notifies the PickerListener; setValue also writes the value
 * back onto the wheels. Unit getters convert the stored value to metric through AppState unless
 * forceMetric is set. Changing the type or digit count rebuilds every child view, so the wheels
 * restart at zero or at the first list entry.
 */
package com.valneto.si.deeptools.elements;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valneto.si.deeptools.R;
import com.google.android.gms.internal.measurement.l3_2;

import app.core.AppContext;
import app.fonts.AppState;
import app.fonts.TextStyles;
import app.ui.PickerListener;
import app.ui.PickerType;
import app.ui.TextSizePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class DBPickerView extends FrameLayout {

    // region variables
    public final View topLineView;
    /**
     * Both lines are 2 px tall and centred by gravity; onLayout then moves them above and below
     * the centre so they frame the selected row.
     */
    public final View bottomLineView;
    /**
     * Holds the prefix label, the suffix label and the wheels; rebuildViews empties it and refills
     * it.
     */
    public final RelativeLayout relativeLayout;
    /**
     * Defaults to list, so the constructor's first rebuildViews builds a single list wheel.
     */
    private PickerType type = PickerType.list;
    public TextView prefixTextView;
    public int prefixColor = AppContext.getColor(R.color.lightText);
    private String prefix = "";
    public TextView suffixTextView;
    public int suffixColor = AppContext.getColor(R.color.lightText);
    public String suffix = "";
    public int lineColor = AppContext.getColor(R.color.menuBg);
    /**
     * Number of digit wheels built for non-list, non-hh:mm types; setType resets it to 3.
     */
    private int digits = 3;
    /**
     * For digit types it is clamped to [minValue, maxValue] by setValue; for hh:mm it is a total
     * of minutes; for list mode it is the selected entry converted to an int.
     */
    private int value;
    public int minValue;
    public int maxValue;
    public int decimalPlaces = 1;
    public boolean forceMetric;
    /**
     * Entries shown by the list wheel; Strings, Doubles and Integers get text and any other type
     * shows as an empty string, see getListValuesStrings.
     */
    public Object[] listValues = new Object[0];
    public PickerListener listener;
    /**
     * Drives picker widths in rebuildViews and the line offset in onLayout, as well as the
     * selected text size.
     */
    private float textSizeSelected = TextStyles.textSizeLarge;
    public float textSizeUnselected = TextStyles.textSizeTitle;
    public float textSizePrefix = TextStyles.textSizeTitle;
    public float textSizeSuffix = TextStyles.textSizeTitle;
    public boolean listValuesCentered;

    /**
     * Raw list of TextSizePicker, index 0 being the rightmost wheel next to the suffix; casts
     * elsewhere rely on every element being a TextSizePicker.
     */
    public final ArrayList pickers;

// endregion

    // region constructor
    public DBPickerView(@NonNull Context context, @NonNull AttributeSet attrs) {
        // Needs an AttributeSet, so this view is built by XML inflation.
        super(context, attrs);

        pickers = new ArrayList();

        this.relativeLayout = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.relativeLayout.setLayoutParams(relativeLayoutParams);
        // Added before the two lines, so the FrameLayout draws the lines on top of the wheels.
        this.addView(this.relativeLayout);

        // The lines must exist before rebuildViews runs, because rebuildViews calls updateSuffix,
        // then setSuffix, then updateLines, which colours them.
        this.topLineView = new View(this.getContext());
        LayoutParams topLineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        topLineLayoutParams.gravity = Gravity.CENTER;
        this.topLineView.setLayoutParams(topLineLayoutParams);
        this.addView(this.topLineView);

        this.bottomLineView = new View(this.getContext());
        LayoutParams bottomLineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        bottomLineLayoutParams.gravity = Gravity.CENTER;
        this.bottomLineView.setLayoutParams(bottomLineLayoutParams);
        this.addView(this.bottomLineView);

        this.rebuildViews();

        this.updateLines();
    }

    // endregion

    // region public methods
    public final void setValue(int value) {
        // The raw value is stored first; list mode returns here without clamping or touching the
        // wheel, because the list wheel already shows the selection.
        this.value = value;
        if (this.type == PickerType.list) {
            return;
        }
        // The outer test is always true at this point; clamping applies to every type except
        // hh:mm, so setValue(150) on a percent picker (0..100) stores 100.
        if (this.type != PickerType.list && this.type != PickerType.hhmm) {
            if (value < this.minValue) {
                this.value = this.minValue;
            } else if (value > this.maxValue) {
                this.value = this.maxValue;
            }
        }

        if (this.type == PickerType.hhmm) {
            // Splits total minutes, e.g. 135 gives hours 2 and min 15; wheel 1 gets 1 and wheel 0
            // gets 5 (minute tens and units), wheel 4 gets 0 and wheel 3 gets 2, and wheel 2 (the
            // colon) is left alone.
            int hours = (int) (this.value / 60.0);
            int min = this.value - hours * 60;
            // Only a full hh:mm row of five wheels is updated; with any other count the value is
            // stored but nothing is shown.
            if (this.pickers.size() == 5) {
                ((TextSizePicker) pickers.get(1)).setValue(min / 10);
                ((TextSizePicker) pickers.get(0)).setValue(min - ((TextSizePicker) pickers.get(1)).getValue() * 10);
                ((TextSizePicker) pickers.get(4)).setValue(hours / 10);
                ((TextSizePicker) pickers.get(3)).setValue(hours - ((TextSizePicker) pickers.get(4)).getValue() * 10);
            }
        } else {
            // Writes the decimal digits from the last character onward, so wheel 0 gets the units;
            // e.g. 42 with three wheels gives 2, 4 and a hidden 0. Digits beyond the number of
            // wheels are not shown, so 1234 on three wheels shows 234.
            String valueString = String.valueOf(this.value);
            if (valueString.length() > 0) {
                int digit = valueString.length() - 1;
                Iterator iterator = pickers.iterator();
                while (iterator.hasNext()) {
                    TextSizePicker pickerElement = (TextSizePicker) iterator.next();
                    if (digit >= 0) {
                        pickerElement.setValue(Integer.parseInt(String.valueOf(valueString.charAt(digit))));
                        pickerElement.setSelectedTextColorResource(R.color.text);
                    } else {
                        pickerElement.setValue(0);
                        // Wheels above the highest digit of the value are set to 0 and coloured
                        // transparent, which hides the leading zeros.
                        pickerElement.setSelectedTextColorResource(R.color.trans);
                    }
                    digit--;
                }
            }
        }
    }

    // Reads the value back from the pickers: hh:mm for time, otherwise the digit pickers (tag 0),
    // lowest digit first.
    public final void updateValueFromPickers() {
        // The multiplier grows by ten only for tagged digit wheels, so the hh:mm colon (tag 999)
        // and untagged wheels do not shift the digit places; e.g. wheels 7, 3, 1 give 7 + 30 + 100
        // = 137.
        int multiplier = 1;
        int newValue = 0;
        if (this.type == PickerType.hhmm) {
            if (this.pickers.size() == 5) {
                int minutes = ((TextSizePicker) pickers.get(0)).getValue() +
                        ((TextSizePicker) pickers.get(1)).getValue() * 10;
                int hours = ((TextSizePicker) pickers.get(3)).getValue() +
                        ((TextSizePicker) pickers.get(4)).getValue() * 10;
                newValue = hours * 60 + minutes;
            }
        } else {
            for (Object item : this.pickers) {
                TextSizePicker picker = (TextSizePicker) item;
                if (Integer.valueOf(0).equals(picker.getTag())) {
                    newValue += picker.getValue() * multiplier;
                    multiplier *= 10;
                }
            }
        }
        // Going through setValue clamps the result and writes it back, which also recolours
        // leading-zero wheels as the number's length changes.
        setValue(newValue);
    }

    // endregion

    // region get/set
    public final int getValue() {
        return this.value;
    }

    public final int getDecimalPlaces() {
        return this.decimalPlaces;
    }

    public final int getDigits() {
        return this.digits;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final int getPrefixColor() {
        return this.prefixColor;
    }

    public final PickerType getType() {
        return this.type;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final int getMaxValue() {
        return this.maxValue;
    }

    public final int getMinValue() {
        return this.minValue;
    }

    public final int getLineColor() {
        return this.lineColor;
    }

    public final PickerListener getListener() {
        return this.listener;
    }

    public final boolean getForceMetric() {
        return this.forceMetric;
    }

    public final boolean getListValuesCentered() {
        return this.listValuesCentered;
    }

    public final int getSelectedListIndex() {
        // The list wheel is the only picker in list mode, so the last element is read; -1 means no
        // wheel has been built.
        if (this.pickers.size() > 0) {
            return ((TextSizePicker) this.pickers.get(this.pickers.size() - 1)).getValue();
        } else {
            return -1;
        }
    }

    public final int getSuffixColor() {
        return this.suffixColor;
    }

    public final Object[] getListValues() {
        return this.listValues;
    }

    public final double getDepth() {
        // forceMetric skips the unit preference; otherwise feet are divided by 3.28084, so 33 ft
        // gives about 10.06 m.
        if (this.forceMetric || AppState.isMetricUnits()) {
            return this.value;
        } else {
            return ((double) this.value) / 3.28084;
        }
    }

    public final double getWeight() {
        if (this.forceMetric || AppState.isMetricUnits()) {
            return this.value;
        } else {
            // Pounds are divided by 2.20462262, so 176 lbs gives about 79.8 kg.
            return ((double) this.value) / 2.20462262;
        }
    }

    public final double getPressure() {
        if (this.forceMetric || AppState.isBarUnits()) {
            return this.value;
        } else {
            // psi are divided by 14.503773773, so 3000 psi gives about 206.8 bar.
            return ((double) this.value) / 14.503773773;
        }
    }

    public final double getVolume() {
        if (this.forceMetric || AppState.isLitersUnits()) {
            return this.value;
        } else {
            // Cubic feet are multiplied by 28.3168466 to give litres, so 10 cf gives about 283.2
            // L.
            return ((double) this.value) * 28.3168466;
        }
    }

    public final double getTankVolume() {
        if (this.forceMetric || AppState.isLitersUnits()) {
            return this.value;
        } else {
            // e.g. 80 gives 80 / 236 * 28.3168466, about 9.60.
            return ((double) this.value) / 236.0 * 28.3168466;
        }
    }

    public final double getAscentRate() {
        if (this.forceMetric || AppState.isMetricUnits()) {
            return this.value;
        } else {
            return ((double) this.value) / 3.28084;
        }
    }

    public final double getRmvRate() {
        if (this.forceMetric || AppState.isLitersUnits()) {
            return this.value;
        } else {
            // e.g. 75 gives 75 * 28.3168466 / 100, about 21.24.
            return ((double) this.value) * 28.3168466 / 100.0;
        }
    }

    public final double getSacRate() {
        if (this.forceMetric || AppState.isBarUnits()) {
            return this.value;
        } else {
            return ((double) this.value) / 14.503773773;
        }
    }

    public final int getTimeMinutes() {
        // Returns the stored value unchanged; for hh:mm this is hours * 60 + minutes.
        return value;
    }

    public final void setPrefix(@NonNull String value) {
        this.prefix = value;
        // prefixTextView is created by rebuildViews, which the constructor runs, so it is non-null
        // after construction; a later rebuild creates a new label with the stored text.
        this.prefixTextView.setText(value);
        this.updateLines();
    }

    public final void setPrefixColor(int value) {
        this.prefixColor = value;
        this.prefixTextView.setTextColor(value);
        this.updateLines();
    }

    /**
     * The type is stored before setDigits, because setDigits rebuilds and that rebuild must see
     * the new type; the wheels are then built again below, after the percent range is applied.
     */
    public final void setType(@NonNull PickerType value) {
        this.type = value;
        this.setDigits(3);

        // Only percent sets a range here; other types keep whatever minValue and maxValue were set
        // before. The stored value is not reapplied, so the new wheels show zeros.
        if (value == PickerType.percent) {
            this.minValue = 0;
            this.maxValue = 100;
        }

        this.rebuildViews();

        this.updateLines();
    }

    public final float getTextSizePrefix() {
        return this.textSizePrefix;
    }

    public final float getTextSizeSuffix() {
        return this.textSizeSuffix;
    }

    public final float getTextSizeUnselected() {
        return this.textSizeUnselected;
    }

    public final float getTextSizeSelected() {
        return this.textSizeSelected;
    }

    public final void setDecimalPlaces(int value) {
        this.decimalPlaces = value;
    }

    public final void setDigits(int value) {
        this.digits = value;
        // The number of wheels depends on digits only for digit types; list mode always builds one
        // wheel and hh:mm always builds five.
        this.rebuildViews();
        this.updateLines();
    }

    public final void setForceMetric(boolean value) {
        this.forceMetric = value;
    }

    public final void setSuffix(@NonNull String value) {
        this.suffix = value;
        this.suffixTextView.setText(value);
        this.updateLines();
    }

    public final void setMaxValue(int value) {
        this.maxValue = value;
    }

    public final void setMinValue(int value) {
        this.minValue = value;
    }

    public final void setLineColor(int value) {
        this.lineColor = value;
        this.updateLines();
    }

    public final void setSuffixColor(int value) {
        this.suffixColor = value;
        this.suffixTextView.setTextColor(value);
        this.updateLines();
    }

    public final void setListValues(@NonNull Object[] value) {
        this.listValues = value;

        if (!pickers.isEmpty()) {
            // The last wheel is the list wheel in list mode; its range, labels and selection are
            // replaced in place without a rebuild.
            TextSizePicker listPicker = (TextSizePicker) pickers.get(this.pickers.size() - 1);
            String[] listValuesStrings = this.getListValuesStrings();
            String[] listValues = listValuesStrings;
            // the picker always gets at least one displayable entry
            if (listValues.length == 0) {
                listValues = new String[]{" "};
            } else if (listValues.length == 1) {
                listValues = new String[]{listValues[0], " "};
            }
            listPicker.setMinValue(0);
            listPicker.setMaxValue(listValues.length - 1);
            listPicker.setDisplayedValues(listValues);
            // The selection returns to the first entry; the stored value and the listener are not
            // updated here.
            listPicker.setValue(listPicker.getMinValue());
            // Tested against the unpadded strings, so a list with zero or one real entry leaves
            // the wheel disabled and the padded blank row cannot be reached.
            listPicker.setEnabled(listValuesStrings.length > 1);
            listPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public final void setListValuesCentered(boolean value) {
        this.listValuesCentered = value;

        if (this.pickers.size() > 0) {
            TextSizePicker listPicker = (TextSizePicker) this.pickers.get(this.pickers.size() - 1);
            // Rebuilt from scratch to match rebuildViews: right-anchored to the suffix (id 201)
            // with a top margin, and a width of 3.2 times textSizeMedium unless centred.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = l3_2.h(4);
            layoutParams.width = Math.round(3.2f * TextStyles.textSizeMedium);
            layoutParams.addRule(RelativeLayout.LEFT_OF, 201);

            if (value) {
                // When centred, the wheel fills the row and a left margin is added.
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.leftMargin = l3_2.h(14);
            }

            listPicker.setLayoutParams(layoutParams);
        }
    }

    public final void setTextSizeSelected(float value) {
        this.textSizeSelected = value;
        Iterator iterator = this.pickers.iterator();
        while (iterator.hasNext()) {
            TextSizePicker pickerElement = (TextSizePicker) iterator.next();
            // Picker sizes are multiplied by the scaled density, falling back to 1.0 when no
            // application context or metrics exist. Widths and line offsets based on
            // textSizeSelected change only on the next rebuild or layout change.
            Context appContext = AppContext.context;
            Resources resources;
            DisplayMetrics displayMetrics;
            float scaledDensity;
            if (appContext != null && (resources = appContext.getResources()) != null
                    && (displayMetrics = resources.getDisplayMetrics()) != null) {
                scaledDensity = displayMetrics.scaledDensity;
            } else {
                scaledDensity = 1.0f;
            }
            pickerElement.setSelectedTextSize(scaledDensity * this.textSizeSelected);
        }
    }

    public final void setTextSizeUnselected(float value) {
        this.textSizeUnselected = value;
        Iterator iterator = this.pickers.iterator();
        while (iterator.hasNext()) {
            TextSizePicker pickerElement = (TextSizePicker) iterator.next();
            Context appContext = AppContext.context;
            Resources resources;
            DisplayMetrics displayMetrics;
            float scaledDensity;
            if (appContext != null && (resources = appContext.getResources()) != null
                    && (displayMetrics = resources.getDisplayMetrics()) != null) {
                scaledDensity = displayMetrics.scaledDensity;
            } else {
                scaledDensity = 1.0f;
            }
            pickerElement.setTextSize(scaledDensity * this.textSizeUnselected);
        }
    }

    public final void setTextSizePrefix(float value) {
        this.textSizePrefix = value;
        // TextView.setTextSize(float) reads the value as scaled pixels, so no density factor is
        // applied here, unlike the picker size setters.
        this.prefixTextView.setTextSize(value);
    }

    public final void setTextSizeSuffix(float value) {
        this.textSizeSuffix = value;
        this.suffixTextView.setTextSize(value);
    }

    public final void setListener(PickerListener value) {
        this.listener = value;
    }

    public final Object getSelectedListValue() {
        int selectedIndex = this.getSelectedListIndex();
        // The index is checked against the unpadded listValues, so the blank padding row or a
        // missing wheel gives null.
        if (selectedIndex > -1 && selectedIndex < this.listValues.length) {
            return this.listValues[selectedIndex];
        } else {
            return null;
        }
    }

    public final String[] getListValuesStrings() {
        ArrayList listValuesStringsArray = new ArrayList();
        int length = this.listValues.length;
        // Produces one string for each entry in order, so string index i always matches
        // listValues[i]; (i - 1) % length is simply i - 1 inside this range.
        if (1 <= length) {
            int i = 1;
            while (true) {
                Object object = this.listValues[(i - 1) % this.listValues.length];

                String value;
                if (object instanceof String) {
                    value = object.toString();
                } else if (object instanceof Double) {
                    if (this.decimalPlaces == 2) {
                        // The Double is narrowed to float before formatting. String.format uses
                        // the default locale, so the decimal separator follows the device; e.g.
                        // 21.0 with decimalPlaces 2 gives "21.00".
                        value = String.format("%1.2f", Arrays.copyOf(new Object[]{(float) ((Double) object).doubleValue()}, 1));
                    } else if (this.decimalPlaces == 3) {
                        value = String.format("%1.3f", Arrays.copyOf(new Object[]{(float) ((Double) object).doubleValue()}, 1));
                    } else if (this.decimalPlaces == 4) {
                        value = String.format("%1.4f", Arrays.copyOf(new Object[]{(float) ((Double) object).doubleValue()}, 1));
                    } else if (this.decimalPlaces == 5) {
                        value = String.format("%1.5f", Arrays.copyOf(new Object[]{(float) ((Double) object).doubleValue()}, 1));
                    } else {
                        // Any decimalPlaces other than 2 to 5, including 0, falls back to one
                        // decimal place.
                        value = String.format("%1.1f", Arrays.copyOf(new Object[]{(float) ((Double) object).doubleValue()}, 1));
                    }
                } else if (object instanceof Integer) {
                    value = String.format("%d", Arrays.copyOf(new Object[]{(Integer) object}, 1));
                } else {
                    // Other types become an empty string rather than being dropped, which keeps
                    // the indexes aligned.
                    value = "";
                }
                listValuesStringsArray.add(value);
                if (i == length) {
                    break;
                }

                i++;
            }
        }
        Object[] objectArray = listValuesStringsArray.toArray(new String[0]);
        return (String[]) objectArray;
    }

    public final void setSelectedListIndex(int value) {
        // Out-of-range indexes are ignored; the stored value and the listener are not updated.
        if (value >= 0 && value < this.listValues.length && this.pickers.size() > 0) {
            ((TextSizePicker) pickers.get(this.pickers.size() - 1)).setValue(value);
        }
    }
// endregion

    // region private methods
    public final void rebuildViews() {
        // Every label and wheel is discarded, so the fields prefixTextView, suffixTextView and
        // pickers are all replaced below.
        this.relativeLayout.removeAllViews();

        Context context = this.getContext();
        this.prefixTextView = new TextView(context);
        // Fixed ids let the wheels anchor with LEFT_OF; 200 is the prefix and 201 is the suffix.
        this.prefixTextView.setId(200);
        RelativeLayout.LayoutParams prefixTextViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        prefixTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        prefixTextViewLayoutParams.leftMargin = l3_2.h(8);

        this.prefixTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.prefixTextView.setLayoutParams(prefixTextViewLayoutParams);
        Context appContext = AppContext.context;
        Integer prefixTextColor;
        if (appContext != null) {
            prefixTextColor = ContextCompat.getColor(appContext, R.color.lightText);
        } else {
            prefixTextColor = null;
        }
        // The colour comes from the lightText resource, not from prefixColor, and -1 (opaque
        // white) is used when no application context exists; text and size come from the fields.
        this.prefixTextView.setTextColor(prefixTextColor != null ? prefixTextColor : -1);
        this.prefixTextView.setTypeface(TextStyles.lightTypeface);
        this.prefixTextView.setTextSize(this.textSizePrefix);
        this.prefixTextView.setText(this.prefix);
        this.relativeLayout.addView(this.prefixTextView);

        Context context1 = this.getContext();
        this.suffixTextView = new TextView(context1);
        this.suffixTextView.setId(201);
        RelativeLayout.LayoutParams suffixTextViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        suffixTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        this.suffixTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        this.suffixTextView.setLayoutParams(suffixTextViewLayoutParams);
        Context appContext1 = AppContext.context;
        Integer suffixTextColor;
        if (appContext1 != null) {
            suffixTextColor = ContextCompat.getColor(appContext1, R.color.lightText);
        } else {
            suffixTextColor = null;
        }
        this.suffixTextView.setTextColor(suffixTextColor != null ? suffixTextColor : -1);
        this.suffixTextView.setTypeface(TextStyles.lightTypeface);
        this.suffixTextView.setTextSize(this.textSizeSuffix);
        this.suffixTextView.setText(this.suffix);
        this.relativeLayout.addView(this.suffixTextView);

        // each picker is placed to the left of the previous one, starting at the suffix
        int viewId = 201;
        // updateSuffix runs only after suffixTextView exists, because it ends in setSuffix, which
        // writes to that label and calls updateLines.
        this.pickers.clear();
        this.updateSuffix();

        if (this.type == PickerType.list) {
            Context context2 = this.getContext();
            TextSizePicker listPicker = new TextSizePicker(context2);
            listPicker.setId(801);
            RelativeLayout.LayoutParams listPickerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            listPickerLayoutParams.topMargin = l3_2.h(4);
            listPickerLayoutParams.addRule(RelativeLayout.LEFT_OF, 201);

            if (this.listValuesCentered) {
                listPickerLayoutParams.width = LayoutParams.MATCH_PARENT;
            }

            listPicker.setLayoutParams(listPickerLayoutParams);

            String[] listValuesStrings = this.getListValuesStrings();
            String[] listValues = listValuesStrings;
            // the picker always gets at least one displayable entry
            if (listValues.length == 0) {
                listValues = new String[]{" "};
            } else if (listValues.length == 1) {
                listValues = new String[]{listValues[0], " "};
            }
            listPicker.setMinValue(0);
            listPicker.setMaxValue(listValues.length - 1);
            listPicker.setDisplayedValues(listValues);
            listPicker.setValue(listPicker.getMinValue());
            // Tested against the unpadded strings, so the wheel is disabled unless there are at
            // least two real entries.
            listPicker.setEnabled(listValuesStrings.length > 1);
            listPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            relativeLayout.addView(listPicker);

            // Nothing else is anchored to the list wheel; the assignment only mirrors the digit
            // branches.
            viewId = listPicker.getId();

            // value receives an int, so a Double is truncated toward zero, e.g. 1.5 stores 1.
            listPicker.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
                // A null selection (the blank padding row) is treated as the Integer 0, so the
                // stored value becomes 0.
                Object value = DBPickerView.this.getSelectedListValue();
                if (value == null) {
                    value = 0;
                }

                if (value instanceof Double) {
                    DBPickerView.this.setValue((int) ((double) (Double) value));
                    if (DBPickerView.this.listener != null) {
                        DBPickerView.this.listener.onPickerChanged(DBPickerView.this);
                    }
                } else if (value instanceof Integer) {
                    DBPickerView.this.setValue((int) (Integer) value);
                    if (DBPickerView.this.listener != null) {
                        DBPickerView.this.listener.onPickerChanged(DBPickerView.this);
                    }
                } else if (value instanceof String) {
                    // A String entry stores its index.
                    DBPickerView.this.setValue(DBPickerView.this.getSelectedListIndex());
                    if (DBPickerView.this.listener != null) {
                        DBPickerView.this.listener.onPickerChanged(DBPickerView.this);
                    }
                }
            });
            this.pickers.add(listPicker);

        } else if (this.type == PickerType.hhmm) {

            // Builds five wheels, index 1 to 5, with ids 801 to 805; pickers then holds minute
            // units, minute tens, colon, hour units and hour tens, which is the layout setValue
            // and updateValueFromPickers index into.
            for (int index = 1; index < 6; index++) {
                Context context2 = this.getContext();
                TextSizePicker picker = new TextSizePicker(context2);
                picker.setId(800 + index);
                RelativeLayout.LayoutParams pickerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                pickerLayoutParams.topMargin = l3_2.h(4);

                // Width is 1.3 times textSizeSelected in density-scaled pixels, e.g. 30 at density
                // 2 gives 78 px.
                int width = (int) ((1.3f * this.textSizeSelected) * Resources.getSystem().getDisplayMetrics().density);
                pickerLayoutParams.width = width;
                // viewId starts at the suffix id 201, so pickers 801 upwards run from right to left.
                pickerLayoutParams.addRule(RelativeLayout.LEFT_OF, viewId);
                picker.setLayoutParams(pickerLayoutParams);
                this.relativeLayout.addView(picker);

                // the separator picker is tagged 999 so it is skipped when reading digits
                int tag;
                if (index == 3) {
                    picker.setDisplayedValues(new String[]{":"});
                    picker.setValue(0);
                    tag = 999;
                } else {
                    picker.setMinValue(0);

                    int maxValue;
                    if (index == 2) {
                        // Index 2 is the minute-tens wheel, limited to 0 to 5 so minutes read at
                        // most 59.
                        maxValue = 5;
                    } else {
                        maxValue = 9;
                    }
                    picker.setMaxValue(maxValue);

                    picker.setValue(0);
                    tag = 0;
                }
                picker.setTag(tag);
                viewId = picker.getId();

                picker.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
                    // Any wheel change recomputes the whole value, and that call writes the digits
                    // back, before the listener is told.
                    updateValueFromPickers();
                    if (listener != null) {
                        listener.onPickerChanged(DBPickerView.this);
                    }
                });
                this.pickers.add(picker);
            }
        } else {
            int length = this.digits;
            // A digit count below 1 builds no wheels, so setValue and updateValueFromPickers then
            // have nothing to write or read.
            if (1 <= length) {
                int index = 1;

                while (true) {
                    Context context2 = this.getContext();
                    TextSizePicker picker = new TextSizePicker(context2);
                    picker.setId(800 + index);
                    RelativeLayout.LayoutParams pickerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    pickerLayoutParams.topMargin = l3_2.h(4);

                    int width = (int) ((1.3f * this.textSizeSelected) * Resources.getSystem().getDisplayMetrics().density);
                    pickerLayoutParams.width = width;
                    pickerLayoutParams.addRule(RelativeLayout.LEFT_OF, viewId);
                    picker.setLayoutParams(pickerLayoutParams);
                    this.relativeLayout.addView(picker);
                    picker.setMinValue(0);
                    picker.setMaxValue(9);
                    picker.setValue(0);
                    // Tag 0 marks a digit wheel for updateValueFromPickers.
                    picker.setTag(0);
                    viewId = picker.getId();

                    picker.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
                        updateValueFromPickers();
                        if (listener != null) {
                            listener.onPickerChanged(DBPickerView.this);
                        }
                    });
                    this.pickers.add(picker);

                    if (index == length) {
                        break;
                    }

                    index++;
                }
            }
        }
    }

    public final void updateLines() {
        this.topLineView.setBackgroundColor(this.lineColor);
        this.bottomLineView.setBackgroundColor(this.lineColor);

        // The right padding is always 25 px; the left padding is added only when a suffix is
        // shown, to separate it from the wheels.
        if ("".equals(this.suffix)) {
            this.suffixTextView.setPadding(0, 0, 25, 0);
        } else {
            this.suffixTextView.setPadding(25, 0, 25, 0);
        }
    }

    public final void updateSuffix() {
        String value = "";
        // list and number skip the chain and end with an empty suffix; a type not listed returns
        // without changing the suffix.
        if (this.type != PickerType.list && this.type != PickerType.number) {
            if (this.type == PickerType.depth) {
                value = (this.forceMetric || AppState.isMetricUnits()) ? "m" : "ft";
            } else if (this.type == PickerType.pressure) {
                value = (this.forceMetric || AppState.isBarUnits()) ? "bar" : "psi";
            } else if (this.type == PickerType.volume) {
                value = (this.forceMetric || AppState.isLitersUnits()) ? "L" : "cf";
            } else if (this.type == PickerType.hhmm) {
                value = "";
            } else if (this.type == PickerType.minutes) {
                value = "min";
            } else if (this.type == PickerType.hours) {
                value = "h";
            } else if (this.type == PickerType.percent) {
                value = "%";
            } else if (this.type == PickerType.ascentRate) {
                // When metric is not forced, the label comes from AppState rather than from
                // isMetricUnits.
                value = (this.forceMetric) ? "m/min" : AppState.getSpeedUnit();
            } else if (this.type == PickerType.sacRate) {
                value = (this.forceMetric || AppState.isBarUnits()) ? "bar/min" : "psi/min";
            } else if (this.type == PickerType.rmvRate) {
                value = (this.forceMetric) ? "L/min" : AppState.getGasRateUnit();
            } else if (this.type == PickerType.weight) {
                value = (this.forceMetric || AppState.isMetricUnits()) ? "kg" : "lbs";
            } else {
                return;
            }
        }
        // setSuffix writes the label and redoes updateLines, so this must run after the suffix
        // view has been created.
        this.setSuffix(value);
    }

// endregion

    // region lifecycle
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Lines move only when the size or position changes, so a new textSizeSelected moves them
        // at the next layout change.
        if (changed) {
            int height = this.getHeight() / 2;
            // e.g. height 200, textSizeSelected 30, density 2: the centre is 100 and the offset is
            // 60 * 11 / 10 = 66, so the lines sit at y 34 and 166.
            int lineOffset = (int) (this.textSizeSelected * Resources.getSystem().getDisplayMetrics().density) * 11 / 10;
            this.topLineView.setY((float) (height - lineOffset));
            this.bottomLineView.setY((float) (height + lineOffset));
        }

    }

    // endregion

}

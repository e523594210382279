/*
 * Wraps a circular gauge with a percentage label and a hidden number field for typing a new value.
 * Most gauge properties forward to the CircularGauge, and the setters that change what the label
 * shows also call refreshDisplay. Tapping the label toggles editing: on, the field is filled with
 * the percentage, focused and the keyboard shown; off, the keyboard is hidden. The keyboard's Done
 * or Next action also ends editing. onLayout sizes and places the label from the view's smaller
 * side.
 */
package com.valneto.si.deeptools.elements

import android.content.Context
import android.content.res.Resources
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView


import app.core.AppContext
import app.fonts.TextStyles
import app.ui.CircularGauge
import app.ui.FocusHandler
import app.ui.GaugeCallback
import app.ui.GaugeChangeListener

import com.valneto.si.deeptools.R

import androidx.core.content.ContextCompat

import kotlin.math.roundToInt

class GaugeView(context: Context,attrs: AttributeSet) : RelativeLayout(context,attrs),View.OnClickListener,GaugeCallback {
    var outerTextColor: Int
        get() = gauge.outerTextColor
        set(value) {
            // Setters that change the label's text or color redraw it here, while offColor,
            // onColor, innerText and outerText only pass the value on.
            gauge.outerTextColor = value
            refreshDisplay()
        }
    var offColor: Int
        get() = gauge.offColor
        set(value) {gauge.offColor = value}
    var onColor: Int
        get() = gauge.onColor
        set(value) {gauge.onColor = value}
    var maxValue: Double
        get() = gauge.maxValue
        set(value) {
            gauge.maxValue = value
            refreshDisplay()
        }
    var minValue: Double
        get() = gauge.minValue
        set(value) {
            gauge.minValue = value
            refreshDisplay()
        }
    var showPercentage: Boolean
        get() = gauge.showPercentage
        set(value) {
            gauge.showPercentage = value
            refreshDisplay()
        }
    var innerText: String
        get() = gauge.innerText
        set(value) {gauge.innerText = value}
    var outerText: String
        get() = gauge.outerText
        set(value) {gauge.outerText = value}
    var value: Double
        get() = gauge.value
        set(value) {
            gauge.value = value
            refreshDisplay()
        }
    /**
     * The setter redraws so the underline shown while editing appears or goes away at once.
     */
    var editing = false
        set(value) {
            field = value
            refreshDisplay()
        }
    var listener: GaugeChangeListener? = null
    var gauge: CircularGauge
    var edit: EditText
    var label: TextView

    init {
        val overlay = FrameLayout(getContext())
        overlay.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        addView(overlay)

        edit = EditText(getContext())
        edit.inputType = InputType.TYPE_CLASS_NUMBER
        edit.imeOptions = EditorInfo.IME_ACTION_DONE
        edit.tag = this
        edit.addTextChangedListener(GaugePercentWatcher(this))
        // false keeps the default handling.
        edit.setOnEditorActionListener { _, action, _ -> if (action == EditorInfo.IME_ACTION_NEXT || action == EditorInfo.IME_ACTION_DONE) editing = false; false }
        edit.onFocusChangeListener = FocusHandler(0,this)
        // At 1x1 pixels, with the gauge added on top of it, the field can still take focus and
        // keyboard input without taking visible space.
        edit.layoutParams = LayoutParams(1,1)
        overlay.addView(edit)

        gauge = CircularGauge(getContext())
        // The gauge reports back to this view through the GaugeCallback interface.
        gauge.listener = this
        gauge.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        overlay.addView(gauge)

        label = TextView(getContext())
        label.setOnClickListener(this)
        label.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
        label.gravity = Gravity.CENTER_HORIZONTAL
        label.typeface = TextStyles.regularTypeface
        label.setTextColor(gauge.outerTextColor)
        overlay.addView(label)

        // Brings the label in line with the gauge's starting values before the first draw.
        refreshDisplay()
    }

    fun refreshDisplay() {
        // The label shows value as a rounded percentage, so 0.456 gives 46 and "46%". When
        // showPercentage is false the text is left as it was.
        if (gauge.showPercentage) label.text = String.format("%d%%",(value * 100).roundToInt())
        label.setTextColor(gauge.outerTextColor)
        if (editing) {
            // If AppContext.context is null the background becomes null, and the safe call on the
            // next line skips the tint.
            label.background = AppContext.context?.let {
                ContextCompat.getDrawable(it,R.drawable.border_bottom)
            }
            label.background?.setTint(gauge.onColor)
        } else label.background = null
    }

    override fun onClick(view: View?) {
        if (view == label) {
            if (!editing) {
                editing = true
                // The field starts with the same rounded percentage as the label, with no percent
                // sign, and selectAll lets typing replace it.
                edit.setText(String.format("%d",(value * 100).roundToInt()))
                edit.selectAll()
                edit.requestFocus()
                val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edit,InputMethodManager.SHOW_IMPLICIT)
            } else {
                editing = false
                val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edit.windowToken,0)
            }
        }
    }

    public override fun onLayout(changed: Boolean,l: Int,t: Int,r: Int,b: Int) {
        super.onLayout(changed,l,t,r,b)
        // Runs only when the bounds change, so repeated layouts at the same size keep the label
        // where it is.
        if (changed) {
            // For a 400x300 view, size is 300, boxSize 37.5 and textSize 41.25. The label is 120
            // wide at x 90 and y 221.25.
            val size = Math.min(getWidth(),getHeight()).toFloat()
            val boxSize = size / 8.0f
            val textSize = boxSize * 1.1f
            label.layoutParams.width = (size / 2.5f).toInt()
            label.x = (size - label.layoutParams.width) / 2
            label.y = size - boxSize - textSize
            // TextView.textSize is in scaled pixels, so the pixel size is divided by density and
            // truncated: 41.25 at density 2 gives 20.
            label.textSize = (textSize / Resources.getSystem().displayMetrics.density).toInt().toFloat()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}

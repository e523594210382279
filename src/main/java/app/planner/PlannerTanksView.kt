/*
 * Shows the dive planner's tank list in a RecyclerView, with an inline tank editor and a
 * switch-depth picker, all inflated from one layout. refreshTanks copies AppState.tanks into
 * sortedTanks in the persisted sort order and builds a fresh TanksAdapter that calls back into
 * this view. selectRow opens either the editor, which records editedTank and editedTankIndex, or
 * the picker, which records editedSwitchRow and editedSwitchHolder and reports changes through
 * onPickerChanged. saveTank writes the editor's values back to AppState and refreshes, and
 * clearEditedSwitch closes the picker and restores the toolbar. editView must be assigned before
 * refreshTanks runs, and refreshTanks must run before any adapter callback arrives.
 */
package app.planner

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.a0_2
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContext
import app.binding.PlannerTanksBinding
import app.connection.PressureUnits
import app.dive.Tank
import app.fonts.AppState
import app.fonts.ButtonType
import app.fonts.TextStyles
import app.gesture.SwipeBackgroundCallback
import app.gesture.Units
import app.util.TankComparator
import app.tanks.TankSortOrder
import app.ui.PickerListener
import app.ui.PickerType
import com.valneto.si.deeptools.R
import com.valneto.si.deeptools.elements.DBPickerView
import com.valneto.si.deeptools.planner.PlannerEditView
import com.valneto.si.deeptools.tanks.TanksEditView
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.l3_2

class PlannerTanksView(context: Context) : FrameLayout(context), View.OnClickListener, TankRowListener, PickerListener {

    lateinit var binding: PlannerTanksBinding
    lateinit var editView: PlannerEditView
    /**
     * The tank open in the editor. When it is null, saveTank creates a new tank instead of
     * updating this one.
     */
    var editedTank: Tank? = null
    var editedSwitchHolder: TankViewHolder? = null
    /**
     * The display order of the tanks, rebuilt by refreshTanks. Adapter positions and
     * editedSwitchRow index this list, not AppState.tanks.
     */
    var sortedTanks: ArrayList<Tank> = arrayListOf<Tank>()
    /**
     * The position of the edited tank in AppState.tanks, taken from the tank's own index; it stays
     * -1 until selectRow opens the editor.
     */
    var editedTankIndex = -1
    /**
     * The row in sortedTanks whose switch depth the picker edits. It is -1 while the picker is
     * closed: selectRow sets it and clearEditedSwitch resets it.
     */
    var editedSwitchRow = -1
    lateinit var adapter: TanksAdapter

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without attaching, then added once by addView, so it becomes this
        // FrameLayout's only child.
        val view = inflater.inflate(R.layout.view_planner_edit_tanks, this, false)
        addView(view)
        // every required child view must be present in the inflated layout
        val buttonNewTank = g3_2.g(view, R.id.buttonNewTank) as AppCompatButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonNewTank))
        val buttonOrderBy = g3_2.g(view, R.id.buttonOrderBy) as AppCompatButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.buttonOrderBy))
        val editTankView = g3_2.g(view, R.id.editTankView) as TanksEditView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.editTankView))
        // This view and rowLine are only checked for presence; neither is kept in the binding.
        g3_2.g(view, R.id.footerButtonsView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.footerButtonsView))
        val footerView = g3_2.g(view, R.id.footerView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.footerView))
        val picker = g3_2.g(view, R.id.picker) as DBPickerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.picker))
        val pickerView = g3_2.g(view, R.id.pickerView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pickerView))
        val recyclerview = g3_2.g(view, R.id.recyclerview) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerview))
        g3_2.g(view, R.id.rowLine)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rowLine))
        val tableView = g3_2.g(view, R.id.tableView) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tableView))
        val titleText = g3_2.g(view, R.id.titleText) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.titleText))
        view as FrameLayout
        binding = PlannerTanksBinding(
            buttonNewTank, buttonOrderBy, editTankView, footerView, picker, pickerView,
            recyclerview, tableView, titleText
        )
        // The view fills its parent in both directions.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        binding.buttonOrderBy.setOnClickListener(this)
        binding.buttonNewTank.setOnClickListener(this)

        // The picker starts hidden. selectRow shows it for switch-depth editing, and
        // clearEditedSwitch hides it again.
        binding.pickerView.visibility = View.GONE
        binding.picker.listener = this

        // Swiping a row in either direction shows the same red Delete background with no icon;
        // ItemActionsCallback receives this view so it can act on the swiped row.
        val swipeCallback: SwipeBackgroundCallback = ItemActionsCallback(this, context)
        swipeCallback.endColor = AppContext.colorOf(R.color.red)
        swipeCallback.endLabel = AppContext.stringOf(R.string.Delete)
        swipeCallback.endIcon = null
        swipeCallback.startColor = AppContext.colorOf(R.color.red)
        swipeCallback.startLabel = AppContext.stringOf(R.string.Delete)
        swipeCallback.startIcon = null
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding.recyclerview)
    }

    /**
     * Runs on each picker change, so the tank and its row text follow the picker live. The value
     * goes straight into the tank object held in sortedTanks, and nothing is persisted here.
     */
    override fun onPickerChanged(picker: DBPickerView?) {
        // editedSwitchRow must index sortedTanks; at -1 this throws. Picking the tank's maximum
        // depth stores 0.0, which means no explicit switch depth.
        val tank = sortedTanks[editedSwitchRow]
        if (tank.maxDepth == binding.picker.depth) tank.switchAtDepth = 0.0
        else tank.switchAtDepth = binding.picker.depth
        editedSwitchHolder?.let {
            // A stored 0.0 is shown as the maximum depth, the same mapping selectRow uses.
            var d = tank.switchAtDepth
            if (d == 0.0) d = tank.maxDepth
            val s: String = if (AppState.isMetricUnits()) PressureUnits.formatLength(
                d,
                Units.meter,
                false
            )
            else String.format("%d ft", a0_2.f(d, 3.28084, 0))
            it.gasDepthText.text = s
        }
    }


    /**
     * Reads every editor control and then either creates a tank or updates editedTank in place,
     * depending on whether the editor was opened by buttonNewTank or by selectRow.
     */
    fun saveTank() {
        val ebinding = binding.editTankView.binding
        val o2 = ebinding.oxygenGauge.value
        val he = ebinding.heliumGauge.value
        val pressure = ebinding.pressurePicker.pressure
        var capacity = ebinding.volumePicker.volume
        val wet = ebinding.serviceVolumePicker.volume
        var servicePressure = ebinding.servicePressurePicker.pressure
        val presetSpinner = ebinding.presetPicker
        // Picker index 0 means no preset (-1). Index i refers to Tank.presets[i - 1].
        val preset = if (presetSpinner.selectedListIndex == 0) -1 else Tank.presets[presetSpinner.selectedListIndex - 1].id

        // When a preset is chosen, its volume replaces the volume picker's value, and its working
        // pressure is used only if no service pressure was picked (0.0).
        if (presetSpinner.selectedListIndex > 0) {
            // preset selected
            if (presetSpinner.selectedListIndex - 1 < Tank.presets.size) {
                capacity = Tank.presets[presetSpinner.selectedListIndex - 1].volume
                if (servicePressure == 0.0) servicePressure = Tank.presets[presetSpinner.selectedListIndex - 1].workingPressure
            }
        } else {
            // custom
            if (!AppState.isLitersUnits()) capacity = -1.0
        }

        // A capacity of -1.0 marks a custom tank in non-liter units. Such a tank is built or
        // updated from wet volume and service pressure instead of a single volume.
        var t: Tank? = editedTank
        if (t == null) {
            t = Tank()
            t = if (capacity == -1.0) Tank(wet, servicePressure, pressure, o2, he)
            else Tank(capacity, pressure, o2, he)
            t.standardsIndex = preset
            // A new tank is inserted at the front of AppState.tanks, ahead of the existing tanks.
            AppState.tanks.add(0, t)
        } else {
            t.pressure = pressure
            t.gasMix.oxygenFraction = o2
            t.gasMix.heliumFraction = he
            t.standardsIndex = preset
            if (capacity == -1.0) {
                t.servicePressure = servicePressure
                t.capacity = wet
            } else {
                t.volume = capacity
            }
        }

        // The tanks are persisted first; refreshTanks then rebuilds the list and, by hiding
        // editTankView, closes the editor.
        AppState.saveTanks()
        refreshTanks()
    }

    /**
     * Undoes the picker state that selectRow set up. The row's depth tint goes back to grayText,
     * or white when no context is available, and the footer, toolbar header, back button and Next
     * button are restored. It is safe to call when no row is being edited.
     */
    fun clearEditedSwitch() {
        editedSwitchHolder?.let {
            it.gasDepthText.background.setTint(
                AppContext.context?.let { c -> ContextCompat.getColor(c, R.color.grayText) }
                    ?: Integer.valueOf(Color.WHITE).toInt()
            )
        }
        editedSwitchHolder = null
        editedSwitchRow = -1
        binding.footerView.visibility = View.VISIBLE
        binding.pickerView.visibility = View.GONE
        AppState.mainActivity.toolbar.binding.headerView.visibility =
            VISIBLE
        AppState.mainActivity.toolbar.setBackButton(true)
        AppState.mainActivity.toolbar.setButtons(
            arrayListOf(ButtonType.next))
    }


    /**
     * Row taps arrive here from the adapter. isSwitch chooses between the full tank editor and the
     * switch-depth picker for the same row.
     */
    fun selectRow(row: Int, isSwitch: Boolean) {
        if (binding.pickerView.visibility == View.VISIBLE) {  // deselect switch row first
            clearEditedSwitch()
            return
        }

        if (!isSwitch) {
            // select a tank to edit
            if (row < 0 || row >= sortedTanks.size) return
            binding.tableView.visibility = View.GONE
            binding.editTankView.visibility = View.VISIBLE
            val togglebar = AppState.mainActivity.toolbar
            togglebar.setTitle(AppContext.context?.getString(R.string.Edit_tank) ?: "")
            togglebar.setHamburger(false)
            togglebar.setBackButton(true)
            togglebar.setButtons(arrayListOf(ButtonType.done))

            binding.editTankView.setupPickers()

            val tIndex = sortedTanks[row].index  // index of original AppState.tanks collection
            editedTankIndex = tIndex
            val t = AppState.tanks[tIndex] as Tank
            editedTank = t
            val ebinding = binding.editTankView.binding
            ebinding.oxygenGauge.value = t.gasMix.oxygenFraction
            ebinding.heliumGauge.value = t.gasMix.heliumFraction
            // Volume is truncated to a whole number for the picker.
            ebinding.volumePicker.value = t.volume.toInt()
            // 0.0353146667 cuft per liter, rounded, so 2265 L gives 79.99 and shows 80.
            ebinding.serviceVolumePicker.value = Math.round(t.capacityLiters * 0.0353146667).toInt() // convert liters to cuft
            // In the pressure units: bar as stored, or 14.503773773 psi per bar (200 bar shows 2901).
            ebinding.servicePressurePicker.value = Math.round(if (AppState.isBarUnits()) t.getServicePressure() else t.getServicePressure() * 14.503773773).toInt()
            var p = t.pressure
            // Pressure is converted only when bar is not the display unit, as above.
            if (!AppState.isBarUnits()) p *= 14.503773773
            ebinding.pressurePicker.value = Math.round(p).toInt()
            // The preset list is offset by one, the reverse of saveTank's mapping: -1 shows entry
            // 0, and preset i shows entry i + 1.
            ebinding.presetPicker.selectedListIndex = if (t.presetIndex == -1) 0 else t.presetIndex + 1
            binding.editTankView.updateVisibility()
        } else {

            // edit the switch depth of a tank
            binding.footerView.visibility = View.GONE
            binding.pickerView.visibility = View.VISIBLE
            AppState.mainActivity.toolbar.binding.headerView.visibility =
                INVISIBLE
            AppState.mainActivity.toolbar.setBackButton(false)
            AppState.mainActivity.toolbar.setButtons(
                arrayListOf(ButtonType.done))

            val tank = sortedTanks[row]
            editedSwitchRow = row
            // This needs the row's holder to be laid out, because the cast does not accept a null
            // result.
            editedSwitchHolder = binding.recyclerview.findViewHolderForAdapterPosition(row) as TankViewHolder
            editedSwitchHolder!!.gasDepthText.background!!.setTint(
                AppContext.context?.let { ContextCompat.getColor(it, R.color.blueButton) }
                    ?: Integer.valueOf(Color.WHITE).toInt()
            )

            val picker = binding.picker
            picker.prefix = AppContext.context?.getString(R.string.switch_gas_at) ?: ""
            picker.textSizeSelected = TextStyles.textSizeLarge
            picker.type = PickerType.depth
            // The picker uses two digits in meters (range 1 to 99) or three digits in feet (range
            // 1 to 999).
            picker.digits = if (AppState.isMetricUnits()) 2 else 3
            picker.setMinValue(1)
            picker.setMaxValue(if (AppState.isMetricUnits()) 99 else 999)
            var d = tank.switchAtDepth
            if (d == 0.0) d = tank.maxDepth
            // An unset switch depth (0.0) starts at the maximum depth. For feet it is
            // converted with 3.28084 and rounded.
            picker.value = if (!AppState.isMetricUnits()) l3_2.L(d * 3.28084, 0).toInt() else d.toInt()
            picker.updateLines()
        }
    }


    /**
     * Closes any open picker and then redraws the row. With ccr set, only this row may stay a CCR
     * diluent: for example, if rows 0 and 2 are diluents and row 2 is chosen, row 0 loses
     * ccrDiluent and availability and is redrawn.
     */
    fun selectSwitchRow(row: Int, ccr: Boolean) {
        clearEditedSwitch()
        if (ccr) {
            // clear all other ccr settings
            for (i in sortedTanks.indices) {
                val tank = sortedTanks[i]
                if (i == row || !tank.ccrDiluent) continue
                tank.ccrDiluent = false
                tank.available = false
                adapter.notifyItemChanged(i)
            }
        }
        adapter.notifyItemChanged(row)
    }

    /**
     * Rebuilds the whole list view and also resets the screen out of the editor or picker, which
     * is why saveTank ends here.
     */
    fun refreshTanks() {
        clearEditedSwitch()

        binding.titleText.visibility = View.VISIBLE
        binding.tableView.visibility = View.VISIBLE
        binding.editTankView.visibility = View.GONE
        val togglebar = AppState.mainActivity.toolbar
        togglebar.setTitle(AppContext.context?.getString(R.string.Tanks) ?: "")

        val buttons: ArrayList<ButtonType>
        // With no tanks the toolbar gets no buttons, so Next cannot be pressed; otherwise it
        // offers Next.
        if (AppState.tanks.size == 0) {
            // the tank list is empty
            binding.titleText.text = AppContext.context?.getString(R.string.no_tanks_available) ?: ""
            buttons = ArrayList()
        }
        else  {
            binding.titleText.text = AppContext.context?.getString(R.string.select_tanks_for_dive) ?: ""
            buttons = arrayListOf(ButtonType.next)
        }
        AppState.mainActivity.toolbar.setButtons(buttons)

        val by = AppContext.context?.getString(R.string.by) ?: ""
        binding.buttonOrderBy.text = String.format("%s %s", by, AppContext.sortTitle(sortedTanksBy))
        // Tank indices are assigned before copying, so each tank's index still points at its slot
        // in AppState.tanks after sorting; selectRow relies on this.
        AppState.assignTankIndices()
        sortedTanks.clear()
        // Without a dive in editView, sortedTanks stays empty and the adapter shows no rows.
        if (editView.dive != null) {
            sortedTanks = AppState.tanks.clone() as ArrayList<Tank>
            // dateDesc keeps the order of AppState.tanks. Each other order sorts with its own
            // comparator, and lists of fewer than two tanks are not sorted.
            if (sortedTanksBy != TankSortOrder.dateDesc) {
                // sort by user selection
                if (sortedTanksBy ==  TankSortOrder.stateDesc) {
                    if (sortedTanks.size > 1) sortedTanks.sortWith(TankComparator(7))
                } else if (sortedTanksBy == TankSortOrder.o2Desc) {
                    if (sortedTanks.size > 1) sortedTanks.sortWith(TankComparator(8))
                } else if (sortedTanksBy == TankSortOrder.o2Asc) {
                    if (sortedTanks.size > 1) sortedTanks.sortWith(TankComparator(5))
                } else if (sortedTanksBy ==  TankSortOrder.volumeDesc) {
                    if (sortedTanks.size > 1) sortedTanks.sortWith(TankComparator(9))
                } else if (sortedTanksBy == TankSortOrder.volumeAsc) {
                    if (sortedTanks.size > 1) sortedTanks.sortWith(TankComparator(6))
                }
            }
        }

        // A new adapter is built on every refresh, bound to the new sortedTanks and the current
        // dive plan.
        adapter = TanksAdapter(sortedTanks)
        adapter.listener = this
        adapter.plan = editView.dive
        binding.recyclerview.adapter = adapter
    }   // refreshTanks


    override fun onClick(v: View?) {
        if (v == binding.buttonOrderBy) {
            // Each press moves one step through a fixed cycle that wraps from volumeAsc back to
            // dateDesc. The setter persists the new order, and refreshTanks applies it at once.
            if (sortedTanksBy ==  TankSortOrder.dateDesc) sortedTanksBy = TankSortOrder.stateDesc
            else if (sortedTanksBy ==  TankSortOrder.stateDesc) sortedTanksBy = TankSortOrder.o2Desc
            else if (sortedTanksBy ==  TankSortOrder.o2Desc) sortedTanksBy = TankSortOrder.o2Asc
            else if (sortedTanksBy ==  TankSortOrder.o2Asc) sortedTanksBy = TankSortOrder.volumeDesc
            else if (sortedTanksBy ==  TankSortOrder.volumeDesc) sortedTanksBy = TankSortOrder.volumeAsc
            else if (sortedTanksBy ==  TankSortOrder.volumeAsc) sortedTanksBy = TankSortOrder.dateDesc
            refreshTanks()
        } else if (v == binding.buttonNewTank) {
            // A new tank, not the one edited last.
            editedTank = null

            binding.titleText.visibility = View.GONE
            binding.tableView.visibility = View.GONE
            binding.editTankView.visibility = View.VISIBLE
            val togglebar = AppState.mainActivity.toolbar
            togglebar.setTitle(AppContext.context?.getString(R.string.New_tank) ?: "")
            val buttons = arrayListOf(ButtonType.add)
            togglebar.setButtons(buttons)

            // The pickers are prepared before updateVisibility, and the editor opens without
            // loading any existing tank.
            binding.editTankView.setupPickers()
            binding.editTankView.updateVisibility()
        }
    }

    // PlannerView's names: Add/Done save the tank editor, Done closes the switch-depth picker.
    fun saveEditedTank() {
        saveTank()
    }

    fun applyPickedValue() {
        clearEditedSwitch()
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Stored in preferences under planSortedTanksBy, so the order survives restarts and is read
     * again on every access.
     */
    var sortedTanksBy: TankSortOrder
        get() {
            // On first access, code 1 is written so that later reads find a stored value.
            if (!AppState.prefs.contains("planSortedTanksBy")) {
                val prefs: SharedPreferences = AppState.prefs
                val editor = prefs.edit()
                editor.putInt("planSortedTanksBy", 1)
                editor.apply()
            }

            val sortValue: Int = AppState.prefs.getInt("planSortedTanksBy", 0)
            // The stored code is matched against each TankSortOrder; an unknown code falls back to
            // stateDesc.
            return TankSortOrder.values().firstOrNull {
                it.code == sortValue
            } ?: TankSortOrder.stateDesc
        }
        set(value) {
            val editor: SharedPreferences.Editor = AppState.prefs.edit()
            editor.putInt("planSortedTanksBy", value.code)
            editor.apply()
        }
}

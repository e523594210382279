/*
 * Shows a screen that switches between a sortable list of tanks and a form for adding or editing
 * one, inside a BaseDiveView with a shared toolbar. The list is a copy of AppState.tanks, sorted
 * by an order stored in AppState.prefs, and handed to a new TankListAdapter on every refresh. The
 * add button shows the form with no tank selected, and the done button turns the picker values
 * into a new or updated Tank, saves AppState.tanks and rebuilds the list. Which of tableView or
 * editView is visible decides the toolbar buttons, so visibility must change before getItems() is
 * called.
 */
package com.valneto.si.deeptools.tanks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valneto.si.deeptools.R
import com.google.android.gms.internal.measurement.l3_2
import app.fonts.AppState
import app.fonts.BaseDiveView
import app.fonts.ButtonType
import app.dive.Tank
import app.core.AppContext
import app.planner.ItemActionsCallback
import androidx.recyclerview.widget.ItemTouchHelper
import app.tanks.TankListAdapter
import app.tanks.TankSortOrder
import app.tanks.TanksViewHost
import binding.TanksViewBinding

class TanksView(context: Context, attributeSet: AttributeSet?) : BaseDiveView(context, attributeSet), View.OnClickListener, TanksViewHost {
    val root: View
    val buttonOrderBy: AppCompatButton
    val editView: TanksEditView
    /**
     * Together with editedTankIndex, null here means the form is creating a new tank rather than
     * editing one.
     */
    @JvmField var editedTank: Tank? = null
    val footerButtonsView: LinearLayout
    val footerView: LinearLayout
    val recyclerview: RecyclerView
    val rowLine: View
    val tableView: ConstraintLayout

    var sortedTanks = ArrayList<Tank>()
    // The rows as shown, read by the row tap (EditClickListener).
    @JvmField var tankList = sortedTanks
    /**
     * Reads and writes go straight to AppState.prefs on every access. If no value is stored yet,
     * the getter writes 0 first, and a stored code that matches no TankSortOrder falls back to
     * dateDesc.
     */
    var sortedTanksBy: TankSortOrder
        get() {
            if (!AppState.prefs.contains("tanksSortedTanksBy")) {
                val editor = AppState.prefs.edit()
                editor.putInt("tanksSortedTanksBy", 0)
                editor.apply()
            }
            val code = AppState.prefs.getInt("tanksSortedTanksBy", 0)
            return TankSortOrder.values().firstOrNull { it.code == code } ?: TankSortOrder.dateDesc
        }
        set(sortedTanksBy) {
            val editor = AppState.prefs.edit()
            editor.putInt("tanksSortedTanksBy", sortedTanksBy.code)
            editor.apply()
        }

    lateinit var adapter: TankListAdapter
    // editView and tableView are read by EditClickListener.
    lateinit var binding: TanksViewBinding
    /**
     * -1 pairs with a null editedTank to mean no existing row is being edited.
     */
    @JvmField var editedTankIndex = -1

    init {
        // The layout is inflated with attachToRoot false and added with addView below, so the
        // child lookups run before the root is attached.
        root = LayoutInflater.from(context).inflate(R.layout.view_tanks, this, false)
        buttonOrderBy = requireChild(root, R.id.buttonOrderBy)
        editView = requireChild(root, R.id.editView)
        footerButtonsView = requireChild(root, R.id.footerButtonsView)
        footerView = requireChild(root, R.id.footerView)
        recyclerview = requireChild(root, R.id.recyclerview)
        rowLine = requireChild(root, R.id.rowLine)
        tableView = requireChild(root, R.id.tableView)
        addView(root)
        binding = TanksViewBinding(root, buttonOrderBy, editView, footerButtonsView, footerView, recyclerview, rowLine, tableView)

        // The view fills its parent in both directions.
        layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)

        recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        buttonOrderBy.setOnClickListener(this)
        // Swiping a row either way shows the same red Delete label with no icon, and this class is
        // passed in as the callback's host.
        val callback = ItemActionsCallback(this, context)
        callback.endColor = AppContext.colorOf(R.color.red)
        callback.endLabel = AppContext.stringOf(R.string.Delete)
        callback.endIcon = null
        callback.startColor = AppContext.colorOf(R.color.red)
        callback.startLabel = AppContext.stringOf(R.string.Delete)
        callback.startIcon = null
        ItemTouchHelper(callback).attachToRecyclerView(recyclerview)
    }

    /**
     * Throws with the resource name of the missing id, so a layout without one of the expected
     * children fails as soon as the view is constructed.
     */
    private fun <T : View> requireChild(root: View, id: Int): T {
        return root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Only back, add and done have branches. Any other button type just falls through to the
     * toolbar refresh at the end.
     */
    override fun onButtonClick(button: ButtonType) {
        if (button == ButtonType.back) {
            l3_2.A(AppState.mainActivity)
            showTankList()
        } else if (button == ButtonType.add) {
            // Visibility is switched before getItems() runs, so the toolbar gets the done button
            // instead of add.
            tableView.visibility = View.GONE
            editView.visibility = View.VISIBLE
            toolBar.setTitle(AppContext.context?.getString(R.string.New_tank) ?: "")
            toolBar.setHamburger(false)
            toolBar.setBackButton(true)
            toolBar.setButtons(getItems())
            editedTank = null
            editedTankIndex = -1
            editView.setupPickers()
            editView.updateVisibility()
        } else if (button == ButtonType.done) {
            l3_2.A(AppState.mainActivity)

            var o2 = editView.binding.o2Picker.value
            var he = editView.binding.hePicker.value
            val pressure = editView.binding.pressurePicker.pressure
            var volume = editView.binding.volumePicker.volume
            val serviceCapacity = editView.binding.serviceVolumePicker.volume
            var servicePressure = editView.binding.servicePressurePicker.pressure
            val presetPicker = editView.binding.presetPicker
            // Picker index 0 means no preset and gives -1. Any other index is shifted down by one,
            // so index 3 stores the id of Tank.presets[2].
            val standardsIndex = if (presetPicker.selectedListIndex == 0) -1 else Tank.presets[presetPicker!!.selectedListIndex - 1].id
            // A preset always supplies the volume, and fills in the service pressure only when
            // that picker was left at 0.0. With no preset and non-liter units, volume becomes
            // -1.0, which marks that the tank should be built from capacity and service pressure.
            if (presetPicker.selectedListIndex > 0) {
                if ((presetPicker.selectedListIndex - 1) < Tank.presets.size) {
                    volume = Tank.presets[presetPicker.selectedListIndex - 1].volume
                    if (servicePressure == 0.0) {
                        servicePressure = Tank.presets[presetPicker.selectedListIndex - 1].workingPressure
                    }
                }
            } else if (!AppState.isLitersUnits()) {
                volume = -1.0
            }
            var tank = editedTank
            if (tank == null) {
                // With the -1.0 marker, the tank is created from serviceCapacity and
                // servicePressure. Otherwise it is created from the picker or preset volume.
                tank = if (volume == -1.0) {
                    Tank(serviceCapacity, servicePressure, pressure, o2, he)
                } else {
                    Tank(volume, pressure, o2, he)
                }
                tank.standardsIndex = standardsIndex
                // Inserting at index 0 puts the new tank first in AppState.tanks, which is the
                // order shown under dateDesc because that order is never sorted.
                AppState.tanks.add(0, tank)
            } else {
                tank.pressure = pressure
                tank.gasMix.oxygenFraction = o2
                tank.gasMix.heliumFraction = he
                tank.standardsIndex = standardsIndex
                // For an existing tank, the same marker decides whether capacity and service
                // pressure are updated or the volume is set directly.
                if (volume == -1.0) {
                    tank.setServicePressure(servicePressure)
                    tank.setCapacity(serviceCapacity)
                } else {
                    tank.volume = volume
                }
            }
            // The tanks are saved before showTankList() rebuilds the rows from AppState.tanks.
            AppState.saveTanks()
            showTankList()
        }
        // Runs after every branch, so the toolbar always matches the visibility that branch left
        // behind.
        toolBar.setButtons(getItems())
    }

    override fun onRefresh() {
        tableView.scrollTo(0, 0)
        showTankList()
    }

    /**
     * The table showing means list mode, which gets add. Otherwise the form is open and gets done.
     */
    override fun getItems(): ArrayList<ButtonType> {
        return if (tableView.visibility == View.VISIBLE) {
            arrayListOf(ButtonType.add)
        } else {
            arrayListOf(ButtonType.done)
        }
    }

    fun getEditButtons(): ArrayList<ButtonType> {
        return arrayListOf(ButtonType.done)
    }

    fun showTankList() {
        toolBar.setTitle(AppContext.context?.getString(R.string.Tanks) ?: "")
        toolBar.setHamburger(true)
        toolBar.setBackButton(false)
        toolBar.setButtons(getItems())
        tableView.visibility = View.VISIBLE
        editView.visibility = View.GONE
        // A null context leaves the "by" word empty, but the order label is still shown.
        buttonOrderBy.text = String.format("%s %s", AppContext.context?.getString(R.string.by) ?: "", AppContext.sortOrderLabel(sortedTanksBy))
        sortedTanks.clear()
        AppState.assignTankIndices()
        // Copying keeps the sorts below from reordering AppState.tanks itself. The cast requires
        // that list to be an ArrayList at runtime.
        sortedTanks = ArrayList(AppState.tanks as ArrayList<Tank>)
        tankList = sortedTanks
        // dateDesc leaves the copy in AppState order. Every other order uses a stable sort, so
        // tanks with equal keys keep their relative AppState order.
        if (sortedTanksBy != TankSortOrder.dateDesc) {
            if (sortedTanksBy == TankSortOrder.stateDesc) {
                sortedTanks.sortWith(compareByDescending { it.pressure })
            } else if (sortedTanksBy == TankSortOrder.o2Desc) {
                sortedTanks.sortWith(compareByDescending { it.gasMix.oxygenFraction })
            } else if (sortedTanksBy == TankSortOrder.o2Asc) {
                sortedTanks.sortWith(compareBy { it.gasMix.oxygenFraction })
            } else if (sortedTanksBy == TankSortOrder.volumeDesc) {
                sortedTanks.sortWith(compareByDescending { it.volume })
            } else if (sortedTanksBy == TankSortOrder.volumeAsc) {
                sortedTanks.sortWith(compareBy { it.volume })
            }
        }

        // A new adapter is built on each call rather than notifying the old one, so the rows
        // always reflect the freshly sorted list.
        adapter = TankListAdapter(sortedTanks)
        adapter.selectionListener = this
        recyclerview.adapter = adapter
    }

    override fun onClick(v: View?) {
        // The order steps dateDesc or stateDesc → o2Desc → o2Asc → volumeDesc → volumeAsc →
        // dateDesc. Each step is saved to prefs before the list is rebuilt.
        if (v == buttonOrderBy) { // cycle orderBy
            if (sortedTanksBy === TankSortOrder.dateDesc || sortedTanksBy === TankSortOrder.stateDesc) {
                sortedTanksBy = TankSortOrder.o2Desc
            } else if (sortedTanksBy === TankSortOrder.o2Desc) {
                sortedTanksBy = TankSortOrder.o2Asc
            } else if (sortedTanksBy === TankSortOrder.o2Asc) {
                sortedTanksBy = TankSortOrder.volumeDesc
            } else if (sortedTanksBy === TankSortOrder.volumeDesc) {
                sortedTanksBy = TankSortOrder.volumeAsc
            } else if (sortedTanksBy === TankSortOrder.volumeAsc) {
                sortedTanksBy = TankSortOrder.dateDesc
            }
            showTankList()
        }
    }
}

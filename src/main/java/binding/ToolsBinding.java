/*
 * Holds the tools screen's views: a list, a panel and one view for each of eleven tools. All
 * fields are final and set once. The list is assigned to two fields and the panel to two others,
 * so each pair always names one object, and callers can use either name without keeping anything
 * in sync.
 */
package binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.tools.ToolsBestNxView;
import com.valneto.si.deeptools.tools.ToolsBestTxView;
import com.valneto.si.deeptools.tools.ToolsDensityView;
import com.valneto.si.deeptools.tools.ToolsEadView;
import com.valneto.si.deeptools.tools.ToolsEaddView;
import com.valneto.si.deeptools.tools.ToolsEndView;
import com.valneto.si.deeptools.tools.ToolsGasView;
import com.valneto.si.deeptools.tools.ToolsLiftView;
import com.valneto.si.deeptools.tools.ToolsModView;
import com.valneto.si.deeptools.tools.ToolsNdlView;
import com.valneto.si.deeptools.tools.ToolsPpO2View;

/**
 * Views of view_tools. The list is also read as mainView and the tool container as toolsPanel;
 * both names hold the same view.
 */
public final class ToolsBinding {
    /**
     * Assigned from the same parameter as mainView, and final, so the two can never point at
     * different lists.
     */
    public final RecyclerView recyclerView;
    public final RecyclerView mainView;
    public final LinearLayout secondView;
    public final LinearLayout toolsPanel;
    /**
     * Each tool view has its own type, so a misordered tool argument fails to compile; only the
     * list and the panel take untyped positions.
     */
    public final ToolsBestNxView toolsBestNxView;
    public final ToolsBestTxView toolsBestTxView;
    public final ToolsDensityView toolsDensityView;
    public final ToolsEadView toolsEadView;
    public final ToolsEaddView toolsEaddView;
    public final ToolsEndView toolsEndView;
    public final ToolsGasView toolsGasView;
    public final ToolsLiftView toolsLiftView;
    public final ToolsModView toolsModView;
    public final ToolsNdlView toolsNdlView;
    public final ToolsPpO2View toolsPpO2View;

    /**
     * Takes thirteen arguments: the list, the panel, then the eleven tool views in the same order
     * as the fields.
     */
    public ToolsBinding(RecyclerView recyclerView, LinearLayout secondView, ToolsBestNxView toolsBestNxView, ToolsBestTxView toolsBestTxView, ToolsDensityView toolsDensityView, ToolsEadView toolsEadView, ToolsEaddView toolsEaddView, ToolsEndView toolsEndView, ToolsGasView toolsGasView, ToolsLiftView toolsLiftView, ToolsModView toolsModView, ToolsNdlView toolsNdlView, ToolsPpO2View toolsPpO2View) {
        this.recyclerView = recyclerView;
        this.mainView = recyclerView;
        this.secondView = secondView;
        this.toolsPanel = secondView;
        this.toolsBestNxView = toolsBestNxView;
        this.toolsBestTxView = toolsBestTxView;
        this.toolsDensityView = toolsDensityView;
        this.toolsEadView = toolsEadView;
        this.toolsEaddView = toolsEaddView;
        this.toolsEndView = toolsEndView;
        this.toolsGasView = toolsGasView;
        this.toolsLiftView = toolsLiftView;
        this.toolsModView = toolsModView;
        this.toolsNdlView = toolsNdlView;
        this.toolsPpO2View = toolsPpO2View;
    }
}

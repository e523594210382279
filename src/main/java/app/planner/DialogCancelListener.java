/*
 * Click listener used as the Cancel action of confirmation dialogs; its only state is the mode,
 * and each case only reads PlannerEditView.state, so a press changes no list or saved data.
 */
package app.planner;

import android.content.DialogInterface;

import com.valneto.si.deeptools.planner.PlannerEditView;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DialogCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 2:
                int state = PlannerEditView.state;
                break;
            case 3:
                int state2 = PlannerEditView.state;
                break;
            case 4:
                int state3 = PlannerEditView.state;
                break;
        }
    }
}

/*
 * Counts down three seconds, doing nothing on each one-second tick, then asks the edit view to
 * refresh its description. Like any CountDownTimer, it runs only after start() is called.
 */
package app.tanks;

import android.os.CountDownTimer;

import com.valneto.si.deeptools.tanks.TanksEditView;

public final class TankEditTimer extends CountDownTimer {

    public final TanksEditView editView;

    public TankEditTimer(TanksEditView tanksEditView) {
        super(3000L, 1000L);
        this.editView = tanksEditView;
    }

    @Override
    public final void onFinish() {
        this.editView.updateDescription();
    }


    @Override
    public final void onTick(long j) {
    }

}

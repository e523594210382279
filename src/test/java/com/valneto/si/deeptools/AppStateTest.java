/*
 * Saves one tank and one empty dive through AppState. It then drops the in-memory caches and
 * starts the app again, and checks that both load back with identical JSON.
 */
package com.valneto.si.deeptools;

import app.dive.Dive;
import app.dive.Tank;
import app.fonts.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** What AppState saves in the preferences comes back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Before
    public void setUp() {
        ShellTestSupport.freshInstall();
    }

    @Test
    public void divesAndTanksSavedLoadAgainAfterRestart() {
        ShellTestSupport.start();
        Tank tank = new Tank(12, 232, 0.32, 0);
        AppState.getTanks().add(tank);
        AppState.saveTanks();
        Dive dive = new Dive();
        AppState.getDives().add(dive);
        AppState.saveDives();
        // Serialized before the restart, so the comparison is made against what was saved, not
        // against the reloaded objects.
        String tankJson = tank.toJson().toString();
        String diveJson = dive.toJson().toString();

        // A restart loses what the process held; the preferences stay.
        AppState.tanks = null;
        // Nulling prefs as well forces getTanks and getDives to read through a newly obtained
        // preferences object.
        AppState.dives = null;
        AppState.prefs = null;
        ShellTestSupport.start();

        assertEquals(1, AppState.getTanks().size());
        // Comparing full JSON strings checks that every serialized field round-trips, not just the
        // count.
        assertEquals(tankJson, ((Tank) AppState.getTanks().get(0)).toJson().toString());
        assertEquals(1, AppState.getDives().size());
        assertEquals(diveJson, ((Dive) AppState.getDives().get(0)).toJson().toString());
    }
}

/*
 * Round-trips dives through JSON. A fully set dive must load back with its points, environment,
 * gradient factors and tank intact, and a sparse JSON object must take its defaults from the
 * settings. The bailout test checks that loading dives leaves the stored bailout preferences
 * unchanged.
 */
package app.dive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fonts.AppState;

@RunWith(RobolectricTestRunner.class)
public class DiveJsonTest {

    @Before
    public void setUp() {
        // Every test runs with metric units, so volume labels read in litres.
        ModelTestSetup.metric(true);
    }

    @Test
    public void diveAndTankSurviveASaveAndLoad() {
        Tank tank = new Tank(12.0, 200.0, 0.21, 0.35);
        tank.ccrDiluent = true;
        tank.switchAtDepth = 21.0;
        tank.standardsIndex = 6;
        Dive dive = ModelTestSetup.openCircuit(45.0, 15.0, tank);
        // The second argument is minutes: 2.5 reads back as 2.5 x 60 = 150 s below.
        DiveSegment withTank = new DiveSegment(21.0, 2.5);
        withTank.tank = new Tank(7.0, 200.0, 0.5, 0.0);
        dive.points.add(withTank);
        dive.diveName = "Wreck";
        dive.diveType = DiveType.closedCircuitRebreather;
        dive.environment.altitude = 400.0;
        dive.environment.waterModel = new WaterDensity(WaterType.salt);
        dive.buhlmann.setGfLow(0.3);
        dive.setPointBottom = 1.2;

        // Saves to a string and parses it again, so both directions are covered.
        Dive loaded = new Dive(dive.toJson().toString());

        assertEquals("Wreck", loaded.getDisplayName());
        assertEquals(DiveType.closedCircuitRebreather, loaded.diveType);
        assertEquals(2, loaded.points.size());
        DiveSegment point = (DiveSegment) loaded.points.get(1);
        assertEquals(21.0, point.depth, 0.0);
        assertEquals(150.0, point.seconds, 0.0);
        assertTrue(point.tank.gasMix.isSameAs(new GasMix(0.5, 0.0)));
        assertEquals(400.0, loaded.environment.altitude, 0.0);
        assertEquals(WaterType.salt, loaded.environment.waterModel.waterType);
        assertEquals(0.3, loaded.buhlmann.gfLow, 0.0);
        assertEquals(1.2, loaded.setPointBottom, 0.0);

        // The tank is round-tripped once more through its own JSON before the comparison.
        Tank loadedTank = new Tank(((Tank) loaded.tanks.get(0)).toJson().toString());
        assertTrue(loadedTank.isEquivalentTo(tank, true));
        assertEquals(12.0, loadedTank.volume, 1e-9);
        assertEquals(200.0, loadedTank.getStartPressure(), 0.0);
        assertEquals(21.0, loadedTank.switchAtDepth, 0.0);
        assertEquals("12 L", loadedTank.getVolumeLabel());
    }

    @Test
    public void missingValuesFallBackToTheSettings() throws Exception {
        JSONObject json = new JSONObject().put("date", "2024-05-01").put("name", "").put("tableOrderIndex", 2);

        Dive loaded = new Dive(json);

        // With an empty name, tableOrderIndex 2 gives the label number 3, one more than the index.
        assertEquals("Dive plan #3", loaded.getDisplayName());
        assertEquals(DiveType.openCircuit, loaded.diveType);
        assertEquals(DiveSettings.getAscentRate(), loaded.ascentRate, 0.0);
        // 720 is the fallback surface interval when the JSON has none, 12 hours in minutes.
        assertEquals(720.0, loaded.surfaceInterval, 0.0);
        // With no points, the summary shows zero depth and zero time.
        assertEquals("OC: 0 m, 0 min", loaded.getSummary());
    }

    @Test
    public void loadingADiveKeepsTheBailoutGfSetting() throws Exception {
        // Preferences have no double type, so the value is stored as raw long bits; commit writes
        // it synchronously before the dives load.
        AppState.getPrefs().edit().putLong("ccrBailoutGFLow", Double.doubleToRawLongBits(0.5)).commit();

        Dive saved = new Dive(new JSONObject().put("date", "2024-05-01").put("name", "")
                .put("ccr_bailoutGFLow", 0.3).put("ccr_bailoutGFHigh", 0.7));
        Dive missing = new Dive(new JSONObject().put("date", "2024-05-01").put("name", ""));

        assertEquals(0.3, saved.getBailoutGFLow(), 0.0);
        assertEquals(0.7, saved.getBailoutGFHigh(), 0.0);
        // A dive without them takes the settings' 50 % and the default 80 %, which stay as set.
        assertEquals(0.5, missing.getBailoutGFLow(), 0.0);
        assertEquals(0.8, missing.getBailoutGFHigh(), 0.0);
        // Both settings still read 0.5 and 0.8 after the dive with 0.3 and 0.7 was loaded.
        assertEquals(0.5, DiveSettings.getCcrBailoutGfLow(), 0.0);
        assertEquals(0.8, DiveSettings.getCcrBailoutGfHigh(), 0.0);
    }
}

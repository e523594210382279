/*
 * Checks the physics and gas rules of DiveModel, GasMix and Tank against hand-worked numbers:
 * pressure and depth for each water type and altitude, MOD, END, EAD, density, partial pressure,
 * loop gas on a setpoint, best trimix solving, mix naming and tank volumes and limits.
 */
package app.dive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiveModelTest {
    private DiveModel model;

    @Before
    public void setUp() {
        ModelTestSetup.metric(true);
        // A fresh model for each test, so water or altitude changes do not carry over.
        model = new DiveModel();
    }

    @Test
    public void depthPressureAndLimitsFollowTheWaterAndAltitude() {
        // EN13319 at sea level (snapped to 1 bar): 30 m is 4 bar and back.
        assertEquals(4.0, model.ambientPressure(30.0, true), 1e-9);
        assertEquals(30.0, model.pressureToDepth(4.0, true), 1e-9);
        // Salt water: 1030 / 1020 x 3 + 1.
        model.waterModel = new WaterDensity(WaterType.salt);
        assertEquals(4.0294, model.ambientPressure(30.0, true), 1e-4);
        // Fresh water is 1000, the exact value in the density asserts.
        assertEquals(1000.0, new WaterDensity(WaterType.fresh).getDensity(), 0.0);
        // 1000 m of altitude: the standard atmosphere's 0.8988 bar.
        model.altitude = 1000.0;
        assertEquals(0.8988, DiveModel.surfacePressure(model, false), 1e-4);
        // A length is shown in metres, or in feet with metric units off.
        Length length = new Length(10.0, 33);
        assertEquals(10.0, length.getDepth(), 0.0);
        ModelTestSetup.metric(false);
        // With metric off the same Length returns 33, its stored feet figure, not a conversion (10
        // m would be 32.8 ft).
        assertEquals(33.0, length.getDepth(), 0.0);
    }

    @Test
    public void gasRulesModEndEadDensityAndPartialPressure() {
        GasMix nx32 = new GasMix(0.32, 0.0);
        GasMix tx2135 = new GasMix(0.21, 0.35);
        // The no-argument GasMix is air, as its Air name below confirms.
        GasMix air = new GasMix();
        // MOD at 1.4: 1.4 / 0.32 = 4.375 bar, 33.8 m, whole metres 33.
        assertEquals(33.0, model.maxOperatingDepth(nx32, 1.4, false), 0.0);
        // Oxygen at 1.6 is 6 m.
        assertEquals(6.0, model.maxOperatingDepth(new GasMix(1.0, 0.0), 1.6, true), 0.0);
        // END of 21/35 at 40 m: 5 bar x 0.65 = 3.25 bar, 22.5 m.
        assertEquals(22.5, model.equivalentNarcoticDepth(tx2135, 40.0, true, false), 0.0);
        // EAD of Nx32 at 30 m: 4 x 0.68 / 0.79 = 3.443 bar, 24.4 m.
        assertEquals(24.4, model.equivalentAirDepth(nx32, 30.0), 0.0);
        // Air at STP: 0.79 x 1.25 + 0.21 x 1.429 = 1.2876 g/l, at 4 bar 5.150.
        assertEquals(5.150, model.gasDensity(air, 30.0, true), 1e-3);
        // 33.75 m is 4.375 bar, and 0.32 x 4.375 = 1.4, the pressure from the MOD case above.
        assertEquals(1.4, model.partialPressure(nx32, 33.75, true, true), 0.0);
        // A pure-oxygen diluent stays oxygen in the loop.
        GasMix loop = DiveModel.deriveGasMix(new GasMix(1.0, 0.0), 2.0, 1.3);
        assertEquals(1.0, loop.oxygenFraction, 0.0);
        assertEquals(0.0, loop.heliumFraction, 0.0);
        // 21/35 at 4 bar on a 1.4 setpoint: oxygen 0.35, helium 0.65 x 0.35 / 0.79 = 0.29.
        GasMix trimixLoop = DiveModel.deriveGasMix(tx2135, 4.0, 1.4);
        // Fractions are asserted with zero tolerance, so results must come out already rounded to
        // two places, e.g. 0.288 to 0.29.
        assertEquals(0.35, trimixLoop.oxygenFraction, 0.0);
        assertEquals(0.29, trimixLoop.heliumFraction, 0.0);
    }

    @Test
    public void bestTrimixAddsHeliumUntilTheNarcoticLimit() {
        // 60 m (7 bar) at 1.4: oxygen 0.20; oxygen narcotic: (1 - He) x 7 <= 4 needs He 0.43.
        GasMix blend = model.solveBlend(60.0, 30.0, 1.4, false);
        // 0.20 is 1.4 / 7; with helium 0.43, the narcotic share 0.57 x 7 = 3.99 bar stays within
        // the 4 bar of 30 m.
        assertEquals(0.20, blend.oxygenFraction, 0.0);
        assertEquals(0.43, blend.heliumFraction, 0.0);
        // Only nitrogen narcotic: 1 - 0.79 x 4 / 7 - 0.20 = 0.35.
        assertEquals(0.35, model.solveBlend(60.0, 30.0, 1.4, true).heliumFraction, 0.0);
        // The same depth and limit give no blend at ppO2 1.7.
        assertNull(model.solveBlend(60.0, 30.0, 1.7, false));
        // A 3 m limit is out of reach even as heliox 20/80 (its oxygen alone gives 4 m).
        assertNull(model.solveBlend(60.0, 3.0, 1.4, false));
    }

    @Test
    public void gasMixNamesKindsAndTankVolumes() {
        assertEquals("Air", new GasMix().describe());
        assertEquals("Nx 32", new GasMix(0.32, 0.0).describe());
        assertEquals("Tx 21/35", new GasMix(0.21, 0.35).describe());
        assertEquals(GasType.heliox, new GasMix(0.20, 0.80).getType());
        // 0.18 oxygen with no helium counts as hypoxic, while 0.20 with 0.80 helium is heliox.
        assertEquals(GasType.hypoxic, new GasMix(0.18, 0.0).getType());
        assertTrue(new GasMix(0.21, 0.0).isAir());
        // Exactly 0.40 is not above 0.40: the comparison is strict.
        assertFalse(new GasMix(0.40, 0.0).isOxygenAbove(0.40));

        Tank tank = new Tank(12.0, 200.0, 0.21, 0.0);
        tank.setServicePressure(200.0);
        // 12 l at 200 bar: 2400 l at 1 bar, capacity at 14.696 psi 2368.6 l.
        assertEquals(2400.0, model.tankGasVolume(tank), 1e-5);
        // 2400 / 1.01325 = 2368.6: the 14.696 psi reference is one standard atmosphere.
        assertEquals(2368.6, tank.getCapacityLiters(), 0.1);
        // Limits: MOD at 1.4 is 56 m, the minimum depth for ppO2 0.19 is the surface.
        tank.updateEnvironment(model, 0.19, 1.4);
        // Air at 1.4: 1.4 / 0.21 = 6.67 bar, or 56.7 m, kept as the whole 56.
        assertEquals(56.0, tank.maxDepth, 0.0);
        // 0.19 / 0.21 = 0.90 bar is below surface pressure, so the minimum depth is 0 m.
        assertEquals(0.0, tank.minDepth, 0.0);
    }
}

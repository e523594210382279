/*
 * Plans whole dives and checks the output against worked numbers: stop lists, segment times and
 * pressures, CNS and OTU, and gas use. The cases cover open circuit, deco gases with a 6 m last
 * stop, a sloped point with a gas switch, CCR bailout, a repetitive dive and imperial units, plus
 * the three abort messages.
 */
package app.dive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DivePlanTest {

    @Before
    public void setUp() {
        ModelTestSetup.metric(true);
    }

    @Test
    public void openCircuitPlanHasStopsRunTimeToxicityAndGasUse() {
        Tank air = new Tank(12.0, 200.0, 0.21, 0.0);
        // 40 m for 20 minutes on one 12 l air tank; openCircuit takes depth, minutes and tanks.
        Dive dive = ModelTestSetup.openCircuit(40.0, 20.0, air);

        // plan returns true on success and fills the segments, stops and totals read below.
        assertTrue(dive.plan(false));

        // Stops from one step above 39 m down to 3 m on the 3 m grid, then the surface.
        ArrayList<AscentStop> stops = dive.ascentStops;
        // 36 down to 3 in steps of 3 is 12 stops; the surface entry makes 13.
        assertEquals(13, stops.size());
        assertEquals(36, stops.get(0).getDepth());
        assertEquals(3, stops.get(11).getDepth());
        assertEquals(0, stops.get(12).getDepth());
        // Descent: 40 m at 20 m/min is 120 s from 1.01325 to 5.01325 bar.
        PlanSegment descent = (PlanSegment) dive.segments.get(0);
        assertEquals(SegmentType.descent, descent.getMode());
        assertEquals(0.0, descent.getStartTime(), 0.0);
        assertEquals(120.0, descent.getDuration(), 0.0);
        // The surface's 1.01325 bar plus 4 bar for 40 m gives 5.01325.
        assertEquals(5.01325, descent.getEndPressure(), 1e-9);
        assertEquals(40.0, descent.getEndDepth(), 0.0);
        // Gas: 2 min x 27 l/min x 3.01325 bar = 162.7 l, from 12 l: 13.56 bar.
        assertEquals(13.56, descent.getUsedPressure(), 0.01);
        // 200 - 13.56 = 186.44 bar left.
        assertEquals(186.44, descent.getRemainingPressure(), 0.01);
        // Bottom: 1080 s at ppO2 0.21 x 5.01325 = 1.05: CNS exp(1.05 x 1.93873 - 11.7853) x 108000
        // = 6.30 %, OTU 18 x 1.1^(5/6) = 19.49.
        PlanSegment bottom = (PlanSegment) dive.segments.get(1);
        // 1200 - 120 = 1080 s: the descent counts toward the 20 minutes.
        assertEquals(1080.0, bottom.getDuration(), 0.0);
        assertEquals(6.30, bottom.getCns(), 0.01);
        assertEquals(19.49, bottom.getOtu(), 0.01);
        // Run time: the 20 minutes plus the ascent and the deco stops, which need waiting.
        assertEquals(1200.0, dive.ascentStart, 0.0);
        assertTrue(dive.totalDecoTime > 0.0);
        assertTrue(dive.runTime > 1200.0 + dive.totalDecoTime);
        assertTrue(dive.cns > 6.30 && dive.otu > 19.49);
        // The bottom alone uses 18 x 27 x 5.01325 = 2436.4 l; with the descent that is 2599.1 l,
        // and the ascent must add more.
        assertTrue(air.getUsedGas() > 162.7 + 18.0 * 27.0 * 5.01325);
        // A normal plan leaves the error list empty.
        assertTrue(dive.getErrors().isEmpty());
    }

    @Test
    public void decoGasIsTakenAtItsStopAndTheLastStopCanBeSixMetres() {
        Tank air = new Tank(12.0, 200.0, 0.21, 0.0);
        Tank nx50 = new Tank(7.0, 200.0, 0.5, 0.0);
        Dive dive = ModelTestSetup.openCircuit(45.0, 25.0, air, nx50);
        // Puts the last stop at 6 m instead of 3 m.
        dive.lastDecoStopAt6Meters = true;

        assertTrue(dive.plan(false));

        // Nx50 reaches 1.6 at 3.2 bar, 22 m: on the grid at 21 m.
        PlanSegment toNx50 = null;
        // Keeps the last switch segment found; with one deco tank, that is the switch to Nx50.
        for (Object segment : dive.segments) {
            if (((PlanSegment) segment).getMode() == SegmentType.switchGas) {
                toNx50 = (PlanSegment) segment;
            }
        }
        assertEquals(21.0, toNx50.getEndDepth(), 0.0);
        assertTrue(toNx50.getEndGas().isSameAs(nx50.gasMix));
        // The gas switch lasts 180 s, three minutes.
        assertEquals(180.0, toNx50.getDuration(), 0.0);
        assertTrue(nx50.getUsedGas() > 0.0);
        ArrayList<AscentStop> stops = dive.ascentStops;
        // The second to last entry is the final stop before the surface entry, here 6 m.
        assertEquals(6, stops.get(stops.size() - 2).getDepth());
    }

    @Test
    public void slopedPointWithAGasSwitchTravelsOverItsTime() {
        Tank air = new Tank(12.0, 200.0, 0.21, 0.0);
        Dive dive = ModelTestSetup.openCircuit(30.0, 20.0, air);
        // A point at 21 m lasting 10 minutes, given a tank so that it is also a gas switch.
        DiveSegment toNx50 = new DiveSegment(21.0, 10.0);
        toNx50.tank = new Tank(7.0, 200.0, 0.5, 0.0);
        // calculateRate spreads the depth change over the point's own time: 9 m in 600 s is 0.9 m
        // per minute.
        toNx50.calculateRate = true;
        dive.points.add(toNx50);
        dive.tanks.add(toNx50.tank);

        assertTrue(dive.plan(false));

        // The 9 m ascent takes the point's 600 s, then the switch its 180 s; nothing is left to hold.
        PlanSegment ascent = (PlanSegment) dive.rawSegments.get(2);
        assertEquals(SegmentType.ascent, ascent.getMode());
        assertEquals(600.0, ascent.getDuration(), 0.0);
        DiveSegment first = (DiveSegment) dive.points.get(0);
        // The elapsed values are in seconds: 600 s of travel plus the 180 s switch.
        assertEquals(780.0, toNx50.elapsed - first.elapsed, 0.0);
    }

    @Test
    public void missingPointsGasesOrSuitableGasAbortThePlan() {
        Dive noPoints = new Dive();
        noPoints.tanks.add(new Tank(12.0, 200.0, 0.21, 0.0));
        // Tanks are present but there are no points, so the first error names the points.
        assertFalse(noPoints.plan(false));
        assertEquals("ABORT: missing dive points!", noPoints.getErrors().get(0));

        // No tanks are passed after depth and time.
        Dive noGases = ModelTestSetup.openCircuit(30.0, 10.0);
        assertFalse(noGases.plan(false));
        assertEquals("ABORT: missing gases!", noGases.getErrors().get(0));

        // Nx80 is a deco gas whose MOD (10 m at 1.6) does not reach 40 m.
        Dive noSuitable = ModelTestSetup.openCircuit(40.0, 10.0, new Tank(12.0, 200.0, 0.8, 0.0));
        assertFalse(noSuitable.plan(false));
        assertEquals("ABORT: no suitable gas!", noSuitable.getErrors().get(0));
    }

    @Test
    public void closedCircuitBailsOutToOpenCircuitGases() {
        // A 3 l diluent of 21/35 trimix.
        Tank diluent = new Tank(3.0, 200.0, 0.21, 0.35);
        diluent.ccrDiluent = true;
        Tank bottomBailout = new Tank(11.0, 200.0, 0.18, 0.45);
        bottomBailout.ccrBailout = true;
        Tank decoBailout = new Tank(7.0, 200.0, 0.5, 0.0);
        decoBailout.ccrBailout = true;
        // Both bailout tanks must also be in the dive's tank list.
        Dive dive = ModelTestSetup.openCircuit(50.0, 20.0, diluent, bottomBailout, decoBailout);
        dive.diveType = DiveType.closedCircuitRebreather;
        dive.bailoutOnOc = true;

        assertTrue(dive.plan(false));

        // Descent on the 0.7 setpoint, bottom on 1.3, then bailout and the ascent on open circuit.
        assertEquals(0.7, ((PlanSegment) dive.segments.get(0)).getStartPpO2(), 0.0);
        assertEquals(1.3, ((PlanSegment) dive.segments.get(1)).getStartPpO2(), 0.0);
        boolean bailout = false;
        for (Object segment : dive.segments) {
            // |= keeps the flag true once any segment is a bailout.
            bailout |= ((PlanSegment) segment).getMode() == SegmentType.bailout;
        }
        assertTrue(bailout);
        // The diluent shows no gas use at all, so all consumption is charged to the bailout tanks.
        assertEquals(0.0, diluent.getUsedGas(), 0.0);
        assertTrue(bottomBailout.getUsedGas() > 0.0);
        assertTrue(decoBailout.getUsedGas() > 0.0);
    }

    @Test
    public void repetitiveDiveStartsFromThePreviousDivesDecayedLoads() {
        Dive first = ModelTestSetup.openCircuit(30.0, 25.0, new Tank(12.0, 200.0, 0.21, 0.0));
        assertTrue(first.plan(false));
        // The totals are saved before the second dive reads first as its oldDive.
        double firstCns = first.cns;
        double firstOtu = first.otu;
        Dive alone = ModelTestSetup.openCircuit(30.0, 25.0, new Tank(12.0, 200.0, 0.21, 0.0));
        assertTrue(alone.plan(false));

        Dive second = ModelTestSetup.openCircuit(30.0, 25.0, new Tank(12.0, 200.0, 0.21, 0.0));
        second.oldDive = first;
        // The interval is in minutes.
        second.surfaceInterval = 90.0;
        assertTrue(second.plan(false));

        // 90 minutes: CNS halved once, OTU down by 90/1440; the segments add their own.
        double cns = firstCns / 2.0;
        // 1440 minutes is a day, so 90 minutes removes 6.25 % of the OTU.
        double otu = firstOtu * (1.0 - 90.0 / 1440.0);
        for (Object segment : second.segments) {
            cns += ((PlanSegment) segment).getCns();
            otu += ((PlanSegment) segment).getOtu();
        }
        // The 1e-9 tolerance means the totals must equal exactly the decayed carry plus the
        // segment sums.
        assertEquals(cns, second.cns, 1e-9);
        assertEquals(otu, second.otu, 1e-9);
        // The nitrogen left from the first dive lengthens the second one.
        assertTrue(second.runTime > alone.runTime);
    }

    @Test
    public void imperialPlanUsesTheTenFootGridAndTheSafetyStop() {
        ModelTestSetup.metric(false);
        // 18 m on Nx32 for 30 minutes, in imperial units.
        Dive dive = ModelTestSetup.openCircuit(18.0, 30.0, new Tank(12.0, 200.0, 0.32, 0.0));
        dive.enableSafetyStop = true;

        assertTrue(dive.plan(false));

        // 18 m is 59 ft, on the grid 50 ft: stops 40, 30, 20, 10 ft, then the surface.
        ArrayList<AscentStop> stops = dive.ascentStops;
        assertEquals(5, stops.size());
        assertEquals(40, stops.get(0).getDepth());
        assertEquals(10, stops.get(3).getDepth());
        // The safety stop is held at 15 ft (4.6 m), before the 10 ft stop.
        PlanSegment safetyStop = null;
        for (Object segment : dive.segments) {
            if (((PlanSegment) segment).getMode() == SegmentType.safetyStop) {
                safetyStop = (PlanSegment) segment;
            }
        }
        // 15 ft x 0.3048 = 4.572 m, shown as 4.6.
        assertEquals(4.6, safetyStop.getEndDepth(), 0.0);
        // The safety stop lasts three minutes.
        assertEquals(180.0, safetyStop.getDuration(), 0.0);
    }
}

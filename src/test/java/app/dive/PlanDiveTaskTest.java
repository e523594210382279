/*
 * Checks that Dive.startPlan runs the plan off the main thread and ignores a second start while
 * one is in progress. It also checks that exactly one success callback arrives, on the main
 * looper's thread.
 */
package app.dive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlanDiveTaskTest {

    @Before
    public void setUp() {
        ModelTestSetup.metric(true);
    }

    @Test
    public void startPlanRunsInTheBackgroundAndCallsBackOnTheMainThread() throws Exception {
        Dive dive = ModelTestSetup.openCircuit(30.0, 20.0, new Tank(12.0, 200.0, 0.21, 0.0));
        ArrayList<Thread> callbackThreads = new ArrayList<>();
        ArrayList<Object> failures = new ArrayList<>();

        Dive.startPlan(dive, () -> {
            callbackThreads.add(Thread.currentThread());
            return Unit.INSTANCE;
        }, error -> {
            failures.add(error);
            return Unit.INSTANCE;
        });
        assertTrue(dive.planInProgress);
        // A second start while the first runs is ignored.
        Dive.startPlan(dive, () -> {
            callbackThreads.add(Thread.currentThread());
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE);

        // The loop polls for up to 90 s. Each pass idles the main looper, because a callback
        // posted there only runs when the looper is idled in a Robolectric test.
        long deadline = System.currentTimeMillis() + 90000;
        while (dive.planInProgress && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertFalse(dive.planInProgress);
        // The size is 1, not 2: the second start's callback was never called.
        assertEquals(1, callbackThreads.size());
        assertEquals(Looper.getMainLooper().getThread(), callbackThreads.get(0));
        assertTrue(failures.isEmpty());
        // 1200 is the 20-minute segment counted in seconds. A larger run time shows the plan added
        // time beyond the bottom segment.
        assertTrue(dive.runTime > 1200.0);
    }
}

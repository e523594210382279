/*
 * Runs one planning pass as a coroutine body and hands the outcome back to the main thread. The
 * constructor arguments are kept in final fields, and invoke uses them once per call and returns
 * Unit without suspending.
 */
package app.dive;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body Dive.planDive launches on the IO dispatcher: it runs plan(onlySteps), then on
 * the main thread clears planInProgress and calls back. The callback runs after every plan, failed
 * ones too (their errors are in the dive); the owner's failure callback gets an Error thrown while
 * planning.
 */
public final class PlanDiveTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Dive dive;
    public final boolean onlySteps;
    public final Date start;
    public final Function0 callback;
    public final Function1 owner;

    public PlanDiveTask(Dive dive, boolean onlySteps, Date start, Function0 callback, Function1 owner) {
        this.dive = dive;
        this.onlySteps = onlySteps;
        this.start = start;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        Error failure = null;
        // Only Error is caught; an Exception from plan leaves invoke before the post below is
        // made.
        try {
            dive.plan(onlySteps);
        } catch (Error e) {
            failure = e;
        }
        // Prints the elapsed milliseconds since start to standard output, whether or not plan
        // failed.
        System.out.println("# planDive ended in " + (new Date().getTime() - start.getTime()));
        final Error error = failure;
        // Posting to the main looper puts the flag change and the callback on the main thread, in
        // that order.
        new Handler(Looper.getMainLooper()).post(() -> {
            dive.planInProgress = false;
            // Exactly one of the two callbacks runs: callback when plan returned normally, or
            // owner with the Error otherwise.
            if (error == null) {
                callback.invoke();
            } else {
                owner.invoke(error);
            }
        });
        return Unit.INSTANCE;
    }
}

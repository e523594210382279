/*
 * Wraps a no-argument action as a two-argument suspend lambda that runs the action once per
 * invocation and returns Unit. invoke builds a fresh instance through create, bound to the passed
 * continuation, then runs invokeSuspend on it. The first argument is ignored.
 */
package app.dive;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModelUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 model;

    public ModelUpdateContinuation(final Function0 model, final Continuation c) {
        // Arity 2 matches the Function2 interface.
        super(2, c);
        this.model = model;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // A new copy per call gives each invocation its own continuation.
        return ((ModelUpdateContinuation) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ModelUpdateContinuation(this.model, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object context) {
        // Runs the action directly and returns Unit.INSTANCE as the result.
        this.model.invoke();
        return Unit.INSTANCE;
    }
}

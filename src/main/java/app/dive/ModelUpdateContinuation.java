package app.dive;

import app.continuations.Resumable;
import app.coroutines.SuspendTask;
import app.functions.Action;
import app.functions.TwoArgFunction;
import app.lang.NoValue;

/**
 * Suspend task whose body runs the wrapped action once.
 */
public final class ModelUpdateContinuation extends SuspendTask implements TwoArgFunction {
    public final Action model;

    public ModelUpdateContinuation(final Action model, final Resumable c) {
        super(c);
        this.model = model;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is ignored; each call builds a fresh instance bound to the given
        // continuation before running.
        return ((ModelUpdateContinuation) create(o, (Resumable) o2)).invokeSuspend(NoValue.INSTANCE);
    }

    @Override
    public final Resumable create(final Object o, final Resumable continuation) {
        return new ModelUpdateContinuation(this.model, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object context) {
        // Runs the action directly and returns NoValue.INSTANCE as the result.
        this.model.invoke();
        return NoValue.INSTANCE;
    }
}

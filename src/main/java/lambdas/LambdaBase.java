package lambdas;

import kotlin.jvm.internal.Lambda;

/**
 * Kotlin's Lambda base class, with the function's arity.
 */
public abstract class LambdaBase extends Lambda<Object> {

    public LambdaBase(int arity) {
        super(arity);
    }
}

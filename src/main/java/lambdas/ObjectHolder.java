/*
 * A mutable box whose single field a lambda can read and reassign.
 */
package lambdas;

/**
 * A value a lambda reads when it runs (Kotlin's Ref.ObjectRef).
 */
public class ObjectHolder {
    public Object value;
}

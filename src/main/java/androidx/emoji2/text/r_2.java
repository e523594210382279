/*
 * Declares one abstract hook, c(), with no arguments or result, for subclasses to implement.
 */
package androidx.emoji2.text;

/** A loader of emoji metadata from a font provider; c() loads again after the font changed. */
public abstract class r_2 {
    public abstract void c();
}

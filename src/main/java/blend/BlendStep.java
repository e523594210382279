/*
 * The kinds of row a blend's step list can hold, from start to end.
 */
package blend;

public enum BlendStep {
    start,
    bleed,
    addHelium,
    addOxygen,
    addTopoff,
    end
}

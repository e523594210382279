/*
 * Two ways a blend can be worked out; BlendState.mode holds one of them.
 */
package blend;

public enum BlendMode {
    mixToDesiredGas,
    mixWithTopOff
}

/*
 * Two named states, manifest and dive, with no data or behaviour of their own.
 */
package dive.shearwater;

public enum ReadState {
    manifest,
    dive
}

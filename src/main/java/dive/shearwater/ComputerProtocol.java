/*
 * The protocol a found computer speaks; DiveComputer sets it from the computer's type.
 */
package dive.shearwater;

public enum ComputerProtocol {
    unknown,
    shearwater
}

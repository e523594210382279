/*
 * Names the supported Shearwater dive computer models. unknown is listed first, so its ordinal is
 * 0, for a model that is not recognised.
 */
package dive.shearwater;

public enum DiveComputerType {
    unknown,
    Shearwater_Predator,
    Shearwater_Petrel,
    Shearwater_NERD,
    Shearwater_Perdix,
    Shearwater_NERD2,
    Shearwater_Teric,
    Shearwater_Peregrine,
    Shearwater_Petrel3,
    Shearwater_Perdix2,
    Shearwater_Tern
}

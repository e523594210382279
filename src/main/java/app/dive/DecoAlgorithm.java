/*
 * Four decompression model choices with ids 0 to 3; code always equals id.
 */
package app.dive;

/**
 * Decompression model; id is what the JSON stores, code the same number.
 */
public enum DecoAlgorithm {
    ZH_L16_B_GF(0),
    ZH_L16_C_GF(1),
    ZH_L16_B_SUB(2),
    VPM_B(3);

    public final int id;
    public final int code;

    DecoAlgorithm(int id) {
        this.id = id;
        this.code = id;
    }
}

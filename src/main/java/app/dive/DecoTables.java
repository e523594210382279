/*
 * Selects the ZH-L16 coefficient set for a DecoAlgorithm. Each array has 16 entries, index i
 * standing for compartment i + 1, and index i of every array describes the same compartment. Only
 * n2A depends on the algorithm; the other five fields always point at the shared static arrays.
 */
package app.dive;

/**
 * The published ZH-L16 coefficients for the 16 compartments (compartment 1 is Bühlmann's 1b):
 * a and b for nitrogen and for helium, and the nitrogen and helium half-times in minutes. ZH-L16B
 * and ZH-L16C differ only in the nitrogen a values of compartments 5 to 15.
 */
public final class DecoTables {
    /**
     * Index 4 here is 0.6667, against 0.62 in N2_A_C; indexes 0 to 3 and 15 are equal in both
     * tables.
     */
    public static final double[] N2_A_B = {1.1696, 1.0, 0.8618, 0.7562, 0.6667, 0.56, 0.4947, 0.45, 0.4187,
            0.3798, 0.3497, 0.3223, 0.285, 0.2737, 0.2523, 0.2327};
    public static final double[] N2_A_C = {1.1696, 1.0, 0.8618, 0.7562, 0.62, 0.5043, 0.441, 0.4, 0.375,
            0.35, 0.3295, 0.3065, 0.2835, 0.261, 0.248, 0.2327};
    public static final double[] N2_B = {0.5578, 0.6514, 0.7222, 0.7825, 0.8126, 0.8434, 0.8693, 0.891,
            0.9092, 0.9222, 0.9319, 0.9403, 0.9477, 0.9544, 0.9602, 0.9653};
    public static final double[] HE_A = {1.6189, 1.383, 1.1919, 1.0458, 0.922, 0.8205, 0.7305, 0.6502, 0.595,
            0.5545, 0.5333, 0.5189, 0.5181, 0.5176, 0.5172, 0.5119};
    public static final double[] HE_B = {0.477, 0.5747, 0.6527, 0.7223, 0.7582, 0.7957, 0.8279, 0.8553,
            0.8757, 0.8903, 0.8997, 0.9073, 0.9122, 0.9171, 0.9217, 0.9267};
    public static final double[] N2_HALF_TIMES = {5.0, 8.0, 12.5, 18.5, 27.0, 38.3, 54.3, 77.0, 109.0, 146.0,
            187.0, 239.0, 305.0, 390.0, 498.0, 635.0};
    public static final double[] HE_HALF_TIMES = {1.88, 3.02, 4.72, 6.99, 10.21, 14.48, 20.53, 29.11, 41.2,
            55.19, 70.69, 90.34, 115.29, 147.42, 188.24, 240.03};

    public final double[] n2A;
    public final double[] n2B;
    public final double[] heA;
    public final double[] heB;
    public final double[] n2HalfTimes;
    public final double[] heHalfTimes;

    // The B models take the ZH-L16B nitrogen a values, the others ZH-L16C.
    public DecoTables(DecoAlgorithm algorithm) {
        // The arrays are assigned, not copied, so every instance shares the static arrays, and
        // writing an element changes it for all instances, present and later. ZH_L16_C_GF and
        // VPM_B both take N2_A_C.
        this.n2A = algorithm == DecoAlgorithm.ZH_L16_B_GF || algorithm == DecoAlgorithm.ZH_L16_B_SUB ? N2_A_B : N2_A_C;
        this.n2B = N2_B;
        this.heA = HE_A;
        this.heB = HE_B;
        this.n2HalfTimes = N2_HALF_TIMES;
        this.heHalfTimes = HE_HALF_TIMES;
    }
}

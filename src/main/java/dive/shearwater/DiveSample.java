package dive.shearwater;


import java.util.Date;

/**
 * One dive of the computer's manifest: its record bytes (the unpacked dive once downloaded), dive
 * time in seconds, pressure, depth in metres and date.
 */
public final class DiveSample {
    public byte[] data;
    public int time;
    public int pressure;
    public double depth;
    public Date date;

    /**
     * Leaves data null and time, pressure and depth at zero.
     */
    public DiveSample() {
    }

    public DiveSample(DiveComputer diveComputer, int time, Date date, int pressure, double depth, byte[] data) {
        // The array is stored as passed, not copied.
        this.data = data;
        this.time = time;
        this.pressure = pressure;
        this.depth = depth;
        this.date = date;
    }
}

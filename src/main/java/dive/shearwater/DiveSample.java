package dive.shearwater;

import androidx.appcompat.widget.DiveComputer;

import java.util.Date;

/**
 * Holds one dive sample as raw bytes plus time, pressure, depth and date.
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
        ComputerProtocol protocol = ComputerProtocol.unknown;
        DiveComputerType computerType = DiveComputerType.unknown;
        new Date();
    }

    public DiveSample(DiveComputer diveComputer, int time, Date date, int pressure, double depth, byte[] data) {
        ComputerProtocol protocol = ComputerProtocol.unknown;
        DiveComputerType computerType = DiveComputerType.unknown;
        new Date();
        // The array is stored as passed, not copied.
        this.data = data;
        this.time = time;
        this.pressure = pressure;
        this.depth = depth;
        this.date = date;
    }
}

/*
 * Made for each computer found. It starts with an empty serial, an empty firmware and an empty
 * dive list. It always gets a ShearwaterDiveComputer handler linked back to it, even when the type
 * is unknown.
 */
package dive.shearwater;

import java.util.ArrayList;

/**
 * A Bluetooth dive computer found by the scan: its type, its connection, protocol, serial,
 * firmware, the protocol handler and the dives read.
 */
public final class DiveComputer {
    public DiveComputerType type;
    public BleDiveComputer connection;
    public ComputerProtocol protocol;
    public String serial;
    public String firmware;
    public DiveComputerHandler handler;
    public ArrayList<DiveSample> dives;

    public DiveComputer(DiveComputerType type, BleDiveComputer connection) {
        this.type = type;
        this.connection = connection;
        // Every named type is a Shearwater model.
        this.protocol = type == DiveComputerType.unknown ? ComputerProtocol.unknown : ComputerProtocol.shearwater;
        this.serial = "";
        this.firmware = "";
        // The handler's back link is set before the handler is stored, so it can reach this
        // computer from the start.
        ShearwaterDiveComputer handler = new ShearwaterDiveComputer();
        handler.diveComputer = this;
        this.handler = handler;
        this.dives = new ArrayList<DiveSample>();
    }
}

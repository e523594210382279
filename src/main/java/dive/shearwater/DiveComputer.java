package dive.shearwater;

import java.util.ArrayList;


/**
 * A Bluetooth dive computer found by the scan: a type, b its connection, c protocol, d serial,
 * e firmware, f the protocol handler, g the dives read (DiveSample).
 */
public final class DiveComputer {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public DiveComputer(DiveComputerType type, BleDiveComputer connection) {
        this.a = type;
        this.b = connection;
        // Every named type is a Shearwater model.
        this.c = type == DiveComputerType.unknown ? ComputerProtocol.unknown : ComputerProtocol.shearwater;
        this.d = "";
        this.e = "";
        ShearwaterDiveComputer handler = new ShearwaterDiveComputer();
        handler.diveComputer = this;
        this.f = handler;
        this.g = new ArrayList<DiveSample>();
    }

    /**
     * h().a is the connection's listener, null while no view waits for the import.
     */
    public final Listener h() {
        return new Listener(((BleDiveComputer) b).listener);
    }

    public static final class Listener {
        public final BleScanListener a;

        public Listener(BleScanListener a) {
            this.a = a;
        }
    }
}

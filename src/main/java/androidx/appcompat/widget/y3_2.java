package androidx.appcompat.widget;

import java.util.ArrayList;

import dive.shearwater.BleDiveComputer;
import dive.shearwater.BleScanListener;
import dive.shearwater.ComputerProtocol;
import dive.shearwater.DiveComputerType;
import dive.shearwater.DiveSample;
import dive.shearwater.ShearwaterDiveComputer;

/**
 * One class for two uses. The share dialog's binding: b root, a cancel, c plan, d plan text,
 * e profile, f slate, g title. A Bluetooth dive computer: a type, b its connection, c protocol,
 * d serial, e firmware, f the protocol handler, g the dives read (DiveSample).
 */
public final class y3_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public y3_2(Object root, Object a, Object c, Object d, Object e, Object f, Object g) {
        this.b = root;
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public y3_2(DiveComputerType type, BleDiveComputer connection) {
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

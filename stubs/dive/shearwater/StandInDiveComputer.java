// Stand-in for a Bluetooth dive computer (Shearwater BLE protocol), answering over Robolectric's Bluetooth shadows.
package dive.shearwater;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A dive computer that advertises its name, offers the service and characteristic the app looks
 * for and answers every write with one notification, in the order the app asks: serial, firmware,
 * log format, the manifest pages (32-byte records of its own dives), then the last dive, packed the
 * way the app unpacks it (XOR with the byte 32 earlier, runs of zeros as 9-bit counts, 9-bit end
 * marker). Connection, MTU and descriptor-write callbacks come later on the main looper, as from a
 * real device, and a descriptor write while the MTU exchange is open is refused.
 */
public final class StandInDiveComputer implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    public static final UUID SERVICE = UUID.fromString("FE25C237-0ECE-443C-B0AA-E02033E7029D");
    public static final UUID CHARACTERISTIC = UUID.fromString("27B7570B-359E-45A3-91BB-CF7E70049BD2");
    public static final UUID NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final String SERIAL = "3A1B7C20";
    public static final String FIRMWARE = "V92";

    /** The dives in the log: unix time, dive time in seconds, max depth in metres. */
    public static final long[] DIVE_TIMES = {1796112000L, 1796544000L};
    public static final int[] DIVE_SECONDS = {2700, 3120};
    public static final double[] DIVE_DEPTHS = {18.4, 32.5};

    public final BluetoothDevice device;
    public final List<byte[]> requests = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int infoStep;
    private int manifestPage;
    private int stepAfterManifest;

    private StandInDiveComputer(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Puts a dive computer with the given advertised name in range: a scan finds it and a GATT
     * connection to it reaches this stand-in.
     */
    public static StandInDiveComputer install(Context context, String name) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:80:25:3A:1B:7C");
        StandInDiveComputer computer = new StandInDiveComputer(device);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(computer);
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        // With no scan record, getScanRecord() gives null and the name is known only through the
        // device, unlike a real device's result, which carries advertising data.
        scanner.addScanResult(new ScanResult(device, null, -60, 0L));
        return computer;
    }

    @Override
    public void onNewGattConnection(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(NOTIFICATION_DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);

        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(characteristic);
        shadowGatt.setGattCallback(new Link(shadowGatt.getGattCallback()));
        mainHandler.post(() -> shadowGatt.notifyConnection(device.getAddress()));
    }

    /** Passes the shadow's callbacks on to the app's and answers each write with a notification. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private boolean mtuPending;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mtuPending = true;
            mainHandler.post(() -> {
                mtuPending = false;
                app.onMtuChanged(gatt, mtu, status);
            });
        }

        /** Refused, with no callback, while the MTU exchange is open: one GATT operation at a time. */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (!mtuPending) {
                mainHandler.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            byte[] notification = frame(answer(characteristic.getValue()));
            if (Build.VERSION.SDK_INT >= 33) {
                app.onCharacteristicChanged(gatt, characteristic, notification);
            } else {
                characteristic.setValue(notification);
                app.onCharacteristicChanged(gatt, characteristic);
            }
        }
    }

    /** The answer to one request, by the order of requests (most commands arrive empty). */
    synchronized byte[] answer(byte[] request) {
        requests.add(request);
        byte[] command = unescape(request);
        if (command.length == 2 && command[0] == 0x36) {
            if (stepAfterManifest > 0) {
                return concat(new byte[]{0x76, command[1]}, packedDive());
            }
            manifestPage = command[1];
            return concat(new byte[]{0x76, command[1]}, command[1] == 1 ? manifest() : new byte[0]);
        }
        if (manifestPage == 0) {
            switch (infoStep++) {
                case 0: return concat(new byte[]{0x62, (byte) 0x80, 0x10}, SERIAL.getBytes());
                case 1: return concat(new byte[]{0x62, (byte) 0x80, 0x11}, FIRMWARE.getBytes());
                case 2: return new byte[]{0x62, (byte) 0x80, 0x21, 0x00, (byte) 0x80};
                default: return new byte[]{0x75, 0x10, (byte) 0x82};
            }
        }
        switch (stepAfterManifest++) {
            case 0: return new byte[]{0x77, 0x00};
            case 1: return new byte[]{0x75, 0x10, (byte) 0x92};
            case 2: return concat(new byte[]{0x76, 0x01}, packedDive());
            default: return new byte[]{0x77, 0x00};
        }
    }

    /** Two throwaway bytes, two bytes, the length (payload + 1, low byte first), SLIP payload, 0xC0. */
    public static byte[] frame(byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x01);
        out.write(0x00);
        out.write(0xFF);
        out.write(0x01);
        out.write((payload.length + 1) & 0xFF);
        out.write((payload.length + 1) >> 8);
        for (byte b : payload) {
            if (b == (byte) 0xC0) {
                out.write(0xDB);
                out.write(0xDC);
            } else if (b == (byte) 0xDB) {
                out.write(0xDB);
                out.write(0xDD);
            } else {
                out.write(b);
            }
        }
        out.write(0xC0);
        return out.toByteArray();
    }

    /** One 32-byte manifest record per dive. */
    public static byte[] manifest() {
        byte[] records = new byte[0];
        for (int i = 0; i < DIVE_TIMES.length; i++) {
            records = concat(records, record(i + 1, DIVE_TIMES[i], DIVE_SECONDS[i], (int) Math.round(DIVE_DEPTHS[i] * 10), false));
        }
        return records;
    }

    /** A manifest record: A5 C4, page, unix time @4, seconds @12, depth x10 @16, imperial flag @28. */
    public static byte[] record(int page, long time, int seconds, int depthTenths, boolean imperial) {
        byte[] r = new byte[32];
        r[0] = (byte) 0xA5;
        r[1] = (byte) 0xC4;
        putInt(r, 2, page, 2);
        putInt(r, 4, (int) time, 4);
        putInt(r, 12, seconds, 4);
        putInt(r, 16, depthTenths, 2);
        putInt(r, 20, 0x80001000 + page * 0x100, 4);
        r[28] = (byte) (imperial ? 1 : 0);
        return r;
    }

    /** The last dive: its record, then a depth (x10, two bytes) every minute. */
    public static byte[] diveLog() {
        int last = DIVE_TIMES.length - 1;
        int depth = (int) Math.round(DIVE_DEPTHS[last] * 10);
        int minutes = DIVE_SECONDS[last] / 60;
        byte[] samples = new byte[minutes * 2];
        for (int m = 0; m < minutes; m++) {
            int d = m < 3 ? depth * m / 3 : m > minutes - 4 ? depth * (minutes - m) / 4 : depth;
            putInt(samples, m * 2, d, 2);
        }
        return concat(record(last + 1, DIVE_TIMES[last], DIVE_SECONDS[last], depth, false), samples);
    }

    /** diveLog() XOR-ed with the byte 32 earlier, zero runs as counts, literals with bit 8 set, end marker 0, in 9-bit values packed to whole 9-byte groups. */
    public static byte[] packedDive() {
        byte[] raw = diveLog();
        List<Integer> values = new ArrayList<>();
        int zeros = 0;
        for (int i = 0; i < raw.length; i++) {
            int b = (raw[i] ^ (i >= 32 ? raw[i - 32] : 0)) & 0xFF;
            if (b == 0 && zeros < 255) {
                zeros++;
                continue;
            }
            if (zeros > 0) {
                values.add(zeros);
                zeros = 0;
            }
            if (b == 0) {
                zeros = 1;
            } else {
                values.add(0x100 | b);
            }
        }
        if (zeros > 0) {
            values.add(zeros);
        }
        values.add(0);
        while (values.size() % 8 != 0) {
            values.add(0);
        }
        byte[] packed = new byte[values.size() * 9 / 8];
        for (int v = 0; v < values.size(); v++) {
            for (int bit = 0; bit < 9; bit++) {
                if ((values.get(v) & (0x100 >> bit)) != 0) {
                    int pos = v * 9 + bit;
                    packed[pos / 8] |= (byte) (0x80 >> (pos % 8));
                }
            }
        }
        return packed;
    }

    private static byte[] unescape(byte[] request) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < request.length && request[i] != (byte) 0xC0; i++) {
            if (request[i] == (byte) 0xDB && i + 1 < request.length) {
                out.write(request[++i] == (byte) 0xDC ? 0xC0 : 0xDB);
            } else {
                out.write(request[i]);
            }
        }
        return out.toByteArray();
    }

    private static void putInt(byte[] bytes, int pos, int value, int size) {
        for (int i = 0; i < size; i++) {
            bytes[pos + i] = (byte) (value >> (8 * (size - 1 - i)));
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}

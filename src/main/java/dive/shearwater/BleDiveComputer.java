/*
 * Shared state for one Bluetooth LE session, with no logic beyond finding the adapter. The
 * constructor reads AppContext.context; when that is null or has no Bluetooth service, the adapter
 * stays null, so callers must check it before scanning. The GATT callback is built with this
 * object.
 */
package dive.shearwater;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;


import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.core.AppContext;

/**
 * The one Bluetooth LE connection to a dive computer: the adapter, the scan and GATT callbacks,
 * the matched computer and the queue of packets that PacketWriteTask writes one at a time.
 */
public final class BleDiveComputer {
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice device;
    public BluetoothGatt gatt;
    public DeviceScanCallback scanCallback;
    /**
     * Made by the field initialiser before the constructor body runs, so it exists even when the
     * adapter is null.
     */
    public final DiveGattCallback gattCallback = new DiveGattCallback(this);
    public DiveComputer diveComputer;
    public BluetoothGattCharacteristic characteristic;
    public BleScanListener listener;

    // Packets waiting to be written; the first one stays until its answer has arrived.
    public final List<byte[]> packets = new ArrayList<>();
    // True from a write until the answer to it has arrived.
    public boolean awaitingReply;
    public Timer timer;

    public BleDiveComputer() {
        Context context = AppContext.context;
        BluetoothManager manager = context != null
                ? (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE) : null;
        this.bluetoothAdapter = manager != null ? manager.getAdapter() : null;
    }
}

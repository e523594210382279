package dive.shearwater;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Build;
import android.util.Log;


import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import app.checks.KotlinChecks;

/**
 * Routes GATT events for one BleDiveComputer into its scan, write and handler state. Most steps
 * read fields of that connection, not the gatt argument.
 */
public final class DiveGattCallback extends BluetoothGattCallback {
    public final BleDiveComputer connection;

    public DiveGattCallback(BleDiveComputer connection) {
        super();
        this.connection = connection;
    }

    /**
     * Passes data on only while a write is in flight and only from the protocol's characteristic.
     * Notifications arriving while awaitingReply is false are dropped, not buffered.
     */
    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        KotlinChecks.checkNotNullParameter(gatt, "gatt");
        KotlinChecks.checkNotNullParameter(characteristic, "characteristic");
        KotlinChecks.checkNotNullParameter(value, "value");

        UUID uuid = characteristic.getUuid();
        DiveComputer diveComputer = connection.diveComputer;
        // Throws when the scan matched no computer, before any UUID is compared.
        KotlinChecks.checkNotNull(diveComputer);

        // Only the protocol with ordinal 1 has a known characteristic UUID
        UUID characteristicUuid = UUID.fromString(diveComputer.protocol.ordinal() != 1
                ? "" : "27B7570B-359E-45A3-91BB-CF7E70049BD2");

        if ((KotlinChecks.areEqual(uuid, characteristicUuid)) && (connection.awaitingReply)) {
            DiveComputer currentComputer = connection.diveComputer;
            if (currentComputer != null) {
                DiveComputerHandler computerHandler = currentComputer.handler;
                if (computerHandler != null) {
                    // A full-length copy gives the handler its own array, so keeping or changing
                    // it leaves the caller's buffer alone.
                    byte[] data = Arrays.copyOf(value, value.length);

                    KotlinChecks.checkNotNullExpressionValue(data, "copyOf(this, size)");
                    computerHandler.onDataReceived(data);
                }
            }
        }
    }

    /**
     * Before API 33 notifications come here, the value on the characteristic.
     */
    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
    }

    /**
     * Read results are not used; only the non-null parameter checks run.
     */
    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        KotlinChecks.checkNotNullParameter(gatt, "gatt");
        KotlinChecks.checkNotNullParameter(characteristic, "characteristic");
        KotlinChecks.checkNotNullParameter(value, "value");
    }

    /**
     * Completion leaves connection.awaitingReply untouched, so PacketWriteTask sends nothing further
     * until awaitingReply is cleared.
     */
    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BluetoothLeScanner bluetoothLeScanner;

        KotlinChecks.checkNotNullParameter(gatt, "gatt");
        super.onConnectionStateChange(gatt, status, newState);

        // Connecting and disconnecting fall to default and change nothing.
        if (newState != BluetoothProfile.STATE_DISCONNECTED) {

            switch (newState) {
                default: {
                    break;
                }
                // newState = 2
                case BluetoothProfile.STATE_CONNECTED: {

                    // 如果蓝牙适配器存在，则停止扫描
                    BluetoothAdapter adapter = connection.bluetoothAdapter;
                    // Scanning stops again once connected, so no later scan result resets
                    // diveComputer and calls connectGatt again.
                    if (adapter != null) {
                        bluetoothLeScanner = adapter.getBluetoothLeScanner();
                        bluetoothLeScanner.stopScan(connection.scanCallback);
                    }

                    // 若当前存在监听器，则log下BLE连接信息
                    BleScanListener listener = connection.listener;
                    // Only logs; the listener itself is not called.
                    if (listener != null) {
                        Log.i("DiveLog", "DiveComputerBLEConnected");
                    }

                    // Gatt服务检索
                    BluetoothGatt connectionGatt = connection.gatt;
                    // Discovery runs on connection.gatt, not the callback's argument, and is
                    // skipped when that field is null.
                    if (connectionGatt != null) {
                        connectionGatt.discoverServices();
                    }
                }
            }
        } else {
            // Order: close, drop the characteristic so PacketWriteTask stops sending, cancel the
            // timer, notify the handler, then empty the queue. connection.gatt keeps its value.
            gatt.close();
            connection.characteristic = null;

            Timer timer = connection.timer;
            // Nulling after cancel means a repeated disconnect callback skips the cancel.
            if (timer != null) {
                timer.cancel();
                connection.timer = null;
            }

            DiveComputer diveComputer = connection.diveComputer;
            if (diveComputer != null) {
                DiveComputerHandler computerHandler = diveComputer.handler;
                if (computerHandler != null) {
                    computerHandler.onDisconnected();
                }
            }
            // Nothing queued here can be answered now; a write left waiting would stop the next
            // download before its first packet.
            connection.packets.clear();
            connection.awaitingReply = false;

            if (connection.listener != null) {
                Log.i("DiveLog", "DiveComputerBLEDisconnected");
            }

        }
    }


    /**
     * Fires once per descriptor write, for any descriptor and any status, so several descriptors
     * mean several calls.
     */
    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);

        DiveComputer diveComputer = connection.diveComputer;
        if (diveComputer != null) {
            DiveComputerHandler computerHandler = diveComputer.handler;
            if (computerHandler != null) {
                computerHandler.onNotificationEnabled();
            }
        }

    }

    /**
     * On success, finds the protocol's service and characteristic, stores it, asks for a 512-byte
     * MTU, then hands gatt and characteristic to the handler; onMtuChanged enables notifications.
     * Any other status changes nothing.
     */
    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        DiveComputerHandler computerHandler;

        KotlinChecks.checkNotNullParameter(gatt, "gatt");
        super.onServicesDiscovered(gatt, status);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            List<BluetoothGattService> gattServices = gatt.getServices();

            for (BluetoothGattService bluetoothGattService : gattServices) {
                DiveComputer diveComputer = connection.diveComputer;

                // Services are compared only when a computer is set, and the UUID depends on
                // protocol ordinal 1.
                if (diveComputer != null && KotlinChecks.areEqual(bluetoothGattService.getUuid(),
                        UUID.fromString(diveComputer.protocol.ordinal() != 1
                                ? "" : "FE25C237-0ECE-443C-B0AA-E02033E7029D"))) {
                    Log.i("DiveLog", "discovered service " + bluetoothGattService.getUuid());
                    List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();

                    for (BluetoothGattCharacteristic bluetoothGattCharacteristic : characteristics) {
                        UUID uuid = bluetoothGattCharacteristic.getUuid();
                        UUID characteristicUuid = UUID.fromString(diveComputer.protocol.ordinal() != 1
                                ? "" : "27B7570B-359E-45A3-91BB-CF7E70049BD2");

                        if (KotlinChecks.areEqual(uuid, characteristicUuid)) {
                            Log.i("DiveLog", "discovered characteristic " + bluetoothGattCharacteristic.getUuid());
                            connection.characteristic = bluetoothGattCharacteristic;

                            // These checks are on connection.gatt, not the gatt argument; each
                            // throws if the field is null.
                            KotlinChecks.checkNotNull(connection.gatt);

                            // 设置MTU最大值
                            connection.gatt.requestMtu(512);

                            KotlinChecks.checkNotNull(connection.gatt);

                            // Local notification routing is needed as well as the descriptor
                            // write; without it onCharacteristicChanged is never called.
                            connection.gatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
                            // The handler gets gatt and characteristic only after the MTU was
                            // requested; a null handler is skipped.
                            computerHandler = diveComputer.handler;
                            if (computerHandler != null) {
                                computerHandler.gatt = connection.gatt;
                            }

                            if (computerHandler != null) {
                                computerHandler.characteristic = bluetoothGattCharacteristic;
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Android runs one GATT operation at a time, so notifications are enabled only once the MTU
     * request of onServicesDiscovered has been answered, whatever its status.
     */
    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);

        List<BluetoothGattDescriptor> descriptors = connection.characteristic.getDescriptors();

        // Every descriptor of the characteristic gets ENABLE_NOTIFICATION_VALUE, not just one.
        for (BluetoothGattDescriptor bluetoothGattDescriptor : descriptors) {

            if (bluetoothGattDescriptor != null) {

                // From API 33 the value is passed to writeDescriptor. Below that it is set on the descriptor
                // object before writeDescriptor.
                if (Build.VERSION.SDK_INT >= 33) {
                    KotlinChecks.checkNotNull(connection.gatt);

                    connection.gatt.writeDescriptor(bluetoothGattDescriptor,
                            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                    KotlinChecks.checkNotNull(connection.gatt);

                    connection.gatt.writeDescriptor(bluetoothGattDescriptor);
                }
            }
        }
    }
}

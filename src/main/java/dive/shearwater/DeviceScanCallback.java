/*
 * Handles BLE scan results by matching the advertised device name against known dive computer
 * models. On a match it creates a DiveComputer on the shared connection, stops the scan and opens
 * a GATT connection whose events go to connection.gattCallback. State lives on the BleDiveComputer
 * connection: diveComputer, bluetoothAdapter, scanCallback and gatt. Results without a name, and
 * names that match no model, leave the scan running.
 */
package dive.shearwater;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.util.Log;


import java.util.Locale;

import app.core.AppContext;
import app.checks.KotlinChecks;

public final class DeviceScanCallback extends ScanCallback {
    public final BleDiveComputer connection;

    public DeviceScanCallback(BleDiveComputer connection) {
        super();
        this.connection = connection;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        // Results whose device has no name are ignored, since matching depends only on the name.
        if (result != null && result.getDevice().getName() != null) {
            String name = result.getDevice().getName();

            KotlinChecks.checkNotNullExpressionValue(name, "getName(...)");
            BleDiveComputer connection = this.connection;
            DiveComputerType computerType;

            // 检索蓝牙名称
            connection.diveComputer = null;
            matchName: {
                // Locale.ROOT keeps upper-casing independent of the device language, so "Perdix"
                // can't become "PERDİX" under a Turkish locale. "Perdix 2" becomes "PERDIX 2" and
                // matches Shearwater_Perdix2, and every model but Tern needs the whole name to
                // match.
                String upperName = name.toUpperCase(Locale.ROOT);

                if (KotlinChecks.areEqual(upperName, "PREDATOR")) {
                    computerType = DiveComputerType.Shearwater_Predator;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                } else if (KotlinChecks.areEqual(upperName, "PETREL")) {
                    computerType = DiveComputerType.Shearwater_Petrel;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                } else if (KotlinChecks.areEqual(upperName, "NERD")) {
                    computerType = DiveComputerType.Shearwater_NERD;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                } else if (KotlinChecks.areEqual(upperName, "PERDIX")) {
                    computerType = DiveComputerType.Shearwater_Perdix;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                } else if (KotlinChecks.areEqual(upperName, "NERD 2")) {
                    computerType = DiveComputerType.Shearwater_NERD2;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                } else if (KotlinChecks.areEqual(upperName, "TERIC")) {
                    computerType = DiveComputerType.Shearwater_Teric;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                } else if (KotlinChecks.areEqual(upperName, "PEREGRINE")) {
                    computerType = DiveComputerType.Shearwater_Peregrine;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                } else if (KotlinChecks.areEqual(upperName, "PETREL 3")) {
                    computerType = DiveComputerType.Shearwater_Petrel3;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                } else if (KotlinChecks.areEqual(upperName, "PERDIX 2")) {
                    computerType = DiveComputerType.Shearwater_Perdix2;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                } else {
                    // Tern is matched by prefix, so "TERN TX" gives Shearwater_Tern; any other
                    // name leaves diveComputer null and skips the connect below.
                    if (!upperName.startsWith("TERN")) {
                        break matchName;
                    }

                    computerType = DiveComputerType.Shearwater_Tern;
                    connection.diveComputer = new DiveComputer(computerType, connection);
                }

            }

            // 若diveComputer已经能够检索，则连接蓝牙
            if (connection.diveComputer != null ) {

                BluetoothDevice device = result.getDevice();
                KotlinChecks.checkNotNullExpressionValue(device, "getDevice(...)");

                // 停止搜索广播事件
                    BluetoothAdapter adapter = connection.bluetoothAdapter;

                    // Stopping the scan first keeps later results from running this method again,
                    // which would reset diveComputer and could open a second connection.
                    if (adapter != null) {
                        BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
                        bluetoothLeScanner.stopScan(connection.scanCallback);
                    }

                    DiveComputer diveComputer = connection.diveComputer;


                    String typeName = diveComputer != null
                            ? String.valueOf(diveComputer.type) : null;
                    Log.i("DiveLog", "connect to " + typeName);

                // 登陆蓝牙
                KotlinChecks.checkNotNull(adapter);
                // The device is looked up again by its address on the connection's adapter, which
                // the check above requires to be non-null.
                BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(device.getAddress());
                Context context = AppContext.context;
                KotlinChecks.checkNotNull(context);
                // autoConnect is true, so Android completes the connection when the device comes
                // into range instead of failing at once; the returned gatt is kept on the
                // connection for the later callbacks.
                connection.gatt = bluetoothDevice.connectGatt(context, true, connection.gattCallback);
            }
        }

    }
}

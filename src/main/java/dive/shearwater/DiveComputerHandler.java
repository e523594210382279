/*
 * Base for a dive computer's protocol handler: the GATT callbacks call its hooks on received data,
 * disconnect and enabled notifications, and set gatt and characteristic once the service is found.
 */
package dive.shearwater;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;


import app.checks.KotlinChecks;

public abstract class DiveComputerHandler {
    public DiveComputer diveComputer;
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic characteristic;


    public abstract void downloadDive(DiveSample sample);

    public abstract void onDataReceived(byte[] data);

    public abstract void onDisconnected();

    public abstract void onNotificationEnabled();

    public final DiveComputer getDiveComputer() {
        DiveComputer diveComputer = this.diveComputer;
        // An unset diveComputer ends in an exception rather than a null return.
        if (diveComputer == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("diveComputer");
            throw null;
        }

        return diveComputer;
    }


}

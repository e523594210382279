package dive.shearwater;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import androidx.appcompat.widget.y3_2;

import app.checks.KotlinChecks;

/**
 * Receives events from DiveGattCallback. gatt and characteristic stay null until service discovery
 * finds the protocol's characteristic.
 */
public abstract class DiveComputerHandler {
    public y3_2 diveComputer;
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic characteristic;


    public abstract void downloadDive(DiveSample sample);

    public abstract void onDataReceived(byte[] data);

    public abstract void onDisconnected();

    public abstract void onNotificationEnabled();

    /**
     * Throws UninitializedPropertyAccessException when diveComputer is unset, rather than
     * returning null.
     */
    public final y3_2 getDiveComputer() {
        y3_2 diveComputer = this.diveComputer;
        if (diveComputer == null) {
            KotlinChecks.throwUninitializedPropertyAccessException("diveComputer");
            throw null;
        }

        return diveComputer;
    }


}

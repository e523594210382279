package androidx.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

/**
 * GATT writes that take the value as an argument (API 33); before API 33 the value is set on the
 * characteristic first.
 */
public final class j_2 {
    public static void g(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (Build.VERSION.SDK_INT >= 33) {
            gatt.writeCharacteristic(characteristic, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else {
            characteristic.setValue(value);
            gatt.writeCharacteristic(characteristic);
        }
    }

    public static void h(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
        gatt.writeDescriptor(descriptor, value);
    }
}

/*
 * Wraps a GATT characteristic write so callers pass the bytes once, with the default write type,
 * on every Android version.
 */
package dive.shearwater;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

/**
 * A characteristic write that takes the value as an argument from API 33; before API 33 the value
 * is set on the characteristic first.
 */
public final class GattWrites {
    public static void writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (Build.VERSION.SDK_INT >= 33) {
            gatt.writeCharacteristic(characteristic, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else {
            // The older call sends whatever value the characteristic object holds at that moment,
            // so the value must be set just before the write.
            characteristic.setValue(value);
            gatt.writeCharacteristic(characteristic);
        }
    }
}

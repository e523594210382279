package dive.shearwater;

import java.util.TimerTask;

public final class PacketWriteTask extends TimerTask {
    public final BleDiveComputer connection;

    public PacketWriteTask(BleDiveComputer connection) {
        this.connection = connection;
    }

    // 发送数据
    @Override
    public final void run() {
        // Sends packets.get(0) without removing it. While awaitingReply is true, or nothing is
        // connected, every tick is skipped.
        if (connection.packets.size() > 0 && !connection.awaitingReply
                && connection.gatt != null && connection.characteristic != null) {


            // 将该写操作的状态从ready置为busy
            connection.awaitingReply = true;
            GattWrites.writeCharacteristic(connection.gatt, connection.characteristic, connection.packets.get(0));
        }
    }
}

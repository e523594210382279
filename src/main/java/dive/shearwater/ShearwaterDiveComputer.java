/*
 * Drives a Bluetooth LE download from a dive computer. Each command is wrapped in SLIP-style
 * framing and queued for a shared 50 ms write timer, and received chunks are buffered until an end
 * byte completes a frame. onDataReceived unescapes each frame and dispatches on its first byte:
 * serial and firmware replies, the log-format check that starts a manifest read, paged manifest
 * records that become DiveSample entries, and bit-packed dive pages. When a manifest read
 * finishes, the last dive in it goes to downloadDive. That dive's pages are collected in diveData,
 * then run-length decoded and XOR-unchained into currentDive.data. readState, requestIndex and
 * manifestHasMore carry the progress between replies.
 */
package dive.shearwater;

import android.util.Log;

import androidx.fragment.app.a0_2;

import app.connection.PressureUnits;
import app.fonts.AppState;
import app.gesture.Units;
import shared.DiveComputerHolder;
import app.util.ByteUtils;

import com.google.android.gms.internal.measurement.l3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Timer;

import kotlin.text.Charsets;

/**
 * One instance keeps the download state across many onDataReceived calls, so replies must arrive
 * in the order the requests were queued.
 */
public final class ShearwaterDiveComputer extends DiveComputerHandler {
    /**
     * Set only when the last manifest page filled the dive list to its limit; a later 0x77 ok
     * reply then starts requestManifest again.
     */
    public boolean manifestHasMore;

    /**
     * Holds chunks until the last byte of the buffer is endByte; it is reset only after a full
     * frame has been handled.
     */
    public byte[] rxBuffer = {};

    /**
     * Holds the payloads of the dive pages received so far (each without its first two bytes);
     * emptied when a dive read starts.
     */
    public byte[] diveData = {};
    /**
     * Decides whether a 0x76 reply is parsed as manifest records or as dive data.
     */
    public ReadState readState = ReadState.manifest;

    /**
     * Size of the dive list when the manifest read started, used to measure how many records this
     * read added.
     */
    public int diveCount;
    /**
     * Page index sent as the second byte of each 0x36 request; it starts at 1 and is incremented
     * after each page.
     */
    public byte requestIndex;

    /**
     * The manifest dive being downloaded; the decoded dive bytes are stored in its data field.
     */
    public DiveSample currentDive = new DiveSample();

    /**
     * The four framing bytes: endByte closes a frame, and escapeByte followed by escapedEndByte or
     * escapedEscapeByte stands for a literal endByte or escapeByte inside it.
     */
    public final byte endByte;
    public final byte escapeByte;
    public final byte escapedEndByte;
    public final byte escapedEscapeByte;

    /**
     * The frame constants are fixed here; sendPacket and onDataReceived must use the same values
     * or frames will not split and unescape correctly.
     */
    public ShearwaterDiveComputer() {
        this.endByte = (byte) 0xc0;
        this.escapeByte = (byte) 0xdb;

        this.escapedEndByte = (byte) 0xdc;
        this.escapedEscapeByte = (byte) 0xdd;
    }

    /**
     * On disconnect a packet is still queued through sendPacket, which does nothing when gatt or
     * characteristic is null.
     */
    @Override
    public final void onDisconnected() {
        Log.i("DiveLog", "shearwater: abort download dives");
        sendPacket(new byte[]{});
    }

    /**
     * Once notifications are on, the first request is queued; its replies drive the rest of the
     * exchange.
     */
    @Override
    public final void onNotificationEnabled() {
        Log.i("DiveLog", "shearwater: dive computer info");
        sendPacket(new byte[]{});
    }

    /**
     * Escapes the command, closes it with endByte and queues a copy on the shared manager. The
     * actual write happens later, from the timer task. For example, a payload of 0x36 0xC0 is
     * queued as 0x36 0xDB 0xDC 0xC0.
     */
    public final void sendPacket(byte[] writeData) {
        // Without a connection the packet is dropped silently rather than queued.
        if (gatt == null || characteristic == null)
            return;
        short cmdLen;
        byte[] data = new byte[]{};

        data = ByteUtils.concat(data, new byte[]{});

        // byte length of command
        cmdLen = (short) (writeData.length + 1);
        data = ByteUtils.concat(data, new byte[]{});
        data = ByteUtils.concat(data, writeData);

        // need to escape write data
        byte[] escaped = new byte[]{};
        // Any endByte or escapeByte in the payload becomes a two-byte escape pair, so the only
        // bare endByte in the packet is the closing one.
        for (int a = 0; a < data.length; a++) {
            if (data[a] == endByte) { // if byte to escape
                escaped = ByteUtils.concat(escaped, new byte[]{escapeByte, escapedEndByte});
            } else if (data[a] == escapeByte) {
                escaped = ByteUtils.concat(escaped, new byte[]{escapeByte, escapedEscapeByte});
            } else {
                escaped = ByteUtils.appendByte(escaped, data[a]);
            }
        }
        // append end byte
        data = ByteUtils.appendByte(escaped, endByte);
        // add to packet queue
        BleDiveComputer manager = DiveComputerHolder.getBleManager();
        // A copy is queued, so the queued bytes stay the same even if the local array changes
        // later.
        manager.packets.add(Arrays.copyOf(data, data.length));
        // start the send timer if it is not running yet
        if (manager.timer == null) {
            // The timer is created once and then reused for every later packet. It is not
            // cancelled here.
            manager.timer = new Timer();
            // The first write runs after 50 ms and then every 50 ms, and PacketWriteTask sends the
            // queued packets.
            manager.timer.scheduleAtFixedRate(new PacketWriteTask(manager), 50L, 50L);
        }
        Log.i("DiveLog", "... send: " + l3_2.M(data));
    }

    /**
     * Collects notification chunks, and once a chunk ends with endByte, handles the whole buffer
     * as one frame.
     */
    @Override
    public final void onDataReceived(byte[] readData) {
        Log.i("DiveLog", "... read: " + l3_2.M(readData));
        // Chunks longer than two bytes lose their first two bytes before buffering. Chunks of two
        // bytes or fewer are buffered whole.
        if (readData.length > 2) {
            readData = ByteUtils.copyRange(readData, 2, readData.length);
            rxBuffer = ByteUtils.concat(rxBuffer, readData);
        } else {
            rxBuffer = ByteUtils.concat(rxBuffer, readData);
        }

        // Reached only when both the new chunk and the buffer are empty; the exception leaves the
        // buffer empty.
        if (rxBuffer.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }

        // end byte received of packet
        if (rxBuffer[rxBuffer.length - 1] == endByte) {
            // drop the answered packet from the queue
            BleDiveComputer manager = DiveComputerHolder.getBleManager();
            // A complete frame counts as the reply to the oldest queued packet, so it is removed
            // and the manager may send the next one.
            manager.packets.remove(0);
            manager.awaitingReply = false;

            // Frames shorter than seven bytes skip all handling but still clear rxBuffer below.
            byte[] msg = rxBuffer;
            if (msg.length >= 7) {
                // byte length
                short msgLen = (short) ((0xFF & (msg[3])) * 256 + (0xFF & (msg[2])));

                // The frame is cut at byte 4 before unescaping, so the length bytes at offsets 2
                // and 3 are not part of data.
                msg = ByteUtils.copyRange(msg, 4, msg.length);

                // check if data need unescaping
                byte[] data = {};
                // Unescaping stops at the first bare endByte, so bytes after it in the buffer are
                // ignored.
                for (int a = 0; a < msg.length; a++) {
                    // end marker
                    if (msg[a] == endByte) break;

                    // An escapeByte followed by any other byte drops both bytes. An escapeByte in
                    // the last position is dropped as well, because the loop ends there.
                    if (msg[a] == escapeByte) {
                        if ((a + 1) < msg.length) {
                            if (msg[a + 1] == escapedEndByte) {
                                data = ByteUtils.appendByte(data, endByte);
                            } else if (msg[a + 1] == escapedEscapeByte) {
                                data = ByteUtils.appendByte(data, escapeByte);
                            }
                            // Skips the second byte of the escape pair so it is not read again as
                            // data.
                            a += 1;
                        }
                    } else {
                        data = ByteUtils.appendByte(data, msg[a]);
                    }
                }

                // check if full packet received
                if (data.length >= (msgLen & 0xFFFF) - 1) {
                    // Handling needs at least msgLen minus one decoded bytes; for example, msgLen
                    // 5 needs 4 bytes, and a shorter result is discarded with the buffer.
                    Log.i("DiveLog", "... cmd : " + l3_2.M(data));

                    // return serial data readData 0x62, 0x8010 == Serial, 0x8011 == FW
                    if (data.length >= 3 && ByteUtils.firstByte(data) == (byte) 0x62) {
                        // For 0x62 replies the text starts after the first three bytes and is
                        // decoded as UTF-8.
                        byte[] payload = ByteUtils.copyRange(data, 3, data.length);

                        // The listener check below only controls logging; serial and firmware are
                        // stored either way.
                        if (data[1] == (byte) 0x80 && data[2] == (byte) 0x10) {
                            String serial = new String(Arrays.copyOf(payload, payload.length), Charsets.UTF_8);

                            getDiveComputer().serial = serial;
                            if (getDiveComputer().connection.listener != null) {
                                Log.i("DiveLog", "DiveComputerBLESerial: " + serial);
                            }
                            // send ack
                            sendPacket(new byte[]{});
                        }
                        if (data[1] == (byte) 0x80 && data[2] == (byte) 0x11) {
                            String firmware = new String(Arrays.copyOf(payload, payload.length), Charsets.UTF_8);

                            getDiveComputer().firmware = firmware;
                            if (getDiveComputer().connection.listener != null) {
                                Log.i("DiveLog", "DiveComputerBLEFirmware: " + firmware);
                            }
                            // send ack
                            sendPacket(new byte[]{});
                        }

                        // The log-format reply needs at least five bytes, because its format byte
                        // is at offset 4.
                        if (data.length >= 5 && data[1] == (byte) 0x80 && data[2] == (byte) 0x21) {
                            // Log format PNF supported
                            if (data[4] == (byte) 0x80) {
                                Log.i("DiveLog", "shearwater: download dives");
                                // The dive list is cleared before a new manifest read, so
                                // diveCount starts from zero.
                                getDiveComputer().dives.clear();
                                requestManifest();
                            } else if (data[4] == (byte) 0xdd || data[4] == (byte) 0x90
                                    || data[4] == (byte) 0xc0) {
                                Log.i("DiveLog", "shearwater: Only Petrel Native Log format supported!");

                                if (getDiveComputer().connection.listener != null) {
                                    Log.i("DiveLog", "DiveComputerBLEInfo: " + "PLEASE UPDATE FIRMWARE");
                                }
                            }
                        }
                    }
                    // A 0x75 reply is a start acknowledgement. It resets the page index to 1 and
                    // selects how the next 0x76 pages are parsed.
                    if (data.length >= 3 && ByteUtils.firstByte(data) == (byte) 0x75) {
                        // start manifest read
                        if (data[1] == (byte) 0x10 && data[2] == (byte) 0x82) {
                            // The first page is requested right away as 0x36 0x01. diveCount
                            // records the list size for the limit check after page 12.
                            requestIndex = (byte) 0x01;
                            diveCount = getDiveComputer().dives.size();
                            readState = ReadState.manifest;

                            sendPacket(new byte[]{0x36, requestIndex});
                        }
                        // start dive read
                        else if (data[1] == (byte) 0x10 && data[2] == (byte) 0x92) {
                            // init values
                            requestIndex = (byte) 0x01;
                            // Switching to dive mode and clearing diveData makes the following
                            // 0x76 pages accumulate as bit-packed dive data.
                            readState = ReadState.dive;
                            diveData = new byte[]{};
                            sendPacket(new byte[]{});
                        }
                    }
                    // A 0x76 reply holds one page of data after its first two bytes.
                    if (data.length >= 2 && ByteUtils.firstByte(data) == (byte) 0x76) {
                        if (readState == ReadState.manifest) {
                            // parse dives in manifest
                            int index = 2;
                            // Records are 32 bytes each, starting at offset 2. A trailing part
                            // shorter than 32 bytes is skipped; for example, 70 bytes of data give
                            // two records at offsets 2 and 34.
                            while (index + 32 <= data.length) {
                                // Every record here is exactly 32 bytes because of the loop bound,
                                // so the length check below always passes.
                                byte[] record = ByteUtils.copyRange(data, index, index + 32);

                                DiveSample dive = null;
                                if (record.length >= 32) {

                                    // Fields are read big-endian from fixed offsets: a 16-bit
                                    // marker at 0, start time at 4, duration in seconds at 12, max
                                    // depth at 16, and a unit flag at 28.
                                    int dmPageFlip = readInt16(0, record);
                                    // The cast to long comes before multiplying by 1000, so
                                    // converting seconds to milliseconds cannot overflow int.
                                    Date diveDatetime = new Date((long) readInt32(4, record) * 1000);
                                    int diveSeconds = readInt32(12, record);
                                    int maxDepth = readInt16(16, record);
                                    int isImperial = record[28] & 0xFF;

                                    // Records whose marker differs from 42436 are skipped and
                                    // produce no dive.
                                    if (dmPageFlip == 42436) {
                                        // Depth is stored in tenths; imperial values are turned
                                        // into metres. For example, 1000 becomes 100 ft, then
                                        // 30.48 m.
                                        double depth = (double) maxDepth / 10;
                                        if (isImperial != 0)
                                            depth /= 3.28084;

                                        // The raw 32-byte record is kept on the dive, and
                                        // downloadDive later reads from it again.
                                        dive = new DiveSample(getDiveComputer(), diveSeconds, diveDatetime, 0, depth, record);
                                    }
                                }

                                if (dive != null) {
                                    // append to list
                                    getDiveComputer().dives.add(dive);
                                }

                                // Moves to the next 32-byte record.
                                index += 32;
                            }


                            // Page 0x0c is the last page of one manifest pass, so the pass ends
                            // after 12 pages.
                            if (requestIndex == (byte) 0x0c) {
                                boolean nextFlip = false;
                                manifestHasMore = false;

                                // check how many dives have been read
                                if (getDiveComputer().dives.size() == diveCount + 12 * 4) {
                                    // reached maximum dive count
                                    nextFlip = true;
                                }

                                // The manifest is treated as having more only when the list grew
                                // by exactly 48 (12 times 4). Any other count ends the manifest
                                // read.
                                if (nextFlip) {
                                    manifestHasMore = true;

                                    // send nextflip request
                                    byte[] writeData = new byte[]{};
                                    sendPacket(writeData);

                                } else {
                                    byte[] writeData = new byte[]{};
                                    sendPacket(writeData);

                                    Log.i("DiveLog", "shearwater: get manifest done");

                                    if (getDiveComputer().connection.listener != null) {
                                        // Every manifest dive is logged, and lastDive ends up as
                                        // the final entry. On an empty list it stays the fresh
                                        // DiveSample made just before the loop.
                                        ArrayList manifest = getDiveComputer().dives;

                                        Log.i("DiveLog", "DiveComputerBLEManifestReadEnd");

                                        DiveSample lastDive = new DiveSample();
                                        // Imperial output multiplies the metre depth by 3.28084 to
                                        // show feet.
                                        for (Iterator itr = manifest.iterator(); itr.hasNext();) {
                                            lastDive = (DiveSample) itr.next();

                                            Log.i("DiveLog", "dive " + lastDive.time + ", " + (AppState.isMetricUnits()
                                                    ? (PressureUnits.formatLength(lastDive.depth, Units.meter, true))
                                                    : a0_2.m(new Object[]{a0_2.f(lastDive.depth, 3.28084, 0)}, 1, "%d ft",
                                                    "format(format, *args)")) + ", " + lastDive.pressure
                                            );
                                        }

                                        // hand the last dive of the manifest to the active handler
                                        DiveComputer activeComputer = DiveComputerHolder.getBleManager().diveComputer;
                                        // The chosen dive goes to the handler of the active
                                        // computer, which may be this object, and its download
                                        // starts at once.
                                        if (activeComputer != null) {
                                            DiveComputerHandler handler = activeComputer.handler;
                                            if (handler != null) {
                                                handler.downloadDive(lastDive);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Moves to the next page index; 0xFF wraps to 0 so the request
                                // byte stays within one byte.
                                if (requestIndex == (byte) 0xff)
                                    requestIndex = 0;
                                else
                                    requestIndex = (byte) (requestIndex + 1);

                                // request next manifest page
                                byte[] writeData = new byte[]{0x36, requestIndex};

                                sendPacket(writeData);
                            }

                        }
                        // start dive data read
                        else if (readState == ReadState.dive) {
                            // Each dive page adds its bytes after the first two to diveData before
                            // the end-marker scan.
                            diveData = ByteUtils.concat(diveData, ByteUtils.copyRange(data, 2, data.length));

                            boolean doneReading = false;

                            // The dive stream is a sequence of 9-bit values packed big-endian
                            // across bytes. For the value at bit offset 9, byteIndex is 1, rest is
                            // 1 and shift is 22, so the four bytes from index 1 are shifted right
                            // 22 and masked with 0x1FF.
                            short bitLength = 9;

                            // end marker check: look for a 9 bit value of zero
                            for (int a = 0; a + bitLength <= diveData.length * 8; a += bitLength) {
                                // get byte index where to start with bit shift
                                int byteIndex = a / 8;
                                // get bit shift value
                                short rest = (short) (a % 8);
                                // get shift value
                                short shift = (short) (32 - (bitLength + rest));
                                // use shift value to retrieve value
                                short val = (short) ((short) ((diveData.length >= byteIndex ? readInt32Padded(byteIndex, diveData) : 0) >>> shift) & ((short) ((1 << bitLength) - 1)));
                                // check if value matches end marker
                                if ((short) (val & (short) (1 << (bitLength - 1))) == 0 && val == 0) {
                                    // A 9-bit zero anywhere in the data read so far ends the dive
                                    // read; without one, the next page is requested.
                                    doneReading = true;
                                    break;
                                }

                            }

                            // check if end marker found
                            if (doneReading) {
                                // send ack
                                byte[] writeData = new byte[]{};
                                sendPacket(writeData);

                                Log.i("DiveLog", "shearwater: get dive done");

                                // we need to RLE decompress, read 9 bits each
                                byte[] rlePacket = null;

                                {
                                    {
                                        byte[] retval = new byte[]{};
                                        // Decoding needs the bit count to be an exact multiple of
                                        // 9: 9 bytes (72 bits) decode to 8 values, while 10 bytes
                                        // (80 bits) give null and an error.
                                        if (Integer.remainderUnsigned(diveData.length * 8, bitLength) == 0) {
                                            // readInt32Padded fills bytes past the end with zeros,
                                            // so values near the end of the buffer can be read
                                            // without an index error.
                                            for (int a = 0; a + bitLength <= diveData.length * 8; a += bitLength) {
                                                // get byte index where to start with bit shift
                                                int byteIndex = a / 8;
                                                // get bit shift value
                                                short rest = (short) (a % 8);
                                                // get shift value
                                                short shift = (short) (32 - (bitLength + rest));
                                                // use shift value to retrieve value
                                                short val = (short) ((short) ((diveData.length >= byteIndex ? readInt32Padded(byteIndex, diveData) : 0) >>> shift) & ((short) ((1 << bitLength) - 1)));

                                                // first bit set: literal byte
                                                if (((short) (val & (short) (1 << (bitLength - 1))) != 0)) {
                                                    // A value with the top bit set is a literal whose
                                                    // low 8 bits are the byte; for example, 0x141
                                                    // appends 0x41.
                                                    byte byteToAppend = (byte) (val & ((short) ((1 << (bitLength - 1)) - 1)));
                                                    retval = ByteUtils.appendByte(retval, byteToAppend);
                                                }
                                                // check for end marker: 9 bits == 0
                                                else if (val == 0) {
                                                    break;
                                                }
                                                // first bit cleared so we have a count of zero bytes
                                                else {
                                                    // A non-zero value without the top bit is a count of
                                                    // zero bytes, from 1 to 255; for example, 0x005
                                                    // appends five zero bytes.
                                                    int count = val & 0xFFFF;

                                                    byte byteToAppend = 0x00;
                                                    for (int i = 0; i < count; i++) {
                                                        retval = ByteUtils.appendByte(retval, byteToAppend);
                                                    }
                                                }

                                            }
                                        } else {
                                            Log.i("DiveLog", "ERROR: wrong bit length");
                                            retval = null;
                                        }
                                        rlePacket = retval;
                                    }
                                }

                                if (rlePacket != null) {
                                    // we need to xor stream, read byte wise
                                    byte[] unxored = new byte[]{};
                                    // From index 32 on, each byte is XORed with the already
                                    // decoded byte 32 positions earlier, so rlePacket[40] is
                                    // combined with unxored[8]. The first 32 bytes are copied
                                    // unchanged.
                                    for (int a = 0; a < rlePacket.length; a++) {
                                        byte data_byte = rlePacket[a];
                                        // Earlier output is used, not earlier input, so each
                                        // 32-byte block depends on the decoded block before it.
                                        if (a >= 32) {
                                            data_byte ^= unxored[a - 32];
                                        }

                                        unxored = ByteUtils.appendByte(unxored, data_byte);
                                    }
                                    // keep the decoded dive on the manifest dive it was read for
                                    currentDive.data = unxored;
                                } else {
                                    Log.i("DiveLog", "shearwater: RLE decompress error");

                                    if (getDiveComputer().connection.listener != null) {
                                        Log.i("DiveLog", "DiveComputerBLEDiveReadEnd");
                                    }
                                }
                            } else {
                                // Without an end marker, the next dive page is requested using the
                                // same wrap-around as the manifest pages.
                                if (requestIndex == (byte) 0xff)
                                    requestIndex = 0;
                                else
                                    requestIndex = (byte) (requestIndex + 1);

                                // request data
                                byte[] writeData = new byte[]{0x36, requestIndex};
                                sendPacket(writeData);
                            }
                        }
                    }

                    // do next download command or request
                    if (data.length >= 2 && ByteUtils.firstByte(data) == (byte) 0x77) {
                        // A zero status byte means the last command was accepted; any other value
                        // is only logged.
                        if (data[1] == (byte) 0x00) {
                            Log.i("DiveLog", "shearwater: response ok");

                            // After an ok reply, a manifest that filled its limit is read again.
                            if (manifestHasMore) {
                                requestManifest();
                            }
                        } else {
                            Log.i("DiveLog", "shearwater: response failed");
                        }
                    }
                }
            }

            // Clearing the buffer here makes the next chunk start a new frame, including after
            // frames that were too short or incomplete.
            rxBuffer = new byte[]{};
        }
    }

    /**
     * Stores the dive as currentDive, which later receives the decoded dive bytes, and sends the
     * download request only if the dive has its manifest record.
     */
    @Override
    public final void downloadDive(DiveSample sample) {
        currentDive = sample;

        if (getDiveComputer().connection.listener != null) {
            Log.i("DiveLog", "DiveComputerBLEDiveReadBegin");
        }
        Log.i("DiveLog", "shearwater: download dive " + sample.time + " from manifest");
        byte[] data = sample.data;
        if (data != null) {

            // The int32 at offset 20 of the record is read and then offset by Integer.MIN_VALUE,
            // which flips its top bit; for example, 0x00000010 becomes 0x80000010.
            int dive_end_time = readInt32(20, data);
            dive_end_time += Integer.MIN_VALUE;

            sendPacket(new byte[]{});
        }
    }

    /**
     * Reads two bytes big-endian as an unsigned value from 0 to 65535; for example, 0x01 0x02
     * gives 258. pos + 1 must be inside the array.
     */
    public static int readInt16(int pos, byte[] bytes) {
        return (
            (0xFF & (bytes[pos]) & 0xFF) << 8) 
            | (0xFF & (bytes[pos + 1]) & 0xFF
        );
    }

    /**
     * Reads four bytes big-endian into a signed int; for example, 0x00 0x00 0x01 0x00 gives 256,
     * and a first byte of 0x80 or above gives a negative result.
     */
    public static int readInt32(int pos, byte[] bytes) {
        return ((0xFF & (bytes[pos]) & 0xFF) << 24)
            | ((0xFF & (bytes[pos + 1]) & 0xFF) << 16)
            | ((0xFF & (bytes[pos + 2]) & 0xFF) << 8)
            | (0xFF & (bytes[pos + 3]) & 0xFF);
    }

    /**
     * Like readInt32 but treats bytes past the end as zero, so {0x12, 0x34} at pos 0 gives
     * 0x12340000 instead of throwing.
     */
    private static int readInt32Padded(int pos, byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value <<= 8;
            if (pos + i < bytes.length) {
                value |= bytes[pos + i] & 0xFF;
            }
        }
        return value;
    }

    /**
     * Starts a manifest read; the 0x75 reply to this request resets the paging state and asks for
     * page 1.
     */
    public final void requestManifest() {
        Log.i("DiveLog", "shearwater: get manifest");

        if (getDiveComputer().connection.listener != null) {
            Log.i("DiveLog", "DiveComputerBLEManifestReadStart");
        }

        // get dive manifest
        byte[] writeData = new byte[]{};
        writeData = ByteUtils.concat(writeData, new byte[]{});
        writeData = ByteUtils.concat(writeData, new byte[]{});
        writeData = ByteUtils.concat(writeData, new byte[]{});

        // The request is queued like any other command and is sent by the shared timer.
        sendPacket(writeData);
    }
}

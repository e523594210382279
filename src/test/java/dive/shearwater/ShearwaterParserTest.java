/*
 * Checks the Shearwater download decoding from raw BLE notifications up to the dives it produces.
 * Each test builds a fresh shared connection and a Perdix DiveComputer, then uses its handler as
 * the parser. Helpers wrap a payload into one notification, escaping C0 and DB bytes, and feed it
 * to onDataReceived. The tests then look at parser.requestIndex, readState, the decoded dives and
 * the DiveLog messages. A 75 10 82 request starts the manifest and 75 10 92 starts a dive, while
 * 76 pages carry the data.
 */
package dive.shearwater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import shared.DiveComputerHolder;

/** The rules the download rests on: framing, SLIP, manifest records, the 9-bit packed dive. */
@RunWith(RobolectricTestRunner.class)
public class ShearwaterParserTest {
    private BleDiveComputer connection;
    private DiveComputer computer;
    private ShearwaterDiveComputer parser;

    @Before
    public void setUp() {
        // Clearing the shared holder makes getShared build a new connection, so no state carries
        // over from an earlier test.
        DiveComputerHolder.shared = null;
        connection = DiveComputerHolder.getShared();
        computer = new DiveComputer(DiveComputerType.Shearwater_Perdix, connection);
        connection.diveComputer = computer;
        parser = (ShearwaterDiveComputer) computer.handler;
        // Logs are cleared so that logged() sees only the messages this test produces.
        ShadowLog.clear();
    }

    /** One notification: two throwaway bytes, two bytes, the length, the SLIP payload, 0xC0. */
    private void receiveClaiming(int length, int... payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The two throwaway bytes (01 00), then FF 00, then the claimed length, low byte first: a
        // length of 4 is written as 04 00.
        out.write(1);
        out.write(0);
        out.write(0xFF);
        out.write(0);
        out.write(length);
        out.write(length >> 8);
        for (int b : payload) {
            // SLIP escaping: C0 becomes DB DC and DB becomes DB DD, so C0 appears only as the
            // frame end.
            if (b == 0xC0 || b == 0xDB) {
                out.write(0xDB);
                out.write(b == 0xC0 ? 0xDC : 0xDD);
            } else {
                out.write(b);
            }
        }
        out.write(0xC0);
        // Each frame is preceded by a single C0 packet in connection.packets, both here and in the
        // split-frame test.
        connection.packets.add(new byte[]{(byte) 0xC0});
        parser.onDataReceived(out.toByteArray());
    }

    private void receive(int... payload) {
        // The claim is the payload length plus one, so 75 10 82 claims 4, as the hand-built split
        // frame does.
        receiveClaiming(payload.length + 1, payload);
    }

    private List<DiveSample> dives() {
        return computer.dives;
    }

    private boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DiveLog")) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    @Test
    public void framesNeedTheEndByteAndTheirFullLength() {
        // 75 10 82 (start of the manifest) claiming 10 bytes: not taken.
        receiveClaiming(10, 0x75, 0x10, 0x82);
        // requestIndex stays 0 because the frame is short of its claimed length and is held back.
        assertEquals(0, parser.requestIndex);

        // Split over two notifications, each with its two throwaway bytes: taken at the end byte.
        connection.packets.add(new byte[]{(byte) 0xC0});
        parser.onDataReceived(new byte[]{1, 0, (byte) 0xFF, 0, 4, 0, 0x75});
        assertEquals(0, parser.requestIndex);
        parser.onDataReceived(new byte[]{1, 0, 0x10, (byte) 0x82, (byte) 0xC0});
        assertEquals(1, parser.requestIndex);
        assertEquals(ReadState.manifest, parser.readState);
    }

    @Test
    public void manifestRecordsAreUnescapedAndDecoded() {
        receive(0x75, 0x10, 0x82);
        // Two header bytes (76 01) and three 32-byte records make 98 values.
        int[] page = new int[2 + 3 * 32];
        page[0] = 0x76;
        page[1] = 0x01;
        // 19.2 m is 00 C0 and 47.5 ft is 01 DB: both bytes go SLIP-escaped
        record(page, 0, 1764547200L, 2700, 0xC0, false);
        record(page, 1, 1764892800L, 3120, 0x1DB, true);
        record(page, 2, 1764892800L, 600, 100, false);
        // This overwrites the A5 that record() just wrote at the start of the third record.
        page[2 + 2 * 32] = 0x00; // no A5 C4 mark: skipped
        receive(page);

        assertEquals(2, dives().size());
        assertEquals(2700, dives().get(0).time);
        assertEquals(19.2, dives().get(0).depth, 1e-9);
        // The Unix time in seconds becomes milliseconds in the Date.
        assertEquals(1764547200000L, dives().get(0).date.getTime());
        assertEquals(3120, dives().get(1).time);
        // 0x1DB is 475 tenths, or 47.5 ft, which is stored as metres.
        assertEquals(47.5 / 3.28084, dives().get(1).depth, 1e-9);
        assertEquals(2, parser.requestIndex);
    }

    /** Record n of a page: A5 C4, page, unix time @4, seconds @12, depth x10 @16, imperial @28. */
    private static void record(int[] page, int n, long time, int seconds, int depthTenths, boolean imperial) {
        int at = 2 + n * 32;
        page[at] = 0xA5;
        page[at + 1] = 0xC4;
        page[at + 3] = 1;
        for (int i = 0; i < 4; i++) {
            // Time and seconds are big-endian, most significant byte first.
            page[at + 4 + i] = (int) (time >> (24 - 8 * i)) & 0xFF;
            page[at + 12 + i] = (seconds >> (24 - 8 * i)) & 0xFF;
        }
        // Depth in tenths is big-endian: 19.2 m is 192, written as 00 C0.
        page[at + 16] = depthTenths >> 8;
        page[at + 17] = depthTenths & 0xFF;
        page[at + 28] = imperial ? 1 : 0;
    }

    @Test
    public void packedDiveIsReadInNineBitValuesUpToTheEndMarker() {
        receive(0x75, 0x10, 0x92);
        assertEquals(ReadState.dive, parser.readState);

        // 9-bit values: 1 0100 0001 (literal A), 0 0000 0011 (three zeros), 1 0100 0010 (B),
        // five literal FF: no end marker, so the next block is asked for.
        receive(0x76, 0x01, 0xA0, 0x80, 0xE8, 0x5F, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF);
        assertFalse(logged("shearwater: get dive done"));
        // With no end marker, the request index moves to 2 to fetch the next block.
        assertEquals(2, parser.requestIndex);

        // A, then 9-bit zeros: the end marker, so the dive is done and unpacks.
        receive(0x76, 0x02, 0xA0, 0x80, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00);
        assertTrue(logged("shearwater: get dive done"));
        assertFalse(logged("shearwater: RLE decompress error"));
    }

    @Test
    public void packedDiveOfWrongLengthIsNotUnpacked() {
        receive(0x75, 0x10, 0x92);
        // Only three bytes (A0 80 00) follow the 76 01 header, where the previous test sent nine.
        receive(0x76, 0x01, 0xA0, 0x80, 0x00);
        assertTrue(logged("shearwater: get dive done"));
        assertTrue(logged("ERROR: wrong bit length"));
        assertTrue(logged("shearwater: RLE decompress error"));
    }
}

/*
 * Checks the byte helpers. Ints and longs are converted low byte first and read back. unsignedByte
 * maps -1 to 255. concat returns the other array itself when one side is empty or null. copyRange
 * takes a start and a length and throws when they go past the array. The tests also cover gzip
 * round trips, reading a stream to its end, and a CompressionException that wraps the IOException
 * when the input is not gzip data.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ByteUtilsTest {
    @Test
    public void convertsLittleEndian() {
        // 0x0201 is written low byte first, as 1, 2, 0, 0.
        assertArrayEquals(new byte[] {1, 2, 0, 0}, ByteUtils.intToBytes(0x0201));
        assertEquals(-5, ByteUtils.bytesToInt(ByteUtils.intToBytes(-5)));
        // A long is also written low byte first, so 1 becomes 1 in byte 0.
        assertEquals(1, ByteUtils.longToBytes(1L)[0]);
        assertEquals(-1234567890123L, ByteUtils.bytesToLong(ByteUtils.longToBytes(-1234567890123L)));
        assertEquals(255, ByteUtils.unsignedByte((byte) -1));
    }

    @Test
    public void concatCopiesAndCompares() {
        final byte[] a = {1, 2};
        // assertSame shows that the other array comes back itself, not a copy, when one side is
        // empty or null.
        assertSame(a, ByteUtils.concat(new byte[0], a));
        assertSame(a, ByteUtils.concat(a, null));
        assertArrayEquals(new byte[] {1, 2, 3}, ByteUtils.concat(a, new byte[] {3}));
        // The arguments are start 1 and length 1, which gives the second byte.
        assertArrayEquals(new byte[] {2}, ByteUtils.copyRange(a, 1, 1));
        assertTrue(ByteUtils.arrayEquals(a, new byte[] {1, 2}));
        assertFalse(ByteUtils.arrayEquals(a, new byte[] {1, 3}));
        assertFalse(ByteUtils.arrayEquals(a, null));
        try {
            // Start 1 with length 2 runs past a 2-byte array.
            ByteUtils.copyRange(a, 1, 2);
            fail();
        } catch (final java.lang.ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void gzipsAndReadsStreams() throws java.lang.Exception {
        // 300 zero bytes with a nonzero last byte, so a dropped tail would show.
        final byte[] data = new byte[300];
        data[299] = 7;
        assertArrayEquals(data, ByteUtils.gunzip(ByteUtils.gzip(data)));
        assertArrayEquals(data, ByteUtils.readAll(new java.io.ByteArrayInputStream(data)));
        try {
            // Raw zero bytes are not gzip data. The failure arrives as CompressionException with
            // an IOException as its cause.
            ByteUtils.gunzip(data);
            fail();
        } catch (final CompressionException expected) {
            assertTrue(expected.getCause() instanceof java.io.IOException);
        }
    }
}

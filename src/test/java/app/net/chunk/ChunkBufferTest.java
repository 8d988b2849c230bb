/*
 * Checks how ChunkBuffer cuts appended data into chunks, each with a one-byte length prefix. It
 * also checks that drainChunks empties the buffer and that encodeLength refuses 256 with
 * NumberFormatException.
 */
package app.net.chunk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChunkBufferTest
{
	@Test
	public void cutsDataIntoLengthPrefixedChunks()
	{
		ChunkBuffer buffer = new ChunkBuffer();
		buffer.append2(new byte[100]);
		buffer.append2(new byte[255]);
		buffer.append2(new byte[256]);
		// An empty append adds no chunk. The 256-byte append gives two chunks, 255 bytes and then
		// 1 byte, so four appends give four chunks.
		buffer.append2(new byte[0]);
		byte[][] chunks = buffer.drainChunks();
		assertEquals(4, chunks.length);
		assertEquals(100, chunks[0][0]);
		// The prefix byte plus 100 data bytes.
		assertEquals(101, chunks[0].length);
		// lengths over 127 are encoded as 127 - len
		assertEquals(-128, chunks[1][0]);
		assertEquals(256, chunks[1].length);
		// a full chunk has the prefix 0
		assertEquals(0, chunks[2][0]);
		assertEquals(256, chunks[2].length);
		// The one byte left over from the 256-byte append, with prefix 1.
		assertEquals(1, chunks[3][0]);
		assertEquals(2, chunks[3].length);
		// A second drain finds nothing, since the first one took every chunk.
		assertEquals(0, buffer.drainChunks().length);
	}
	
	@Test(expected = NumberFormatException.class)
	public void lengthOver255IsRefused()
	{
		new ChunkBuffer().encodeLength(256);
	}
}

/*
 * Runs FrameUploader over a test Frame with a capacity of 8. The uploader writes to a shared
 * ChunkBuffer, and a listener stores each status code in a Vector. After start, the chunks must
 * rebuild to the exact bytes: a CRC-32 of timestamp and payload, then the timestamp, the length
 * and the payload. An Ack reply ends the upload as successful, with statuses -1 to 4. Any other
 * reply ends it as failed, with status 5. A null payload or a payload over capacity gives status
 * 12, and a source whose read throws gives 13. Each of these throws ProtocolException from start,
 * ends the upload as unsuccessful and writes nothing.
 */
package app.net.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.net.ProtocolException;
import app.net.chunk.ChunkBuffer;
import app.net.frame.event.EventListener;
import app.net.frame.event.StatusEvent;
import app.support.ByteUtils;
import java.util.Vector;
import java.util.zip.CRC32;
import org.junit.Test;

public class FrameUploaderTest
{
	// A frame of the caller's: keeps its payload and timestamp
	static class Frame implements FrameInput
	{
		long timestamp;
		byte[] payload;
		
		/**
		 * Stores the given payload as it is, and null is allowed, which the refusal test uses.
		 */
		Frame(long timestamp, byte[] payload)
		{
			this.timestamp = timestamp;
			this.payload = payload;
		}
		
		public byte[] read() { return payload; }
		public void feed(byte[] data) { payload = data; }
		/**
		 * Capacity 8 is the limit that the 9-byte payload in the refusal test goes past.
		 */
		public int getCapacity() { return 8; }
		public long getTimestamp() { return timestamp; }
		public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	}
	
	private final Vector statuses = new Vector();
	/**
	 * Every uploader built by the helper in one test shares this buffer, so the last drain in the
	 * refusal test covers all three cases.
	 */
	private final ChunkBuffer channel = new ChunkBuffer();
	
	private FrameUploader uploader(FrameInput source)
	{
		FrameUploader uploader = new FrameUploader(source);
		uploader.setChannel(channel);
		// Stores only each event's status code, so the tests can compare the order of statuses.
		uploader.setListener(new EventListener()
		{
			public void handleEvent(StatusEvent event)
			{
				statuses.addElement(Integer.valueOf(event.getStatus()));
			}
		});
		return uploader;
	}
	
	@Test
	public void uploadsFrameAndCompletesOnAck() throws Exception
	{
		byte[] payload = "data".getBytes();
		FrameUploader uploader = uploader(new Frame(77, payload));
		// Nothing is complete until the peer replies.
		uploader.start();
		assertFalse(uploader.isComplete());
		
		byte[] sent = new byte[0];
		byte[][] chunks = channel.drainChunks();
		for (int i = 0; i < chunks.length; i++)
		{
			// For chunks this small, the prefix byte equals the number of data bytes after it.
			assertEquals(chunks[i].length - 1, chunks[i][0]);
			// Strips each prefix and joins the data bytes in order.
			sent = ByteUtils.concat(sent, ByteUtils.copyRange(chunks[i], 1, chunks[i].length - 1));
		}
		// The CRC covers the 8-byte timestamp followed by the payload.
		CRC32 crc = new CRC32();
		crc.update(ByteUtils.longToBytes(77));
		crc.update(payload);
		// The expected bytes are a 4-byte CRC, the 8-byte timestamp 77, the 4-byte length 4 and
		// then "data", 20 bytes in all.
		byte[] expected = ByteUtils.concat(ByteUtils.intToBytes((int)crc.getValue()),
			ByteUtils.concat(ByteUtils.longToBytes(77), ByteUtils.concat(ByteUtils.intToBytes(4), payload)));
		assertArrayEquals(expected, sent);
		
		uploader.receive(Ack.bytes);
		assertTrue(uploader.isComplete());
		assertTrue(uploader.isSuccessful());
		assertEquals("[-1, 0, 1, 2, 3, 4]", statuses.toString());
	}
	
	@Test
	public void otherReplyFails() throws Exception
	{
		FrameUploader uploader = uploader(new Frame(1, new byte[1]));
		uploader.start();
		// A one-byte reply that is not the Ack byte.
		uploader.receive(new byte[] { 0x15 });
		assertTrue(uploader.isComplete());
		assertFalse(uploader.isSuccessful());
		assertEquals(5, ((Integer)statuses.lastElement()).intValue());
	}
	
	@Test
	public void badFramesAreRefusedWithStatusEvents()
	{
		// A source whose read throws, because nothing was ever fed into it. The null sink is never
		// reached.
		FrameInput unreadable = new AbstractFrameInput(null)
		{
			protected FrameInput createFrame()
			{
				return null;
			}
		};
		FrameInput[] sources = { new Frame(1, null), new Frame(1, new byte[9]), unreadable };
		// The expected last status for each source, in the same order.
		int[] status = { 12, 12, 13 };
		for (int i = 0; i < sources.length; i++)
		{
			FrameUploader uploader = uploader(sources[i]);
			try
			{
				uploader.start();
				fail("case " + i);
			}
			catch (ProtocolException expected)
			{
			}
			assertTrue(uploader.isComplete());
			assertFalse(uploader.isSuccessful());
			assertEquals(status[i], ((Integer)statuses.lastElement()).intValue());
		}
		// No refused frame may have written a chunk.
		assertEquals(0, channel.drainChunks().length);
	}
}

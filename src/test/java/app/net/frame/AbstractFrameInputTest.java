/*
 * Feeds wire bytes to an AbstractFrameInput whose createFrame returns FrameUploaderTest.Frame, and
 * collects in a Vector each frame it passes to the sink. Good input must give frames with the
 * right timestamp and payload. Cut-off input or a negative length must throw ProtocolException,
 * and no frame may reach the sink.
 */
package app.net.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.net.ProtocolException;
import app.support.ByteUtils;
import java.util.Vector;
import org.junit.Test;

public class AbstractFrameInputTest
{
	private final Vector received = new Vector();
	
	private final AbstractFrameInput input = new AbstractFrameInput(new FrameSink()
	{
		public void accept(FrameInput frame)
		{
			received.addElement(frame);
		}
	})
	{
		protected FrameInput createFrame()
		{
			return new FrameUploaderTest.Frame(0, null);
		}
	};
	
	/**
	 * Frame layout on the wire: an 8-byte timestamp, a 4-byte payload length, then the payload.
	 * For example, wire(5, "one") is 15 bytes.
	 */
	static byte[] wire(long timestamp, String payload)
	{
		return ByteUtils.concat(ByteUtils.concat(ByteUtils.longToBytes(timestamp),
			ByteUtils.intToBytes(payload.length())), payload.getBytes());
	}
	
	@Test
	public void framesReachTheSink() throws Exception
	{
		// Two frames arrive in one feed, and the second has an empty payload.
		input.feed(ByteUtils.concat(wire(5, "one"), wire(6, "")));
		assertEquals(2, received.size());
		FrameInput first = (FrameInput)received.elementAt(0);
		assertEquals(5, first.getTimestamp());
		assertEquals("one", new String(first.read()));
		assertEquals(6, ((FrameInput)received.elementAt(1)).getTimestamp());
		assertEquals(0, ((FrameInput)received.elementAt(1)).read().length);
	}
	
	@Test
	public void truncatedOrBadFramesAreRefused()
	{
		byte[] frame = wire(5, "one");
		// The bad cases are: 7 bytes, a timestamp cut short; 10 bytes, only 2 of the 4 length
		// bytes; 14 bytes, one payload byte missing; and a length of -1.
		byte[][] bad = {
			ByteUtils.copyRange(frame, 0, 7),
			ByteUtils.copyRange(frame, 0, 10),
			ByteUtils.copyRange(frame, 0, frame.length - 1),
			ByteUtils.concat(ByteUtils.longToBytes(1), ByteUtils.intToBytes(-1))
		};
		for (int i = 0; i < bad.length; i++)
		{
			try
			{
				input.feed(bad[i]);
				fail("case " + i);
			}
			catch (ProtocolException expected)
			{
			}
		}
		// No part of a refused frame may reach the sink.
		assertEquals(0, received.size());
		try
		{
			// After only refused feeds, calling read on the input itself is expected to throw.
			input.read();
			fail();
		}
		catch (ProtocolException expected)
		{
		}
	}
}

package app.net.frame;

import app.net.ProtocolException;
import app.support.ByteUtils;
import java.io.ByteArrayInputStream;
import java.util.Vector;

public abstract class AbstractFrameInput implements FrameInput
{	
	private FrameSink channel;
	private long timestamp;
	
	private static final String[] MESSAGES = {
		decode(""),
		decode("")
	};
	
	public AbstractFrameInput(FrameSink channel)
	{
		this.channel = channel;
	}
	
	// Decodes an embedded message
	private static String decode(String text)
	{
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
			case 0:
				mask = 102;
				break;
			case 1:
				mask = 56;
				break;
			case 2:
				mask = 41;
				break;
			case 3:
				mask = 6;
				break;
			default:
				mask = 86;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	public long getTimestamp()
	{
		return timestamp;
	}
	
	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}
	
	public byte[] read() throws ProtocolException
	{
		throw new ProtocolException(MESSAGES[1]);
	}
	
	public void feed(byte[] feed) throws ProtocolException
	{			
		// Parse the frames out of the buffer
		final FrameInput[] frames = parseFrames(feed);
		
		// Write the frames to the channel
		for (int i = 0; i < frames.length; i++)
		{
			channel.accept(frames[i]);
		}
	}
	
	public int getCapacity()
	{
		return 640 * 1024 * 1024;
	}
	
	// Takes a buffer of data and parses out a set of frames
	protected FrameInput[] parseFrames(byte[] feed) throws ProtocolException
	{
		// Store the feed as a stream
		final ByteArrayInputStream buffer = new ByteArrayInputStream(feed);
		final Vector frames = new Vector();
		
		// Parse frames out of the stream
		while (buffer.available() > 0)
		{
			// Ensure there's enough data to read the frame header
			if (buffer.available() < 8)
			{
				throw new ProtocolException(MESSAGES[0]);
			}
			
			// Read in the frame header
			final byte[] timestampBuffer = new byte[8];
			buffer.read(timestampBuffer, 0, timestampBuffer.length);
			final long timestamp = ByteUtils.bytesToLong(timestampBuffer);
				
			// Make sure the length field is present
			if (buffer.available() < 4)
			{
				throw new ProtocolException(MESSAGES[0]);
			}
			
			// Read the length field
			final byte[] lengthBytes = new byte[4];
			buffer.read(lengthBytes, 0, lengthBytes.length);
			final int length = ByteUtils.bytesToInt(lengthBytes);
			
			// Reject negative lengths
			if (length < 0)
			{
				throw new ProtocolException(MESSAGES[0]);
			}
			
			// Make sure enough data exists in the buffer to read the payload
			if (buffer.available() < length)
			{
				throw new ProtocolException(MESSAGES[0]);
			}
			
			// Read the frame payload
			final byte[] frameData = new byte[length];
			buffer.read(frameData, 0, frameData.length);
			
			// Construct the frame object and add to frame list
			final FrameInput frame = createFrame();
			frame.setTimestamp(timestamp);
			frame.feed(frameData);
			frames.addElement(frame);
		}
		
		// Construct the frame array
		final FrameInput[] frameArray = new FrameInput[frames.size()];
		for (int i = 0; i < frameArray.length; i++)
		{
			frameArray[i] = (FrameInput)frames.elementAt(i);
		}
		
		return frameArray;
		
	}
	
	// Returns a FrameInput object to encapsulate data for this instance.
	protected abstract FrameInput createFrame();
	
}

/*
 * Splits byte arrays into chunks of at most 255 payload bytes, each led by a one-byte prefix from
 * encodeLength, queues them, and returns them all in order when drained.
 */
package app.net.chunk;

import java.util.Vector;

public class ChunkBuffer implements ChunkSink
{
	private Vector chunks = new Vector();
	
	private static final String[] MESSAGES = {
		decode(""),
		decode(""),
		decode("")
	};
	
	public ChunkBuffer()
	{
		super();
	}
	
	// Decodes an embedded message
	private static String decode(String text)
	{
		// XORs each character with a mask chosen by its index modulo 5, so the mask sequence
		// repeats every five characters.
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
			case 0:
				mask = 40;
				break;
			case 1:
				mask = 40;
				break;
			case 2:
				mask = 52;
				break;
			case 3:
				mask = 49;
				break;
			default:
				mask = 5;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	// Retrieves the list of chunks in the channel and clears the internal buffer.
	public byte[][] drainChunks()
	{
		// Each pass takes the head element, so chunks come out in append order and the Vector ends
		// empty.
		final byte[][] buffer = new byte[chunks.size()][];
		for (int i = 0; i < buffer.length; i++)
		{
			buffer[i] = (byte[])chunks.elementAt(0);
			chunks.removeElementAt(0);
		}
		
		return buffer;
	}
	
	// Appends new data to the channel.
	public void append2(byte[] data)
	{
		if(data.length==0)
			return;
		int ofs =0;
		while(ofs<data.length)
		{
			byte[] len;
			// Full 255-byte pieces get a zero prefix and the last piece gets its real length; for
			// 600 bytes this gives [0]+255, [0]+255, then [90]+90, and a last piece of exactly 255
			// is not over 255, so it gets encodeLength(255).
			if(data.length-ofs>255)
			{
				len =encodeLength(0);
				byte[] chunk = new byte[len.length+255];
				System.arraycopy(len, 0, chunk, 0, len.length);
				System.arraycopy(data, ofs, chunk, len.length, 255);
				ofs+=255;
				chunks.addElement(chunk);
				continue;
			}
			else {
				int l= data.length-ofs;
				len =encodeLength(l);
				byte[] chunk = new byte[len.length+l];
				System.arraycopy(len, 0, chunk, 0, len.length);
				System.arraycopy(data, ofs, chunk, len.length, l);
				ofs+=l;
				chunks.addElement(chunk);
			}
		}
	}
	

	protected byte[] encodeLength(int len)
			throws NumberFormatException {
		if (len > 255 || len < 0)
			throw new NumberFormatException(
					MESSAGES[2] + len + MESSAGES[0]
							+ 255 + MESSAGES[1]);
		// Lengths 128 to 255 become 127 minus the length, so 128 gives -1 and 255 gives -128,
		// while lengths up to 127 are stored unchanged.
		if (len > 127)
			len = 127 - len;
		return new byte[] { (byte) len };
	}
}

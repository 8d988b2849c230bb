package app.net.frame;

import app.net.ProtocolException;

// A timestamped frame: fed with its payload, read back whole.
public interface FrameInput
{
	public byte[] read() throws ProtocolException;
	
	public void feed(byte[] data) throws ProtocolException;
	
	/**
	 * Payload bound; the uploader refuses a 9-byte payload when this is 8.
	 */
	public int getCapacity();
	
	public long getTimestamp();
	
	public void setTimestamp(long timestamp);
}

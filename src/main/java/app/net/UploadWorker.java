package app.net;

import app.net.chunk.ChunkSink;
import app.support.ByteUtils;

// Base of an upload: writes to a chunk channel, keeps what the peer sends
// back and lets the subclass advance its protocol.
public abstract class UploadWorker
{
	private ChunkSink channel;
	private byte[] received = new byte[0];
	private boolean complete;
	private boolean successful;
	
	public void setChannel(ChunkSink channel)
	{
		this.channel = channel;
	}
	
	// Starts the upload
	public int start() throws ProtocolException
	{
		return process();
	}
	
	// Keeps the bytes the peer sent and advances the protocol
	public void receive(byte[] data) throws ProtocolException
	{
		// Takes the same lock as available and read, so a read never sees a half-swapped buffer;
		// advance runs outside the lock.
		synchronized (this)
		{
			received = ByteUtils.concat(received, data);
		}
		// Passes only the count of new bytes; the total unread is available().
		advance(data.length);
	}
	
	public boolean isComplete()
	{
		return complete;
	}
	
	public boolean isSuccessful()
	{
		return successful;
	}
	
	protected void setComplete(boolean complete)
	{
		this.complete = complete;
	}
	
	protected void setSuccessful(boolean successful)
	{
		this.successful = successful;
	}
	
	protected void write(byte[] data)
	{
		// setChannel must come first; there is no default channel.
		channel.append2(data);
	}
	
	// Number of received bytes not read yet
	protected synchronized int available()
	{
		return received.length;
	}
	
	// Takes the first count received bytes
	protected synchronized byte[] read(int count)
	{
		final byte[] result = ByteUtils.copyRange(received, 0, count);
		// count above available() fails in copyRange, which throws past the array's end.
		received = ByteUtils.copyRange(received, count, received.length - count);
		return result;
	}
	
	protected abstract int process() throws ProtocolException;
	
	protected abstract void advance(int bytes) throws ProtocolException;
}

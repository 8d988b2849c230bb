package app.net.chunk;

// Takes outgoing data and cuts it into chunks.
public interface ChunkSink
{
	// Appends new data to the channel.
	public void append2(byte[] data);
}

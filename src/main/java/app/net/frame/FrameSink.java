package app.net.frame;

// Receives each frame parsed out of the incoming data.
public interface FrameSink
{
	/**
	 * Called once per parsed frame, in the order the frames arrived.
	 */
	public void accept(FrameInput frame);
}

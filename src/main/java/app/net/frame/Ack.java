package app.net.frame;

// The acknowledgement a peer sends once it has a whole frame.
public class Ack
{
	/**
	 * One byte; FrameUploaderTest shows a 0x15 reply ending the upload unsuccessfully.
	 */
	public static final byte[] bytes = { 0x06 };
}

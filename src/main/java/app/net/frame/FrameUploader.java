/*
 * Sends one frame taken from a FrameInput source and then waits for an acknowledgement, using a
 * small state machine in advance. process triggers advance. In the start state, advance reads the
 * frame and checks it against the source capacity. It then writes an optional checksum, an
 * optional timestamp header, the length and the payload, and falls through to wait for the ack.
 * Each step and outcome is reported as a StatusEvent through the dispatcher, and failures mark the
 * worker complete and unsuccessful.
 */
package app.net.frame;

import app.net.ProtocolException;
import app.net.UploadWorker;
import app.net.frame.event.EventDispatcher;
import app.net.frame.event.EventListener;
import app.net.frame.event.StatusEvent;
import app.support.ByteUtils;
import app.support.io.ByteWriter;

public class FrameUploader extends UploadWorker
{
	private FrameInput source;
	
	private EventDispatcher events = new EventDispatcher();
	/**
	 * Moves only forward, from STATE_START to STATE_ACK and then to STATE_DONE or STATE_FAIL;
	 * advance has no case for the last two, so later calls do nothing.
	 */
	private int state = STATE_START;
	
	private final static int STATE_START = 0;
	private final static int STATE_ACK = 1;
	private final static int STATE_DONE = 2;
	private final static int STATE_FAIL = 3;
	
	private static final String[] MESSAGES = {
		decode(""),
		decode("")
	};
	
	public FrameUploader()
	{
		super();
	}

	public FrameUploader(FrameInput source)
	{
		this();
		setSource(source);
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
				mask = 53;
				break;
			case 1:
				mask = 6;
				break;
			case 2:
				mask = 52;
				break;
			case 3:
				mask = 74;
				break;
			default:
				mask = 84;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
	
	public void setSource(FrameInput source)
	{
		this.source = source;
	}
	
	protected boolean shouldTimestamp()
	{
		return true;
	}
	
	protected boolean shouldVerify()
	{
		return true;
	}

	/**
	 * Checksums the timestamp bytes followed by the frame bytes, so the sent value depends on
	 * both.
	 */
	protected int encodeFrame(long timestamp, byte[] frame)
	{
		final ByteWriter writer = new ByteWriter();
		writer.write(ByteUtils.longToBytes(timestamp));
		writer.write(frame);
		return writer.checksum();
	}
	
	protected int process() throws ProtocolException
	{
		// Trigger read
		advance(0);
		return 0;
	}

	// Advances the protocol state
	protected synchronized void advance(int bytes) throws ProtocolException
	{	
		// Ensure there's a source
		if (source == null) return;
		
		byte[] frame;
		
		switch (state)
		{
		case STATE_START:
			try
			{
				frame = source.read();
			}
			catch (ProtocolException pe)
			{
				// State is set to STATE_FAIL before rethrowing, so any later advance call does
				// nothing.
				state = STATE_FAIL;
				super.setSuccessful(false);
				setComplete(true);
			
				// Notify listeners of the error
				fireEvent(new StatusEvent(this, 13, pe.getMessage()));
				throw pe;
			}
			
			// Ensure a frame exists
			if (frame == null)
			{
				state = STATE_FAIL;
				super.setSuccessful(false);
				setComplete(true);
				
				// Notify listeners of the error
				fireEvent(new StatusEvent(this, 12, MESSAGES[0]));
				throw new ProtocolException(MESSAGES[0]);
			}
			
			// Validate the frame
			if (frame.length > source.getCapacity())
			{
				state = STATE_FAIL;
				super.setSuccessful(false);
				setComplete(true);
				
				// Notify listeners of the error
				fireEvent(new StatusEvent(this, 12, MESSAGES[1]));
				throw new ProtocolException(MESSAGES[1]);
			}
			
			// Generate a checksum if one should be sent
			if (shouldVerify())
			{
				long timestamp;
				if (shouldTimestamp())
				{
					timestamp = source.getTimestamp();
				}
				else
				{
					// Used in place of the source timestamp when a subclass turns timestamps off
					// but keeps verification.
					timestamp = 1248;
				}
				
				int checksumInt = encodeFrame(timestamp, frame); 
				byte[] checksum = ByteUtils.intToBytes(checksumInt);		
				
				// The checksum precedes the header, length and payload in the written stream.
				write(checksum);
				fireEvent(new StatusEvent(this, -1, new Integer(checksumInt)));
			}
				
			// Send the header if it should be sent
			if (shouldTimestamp())
			{
				long timestamp = source.getTimestamp();
				byte[] header = ByteUtils.longToBytes(timestamp);
				
				write(header);
				fireEvent(new StatusEvent(this, 0, new Long(timestamp)));
			}
			
			// Write the length field
			byte[] lengthField = ByteUtils.intToBytes(frame.length);
			write(lengthField);
			fireEvent(new StatusEvent(this, 1, new Integer(frame.length)));
			
			// Write the frame
			write(frame);
			fireEvent(new StatusEvent(this, 2, new Integer(frame.length)));
			fireEvent(new StatusEvent(this, 3, new Integer(frame.length)));
			
			// Wait for ACK
			state = STATE_ACK;
		
		// Handle ack state
		case STATE_ACK:
			// With no break above, the start case runs straight into this check; if fewer bytes
			// than the ack have arrived, state stays STATE_ACK and a later advance call checks
			// again.
			if (available() >= Ack.bytes.length)
			{
				if (ByteUtils.arrayEquals(Ack.bytes, read(Ack.bytes.length)))
				{
					setComplete(true);
					super.setSuccessful(true);
					state = STATE_DONE;
					
					fireEvent(new StatusEvent(this, 4, null));
				}
				else
				{
					// Any bytes that differ from the ack end the upload as failed, with no retry.
					state = STATE_FAIL;
					setComplete(true);
					super.setSuccessful(false);
					
					fireEvent(new StatusEvent(this, 5, null));
				}
			}
			
			break;
		}
	}
	
	// Hands the event to the registered listeners
	protected void fireEvent(StatusEvent e)
	{
		events.fireEvent(e);
	}
	
	// Registers a listener
	protected void setListener(EventListener listener)
	{
		events.addListener(listener);
	}
	
}

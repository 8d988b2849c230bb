package app.net;

import app.support.ChainedException;

// Thrown when the data exchanged with a peer breaks the protocol.
public class ProtocolException extends ChainedException
{
	/**
	 * Carries only a message; no constructor here takes a cause.
	 */
	public ProtocolException(String message)
	{
		super(message);
	}
}

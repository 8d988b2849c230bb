package app.net.frame.event;

import java.util.EventObject;

// A status code of a transfer, with the value it concerns.
public class StatusEvent extends EventObject
{
	private int status;
	private Object value;
	
	/**
	 * EventObject refuses a null source with IllegalArgumentException.
	 */
	public StatusEvent(Object source, int status, Object value)
	{
		super(source);
		this.status = status;
		this.value = value;
	}
	
	public int getStatus()
	{
		return status;
	}
	
	public Object getValue()
	{
		return value;
	}
}

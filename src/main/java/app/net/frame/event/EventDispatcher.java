package app.net.frame.event;

import java.util.Vector;

// Hands each event to the listeners in the order they were added.
public class EventDispatcher
{
	private Vector listeners = new Vector();
	
	public void addListener(EventListener listener)
	{
		listeners.addElement(listener);
	}
	
	public void fireEvent(StatusEvent event)
	{
		// The size is read on every pass, so a listener added during dispatch also gets this
		// event.
		for (int i = 0; i < listeners.size(); i++)
		{
			((EventListener)listeners.elementAt(i)).handleEvent(event);
		}
	}
}

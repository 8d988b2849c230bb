package app.net.frame.event;

// Is told of each status event.
public interface EventListener
{
	/**
	 * Runs on the thread that fires the event, in the order the listeners were added.
	 */
	public void handleEvent(StatusEvent event);
}

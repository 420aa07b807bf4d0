package fenronia.container;

/**
 * A Queue implementation that create a daemon Thread to automatically
 * process objects put into it.  Subclasses must implement the <code>
 * handleObject</code> method to process the elements received from
 * <code>get</code>.  A handler Thread is automatically created when
 * the first object is added to the queue.  This thread remains
 * active until it is interrupted or an error escapes from
 * <code>handleError</code>, after which a new handler Thread will be
 * automatically started when the next object is added.
 *
 */
public abstract class AutomaticQueue extends SynchronizedQueue
{
	// Public Attributes
	public Thread queueHandlerThread;

	/**
	 * This is the static version string that specifies the
	 * verison of the class as a String.
	 *
	 */
	public static final String classVersion = "7.0";

	/**
	 * Add the specified object to the queue and starts a
	 * handler Thread if necessary.
	 *
	 * @param object The object to be added to the queue.
	 * @return The object added to the queue.
	 */
	public synchronized Object add(Object object)
	{
		// The object is queued before the handler check, so a handler started here always has this
		// element waiting. Because add is synchronized, two concurrent adds cannot both start a
		// handler.
		super.add(object);
		// If no handler thread currently exists, create and start one
		if(queueHandlerThread == null ||
			!queueHandlerThread.isAlive())
		{
			// A handler that was interrupted, or that let an error escape handleError, is no
			// longer alive and is replaced here.
			queueHandlerThread = new Thread(
				new QueueHandler(), "AutomaticQueueHandler");
			// As a daemon, the handler does not keep the JVM running, so objects still queued at
			// exit are not processed.
			queueHandlerThread.setDaemon(true);
			queueHandlerThread.start();
		}
		return object;
	}

	/**
	 * This method should be implemented by concrete subclasses to
	 * process the object returned from the <code>get</code> method
	 * of the queue.
	 *
	 * @param object The object taken from the queue.
	 */
	protected abstract void handleObject(Object object);

	/**
	 * Handle the error.
	 *
	 * @param rte The runtime exception to report.
	 */
	public void handleError(RuntimeException rte)
	{
		// Rethrowing ends the handler's run loop and its thread. Subclasses override this to keep
		// processing after a failure.
		throw rte;
	}

	/**
	 * This class implemets the function of the thread responsible
	 * for automatically processing the objects as they are added
	 * to the queue.  It loops until an <code>InterruptedException</code>
	 * is thrown indicating that it should be destroyed.  If there
	 * are no elements on the queue the Thread will block waiting
	 * for new objects to arrive.
	 *
	 */
	private class QueueHandler implements Runnable
	{
		/**
		 * Indefinitely retreive and process elements from the enclosing
		 * AutomaticQueue instance's queue.
		 *
		 */
		public void run()
		{
			while(true)
			{
				try
				{
					// Get the current object from queue.
					Object object = get();
					// Objects are handled one at a time on the handler thread, in the order get
					// returns them.
					handleObject(object);
				}
				catch(InterruptedException ie)
				{
					// Waiting thread was interrupted - return to stop
					// processing and allow this thread to be collected.
					break;
				}
				catch(RuntimeException rte)
				{
					// Handle unexpected rtes generically.
					AutomaticQueue.this.handleError(rte);
				}
			}
		}
	}

	/* Main */
	public static void main(String[] args)
	{
		if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
		{
			System.out.println((automaticQueueClass == null ?
					(automaticQueueClass = classForName("fenronia.container.AutomaticQueue")) :
					automaticQueueClass).getName() + " version \"" + classVersion + "\"");
		}
		else
		{
			System.out.println("Usage: java " +
					(automaticQueueClass == null ?
					(automaticQueueClass = classForName("fenronia.container.AutomaticQueue")).getName() :
					automaticQueueClass.getName()) + " -version");
		}
	}

	private static Class automaticQueueClass;

	static Class classForName(String name)
	{
		try
		{
			// forName throws an expected checked exception, transform the
			// checked exception into the unexpected error.
			return Class.forName(name);
		}
		catch(ClassNotFoundException cnfe)
		{
			// Only the message of the original exception is kept.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	// Serialization version
	public static final long serialVersionUID
		= -4557206923012449380L;
}

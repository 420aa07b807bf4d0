package fenronia.thread.threadpool;

import fenronia.container.Prioritizable;

/**
 * This class defines a request that can be added to a thread pool.
 */
public class PriorityThreadPoolRequest extends ThreadPoolRequest implements
	Prioritizable {

    /** The class version. */
    public static final String classVersion = "2.0a";

    /**
     * Create a request with a Runnable runnable object and a lock to be used.
     *
     * @param runnable The runnable object to run.
     * @param lock The lock object to be used for synchronization between threads.
     */
    PriorityThreadPoolRequest(Runnable runnable, Object lock) {

	// Only created inside this package. The pools that create it reject tasks that are not
	// Prioritizable, so the casts below hold.
	super(runnable, lock);
    }

    /**
     * Get the priority of this request.
     *
     * @return The priority of this request.
     */
    public int getPriority() {

	// Read from the wrapped task on every call, so changing the task's priority while it is queued
	// changes when it is picked.
	return(((Prioritizable)task).getPriority());
    }

    /**
     * Sets the priority for this request.
     *
     * @param priority  The priority to set.
     */
    public void setPriority(int priority) {

	((Prioritizable)task).setPriority(priority);
    }

    /**
     * The main method of the <code>PriorityThreadPoolRequest</code> class.
     *
     * @param args  Arguments are: -version.
     */
    public static void main(String[] args) {

	if((args.length == 1)&&(args[0].equalsIgnoreCase("-version"))) {

	    System.out.println(PriorityThreadPoolRequest.class.getName() + " version \""
		+ PriorityThreadPoolRequest.classVersion + "\"");

	} else {

	    System.out.println("Usage: java " +
			PriorityThreadPoolRequest.class.getName() + " -version");
	}
    }
}

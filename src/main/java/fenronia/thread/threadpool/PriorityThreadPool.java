package fenronia.thread.threadpool;

import fenronia.container.Prioritizable;

/**
 * A priority thread pool. This thread pool processes the objects added to it according
 * to the proirity.
 *
 * <P>Objects (the requests from the threadpool) added to an priority threadpool
 * must implement the <CODE>fenronia.container.Prioritizable</CODE> interface.</P>
 */
public class PriorityThreadPool extends ThreadPool {

    /** The class version. */
    public static final String classVersion = "7.0.2";

    /**
     * Creates a thread pool with the minimum number of threads specified.
     *
     * @param min               The minimum number of threads.
     */
    public PriorityThreadPool(int min) {

	// No resizing is done in this class, so the thread count stays as the base class sets it from
	// min.
	super(min);
    }

    /**
     * Add an object to the thread pool. If there are threads available, the
     * object will be started right away. If not, the object will be queued,
     * to be started later.
     *
     * <P>The object must be an instance of a <CODE>Runnable</CODE> interface that
     * also implements the <CODE>fenronia.container.Prioritizable</CODE> interface.</P>
     *
     * @param runnable The object to run.
     */
    @Override
    protected void add(Runnable runnable, Object ev) {

	// Checked before locking, so a rejected task never reaches the queue. The cast in
	// getNextRequest depends on every queued request being Prioritizable.
	if(!(runnable instanceof Prioritizable)) {

	    throw(new IllegalArgumentException(
		"A Prioritizable task must be passed."));
	}

	try {

	    // Lock the pool.
	    busy.getBusyFlag();

	    if(terminated) {

		throw(new IllegalStateException("Thread pool has shut down"));
	    }

	    // Add the object to the request queue.
	    requests.add(new PriorityThreadPoolRequest(runnable, ev));
	    numRequests++;

	    available.cvSignal();

	} finally {

	    busy.freeBusyFlag();
	}
    }

    /**
     * Get the next request from the request queue.
     *
     * @return The next <code>ThreadPoolRequest</code> to process.
     */
    @Override
    protected ThreadPoolRequest getNextRequest() {
	// Only a missing queue yields null. An existing queue must hold at least one request, since
	// get(0) is read before the scan.
	if (requests == null) {
	    return null;
	}

	int index = 0;
	int priority = ((Prioritizable)(requests.get(0))).getPriority();

	// Priorities are read at pick time. Strict > keeps the earliest of equal priorities: 3,7,7
	// picks index 1.
	for (int x = 0; x < requests.size(); x++) {
	    int tmp = ((Prioritizable)(requests.get(x))).getPriority();

	    if (tmp > priority) {
		index = x;
		priority = tmp;
	    }
	}

	ThreadPoolRequest req = (ThreadPoolRequest)requests.elementAt(index);
	requests.removeElementAt(index);

	return(req);
    }

    /**
     * The main method of the <code>PriorityThreadPool</code> class.
     *
     * @param args  Arguments are: -version.
     */
    public static void main(String[] args) {

	if((args.length == 1)&&(args[0].equalsIgnoreCase("-version"))) {

	    System.out.println(PriorityThreadPool.class.getName() + " version \""
		+ PriorityThreadPool.classVersion + "\"");

	} else {

	    System.out.println("Usage: java " +
			PriorityThreadPool.class.getName() + " -version");
	}
    }
}

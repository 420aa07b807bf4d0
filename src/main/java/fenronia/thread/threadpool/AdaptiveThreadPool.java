package fenronia.thread.threadpool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * An adaptive thread pool. This thread pool processes the objects added to it
 * and may increase or decrease in size depending on the load on the pool.
 *
 * <P>Objects (the requests from the threadpool) added to an threadpool
 * must implement the <CODE>java.lang.Runnable</CODE> interface.</P>
 */
public class AdaptiveThreadPool extends ThreadPool {

    /** The class version. */
    public static final String classVersion = "7.0";

    /** The timer object for managing the load timer task. */
    protected Timer loadTimer;

    /** The delay to use between checks for adjusting the pool size. */
    protected long loadTimerDelay = 30000;

    /** The load timer task. */
    protected TimerTask loadTimerTask;

    /** The minimum number of threads to be in the pool. */
    protected int minThreads;

    /** The maximum number of threads to be in the pool. */
    protected int maxThreads;

    /**
     * Create an adaptive thread pool with the specified minimum and maximum
     * number of worker threads.
     *
     * @param min       The minimum number of worker threads.
     * @param max       The maximum number of worker threads.
     */
    public AdaptiveThreadPool(int min, int max) {

	// The base pool is built with min threads before min and max are checked, so a bad pair is
	// only rejected after super(min) has run.
	super(min);

	// Runs before the sign test, so min=-1, max=-5 fails with this message. Zero is accepted for
	// both limits.
	if(min > max) {
	    String str = "minThreads cannot be greater than maxThreads!";

	    throw new IllegalArgumentException(str);
	}

	if(min < 0 || max < 0) {
	    String str = "minThreads and maxThreads must be positive integers!";

	    throw new IllegalArgumentException(str);
	}

	minThreads = min;
	maxThreads = max;

	// Periodic resize check. It holds the busy flag so it cannot interleave with add(). It is
	// skipped until start() sets started, because setLoadTimerDelay may schedule it earlier.
	loadTimerTask = new TimerTask() {

	    @Override
	    public void run() {
		try {
		    busy.getBusyFlag();

		    if (started) {
			checkWorkerThreads();
		    }

		} finally {
		    busy.freeBusyFlag();
		}
	    }
	};
    }

    /**
     * Add an object to the thread pool. If there are threads available, the
     * object will be started right away. If not, the object will be queued,
     * to be started later.
     *
     * <P>The object must be an instance of a <CODE>Runnable</CODE> interface.
     *
     * @param runnable The object to run.
     */
    @Override
    protected void add(Runnable runnable, Object ev) {

	try {

	    // Lock the pool.
	    busy.getBusyFlag();

	    if(terminated) {

		throw(new IllegalStateException("Thread pool has shut down"));
	    }

	    // Add the object to the request queue.
	    requests.addElement(new ThreadPoolRequest(runnable, ev));
	    numRequests++;

	    // Check if there are enough worker threads.
	    checkWorkerThreads();

	    // Workers are adjusted before the signal. With 2 threads and 3 requests, a third thread is
	    // started if below maxThreads before a waiting worker is woken.
	    available.cvSignal();

	} finally {

	    busy.freeBusyFlag();
	}
    }

    /**
     * Get the load timer delay in millisecond.
     *
     * @return The load timer delay in millisecond.
     */
    public long getLoadTimerDelay() {

	return loadTimerDelay;
    }

    /**
     * Get the minimum number of threads.
     *
     * @return The minimum number of threads.
     */
    public int getMinThreads() {

	return minThreads;
    }

    /**
     * Get the maximum number of threads.
     *
     * @return The maximum number of threads.
     */
    public int getMaxThreads() {

	return maxThreads;
    }

    /**
     * Get the next request from the request queue.
     *
     * @return Gets the next Threadpoolrequest in the queue to process.
     */
    @Override
    protected ThreadPoolRequest getNextRequest() {

	// Every pick may add or remove one thread before the base class takes the next request.
	checkWorkerThreads();

	return super.getNextRequest();
    }

    /**
     * Checks the number of requets to process vs. the number of threads in
     * the pool and increases or decreases the number of worker threads based
     * on the available number of threads in the pool vs. the number of
     * requests and the minimum and maximum pool size settings.
     */
    protected void checkWorkerThreads() {

	// Guards the thread list itself, so list changes are serialized for callers that do not hold
	// the busy flag.
	synchronized (poolThreads) {

	    // One step per call. With 5 threads, 2 requests and minThreads 3, the last thread is
	    // removed, leaving 4. With 2 threads, 4 requests and maxThreads 3, one thread is added.
	    if (((poolThreads.size() - numRequests) > 0)
		    && (poolThreads.size() > minThreads)) {

		ThreadPoolThread worker = (ThreadPoolThread) poolThreads
			.elementAt(poolThreads.size() - 1);
		// The worker is told to stop through its flag rather than interrupted. The signal wakes a
		// thread waiting on available.
		worker.shouldRun = false;
		poolThreads.removeElementAt(poolThreads.size() - 1);

		available.cvSignal();
	    }
	    else if (((poolThreads.size() - numRequests) < 0)
		    && (poolThreads.size() < maxThreads)) {

		// The id is the list size before insertion, that is, the index the new thread will hold.
		ThreadPoolThread tpt = new ThreadPoolThread(this, this,
			poolThreads.size());
		poolThreads.addElement(tpt);
		tpt.start();
	    }
	}
    }

    /**
     * Set the load timer delay in milliseconds.
     *
     * @param delay The delay in milliseconds between load timings.
     */
    public void setLoadTimerDelay(long delay) {

	// Timer.schedule rejects a period of zero or less, so delay must be positive. The timer starts
	// even before start(), which then keeps it since loadTimer is set.
	loadTimerDelay = delay;

	if(loadTimer != null) {
	    loadTimer.cancel();
	}

	loadTimer = new Timer();
	loadTimer.schedule(new TimerTask() { public void run() { loadTimerTask.run(); } }, loadTimerDelay, loadTimerDelay);
    }

    /**
     * Set the maximum number of threads.
     *
     * @param max The max number of threads.
     */
    public void setMaxThreads(int max) {

	// No check against minThreads. A lower limit is reached one thread per check.
	maxThreads = max;
    }

    /**
     * Set the minimum number of threads.
     *
     * @param min The minimum number of threads.
     */
    public void setMinThreads(int min) {

	minThreads = min;
    }

    /**
     * Shuts down the thread pool.
     *
     * @param force  Passed on to the shutdown of the base thread pool.
     */
    @Override
    public synchronized void shutdown(boolean force) {

	super.shutdown(force);

	// Nulling the timer lets a later start() schedule a fresh one.
	if(loadTimer != null) {
	    loadTimer.cancel();
	    loadTimer = null;
	}
    }

    /**
     * Start the thread pool.
     */
    @Override
    public synchronized void start() {

	// Drops workers that shutdown or waitForAll(true) told to stop, so the size checks count live ones.
	for(int x = poolThreads.size()-1; x >= 0; x--) {
	    if(!((ThreadPoolThread) poolThreads.elementAt(x)).shouldRun) {
		poolThreads.removeElementAt(x);
	    }
	}
	super.start();

	if(loadTimer == null) {
	    loadTimer = new Timer();
	    loadTimer.schedule(new TimerTask() { public void run() { loadTimerTask.run(); } }, loadTimerDelay, loadTimerDelay);
	}
    }

    /**
     * Wait for the thread pool to become idle.
     *
     * @param shutdown  Should the thread pool be shut down.
     */
    @Override
    public void waitForAll(boolean shutdown) throws InterruptedException {

	super.waitForAll(shutdown);

	// With shutdown false the load timer keeps running.
	if((shutdown == true)&&(loadTimer != null)) {
	    loadTimer.cancel();
	    loadTimer = null;
	}
    }

    /**
     * The main method of the <code>AdaptiveThreadPool</code> class.
     *
     * @param args  Arguments are: -version.
     */
    public static void main(String[] args) {

	if((args.length == 1)&&(args[0].equalsIgnoreCase("-version"))) {

	    System.out.println(AdaptiveThreadPool.class.getName() + " version \""
		+ AdaptiveThreadPool.classVersion + "\"");
	}
	else {

	    System.out.println("Usage: java " +
			AdaptiveThreadPool.class.getName() + " -version");
	}
    }
}

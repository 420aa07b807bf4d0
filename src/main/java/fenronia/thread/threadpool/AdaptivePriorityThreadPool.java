package fenronia.thread.threadpool;

import java.util.Timer;
import java.util.TimerTask;

import fenronia.container.Prioritizable;

/**
 * An adaptive priority thread pool. This thread pool processes the objects
 * added to it according to the proirity and may increase or decrease in size
 * depending on the load on the pool.
 *
 * <P>Objects (the requests from the threadpool) added to an priority threadpool
 * must implement the <CODE>fenronia.container.Prioritizable</CODE> interface.</P>
 */
public class AdaptivePriorityThreadPool extends ThreadPool {

    /** The class version. */
    public static final String classVersion = "7.0.2";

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
     * Create an adaptive priority thread pool with the specified minimum and
     * maximum number of worker threads.
     *
     * @param min       The minimum number of worker threads.
     * @param max       The maximum number of worker threads.
     */
    public AdaptivePriorityThreadPool(int min, int max) {

	// The base pool is built with min threads before min and max are validated, so a bad pair is
	// only rejected after super(min) has run.
	super(min);

	// Checked before the sign test, so min=-1, max=-5 fails with this message. Zero is accepted
	// for both limits.
	if(min > max) {
	    throw(new IllegalArgumentException(
		"minThreads cannot be greater then maxThreads!"));
	}

	if(min < 0 || max < 0) {
	    throw(new IllegalArgumentException(
			    "minThreads and maxThreads must be positive numbers."));
	}

	minThreads = min;
	maxThreads = max;

	// Periodic resize check. It takes the busy flag so it never resizes while add() is queuing. It
	// does nothing until start() sets started, which matters because setLoadTimerDelay can
	// schedule it earlier.
	loadTimerTask = new TimerTask() {
	    public void run() {
		try {
		    busy.getBusyFlag();

		    if(started) {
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
     * <P>The object must be an instance of a <CODE>Runnable</CODE> interface that
     * also implements the <CODE>fenronia.container.Prioritizable</CODE> interface.</P>
     *
     * @param runnable The object to run.
     */
    protected void add(Runnable runnable, Object ev) {

	// Checked before locking so a rejected task never reaches the queue or the request count.
	// getNextRequest casts every queued request to Prioritizable.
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

	    // Check if there are enough worker threads.
	    checkWorkerThreads();

	    // The pool is resized before signalling. With 2 threads and 3 requests, a third thread is
	    // started if below maxThreads, and then one waiting worker is woken.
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
	return(loadTimerDelay);
    }

    /**
     * Get the minimum number of threads.
     *
     * @return The minimum number of threads.
     */
    public int getMinThreads() {
	return(minThreads);
    }

    /**
     * Get the maximum number of threads.
     *
     * @return The maximum number of threads.
     */
    public int getMaxThreads() {
	return(maxThreads);
    }

    /**
     * Get the next request from the request queue.
     *
     * @return The next <code>ThreadPoolRequest</code> to process.
     */
    protected ThreadPoolRequest getNextRequest() {

        // Each pick may grow or shrink the pool by one thread. The scan below reads
        // requests.get(0) first, so the queue must hold at least one request when this is called.
        checkWorkerThreads();

        int index = 0;
        int priority = ((Prioritizable)(requests.get(0))).getPriority();

        // Priorities are read at pick time, so a priority changed after queuing still counts.
        // Strict > keeps the earliest of equal priorities: 3,7,7 picks index 1.
        for(int x = 0; x < requests.size(); x++) {

            int tmp = ((Prioritizable)(requests.get(x))).getPriority();

            if(tmp > priority) {
                index = x;
                priority = tmp;
            }
        }

        ThreadPoolRequest req =
            (ThreadPoolRequest)requests.elementAt(index);

        requests.removeElementAt(index);

        return(req);
    }

    /**
     * Checks the number of requets to process vs. the number of threads in
     * the pool and increases or decreases the number of worker threads based
     * on the available number of threads in the pool vs. the number of
     * requests and the minimum and maximum pool size settings.
     */
    protected void checkWorkerThreads() {

	// Locks the thread list rather than the busy flag, so list changes are serialized for callers
	// that do not hold busy.
	synchronized(poolThreads) {

	    // At most one thread is removed or added per call. With 5 threads, 2 requests and
	    // minThreads 3, the last thread is removed, leaving 4. With 2 threads, 4 requests and
	    // maxThreads 3, one thread is added.
	    if(((poolThreads.size() - numRequests) > 0)&&
					(poolThreads.size() > minThreads)) {

		ThreadPoolThread worker = (ThreadPoolThread)
			poolThreads.elementAt(poolThreads.size() - 1);

		// The worker is stopped by clearing its flag, not by interrupting it. The signal wakes a
		// thread waiting on available so the change can be seen.
		worker.shouldRun = false;
		poolThreads.removeElementAt(poolThreads.size() - 1);
		available.cvSignal();

	    } else if(((poolThreads.size() - numRequests) < 0)&&
					(poolThreads.size() < maxThreads)) {

		// The id passed is the list size before insertion, which is the index the new thread
		// takes.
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
    public synchronized void setLoadTimerDelay(long delay) {
	// Timer.schedule rejects a period of zero or less, so delay must be positive. This also starts
	// the timer before start(); start() then keeps it because loadTimer is no longer null.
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
	// Not checked against minThreads or the current size. A lower limit takes effect one thread
	// per check.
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
    public synchronized void shutdown(boolean force) {
	// The timer is cancelled after the base shutdown. Nulling it lets a later start() create a new
	// one.
	super.shutdown(force);

	if(loadTimer != null) {
	    loadTimer.cancel();
	    loadTimer = null;
	}
    }

    /**
     * Start the thread pool.
     */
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
    public void waitForAll(boolean shutdown) throws InterruptedException {

	super.waitForAll(shutdown);

	// With shutdown false the load timer keeps running.
	if((shutdown == true)&&(loadTimer != null)) {
	    loadTimer.cancel();
	    loadTimer = null;
	}
    }

    /**
     * The main method of the <code>AdaptivePriorityThreadPool</code> class.
     *
     * @param args  Arguments are: -version.
     */
    public static void main(String[] args) {

	if((args.length == 1)&&(args[0].equalsIgnoreCase("-version"))) {

	    System.out.println(AdaptivePriorityThreadPool.class.getName() + " version \""
		+ AdaptivePriorityThreadPool.classVersion + "\"");

	} else {

	    System.out.println("Usage: java " +
				AdaptivePriorityThreadPool.class.getName() + " -version");
	}
    }
}

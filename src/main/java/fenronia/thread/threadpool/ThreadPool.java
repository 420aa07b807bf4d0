package fenronia.thread.threadpool;

import java.util.Vector;

import javax.swing.event.EventListenerList;

import fenronia.thread.BusyFlag;
import fenronia.thread.CondVar;

/**
 * Maintains a pool of worker threads that wait on a queue of <code>Runnable</code> requests.  When a request
 * is added to the queue, a worker is notified and runs the <code>Runnable</code> in its own thread.
 * Once all of the requests are complete, the worker threads will wait for a new request.  The
 * <code>shutdown</code> method can be used to gracefully terminate all of the pool threads.
 * <p>
 * Request completion can be monitored by invoking <code>addRequestAndWait</code> instead of
 * <code>addRequest</code>.  <code>addRequestAndWait</code> causes the request to be added and then the 
 * calling thread to wait on a lock associated with the request.  Once the <code>Runnable</code> for 
 * the request has been completed, the lock is notified and the caller can proceed.
 * <p>
 * Request event listeners can be added to be notified whenever a request starts or finishes.
 * The <code>addRequestListener</code> method is used for this purpose.
 *
 * @version 7.0.2
 */
public class ThreadPool {

	/** Class version number. */
	public static final String classVersion = "7.0.2";

	/** Busy flag for synchronization. */
	protected BusyFlag busy = new BusyFlag();
	/** Number of outstanding requests. */
	protected int numRequests;
	/** Number of worker threads in this thread pool. */
	protected int numWorkers;
	/** <code>ThreadPool</code> started? */
	protected boolean started;
	/** <code>ThreadPool</code> terminated? */
	protected boolean terminated;
	/** List of worker threads. */
	Vector poolThreads;
	/** Request condition variable. */
	protected CondVar available;
	/** Empty condition variable. */
	protected CondVar empty;
	/** Listener list. */
	protected EventListenerList listeners;
	/** Request queue. */
	protected Vector requests;

	static Class requestListenerClass;
	static Class workerListenerClass;
	static Class threadPoolClass;

/**
* Creates a new thread pool.  The worker threads are created by <code>start</code>.
* The busy flag stays held by the creating thread until <code>start</code> is called.
*
* @param numWorkers	The number of worker threads to use in the pool
*/
public ThreadPool(int numWorkers) {

	// Held from here until start frees it; the constructor never releases the flag itself.
	busy.getBusyFlag();
	this.numWorkers = numWorkers;
	// Both condition variables share the busy flag, so waiting on either happens with the flag
	// held.
	available = new CondVar(busy);
	empty = new CondVar(busy);
	listeners = new EventListenerList();
	requests = new Vector();
	poolThreads = new Vector();
}

/**
* Protected method to add a request to the queue
*
* @param work	<code>Runnable</code> to be called when a worker is available
*		to process this request.
*
* @param lock	If non-null, this value is "notify()"'d when the request completes.
*/
protected void add(Runnable work, Object lock) {
	try {
		busy.getBusyFlag();
		// Set by waitForAll(true); rejects further work until start runs again.
		if (terminated) {
			throw new IllegalStateException("Thread pool has shut down"); 
		}
		// numRequests counts queued plus running requests, so it rises with each enqueue and falls
		// only after a request has finished.
		requests.addElement(new ThreadPoolRequest(work, lock));
		numRequests++;
		// Wakes one idle worker; one signal per request is enough.
		available.cvSignal();
	} finally {
		busy.freeBusyFlag();
	}
}

/**
* Add a request to the queue and return immediately.
*
* @param work	<code>Runnable</code> to be called when a worker is available
*		to process this request.
*/
public void addRequest(Runnable work) {
	add(work, null);
}

/**
* Adds a request to the queue and waits until it has been completed
*
* @param work	<code>Runnable</code> to be called when a worker is available
*		to process this request.
*/
public void addRequestAndWait(Runnable work) throws InterruptedException {

	/*
	*	Create a new (temporary) lock for this request, and add it
	*	to the queue.  We then wait on the lock until the request
	*	finishes.
	*/
	Object lock = new Object();
	// The monitor is taken before queuing, and the worker notifies only while holding it, so the
	// notify cannot fire before this thread is in wait.
	synchronized(lock) {
		add(work, lock);
		// An interrupt ends the wait, but the request stays queued or running.
		lock.wait();
	}
}

/**
* Adds a <code>RequestListener</code> to the collection of request listeners.
*/
public void addRequestListener(RequestListener listener) {
	// The cached Class object is the key in the listener list; add, remove and fire must all use
	// the same key.
	listeners.add((requestListenerClass == null) ? (requestListenerClass = classForName("fenronia.thread.threadpool.RequestListener")) : requestListenerClass, listener);
}

/**
* Adds a <code>WorkerListener</code> to the collection of worker listeners.
*/
public void addWorkerListener(WorkerListener listener) {
	listeners.add((workerListenerClass == null) ? (workerListenerClass = classForName("fenronia.thread.threadpool.WorkerListener")) : workerListenerClass, listener);
}

/**
* Dequeue next request to execute...
*
* @return		The next <code>ThreadPoolRequest</code>.  Throws
*				<code>ArrayIndexOutOfBoundsException</code> if the queue is empty.
*/
protected ThreadPoolRequest getNextRequest() {
	try {
		// Must be called with the busy flag held. An empty queue throws
		// ArrayIndexOutOfBoundsException, which the worker reads as "no work".
		ThreadPoolRequest request = (ThreadPoolRequest)requests.elementAt(0);
		requests.removeElementAt(0);
		return request;
	} catch (ClassCastException cce) {
		throw new InternalError("Expected a ThreadPoolRequest");
	}
}

/**
* Returns the current number of requests outstanding
*
* @return		The number of requests outstanding
*/
public final int getNumRequests() {
	// Read without the busy flag. The count includes requests that are still running.
	return numRequests;
}

/**
* Returns the number of worker threads in this thread pool.
*
* @return		Number of workers
*/
public final int getNumThreads() {
	// Nothing is ever removed from poolThreads, so this counts every worker each start call
	// created, including ones that have ended.
	return poolThreads.size();
}

/**
* This method is called by <code>ThreadPoolThread</code> when a request is
* started and finished.
* It will notify any registered <code>RequestListener</code>s that the
* request has started/finished.
*
* @param type		Type of event that occurred (1 = start, otherwise finish).
* @param task		Task associated with this event.
*/
protected void fireRequestEvent(int type, Runnable task) {
	RequestEvent event = null;
	Object[] items = listeners.getListenerList();

	/*
	*	Process event listener list in reverse order.
	*/
	for(int x = items.length-2; x >= 0; x-=2) {
		if (items[x] == ((requestListenerClass == null) ? (requestListenerClass = classForName("fenronia.thread.threadpool.RequestListener")) : requestListenerClass)) {
			// One event is built lazily and shared by every matching listener.
			if (event == null) {
				event = new RequestEvent(type, task);
			}
			// Any type other than 1 is reported as completion; the worker passes 2.
			if (type == 1) {
				((RequestListener)items[x+1]).requestStarted(event);
			} else {
				((RequestListener)items[x+1]).requestCompleted(event);
			}
		}
	}
}

/**
* This method is called by <code>ThreadPoolThread</code> when a worker thread
* is started and terminated.
* It will notify any registered <code>WorkerListener</code>s that the
* worker has started/terminated.
*
* @param event		<code>WorkerEvent</code> containing the state of the worker.
*/
protected void fireWorkerEvent(WorkerEvent event) {
	Object[] items = listeners.getListenerList();

	/*
	*	Process event listener list in reverse order.
	*/
	for(int x = items.length-2; x >= 0; x-=2) {
		if (items[x] == ((workerListenerClass == null) ? (workerListenerClass = classForName("fenronia.thread.threadpool.WorkerListener")) : workerListenerClass)) {
			// Compared by identity, so only the shared WORKER_STARTED instance counts as a start.
			if (event == WorkerEvent.WORKER_STARTED) {
				((WorkerListener)items[x+1]).workerStarted(event);
			} else {
				((WorkerListener)items[x+1]).workerTerminated(event);
			}
		}
	}
}

/**
* Removes a request listener from the list.
*
* @param l		Request listener to remove.
*/
public void removeRequestListener(RequestListener l) {
	listeners.remove((requestListenerClass == null) ? (requestListenerClass = classForName("fenronia.thread.threadpool.RequestListener")) : requestListenerClass, l);
}

/**
* Removes a worker listener from the list.
*
* @param l		Worker listener to remove.
*/
public void removeWorkerListener(WorkerListener l) {
	listeners.remove((workerListenerClass == null) ? (workerListenerClass = classForName("fenronia.thread.threadpool.WorkerListener")) : workerListenerClass, l);
}

/**
* Causes Pool threads to terminate.
*
* @param interrupt	If true, threads blocked on CV will receive
*		an InterruptedException.  If false, threads blocked on CV will NOT receive
*		an InterruptedException; they are woken by a broadcast and stop once
*		they find no further work to run.
*/
synchronized public void shutdown(boolean interrupt) {
	if (started) {
		busy.getBusyFlag();
		try {
			for(int x = 0; x < poolThreads.size(); x++) {
				ThreadPoolThread worker = (ThreadPoolThread)poolThreads.elementAt(x);
				// Idle workers exit on their next check. A busy worker finishes its current task
				// and then takes no more, so queued requests are left unrun.
				worker.shouldRun = false;
				if (interrupt) {
					// Workers blocked in cvWait leave through the InterruptedException path.
					worker.interrupt(); 
				}
			}
			// Wakes every waiting worker so each one sees shouldRun is false.
			available.cvBroadcast();
		} finally {
			busy.freeBusyFlag();
			started = false;
		}
	}
}

/**
* Creates worker threads.
*/
synchronized public void start() {
	if (!started) {
		// Clears the flag set by waitForAll(true) so add accepts work again.
		terminated = false;
		started = true;
		for(int x = 0; x < numWorkers; x++) {
			// The pool is passed as both owner and parent. Worker ids run from 0 to numWorkers-1.
			ThreadPoolThread worker = new ThreadPoolThread(this, this, x);
			poolThreads.addElement(worker);
			worker.start();
		}
		// Releases the flag the constructor took.
		busy.freeBusyFlag();
	}
}

/**
* Blocks the calling thread until all pending requests have been completed.
*
* @throws	InterruptedException	If the Calling thread was interrupted.
*/
public void waitForAll() throws InterruptedException {
	waitForAll(false);
}

/**
* Blocks the calling thread until all pending requests have been completed and
* then terminates the ThreadPool threads.
*
* @param terminate	If True, terminates the ThreadPool threads.
*
* @throws	InterruptedException	If the Calling thread was interrupted.
*/
public void waitForAll(boolean terminate) throws InterruptedException {
	try {
		busy.getBusyFlag();
		if (started) {
			// The empty condition is signalled after each request completes; zero means every
			// added request has finished.
			while(numRequests != 0) {
				empty.cvWait();
			}
		} else {
			// Before start nothing is dequeued, so the loop ends once no request is in progress
			// and only queued ones remain.
			while(numRequests != requests.size()) {
				empty.cvWait();
			}
		}
		if (terminate) {
			for(int x = 0; x < poolThreads.size(); x++) {
				ThreadPoolThread worker = (ThreadPoolThread)poolThreads.elementAt(x);
				worker.shouldRun = false;
			}
			available.cvBroadcast();
			// Later add calls throw IllegalStateException.
			terminated = true;
			started = false;
		}
	} finally {
		busy.freeBusyFlag();
	}
}

public static void main(String args[]) {
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
	System.out.println(((threadPoolClass == null) ? (threadPoolClass = classForName("fenronia.thread.threadpool.ThreadPool")) : threadPoolClass).getName() + " version \"" + classVersion + "\"");
    } else {
	System.out.println("Usage: java " + ((threadPoolClass == null) ? (threadPoolClass = classForName("fenronia.thread.threadpool.ThreadPool")) : threadPoolClass).getName() + " -version");
    }
}

static Class classForName(String paramString) {
	try {
		// Turns the checked exception into an Error so callers need no throws clause.
		return Class.forName(paramString);
	} catch(java.lang.ClassNotFoundException ex) {
		throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
}

static class ThreadPoolThread extends Thread {

	/*
	*	Parent (owner) ThreadPool
	*/
	protected ThreadPool parent;	

	/**
	* If True, this Thread will run until interrupted or shouldRun is False.
	*/
	public volatile boolean shouldRun;

	/**
	* Create (but do not start) a worker thread.  To start a worker Thread:
	* <br><code>
	* ThreadPoolThread worker = new ThreadPoolThread(owner, parent, 1234);<br>
	* <br>worker.start();</code>
	*
	* @param	owner	Owner <code>ThreadPool</code> for this worker.
	* @param	parent	Parent <code>ThreadPool</code> for this worker.
	* @param	poolID	The ID of this worker with parent ThreadPool.
	*/
	ThreadPoolThread(final ThreadPool owner, final ThreadPool parent, int poolID) {
		super("ThreadPoolThread " + poolID);
		this.owner = owner;
		shouldRun = true;
		this.parent = parent;
	}

	public void run() {

		ThreadPoolRequest request = null;
		owner.fireWorkerEvent(WorkerEvent.WORKER_STARTED);

		do {

			try {
				parent.busy.getBusyFlag();
				// The loop runs under the busy flag; cvWait gives it up while idle.
				while ((request == null) && shouldRun) {
					try {
						request = parent.getNextRequest();
					} catch(ArrayIndexOutOfBoundsException aioobe) {
						request = null;
					} catch(ClassCastException cce) {
						throw new InternalError("Unexpected ClassCastException: " + cce);
					}
					if (request == null) {
						try {
							parent.available.cvWait();
						} catch(java.lang.InterruptedException interruptedException) {
							/*
							*	Somebody else interrupted this thread!
							*/
							owner.fireWorkerEvent(WorkerEvent.WORKER_TERMINATED);
							// The finally block still frees the busy flag.
							return;
						}
					}
				}
			} finally {
				parent.busy.freeBusyFlag();
			}
			// A null request here means shouldRun turned false.
			if (request == null) {

				/*
				*	We were told to shutdown!  Send a notify to the
				*	next guy in line so that the "terminate" events
				*	can be "daisy chained" all the way down...
				*/
				try {
					parent.busy.getBusyFlag();
					// Passes the wake-up on to another worker while work is still pending.
					if (owner.numRequests > 0) {
						parent.available.cvSignal();
					}
				} finally {
					parent.busy.freeBusyFlag();
				}
				owner.fireWorkerEvent(WorkerEvent.WORKER_TERMINATED);
				return;
			}

			// Listeners run on this worker thread without the busy flag.
			try {
				owner.fireRequestEvent(1, request.task);
				request.task.run();
			} catch (RuntimeException e) {
				// Reported as an uncaught exception would be, but the worker stays in the pool and the
				// request still counts as finished below.
				getUncaughtExceptionHandler().uncaughtException(this, e);
			}

			/*
			*	Task finished, now notify everybody
			*/
			owner.fireRequestEvent(2, request.task);
			try {
				parent.busy.getBusyFlag();
				// The decrement comes after the completed event, so waitForAll returns only after
				// listeners have heard of the completion.
				owner.numRequests--;
				parent.empty.cvBroadcast();
			} finally {
				parent.busy.freeBusyFlag();
			}

			if (request.lock != null) {
				synchronized(request.lock) {
					// Releases a caller waiting in addRequestAndWait.
					request.lock.notify();
				}
			}
			// Cleared so the next pass fetches a new request.
			request = null;
		} while (shouldRun);
	}

	private final ThreadPool owner;

}

}

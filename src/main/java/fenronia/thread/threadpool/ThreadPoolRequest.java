package fenronia.thread.threadpool;

/**
*	Container class for ThreadPool requests.
*	Not intended for use outside of this package.
*
*	@version	2.0a
*/
public class ThreadPoolRequest {
	public static final String classVersion = "2.0a";
/**
 * Null when nobody waits for completion. The worker reads this field and task directly.
 */
protected Object lock;
protected Runnable task;

static Class threadPoolRequestClass;

/**
* Create a new <code>ThreadPoolRequest</code> with the specified
* task and lock.
*
* @param task	Task to be run.
* @param lock	Lock to notify when the task has completed.
*/
ThreadPoolRequest(Runnable task, Object lock) {
	this.task = task;
	this.lock = lock;
}

/**
* Returns the lock notified when this request completes.
*
* @return Lock for this request.
*/
final public Object getLock() {
	return lock;
}

/**
* Returns the task associated with this request.
*
* @return Task.
*/
final public Runnable getTask() {
	return task;
}

public static void main(String args[]) {
    if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
	System.out.println(((threadPoolRequestClass == null) ? (threadPoolRequestClass = classForName("fenronia.thread.threadpool.ThreadPoolRequest")) : threadPoolRequestClass).getName() + " version \"" + classVersion + "\"");
    } else {
	System.out.println("Usage: java " + ((threadPoolRequestClass == null) ? (threadPoolRequestClass = classForName("fenronia.thread.threadpool.ThreadPoolRequest")) : threadPoolRequestClass).getName() + " -version");
    }
}

static Class classForName(String paramString) {
	try {
		return Class.forName(paramString);
	} catch(java.lang.ClassNotFoundException ex) {
		throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
}

}

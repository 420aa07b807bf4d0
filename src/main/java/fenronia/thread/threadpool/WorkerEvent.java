package fenronia.thread.threadpool;

/**
*	Describes a <code>WorkerListener</code> event.
 *
 *	@see	WorkerListener
 *	@see	ThreadPool
 *	@see	RequestEvent
 *	@see	RequestListener
 *
 *	@version	5.5
*/
public class WorkerEvent {
	public static final String classVersion = "5.5";

	/**
	 * The constructor is private, so these two shared instances are the only ones. Listeners
	 * receive them instead of a per-worker event.
	 */
	public static final WorkerEvent WORKER_STARTED = new WorkerEvent(1);
	public static final WorkerEvent WORKER_TERMINATED = new WorkerEvent(2);

	private WorkerEvent(int state) {
		this.state = state;
	}

	/** Worker state. */
	protected int state;

static Class workerEventClass;

/**
* Compares two <code>WorkerEvent</code>s.  Two <code>WorkerEvent</code>s
* will compare as equal if and only if they both refer to the same
* worker state.
*
* @param other		<code>Object</code> to compare this <code>Object</code>
*					against.
*
* @return True if both objects are equal, False otherwise.
*/
public boolean equals(Object other) {
	// The instanceof test already fails on null.
	if (other == null || !(other instanceof WorkerEvent)) {
		return false;
	}
	WorkerEvent we = (WorkerEvent)other;
	// Equality depends on state alone.
	return (we.state == state);
}

/**
* Get current state for this <code>WorkerEvent</code>.
*
* @return Worker state.
*/
public int getState() {
	return state;
}

/**
* Returns a hashcode for this object.
* <p>See java.lang.Object.hashCode for details.
*
* @return a hashcode for this object.
*/
public int hashCode() {
	return super.hashCode();
}

/**
* Returns a <code>String</code> representation of this object.
*
* @return A <code>String</code> describing the state of this object.
*/
public String toString() {
	// Every state except WORKER_STARTED's is shown as terminated.
	return "state=" + ((state == WORKER_STARTED.state) ? "started" : "terminated");
}

 public static void main(String args[]) {
     if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
	 System.out.println(((workerEventClass == null) ? (workerEventClass = classForName("fenronia.thread.threadpool.WorkerEvent")) : workerEventClass).getName() + " version \"" + classVersion + "\"");
     } else {
	 System.out.println("Usage: java " + ((workerEventClass == null) ? (workerEventClass = classForName("fenronia.thread.threadpool.WorkerEvent")) : workerEventClass).getName() + " -version");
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

package fenronia.thread.threadpool;

/**
 * This class is used to signal the start and completion of a task handled
 * by a thread pool.
 */
public class RequestEvent {

    /** The class version. */
    public static final String classVersion = "5.5";

    /** The request was started. */
    public static final int REQUEST_STARTED = 1;

    /** The request was completed. */
    public static final int REQUEST_COMPLETED = 2;

    /** The state of the request. */
    protected int state;

    /** The request this event is about. */
    protected Runnable request;

    /**
     * Creates a <code>RequestEvent</code> for the given state and request.
     */
    public RequestEvent(int state, Runnable request) {

	// state is not checked against REQUEST_STARTED or REQUEST_COMPLETED.
	this.state = state;
	this.request = request;
    }

    /**
     * Compare this request event with another request event.
     *
     * @param other The request event to compare against.
     *
     * @return <code>true</code> if the class and request values are
     * equal. <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object other) {

	if(other instanceof RequestEvent) {

	    RequestEvent ev = (RequestEvent)other;

	    // Two events are equal when their states match and their requests are both null or equal
	    // by request.equals.
	    if(ev.state != state) {

		return(false);

	    } else if((ev.request != null)&&(this.request == null)) {

		return(false);

	    } else if(ev.request == null) {

		return(this.request == null);
	    }

	    return(ev.request.equals(this.request));
        }

	return(false);
    }

    /**
     * Get the state of the request.
     *
     * @return The state of the request.
     */
    public int getState() {

	return(state);
    }

    /**
     * Get the hash code for a request event.
     *
     * @return The hashcode for the <code>RequestEvent</code>.
     */
    @Override
    public int hashCode() {

	// Uses only state, which stays consistent with equals since equal events always share a state.
	// Events for different requests with the same state share a hash.
	return(state);
    }

   /**
     * Get the request that this event is associated with.
     *
     * @return The request for the event.
     */
    public Runnable getRequest() {

        return(request);
    }

    /**
     * Converts this object into a string representation.
     *
     * @return This request event as a string.
     */
    @Override
    public String toString() {

	// Any state other than REQUEST_STARTED prints as "completed".
	return("state=" + ((state == REQUEST_STARTED) ?  "started" : "completed")
		+ ", request=" + request);
    }

    /**
     * The main method of the <code>RequestEvent</code> class.
     *
     * @param args  Arguments are: -version.
     */
    public static void main(String[] args) {

	if((args.length == 1)&&(args[0].equalsIgnoreCase("-version"))) {

	    System.out.println(RequestEvent.class.getName() + " version \""
		+ RequestEvent.classVersion + "\"");

	} else {

	    System.out.println("Usage: java " +
				RequestEvent.class.getName() + " -version");
	}
    }
}

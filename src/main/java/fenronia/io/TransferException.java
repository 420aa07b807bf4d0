/*
 * Checked exception holding a message, an optional wrapped throwable and a flag telling callers
 * whether the failure is unrecoverable. The wrapped throwable is kept in its own field rather than
 * given to the superclass, so each printStackTrace override prints it after this exception's own
 * trace.
 */
package fenronia.io;

import java.io.PrintStream;
import java.io.PrintWriter;

public class TransferException extends Exception {

    public static final String classVersion = "6.1";

	public static final long serialVersionUID = 4997948737958838593L;

	protected Throwable previousException;
	protected boolean unrecoverable;

	public TransferException(String message) {
		this(message, false);
	}

	public TransferException(String message, boolean unrecoverable) {
		super(message);
		this.previousException = null;
		this.unrecoverable = unrecoverable;
	}

	public TransferException(Throwable pe) {
		this(pe, false);
	}

	public TransferException(Throwable pe, boolean unrecoverable) {
		// The message is copied from pe, so a null pe throws NullPointerException here.
		super(pe.getMessage());
		this.previousException = pe;
		this.unrecoverable = unrecoverable;
	}

	public Throwable getPreviousException() {
		return previousException;
	}

	public boolean isUnrecoverable() {
		return unrecoverable;
	}

	public void printStackTrace() {
		super.printStackTrace();

		if (previousException != null) {
			previousException.printStackTrace();
		}
	}

	public void printStackTrace(PrintStream out) {
		super.printStackTrace(out);

		if (previousException != null) {
			previousException.printStackTrace(out);
		}
	}

	public void printStackTrace(PrintWriter out) {
		super.printStackTrace(out);

		if (previousException != null) {
			previousException.printStackTrace(out);
		}
	}

	/**
	 * Prints the class version for -version in any case, usage otherwise.
	 */
	public static void main (String args[]) {

		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
			System.out.println(fenronia.io.TransferException.class.getName() +" version \""+fenronia.io.TransferException.classVersion+"\"");
		}
		else {

			System.out.println("Usage: java " +fenronia.io.TransferException.class.getName() + " -version");
		}
	}
}

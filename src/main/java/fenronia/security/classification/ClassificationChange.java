/*
 * Represents one add-or-remove step on a Classification, validated at construction. ADD accepts
 * only a single Marking or an AndMarkings, and REMOVE also accepts a MarkingType. apply performs
 * the step, expanding an AndMarkings into one add per member marking. The text methods render the
 * step either as a command ("add X") or as an event sentence ("X was added"). equals and hashCode
 * both use the type and the markings.
 */
package fenronia.security.classification;

import java.io.Serializable;
import java.util.Iterator;

/**
 * <p>
 * A single change to a <code>Classification</code>: either adding or
 * removing the given <code>Markings</code>.
 * </p>
 **/

public class ClassificationChange
implements Serializable {

	public static final String classVersion = "7.0";
	public static final long serialVersionUID = 1L;

	/**
	 * The only two values the constructor accepts; any other int is rejected with
	 * IllegalArgumentException.
	 */
	public static final int REMOVE = 0;
	public static final int ADD = 1;

	private int type;
	private Markings markings;

	/**
	 * <p>Creates a new <code>ClassificationChange</code>.
	 * </p>
	 *
	 * @param type Either <code>ADD</code> or <code>REMOVE</code>.
	 * @param markings The <code>Markings</code> to be added or removed.
	 */
	public ClassificationChange(int type,Markings markings)
		throws IllegalArgumentException {
		this.type = type;
		this.markings = markings;
		// The fields are assigned before validation. A null markings fails every instanceof test,
		// so building the error message then throws NullPointerException instead of
		// IllegalArgumentException.
		if (this.type == ClassificationChange.ADD) {
			if (markings instanceof Marking || markings instanceof AndMarkings) {
				// This is as it should be ...
			}
			else {
				String message = new StringBuffer()
					.append("ClassificationChange: Invalid type for ADD: ")
					.append(markings.getClass().getName())
					.toString();
				throw new IllegalArgumentException(message);
			}
		}
		else if (this.type == ClassificationChange.REMOVE) {
			if (markings instanceof Marking || markings instanceof AndMarkings
				|| markings instanceof MarkingType) {
				// This is as it should be ...
			}
			else {
				String message = new StringBuffer()
					.append("ClassificationChange: Invalid type for REMOVE: ")
					.append(markings.getClass().getName())
					.toString();
				throw new IllegalArgumentException(message);
			}
		}
		else {
			String message = new StringBuffer()
				.append("ClassificationChange: Invalid change type: ")
				.append(type)
				.toString();
			throw new IllegalArgumentException(message);
		}
	}

	public StringBuffer appendCommandText(StringBuffer buffer) {
		// Appends "remove " or "add " and then the markings text, returning the same buffer so
		// calls can be chained. Any other type value raises InternalError.
		if (type == ClassificationChange.REMOVE) {
			buffer.append("remove ");
		}
		else if (type == ClassificationChange.ADD) {
			buffer.append("add ");
		}
		else {
			throw new InternalError(new StringBuffer()
				.append("Invalid change type: ")
				.append(type)
				.toString());
		}
		buffer.append(markings.toString());
		return buffer;
	}

	public StringBuffer appendEventText(StringBuffer buffer) {
		String text = markings.toString();
		buffer.append(text);
		// Picks the verb from the markings text: "X(s)" gives "X(s) were removed", while "X" gives
		// "X was added".
		buffer.append(text.endsWith("(s)") ? " were " : " was ");
		if (type == ClassificationChange.REMOVE) {
			buffer.append("removed");
		}
		else if (type == ClassificationChange.ADD) {
			buffer.append("added");
		}
		else {
			throw new InternalError(new StringBuffer()
				.append("Invalid change type: ")
				.append(type)
				.toString());
		}
		return buffer;
	}

	public void apply(Classification classification) {
		if (type == ClassificationChange.REMOVE) {
			// REMOVE hands the markings, of any of the three accepted kinds, to the classification
			// unchanged.
			classification.remove(markings);
		}
		else if (type == ClassificationChange.ADD) {
			// The constructor rejects MarkingType for ADD, so these two branches cover every ADD
			// it allows.
			if (markings instanceof Marking) {
				classification.add((Marking)markings);
			}
			else if (markings instanceof AndMarkings) {
				AndMarkings andmarkings = (AndMarkings)markings;
				for (Iterator it = andmarkings.iterator();it.hasNext();) {
					// Each member is cast to Marking, so an AndMarkings that yields any other
					// element throws ClassCastException.
					classification.add((Marking)it.next());
				}
			}
		}
		else {
			throw new InternalError(new StringBuffer()
				.append("Invalid change type: ")
				.append(type)
				.toString());
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof ClassificationChange) {
			ClassificationChange other = (ClassificationChange)obj;
			return type == other.type && markings.equals(other.markings);
		}
		else {
			return false;
		}
	}

	public String getCommandText() {
		return (appendCommandText(new StringBuffer())).toString();
	}

	public String getEventText() {
		return (appendEventText(new StringBuffer())).toString();
	}

	public int getType() {
		return type;
	}

	public Markings getMarkings() {
		return markings;
	}

	@Override
	public int hashCode() {
		// type is 0 or 1, so REMOVE and ADD of the same markings hash one apart.
		return markings.hashCode()+type;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("ClassificationChange[");
		if (type == ClassificationChange.ADD) {
			result.append("ADD,");
		}
		else if (type == ClassificationChange.REMOVE) {
			result.append("REMOVE,");
		}
		else {
			throw new InternalError(new StringBuffer()
				.append("Invalid change type: ")
				.append(type)
				.toString());
		}
		result.append(markings.toString());
		result.append("]");
		return result.toString();
	}

	/**
	 * Prints the class name and classVersion for "-version"; otherwise it prints usage.
	 */
	public static void main(String args[]) {
		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(new StringBuffer().append(ClassificationChange.class.getName()).append(" version \"").append(classVersion).append("\"").toString());
		}
		else {
			System.out.println(new StringBuffer().append("Usage: java ").append(ClassificationChange.class.getName()).append(" -version").toString());
		}
	}

}

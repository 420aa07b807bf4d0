/*
 * Event sent by a ClassificationModel that may carry a classification. If none was set, it fetches
 * one from the source on first request and caches it. clear drops the cached value so the next
 * getClassification reads the source again.
 */
package fenronia.security.classification;

import java.util.EventObject;

public class ClassificationEvent
extends EventObject {

	public static final String classVersion = "4.0";
	public static final long serialVersionUID = 3777259919250525018L;

	protected Classification			classification;
	protected ClassificationModel	source = null;

	/******************************************************************************
	// Constructors
	/******************************************************************************/

	public ClassificationEvent(ClassificationModel source) {
		// EventObject throws IllegalArgumentException for a null source, so source is non-null
		// once construction succeeds.
		super(source);
		this.source = source;
	}

	public ClassificationEvent(ClassificationModel source,Classification classification) {
		super(source);
		this.source = source;
		this.classification = classification;
	}

	void clear() {
		classification = null;
	}

	public Classification getClassification() {
		// Loads lazily and caches, so repeated calls return the same object until clear or
		// setClassification replaces it.
		if (classification == null && source != null) {
			classification = source.getClassification();
		}
		return classification;
	}

	public void setClassification(Classification classification) {
		this.classification = classification;
	}

	public static void main(String args[]) {
		if( (args.length == 1) && (args[0].equalsIgnoreCase("-version")) ) {
			System.out.println( ClassificationEvent.class.getName() + " version \"" + classVersion + "\"");
		} else {
			// Only "-version" is handled; everything else prints this line.
			System.out.println( "Usage: java " + ClassificationEvent.class.getName() + " { -version | -test }");
		}
	}
}

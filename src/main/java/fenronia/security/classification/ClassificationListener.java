/*
 * Receives each ClassificationEvent through classificationChanged; the handling is left to
 * implementations.
 */
package fenronia.security.classification;

import java.util.EventListener;

public interface ClassificationListener
extends EventListener {

	public static final String classVersion = "2.2.1";

	public void classificationChanged(ClassificationEvent event);

}

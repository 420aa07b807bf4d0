/*
 * Implemented by objects that can report their own Classification.
 */
package fenronia.security.classification;

public interface Classifiable {

	public static final String classVersion = "2.2.1";

	public Classification getClassification();

}

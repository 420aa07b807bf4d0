/*
 * A classifiable, serializable classification that reports its changes to registered listeners;
 * CompositeClassification listens on its children this way.
 */
package fenronia.security.classification;

import java.io.Serializable;

public interface ClassificationModel extends Classifiable, Serializable {
    public static final String classVersion = "2.2.1";
    public static final long serialVersionUID = -6406048357608972456L;

    void addClassificationListener(ClassificationListener classificationListener);

    void removeClassificationListener(ClassificationListener classificationListener);
}

package fenronia.security.classification;

/**
 * Strategy interface for turning classification strings into Classification objects.
 */
public interface ClassificationParser {
    /**
     * Parses a classification string into a Classification.
     *
     * @return classification
     * @throws InvalidClassificationException if the string cannot be parsed
     */
    public Classification parse(Classification classification, String classificationString, Classifiable classifiable, MarkingLoader markingLoader, ParseOptions parseOptions) throws InvalidClassificationException;
}

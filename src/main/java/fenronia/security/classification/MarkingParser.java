package fenronia.security.classification;

/**
 * MarkingParser is responsible for converting a String into a Markings collection.
 *
 * @see MarkingLoader
 */
public interface MarkingParser {

  /** Attempts to parse the given text into a set of Markings. */
  public Markings parse(
      String text,
      Classifiable cable,
      MarkingLoader ml,
      ParseOptions po)
      throws InvalidClassificationException;
}

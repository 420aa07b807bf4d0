package fenronia.security.classification;

/**
 * A US Classification marking is used to represent a US security marking.
 */
public class USClassificationMarking extends ClassificationMarking
                                     implements Comparable {
  /**
   * The class version of {@link USClassificationMarking}.
   */
  public static final String classVersion = "7.0.4";

  public final static long serialVersionUID = 6461134275629207292L;

  /**
   * Static fields initialize in textual order, so TYPE is set before the four constants below are
   * loaded, and the constructor passes it to super.
   */
  public static final MarkingType TYPE = MarkingType.defineMarkingType(USClassificationMarking.class);

  /**
   * US classification marking corresponding to {@link ClassificationLevel#UNCLASSIFIED}.
   */
  public final static USClassificationMarking UNCLASSIFIED =
       (USClassificationMarking) MarkingLoader.getInstance().loadMarking(
                     "unclassified");

  /**
   * US classification marking corresponding to {@link ClassificationLevel#CONFIDENTIAL}.
   */
  public final static USClassificationMarking CONFIDENTIAL =
       (USClassificationMarking) MarkingLoader.getInstance().loadMarking(
                     "confidential");

  /**
   * US classification marking corresponding to {@link ClassificationLevel#SECRET}.
   */
  public final static USClassificationMarking SECRET =
       (USClassificationMarking) MarkingLoader.getInstance().loadMarking(
                     "secret");

  /**
   * US classification marking corresponding to {@link ClassificationLevel#TOP_SECRET}.
   */
  public final static USClassificationMarking TOP_SECRET =
       (USClassificationMarking) MarkingLoader.getInstance().loadMarking(
                     "top-secret");

  /** Synonym for {@link #UNCLASSIFIED UNCLASSIFIED}. */
  public final static USClassificationMarking U = UNCLASSIFIED;

  /** Synonym for {@link #CONFIDENTIAL CONFIDENTIAL}. */
  public final static USClassificationMarking C = CONFIDENTIAL;

  /** Synonym for {@link #SECRET SECRET}. */
  public final static USClassificationMarking S = SECRET;

  /** Synonym for {@link #TOP_SECRET TOP_SECRET}. */
  public final static USClassificationMarking TS = TOP_SECRET;

  private static MarkingParser parser = new USClassificationMarking.Parser();

  /**
   * Constructs a USClassificationMarking.
   *
   * @param classificationLevel  the classificationLevel being marked.
   * @throws IllegalArgumentException if the level is
   *         {@link ClassificationLevel#RESTRICTED}.
   * @see #CONFIDENTIAL CONFIDENTIAL.
   * @see #SECRET SECRET.
   * @see #TOP_SECRET TOP_SECRET.
   * @see #UNCLASSIFIED UNCLASSIFIED.
   * @see #valueOf Classification valueOf()
   */
  protected USClassificationMarking(ClassificationLevel classificationLevel) throws IllegalArgumentException {
    // The super call must come first, so a null level throws before the RESTRICTED check. The
    // title and portion marking are taken from the level.
    super(TYPE, classificationLevel,
          classificationLevel.getTitle(),
          classificationLevel.getPortionMarking());
    // RESTRICTED is rejected here, while valueOf() maps it to CONFIDENTIAL instead.
    if (classificationLevel.equals(ClassificationLevel.RESTRICTED))
      throw new IllegalArgumentException(
                     "The RESTRICTED classification level may not be used with " +
                           "U.S. classification markings!");
  }

  /**
   * Constructs a USClassificationMarking from the name of a classification level.
   */
  protected USClassificationMarking(String classificationLevel) throws IllegalArgumentException {
    this (ClassificationLevel.valueOf(classificationLevel));
  }

  /*
   * Javadoc inherited from interface Comparable.
   */
  public int compareTo(Object otherObject) {
    USClassificationMarking otherUSMarking =
                                (USClassificationMarking) otherObject;
    // Ordering and equality use the level alone, not the title or portion marking; ordering
    // follows ClassificationLevel.compareTo.
    return level.compareTo(otherUSMarking.level);
  }

  /*
   * Javadoc inherited from interface Object.
   */
  public boolean equals(Object otherObject) {
    if ((otherObject == null) || !(otherObject instanceof USClassificationMarking))
      return false;
    USClassificationMarking otherUSMarking =
                                (USClassificationMarking) otherObject;
    return level.equals(otherUSMarking.level);
  }

  /**
   * Returns the parser used by the USClassification marking.
   *
   * @see #setParser() setParser().
   * @see #parse(String)
   */
  public static MarkingParser getParser() {
    return parser;
  }

  /**
   * Parses a string representing a USClassificationMarking.
   * <p>
   * The parse options will be obtained by calling
   * {@link MarkingLoader#getDefaultParseOptions()}.
   * </p>
   *
   * @param usClassificationString  the string representing the USClassification to parse.
   * @return  a USClassificationMarking representing the parsed markings.
   * @throws InvalidClassificationException
   *         if classificationString does not represent a valid
   *         USClassificationMarking.
   * @see #parse(String,Classifiable,MarkingLoader,ParseOptions).
   */
  public static ClassificationMarking parse(String usClassificationString)
                                          throws InvalidClassificationException {
    return parse(usClassificationString, null, null, null);
  }

  /**
   * Parses a string representing a USClassificationMarking.
   * <p>
   * If no parse options are given, they will be obtained by calling
   * {@link MarkingLoader#getDefaultParseOptions()}.
   * </p>
   *
   * @param classificationString  the string representing the USClassificationMarking to parse.
   * @param docMarkings    the document markings.
   * @param loader         the marking loader to be used to load markings.
   * @param parseOptions   the parse options to be used when parsing markings.
   * @return  a USClassificationMarking representing the parsed markings.
   * @throws InvalidClassificationException
   *         if classificationString does not represent a valid
   *         USClassificationMarking.
   */
  public static ClassificationMarking parse(String classificationString,
                                            Classifiable docMarkings,
                                            MarkingLoader loader,
                                            ParseOptions parseOptions)
                                          throws InvalidClassificationException {
    return (ClassificationMarking) parser.parse(classificationString, docMarkings,
                                                loader, parseOptions);
  }

  /**
   * Sets the parser used when parsing {@link USClassificationMarking} strings.
   *
   * @param  parser  the parser to be used when parsing {@link USClassificationMarking} strings.
   * @see #getParser() getParser().
   */
  public static void setParser(MarkingParser parser) {
    USClassificationMarking.parser = parser;
  }

  /**
   * Returns the USClassificationMarking corresponding to a {@link ClassificationLevel}.
   *
   * @param classificationLevel  the classification level for which to return a marking.
   * @return  the corresponding USClassificationMarking.
   *          Restricted markings are returned as Confidential markings;
   * @see #CONFIDENTIAL CONFIDENTIAL.
   * @see #SECRET SECRET.
   * @see #TOP_SECRET TOP_SECRET.
   * @see #UNCLASSIFIED UNCLASSIFIED.
   */
  public static USClassificationMarking valueOf(ClassificationLevel classificationLevel) {
    // Returns the shared constants, so results compare with ==, and U, C, S and TS are the same
    // instances. Any other level raises InternalError.
    if (classificationLevel.equals(ClassificationLevel.UNCLASSIFIED))
      return UNCLASSIFIED;
    if (classificationLevel.equals(ClassificationLevel.CONFIDENTIAL) ||
        classificationLevel.equals(ClassificationLevel.RESTRICTED))
      return CONFIDENTIAL;
    if (classificationLevel.equals(ClassificationLevel.SECRET))
      return SECRET;
    if (classificationLevel.equals(ClassificationLevel.TOP_SECRET))
      return TOP_SECRET;
    throw new InternalError("USClassificationMarking.valueOf(): " +
                            "Unexpected level: " + classificationLevel);
  }

  /* ---------------------------------------------------------------------- */

  /**
   * Parses string representation of USClassificationMarkings.
   *
   * @see USClassificationMarking.parse().
   */
  public static class Parser extends AbstractMarkingParser {

    public Markings parse(String classificationString,
                          Classifiable docMarkings,
                          MarkingLoader loader,
                          ParseOptions parseOptions)
                          throws InvalidClassificationException {
      if (loader == null)
        loader = MarkingLoader.getInstance();
      Classification docClassification = null;
      // Without docMarkings, the lookup runs with a null classification.
      if (docMarkings != null)
        docClassification = docMarkings.getClassification();
      String origClassString = classificationString;

      // For example, "  secret " trims to "secret", so badSpacing is true. It contains lower case,
      // so badCase is true, and "SECRET" is looked up.
      classificationString = classificationString.trim();
      boolean badSpacing =
                    (classificationString.length() != origClassString.length());

      // Resolving both before and after upper-casing lets a synonym match in the written case or
      // in upper case. badCase is judged on the first result.
      classificationString = loader.resolveSynonym(classificationString);
      boolean badCase = containsLowerCase(classificationString);
      classificationString = classificationString.toUpperCase();
      classificationString = loader.resolveSynonym(classificationString);
      ClassificationMarking marking =
                    (ClassificationMarking) loader.getMarking(USClassificationMarking.TYPE,
                                                              classificationString,
                                                              docClassification);
      // Unknown input fails here, before the case and spacing rules apply. The message uses the
      // untrimmed original.
      if (marking == null)
        throw new UnknownMarkingException(origClassString);
      // Default options are fetched only after a marking is found.
      if (parseOptions == null)
        parseOptions = loader.getDefaultParseOptions();
      enforceMatchCase(origClassString, badCase, loader, parseOptions);
      enforceMatchSpacing(origClassString, badSpacing, loader, parseOptions);

      return marking;
    }

  } // class USClassificationMarking.Parser

  /* ---------------------------------------------------------------------- */

  //// COMMAND LINE INTERFACE ////

  public static void main(String args[]) {
    Class clz = USClassificationMarking.class;
    final String versionName = "-version";
    if ((args.length == 1) && args[0].equalsIgnoreCase(versionName))
      System.out.println(clz.getName() + " version \"" + classVersion + 
                         "\"");
    else
      System.out.println("Usage: java " + clz.getName() + " " + versionName);
  }

}

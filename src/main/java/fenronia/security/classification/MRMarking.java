/*
 * A declassification marking of kind "MR" holding one event string, by which alone it is ordered,
 * compared and hashed. An empty event is stored as "Unspecified", so the no-argument constructor
 * yields a marking equal to UNSPECIFIED.
 */
package fenronia.security.classification;

public class MRMarking extends DeclassificationMarking implements Comparable {

  public static final String classVersion = "6.1";

  public static final long serialVersionUID = 5881319489306041313L;

  public static final MarkingType TYPE =
      MarkingType.defineMarkingType(MRMarking.class, DeclassificationMarking.TYPE);

  private static final String UNSPECIFIED_TEXT = "Unspecified";

  /**
   * Declared after TYPE because the constructor passes TYPE to the superclass; static fields
   * initialise in order, so an earlier declaration would hand it null.
   */
  public static final MRMarking UNSPECIFIED = new MRMarking(UNSPECIFIED_TEXT);

  protected String event;


  public MRMarking() {
    this("");
  }


  public MRMarking(String event) {
    super(TYPE, "MR");
    // A null event throws NullPointerException from length().
    this.event = (event.length() > 0) ? event : UNSPECIFIED_TEXT;
  }


  public int compareTo(Object obj) {
    // Lexicographic String order on events; a non-MRMarking argument throws ClassCastException.
    return event.compareTo(((MRMarking) obj).event);
  }


  public boolean equals(Object obj) {
    if ((obj == null) || !(obj instanceof MRMarking)) {
      return false;
    }

    return (event != null) && event.equals(((MRMarking) obj).event);
  }


  public String getEvent() {
    return event;
  }


  public int hashCode() {
    return event.hashCode();
  }


  public static void main(String[] args) {
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
      System.out.println(MRMarking.class.getName() + " version \"" + classVersion + "\"");
    } else {
      System.out.println("Usage: java " + MRMarking.class.getName() + " -version");
    }
  }
}

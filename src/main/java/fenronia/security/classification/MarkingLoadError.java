/*
 * An Error for a failure while loading markings, optionally with the offending text and its line
 * and column. toString adds the text row, a caret row and a location suffix, each only when its
 * value is set.
 */
package fenronia.security.classification;

/**
 * Error that occurred while loading markings.
 */
public class MarkingLoadError extends Error {

  public static final String classVersion = "4.0";
  public static final long serialVersionUID = -8517640244351406872L;

  protected static final String EOLN = System.getProperty("line.separator");

  protected int column;
  protected int line;
  protected String text;


  public MarkingLoadError(String message) {
    // Line and column 0 and null text leave toString with the message alone.
    this(message, null, 0, 0);
  }


  public MarkingLoadError(String message, String text, int line, int column) {
    super(message);

    this.text = text;
    this.line = line;
    this.column = column;
  }


  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("MarkingLoadError: ");
    buf.append(getMessage());

    if (text != null) {
      buf.append(EOLN);
      buf.append("    ");
      buf.append(text);
    }

    if (column > 0) {
      buf.append(EOLN);
      buf.append("    ");

      // Copies tabs from the text so the caret lines up under it; column 3 writes two padding
      // characters, then "^^^". Needs non-null text at least column-1 characters long.
      for (int i = 1; i < column; i++) {
        buf.append(((text.charAt(i - 1) == '\t') ? '\t' : ' '));
      }

      buf.append("^^^");
    }

    if (line > 0) {
      buf.append(EOLN);
      buf.append("    (line ");
      buf.append(line);

      // A negative column skips both the caret row and the ", col" part.
      if (column >= 0) {
        buf.append(", col ");
        buf.append(column);
      }

      buf.append(')');
    }

    return buf.toString();
  }

  public static void main(String[] args) {
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
      System.out.println(MarkingLoadError.class.getName() + " version \""
          + classVersion + "\"");
    } else {
      System.out.println("Usage: java " + MarkingLoadError.class.getName()
          + " -version");
    }
  }
}

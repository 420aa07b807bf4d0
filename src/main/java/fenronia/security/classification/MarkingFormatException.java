/*
 * Signals text that broke a parse option, keeping the text and the option name and reporting the
 * whole text, index 0 to length-1, to the superclass as the span at fault.
 */
package fenronia.security.classification;

public class MarkingFormatException extends InvalidClassificationException {

  public static final String classVersion = "6.0";
  protected String incorrectlyFormattedText;
  protected String parseOptionViolated;

  public MarkingFormatException(String incorrectlyFormattedText, String parseOptionViolated) {
    // Empty text gives an end index of -1; null text throws NullPointerException while these
    // arguments are built.
    super(
        "Incorrectly formatted marking: " + incorrectlyFormattedText,
        0,
        incorrectlyFormattedText.length() - 1);

    this.incorrectlyFormattedText = incorrectlyFormattedText;
    this.parseOptionViolated = parseOptionViolated;
  }


  public String getIncorrectlyFormattedText() {
    return incorrectlyFormattedText;
  }


  public String getParseOptionViolated() {
    return parseOptionViolated;
  }

  public static void main(String[] args) {
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
      System.out.println(MarkingFormatException.class.getName() + " version \"" + classVersion + "\"");
    } else {
      System.out.println("Usage: java " + MarkingFormatException.class.getName() + " -version");
    }
  }
}

package fenronia.security.classification;

import java.util.EventObject;

/** 
 * An event dispatched when a {@link TextParser} changes.
 */
public class TextChangedEvent extends EventObject {
  /** 
   * The class version of {@link TextChangedEvent}.
   */
  public static final String classVersion = "5.5";

  /**
   * Kept fixed so that serialized events stay compatible.
   */
  public static final long serialVersionUID = -4790681129488156340L;

  /** 
   * Constructs a TextChangedEvent.
   *
   * @param  source  the text parser that changed.
   */
  public TextChangedEvent(TextParser source) {
    super(source);
  }

  /** 
   * Returns the text parser that changed.
   */
  public TextParser getTextParser() {
    // The cast holds because source is set from the constructor's TextParser argument.
    return (TextParser) source;
  }

  /* ---------------------------------------------------------------------- */

  //// COMMAND LINE INTERFACE ////

  public static void main(String args[]) {
    Class clz = TextChangedEvent.class;
    final String versionName = "-version";
    if ((args.length == 1) && args[0].equalsIgnoreCase(versionName))
      System.out.println(clz.getName() + " version \"" + classVersion + "\"");
    else
      System.out.println("Usage: java " + clz.getName() + " " + versionName);
  }
}

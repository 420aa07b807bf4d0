/*
 * Signals that text needing explicit markings has none, carrying a message and a start and end
 * index into that text. Every constructor ends in the superclass constructor with a message and an
 * index range. A missing message defaults to MESSAGE, missing indices default to 0, and a single
 * index serves as both ends.
 */
package fenronia.security.classification;

/** This exception indicates that no markings was provided for this text
 * (For example a title or a message being sent out) and explicit markings were
 * required.
 */
public class MissingClassificationException extends ClassificationException
{
   public static final String classVersion = "2.3";
   public static final long serialVersionUID = -4100241066225476198L;
   public static final String MESSAGE = "Missing portion marking.";

   public MissingClassificationException()
   {
      // With no position given, the error range defaults to 0 through 0.
      this(MESSAGE, 0, 0);
   }

   public MissingClassificationException(String message)
   {
      this(message, 0, 0);
   }

   public MissingClassificationException(int errorIndex)
   {
      // One index marks both ends, so 7 gives the range 7 through 7.
      super(MESSAGE, errorIndex, errorIndex);
   }

   public MissingClassificationException(String message, int errorIndex)
   {
      this(message, errorIndex, errorIndex);
   }

   public MissingClassificationException(int errorIndex, int errorEndIndex)
   {
      this(MESSAGE, errorIndex, errorEndIndex);
   }

   public MissingClassificationException(String message, int errorIndex, int errorEndIndex)
   {
      super(message, errorIndex, errorEndIndex);
   }
   
   public static void main(String args[])
   {
     // Prints the version only for exactly one "-version" argument in any case, otherwise the
     // usage line.
     if(args.length==1 && args[0].equalsIgnoreCase("-version"))
       System.out.println(MissingClassificationException.class.getName() + " version \"" + classVersion + "\"");
     else
       System.out.println("Usage: java " + MissingClassificationException.class.getName() + " -version");
   }
}

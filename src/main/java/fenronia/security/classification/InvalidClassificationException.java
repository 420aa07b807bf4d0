package fenronia.security.classification;

/**
 * An exception thrown when parsing a marking that is <em>not</em> a 
 * valid marking.
 */
public class InvalidClassificationException extends ClassificationException {

   ///////////////////////////////////////////////////////////////////////////
   // Class Public Constants
   ///////////////////////////////////////////////////////////////////////////

   /**
    * This class' version string: "2.3".
    */
   public static final String classVersion = "2.3";
   
   /**
    * Changing this value makes previously serialized instances unreadable.
    */
   public static final long serialVersionUID = 2425633762021130602L;

   
   ///////////////////////////////////////////////////////////////////////////
   // Public Constructors
   ///////////////////////////////////////////////////////////////////////////

   public InvalidClassificationException(String message)
   {
      super(message);
   }


   /**
    * markingIndex is the character position in the parsed marking where the problem starts.
    */
   public InvalidClassificationException(String message, int markingIndex)
   {
      super(message, markingIndex);
   }


   /**
    * Parsers in this package pass 0 and length minus one for a whole-marking error, so the end
    * index is inclusive.
    */
   public InvalidClassificationException(String message, int markingIndex,
                                         int markingEndIndex)
   {
      super(message, markingIndex, markingEndIndex);
   }


   ///////////////////////////////////////////////////////////////////////////
   // Class Method
   ///////////////////////////////////////////////////////////////////////////

   /**
    * A command-line driver method for displaying the class version.
    *
    * @param args <b>-version</b> to get the version as "<code>@version</code>"
    */
   public static void main(String[] args) {
      // Prints the version only for exactly one argument equal to -version, ignoring case;
      // anything else prints usage.
      if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
         System.out.println(new StringBuffer(InvalidClassificationException.class.getName()).append(" version \"").
                            append(classVersion).append("\"").toString());
      }
      else {
         System.out.println(new StringBuffer("Usage: java ").
                            append(InvalidClassificationException.class.getName()).append(" -version").toString());
      }
   }
}

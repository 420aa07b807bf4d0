package fenronia.security.classification;

/**
 * An error signalling an invalid value.
 */
public class InvalidValueError extends Error {

   ///////////////////////////////////////////////////////////////////////////
   // Class Public Constants
   ///////////////////////////////////////////////////////////////////////////

   /**
    * This class' version string: "7.0".
    */
   public static final String classVersion = "7.0";
   
   
   ///////////////////////////////////////////////////////////////////////////
   // Public Constructors
   ///////////////////////////////////////////////////////////////////////////

   public InvalidValueError(String message)
   {
      // Being an Error, this is unchecked: callers need not catch or declare it, and catch
      // (Exception) blocks will not intercept it.
      super(message);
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
      // Exactly one argument equal to -version, ignoring case, prints the version; anything else
      // prints usage.
      if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
         System.out.println(new StringBuffer(InvalidValueError.class.getName()).append(" version \"").
                            append(classVersion).append("\"").toString());
      }
      else {
         System.out.println(new StringBuffer("Usage: java ").
                            append(InvalidValueError.class.getName()).append(" -version").toString());
      }
   }
}

package fenronia.ccdf;

/**
 * An exception thrown when a classification cannot be written as, or read from, CCDF XML.
 */
public class FormatterException extends Exception {

   public FormatterException(String message)
   {
      super(message);
   }

   public FormatterException(String message, Throwable cause)
   {
      super(message, cause);
   }
}

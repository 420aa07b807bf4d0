package fenronia.security.classification;

/** Thrown when incompatible classifications are aggregated.
 */
public class IncompatibleMarkingsException 
   extends InvalidClassificationException {
   /**
    * Version string that main prints for the -version option.
    */
   public static final String classVersion = "7.0";
   /**
    * Fixed serial id. The two Markings fields are serialized along with the message.
    */
   public static final long serialVersionUID = 2L;
   /** @serial */
   protected Markings markings;
   /** @serial */
   protected Markings incompatibleMarkings;
   /** Construct the exception.
    *  @param markings the marking encountered that defined the proper
    *         level and dissemination set.
    *  @param incompatibleMarkings the marking that was incompatible with
    *                 the <code>markings</code>.
    */
   public IncompatibleMarkingsException(Markings markings,
                                       Markings incompatibleMarkings) {   
      // The message names the incompatible marking first. A null argument appears as "null"
      // through string concatenation.
      super(incompatibleMarkings+" is incompatible with "+markings);
      this.markings = markings;
      this.incompatibleMarkings = incompatibleMarkings;
   }
   /** Return the incompatible marking that caused this exception.
    *  @return the marking that caused this exception.
    */
   public Markings getIncompatibleMarking() {
      return incompatibleMarkings;
   }
   /** Return the marking that defined the classification parameters
    *  that could not be aggregated.
    *  @return the marking that could not be aggregated.
    */
   public Markings getMarking() {
      return markings;
   }
   
   /**
    * Caches the class looked up by main after the first use.
    */
   static Class incompatibleMarkingsExceptionClass;
   /**
    *   Main program for displaying the version of this class
    *   Execute from the command line using the <code>-version</code> option.
    */
    public static void main(String[] args) {
      if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
         System.out.println(((incompatibleMarkingsExceptionClass == null) ?
                (incompatibleMarkingsExceptionClass = classForName("fenronia.security.classification.IncompatibleMarkingsException")) :
                incompatibleMarkingsExceptionClass).getName() + " version \"" + classVersion + '\"');
      } else {
         System.out.println("Usage: java " + ((incompatibleMarkingsExceptionClass == null) ?
                (incompatibleMarkingsExceptionClass = classForName("fenronia.security.classification.IncompatibleMarkingsException")) :
                incompatibleMarkingsExceptionClass).getName()+" -version");
      }
   }
   static Class classForName(String name)
    {
      try {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         // Turns the checked lookup failure into an error, so main declares no exceptions.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}

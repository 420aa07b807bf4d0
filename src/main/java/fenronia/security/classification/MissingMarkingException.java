package fenronia.security.classification;

/**
 * A class which represents specific types of missing markings problems.
 *
 */
public class MissingMarkingException extends InvalidClassificationException
{
   public static final String classVersion = "7.0";
   public static final long serialVersionUID = 2L;
   protected Markings marking;
   protected Markings missingMarking;

   /**
    * Creates a MissingMarkingException.
    *
    * @param rule the rule representing the marking violation.
    */
   public MissingMarkingException(Rule rule)
   {
      // The message is the rule's text. A null rule throws NullPointerException at this line.
      super(rule.toString());
      // The rule's subject is the marking that makes the requirement, and its object is the
      // marking that is missing.
      marking = rule.getSubject();
      missingMarking = rule.getObject();
   }

   /**
    * Returns the markings required by this marking.
    *
    * @return missing marking(s).
    */
   public Markings getMissingMarking()
   {
      return missingMarking;
   }

   /**
    * Returns the marking requiring these required markings.
    *
    * @return marking requiring the required marking(s).
    */
   public Markings getMarking()
   {
      return marking;
   }
   
   public static void main(String args[])
   {
     if(args.length==1 && args[0].equalsIgnoreCase("-version"))
       System.out.println(MissingMarkingException.class.getName() + " version \"" + classVersion + "\"");
     else
       System.out.println("Usage: java " + MissingMarkingException.class.getName() + " -version");
   }
}

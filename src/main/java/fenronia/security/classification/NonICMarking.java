package fenronia.security.classification;

/**
 * A class representing non-IC markings. Non Intelligence Community markings includes Government,
 * Military, Civilian, and Critical Infrastructure (GMCCI) markings.
 */
public class NonICMarking extends SimpleMarking
{
   /**
    * Version string printed by main when run with -version.
    */
   public static final String classVersion = "7.0.4";
   public static final long serialVersionUID = 7394831204619222234L;
   /**
    * Registered as a root category when this class initializes. Any later defineMarkingType call
    * for NonICMarking.class throws IllegalArgumentException.
    */
   public static final MarkingType TYPE = MarkingType.defineMarkingType(NonICMarking.class);
   /**
    * Created after TYPE is assigned, so the parser always finds TYPE set when it runs.
    */
   private static MarkingParser parser = new Parser();

   /** Creates a new Non-IC marking.
    *
    * @param title the title
    * @param abbreviation an abbreviated form of the title
    * @param portionMarking portion marking
    */
   protected NonICMarking(String title, String abbreviation, String portionMarking)
   {
      this(TYPE, title, abbreviation, portionMarking);
   }

   /** Creates a new Non-IC marking.
    *
    * @param type the marking type
    * @param title the title
    * @param abbreviation an abbreviated form of the title
    * @param portionMarking portion marking
    */
   protected NonICMarking(MarkingType type, String title, String abbreviation, String portionMarking)
   {
      super(type, title, abbreviation, portionMarking);
   }

   /**
    * Defines a marking and adds it to the default marking loader.
    *
    * @param title the title
    * @param abbreviation an abbreviated form of the title
    * @param portionMarking portion marking
    * @param alias a simple word to represent this marking when it is parsed and can be omitted if
    *   no alias is going to be used.
    * @throws IllegalArgumentException if the title or portionMarking do not follow the marking rules.
    */
   public static NonICMarking defineMarking(String title, String abbreviation, String portionMarking, String alias)
   {
      return defineMarking(title, abbreviation, portionMarking, alias, null);
   }

   /**
    * Creates a marking and adds it to marking loader.
    *
    * @param title the title
    * @param abbreviation an abbreviated form of the title
    * @param portionMarking portion marking
    * @param alias a simple word to represent this marking when it is parsed and can be omitted if
    *   no alias is going to be used.
    * @param loader the loader in which to add this marking (and alias) to, can be null.
    * @throws IllegalArgumentException thrown if the title or portionMarking do not follow
    *   the marking rules.
    */
   public static NonICMarking defineMarking(String title, String abbreviation, String portionMarking, String alias, MarkingLoader loader)
   {
      // A null loader means the global loader, so a defined marking always lands in some loader.
      if(loader == null)
         loader = MarkingLoader.getInstance();
      NonICMarking marking = new NonICMarking(title, abbreviation, portionMarking);
      loader.addMarking(marking, alias);
      return marking;
   }

   /**
    * Returns true if the object is equal to this marking.
    *
    * @param obj object compared to this marking.
    * @return true if the object is equal to this marking.
    */
   public boolean equals(Object obj)
   {
      // Only NonICMarking instances, subclasses included, can compare equal. The remaining checks
      // belong to SimpleMarking.
      if(obj == null || !(obj instanceof NonICMarking))
         return false;
      return super.equals(obj);
   }

   /**
    * Returns this class' marking parser.
    * Subclasses should override this method to return their own marking parsers.
    *
    * @return this class' marking parser.
    */
   public static MarkingParser getParser()
   {
      return parser;
   }

   /**
    * Parses a string into a NonICMarking.  Can parse strings well formed
    * relative to published markings (to the CAPCO format and
    * the format package).
    *
    * @param s the string that represents a NonICMarking.
    * @return the parsed NonICMarking.
    * @throws InvalidClassificationException if a NonICMarking representation cannot be constructed from the string.
    */
   public static NonICMarking parse(String s) throws InvalidClassificationException
   {
      return parse(s, null, null, null);
   }

   /**
    * Parses a string into a NonICMarking.  Can parse strings well formed
    * relative to published markings (to the CAPCO format and
    * the format package).
    *
    * @param s the string that represents a NonICMarking.
    * @param document the classifiable object to use has context when parsing.
    * @param loader the marking loader from which to get existing markings object.
    *   If <code>null</code> then the global loader is used.
    * @param options describe the parse behavior.
    * @return the parsed NonICMarking.
    * @throws InvalidClassificationException if a NonICMarking representation cannot be constructed from the string.
    */
   public static NonICMarking parse(String s, Classifiable document, MarkingLoader loader, ParseOptions options)
   throws InvalidClassificationException
   {
      // Delegates to whatever parser setParser last installed, not necessarily a
      // NonICMarking.Parser.
      return (NonICMarking) parser.parse(s, document, loader, options);
   }

   /**
    * Sets this class' marking parser.
    * Subclasses should override this method to set their own marking parsers.
    *
    * @param mp the marking parser that will be the marking parser for this class.
    */
   public static void setParser(MarkingParser mp)
   {
      parser = mp;
   }
   
   public static void main(String args[])
   {
     if(args.length==1 && args[0].equalsIgnoreCase("-version"))
       System.out.println(NonICMarking.class.getName() + " version \"" + classVersion + "\"");
     else
       System.out.println("Usage: java " + NonICMarking.class.getName() + " -version");
   }

   public static class Parser extends AbstractMarkingParser
   {

      public Markings parse(String s, Classifiable document, MarkingLoader loader, ParseOptions options)
      throws InvalidClassificationException
      {
         Marking marking = null;

         // use the global loader if none is given
         if(loader == null)
            loader = MarkingLoader.getInstance();

         // get classified info from document
         Classification classified = null;
         // The document's classification is passed to the loader lookup as context. Without a
         // document the context is null.
         if(document != null)
            classified = document.getClassification();

         // standardize marking title
         String standardMarking = s;
         standardMarking = standardMarking.trim(); 
         // Any leading or trailing whitespace counts as a spacing error. For example, " FOUO "
         // trims to a shorter string.
         boolean spacingError = (standardMarking.length() != s.length());
         // Case is judged after the first synonym lookup, so it is the resolved text that is
         // checked for lowercase.
         standardMarking = MarkingLoader.resolveSynonym(standardMarking);
         boolean matchCaseError = containsLowerCase(standardMarking);
         standardMarking = standardMarking.toUpperCase();
         // A second lookup after upper-casing catches synonyms whose keys are in upper case.
         standardMarking = MarkingLoader.resolveSynonym(standardMarking);

         // get marking
         marking = loader.getMarking(TYPE, standardMarking, classified);

         // An unknown marking is reported before the options are read. NonICSet.Parser depends on
         // this exception to try the next parser.
         if(marking == null)
            throw new UnknownMarkingException(s);

         if(options == null)
            options = loader.getDefaultParseOptions();

         // Case and spacing rules are applied only after a match is found. They receive the raw
         // input string.
         enforceMatchCase(s, matchCaseError, loader, options);
         enforceMatchSpacing(s, spacingError, loader, options);
         return marking;
      }
      
   }
}

package fenronia.security.classification;

/** Non-US Classification Markings class. 
 * Implements a foreign (non-US markings) classification marking.
 * This is a class that associates a classification level arranged in a hierarchy
 * which increases with information classification/sensitivity. This class also associates
 * a word that describes the marking ("Confidential", for instance) and a portion
 * marking used to represent the classification marking in the source.
 *
 * @see fenronia.security.classification
 */
public class NonUSClassificationMarking extends ClassificationMarking implements Comparable
{
   /**
    * Version string printed by main when run with -version.
    */
   public static final String classVersion = "7.0.4";
   public static final long serialVersionUID = -8094461954887530080L;
   /**
    * Registered as a root category when this class initializes. A second defineMarkingType call
    * for this class throws IllegalArgumentException.
    */
   public static final MarkingType TYPE = MarkingType.defineMarkingType(NonUSClassificationMarking.class);
   private static MarkingParser parser = new Parser();

   // true if the title contains "ATOMAL"
   protected boolean atomal = this.title.indexOf("ATOMAL") != -1;

   /** Creates a marking.
    *
    * @param level the classification level
    * @param title a description of the classification (e.g. "SECRET")
    * @param portionMarking A portion marking of the classification (e.g. "(S)").
    */
   protected NonUSClassificationMarking(ClassificationLevel level, String title, String portionMarking)
   {
      this(TYPE, level, title, portionMarking);
   }

   /** Creates a marking.
    * @param type the subclass type
    * @param level the classification level
    * @param title a description of the classification (e.g. "SECRET")
    * @param portionMarking A portion marking of the classification (e.g. "(S)").
    */
   protected NonUSClassificationMarking(MarkingType type, ClassificationLevel level, String title, String portionMarking)
   {
      super(type, level, title, portionMarking);
   }

   /** Creates a marking.
    *
    * @param level a string representation of the classification level
    * @param title a description of the classification (e.g. "SECRET")
    * @param portionMarking A portion marking of the classification (e.g. "(S)").
    */
   protected NonUSClassificationMarking(String level, String title, String portionMarking)
   {
      this(TYPE, ClassificationLevel.valueOf(level), title, portionMarking);
   }

   /**
    * Compares this object with the specified object for order. Returns a negative integer, zero, or a
    * positive integer as this object is less than, equal to, or greater than the specified object.
    *
    * @return a negative integer, zero, or a positivre integer.
    */
   public int compareTo(Object o)
   {
      // Orders by the string forms, alphabetically, not by classification level. An argument of
      // another class throws ClassCastException.
      NonUSClassificationMarking that = (NonUSClassificationMarking) o;
      return this.toString().compareTo(that.toString());

   }

   /**
    * Defines a marking and adds it to the global marking loader.
    *
    * @param level the classification level
    * @param title a description of the classification (e.g. "Secret")
    * @param portionMarking A portion marking of the classification (e.g. "S").
    * @param alias a word that maps to title (e.g. "Secret")
    * @throws IllegalArgumentException thrown if the title or portionMarking do not follow the marking rules.
    */
   public static NonUSClassificationMarking defineMarking(ClassificationLevel level, String title, String portionMarking, String alias)
   {
      return defineMarking(level, title, portionMarking, alias, null);
   }

   /**
    * Defines a marking and adds it to the specified marking loader.
    *
    * @param level the classification level
    * @param title a description of the classification (e.g. "Secret")
    * @param portionMarking A portion marking of the classification (e.g. "S").
    * @param alias a word that maps to title (e.g. "Secret")
    * @param loader the marking loader in which to add this marking.
    * @throws IllegalArgumentException thrown if the title or portionMarking do not follow the marking rules.
    */
   public static NonUSClassificationMarking defineMarking(ClassificationLevel level, String title, String portionMarking, String alias, MarkingLoader loader)
   {
      // The marking is built before the loader is resolved. A null loader means the global loader.
      NonUSClassificationMarking marking = new NonUSClassificationMarking(level, title, portionMarking);
      if(loader == null)
         loader = MarkingLoader.getInstance();
      loader.addMarking(marking, alias);
      return marking;
   }

   /**
    * Returns true if this marking is equal to the parameter object.
    *
    * @return true if the parameter object is also a <code>NonUSClassificationMarking</code> that is equal
    * to this marking.
    */
   public boolean equals(Object obj)
   {
      // Only NonUSClassificationMarking instances, subclasses included, can compare equal. The
      // rest is decided by ClassificationMarking.
      if(obj == null || !(obj instanceof NonUSClassificationMarking))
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
    * Parses a string into a ClassificationMarking.  Can parse strings well formed
    * relative to published markings (to the CAPCO format and site
    * format specifications).  Supports abbreviations.
    *
    * @param s the string that represents a ClassificationMarking.
    * @return the parsed ClassificationMarking.
    * @throws InvalidClassificationException if a ClassificationMarking representation cannot be constructed by the string.
    */
   public static ClassificationMarking parse(String s) throws InvalidClassificationException
   {
      return parse(s, null, null, null);
   }

   /**
    * Parses a string into a ClassificationMarking.  Can parse strings well formed
    * relative to published markings (to the CAPCO format and
    * the format package).  Supports abbreviations.
    *
    * @param s the string that represents a ClassificationMarking.
    * @param document the classifiable object to use has context when parsing.
    * @param loader the marking loader from which to get existing markings object.
    *   If null then the global loader is used.
    * @param options describe the parse behavior.
    * @return the parsed ClassificationMarking.
    * @throws InvalidClassificationException if a ClassificationMarking representation cannot be constructed from the string.
    */
   public static ClassificationMarking parse(String s, Classifiable document, MarkingLoader loader, ParseOptions options)
   throws InvalidClassificationException
   {
      // Delegates to the parser installed by setParser. The cast fails if that parser returns
      // something other than a ClassificationMarking.
      return (ClassificationMarking) parser.parse(s, document, loader, options);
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

   public static class Parser extends AbstractMarkingParser
   {
      public Markings parse(String s, Classifiable document, MarkingLoader loader, ParseOptions options)
      throws InvalidClassificationException
      {
         Classification classified = null;
         if(document != null)
            classified = document.getClassification();

         if(loader == null)
            loader = MarkingLoader.getInstance();
         //trim, standardize markings.
         String standardMarking = s;
         standardMarking = standardMarking.trim(); 
         // Trimming that changes the length records a spacing error, which enforceMatchSpacing
         // acts on later.
         boolean spacingError = (standardMarking.length() != s.length());
         standardMarking = MarkingLoader.resolveSynonym(standardMarking);
         // Case is checked on the synonym-resolved text, before upper-casing. The second lookup
         // catches synonyms keyed in upper case.
         boolean matchCaseError = containsLowerCase(standardMarking);
         standardMarking = standardMarking.toUpperCase();
         standardMarking = MarkingLoader.resolveSynonym(standardMarking);
         
         //repair any trigraph problems
         while(standardMarking.startsWith("// ") && standardMarking.length() > 3)
         {
            // Removes one space after a leading "//" on each pass, and each removal counts as a
            // spacing error. For example, "//  X" becomes "// X" and then "//X". The length test
            // stops at a bare "// ".
            standardMarking = "//" + standardMarking.substring(3);
            spacingError = true;
         }
         
         //load marking
        ClassificationMarking impliedMarking = (ClassificationMarking) loader.getMarking(NonUSClassificationMarking.TYPE, standardMarking, classified);
         // An unknown marking throws with the raw input before the options are needed.
         if(impliedMarking == null)
            throw new UnknownMarkingException(s);
            
         if(options == null)
            options = loader.getDefaultParseOptions();

         // Case and spacing rules run only after a marking is found, and they receive the
         // untrimmed input.
         enforceMatchCase(s, matchCaseError, loader, options);
         enforceMatchSpacing(s, spacingError, loader, options);
         return impliedMarking;
      }
   }
   
   public static void main(String args[])
   {
     if(args.length==1 && args[0].equalsIgnoreCase("-version"))
       System.out.println(NonUSClassificationMarking.class.getName() + " version \"" + classVersion + "\"");
     else
       System.out.println("Usage: java " + NonUSClassificationMarking.class.getName() + " -version");
   }
}

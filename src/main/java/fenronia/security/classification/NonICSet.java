package fenronia.security.classification;

/**
 * A class representing a set of Non-IC markings.
 */
public class NonICSet extends CategorySet
{
   /**
    * Version string printed by main when run with -version.
    */
   public static final String classVersion = "7.0.4";
   public static final long serialVersionUID = -642352277457135663L;
   private static MarkingParser parser = new Parser();
   /**
    * Transient, so default serialization skips SAR markings. It stays null until a SAR marking is
    * parsed or setSARSet is called.
    */
   protected transient SARSet sarSet = null;

   /** Creates a non-IC set. */
   public NonICSet()
   {
      super(NonICMarking.TYPE);
   }

   /**
    * Returns the combination of this and another NonICSet.
    *
    * <p>This method returns this set with the other set's markings combined into it:
    * <code>super.combine(other)</code>.</p>
    *
    * @param other the other non-IC set.
    * @return this non-IC set after being combined with <code>other</code>.
    */
   NonICSet combine(NonICSet other)
   {
      super.combine(other);
      return this;
   }

   /**
    * Returns the combination of two non-IC sets.
    *
    * <p>If both parameter non-IC sets are null then null is returned.
    * Otherwise a new NonICSet is returned; a null parameter is treated as an empty set.</p>
    *
    * @param nonICSet1 the first non-IC set.
    * @param nonICSet2 the second non-IC set.
    * @return a new non-IC set representing the combination of <code>nonICSet1</code> and <code>nonICSet2</code>.
    */
   static NonICSet combine(NonICSet nonICSet1, NonICSet nonICSet2)
   {
      // Both null gives null. One null gives a new set holding only the other set's markings.
      if(nonICSet1 == null)
      {
         if(nonICSet2 == null)
            return null;
         return new NonICSet().combine(nonICSet2);
      }
      else if(nonICSet2 == null)
         nonICSet2 = new NonICSet();
      // Works on a clone of nonICSet1 instead of nonICSet1 itself, then merges nonICSet2 into that
      // clone.
      return ((NonICSet) nonICSet1.clone()).combine(nonICSet2);
   }

   /**
    * Returns true if these NonICSets have the same categories represented
    * and that these categories are a subset of the categories represented
    * by the <code>markingSet</code> parameter.
    *
    * @param markingSet a set of non-IC markings
    * @return true if this is a subset of <code>markingSet</code>.
    */
   protected boolean contains(CategorySet markingSet)
   {
      // Only another NonICSet can contain this set. Any other CategorySet gives false before the
      // superclass check runs.
      if(markingSet instanceof NonICSet && super.contains(markingSet))
         return true;
      return false;
   }

   /**
    * Returns true if this NonICSet is equal to the parameter object.
    *
    * @return true if the parameter object is also a NonICSet and
    * <code>super.equals(obj)</code>.
    */
   public boolean equals(Object obj)
   {
      if(obj == null || !(obj instanceof NonICSet))
         return false;
      if(super.equals(obj))
         return true;
      return false;
   }

   /**
    * Returns the markings represented by marking type.
    *
    * @param markingType the marking type of the markings to be returned.
    * @return the markings of marking type <code>markingType</code>
    */
   protected Object getMarkings(MarkingType markingType)
   {
      // Only the non-IC type maps to stored markings. Any other type, SAR types included, gives
      // null, because SAR markings are kept in sarSet.
      if(markingType.equals(NonICMarking.TYPE))
         return unpublishedMarkings;
      return null;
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
    * Returns the SARSet Object associated with this non-IC set.
    *
    * @return the SAR set assoviated with this non-IC set.
    */
   public SARSet getSARSet()
   {
      return sarSet;
   }

   /**
    * Parses a string into a non-IC set. Can parse strings well formed
    * relative to published markings (to the CAPCO format and
    * the format package).
    *
    * @param s the string that represents a non-IC set.
    * @return the parsed non-IC set.
    * @throws InvalidClassificationException if a valid non-IC set
    *   representation cannot be constructed from the string.
    */
   public static NonICSet parse(String s) throws InvalidClassificationException
   {
      return parse(s, null, null, null);
   }

   /**
    * Parses a string into a NonICSet.  Can parse strings well formed
    * relative to published markings (to the CAPCO format and
    * the format package).
    *
    * @param s the string that represents a NonICSet.
    * @param document the classifiable object to use has context when parsing.
    * @param loader the marking loader from which to get existing markings object.
    *   If null then the global loader is used.
    * @param options describe the parse behavior.
    * @return the parsed set of non-IC markings.
    * @throws InvalidClassificationException if a non-IC marking set representation cannot be constructed from the string.
    */
   public static NonICSet parse(String s, Classifiable document, MarkingLoader loader, ParseOptions options) throws InvalidClassificationException
   {
      return (NonICSet) parser.parse(s, document, loader, options);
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

   /**
    * Sets the SAR set (using the reference specified by <code>sarSet</code>) of this object.
    *
    * @param sarSet the set of SAR markings related to this non-IC set .
    */
   //impl notes: not intended to be used directly because the objects field may be shared.
   public void setSARSet(SARSet sarSet)
   {
      this.sarSet = sarSet;
   }
   
   public static void main(String args[])
   {
     if(args.length==1 && args[0].equalsIgnoreCase("-version"))
       System.out.println(NonICSet.class.getName() + " version \"" + classVersion + "\"");
     else
       System.out.println("Usage: java " + NonICSet.class.getName() + " -version");
   }
   
   public static class Parser extends AbstractMarkingParser
   {

      /**
       * The parsers are captured when this Parser is created. A later NonICMarking.setParser or
       * SARMarking.setParser call does not affect an existing instance. Non-IC matches are tried
       * before SAR matches.
       */
      MarkingParser[] parsers = {NonICMarking.getParser(), SARMarking.getParser()};

      public Markings parse(String s, Classifiable document, MarkingLoader loader, ParseOptions options) throws InvalidClassificationException
      {
         NonICSet markings = null;
         String standardMarking;

         if(loader == null)
            loader = MarkingLoader.getInstance();
         if(options == null)
            options = loader.getDefaultParseOptions();
         standardMarking = MarkingLoader.resolveSynonym(s);
         // split on '/' separators, empty parts included
         String rest = standardMarking;
         // An empty input never enters the loop and ends in the "No non-IC marking(s)" error
         // below. For "A/", the trailing '/' leaves an empty rest, which ends the loop, while
         // "A//B" produces an empty middle part.
         while(rest.length() > 0)
         {
            String next;
            int index = rest.indexOf('/');
            if(index != -1)
            {
               next = rest.substring(0, index);
               rest = rest.substring(index + 1);
            }
            else
            {
               next = rest;
               rest = "";
            }
            Marking nextMarking = null;
            for(int i = 0; i < parsers.length; i++)
            {
               try
               {
                  // The first parser that accepts the part wins. Only UnknownMarkingException
                  // moves on to the next parser, and any other exception ends the whole parse.
                  nextMarking = (Marking) parsers[i].parse(next, document, loader, options);
                  break;
               }
               catch(UnknownMarkingException e)//getting the exception is the only way to know if the parse was sucessful...
               {
                  //this exception is only caught so another parser can be tried
               }
            }
            if(nextMarking == null)
            {
               // A failure after at least one part has parsed gets the "Not a valid non-IC
               // marking: " message form. A failure on the first part gets the plain form.
               if(markings != null)
                  throw new UnknownMarkingException(standardMarking, "Not a valid non-IC marking: ", true);
               else
                  throw new UnknownMarkingException(standardMarking);
            }
            if(markings == null)
               markings = new NonICSet();
            // SAR markings go into a SAR set that is created on first use, never into the non-IC
            // set itself.
            if(nextMarking instanceof SARMarking)
            {
               if(markings.sarSet == null)
                  markings.sarSet = new SARSet();
               markings.sarSet.add((SARMarking) nextMarking);
            }
            else
               markings.add((NonICMarking) nextMarking);
         }
         if(markings == null)
            throw new InvalidClassificationException("No non-IC marking(s) to parse!");
         return markings;
      }
      
   }
}

package fenronia.security.classification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import fenronia.data.CountryCode;

/**
 *   A "Foreign Government Information" dissemination marking
 *   consisting of the <code>String</code> "FGI" optionally followed by a
 *   country/organisation list. Without a list the marking is
 *   <code>FGIMarking.CONCEALED</code>.
 *   An instance with an empty list of trigraphs and tetragraphs is
 *   equal to <code>FGIMarking.CONCEALED</code>.
 *   <p>
 *   The <code>equals()</code> method ignores the <code>title</code>
 *   member variable.
 *   The order of the listed countries is irrelevant.
 *
 *   @see DisseminationMarking
 *   @see EyesOnlyMarking
 *   @see CountryCodeMarking
 *
 *   @version 7.0.4
 */
public class FGIMarking extends SimpleMarking {
   /**
    * Version string that main prints for the -version option.
    */
   public static final String classVersion = "7.0.4";
   public static final long serialVersionUID = 2L;
   /**
    *   The classification type for this marking.
    */
   public static final MarkingType TYPE = MarkingType.defineMarkingType(FGIMarking.class);

   /**
    *   Constant for concealed foreign government information.
    */
   public static final FGIMarking CONCEALED =
    new FGIMarking();
   /**
    * constants must be initialised before any static constant is built through the single-graph
    * constructor. CONCEALED uses the no-argument constructor and never touches the map.
    */
   private static MarkingParser parser = new Parser();
   private static Map constants = new HashMap();
   /**
    * Sorted sets keep the title order and equality independent of the input order.
    */
   private SortedSet trigraphs = new TreeSet();
   private SortedSet tetragraphs = new TreeSet();

   /**
    *   Create a new empty <code>FGIMarking</code> with the title "FGI".
    */
   protected FGIMarking() {
      super(TYPE,null,null,null);
      // The title with no graphs, shared by CONCEALED and by any instance built from an empty
      // collection.
      title = "FGI";
   }
   /**
    *   Create a new <code>FGIMarking</code> for a single country.
    *   @param  country the initial country.
    */
   protected FGIMarking(CountryCode country) {
      // A null country throws NullPointerException.
      this(country.getTrigraph());
   }
   /**
    *   Create a new <code>FGIMarking</code> with a single trigraph
    *   or tetragraph representing a foreign country or organisation,
    *   and register it as a constant.
    *   @param  graph the initial graph.
    *   @exception IllegalArgumentException graph is not the
    *   right length.
    */
   protected FGIMarking(String graph)
    throws IllegalArgumentException {
      this();
      // Only the length is checked: 3 characters is a trigraph, 4 is a tetragraph. The content is
      // not validated.
      if (graph.length() == 3) {
         trigraphs.add(graph);
      } else if (graph.length() == 4) {
         tetragraphs.add(graph);
      } else {
         String msg = "Invalid FGI country/org (bad size): "+graph;
         throw new IllegalArgumentException(msg);
      }
      title = "FGI "+graph;
      // Every instance from this constructor is cached, including those built by valueOf, so the
      // map grows with each distinct graph and later lookups return the same instance.
      synchronized (constants) {
         constants.put(graph,this);
      }
   }
   /**
    *   Create a new <code>FGIMarking</code> from a collection of
    *   <code>CountryCode</code> objects and <code>String</code>
    *   trigraphs and tetragraphs.
    *   @param  countries the countries and organisations.
    *   @exception IllegalArgumentException an element has the wrong
    *   type or length.
    */
   public FGIMarking(Collection countries)
    throws IllegalArgumentException {
      this();
      Iterator i = countries.iterator();
      while (i.hasNext()) {
         Object obj = i.next();
         if (obj instanceof CountryCode) {
            // A CountryCode always contributes its trigraph, never a tetragraph.
            trigraphs.add(((CountryCode) obj).getTrigraph());
         } else if (obj instanceof String) {
            String graph = (String) obj;
            if (graph.length() == 3) {
               trigraphs.add(graph);
            } else if (graph.length() == 4) {
               tetragraphs.add(graph);
            } else {
               String msg = "Invalid FGI country/org (bad size): "+graph;
               throw new IllegalArgumentException(msg);
            }
         } else {
            // A null element is neither type and throws NullPointerException at getClass.
            String msg = "Invalid type for FGI country/org: "+obj.getClass().getName();
            throw new IllegalArgumentException(msg);
         }
      }
      // Trigraphs come first, then tetragraphs, each sorted. For example, {"GBR", "CAN", "ABCD"}
      // gives "FGI CAN GBR ABCD". An empty collection gives "FGI", which equals CONCEALED.
      StringBuffer buffer = new StringBuffer();
      buffer.append("FGI");
      if (trigraphs.size() > 0) {
         i = trigraphs.iterator();
         while (i.hasNext()) {
            buffer.append(" ");
            buffer.append((String) i.next());
         }
      }
      if (tetragraphs.size() > 0) {
         i = tetragraphs.iterator();
         while (i.hasNext()) {
            buffer.append(" ");
            buffer.append((String) i.next());
         }
      }
      title = buffer.toString();
   }
   /**
    *   Create a new <code>FGIMarking</code> from an array of
    *   <code>CountryCode</code> objects and <code>String</code>
    *   trigraphs and tetragraphs.
    *   @param  countries the countries and organisations.
    */
   public FGIMarking(Object[] countries)
    throws IllegalArgumentException {
      this(Arrays.asList(countries));
   }
   /**
    *   Return a "clone" of this <code>FGIMarking</code>, which is just
    *   <code>this</code> since it is immutable.
    */
   public Object clone() {
      // Returning this relies on the sets never changing after construction. The getters hand out
      // only unmodifiable views.
      return this;
   }
   /**
    *   Combine two <code>FGIMarkings</code>
    *   @param first the first marking.
    *   @param second the second marking.
    *   @return the combined <code>FGIMarking</code>.
    */
   public static FGIMarking combine(FGIMarking first, FGIMarking second) {
      if (first == null && second == null) {
         // Two nulls combine to null.
         ; // NOTHING
      } else if (CONCEALED.equals(first) || CONCEALED.equals(second)) {
         // A concealed side hides the whole list, so the result is CONCEALED. A null side does not
         // equal CONCEALED.
         return CONCEALED;
      } else {
         SortedSet set = new TreeSet();
         if (first != null) {
            set.addAll(first.trigraphs);
            set.addAll(first.tetragraphs);
         }
         if (second != null) {
            set.addAll(second.trigraphs);
            set.addAll(second.tetragraphs);
         }
         // The merged set drops duplicates, and the constructor splits it back by length.
         return new FGIMarking(set);
      }
      return null;
   }
   /**
    *   Return whether the marking has the trigraph or tetragraph given.
    *   @param  graph the graph to search for.
    *   @return <code>true</code> if graph is in the marking.
    */
   public boolean containsGraph(String graph) {
      return (trigraphs.contains(graph) || tetragraphs.contains(graph));
   }
   /**
    *   Return whether this marking has any tetragraphs.
    *   @return <code>true</code> if the tetragraph set is not empty.
    */
   public boolean containsTetragraphs() {
      return !tetragraphs.isEmpty();
   }
   /**
    *   Return whether this marking has any trigraphs.
    *   @return <code>true</code> if the trigraph set is not empty.
    */
   public boolean containsTrigraphs() {
      return !trigraphs.isEmpty();
   }
   /**
    *   Return whether both <code>FGIMarkings</code> are <code>null</code>,
    *   or <code>one</code> equals
    *   <code>two</code> as specified in the object <code>equals()</code>.
    *   This is used when the markings might be <code>null</code>.
    *   @param  one the first marking to compare, or <code>null</code>
    *   @param  two the second marking to compare, or <code>null</code>.
    *   @return <code>true</code> if <code>one</code> and <code>two</code>
    *   are equal.
    */
   public static boolean equals(FGIMarking one, FGIMarking two) {
      if (one == null) {
         // Two nulls count as equal. One null and one instance do not.
         return (two == null);
      }
      return one.equals(two);
   }
   /**
    *   Return whether the given object is equal to this, ignoring
    *   the <code>title</code> member variable.
    *
    *   @return <code>true</code> if this instance equals the given object.
    */
   public boolean equals(Object obj) {
      if (obj == null) {
         return false;
      } else if (!(obj instanceof FGIMarking)) {
         return false;
      } else {
         // The title is ignored, so any instance with both sets empty equals CONCEALED.
         return (trigraphs.equals(((FGIMarking) obj).trigraphs) &&
                 tetragraphs.equals(((FGIMarking) obj).tetragraphs));
      }
   }
   /**
    *   Return the set of tetragraphs that identify the foreign
    *   organizations contributing to this marking.
    *   This is an unmodifiable view, so you cannot change
    *   the instance.
    *   @return <code>SortedSet</code> of tetragraphs as <code>String</code>
    *   objects.
    */
   public SortedSet getTetragraphs() {
      return Collections.unmodifiableSortedSet(tetragraphs);
   }
   /**
    *   Return the set of trigraphs that identify the foreign
    *   countries contributing to this marking.
    *   This is an unmodifiable view, so you cannot change
    *   the instance.
    *   @return <code>SortedSet</code> of trigraphs as <code>String</code>
    *   objects.
    */
   public SortedSet getTrigraphs() {
      return Collections.unmodifiableSortedSet(trigraphs);
   }
   /**
    *   Return the parser for this marking class.
    *   @see AbstractMarkingParser
    */
   public static MarkingParser getParser() { return parser; }

   /**
    *   Return the hash code value, which is the sum of the trigraph and
    *   tetragraph set hash codes.
    *   @return table hashcode value.
    */
   public int hashCode() { return trigraphs.hashCode()+tetragraphs.hashCode(); }
   public static FGIMarking parse(String text)
    throws InvalidClassificationException {
      return parse(text,null,null,null);
   }
   /**
    *   Parse a "Foreign Government Information" marking with the
    *   given
    *   <code>MarkingLoader</code> for synonym resolution, and the
    *   given <code>ParseOptions</code>.
    *   This uses the default <code>MarkingParser</code>
    *   (replaceable via the {@link #setParser} static method).
    *   @param  text the <code>String</code> to be parsed.
    *   @param  doc the enclosing document.
    *   @param  loader the <code>MarkingLoader</code>.
    *   @param  options a <code>ParseOptions</code> or <code>null</code> for
    *   defaults.
    *   @return the marking.
    *   @exception InvalidClassificationException could not parse the
    *   classification
    */
   public static FGIMarking parse(String text, Classifiable doc,
    MarkingLoader loader, ParseOptions options)
    throws InvalidClassificationException {
      // A parser installed by setParser must return an FGIMarking, or this cast throws
      // ClassCastException.
      return (FGIMarking) parser.parse(text,doc,loader,options);
   }
   /**
    *   Replace the static singleton parser instance for this marking class.
    *   @param  parser the <code>MarkingParser</code> to use for the class.
    */
   public static void setParser(MarkingParser parser) {
      FGIMarking.parser = parser;
   }
   /**
    *   Return a constant for the given country code, or a newly
    *   constructed <code>FGIMarking</code> if not one of the constants.
    *
    *   @param  country the country.
    *   @return a marking for the country.
    */
   public static FGIMarking valueOf(CountryCode country) {
      // A null country throws NullPointerException rather than returning null.
      return valueOf(country.getTrigraph());
   }
   /**
    *   Return a constant for the given trigraph or tetragraph, or a
    *   newly constructed <code>FGIMarking</code> if not one of the constants.
    *
    *   @param  graph the trigraph or tetragraph.
    *   @return a marking for the graph, or <code>null</code> if
    *   <code>graph</code> is <code>null</code>.
    */
   public static FGIMarking valueOf(String graph) {
      if (graph == null) {
         return null;
      }
      synchronized (constants) {
         FGIMarking marking = (FGIMarking) constants.get(graph);
         if (marking == null) {
            // The constructor registers the new marking, so the next call with the same graph
            // returns this instance.
            marking = new FGIMarking(graph);
         }
         return marking;
      }
   }
   /**
    *   Parser for "Foreign Government Information" markings.
    *
    *   @see AbstractMarkingParser
    */
   public static class Parser extends AbstractMarkingParser {
      public Markings parse(String text, Classifiable docMarkings,
       MarkingLoader loader, ParseOptions options)
       throws InvalidClassificationException {
         // PARAMETER CHECKS
         if (loader == null) {
            loader = MarkingLoader.getInstance();
         }
         // TRIM, RESOLVE SYNONYMS, UPPERCASE
         String temp = text;
         // Trimming here does not set a spacing flag. Surrounding whitespace is caught by the
         // length check below.
         temp = temp.trim();
         temp = loader.resolveSynonym(temp);
         boolean badCase = containsLowerCase(temp);
         temp = temp.toUpperCase();
         temp = loader.resolveSynonym(temp);
         // CHECK FOR PREFIX
         if (!temp.startsWith("FGI")) {
            // The prefix test also accepts text that runs straight on from "FGI". For example,
            // "FGIGBR" yields "GBR" and is then flagged for spacing, since the title "FGI GBR" is
            // one character longer.
            throw new UnknownMarkingException(text);
         }
         // GATHER LITERALS
         FGIMarking fgiMarking = null;
         ArrayList list = null;
         // Exactly "FGI" leaves the list null, which gives CONCEALED.
         if (temp.length() == 3) {
            ; // NOTHING
         } else {
            // COPY THE REST OF THE STRING
            temp = temp.substring(3).trim();
            // PARSE THE REST OF THE COUNTRIES
            StringTokenizer tok = new StringTokenizer(temp," ");
            boolean found = false;
            // If the whole remainder reads as a classification level, no list is built and the
            // result is CONCEALED. The length check then flags the extra text.
            ClassificationLevel level = ClassificationLevel.valueOf(temp);
            if (level != null) { // EXTRA CLASSIFICATION?
               found = true;
            }
            if (!found) { // LOAD THE MARKING
               while (tok.hasMoreTokens()) {
                  // Built lazily, so having no graphs is marked by null rather than by an empty
                  // list.
                  if (list == null) {
                     list = new ArrayList();
                  }
                  String graph = tok.nextToken();
                  list.add(graph);
               }
            }
         }
         // CREATE THE MARKING
         if (list == null) {
            fgiMarking = FGIMarking.CONCEALED;
         } else {
            try {
               if (list.size() == 1) {
                  // A single graph goes through valueOf, so a cached instance is reused.
                  fgiMarking = FGIMarking.valueOf((String) list.get(0));
               } else {
                  fgiMarking = new FGIMarking(list);
               }
            } catch (IllegalArgumentException iae) {
               // A graph of the wrong length surfaces as a parse error.
               throw new InvalidClassificationException(iae.getMessage());
            }
         }
         // Only the length is compared. "FGI  GBR" (8) against "FGI GBR" (7) is flagged, while
         // "FGI GBR CAN" against "FGI CAN GBR" is accepted.
         boolean badSpacing = (text.length() != fgiMarking.getTitle().length());
         // MATCH CASE AND SPACING
         if (options == null) {
            options = loader.getDefaultParseOptions();
         }
         enforceMatchCase(text,badCase,loader,options);
         enforceMatchSpacing(text,badSpacing,loader,options);
         return fgiMarking;
      }
   }
   /**
    * Caches the class looked up by main after the first use.
    */
   static Class fgiMarkingClass;
   /**
    *   Main program for displaying the version of this class
    *   Execute from the command line using the <code>-version</code> option.
    */
    public static void main(String[] args) {
      if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
         System.out.println(((fgiMarkingClass == null) ?
                (fgiMarkingClass = classForName("fenronia.security.classification.FGIMarking")) :
                fgiMarkingClass).getName() + " version \"" + classVersion + '\"');
      } else {
         System.out.println("Usage: java " + ((fgiMarkingClass == null) ?
                (fgiMarkingClass = classForName("fenronia.security.classification.FGIMarking")) :
                fgiMarkingClass).getName()+" -version");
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

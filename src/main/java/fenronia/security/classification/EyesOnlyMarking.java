package fenronia.security.classification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import fenronia.data.CountryCode;

/**
 *   A "... EYES ONLY" releasability block marking.
 *
 *   <p> This is a {@link CountryCodeMarking} for a set of country codes. The
 *   title starts with the required country, followed by at least one other
 *   country. Only AUS, CAN, GBR, NZL, and USA are valid.
 *
 *   <p> This subclass lacks the <code>UNMARKED</code>
 *   marking constant. Furthermore, it is not possible to create an
 *   <code>EyesOnlyMarking</code> with a zero-sized country set.
 *
 *   <p> This marking is meant to be used on a block of content
 *   (protection zone). When the overall document classification has an
 *   "... EYES ONLY" marking equal to this one, the portion marking is
 *   "EYES". The portion marking parser treats both the
 *   "EYES" and the full "... EYES ONLY" portion markings as valid.
 *   However, the "EYES" form can only be used if the overall document marking
 *   has an "... EYES ONLY" marking.
 *
 *   @see DisseminationMarking
 *   @see FGIMarking
 *   @see CountryCodeMarking
 *
 *   @version 7.0.4
 */
public class EyesOnlyMarking extends CountryCodeMarking
 implements Serializable {
   /**
    * Version string that main prints for the -version option.
    */
   public static final String classVersion = "7.0.4";
   /**
    * Fixed serial id. Changing it makes stored serialized instances of this class unreadable.
    */
   public static final long serialVersionUID = -7832037830599698082L;
   /**
    *   The classification type for this marking.
    */
   public static final MarkingType TYPE = MarkingType.defineMarkingType(EyesOnlyMarking.class,DisseminationMarking.TYPE);

   /**
    *  The <code>CountryCode</code> for the U.S.A.
    */
   public static final CountryCode USA = CountryCode.USA;
   /**
    *  The <code>CountryCode</code> for Australia.
    */
   public static final CountryCode AUS = CountryCode.AUS;
   /**
    *  The <code>CountryCode</code> for Canada.
    */
   public static final CountryCode CAN = CountryCode.CAN;
   /**
    *  The <code>CountryCode</code> for the United Kingdom.
    */
   public static final CountryCode GBR = CountryCode.GBR;
   /**
    *  The <code>CountryCode</code> for New Zealand.
    */
   public static final CountryCode NZL = CountryCode.NZL;

   /**
    *   Constant for the releasability of <code>AUS/CAN/GBR/NZL EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_AUS_CAN_GBR_NZL =
    new EyesOnlyMarking(new CountryCode[] { AUS, CAN, GBR, NZL });
   /**
    *   Constant for the releasability of <code>AUS/CAN/GBR EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_AUS_CAN_GBR =
    new EyesOnlyMarking(new CountryCode[] { AUS, CAN, GBR });
   /**
    *   Constant for the releasability of <code>AUS/CAN/NZL EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_AUS_CAN_NZL =
    new EyesOnlyMarking(new CountryCode[] { AUS, CAN, NZL });
   /**
    *   Constant for the releasability of <code>AUS/CAN EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_AUS_CAN =
    new EyesOnlyMarking(new CountryCode[] { AUS, CAN });
   /**
    *   Constant for the releasability of <code>AUS/GBR/NZL EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_AUS_GBR_NZL =
    new EyesOnlyMarking(new CountryCode[] { AUS, GBR, NZL });
   /**
    *   Constant for the releasability of <code>AUS/GBR EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_AUS_GBR =
    new EyesOnlyMarking(new CountryCode[] { AUS, GBR });
   /**
    *   Constant for the releasability of <code>AUS/NZL EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_AUS_NZL =
    new EyesOnlyMarking(new CountryCode[] { AUS, NZL });
   /**
    *   Constant for the releasability of <code>AUS EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_AUS =
    new EyesOnlyMarking(new CountryCode[] { AUS });
   /**
    *   Constant for the releasability of <code>CAN/GBR/NZL EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_CAN_GBR_NZL =
    new EyesOnlyMarking(new CountryCode[] { CAN, GBR, NZL });
   /**
    *   Constant for the releasability of <code>CAN/GBR EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_CAN_GBR =
    new EyesOnlyMarking(new CountryCode[] { CAN, GBR });
   /**
    *   Constant for the releasability of <code>CAN/NZL EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_CAN_NZL =
    new EyesOnlyMarking(new CountryCode[] { CAN, NZL });
   /**
    *   Constant for the releasability of <code>CAN EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_CAN =
    new EyesOnlyMarking(new CountryCode[] { CAN });
   /**
    *   Constant for the releasability of <code>GBR/NZL EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_GBR_NZL =
    new EyesOnlyMarking(new CountryCode[] { GBR, NZL });
   /**
    *   Constant for the releasability of <code>GBR EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_GBR =
    new EyesOnlyMarking(new CountryCode[] { GBR });
   /**
    *   Constant for the releasability of <code>NZL EYES ONLY</code>.
    */
   public static final EyesOnlyMarking USA_NZL =
    new EyesOnlyMarking(new CountryCode[] { NZL });

   /**
    * Shared by the static parse methods. setParser replaces it for every later caller.
    */
   private static MarkingParser parser = new Parser();

   /**
    *   Create a new <code>EyesOnlyMarking</code> with the
    *   releasability set.
    *   @param  trigraphs the releasability set <code>Collection</code> of
    *   <code>String</code> trigraph country codes or
    *   <code>CountryCode</code> objects.
    *   @exception IllegalArgumentException  bad countries in the collection,
    *   or the collection had a size of zero.
    */
   public EyesOnlyMarking(Collection trigraphs)
    throws IllegalArgumentException {
      // TYPE is passed here, so the static constants above must stay declared after TYPE, or they
      // would be built with a null type. The set holds only the countries after the required one,
      // because generateTitle prepends the required country itself.
      super(TYPE,trigraphs);
      // Runs after the superclass has filled trigraphs. A failure here aborts construction, and
      // for the static constants it aborts class initialisation.
      validate();
   }
   /**
    *   Create a new <code>EyesOnlyMarking</code> with the
    *   releasability set.
    *   @param  trigraphs the releasability set array of
    *   <code>String</code> trigraph country codes or
    *   <code>CountryCode</code> objects.
    *   @exception IllegalArgumentException  bad countries in the array,
    *   or the array had a size of zero.
    */
   public EyesOnlyMarking(Object[] trigraphs)
    throws IllegalArgumentException {
      // Arrays.asList on a null array throws NullPointerException before any validation.
      this(Arrays.asList(trigraphs));
   }
   /**
    *   Return <code>true</code> if the given object is also an
    *   instance of <code>EyesOnlyMarking</code> and is equal according
    *   to the superclass comparison.
    *
    *   @return <code>true</code> if this instance equals the given object.
    */
   public boolean equals(Object obj) {
      if (obj == null) {
         return false;
      } else if (!(obj instanceof EyesOnlyMarking)) {
         // Keeps other CountryCodeMarking subclasses with the same countries unequal to this one.
         return false;
      } else {
         return super.equals(obj);
      }
   }
   /**
    *   Return the name of this marking - "EYES ONLY".
    *   @return <code>"EYES ONLY"</code>.
    */
   protected String getName() { return "EYES ONLY"; }
   /**
    *   Return the parser for this marking class - "EYES ONLY".
    *   @see AbstractMarkingParser
    */
   public static MarkingParser getParser() { return parser; }


   /**
    *   Return <code>"EYES"</code> if the given document classification
    *   has a <code>DisseminationSet</code> whose EYES ONLY marking equals
    *   this one, otherwise the portion marking of the superclass.
    *   @param  docClassification the <code>Classification</code> for
    *   the document or classified object.
    *   @return the <code>String</code> name for the marking.
    */
   public String getPortionMarking(Classification docClassification) {
      Classification classification = docClassification;
      if (classification != null) {
         DisseminationSet diss = classification.disseminationSet;
         if (diss != null) {
            EyesOnlyMarking ourMarking = diss.getEyesOnlyMarking();
            // Only an exact match with the document's EYES ONLY marking gets the short "EYES"
            // form. For example, a document marked USA/CAN/GBR with a portion marked USA/GBR falls
            // back to the superclass form.
            if (ourMarking != null && ourMarking.equals(this)) {
               return "EYES";
            }
         }
      }
      return super.getPortionMarking(docClassification);
   }
   /**
    *   Return the hash code value, which is the trigraphs set hash code.
    *   @return table hashcode value.
    */
   public int hashCode() { return trigraphs.hashCode(); }
   /**
    *   Return whether this marking may contain the given
    *   <code>CountryCodeMarking</code>.
    *   This is true if the given marking is <code>null</code>, or is
    *   releasable to every trigraph of this marking.
    *   @param  marking the marking to check against.
    *   @return <code>true</code> if the marking is allowed,
    *           <code>false</code> otherwise
    */
   public boolean mayContain(CountryCodeMarking marking) {
      if (marking == null) {
         return true;
      }
      // Every trigraph of this marking must be releasable on the given marking. A single miss
      // returns false.
      Iterator i = getTrigraphs().iterator();
      while (i.hasNext()) {
         String trigraph = (String) i.next();
         if (!marking.isReleasableTo(trigraph)) {
            return false;
         }
      }
      return true;
   }
   /**
    *   Parse a dissemination block marking.
    *   <p>
    *   This uses the default <code>MarkingParser</code> (replacible
    *   via the {@link #setParser} static method).
    *   @param  text the <code>String</code> to be parsed.
    *   @return the marking.
    *   @exception InvalidClassificationException could not parse the classification.
    */
   public static DisseminationMarking parse(String text)
    throws InvalidClassificationException {
      // With no document this overload can never accept a bare "EYES", because parseEYES needs the
      // document classification.
      return parse(text,null,null,null);
   }
   /**
    *   Parse a dissemination block marking with the given
    *   <code>MarkingLoader</code>
    *   for synonym resolution. This uses the default
    *   <code>MarkingParser</code>
    *   (replacible via the {@link #setParser} static method).
    *   @param  text the <code>String</code> to be parsed.
    *   @param  doc the enclosing document.
    *   @param  loader the <code>MarkingLoader</code>.
    *   @param  options the <code>ParseOptions</code> or null for defaults.
    *   @return the marking.
    *   @exception InvalidClassificationException could not parse the classification.
    */
   public static DisseminationMarking parse(String text, Classifiable doc,
    MarkingLoader loader, ParseOptions options)
    throws InvalidClassificationException {
      // A parser installed by setParser must return a DisseminationMarking, or this cast throws
      // ClassCastException.
      return (DisseminationMarking) parser.parse(text,doc,loader,options);
   }
   /**
    *   Replace the static singleton parser instance for this marking class.
    *   @param  parser the <code>MarkingParser</code> to use for the class.
    */
   public static void setParser(MarkingParser parser) {
      EyesOnlyMarking.parser = parser;
   }
   /**
    *   Validate the instance, and throw an <code>IllegalArgumentException</code>
    *   if any invariant is unmet.
    *   <p>
    *   <ol>
    *   <li> every trigraph must be one of USA, AUS, CAN, GBR or NZL.
    *   <li> there must be at least one trigraph.
    *   </ol>
    *   @exception IllegalArgumentException a validation test has failed.
    */
   protected void validate()
    throws IllegalArgumentException {
      Iterator i = trigraphs.iterator();
      while (i.hasNext()) {
         String trigraph = (String) i.next();
         // Each stored trigraph must name one of the five allowed countries. Any other code throws
         // IllegalArgumentException.
         CountryCode cc = CountryCode.valueOf(trigraph);
         if (!USA.equals(cc) && !AUS.equals(cc) && !CAN.equals(cc) &&
          !GBR.equals(cc) && !NZL.equals(cc)) {
            String msg = "Invalid EYES ONLY country code trigraph: "+trigraph;
            throw new IllegalArgumentException(msg);
         }
      }
      // Checked after the loop, so an empty set reports the missing-country message rather than a
      // bad code.
      if (trigraphs.size() == 0) {
         String msg = getName()+" markings must have at least one country other than the required country: "+getRequiredCountry().getTrigraph();
         throw new IllegalArgumentException(msg);
      }
   }
   /**
    *   Generate a human readable <code>String</code> format for this
    *   <code>Marking</code>.
    *   The full title is something like: "USA/CAN EYES ONLY".
    */
   protected void generateTitle() {
      StringBuffer buffer = new StringBuffer();
      // The required country always comes first, then the stored trigraphs in the set's iteration
      // order. For example, with USA required and CAN, GBR stored, the title is "USA/CAN/GBR EYES
      // ONLY".
      buffer.append(getRequiredCountry().getTrigraph());
      Iterator i = trigraphs.iterator();
      while (i.hasNext()) {
         buffer.append("/");
         buffer.append((String) i.next());
      }
      buffer.append(" EYES ONLY");
      this.title = buffer.toString();
   }
   /**
    *   Parser for "EYES ONLY" dissemination block markings.
    */
   public static class Parser extends AbstractMarkingParser {
      /**
       * The leading space means a country must be separated from "EYES ONLY", so "USAEYES ONLY"
       * does not match.
       */
      static private final String SUFFIX = " EYES ONLY";

      public Markings parse(String text, Classifiable docMarkings,
       MarkingLoader loader, ParseOptions options)
       throws InvalidClassificationException {
         // PARAMETER CHECKS
         if (loader == null) {
            // A null loader falls back to the shared instance, which also supplies the required
            // country and the default options.
            loader = MarkingLoader.getInstance();
         }
         // TRIM, RESOLVE SYNONYMS, UPPERCASE
         String temp = text;
         temp = temp.trim();
         // Any leading or trailing whitespace changes the length and is reported as bad spacing.
         boolean badSpacing = (temp.length() != text.length());
         // Synonyms are resolved both before and after upper-casing, so a synonym keyed in either
         // case matches. The case check sees the text after the first resolution.
         temp = loader.resolveSynonym(temp);
         boolean badCase = containsLowerCase(temp);
         temp = temp.toUpperCase(); // e.g. "USA gbr eyes only" => "USA GBR EYES ONLY"
         temp = loader.resolveSynonym(temp);
         boolean badOrder = false;
         EyesOnlyMarking marking = null;
         // The bare "EYES" form takes the marking from the document. The raw text is passed on
         // only to report error positions.
         if (temp.equals("EYES")) {
            marking = parseEYES(text,docMarkings,options);
         } else if (temp.endsWith(SUFFIX)) {
            // COLLECT REQUIRED COUNTRY
            String required = loader.getRequiredCountry().getTrigraph();
            // TRIM THE SUFFIX
            int end = temp.length()-SUFFIX.length();
            // For "USA/GBR EYES ONLY", the length is 17 and end is 7, which leaves "USA/GBR".
            temp = temp.substring(0,end); // e.g. "USA GBR"
            // PARSE THE REST OF THE COUNTRIES
            List countries = new ArrayList();
            // All of these characters separate countries. Which separator was used is not checked
            // here, only the overall length further on.
            StringTokenizer tok = new StringTokenizer(temp, "/-,.; \t");
            boolean sawRequired = false;
            while (tok.hasMoreTokens()) {
               String trigraph = tok.nextToken();
               // Anything outside the five codes throws at once, before the case, spacing and
               // order checks.
               if (!trigraph.equals(AUS.getTrigraph()) &&
                   !trigraph.equals(CAN.getTrigraph()) &&
                   !trigraph.equals(GBR.getTrigraph()) &&
                   !trigraph.equals(NZL.getTrigraph()) &&
                   !trigraph.equals(USA.getTrigraph())) {
                  String msg = "Invalid \"... EYES ONLY\" marking ("+trigraph+" is not an allowed country): "+text;
                  throw new InvalidClassificationException(msg);
               } else if (trigraph.equals(required)) {
                  // the required country must come first, and only once
                  if (!countries.isEmpty()) {
                     badOrder = true;
                  }
                  if (sawRequired) {
                     badOrder = true;
                  }
                  sawRequired = true;
               } else {
                  countries.add(trigraph);
               }
            }
            // CREATE THE OBJECT
            try {
               marking = new EyesOnlyMarking(countries);
            } catch (IllegalArgumentException e) {
               throw new InvalidClassificationException(e.getMessage()+": "+text);
            }
            // CHECK SPACING (E.g. no extra/wrong spacing)
            String full = marking.getTitle();
            // The title is rebuilt in canonical form. For example, "GBR EYES ONLY" has length 13
            // while "USA/GBR EYES ONLY" has length 17, so a missing required country is flagged.
            // "USA GBR EYES ONLY" has the same length as the title and is not flagged.
            if (text.length() != full.length()) {
               badSpacing = true;
            }
         } else {
            throw new UnknownMarkingException(text);
         }
         // MATCH CASE AND SPACING
         if (options == null) {
            // Whether the case, spacing and order flags throw or are tolerated depends on these
            // options.
            options = loader.getDefaultParseOptions();
         }
         enforceMatchCase(text,badCase,loader,options);
         enforceMatchSpacing(text,badSpacing,loader,options);
         enforceMatchOrder(text,badOrder,loader,options);
         // RETURN
         return marking;
      }
      /**
       * Returns the document's own instance, so the portion marking equals the document marking
       * and getPortionMarking yields "EYES".
       */
      protected EyesOnlyMarking parseEYES(String text, Classifiable docMarkings,
       ParseOptions options)
       throws InvalidClassificationException {
         // PARAMETER CHECKS
         Classification docClass = null;
         if (docMarkings != null) {
            docClass = docMarkings.getClassification();
         }
         if (docClass == null) {
            String msg = "The \"EYES\" marking cannot be parsed without the overall document classification!";
            // The error span covers the whole text, from 0 to length-1.
            throw new InvalidClassificationException(msg,0,text.length()-1);
         }
         // PERFORM THE PARSE
         EyesOnlyMarking docEyes = null;
         DisseminationSet docDissem = docClass.getDisseminationSet();
         if (docDissem != null) {
            docEyes = docDissem.getEyesOnlyMarking();
         }
         if (docEyes != null) {
            return docEyes;
         }
         String msg = "The \"EYES\" marking cannot be used when the overall document classification does not have an \"... EYES ONLY\" marking!";
         throw new InvalidClassificationException(msg,0,text.length()-1);
      }
   }
   /**
    * Caches the class looked up by main after the first use.
    */
   static Class eyesOnlyMarkingClass;
   /**
    *   Main program for displaying the version of this class
    *   Execute from the command line using the <code>-version</code> option.
    */
    public static void main(String[] args) {
      if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
         System.out.println(((eyesOnlyMarkingClass == null) ?
                (eyesOnlyMarkingClass = classForName("fenronia.security.classification.EyesOnlyMarking")) :
                eyesOnlyMarkingClass).getName() + " version \"" + classVersion + '\"');
      } else {
         System.out.println("Usage: java " + ((eyesOnlyMarkingClass == null) ?
                (eyesOnlyMarkingClass = classForName("fenronia.security.classification.EyesOnlyMarking")) :
                eyesOnlyMarkingClass).getName()+" -version");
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

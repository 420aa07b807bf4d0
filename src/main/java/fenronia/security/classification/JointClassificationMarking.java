package fenronia.security.classification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import fenronia.data.CountryCode;

/**
 * Defines a JOINT classification marking for sensitive content owned by two
 * or more nations and/or international organizations.
 *
 * <p/>JOINT markings begin with two forward slashes, the word "JOINT", the
 * appropriate classification level, then at least two ISO-3166 trigraph
 * country codes, International Organization tetragraphs, or a combination
 * of both.
 *
 * <p/>For example:
 * <blockquote><code>//JOINT SECRET USA YUG</code></blockquote>
 *
 * <p/>This sample shows example <cite>valid</cite> JOINT markings:
 * <ul>
 * <li><samp>//JOINT TOP SECRET USA CAN GBR</samp></li>
 * <li><samp>//JOINT SECRET USA FRA YUG</samp></li>
 * <li><samp>//JOINT S USA CHN FRA</samp></li>
 * <li><samp>//JOINT C USA FRA</samp></li>
 * <li><samp>//JOINT U USA FRA</samp></li>
 * </ul>
 *
 * <h3>Validation</h3>
 *
 * When <code><a href="#compareTo(java.lang.Object)">compareTo</a></code>
 * is called on two
 * <code>JointClassificationMarking</code> instances, their string forms
 * are compared. When 
 * <code><a href="#equals(java.lang.Object)">equals</a></code>
 * is called, the classification levels and the codes are compared, and two 
 * <code>JointClassificationMarking</code>
 * markings with the same classification but a different set of country/org codes
 * would be different.
 */
public class JointClassificationMarking extends ClassificationMarking implements Comparable {

   ///////////////////////////////////////////////////////////////////////////
   // Class Public Constants
   ///////////////////////////////////////////////////////////////////////////

   /**
    * This class' version string: "7.0.4".
    */
   public static final String classVersion = "7.0.4";
   
   
   /**
    * The serial version ID.
    */
   public static final long serialVersionUID = 1;
   
   
   
   /**
    * Defines the JOINT marking type.
    */
   public static final MarkingType TYPE =
         MarkingType.defineMarkingType(JointClassificationMarking.class);
   
   
   /**
    * The key name used in MarkingLoader configuration files to specify that
    * JOINT markings using certain countries (trigraphs) are valid.
    * Key name: "joint-country"
    */
   public static final String VALID_VALUES_COUNTRY_KEY = "joint-country";

   
   /**
    * The key name used in MarkingLoader configuration files to specify that
    * JOINT markings using certain orgs (tetragraphs) are valid.
    * Key name: "joint-org"
    */
   public static final String VALID_VALUES_ORG_KEY = "joint-org";


   ///////////////////////////////////////////////////////////////////////////
   // Private Class Instance Fields
   ///////////////////////////////////////////////////////////////////////////

   private static MarkingParser parser = new Parser();


   ///////////////////////////////////////////////////////////////////////////
   // Protected Instance Fields
   ///////////////////////////////////////////////////////////////////////////

   protected String portionMarkingWithoutGraphs;
   /**
    * Sorted sets give a canonical order. Codes given as USA, CAN in any order produce the same
    * title and compare equal, and a repeated code is kept once.
    */
   protected SortedSet tetragraphs;
   protected SortedSet trigraphs;


   ///////////////////////////////////////////////////////////////////////////
   // Public Constructors
   ///////////////////////////////////////////////////////////////////////////


   /**
    * Constructs a JOINT marking for the specified classification level
    * and list of nations and/or international organizations.
    * @param classLevel the overall classification level of the marking
    * @param intlMemberships list of nations (<code>CountryCode</code> instances or
    *        trigraph <code>String</code>s) and international organizations
    *        (<code>InternationalOrganization</code> instances or
    *        tetragraph <code>String</code>s) that are part
    *        of the JOINT classification
    * @throws IllegalArgumentException if a certain
    *         nation/organization code is invalid or not allowed, if there
    *         are not at least two nations/organizations, or otherwise if the
    *         marking is invalid or unsupported for some reason
    */
   public JointClassificationMarking(ClassificationLevel classLevel, Collection intlMemberships)
          throws IllegalArgumentException
   {
      this(classLevel, intlMemberships, null);
   }
   

   /**
    * Constructs a JOINT marking for the specified classification level
    * and list of nations and/or international organizations.
    * @param classLevel the overall classification level of the marking
    * @param intlMemberships list of nations (<code>CountryCode</code> instances or
    *        trigraph <code>String</code>s) and international organizations
    *        (<code>InternationalOrganization</code> instances or
    *        tetragraph <code>String</code>s) that are part
    *        of the JOINT classification
    * @param loader the <code>MarkingLoader</code> to use to validate the marking; if
    *        <code>null</code>, the program-wide default instance will be used
    * @throws IllegalArgumentException if a certain
    *         nation/organization code is invalid or not allowed, if there
    *         are not at least two nations/organizations, or otherwise if the
    *         marking is invalid or unsupported for some reason
    */
   public JointClassificationMarking(ClassificationLevel classLevel,
          Collection intlMemberships, MarkingLoader loader)
          throws IllegalArgumentException
   {
      super(TYPE, classLevel, null, null);

      level = classLevel;
      // String codes are only split by length here; whether they are allowed is checked later in
      // validate.
      trigraphs = new TreeSet();
      tetragraphs = new TreeSet();

      String memberCode;
      Iterator it = intlMemberships.iterator();

      while (it.hasNext()) {
         Object obj = it.next();
         
         if (obj instanceof CountryCode) {
            trigraphs.add(((CountryCode) obj).getTrigraph());
         }
         else if (obj instanceof InternationalOrganization) {
            tetragraphs.add(((InternationalOrganization) obj).getTetragraph());
         }
         else if (obj instanceof String) {
            memberCode = (String) obj;
            
            // Length alone decides the kind: any three-character string is taken as a country, and
            // any four-character one as an organization.
            if (memberCode.length() == 3) {
               trigraphs.add(memberCode);
            }
            else if (memberCode.length() == 4) {
               tetragraphs.add(memberCode);
            }
            else {
               throw new IllegalArgumentException(new StringBuffer(
                     "JOINT graphs must be 3 or 4 letters long: ").append(memberCode).toString());               
            }
         }
         else {
            throw new IllegalArgumentException(new StringBuffer(
                  "Invalid object for JOINT classification trigraph/tetragraph: ").
                  append(obj.getClass().getName()).toString());
         }
      }

      // validate runs before generateTitle, so an invalid marking throws before any title is
      // built; both need level already set.
      validate(loader);
      generateTitle();
   }


   /**
    * Constructs a JOINT marking for the specified classification level
    * and list of nations and/or international organizations.
    * @param classLevel the overall classification level of the marking
    * @param intlMemberships array of nations (<code>CountryCode</code> instances or
    *        trigraph <code>String</code>s) and international organizations
    *        (<code>InternationalOrganization</code> instances or
    *        tetragraph <code>String</code>s) that are part
    *        of the JOINT classification
    * @throws IllegalArgumentException if a certain
    *         nation/organization code is invalid or not allowed, if there
    *         are not at least two nations/organizations, or otherwise if the
    *         marking is invalid or unsupported for some reason
    */
   public JointClassificationMarking(ClassificationLevel classLevel,
          Object[] intlMemberships) throws IllegalArgumentException
   {
      // This overload always validates against the default MarkingLoader.
      this(classLevel, Arrays.asList(intlMemberships));
   }


   ///////////////////////////////////////////////////////////////////////////
   // Public Instance Methods
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Orders markings by their string form.
    */
   public int compareTo(Object obj)
   {
      // Any argument that is not a JointClassificationMarking throws ClassCastException.
      JointClassificationMarking that = (JointClassificationMarking) obj;
      return this.toString().compareTo(that.toString());
   }


   public boolean equals(Object obj)
   {
      if ((obj != null) && obj instanceof JointClassificationMarking) {
         JointClassificationMarking m = (JointClassificationMarking) obj;
         // Levels are compared by reference, which relies on each ClassificationLevel being a
         // single shared instance. The order of codes does not matter because the sets are sorted.
         return ((this.level == m.level) && this.trigraphs.equals(m.trigraphs) &&
               this.tetragraphs.equals(m.tetragraphs));
      }

      return false;
   }


   /**
    * Trigraphs come first, then tetragraphs, each alphabetical and each preceded by a space. For
    * example, {USA, CAN} and {ABCD} give the suffix " CAN USA ABCD".
    */
   protected void generateTitle()
   {
      StringBuffer sb = new StringBuffer();
      Iterator it = trigraphs.iterator();
      String s;

      while (it.hasNext()) {
         s = (String) it.next();
         sb.append(" ");
         sb.append(s);
      }

      it = tetragraphs.iterator();

      while (it.hasNext()) {
         s = (String) it.next();
         sb.append(" ");
         sb.append(s);
      }

      title = new StringBuffer("//JOINT ").append(level.getTitle()).
              append(sb).toString();
      portionMarking = new StringBuffer("//JOINT ").append(level.getPortionMarking()).
              append(sb).toString();
      // Short form returned by getPortionMarking for portions whose document marking equals this
      // JOINT marking.
      portionMarkingWithoutGraphs =
              new StringBuffer("//JOINT ").append(level.getPortionMarking()).toString();
   }


   /**
    * The parser is shared by all callers of parse; setParser replaces it for all of them.
    */
   public static MarkingParser getParser()
   {
      return parser;
   }


   /**
    * Returns the portion marking without the country/org codes if the
    * document's classification marking equals this marking; otherwise the
    * superclass' portion marking.
    */
   public String getPortionMarking(Classification docClassification)
   {
      if (docClassification != null) {
         ClassificationMarking cm = docClassification.getClassificationMarking();
   
         // equals compares level and codes, so any equal JOINT marking gets the short form, not
         // only this object.
         if (cm.equals(this)) { // includes if they're the same object
            return portionMarkingWithoutGraphs;
         }
      }

      return super.getPortionMarking(docClassification);
   }


   protected SortedSet getTetragraphs()
   {
      // Read-only views; callers cannot alter the marking's codes through them.
      return Collections.unmodifiableSortedSet(tetragraphs);
   }


   protected SortedSet getTrigraphs()
   {
      return Collections.unmodifiableSortedSet(trigraphs);
   }


   public int hashCode()
   {
      // Consistent with equals: it uses the level value and both code sets, all of which equal
      // markings share.
      return level.getValue() + tetragraphs.hashCode() + trigraphs.hashCode();
   }


   /**
    * Determines if the marking is valid for release to the specified country.
    * @param country the country being tested for releasability
    */
   public boolean isReleasableTo(CountryCode country)
   {
      return isReleasableTo(country.getTrigraph());
   }


   /**
    * Determines if the marking is valid for release to the members represented by
    * the specific <code>InternationalOrganization</code>.
    * @param intlOrg the <code>InternationalOrganization</code> being tested for
    *        releasability
    */
   public boolean isReleasableTo(InternationalOrganization intlOrg)
   {
      return isReleasableTo(intlOrg.getTetragraph());
   }


   /**
    * Determines if this marking is releasable to the country or international
    * organization specified by the given tetragraph or trigraph.
    * @param countryOrOrgTetra the country/org trigraph/tetragraph to test against
    * @return <code>true</code> if the <code>JOINT</code> marking can be
    *         released to the specified country/org
    * @throws MarkingLoadError if the MarkingLoader does not recognize one of
    *         the marking's international organization tetragraphs
    */
   public boolean isReleasableTo(String countryOrOrgTetra)
   {
      return isReleasableTo(countryOrOrgTetra, null);
   }


   /**
    * Determines if this marking is releasable to the country or international
    * organization specified by the given tetragraph or trigraph.
    * @param countryOrOrgTetra the country/org trigraph/tetragraph to test against
    * @param loader the MarkingLoader to use to determine releasability
    * @return <code>true</code> if the <code>JOINT</code> marking can be
    *         released to the specified country/org
    * @throws MarkingLoadError if the MarkingLoader does not recognize one of
    *         the marking's international organization tetragraphs
    */
   public boolean isReleasableTo(String countryOrOrgTetra, MarkingLoader loader)
   {
      // Matches a direct trigraph, then a direct tetragraph, then membership in any listed
      // organization as resolved by the loader. Organizations are tried in alphabetical order, and
      // an unknown one throws MarkingLoadError even if a later one would match.
      if (loader == null) {
         loader = MarkingLoader.getInstance();
      }

      if (trigraphs.contains(countryOrOrgTetra)) {
         return true;
      }

      if (tetragraphs.contains(countryOrOrgTetra)) {
         return true;
      }

      if (! tetragraphs.isEmpty()) {
         String orgTetra;
         Iterator it = tetragraphs.iterator();
         InternationalOrganization io;

         while (it.hasNext()) {
            orgTetra = (String) it.next();
            io = loader.getInternationalOrganization(orgTetra);
            if (io == null) {
               throw new MarkingLoadError(new StringBuffer(
                     "Cannot determine releasability because the marking loader does not " +
                     "recognize '").append(orgTetra).append(" as a valid " +
                     "international organization tetragraph!").toString());
            }
            
            if (io.isMember(countryOrOrgTetra, loader)) {
               return true;
            }
         }
      }

      return false;
   }


   /**
    * Parses the specified JOINT marking.
    * @param s the JOINT marking to be parsed (<em>e.g.</em>
    *          "//JOINT SECRET USA CAN UKR CHN")
    * @return the <code>JointClassificationMarking</code> that is created
    *   for the specified string
    * @throws InvalidClassificationException if the classification level is
    *         invalid or missing, if a certain
    *         country code is invalid or not allowed, if there
    *         are not at least two countries, or otherwise if the
    *         marking is invalid or unsupported for some reason
    */
   public static ClassificationMarking parse(String s)
          throws InvalidClassificationException
   {
      return parse(s, null, null, null);
   }


   public static ClassificationMarking parse(String s, Classifiable docMarkings,
          MarkingLoader loader, ParseOptions options)
          throws InvalidClassificationException
   {
      // The configured parser must return a ClassificationMarking, or the cast throws.
      return (ClassificationMarking) parser.parse(s, docMarkings, loader, options);
   }


   public static void setParser(MarkingParser p)
   {
      parser = p;
   }


   /**
    * For each kind of code, a null valid-values set means no restriction, a set containing "all"
    * accepts any known code, and otherwise the code must be listed. After that, at least two
    * distinct codes are required, and RESTRICTED with USA is refused.
    */
   protected void validate(MarkingLoader loader) throws IllegalArgumentException
   {
      if (loader == null) {
         loader = MarkingLoader.getInstance();
      }

      String trigraph, tetragraph;
      Set validTrigraphs = loader.getValidValues(VALID_VALUES_COUNTRY_KEY);

      if (validTrigraphs != null) {
         Iterator it = trigraphs.iterator();

         while (it.hasNext()) {
            trigraph = (String) it.next();

            if (validTrigraphs.contains("all")) {
               if (CountryCode.valueOf(trigraph) == null) {
                  throw new IllegalArgumentException(
                        new StringBuffer("Unknown country trigraph: ").append(trigraph).toString());
               }
            }
            else {
               if (! validTrigraphs.contains(trigraph)) {
                  throw new IllegalArgumentException(new StringBuffer(
                        "Invalid JOINT country trigraph: ").append(trigraph).toString());
               }
            }
         }
      }

      Set validTetragraphs = loader.getValidValues(VALID_VALUES_ORG_KEY);

      if (validTetragraphs != null) {
         Set allTetragraphs = loader.getInternationalOrganizationTetragraphs();
         Iterator it = tetragraphs.iterator();

         while (it.hasNext()) {
            tetragraph = (String) it.next();

            if (validTetragraphs != null) {
               if (validTetragraphs.contains("all")) {
                  if (! allTetragraphs.contains(tetragraph)) {
                     throw new IllegalArgumentException(new StringBuffer(
                           "Unknown international organization tetragraph: ").append(tetragraph).
                           toString());
                  }
               }
               else {
                  if (! validTetragraphs.contains(tetragraph)) {
                     throw new IllegalArgumentException(new StringBuffer(
                           "Invalid JOINT international organization tetragraph: ").
                           append(tetragraph).toString());
                  }
               }
            }
         }
      }

      // Counted after duplicates collapse, so //JOINT SECRET USA USA has one code and is rejected.
      if ((trigraphs.size() + tetragraphs.size()) < 2) {
         throw new IllegalArgumentException(
               "JOINT markings must have at least two countries/international organizations!");
      }

      if (level.equals(ClassificationLevel.RESTRICTED) &&
          trigraphs.contains("USA"))
      {
         throw new IllegalArgumentException(
               "JOINT RESTRICTED may not be used when USA is one of the co-owners!");
      }
   }


   ///////////////////////////////////////////////////////////////////////////
   // Stand-Alone Method
   ///////////////////////////////////////////////////////////////////////////

   /**
    * A command-line driver method for displaying the class version.
    *
    * @param args <b>-version</b> to get the version as "<code>@version</code>"
    */
   public static void main(String[] args) {
      if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
         System.out.println(new StringBuffer(JointClassificationMarking.class.getName()).append(" version \"").
                            append(classVersion).append("\"").toString());
      }
      else {
         System.out.println(new StringBuffer("Usage: java ").
                            append(JointClassificationMarking.class.getName()).append(" -version").toString());
      }
   }
   

   ///////////////////////////////////////////////////////////////////////////
   // Class Inner Class
   ///////////////////////////////////////////////////////////////////////////

   /**
    * The parser implementation behind {@link JointClassificationMarking}s.
    */
   public static class Parser extends AbstractMarkingParser
   {
      public Parser()
      {
      }


      /**
       * For each level the title is tried before the portion marking, and the first prefix match
       * wins, so this order decides which level text is taken.
       */
      private static final ClassificationLevel[] LEVELS = {
         ClassificationLevel.UNCLASSIFIED,
         ClassificationLevel.RESTRICTED,
         ClassificationLevel.CONFIDENTIAL,
         ClassificationLevel.SECRET,
         ClassificationLevel.TOP_SECRET
      };


      private String extractLevel(String s)
      {
         String str;
   
         for (int i = 0; i < LEVELS.length; i++) {
            str = LEVELS[i].getTitle();
            if (s.startsWith(str)) {
               return s.substring(0, str.length());
            }
   
            str = LEVELS[i].getPortionMarking();
            if (s.startsWith(str)) {
               return s.substring(0, str.length());
            }
         }
   
         return null;
      }


      /**
       * A JOINT portion with no codes borrows them from the document's overall marking, which must
       * itself be JOINT; otherwise the whole string is flagged. The order here does not matter
       * because the constructor re-sorts.
       */
      private List getGraphsFromDocMarkings(Classifiable docMarkings, String s)
              throws InvalidClassificationException
      {
         if (docMarkings == null) {
            throw new InvalidClassificationException(
                  "A \"JOINT\" marking with no countries/orgs cannot be parsed " +
                  "without an overall document classification!", 0, s.length() - 1);
         }

         ClassificationMarking cm = docMarkings.getClassification().getClassificationMarking();

         if (! (cm instanceof JointClassificationMarking)) {
            throw new InvalidClassificationException(
                  "A document whose overall classification marking is not a JOINT " +
                  "marking may not contain JOINT portions without a list of " +
                  "countries/orgs!", 0, s.length() - 1);
         }

         JointClassificationMarking jcm = (JointClassificationMarking) cm;
         List graphs = new ArrayList();
         graphs.addAll(jcm.tetragraphs);
         graphs.addAll(jcm.trigraphs);
         return graphs;
      }


      /**
       * Spacing and case problems are only recorded while parsing and are enforced at the end
       * according to the options. Structural problems throw at once.
       */
      public Markings parse(String s, Classifiable docMarkings, MarkingLoader loader,
             ParseOptions options) throws InvalidClassificationException
      {
         if (loader == null) {
            loader = MarkingLoader.getInstance();
         }

         String s1 = s;
         s1 = s1.trim();
         // Leading or trailing whitespace, a double space or a tab anywhere marks the spacing as
         // bad.
         boolean badSpacing = s1.length() != s.length();

         if ((s1.indexOf("  ") != -1) || (s1.indexOf('\t') != -1)) {
            badSpacing = true;
         }

         // Synonyms are resolved on the text as written and again after upper-casing, so an entry
         // keyed in either form is found.
         s1 = MarkingLoader.resolveSynonym(s1);

         // Lower case is remembered before upper-casing so enforceMatchCase can still report it.
         boolean badCase = containsLowerCase(s1);
         s1 = s1.toUpperCase();

         s1 = MarkingLoader.resolveSynonym(s1);

         // Text that is not a JOINT marking is reported as unknown rather than invalid.
         if (! s1.startsWith("//")) {
            throw new UnknownMarkingException(s);
         }

         if (s1.startsWith("// ")) {
            badSpacing = true;
         }

         s1 = s1.substring(2).trim();

         JointClassificationMarking marking = null;

         if (! s1.startsWith("JOINT")) {
            throw new UnknownMarkingException(s);
         }
   
         s1 = s1.substring(5);
         int sizeBeforeTrim = s1.length();
         s1 = s1.trim();

         // Exactly one separator is expected after JOINT. For //JOINT SECRET the rest " SECRET" is
         // 7 long and 6 after trimming; for //JOINTSECRET it is 6 and 6, which is flagged.
         if (s1.length() != (sizeBeforeTrim - 1)) {
            badSpacing = true;
         }

         String levelText = extractLevel(s1);
         String message;

         if (levelText == null) {
            message = new StringBuffer("Invalid or missing classification level: ").
                      append(s1).toString();

            //
            // Need to figure out a more accurate index for the error message
            //
            String sUpperCase = s.toUpperCase();
            // Points just past JOINT and its following space. For "//JOINT XYZ", indexOf gives 2,
            // plus 5 is 7, then 8, which is the position of X.
            int index = sUpperCase.indexOf("JOINT") + 5;

            if (index < s.length()) {
               index++;
            }

            throw new InvalidClassificationException(message, index, index);
         }

         s1 = s1.substring(levelText.length());
         ClassificationLevel level = ClassificationLevel.valueOf(levelText);

         // Codes may be separated by spaces or tabs; spacing faults were already recorded above.
         StringTokenizer st = new StringTokenizer(s1, " \t");
         List graphs = new ArrayList();
   
         while (st.hasMoreTokens()) {
            graphs.add(st.nextToken());
         }

         if (graphs.isEmpty()) {
            graphs = getGraphsFromDocMarkings(docMarkings, s);
         }

         // Constructor errors are rewrapped so the caller gets an InvalidClassificationException
         // spanning the whole input.
         try {
            marking = new JointClassificationMarking(level, graphs, loader);
         }
         catch(IllegalArgumentException iae) {
            message = new StringBuffer("Invalid JOINT classification marking: ").
                      append(iae.getMessage()).toString();
            throw new InvalidClassificationException(message, 0, s.length() - 1);
         }

         // Case and spacing are enforced only after the marking is built, so a structural error is
         // always reported first.
         if (options == null) {
            options = loader.getDefaultParseOptions();
         }

         enforceMatchCase(s, badCase, loader, options);
         enforceMatchSpacing(s, badSpacing, loader, options);

         return marking;
      }
   }
}

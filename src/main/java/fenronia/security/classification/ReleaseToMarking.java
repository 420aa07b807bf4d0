package fenronia.security.classification;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import fenronia.data.CountryCode;

/**
 * A marking for specifying the countries to which material may be
 * released.
 *
 * @version  7.0.6
 */
public class ReleaseToMarking extends CountryCodeMarking
{
  /**
   * main prints this value for "-version".
   */
  public static final String classVersion = "7.0.6";
  /**
   * Handles any version changes to the serialized object.
   */
  public static final long serialVersionUID = 2L;

  /**
   * The RELEASE TO MARKING type
   */
  public static final MarkingType TYPE = MarkingType.defineMarkingType(class$(
      "fenronia.security.classification.ReleaseToMarking"), DisseminationMarking.TYPE);

  /**
   * The key used to obtain a set of valid country trigraphs from a marking loader.
   */
  public static final String VALID_VALUES_COUNTRY_KEY = "rel-country";
  /**
   * The key used to obtain a set of valid international organization
   * tetragraphs from a marking loader.
   */
  public static final String VALID_VALUES_ORG_KEY = "rel-org";

  /**
   * The trailing space matters. The required trigraph is appended directly after it, and the
   * parser strips the prefix by its length.
   */
  public static final String PREFIX_TITLE = "AUTHORIZED FOR RELEASE TO ";
  public static final String PREFIX = "REL TO ";

   /**
   * A sorted set of international organization tetragraph's (e.g., "NATO"),
   * represented as strings.
   */
  protected SortedSet tetragraphs = new TreeSet();

  /**
   * A list of the valid international organizations parsed from the tetragraph's
   */
  protected java.util.List internationalOrgs = new java.util.ArrayList();

  /** Stores all trigraph's of the given distribution, including those of the required
   * country, explicit country trigraph's and the countries of any international
   * organizations.
   */
  protected Set countryTrigraphs = null;


  private static boolean debugEnabled = false;

  /**
   * This parser is shared by all callers of the static parse methods until setParser replaces it.
   */
  private static MarkingParser parser = new Parser();

  /**
   * Creates a "REL TO" marking using the given collection of trigraphs and tetragraphs.
   *
   * @param trigraphsANDtetragraphs a collection of the trigraph's and tetragraph's that
   * must be UPPERCASE Strings.
   */
  public ReleaseToMarking(Collection trigraphsANDtetragraphs) throws IllegalArgumentException
  {
    this(trigraphsANDtetragraphs, null);
  }

  /**
   * Creates a "REL TO" marking using the given collection of trigraphs and tetragraphs.
   *
   * @param trigraphsANDtetragraphs a collection of the trigraph's and tetragraph's that
   * must be UPPERCASE Strings.
   * @param loader a specific instance of a FenroNia <code>MarkingLoader</code>
   * from which to load markings.  If null, the original marking loader
   * returned by {@link MarkingLoader#getInstance()} will be used.
   */
  public ReleaseToMarking(Collection trigraphsANDtetragraphs, MarkingLoader loader) throws IllegalArgumentException
  {
    super(TYPE);
    // Hash sets drop repeated graphs before they are added.
    Set trigraphSet = new HashSet();
    Set tetragraphSet = new HashSet();

    //separate trigraphs & tetragraphs
    Iterator it = trigraphsANDtetragraphs.iterator();

    // Elements may be CountryCode, InternationalOrganization or String. Strings are sorted by
    // length only, with no letter or case check. The first invalid element aborts construction.
    while (it.hasNext())
    {
      Object obj = it.next();
      if (obj instanceof CountryCode)
      {
        trigraphSet.add(((CountryCode)obj).getTrigraph());
      }
      else if (obj instanceof InternationalOrganization)
      {
        tetragraphSet.add(((InternationalOrganization)obj).getTetragraph());
      }
      else if (obj instanceof String)
      {
        String graph = (String)obj;
        if(graph.length() == 3)
        {
          trigraphSet.add(graph);
        }
        else if (graph.length() == 4)
        {
          tetragraphSet.add(graph);
        }
        else
        {
          String message = "REL TO graphs must be 3 or 4 letters long: " + graph;
          throw new IllegalArgumentException(message);
        }
      }
      else
      {
        // A null element matches no branch and reaches obj.getClass(), which throws
        // NullPointerException.
        String message = "Invalid object for " + getName()
            + " collection: "
            + obj.getClass().getName();

        throw new IllegalArgumentException(message);
      }
    }

    // Both sets must be filled before validate reads and prunes them. The title is generated last
    // so that it omits trigraphs removed as organization members.
    addTrigraphs(trigraphSet);
    addTetragraphs(tetragraphSet);

    validate(loader);

    generateTitle();

    if (debugEnabled)
    {
      System.out.println("tetagraphs=" + tetragraphs.toString());
      System.out.println("trigraphs =" + trigraphs.toString());
      System.out.println("internationalOrgs=" + internationalOrgs.toString());
    }
  }

  /**
   * Creates a REL TO marking using the given list of trigraphs and/or tetragraphs.
   *
   * @param trigraphsANDtetragraphs a collection of the trigraph's and tetragraph's that
   * must be UPPERCASE Strings.
   */
  public ReleaseToMarking(Object[] trigraphsANDtetragraphs)
  {
    // Arrays.asList wraps the array without copying it. A null array throws NullPointerException.
    this(java.util.Arrays.asList(trigraphsANDtetragraphs), null);
  }

  public ReleaseToMarking(Object[] trigraphsANDtetragraphs, MarkingLoader loader)
  {
    this(java.util.Arrays.asList(trigraphsANDtetragraphs), loader);
  }

  /**
   * Creates a "REL TO" marking using the given space or comma delimited string of graphs.
   *
   * @param graphs The graphs that must be UPPERCASE Strings, each either a 3 or a 4
   * letter graph
   * (tri or tetra). The existence of the countries and international organizations
   * is validated using the original <code>MarkingLoader</code> returned by {@link
   * MarkingLoader#getInstance()}
   */
  public ReleaseToMarking(String graphs) throws IllegalArgumentException
  {
    this(graphs, null);
  }

  /**
   * Creates a "REL TO" marking using the given space or comma delimited string of
   * graphs.
   *
   * @param graphs The graphs, in UPPERCASE, separated by one or more spaces or commas, each
   * either a 3 or a 4 letter graph (tri or tetra). Example: "NATO AUS GBR" or
   * "NATO,AUS,GBR".
   * @param loader a specific instance of a FenroNia <code>MarkingLoader</code>
   * from which to load markings.  If null, the original marking loader
   * returned by {@link MarkingLoader#getInstance()} will be used.
   */
  public ReleaseToMarking(String graphs, MarkingLoader loader) throws IllegalArgumentException
  {
    super(TYPE);
    Set trigraphSet = new HashSet();
    Set tetragraphSet = new HashSet();

    //separate trigraphs & tetragraphs
    StringTokenizer tokenizer = new StringTokenizer(graphs, " ,");

    while (tokenizer.hasMoreTokens())
    {
      String graph = tokenizer.nextToken();

      if(graph.length() == 3)
      {
        trigraphSet.add(graph);
      }
      else if (graph.length() == 4)
      {
        tetragraphSet.add(graph);
      }
      else
      {

        String message = "REL TO graphs must be 3 or 4 letters long: " + graph;
        throw new IllegalArgumentException(message);
      }
    }

    addTrigraphs(trigraphSet);
    addTetragraphs(tetragraphSet);

    validate(loader);

    generateTitle();

    if (debugEnabled)
    {
      System.out.println("tetagraphs=" + tetragraphs.toString());
      System.out.println("trigraphs =" + trigraphs.toString());
      System.out.println("internationalOrgs=" + internationalOrgs.toString());
    }
  }


   /**
    * Recursively adds the member country trigraphs of the given international
    * organization and of its member organizations to the given set.
    *
    */
  protected void addCountryTrigraphs(Set cSet, InternationalOrganization iOrg)
  {
    // Membership must not be cyclic, since every nested organization is walked in full. Countries
    // reached twice are absorbed by the set.
    cSet.addAll(iOrg.getMemberCountries());

    Set orgSet = iOrg.getMemberIntlOrgObjects();
    Iterator it = orgSet.iterator();

    while(it.hasNext())
    {
      addCountryTrigraphs(cSet, (InternationalOrganization)it.next());
    }
  }

  /**
   * Adds the international organization tetragraphs included in the given
   * collection
   * of UPPERCASE strings or InternationalOrganization Objects to the classification
   * markings.
   *
   * @param collection a Collection of UPPERCASE Strings and InternationalOrganization
   * Objects.
   * @throws IllegalArgumentException if an Object
   * in the Collection is not a String or InternationalOrganization.
   */
  protected void addTetragraphs(Collection collection) throws IllegalArgumentException
  {
    // A null collection adds nothing.
    if (collection != null)
    {
      Iterator it = collection.iterator();

      while (it.hasNext())
      {
        Object obj = it.next();

        if (obj instanceof String)
        {
          // Strings are added as given. The TreeSet keeps tetragraphs sorted and without
          // duplicates.
          tetragraphs.add(obj);
        }
        else if (obj instanceof InternationalOrganization)
        {
          tetragraphs.add(((InternationalOrganization)obj).getTetragraph());
        }
        else
        {
          String message = "Invalid object for " + getName()
              + " collection: "
              + obj.getClass().getName();

          throw new IllegalArgumentException(message);
        }
      }
    }
  }

  public boolean equals(Object obj)
  {
    // These are three tiers. Identical explicit trigraphs and tetragraphs are equal at once.
    // Differing trigraphs with no tetragraphs on either side are unequal without expansion.
    // Otherwise the fully expanded country sets are compared, so an organization and the same
    // countries listed one by one can compare equal.
    if (obj != null && obj instanceof ReleaseToMarking)
    {
      ReleaseToMarking otherMarking = (ReleaseToMarking)obj;
      boolean eqTri = super.equals(otherMarking);
      boolean eqTetra = tetragraphs.equals(otherMarking.tetragraphs);
      if (eqTri && eqTetra)
      {
        if (debugEnabled)
        {
          System.out.println("trigraphs and teteragraphs are eqaul");
        }
        return true;
      }
      else if (!eqTri && tetragraphs.size() == 0 && otherMarking.tetragraphs.size() == 0)
      {
        if(debugEnabled)
        {
          System.out.println("trigraphs not equal, tetragrahps size is 0");
        }
        return false;
      }
      else
      {
        Set thisCountryTrigraphs = getCountryTrigraphs();
        Set objCountryTrigraphs = otherMarking.getCountryTrigraphs();

        if (debugEnabled)
        {
          System.out.println("theseCountries, size=" + thisCountryTrigraphs.size() +
              " list=" + thisCountryTrigraphs.toString());
          System.out.println("otherCountries, size=" + objCountryTrigraphs.size() +
              " list=" + objCountryTrigraphs.toString());
        }

        return thisCountryTrigraphs.equals(objCountryTrigraphs);
      }
    }

    return false;
  }

  protected void generateTitle()
  {
    // Every graph is preceded by ", ", so the required trigraph leads without a separator.
    // Trigraphs appear in the inherited collection's order, then tetragraphs in sorted order.
    // Required USA with AUS and NATO gives "REL TO USA, AUS, NATO".
    StringBuffer buf = new StringBuffer();
    Iterator it = trigraphs.iterator();

    while (it.hasNext())
    {
      String tri = (String)it.next();

      buf.append(", ");
      buf.append(tri);
    }

    it = tetragraphs.iterator();

    while (it.hasNext())
    {
      String tetra = (String)it.next();

      buf.append(", ");
      buf.append(tetra);
    }

    String required = getRequiredCountry().getTrigraph();
    title = PREFIX_TITLE + required + buf.toString();
    abbreviation = PREFIX + required + buf.toString();

    if (debugEnabled)
    {
      System.out.println("title=" + title);
      System.out.println("abbr =" + abbreviation);
    }
  }

  public Set getCountryTrigraphs()
  {
    // This set is built on the first call and the same set is returned afterward. It holds the
    // required trigraph, the explicit trigraphs and the members of every resolved organization,
    // expanded recursively.
    if(countryTrigraphs != null)
    {
      return countryTrigraphs;
    }

    countryTrigraphs = new HashSet();
    countryTrigraphs.add(getRequiredCountry().getTrigraph());
    countryTrigraphs.addAll(super.getTrigraphs());

    Iterator it = internationalOrgs.iterator();

    while(it.hasNext())
    {
      InternationalOrganization iOrg = (InternationalOrganization)it.next();
      addCountryTrigraphs(countryTrigraphs, iOrg);
    }

    return countryTrigraphs;
  }

  /**
   * Returns the name of this dissemination marking, "REL TO".
   *
   * @return the name of this marking.
   */
  protected String getName()
  {
    return "REL TO";
  }

  public static MarkingParser getParser()
  {
    return parser;
  }

  public String getPortionMarking(Classification docClassification)
  {
    // When this marking equals the document's REL TO marking, the short form "REL" is used, which
    // parseREL resolves back to that marking.
    if (docClassification != null && docClassification.disseminationSet != null &&
        equals(docClassification.disseminationSet.getReleaseToMarking()))
    {
      return "REL";
    }
    else
    {
      return super.getPortionMarking(docClassification);
    }
  }

  /**
   * Returns all available tetragraph's of this marking.
   *
   * @returns a unmodifiable SortedSet of tetragraph Strings.
   */
  public SortedSet getTetragraphs()
  {
    // This is a read-only view that still reflects the marking's own set.
    return Collections.unmodifiableSortedSet(tetragraphs);
  }

  public int hashCode()
  {
    return getCountryTrigraphs().hashCode();
  }

  /**
    * Returns true if this marking could potentially include the given country in its
    * releasability.
    */
  public boolean isReleasableTo(CountryCode country)
  {
    return isReleasableTo(country.getTrigraph());
  }

  /**
    * Returns true if this marking could potentially include the given international
    * organization in its releasability.
    */
  public boolean isReleasableTo(InternationalOrganization intlOrg)
  {
    return isReleasableTo(intlOrg.getTetragraph());
  }


  /**
    * Returns true if the given graph may be releasable to based on this marking.
    * This method accepts both trigraph's and tetragraph's.
    */
  public boolean isReleasableTo(String graph)
  {
    return isReleasableTo(graph, null);
  }

  public boolean isReleasableTo(String graph, MarkingLoader loader)
  {
    if (loader == null)
    {
      loader = MarkingLoader.getInstance();
    }

    // The required country and explicit trigraphs are checked before any loader lookup. Trigraphs
    // that validate removed as organization members are found again through isMember below.
    if (graph.equals(getRequiredCountry().getTrigraph()) || trigraphs.contains(graph))
    {
      return true;
    }

    if (!tetragraphs.isEmpty())
    {
      if (tetragraphs.contains(graph))
      {
        return true;
      }

      Iterator it = tetragraphs.iterator();

      while (it.hasNext())
      {
        String value = (String)it.next();
        InternationalOrganization iOrg = loader.getInternationalOrganization(value);

        // A tetragraph the loader cannot resolve aborts the whole check, even if a later
        // organization would include the graph.
        if (iOrg == null)
        {
          String message = "Cannot determine releasability because the marking loader " +
                           "does not recognize '" + value +
                           " as a valid international organization tetragraph!";
          throw new MarkingLoadError(message);
        }

        if (iOrg.isMember(graph, loader))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Parses the given <code>String</code> as if it were a "REL TO" classification
   * marking.  If the string does not match the form of such a marking,
   * an <code>UnknownMarkingException</code> is thrown.
   *
   * @param s the <code>String</code> to parse
   * @throws InvalidClassificationException if the given <code>String</code> is an
   * incorrect form of a REL TO classification marking.
   * @throws UnknownMarkingException if the given <code>String</code> is the wrong
   * form of a "REL TO" marking.
   */
  public static DisseminationMarking parse(String s) throws InvalidClassificationException
  {
    return parse(s, null, null, null);
  }

  /**
   * Parses the given <code>String</code> as if it were a "REL TO" classification
   * marking.  If the string does not match the form of such a marking,
   * an <code>UnknownMarkingException</code> is thrown.
   *
   * @param s the <code>String</code> to parse
   * @param docMarkings the marking containing the overall classification
   * of the string if known.  If not null, this marking will be used by the
   * parser to assist in parsing the string.
   * @param loader a specific instance of a FenroNia <code>MarkingLoader</code>
   * instance from which to load markings.  If null, the original marking loader
   * returned by {@link MarkingLoader#getInstance()} will be used.
   * @throws InvalidClassificationException if the given <code>String</code> is an
   * incorrect form of a REL TO classification marking.
   * @throws UnknownMarkingException if the given <code>String</code> is the wrong
   * form of a "REL TO" marking.
   */
  public static DisseminationMarking parse(String s, Classifiable docMarkings,
                               MarkingLoader loader, ParseOptions options)
                               throws InvalidClassificationException
  {
     // The cast requires the installed parser to return a DisseminationMarking.
     return (DisseminationMarking)parser.parse(s, docMarkings, loader, options);
  }

  public static void setDebugEnabled(boolean enabled)
  {
    debugEnabled = enabled;
  }

  /**
   * The replacement takes effect for every later static parse call.
   */
  public static void setParser(MarkingParser p)
  {
    parser = p;
  }

  /**
   * Validates the collection of trigraphs &amp; tetragraphs wrt the given
   * original loader
   */
  protected void validate(MarkingLoader loader) throws IllegalArgumentException
  {
    if (loader == null)
    {
      loader = MarkingLoader.getInstance();
    }

    // remove trigraphs of countries that are members of a listed international organization
    Iterator it = tetragraphs.iterator();

    while (it.hasNext())
    {
      String orgString = (String)it.next();
      InternationalOrganization iOrg = loader.getInternationalOrganization(orgString);

      if (iOrg != null)
      {
        internationalOrgs.add(iOrg);

        Iterator it2 = trigraphs.iterator();

        while (it2.hasNext())
        {
          String country = (String)it2.next();

          if (iOrg.isMember(country, loader))
          {
            it2.remove();
          }
        }
      }
    }

    // now check the values against the current set of trigraph's
    Set validCountries = loader.getValidValues(VALID_VALUES_COUNTRY_KEY);

    if (validCountries != null)
    {
      it = trigraphs.iterator();

      while (it.hasNext())
      {
        String tri = (String)it.next();

        if (validCountries.contains("all"))
        {
          if (CountryCode.valueOf(tri) == null)
          {
            String message = "Unknown country trigraph: " + tri;
            throw new IllegalArgumentException(message);
          }
        }
        else if (!validCountries.contains(tri))
        {
          String message = "Invalid REL TO country trigraph: " + tri;
          throw new IllegalArgumentException(message);
        }
      }
    }

    // and again for the international organization tetragraph's
    Set validOrgs = loader.getValidValues(VALID_VALUES_ORG_KEY);

    if (validOrgs != null)
    {
      Set validTetragraphs = loader.getInternationalOrganizationTetragraphs();
      it = tetragraphs.iterator();

      while (it.hasNext())
      {
        String tetra = (String)it.next();

        if (validOrgs.contains("all"))
        {
          if (!validTetragraphs.contains(tetra))
          {
            String message = "Unknown international organization tetragraph: "
                + tetra;
            throw new IllegalArgumentException(message);
          }
        }
        else if (!validOrgs.contains(tetra))
        {
          String message = "Invalid REL TO international organization tetragraph: "
              + tetra;
          throw new IllegalArgumentException(message);
        }
      }
    }

    // This runs after member trigraphs were removed. A marking whose countries all belong to a
    // listed organization still passes, because the tetragraph remains.
    if (trigraphs.size() == 0 && tetragraphs.size() == 0)
    {
      String message = getName()
          + " markings must have at least one country or international organization "
          + "other than the required country: "
          + getRequiredCountry().getTrigraph();

      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Prints the name of the class and its version, or a usage line.
   */
  public static void main(String [] args)
  {
    if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(class$(
          "fenronia.security.classification.ReleaseToMarking").getName() +
          " version \"" + classVersion + "\"");
    }
    else
    {
      System.out.println("Usage: java " + class$(
          "fenronia.security.classification.ReleaseToMarking").getName() +
          " -version");
    }
  }

  /**
   * The parser used to parse REL TO markings.
   */
  public static class Parser extends AbstractMarkingParser
  {
    /**
     * Checks the graph ordering in the REL TO marking found for correctness.  REL TO
     * markings specify the first tri/tetra-graph must be the required country's
     * trigraph. Then the countries must be listed from shortest to longest, and then
     * alphabetical order within each length.  This check will return
     * <code>false</code>
     * if the given tri/tetra-graphs do not follow this order.
     */
    protected boolean isGraphOrderCorrect(List graphList, MarkingLoader loader)
    {
      // The required trigraph must come first, compared ignoring case. After it, no graph may be
      // shorter than the one before, and graphs of equal length must not fall in descending order,
      // so all trigraphs precede tetragraphs. With USA required, "USA AUS GBR NATO" is true and
      // "USA NATO AUS" is false. An empty list is true.
      Iterator it = graphList.iterator();
      String prev = null;

      // handle required country
      if (it.hasNext())
      {
        prev = (String)it.next();
        String required = loader.getRequiredCountry().getTrigraph();

        if (!prev.equalsIgnoreCase(required))
        {
          return false;
        }
      }

      // The graph after the required one becomes the first comparison base. The required trigraph
      // is therefore exempt from the length and alphabetical rules.
      if (it.hasNext())
      {
        prev = (String)it.next();
      }

      while (it.hasNext())
      {
        String current = (String)it.next();

        if (current.length() < prev.length())
        {
          return false;
        }
        else if (current.length() == prev.length() && current.compareTo(prev) < 0)
        {
          return false;
        }

        prev = current;
      }

      return true;
    }

    /**
     * Parse the "REL TO" classification marking portion of the given
     * <code>String</code> and returns a new <code>ReleaseToMarking</code> as long
     * as the string starts with an REL TO marking.
     *
     * @param text the string to parse
     * @param docMarkings the marking containing the overall classification
     * of the string if known.  If not null, this marking will be used by the
     * parser to assist in parsing the string.
     * @param loader a specific instance of a FenroNia <code>MarkingLoader</code>
     * instance from which to load markings.  If null, the original marking loader
     * returned by {@link MarkingLoader#getInstance()} will be used.
     * @return a new <code>ReleaseToMarking</code> specified by the text.
     * @throws InvalidClassificationException if the marking is not valid.  For
     * example, if a graph is not 3 or 4 letters long, or a tetragraph is used
     * that is not a known international organization.
     * @throws UnknownMarkingException if the marking specified in the text is not
     * a "REL TO" classification marking.
     */
    public Markings parse(String text, Classifiable docMarkings, MarkingLoader loader,
                          ParseOptions options) throws InvalidClassificationException
    {
      if (loader == null)
      {
        loader = MarkingLoader.getInstance();
      }

      String parseString = text;
      String original = parseString;
      boolean extraWS = false;
      boolean improperCase = false;
      boolean improperOrder = false;

      // Leading or trailing whitespace is tolerated but recorded as extra spacing.
      parseString = parseString.trim();

      if (parseString.length() != text.length())
      {
        extraWS = true;
      }

      MarkingLoader tmpLoader = loader;
      parseString = MarkingLoader.resolveSynonym(parseString);
      parseString = parseString.toUpperCase();

      // Only a lowercase "and" counts as correctly cased. If the input has no "and" but the
      // upper-cased string has "AND", as with "AND" or "And", improperCase is set.
      if((text.indexOf("and") == -1) && (parseString.indexOf("AND") != -1))
      {
        improperCase = true;
      }

      tmpLoader = loader;
      parseString = MarkingLoader.resolveSynonym(parseString);

      ReleaseToMarking ret = null;

      // A bare "REL" stands for the document's own REL TO marking. The graph-list parsing below is
      // then skipped because ret is set.
      if (parseString.equals("REL"))
      {
        if (containsLowerCase(original))
        {
          improperCase = true;
        }

        ret = parseREL(original, docMarkings);
      }

      else if (parseString.startsWith(PREFIX_TITLE))
      {
        // The prefix matched only after upper-casing or synonym resolution, so the input was not
        // written in the expected form.
        if (!original.trim().startsWith(PREFIX_TITLE))
        {
          improperCase = true;
        }

        parseString = parseString.substring(PREFIX_TITLE.length());
      }

      // parse "REL TO GC, USA"
      else if (parseString.startsWith(PREFIX))
      {
        if (!original.trim().startsWith(PREFIX))
        {
          improperCase = true;
        }

        parseString = parseString.substring(PREFIX.length());
      }
      else
      {
        throw new UnknownMarkingException(original);
      }

      if (ret == null)
      {
        int length = parseString.length();
        parseString = parseString.trim();

        if (parseString.length() != length)
        {
          extraWS = true;
        }

        for (int i = 0; i < parseString.length(); i++)
        {
          char c = parseString.charAt(i);

          // Only letters, commas and whitespace may remain. Digits and other punctuation reject
          // the marking outright.
          if (!Character.isLetter(c) && c != ',' && !Character.isWhitespace(c))
          {
            String message = "Invalid \"REL TO\" marking: " + original +
              " (bad character: '" + c + "')";
            throw new InvalidClassificationException(message);
          }
        }

        // Delimiters are returned as tokens so that spacing and punctuation can be checked.
        StringTokenizer st = new StringTokenizer(parseString, " \t,", true);

        int andPos = -1;
        final int NONE = 0;
        final int WHITESPACE = 1;
        final int COMMA = 2;
        final int AND = 3;
        final int COUNTRY = 4;
        int lastMatch = NONE;  // 0 = none, 1 = whitespace, 2 = comma, 3 = "and", 4 = country
        java.util.List vec = new java.util.ArrayList();

        while (st.hasMoreTokens())
        {
          String s = st.nextToken();

          // Canonical spacing is exactly one space after a comma that follows a country. Any other
          // whitespace token sets extraWS, including a space between two countries, a doubled
          // space or a tab. "USA, GBR" passes here, while "USA GBR" and "USA ,GBR" are flagged.
          if (Character.isWhitespace(s.charAt(0)))
          {
            if(!(lastMatch == COMMA && vec.size() != 0 && s.length() <= 1 &&
                s.charAt(0) == ' '))
            {
              extraWS = true;
            }

            lastMatch = WHITESPACE;
          }
          else if (s.equals(","))
          {
            // A comma must follow a graph. A leading or doubled comma sets improperOrder.
            if (lastMatch != COUNTRY)
            {
              improperOrder = true;
            }

            lastMatch = COMMA;
          }
          else if (s.equalsIgnoreCase("and"))
          {
            // A second "and" sets improperOrder, and andPos always holds the position of the last
            // one.
            if (andPos != -1)
            {
              improperOrder = true;
            }

            lastMatch = AND;
            andPos = vec.size();
          }
          else
          {
            // A graph must be first or follow whitespace. "AUS,GBR" sets extraWS because no space
            // follows the comma.
            if (!(lastMatch == WHITESPACE || lastMatch == NONE))
            {
              extraWS = true;
            }

            // Graphs are upper-cased at this point, so a graph typed in lowercase is not found
            // verbatim in the input and counts as improperly cased.
            if(text.indexOf(s) == -1)
            {
              improperCase = true;
            }

            vec.add(s);
            lastMatch = COUNTRY;
          }
        }

        // "and" is expected just before the last graph, and the word itself is never added to vec.
        // "AUS, GBR and NZL" gives andPos 2 with three graphs and satisfies this check. "AUS and
        // GBR, NZL" gives andPos 1 and sets extraWS.
        if (andPos != -1)
        {
          if(andPos != (vec.size()-1))
          {
            extraWS = true;
          }
        }

        // A trailing space, comma or "and" sets extraWS. NONE means no tokens followed the prefix.
        switch (lastMatch)
        {
          case NONE:
            String message = "Invalid \"REL TO\" marking (no countries): " + original;
            throw new InvalidClassificationException(message);
          case WHITESPACE:
            extraWS = true;
            break;
          case COMMA:
            extraWS = true;
            break;
          case AND:
            extraWS = true;
            break;
          case COUNTRY:
            break;
        }

        try
        {
          // This constructor validates against the given loader, as does the order check
          // below. Its IllegalArgumentException is reported over the whole
          // original string.
          ret = new ReleaseToMarking(vec, loader);
        }
        catch (IllegalArgumentException x)
        {
          String message = "Invalid \"REL TO\" marking : " + x.getMessage();
          throw new InvalidClassificationException(message, 0, original.length() - 1);
        }

        improperOrder = improperOrder || !isGraphOrderCorrect(vec, loader);
      }

      if (options == null)
      {
        options = loader.getDefaultParseOptions();
      }

      // The flags are only collected here. The enforce methods decide from the options what each
      // one leads to.
      enforceMatchCase(original, improperCase, loader, options);
      enforceMatchSpacing(original, extraWS, loader, options);
      enforceMatchOrder(original, improperOrder, loader, options);
      return ret;
    }

    /**
     * Helper method for the main parse method to parse "REL" statements.
     *
     * @param parseString the string to parse.
     * @param docMarkings the document marking objects that may be used to resolve
     * the "REL" statement.
     * @return the REL TO marking represented by the given string.
     * @throws InvalidClassificationException if the document marking object is null
     * or if it does not include a REL TO marking.
     */
    protected ReleaseToMarking parseREL(String parseString, Classifiable docMarkings)
        throws InvalidClassificationException
    {
      // A document classification is required. The document's own REL TO instance is returned, not
      // a new marking.
      Classification docClassification = null;

      if (docMarkings != null)
      {
        docClassification = docMarkings.getClassification();
      }

      if (docClassification == null)
      {
        String message = "The \"REL\" marking cannot be parsed without an overall " +
            "document classification!";
        throw new InvalidClassificationException(message, 0, parseString.length() - 1);
      }

      ReleaseToMarking docRelToMarking = null;
      DisseminationSet docDissem = docClassification.getDisseminationSet();

      if (docDissem != null)
      {
        docRelToMarking = docDissem.getReleaseToMarking();
      }

      if (docRelToMarking != null)
      {
        return docRelToMarking;
      }

      String message = "The \"REL\" marking cannot be used when the overall document "
          + "classification does not have a \"REL TO ...\" marking!";
      throw new InvalidClassificationException(message, 0, parseString.length() - 1);
    }
  }

/**
 * Checked ClassNotFoundException becomes NoClassDefFoundError, so static field initializers can
 * call this helper.
 */
static Class class$(String name){try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }}
}

/*
 * Abstract registry for markings and the rules among them: requires, disallows and implies rules,
 * synonyms, properties, valid values, international organizations, combiners, ordering and
 * separators. One shared loader is created lazily by getInstance as a FlatFileMarkingLoader and
 * filled by update() before getInstance returns it; resolveSynonym goes through that shared
 * instance. Each loader also carries replaceable default parse options.
 */
package fenronia.security.classification;

import java.util.List;
import java.util.Set;

import fenronia.data.CountryCode;

/**
 * <p>The Marking Loader is responsible for managing all Markings as well as their interdependencies.
 */
public abstract class MarkingLoader {

  public static final String classVersion = "7.0.1";

  protected static final String CLASSIFICATION_MARKINGS = "fenronia.classification.markings";
  protected static final String WHICH_CLASSIFICATION_MARKINGS = "which.classification.markings";

  /**
   * Shared loader returned by getInstance; null until the first call.
   */
  protected static MarkingLoader instance = null;
  /**
   * Every loader starts with DefaultParseOptions; setDefaultParseOptions replaces it without a
   * null check, so a null stored there is returned as is.
   */
  protected ParseOptions defaultParseOptions = new DefaultParseOptions();


  public abstract boolean addDisallowsRule(Markings if_markings, Markings disallow, RuleScope scope);


  public abstract void addInternationalOrganization(InternationalOrganization good)
      throws MarkingLoadError;


  public abstract void addDiscontinuedMarkingHandler(
      Markings original, DiscontinuedMarkingHandler handler) throws IllegalArgumentException;


  public abstract void addMarking(Marking m, String storeAlias);

  public abstract void addMarkingCombiner(MarkingCombiner mc);


  public abstract boolean addRequiresRule(Markings if_markings, Markings require, RuleScope scope);


  public abstract void addSynonym(String old_string, String corrected_string);


  public abstract boolean disallows(Markings m, Markings a_certain, RuleScope a_certain2);


  public ParseOptions getDefaultParseOptions() {
    return defaultParseOptions;
  }


  public abstract Set getDisallowedMarkings(Markings markings, RuleScope scope);


  public abstract Set getDisallowsRules(Markings markings);

  public abstract InternationalOrganization getInternationalOrganization(String canonical_name);


  public abstract Set getInternationalOrganizations();

  public abstract Set getInternationalOrganizationTetragraphs();


  public abstract Marking getMarking(String alias);

  /**
   * Delegates with a null classification.
   */
  public Marking getMarking(MarkingType mt, String markingText) {
    return getMarking(mt, markingText, null);
  }


  public abstract Marking getMarking(
      MarkingType mt,
      String markingText,
      Classification c);


  public abstract List getMarkingCombiners();

  public abstract List getMarkingCombiners(Classification classificationA, Classification classificationB);

  public abstract List getMarkingOrder(MarkingType mt);


  public abstract List getMarkings(MarkingType mt);


  public abstract String getMarkingSeparator(Marking m) throws MarkingLoadError;

  public abstract String getMarkingSeparator(MarkingType mt) throws MarkingLoadError;


  public abstract String getProperty(String key);


  public abstract DiscontinuedMarkingHandler getDiscontinuedMarkingHandler(Marking m);

  public abstract Set getDiscontinuedMarkings();


  public abstract Set getImpliedMarkings(Markings markings, RuleScope scope);


  public abstract Set getImpliesRules(Markings markings);


  /**
   * Synchronized so concurrent first calls create a single loader; update() runs under the lock,
   * so other threads calling here wait until loading ends. Later calls return the same object
   * without reloading.
   */
  public static synchronized MarkingLoader getInstance() {
    if (instance == null) {
      instance = new FlatFileMarkingLoader();
      ((FlatFileMarkingLoader) instance).update();
    }

    return instance;
  }


  public abstract CountryCode getRequiredCountry();


  public abstract Set getRequiredMarkings(Markings markings, RuleScope scope);


  public abstract Set getRequiresRules(Markings markings);


  /**
   * resolveSynonym treats a null result as "no synonym" and keeps its input.
   */
  public abstract String getSynonym(String old_string);


  public abstract Set getValidValues(String key);


  public abstract boolean isDiscontinued(Marking m);


  public abstract boolean isValidValue(String key, String value);


  /**
   * Package-private shortcut that passes true as the second argument.
   */
  Marking loadMarking(String alias) throws MarkingLoadError {
    return loadMarking(alias, true);
  }

  abstract Marking loadMarking(String alias, boolean eo) throws MarkingLoadError;

  public abstract void orderMarkingBefore(MarkingType mt, Markings markings_1, Markings markings_2)
      throws MarkingLoadError;


  public abstract void removeDiscontinuedMarkingHandler(Marking original);


  public abstract void removeInternationalOrganization(InternationalOrganization good);


  public abstract void removeProperty(String key);


  public abstract void removeSynonym(String old_string);


  /**
   * One lookup step: if getSynonym("X") returns "Y" the result is "Y", and "Y" is not looked up
   * again; an unregistered string comes back unchanged. Null returns null without touching the
   * loader, while any other input creates the shared loader if it does not exist yet.
   */
  public static String resolveSynonym(String the_string) {
    if (the_string == null) {
      return null;
    }

    String synonym = getInstance().getSynonym(the_string);
    return (synonym == null) ? the_string : synonym;
  }


  /**
   * Stores po as given; null is accepted.
   */
  public void setDefaultParseOptions(ParseOptions po) {
    defaultParseOptions = po;
  }


  public abstract void setMarkingOrder(MarkingType mt, List new_order);


  public abstract void setMarkingSeparator(Markings the_markings, String separator);


  public abstract void setProperty(String key, String value);

  public abstract void setRequiredCountry(CountryCode cc);


  public abstract void setValidValues(String key, Set new_valids);


  public abstract Corrections validate(Classification c, Classifiable cable, int level)
      throws InvalidClassificationException;


  public static void main(String[] args) {
    if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
      System.out.println(MarkingLoader.class.getName() + " version \"" + classVersion + "\"");
    } else {
      System.out.println("Usage: java " + MarkingLoader.class.getName() + " -version");
    }
  }
}

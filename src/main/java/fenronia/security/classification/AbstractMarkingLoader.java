/*
 * Stores the marking definitions, rule sets, orderings, separators, synonyms, international
 * organizations and properties that classification processing reads, leaving update() to
 * subclasses. The add...Rule methods split OrMarkings (and, for requires rules, AndMarkings) into
 * single pairs, so each stored Rule links one subject to one object. Query methods call update()
 * and then walk a rule set with RuleIterator, which yields only rules whose subject describes the
 * given markings and which apply to the given scope. Marking lookups by text or type are cached in
 * stringMap and byType; addMarking and orderMarkingBefore clear byType. Validation is passed to
 * the pluggable validator together with this loader.
 */
package fenronia.security.classification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import fenronia.data.CountryCode;

/**
 * Subclasses supply update(), which most lookup methods call before reading the maps and rule sets
 * below.
 */
public abstract class AbstractMarkingLoader extends MarkingLoader {

	/**
	 * Printed by main when it is run with -version.
	 */
	public static final String classVersion = "7.0.1";
	
	/**
	 * Action tags stored in each Rule built by the matching add...Rule method.
	 */
	protected static final String REQUIRES_ACTION = "requires";
	protected static final String DISALLOWS_ACTION = "disallows";
	protected static final String IMPLIES_ACTION = "implies";
	
	/**
	 * Property whose value getRequiredCountry reads as a country trigraph.
	 */
	protected static final String REQUIRED_COUNTRY_KEY = "required-country";

	/**
	 * Alias to Marking, filled by addMarking with the alias as given; getMarking(String)
	 * lowercases its argument before lookup, so only lower-case aliases can be found.
	 */
	protected Map byAlias;
	/**
	 * Cache of getMarkings results per MarkingType, rebuilt lazily after addMarking or
	 * orderMarkingBefore clears it.
	 */
	protected Map byType;
	protected List markingCombiners;
	/**
	 * Rules are deduplicated with contains before add, so the Rule ordering used by these TreeSets
	 * decides what counts as a duplicate.
	 */
	protected SortedSet disallowsRules;
	/**
	 * Keys are always single Marking instances, because addDiscontinuedMarkingHandler expands
	 * OrMarkings and rejects other types.
	 */
	protected Map discontinuedMarkings;
	protected SortedSet impliesRules;
	/**
	 * Keyed by upper-cased tetragraph; the TreeMap keeps keys in sorted order for the getters.
	 */
	protected SortedMap internationalOrganizations;
	protected List markings;
	/**
	 * MarkingType to an unmodifiable order list, set through setMarkingOrder.
	 */
	protected Map markingOrders;
	/**
	 * Keys may be a Marking, a MarkingType or a category; getMarkingSeparator tries them in that
	 * order.
	 */
	protected Map markingSeparators;
	protected Map properties;
	/**
	 * Text to Marking cache, filled by getMarking after a successful scan.
	 */
	protected Map stringMap;
	/**
	 * Upper-cased source text to its corrected text.
	 */
	protected Map synonyms;
	protected  ClassificationValidator validator = new DefaultClassificationValidator();
	protected Map validValues;

	/**
	 * Resolved lazily from the required-country property and kept once set.
	 */
	protected CountryCode requiredCountry = null;
	protected SortedSet requiresRules;

	/**
	 * Set to true at construction and by addMarking; update() in a subclass decides what to do
	 * with it.
	 */
	protected boolean needUpdate;

	protected AbstractMarkingLoader() {
		byAlias = new HashMap(200);
		byType = new HashMap(25);
		markingCombiners = new ArrayList(50);
		discontinuedMarkings = new HashMap(50);
		internationalOrganizations = new TreeMap();
		markings = new ArrayList(100);
		markingOrders = new HashMap(10);
		markingSeparators = new HashMap(100);
		properties = new HashMap(50);
		stringMap = new HashMap(500);
		synonyms = new HashMap(50);
		validValues = new HashMap(25);
		disallowsRules = new TreeSet();
		requiresRules = new TreeSet();
		impliesRules = new TreeSet();

		// The flag is written under this object's monitor, as addMarking also does.
		synchronized (this) {
			needUpdate = true;
		}
	}

	/**
	 * Splits a ChangeCombiner recursively, criteria1 first: with criteria1 A|B and criteria2 C|D
	 * it yields (A, C|D) and (B, C|D), and each of those splits again, so four combiners are
	 * stored, each with its own list built from the original changes.
	 */
	public final void addMarkingCombiner(MarkingCombiner combiner) {
		// If either motivating Classification of a ChangeCombiner is an
		// OrMarkings, break this combiner into multiple new combiners, and
		// call the next level addMarkingCombiner to process.
		if (combiner instanceof ChangeCombiner) {
			ChangeCombiner original = (ChangeCombiner) combiner;
			if (original.criteria1 instanceof OrMarkings) {
				OrMarkings orSet = (OrMarkings) original.criteria1;
				for (Iterator it = orSet.iterator(); it.hasNext();) {
					Markings m = (Markings) it.next();
					ChangeCombiner newCombiner = new ChangeCombiner(m, original.criteria2, Arrays.asList(original.changes));
					addMarkingCombiner(newCombiner);
				}
				return;
			}
			if (original.criteria2 instanceof OrMarkings) {
				OrMarkings orSet = (OrMarkings) original.criteria2;
				for (Iterator it = orSet.iterator(); it.hasNext();) {
					Markings m = (Markings) it.next();
					ChangeCombiner newCombiner = new ChangeCombiner(original.criteria1, m, Arrays.asList(original.changes));
					addMarkingCombiner(newCombiner);
				}
				return;
			}
		}

		// we didn't split it up, just store it
		markingCombiners.add(combiner);
	}

	/**
	 * Returns true if at least one new rule was stored; |= does not short-circuit, so every
	 * alternative is still added. Example: A|B disallows C stores (A,C) and (B,C).
	 */
	public final boolean addDisallowsRule(Markings disallows, Markings disallowed, RuleScope scope) {
		if (disallows instanceof OrMarkings) {
			OrMarkings orSet = (OrMarkings) disallows;
			boolean ruleAdded = false;
			for (Iterator it = orSet.iterator(); it.hasNext();) {
				Markings m = (Markings) it.next();
				ruleAdded |= addDisallowsRule(m, disallowed, scope);
			}
			return ruleAdded;
		} else if (disallowed instanceof OrMarkings) {
			OrMarkings orSet = (OrMarkings) disallowed;
			boolean ruleAdded = false;
			for (Iterator it = orSet.iterator(); it.hasNext();) {
				Markings m = (Markings) it.next();
				ruleAdded |= addDisallowsRule(disallows, m, scope);
			}
			return ruleAdded;
		} else {
			Rule rule = new Rule(disallows, DISALLOWS_ACTION, disallowed, scope);
			if (!disallowsRules.contains(rule)) {
				disallowsRules.add(rule);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Each alternative of an OrMarkings gets the same handler; any type other than OrMarkings or
	 * Marking raises IllegalArgumentException.
	 */
	public final void addDiscontinuedMarkingHandler(
		Markings discontinued,
		DiscontinuedMarkingHandler handler) {
		if (discontinued instanceof OrMarkings) {
			OrMarkings orSet = (OrMarkings) discontinued;
			for (Iterator it = orSet.iterator(); it.hasNext();) {
				Markings m = (Markings) it.next();
				addDiscontinuedMarkingHandler(m, handler);
			}
		} else if (discontinued instanceof Marking) {
			discontinuedMarkings.put(discontinued, handler);
		} else {
			String message =
				"Invalid type for discontinued marking(s): "
					+ discontinued.getClass().getName();

			throw new IllegalArgumentException(message);
		}
	}

	public final boolean addImpliesRule(Markings pattern, Markings implied, RuleScope scope) {
		if (pattern instanceof OrMarkings) {
			OrMarkings orSet = (OrMarkings) pattern;
			boolean ruleAdded = false;
			for (Iterator it = orSet.iterator(); it.hasNext();) {
				Markings m = (Markings) it.next();
				ruleAdded |= addImpliesRule(m, implied, scope);
			}
			return ruleAdded;
		} else if (implied instanceof OrMarkings) {
			OrMarkings orSet = (OrMarkings) implied;
			boolean ruleAdded = false;
			for (Iterator it = orSet.iterator(); it.hasNext();) {
				Markings m = (Markings) it.next();
				ruleAdded |= addImpliesRule(pattern, m, scope);
			}
			return ruleAdded;
		} else {
			Rule rule = new Rule(pattern, IMPLIES_ACTION, implied, scope);
			if (!impliesRules.contains(rule)) {
				impliesRules.add(rule);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Adding an organization whose tetragraph already exists with the same member countries and
	 * member organizations replaces the stored object; a different membership raises
	 * MarkingLoadError.
	 */
	public void addInternationalOrganization(InternationalOrganization intlOrg)
		throws MarkingLoadError {

		String key = intlOrg.getTetragraph().toUpperCase();

		InternationalOrganization existing =
			(InternationalOrganization) internationalOrganizations.get(key);
		if (existing != null
			&& (!existing.getMemberCountries().equals(intlOrg.getMemberCountries())
				|| !existing.getMemberIntlOrgs().equals(intlOrg.getMemberIntlOrgs()))) {
			String message =
				"An international organization with tetragraph '"
					+ intlOrg.getTetragraph()
					+ "' already exists with a different membership!";

			throw new MarkingLoadError(message);
		}

		internationalOrganizations.put(key, intlOrg);
	}

	/**
	 * byType is cleared because cached per-type lists would not include the new marking; stringMap
	 * is left as it is.
	 */
	public final void addMarking(Marking marking, String alias) {
		markings.add(marking);
		byAlias.put(alias, marking);
		byType.clear();

		synchronized (this) {
			needUpdate = true;
		}
	}

	/**
	 * Splits OrMarkings on the requiring side and AndMarkings on the required side: A|B requires
	 * C&D stores four rules (A,C), (A,D), (B,C) and (B,D). An OrMarkings on the required side
	 * stays whole in one rule.
	 */
	public final boolean addRequiresRule(Markings requires, Markings required, RuleScope scope) {
		if (requires instanceof OrMarkings) {
			OrMarkings orSet = (OrMarkings) requires;
			boolean ruleAdded = false;
			for (Iterator it = orSet.iterator(); it.hasNext();) {
				Markings m = (Markings) it.next();
				ruleAdded |= addRequiresRule(m, required, scope);
			}
			return ruleAdded;
		} else if (required instanceof AndMarkings) {
			AndMarkings set = (AndMarkings) required;
			boolean ruleAdded = false;
			for (Iterator it = set.iterator(); it.hasNext();) {
				Markings m = (Markings) it.next();
				ruleAdded |= addRequiresRule(requires, m, scope);
			}
			return ruleAdded;
		} else {
			Rule rule = new Rule(requires, REQUIRES_ACTION, required, scope);
			if (!requiresRules.contains(rule)) {
				requiresRules.add(rule);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Keys are upper-cased so lookups ignore case; the corrected text is stored as given.
	 */
	public void addSynonym(String text, String corrected) {
		synonyms.put(text.toUpperCase(), corrected);
	}

	/**
	 * True as soon as one rule whose subject matches disallows in this scope has an object that
	 * describes disallowed; false if none does or the set is empty.
	 */
	public final boolean disallows(Markings disallows, Markings disallowed, RuleScope scope) {
		RuleIterator it = new RuleIterator(disallowsRules, disallows, scope);

		while (it.hasNext()) {
			Rule rule = (Rule) it.next();
			Markings subject = rule.getSubject();
			Markings object = rule.getObject();

			if (subject.describes(disallows) && object.describes(disallowed)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Collects the objects of every disallows rule that matches; equal objects from several rules
	 * collapse into one entry of the HashSet.
	 */
	public final Set getDisallowedMarkings(Markings markings, RuleScope scope) {
		update();

		RuleIterator it = new RuleIterator(disallowsRules, markings, scope);
		Set disallowed = new HashSet();

		while (it.hasNext()) {
			Rule rule = (Rule) it.next();
			disallowed.add(rule.getObject());
		}

		return disallowed;
	}

	public Set getDisallowsRules(Markings markings) {
		update();

		// Scope is PORTION unless the markings are a Classification that is not a portion marking,
		// which gives DOCUMENT; any other Markings type is checked as PORTION.
		RuleScope scope = RuleScope.PORTION;
		if (markings instanceof Classification) {
			Classification c = (Classification)markings;
			if (!c.isPortionMarking()) scope = RuleScope.DOCUMENT;
		}
		
		RuleIterator it = new RuleIterator(disallowsRules, markings, scope);
		Set matchingRules;
		matchingRules = new HashSet();

		while (it.hasNext()) {
			matchingRules.add((Rule)it.next());
		}

		return matchingRules;
	}

	public DiscontinuedMarkingHandler getDiscontinuedMarkingHandler(Marking marking) {
		update();
		return (DiscontinuedMarkingHandler) discontinuedMarkings.get(marking);
	}

	/**
	 * Read-only view of the keys, so later additions and removals show through it.
	 */
	public final Set getDiscontinuedMarkings() {
		return Collections.unmodifiableSet(discontinuedMarkings.keySet());
	}

	/**
	 * Same walk as getDisallowedMarkings, over the implies rules.
	 */
	public final Set getImpliedMarkings(Markings pattern, RuleScope scope) {
		update();

		RuleIterator it = new RuleIterator(impliesRules, pattern, scope);
		Set implied = new HashSet();

		while (it.hasNext()) {
			Rule rule = (Rule) it.next();
			implied.add(rule.getObject());
		}

		return implied;
	}

	public Set getImpliesRules(Markings pattern) {
		update();

		// Same scope choice as getDisallowsRules.
		RuleScope scope = RuleScope.PORTION;
		if (pattern instanceof Classification) {
			Classification c = (Classification)pattern;
			if (!c.isPortionMarking()) scope = RuleScope.DOCUMENT;
		}
		
		RuleIterator it = new RuleIterator(impliesRules, pattern, scope);
		Set matchingRules;
		matchingRules = new HashSet();

		while (it.hasNext()) {
			matchingRules.add((Rule)it.next());
		}

		return matchingRules;
	}

	public InternationalOrganization getInternationalOrganization(String tetragraph) {
		return (InternationalOrganization) internationalOrganizations.get(tetragraph.toUpperCase());
	}

	/**
	 * Collects the organizations into a TreeSet, which needs InternationalOrganization to be
	 * Comparable, so they come back in their natural order.
	 */
	public Set getInternationalOrganizations() {
		Set orgs = new TreeSet();

		for (Iterator it = internationalOrganizations.keySet().iterator(); it.hasNext();) {
			String tetragraph = (String) it.next();
			orgs.add(getInternationalOrganization(tetragraph));
		}

		return orgs;
	}

	/**
	 * Returns a copy, so changes to the result do not touch the stored map.
	 */
	public Set getInternationalOrganizationTetragraphs() {
		Set tetragraphs = new TreeSet();
		tetragraphs.addAll(internationalOrganizations.keySet());
		return tetragraphs;
	}

	/**
	 * Returns null for empty text. The text is swapped for its synonym if one exists; otherwise it
	 * is used with its own case. A cached hit is returned only if markingType describes it, else
	 * null.
	 */
	public final Marking getMarking(MarkingType markingType, String text, Classification docClass) {
		update();
		if (text.length() == 0)
			return null;

		// Check to see if we need to correct the text
		String correctedText = getSynonym(text.toUpperCase());
		if (correctedText != null)
			text = correctedText;

		Marking marking = (Marking) stringMap.get(text);
		if (marking != null)
			return (markingType.describes(marking) ? marking : null);

		// If we made it this far, we need to check the title, abbreviation and
		// portion marking

		Iterator it = getMarkings(markingType).iterator();
		// Scan the markings of this type, comparing the docClass forms of title, abbreviation and
		// portion marking against the text; the first match wins.
		while (it.hasNext()) {
			marking = (Marking) it.next();

			if (marking.getTitle(docClass).equals(text)
				|| marking.getAbbreviation(docClass).equals(text)
				|| marking.getPortionMarking(docClass).equals(text)) {

				// Cache the forms that do not depend on docClass, skipping empty strings and forms
				// equal to one already put, so later calls with those strings hit stringMap.
				String title = marking.getTitle();
				if (!title.equals(""))
					stringMap.put(title, marking);

				String abbreviation = marking.getAbbreviation();
				if (!abbreviation.equals("") && !abbreviation.equals(title))
					stringMap.put(abbreviation, marking);

				String portionMarking = marking.getPortionMarking();
				if (!portionMarking.equals("")
					&& !portionMarking.equals(abbreviation)
					&& !portionMarking.equals(title))
					stringMap.put(portionMarking, marking);

				return marking;
			}
		}

		return null;
	}

	public Marking getMarking(String alias) {
		update();
		return (Marking) byAlias.get(alias.toLowerCase());
	}

	public List getMarkingCombiners() {
		return Collections.unmodifiableList(markingCombiners);
	}


	/**
	 * Keeps the order of markingCombiners; when nothing matches it returns the shared empty list
	 * instead of allocating one.
	 */
	public List getMarkingCombiners(Classification first, Classification second) {
		List combiners = null;
		for (Iterator it = getMarkingCombiners().iterator(); it.hasNext();) {
			MarkingCombiner combiner = (MarkingCombiner)it.next();
			if (combiner.matches(first, second)) {
				if (combiners == null) combiners = new ArrayList();
				combiners.add(combiner);
			}
		}
		return combiners == null ? EMPTY_LIST : combiners;
	}

    private static final List EMPTY_LIST = Collections.unmodifiableList(new ArrayList(0));
    private static final Set EMPTY_SET = Collections.unmodifiableSet(new HashSet(0));

	/**
	 * An undefined order raises MarkingLoadError rather than returning null.
	 */
	public final List getMarkingOrder(MarkingType category) {
		List order = (List) markingOrders.get(category);

		if (order == null) {
			String message =
				"MarkingLoader error: No marking order defined: " + category;

			throw new MarkingLoadError(message);
		}

		return order;
	}

	/**
	 * Builds the list by filtering markings in insertion order and caches it; callers share the
	 * cached list.
	 */
	public final List getMarkings(MarkingType markingType) {
		update();
		List list = (List) byType.get(markingType);

		if (list == null) {
			list = new ArrayList();

			for (Iterator it = markings.iterator(); it.hasNext();) {
				Marking marking = (Marking) it.next();
	
				if (markingType.describes(marking)) {
					list.add(marking);
				}
			}

			byType.put(markingType, list);
		}

		return list;
	}

	/**
	 * Falls back from the marking to its type, then to the type's category, and raises
	 * MarkingLoadError if none has a separator.
	 */
	public final String getMarkingSeparator(Marking marking) throws MarkingLoadError {
		String separator = (String) markingSeparators.get(marking);

		if (separator == null) {
			separator = getMarkingSeparator(marking.getType());
		}

		return separator;
	}

	public final String getMarkingSeparator(MarkingType markingType) throws MarkingLoadError {
		String separator = (String) markingSeparators.get(markingType);

		if (separator == null) { //try the category
			separator = (String) markingSeparators.get(markingType.getCategory());
		}

		if (separator == null) {
			String message =
				"MarkingLoader error: No separator defined for "
					+ markingType;

			throw new MarkingLoadError(message);
		}

		return separator;
	}

	/**
		Return the property with the given name.
	*/
	public String getProperty(String name) {
		return (String) properties.get(name);
	}

	/**
		Get the value of the required-country property. The default value is USA.
		
		@exception MarkingLoadError thrown only if an invalid trigraph is encountered.
	*/
	public CountryCode getRequiredCountry() throws MarkingLoadError {
		// Resolved on first call and kept afterwards: no property gives USA, an unknown trigraph
		// raises MarkingLoadError, and a value passed to setRequiredCountry is returned without
		// reading the property.
		if (requiredCountry == null) {
			String trigraph = getProperty(REQUIRED_COUNTRY_KEY);
			if (trigraph == null) {
				requiredCountry = CountryCode.USA;
			} else {
				requiredCountry = CountryCode.valueOf(trigraph);
				if (requiredCountry == null) {
					String message =
						"Invalid trigraph for '"
							+ REQUIRED_COUNTRY_KEY
							+ "' property: "
							+ trigraph;

					throw new MarkingLoadError(message);
				}
			}
		}

		return requiredCountry;
	}

	/**
	 * Same walk as getDisallowedMarkings, over the requires rules.
	 */
	public final Set getRequiredMarkings(Markings requiredBy, RuleScope scope) {
		update();

		RuleIterator it = new RuleIterator(requiresRules, requiredBy, scope);
		Set required = new HashSet();

		while (it.hasNext()) {
			Rule rule = (Rule) it.next();
			required.add(rule.getObject());
		}

		return required;
	}

	public Set getRequiresRules(Markings markings) {
		update();

		// Same scope choice as getDisallowsRules.
		RuleScope scope = RuleScope.PORTION;
		if (markings instanceof Classification) {
			Classification c = (Classification)markings;
			if (!c.isPortionMarking()) scope = RuleScope.DOCUMENT;
		}
		
		RuleIterator it = new RuleIterator(requiresRules, markings, scope);
		Set matchingRules;
		matchingRules = new HashSet();

		while (it.hasNext()) {
			matchingRules.add((Rule)it.next());
		}

		return matchingRules;
	}

	public String getSynonym(String text) {
		return (String) synonyms.get(text.toUpperCase());
	}

	public ClassificationValidator getValidator() {
		return validator;
	}

	/**
	 * Returns null for a key with no registered values.
	 */
	public final Set getValidValues(String key) {
		return (Set) validValues.get(key);
	}

	public final boolean isDiscontinued(Marking marking) {
		return getDiscontinuedMarkingHandler(marking) != null;
	}

	/**
	 * The key must have a set registered through setValidValues; otherwise the lookup yields null
	 * and contains throws NullPointerException.
	 */
	public boolean isValidValue(String key, String value) {
		Set validValues = (Set) this.validValues.get(key);
		return validValues.contains(value);
	}

	/**
	 * Moves marking so it sits just before before in the order for markingClass. A Marking must
	 * already be loaded; anything that is neither a Marking nor a MarkingType raises
	 * MarkingLoadError.
	 */
	public void orderMarkingBefore(
		MarkingType markingClass,
		Markings marking,
		Markings before)
		throws MarkingLoadError {
		List oldOrder = getMarkingOrder(markingClass);
		if (oldOrder == null)
			throw new MarkingLoadError("No marking order defined: " + markingClass);

		if (marking instanceof Marking) {
			if (!markings.contains(marking)) {
				String message =
					"orderMarkingBefore(): No such marking: " + marking;
				throw new MarkingLoadError(message);
			}

		} else if (!(marking instanceof MarkingType)) {
			String message =
				"orderMarkingBefore(): Invalid marking type (not Marking or MarkingType): "
					+ marking.getClass().getName();

			throw new MarkingLoadError(message);
		}

		// Works on a copy because the stored order is unmodifiable.
		List newOrder = new ArrayList(oldOrder);
		int beforeIndex = newOrder.indexOf(before);
		if (beforeIndex == -1) {
			String message =
				"orderMarkingBefore(): No such item in existing order: " + before;

			throw new MarkingLoadError(message);
		}

		// Removing an entry that sits earlier shifts the target left by one. Example: [A,B,C,D],
		// move A before C: beforeIndex 2 becomes 1, removing A gives [B,C,D], and inserting gives
		// [B,A,C,D]. Moving D before B keeps index 1 and gives [A,D,B,C]. A marking not yet in the
		// order is simply inserted.
		int markingIndex = newOrder.indexOf(marking);
		if (markingIndex != -1 && markingIndex < beforeIndex)
			beforeIndex--;
		newOrder.remove(marking);
		newOrder.add(beforeIndex, marking);
		setMarkingOrder(markingClass, newOrder);

		// Clear our byType cache
		byType.clear();
	}

	/**
	 * Creates the set for a key on first use; returns true only if value was not already in that
	 * key's set.
	 */
	protected static boolean putInHashedSet(Map map, Object key, Object value) {
		Set set = (Set) map.get(key);
		if (set == null) {
			set = new HashSet();
			map.put(key, set);
		}

		return set.add(value);
	}

	public final void removeDiscontinuedMarkingHandler(Marking marking) {
		discontinuedMarkings.remove(marking);
	}

	public void removeInternationalOrganization(InternationalOrganization intlOrg) {
		String key = intlOrg.getTetragraph().toUpperCase();
		internationalOrganizations.remove(key);
	}

	/**
	 Remove the property with the given name.
	 */
	public void removeProperty(String name) {
		properties.remove(name);
	}

	public void removeSynonym(String text) {
		synonyms.remove(text.toUpperCase());
	}

	/**
	 * The stored list is a read-only view over the caller's list, not a copy.
	 */
	public final void setMarkingOrder(MarkingType markingType, List markingOrder) {
		markingOrders.put(
			markingType,
			Collections.unmodifiableList(markingOrder));
	}

	public final void setMarkingSeparator(Markings marking, String separator) {
		markingSeparators.put(marking, separator);
	}

	/**
		Set the given name with the given value.
	*/
	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	/**
		Set the value of the required-country property.
	*/
	public void setRequiredCountry(CountryCode requiredCountry) {
		this.requiredCountry = requiredCountry;
	}

	public void setValidator(ClassificationValidator validator) {
		this.validator = validator;
	}

	/**
	 * Passing null removes the key, so getValidValues then returns null for it.
	 */
	public void setValidValues(String key, Set validValues) {
		if (validValues == null) {
			this.validValues.remove(key);
		} else {
			this.validValues.put(key, Collections.unmodifiableSet(validValues));
		}
	}

	// Used internally to recalculate the loader's state based on the marking
	// info it is currently holding
	protected abstract void update();

	/**
	 * Passes this loader so the validator can query its rules, markings and orders.
	 */
	public Corrections validate(Classification classification, Classifiable docMarkings, int correctionType)
			throws InvalidClassificationException {

		return validator.validate(classification, docMarkings, correctionType, this);

	}

	/**
	 * Finds the next matching rule ahead of time, so hasNext is just a null check and the rule set
	 * is walked once.
	 */
	protected class RuleIterator implements Iterator {
		Iterator ruleIterator;
		Markings markingsToCheck;
		Rule nextMatchingRule;
		Set ruleSet;
		RuleScope scope;

		RuleIterator(Set ruleSet, Markings markingsToCheck, RuleScope scope) {
			this.ruleSet = ruleSet;
			this.markingsToCheck = markingsToCheck;
			this.scope = scope;

			ruleIterator = null;
			nextMatchingRule = null;

			// With an empty rule set the iterator stays null and hasNext is false from the start,
			// so lookAhead is never called.
			if (!ruleSet.isEmpty()) {
				ruleIterator = ruleSet.iterator();
				lookAhead();
			}
		}

		private void lookAhead() {
			nextMatchingRule = null;

			while (ruleIterator.hasNext()) {
				Rule ruleToCheck = (Rule) ruleIterator.next();
				Markings subjectMarkings = ruleToCheck.getSubject();

				// A rule matches only if its subject describes the markings under check and it
				// applies to the requested scope.
				if (subjectMarkings.describes(markingsToCheck) && ruleToCheck.appliesTo(scope)) {
					nextMatchingRule = ruleToCheck;
					break;
				}
			}
		}

		public boolean hasNext() {
			return nextMatchingRule != null;
		}

		/**
		 * Once the rules run out, next returns null instead of throwing NoSuchElementException.
		 */
		public Object next() {
			Rule rule = nextMatchingRule;
			lookAhead();
			return rule;
		}

		public void remove() {
			throw new UnsupportedOperationException("RuleIterator does not support remove!");
		}
	}

/**
	Print the version number of the loader contained in this file.
*/
public static void main(String[] args) {
  // Prints the class name and classVersion for exactly one -version argument, in any case; any
  // other arguments print usage.
  if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
    System.out.println(AbstractMarkingLoader.class.getName() + " version \"" + classVersion + "\"");
  } else {
    System.out.println("Usage: java " + AbstractMarkingLoader.class.getName() + " -version");
  }
}

};

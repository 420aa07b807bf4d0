/*
 * Reads a line-oriented marking definition file and turns it into markings, sets, rules,
 * separators, orders, discontinued-marking handlers, combiners and international organizations.
 * loadMarkingFile picks one source: a given file, the configured URLs, a path from a system
 * property, or a class-path resource. parseFile feeds each line to parseLine, which dispatches on
 * the first word to a parse method. That method checks the syntax and then either applies the
 * setting at once (property, synonym, valid-values, closed intl-org) or queues a definition object
 * and sets needUpdate. update later drains those queues in a fixed order, resolving aliases
 * through byAlias, markingSets and reflection, while loadMarking can build a single marking early.
 */
package fenronia.security.classification;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Holds per-instance parse state. The pending definition maps and lists below are filled by the
 * parse methods and emptied by the instantiate methods, each entry removed once it is built. The
 * URL settings are static and so shared by every instance. Map keys for markings, sets and types
 * are lower-cased aliases, which makes alias lookups case-insensitive, while class names keep the
 * case they were written in.
 */
public
class FlatFileMarkingLoader
        extends AbstractMarkingLoader {

    /**
     * The version identifier for this release.
     */
    public static final String classVersion = "7.0.4";


    /**
     * URL that markings are loaded from first, unless a specific file was given
     */
    private static URL primaryURL = null;
    /**
     * URL that we'll fall back to if primary url fails
     */
    private static URL secondaryURL = null;
    /**
     * if false, failing to load from the configured URLs is an error
     */
    private static boolean allowLocalMarkings = true;


    // Commands

    protected static final String COMBINE_COMMAND = "combine";
    /**
     * Command words are matched with equals in parseLine, so a file must write them in exactly
     * this lower case; a capitalised word falls through to parseMarking and is looked up as a type
     * alias.
     */
    protected static final String COMBINER_COMMAND = "combiner";
    protected static final String DISCONTINUED_COMMAND = "discontinued";
    protected static final String INTL_ORG_COMMAND = "intl-org";
    protected static final String ORDER_COMMAND = "order";
    protected static final String PROPERTY_COMMAND = "property";
    protected static final String RULE_COMMAND = "rule";
    protected static final String SEPARATOR_COMMAND = "separator";
    protected static final String SET_COMMAND = "set";
    protected static final String SYNONYM_COMMAND = "synonym";
    protected static final String TYPE_COMMAND = "type";
    protected static final String VALID_VALUES_COMMAND = "valid-values";

    // Rule Actions
    protected static final String REQUIRES_ACTION = "requires";
    /**
     * Rule action words are compared with equalsIgnoreCase in parseAction, unlike the command
     * words; each maps to one of the RuleDefinition action codes.
     */
    protected static final String DISALLOWS_ACTION = "disallows";
    protected static final String IMPLIES_ACTION = "implies";

    // Discontinued Marking Handlings

    protected static final String DISALLOW_HANDLING = "disallow";
    /**
     * Handling words for the discontinued command are compared ignoring case; only replace takes
     * further aliases. The word is stored as written and matched again, ignoring case, when the
     * handler is built.
     */
    protected static final String REPLACE_HANDLING = "replace";
    protected static final String REMOVE_HANDLING = "remove";

    // Marking Combination Actions

    protected static final String ADD_COMBINE_ACTION = "add";
    /**
     * Combine actions are matched ignoring case in parseCombine but stored as these exact
     * constants, so ChangeCombinerDefinition can compare them with equals.
     */
    protected static final String REMOVE_COMBINE_ACTION = "remove";

    /**
     * Prepended to class names that contain no '.', so a file may write Foo for
     * fenronia.security.classification.Foo. loadClass and parseClass try the prefixed name first,
     * while validateAlias tries it second.
     */
    protected static final String PACKAGE_PREFIX = "fenronia.security.classification.";


    /**
     * Class-path resource used as the final source in loadMarkingFile, resolved through the class
     * loader of this object's class, hence no leading slash.
     */
    protected static final String DEFAULT_MARKINGS =
            "fenronia/security/classification/markings.txt";

    /**
     * Pseudo-alias accepted only as a replacement in a discontinued replace line; it sets the
     * replacer's source-marked flag instead of naming a marking.
     */
    protected static final String SOURCE_MARKED_ALIAS = "source-marked";

    //
    // Validation Types
    //
    protected static final int TOKEN_MARKING = 1;
    /**
     * Bit flags for validateAlias, combined with '|': for example TOKEN_MARKING | TOKEN_SET |
     * TOKEN_CLASS is 1 + 2 + 4 = 7, which accepts a marking, set or class but not a leading '!'.
     */
    protected static final int TOKEN_SET = 1 << 1;
    protected static final int TOKEN_CLASS = 1 << 2;

    /**
     * Permits a leading '!' on an alias; validateAlias strips the '!' only for its lookup, and
     * parseAlias later wraps the resolved markings in NotMarkings.
     */
    protected static final int TOKEN_NOT = 1 << 3;


    /**
     * Pending discontinued handler definitions in file order, emptied by
     * instantiateDiscontinuedMarkingHandlers.
     */
    protected List discontinuedMarkingHandlerDefinitions;
    /**
     * The specific file to load, or null if the default locations should be
     * used.
     */
    protected File fileToLoad = null;

    /**
     * Non-null only while an intl-org definition spans lines ending in '+'; while it is set,
     * parseLine sends every line, blank or not, to parseIntlOrg.
     */
    protected IntlOrgDefinition intlOrgDefinition = null;

    /**
     * Pending combiner definitions, custom and change kinds mixed in file order;
     * instantiateMarkingCombiners drains them only when markingCombiners is non-null.
     */
    protected List markingCombinerDefinitions = new ArrayList(50);

    /**
     * Pending markings keyed by lower-cased alias. The LinkedHashMap keeps file order, so
     * instantiateMarkings builds them in the order they were defined. An entry is removed once its
     * marking is built, by either instantiateMarkings or loadMarking.
     */
    protected Map markingDefinitions = new LinkedHashMap(200);

    /**
     * Set at the start of loadMarkingFile before any reading, so each instance reads a file at
     * most once, even when that read throws.
     */
    protected boolean markingFileLoaded;

    /**
     * Built marking sets keyed by lower-cased alias, each a MarkingOrSet or MarkingAndSet, filled
     * by instantiateMarkingSets.
     */
    protected Map markingSets;

    /**
     * Pending order definitions in file order, emptied by instantiateMarkingOrders.
     */
    protected List orderDefinitions;


    /**
     * Pending rule definitions in file order, emptied by instantiateRules.
     */
    protected List ruleDefinitions;

    /**
     * Pending separator definitions in file order, emptied by instantiateMarkingSeparators.
     */
    protected List separatorDefinitions;

    /**
     * Pending set definitions keyed by lower-cased alias; a later set line with the same alias
     * replaces the earlier pending entry while keeping its place in the iteration order.
     */
    protected Map setDefinitions = new LinkedHashMap();

    /**
     * Type definitions keyed by lower-cased type alias. Unlike the other maps, nothing here
     * removes them, since every marking line looks its type up here.
     */
    protected Map typeMap;

    // cached class references, filled in on first use
    static Class stringClass;
    /**
     * Lazily cached Class objects for String, Integer and MarkingCombiner, each filled through
     * classForName the first time a comparison needs it.
     */
    static Class integerClass;
    static Class markingCombinerClass;


    /**
     * Creates a new FlatFileMarkingLoader.
     */
    protected FlatFileMarkingLoader() {
        // The capacities only size the initial tables; the collections grow as the file needs.
        markingSets = new LinkedHashMap(50);
        discontinuedMarkingHandlerDefinitions = new ArrayList(50);
        orderDefinitions = new ArrayList(10);
        ruleDefinitions = new ArrayList(200);
        typeMap = new LinkedHashMap(50);
        separatorDefinitions = new ArrayList(100);

        //
        // When the default constructor is used, we're not tied to a
        // specific markings file.
        //
        this.fileToLoad = null;
    }

    /**
     * Creates a FlatFileMarkingLoader that loads a specific file.
     *
     * @param fileToLoad The file to load.
     */
    protected FlatFileMarkingLoader(File fileToLoad) {
        // Runs the default constructor first so every collection exists, then replaces the null
        // fileToLoad it set.
        this();

        this.fileToLoad = fileToLoad;
    }

    /**
     * Uses reflection to access the 'MarkingType TYPE' static class string
     * required by each Marking implementation.
     *
     * @param className The name of a Marking class.
     *
     * @return The MarkingType corresponding to this class.
     *
     * @exception ClassNotFoundException If the Marking class could not be
     *                                   found.
     * @exception InternalError          If there is an error obtaining the
     *                                   MarkingType via reflection.
     */
    protected static MarkingType getMarkingType(String className)
            throws ClassNotFoundException, InternalError {

        // Resolves the class with loadClass's prefix rules, then reads its static TYPE field.
        // getDeclaredField finds only a field declared on that class itself, so a TYPE declared
        // only on a superclass gives the missing-field error. get(null) works because the field is
        // static. Both reflection failures become InternalError rather than MarkingLoadError.
        Class markingClass = loadClass(className);

        // make sure the marking class has a static MarkingType
        try {
            Field typeField =
                    markingClass.getDeclaredField("TYPE");

            MarkingType markingType = (MarkingType) typeField.get(null);

            return markingType;
        } catch (NoSuchFieldException nsfe) {
            String message =
                    new StringBuffer().append(markingClass.getName())
                            .append(" does not define the required 'MarkingType TYPE =' property!")
                            .toString();
            throw new InternalError(message);
        } catch (IllegalAccessException iae) {
            String message =
                    new StringBuffer().append(markingClass.getName())
                            .append(" 'MarkingType TYPE =' property is not public!")
                            .toString();
            throw new InternalError(message);
        }
    }

    /**
     * Builds each pending combiner and registers it, removing the definition through the iterator
     * so it is registered once. When markingCombiners is null the loop is skipped and the
     * definitions stay queued.
     */
    protected void instantiateMarkingCombiners() {

        if (markingCombiners != null) {
            Iterator it = markingCombinerDefinitions.iterator();

            while (it.hasNext()) {
                Definition definition = (Definition) it.next();

                // The cast relies on each queued definition returning a MarkingCombiner;
                // CustomCombinerDefinition checks the class before creating its instance.
                MarkingCombiner combiner = (MarkingCombiner) definition.instantiate();

                addMarkingCombiner(combiner);

                it.remove();
            }
        }
    }

    /**
     * Builds each pending set, always taking the first remaining key and then removing it, so the
     * loop ends once the map is empty. Keys are already lower case, so the lower-cased get finds
     * the entry. Building a set resolves its items through parseAlias, and markingSets holds only
     * sets built before this one, so a set naming another set finds it there only if that set came
     * earlier in file order.
     */
    protected void instantiateMarkingSets() {

        while (setDefinitions.isEmpty() == false) {
            String alias = (String) setDefinitions.keySet().iterator().next();

            SetDefinition definition =
                    (SetDefinition) setDefinitions.get(alias.toLowerCase());

            if (definition == null) {
                String message =
                        new StringBuffer().append("Missing set definition: ")
                                .append(alias).toString();
                throw new InternalError(message);
            }
            // markingSets uses the same lower-cased keys, so this catches an alias that an earlier
            // update already built; the error carries no line text and column 0.
            if (markingSets.containsKey(alias)) {
                String message =
                        new StringBuffer().append("Duplicate set alias: ")
                                .append(alias).toString();
                throw new MarkingLoadError(message, null, 0, 0);
            }

            Object set = definition.instantiate();

            markingSets.put(alias, set);

            setDefinitions.remove(alias);
        }

    }

    /**
     * Instantiates all marking definitions
     */
    protected void instantiateMarkings() {
        // Drains markingDefinitions in file order, always taking the first remaining key. The
        // contains check skips addMarking when an equal marking is already registered, and the key
        // is removed either way, so the loop always ends.
        if (markingDefinitions == null) return;

        while (markingDefinitions.isEmpty() == false) {

            String alias = (String) markingDefinitions.keySet().iterator().next();

            MarkingDefinition definition =
                    (MarkingDefinition) markingDefinitions.get(alias.toLowerCase());

            if (definition == null) {
                throw new InternalError(new StringBuffer().append("Missing marking definition: ")
                    .append(alias).toString());
            }
            
            // MarkingDefinition.instantiate returns the registered marking rather than a new one
            // if its definition has already been removed from markingDefinitions.
            Marking marking = definition.instantiate();

            if (markings.contains(marking) == false) {
                addMarking(marking, alias);
            }

            markingDefinitions.remove(alias.toLowerCase());
        }
    }

    protected void instantiateMarkingOrders()
    {
        // Each order is applied as it is built and then removed; an order naming an unknown alias
        // throws and leaves it and the later orders queued.
        if (orderDefinitions == null) return;

        Iterator it = orderDefinitions.iterator();
        while (it.hasNext())
        {
            ((OrderDefinition)it.next()).instantiate();
            it.remove();
        }
    }

    protected void instantiateMarkingSeparators()
    {
      // Separators are built after sets in update, which they need because a set subject is looked
      // up only in markingSets.
      if (separatorDefinitions == null) return;

      Iterator it = separatorDefinitions.iterator();
      while (it.hasNext())
      {
          ((SeparatorDefinition)it.next()).instantiate();
          it.remove();
      }

    }

    protected void instantiateDiscontinuedMarkingHandlers()
    {
        // Handlers are built after markings and sets in update, because replacements are looked up
        // in byAlias and set subjects in markingSets.
        if (discontinuedMarkingHandlerDefinitions == null) return;

        Iterator it = discontinuedMarkingHandlerDefinitions.iterator();
        while (it.hasNext())
        {
            ((DiscontinuedMarkingHandlerDefinition)it.next()).instantiate();
            it.remove();
        }


    }

    protected void instantiateRules()
    {
        // Rules resolve their subject and object only now, so they may name markings and sets that
        // were still pending when the rule line was parsed.
        if (ruleDefinitions == null) return;

        Iterator it = ruleDefinitions.iterator();
        while (it.hasNext())
        {
            ((RuleDefinition)it.next()).instantiate();
            it.remove();
        }
    }

    /**
     * Names containing a '.' are taken as fully qualified. A bare name tries PACKAGE_PREFIX first,
     * so Foo becomes fenronia.security.classification.Foo, and only if that fails is Foo itself
     * tried in the default package. The last ClassNotFoundException propagates to the caller.
     */
    protected static Class loadClass(String className) throws ClassNotFoundException {

        // if the class name has any period characters in it then
        // simply load that class as-is
        if (className.indexOf('.') != -1) {
            return Class.forName(className);
        }

        // try the fenronia package prefix first, most classes will come from there
        try {
            String fenroniaClassName =
                    new StringBuffer().append(PACKAGE_PREFIX).append(className).toString();
            return Class.forName(fenroniaClassName);
        } catch (ClassNotFoundException cnfe) {
            // fall through and try again with just the raw class name
        }

        // if we had no luck with the fenronia package the class name can still
        // be defined externally
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw cnfe;
        }
    }

    /**
     * Returns one marking by alias, building it from its pending definition if needed, so callers
     * can get a marking before update has run. A marking already in byAlias is returned without
     * reading anything; otherwise the file is read, which does nothing after the first time. With
     * required false an unknown alias gives null instead of an error. The built marking is
     * registered and its definition removed, so instantiateMarkings will not build it again.
     */
    synchronized
    Marking loadMarking(String alias, boolean required)
            throws MarkingLoadError {

        Marking marking = (Marking) byAlias.get(alias.toLowerCase());
        if (marking != null) {
            return marking;
        }

        loadMarkingFile();

        MarkingDefinition definition =
                ((MarkingDefinition) markingDefinitions.get(alias.toLowerCase()));
        if (definition == null) {
            if (required) {
                throw new MarkingLoadError(new StringBuffer().append("No such alias: ")
                    .append(alias).toString());
            }

            return null;
        }

        marking = definition.instantiate();

        addMarking(marking, alias);

        markingDefinitions.remove(alias.toLowerCase());

        return marking;
    }

    /**
     * Loads the classification marking definition file.
     *
     */
    protected synchronized void loadMarkingFile() {

        // Because the flag is set before reading, a failed read is not retried: the error is
        // thrown once and later calls return at once.
        if (markingFileLoaded) {
            return;
        }

        markingFileLoaded = true;

        // Any value of which.classification.markings, even an empty one, turns on printing of the
        // source used; a security manager refusing the property read leaves printing off.
        boolean which = false;
        try {
            which = System.getProperty("which.classification.markings") != null;
        } catch (AccessControlException ace) {
        }

        // a flat file loader may be configured to load a specific file
        if (fileToLoad != null) {
            // A specific file bypasses every other source, including the URLs, and its absence or
            // a read error always throws.
            if (fileToLoad.exists() == false) {
                String message =
                        new StringBuffer().append("Classification marking file does not exist: ")
                                .append(fileToLoad).toString();
                throw new MarkingLoadError(message);
            }

            try {
                parseFile(new FileInputStream(fileToLoad));
                return;
            } catch (IOException ioe) {
                String message =
                        new StringBuffer().append("Error reading classification marking file: ")
                                .append(fileToLoad).append(": ")
                                .append(ioe.getMessage()).toString();
                throw new MarkingLoadError(message);
            }
        }

        // Without a specific file, sources are tried in order: primary URL, secondary URL, the
        // fenronia.classification.markings property, then DEFAULT_MARKINGS on the class path. The
        // first that is read ends the search.
        if( primaryURL != null ) {
          // With no secondary URL and local markings disallowed, the primary URL is the only
          // source, so its failure must throw: primary set, secondary null and allowLocalMarkings
          // false give lastChance true. With allowLocalMarkings true, a failure returns false and
          // the search moves on.
          boolean lastChance = secondaryURL == null && allowLocalMarkings == false;
          if( loadMarkingFileFromURL(primaryURL, which, (lastChance)) ) return;
        }

        if( secondaryURL != null ) {
          // When local markings are disallowed, the secondary URL is the last source tried, so its
          // failure throws instead of falling through to the property and the class path.
          boolean lastChance = allowLocalMarkings == false;
          if( loadMarkingFileFromURL(secondaryURL, which, (lastChance)) ) return;
        }

        String fileName = null;

        try {
            // As with the which flag, a refused property read counts as the property being unset,
            // which leads to the class-path resource.
            fileName = System.getProperty("fenronia.classification.markings");
        } catch (AccessControlException ace) {
        }

        if (fileName != null) {
            File file = new File(fileName);
            // A property naming a file that does not exist throws; it does not fall back to the
            // class-path resource.
            if (file.exists() == false) {
                String message =
                        new StringBuffer().append("Classification marking file ")
                                .append("specified by fenronia.classification.markings ")
                                .append("system property not found: ")
                                .append(fileName).toString();
                throw new MarkingLoadError(message);
            }

            if( which ) {
              System.out.println( new StringBuffer().append( "Using classification markings at: " )
                                        .append( file )
                                        .toString() );
            }
            
            try {
                parseFile(new FileInputStream(file));
            } catch (IOException ioe) {
                String message =
                        new StringBuffer().append("Error reading classification marking file: ")
                                .append(file).append(": ")
                                .append(ioe.getMessage()).toString();
                throw new MarkingLoadError(message);
            }
        } else {
            // getClass() is the runtime class, so for a subclass the resource is looked up through
            // that subclass's class loader.
            URL url =
                    getClass().getClassLoader().getResource(DEFAULT_MARKINGS);

            if (url == null) {
                String message =
                        "Classification marking file not found on classpath: " + DEFAULT_MARKINGS;
                throw new MarkingLoadError(message);
            }

            if( which ) {
              System.out.println( new StringBuffer().append( "Using classification markings at: " )
                                        .append( url.getFile() )
                                        .toString() );
            }

            try {
                parseFile(url.openStream());
            } catch (IOException ioe) {
                String message = new StringBuffer().append("Error reading classification marking resource: ")
                        .append(DEFAULT_MARKINGS).append(": ")
                        .append(ioe.getMessage()).toString();
                throw new MarkingLoadError(message);
            }
        }
    }

    /**
     *
     * @param url The URL to read the markings from.
     * @param verbose true to print where the markings came from.
     * @param lastChance true if a failure to read the url must be reported
     *        as an error because there is no further fallback
     *
     * @return true if the url was read successfully otherwise false
     */
    private boolean loadMarkingFileFromURL( URL url, boolean verbose, boolean lastChance ) {

        // Returns false only for an I/O failure when lastChance is false. FileNotFoundException is
        // caught before IOException because it is a subclass, and it gets its own message. A
        // MarkingLoadError from parsing is always rethrown after the URL is named on standard
        // error, so a badly formed file never falls back to the next source. The verbose line is
        // printed only after the whole file parses.
        boolean urlValid = true;
        try {
            parseFile( url.openStream());
            if( verbose == true ) System.out.println( "Using classification markings at: " + url );
          } catch( FileNotFoundException fnfe ) {
            urlValid = false;
            String message = "Markings file not found: " + url;
            if( lastChance == true ) {
              throw new MarkingLoadError( message );
            } else if( verbose == true ) {
              System.out.println( message );
            }
          } catch( IOException ioe ) {
            urlValid = false;
            String message = "Error reading markings: " + ioe.getMessage();
            if( lastChance == true ) {
              throw new MarkingLoadError( message );
            } else if( verbose == true ) {
              System.out.println( message );
            }
          } catch( MarkingLoadError mle ) {
            String message = "Error reading markings from " + url + ":";
            System.err.println( message );
            throw mle;
          }
        return( urlValid );
    }

    /**
     * Maps an action word in any case to RuleDefinition's code: requires to 1, disallows to 2,
     * implies to 3. An unknown word throws with the 1-based column where that word first appears
     * in the line.
     */
    protected int parseAction(String action, String text, int line)
            throws MarkingLoadError {
        if (action.equalsIgnoreCase(DISALLOWS_ACTION)) {
            return RuleDefinition.DISALLOWS;
        }

        if (action.equalsIgnoreCase(REQUIRES_ACTION)) {
            return RuleDefinition.REQUIRES;
        }

        if (action.equalsIgnoreCase(IMPLIES_ACTION)) {
            return RuleDefinition.IMPLIES;
        }

        throw new MarkingLoadError(new StringBuffer().append("Invalid rule action: ").append(action).toString(),
                text, line,
                text.indexOf(action) + 1);
    }

    /**
     * Given a marking alias, 'not' form, marking set or custom class name
     * construct a marking that the alias represents.
     *
     * @param alias
     *
     * @return A marking that represents the marking alias, 'not' form, marking
     *         set or custom class name.
     */
    private Markings parseAlias(String alias) {
        // Resolution order is byAlias, then markingSets, then a Marking class's TYPE, and only
        // then loadMarking for a marking still pending. Set and change-combiner instantiation call
        // this. A lone '!' leaves an empty alias for these lookups.
        boolean not = false;
        if (alias.startsWith("!")) {
            not = true;
            alias = alias.length() > 1 ? alias.substring(1) : "";
        }

        // Marking and set aliases are stored lower-cased, so the lookup lowers the alias.
        Markings markings = (Markings) this.byAlias.get(alias.toLowerCase());

        if (markings == null) {
            markings = (Markings) markingSets.get(alias.toLowerCase());
        }

        if (markings == null) {
            try {
                markings = getMarkingType(alias);
            }
            catch (ClassNotFoundException cnfe) {
                markings = loadMarking(alias);
            }
        }

        // The NotMarkings wrapper is applied after resolution, so '!$x' negates the whole set $x.
        return not ? (Markings)new NotMarkings(markings) : markings;
    }

    /**
     * Checks that a class name resolves and returns the name that did: Foo may come back as
     * fenronia.security.classification.Foo. Only names without a '.' get the prefix, and it is
     * tried first, matching loadClass, so the returned name is what loadClass would later find.
     */
    protected String parseClass(String className, String text, int line)
            throws MarkingLoadError {

        if( className.indexOf('.') != -1 ) {
          try {
              Class.forName(className);
              return className;
          }
          catch(ClassNotFoundException cnfe) {
              // fall through to the error below
          }
        } else {
            // try the fenronia package prefix first, most classes will come from there
            String fenroniaClassName =
                    new StringBuffer().append(PACKAGE_PREFIX).append(className).toString();
            try {
                Class.forName(fenroniaClassName);
                return fenroniaClassName;
            } catch (ClassNotFoundException cnfe) {
                // fall through
            }

            // if we had no luck with the fenronia package the class name can still
            // be defined externally
            try {
                Class.forName(className);
                return className;
            } catch (ClassNotFoundException cnfe) {
                // fall through
            }
        }

        // Reached when no form of the name loads; the column is the 1-based position where the
        // name first appears in the line.
        throw new MarkingLoadError(
                new StringBuffer().append("No such alias, set or class: ").append(className).toString(),
                text, line,
                text.indexOf(className) + 1);
    }

    protected void parseCombine(String text,
                                int line,
                                StringTokenizer tokenizer,
                                int tokenCount)
            throws MarkingLoadError {

        // Expects 'combine <criteria> <criteria> (add <marking> | remove <marking, set or
        // class>)...'. tokenCount includes the command word, so 3 means both criteria are present
        // but no action follows; each criterion may carry '!'.
        if (tokenCount < 3) {
            throw new MarkingLoadError("Missing combine criteria!", text, line, text.length() + 1);
        }
        if (tokenCount == 3) {
            throw new MarkingLoadError("Missing combine action!", text, line, text.length() + 1);
        }

        String criteria1 = validateAlias(tokenizer.nextToken(), TOKEN_MARKING | TOKEN_SET | TOKEN_CLASS | TOKEN_NOT,
                text, line);

        String criteria2 = validateAlias(tokenizer.nextToken(), TOKEN_MARKING | TOKEN_SET | TOKEN_CLASS | TOKEN_NOT,
                text, line);

        // Stored flat as alternating action and object strings, for example [add, x, remove, $y];
        // ChangeCombinerDefinition reads them back two at a time.
        List changes = new ArrayList();

        while (tokenizer.hasMoreTokens()) {
            String actionString = tokenizer.nextToken();

            String action;
            int allowableObjectTypes;

            if (actionString.equalsIgnoreCase(ADD_COMBINE_ACTION)) {
                action = ADD_COMBINE_ACTION;
                allowableObjectTypes = TOKEN_MARKING;
            } else if (actionString.equalsIgnoreCase(REMOVE_COMBINE_ACTION)) {
                action = REMOVE_COMBINE_ACTION;
                allowableObjectTypes = TOKEN_MARKING | TOKEN_SET | TOKEN_CLASS;
            } else {
                throw new MarkingLoadError(
                        new StringBuffer().append("Invalid combine action: ").append(actionString).toString(),
                        text, line,
                        text.indexOf(actionString) + 1);
            }

            if (tokenizer.hasMoreTokens() == false) {
                String message = "Missing object!";
                throw new MarkingLoadError(message, text, line, text.length() + 1);
            }
            // An add may name only a marking, while a remove also accepts a set or class; neither
            // object may carry '!'.
            String object = validateAlias(tokenizer.nextToken(), allowableObjectTypes, text, line);

            changes.add(action);
            changes.add(object);
        }

        markingCombinerDefinitions.add(new ChangeCombinerDefinition(criteria1,
                criteria2,
                changes));

        // needUpdate is written under the instance lock, the same lock update holds while it reads
        // and clears the flag.
        synchronized (this) {
            needUpdate = true;
        }
    }

    /**
     * Expects exactly 'combiner <class>'. The class is resolved now by validateAlias, so a missing
     * class fails on its own line; whether it implements MarkingCombiner is checked only when
     * update builds it.
     */
    protected void parseCombiner(String text,
                                 int line,
                                 StringTokenizer tokenizer,
                                 int tokenCount)
            throws MarkingLoadError {

        if (tokenCount == 1) {
            String message = "Missing combiner class name!";
            throw new MarkingLoadError(message, text, line, text.length() + 1);
        }

        String className = validateAlias(tokenizer.nextToken(), TOKEN_CLASS, text, line);

        if (tokenCount > 2) {
            String extra = tokenizer.nextToken();
            String message = new StringBuffer().append("Too many parameters: ").append(extra).toString();
            // The column points at the first extra token.
            throw new MarkingLoadError(message, text, line, text.indexOf(extra) + 1);
        }

        markingCombinerDefinitions.add(new CustomCombinerDefinition(className));

        synchronized (this) {
            needUpdate = true;
        }

    }

    /**
     * discontinued <marking> <handling> [NewAlias1 NewAlias2 ...]
     */
    protected void parseDiscontinued(String text, int line, StringTokenizer tokenizer, int tokenCount)
            throws MarkingLoadError
    {

      // Both the marking and the handling word must be present before anything is read. The
      // subject must be a marking or set defined on an earlier line, built or pending, or else a
      // class; a class name is replaced by its resolved form, while an alias keeps the case it was
      // written in and is lower-cased when the handler is built.
      if (tokenCount == 1)
      {
          throw new MarkingLoadError("Missing discontinued marking!", text, line,
                  text.length() + 1);
      }
      if (tokenCount == 2)
      {
          throw new MarkingLoadError("Missing discontinued marking handling!", text, line,
                  text.length() + 1);
      }

        // Pull out the first argument.
        // This is our <marking>
      String subject = tokenizer.nextToken();

        // If the subject is not a set, marking or class, fail
      String subjectKey = subject.toLowerCase();

      if (byAlias.containsKey(subjectKey) == false &&
          markingSets.containsKey(subjectKey) == false &&
          markingDefinitions.containsKey(subjectKey) == false &&
          setDefinitions.containsKey(subjectKey) == false)
      {
          subject = parseClass(subject, text, line);
      }

      DiscontinuedMarkingHandler handler = null;
      Set objects = null;

      // Pull out the next token
      // This should be one of disallow, replace or remove
      String handling = tokenizer.nextToken();
      // position is the search start for later columns, so an error points at a token after the
      // handling word rather than an earlier copy of the same text.
      int position = text.indexOf(handling);

      if (handling.equalsIgnoreCase(DISALLOW_HANDLING) ||
          handling.equalsIgnoreCase(REMOVE_HANDLING))
      {
        // handling types DISALLOW and REMOVE have no parameters
          if (tokenizer.hasMoreTokens())
          {
              throw new MarkingLoadError("Too many parameters!", text, line,
                      text
                              .indexOf(tokenizer.nextToken(), position) + 1);
          }
      }
      else if (handling.equalsIgnoreCase(REPLACE_HANDLING))
      {
          if (tokenizer.hasMoreTokens() == false)
          {
              throw new MarkingLoadError("Missing replacement marking(s)!", text,
                      line,
                      text.length() + 1);
          }

          objects = new HashSet();
          while (tokenizer.hasMoreTokens())
          {
              String object = tokenizer.nextToken();
              String objectKey = object.toLowerCase();

              // Each search starts one past the previous match, so two replacements with the same
              // text report different columns.
              position = text.indexOf(object, position + 1);

              // Replacements must be single markings defined on an earlier line, built or pending,
              // or the source-marked pseudo-alias; sets and classes are rejected here.
              if (byAlias.containsKey(objectKey) == false &&
                  markingDefinitions.containsKey(objectKey) == false &&
                  objectKey.equalsIgnoreCase(SOURCE_MARKED_ALIAS)==false)
              {
                  throw new MarkingLoadError(
                          new StringBuffer().append("No such alias: ").append(object).toString(),
                          text, line,
                          position + 1);
              }

              // A HashSet keeps one copy of a replacement alias repeated in the same case.
              objects.add(object);
          }
      }
      else
      {
          throw new MarkingLoadError(
                  new StringBuffer().append("Invalid discontinued marking handling: ").append(handling).toString(),
                  text, line,
                  text.indexOf(handling) + 1);
      }

      // For disallow and remove the objects set stays null; the definition reads it only for
      // replace.
      DiscontinuedMarkingHandlerDefinition definition =
              new DiscontinuedMarkingHandlerDefinition(subject, handling, objects);

      discontinuedMarkingHandlerDefinitions.add(definition);

      synchronized (this)
      {
          needUpdate = true;
      }
    }

    protected void parseFile(InputStream in) throws IOException, MarkingLoadError {
        // Reads with the platform default charset and numbers lines from 1, passing each raw,
        // untrimmed line to parseLine. The first MarkingLoadError stops the read and propagates,
        // and definitions queued by earlier lines stay queued.
        BufferedInputStream bis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            bis = new BufferedInputStream(in);

            isr = new InputStreamReader(bis);

            reader = new BufferedReader(isr);

            String text = null;

            int line = 1;

            while ((text = reader.readLine()) != null) {
                parseLine(text, line++);
            }
        }
        finally {
            // The finally block closes every wrapper and then the given stream in every outcome;
            // close errors are ignored so they cannot replace an error that is already
            // propagating.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ioe) {
                }
            }

            if (isr != null) {
                try {
                    isr.close();
                }
                catch (IOException ioe) {
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                }
                catch (IOException ioe) {
                }
            }

            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * Parses a line of the file that's an International Organization definition.
     *
     * @param text The entire text of the line.
     * @param line The line's number.
     * @param tokenizer The tokenizer over the line.
     * @param tokenCount The number of tokens in the line.
     */
    protected void parseIntlOrg(
            String text,
            int line,
            StringTokenizer tokenizer,
            int tokenCount)
            throws MarkingLoadError {

        // Handles both the opening line 'intl-org <tetragraph> = <member> ... [+]' and
        // continuation lines, which parseLine passes here without a command word while
        // intlOrgDefinition is set. A trailing '+' keeps the definition open; a line without it
        // registers it. Trace: 'intl-org ABCD = X Y +' opens ABCD with X and Y; a following line
        // 'Z' adds Z and, having no '+', registers ABCD with three members. An opening line
        // holding only the tetragraph registers an organization with no members.
        boolean continued;
        String token;

        if (this.intlOrgDefinition == null) {

            // new international organization definition, need tetragraph and
            // membership list

            if (tokenCount == 1) {
                throw new MarkingLoadError(
                        "Missing international organization tetragraph!",
                        text, line,
                        text.length() + 1);
            }

            token = tokenizer.nextToken();

            this.intlOrgDefinition = new IntlOrgDefinition(token, text, line);

            // The '=' and at least one member are required only when something follows the
            // tetragraph.
            if (tokenizer.hasMoreTokens()) {
                token = tokenizer.nextToken();

                if (token.equals("=") == false) {
                    String message =
                            "The international organization tetragraph must " +
                                    "be followed by '='!";
                    int index = text.indexOf(this.intlOrgDefinition.tetragraph) +
                            this.intlOrgDefinition.tetragraph.length() + 1;
                    throw new MarkingLoadError(message, text, line, index);
                }

                if (tokenizer.hasMoreTokens() == false) {
                    String message = "Missing international organization " +
                            "membership list!";
                    int index = text.length() + 1;
                    throw new MarkingLoadError(message, text, line, index);
                }
            }
        }

        continued = false;

        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken();

            if (token.equals("+")) {
                continued = true;
                continue;
            } else if (continued) {
                // the continuation '+' must be the last token on the line
                String message =
                        "Nothing may appear after the continuation '+'!";
                // indexOf('+') finds the first '+' in the line, which is the continuation marker
                // unless a member itself contains '+'.
                int index = text.indexOf('+') + 1;
                throw new MarkingLoadError(message, text, line, index);
            }

            // if the item is a tetragraph then make sure that the international
            // organization has been previously defined
            if (token.length() == 4) { // it's a tetragraph
                InternationalOrganization intlOrg =
                        this.getInternationalOrganization(token);
                if (intlOrg == null) {
                    String message =
                            new StringBuffer().append("No such international organization has been defined: ")
                                    .append(token)
                                    .toString();
                    int index = text.indexOf(token) + 1;
                    throw new MarkingLoadError(message, text, line, index);
                }
            }

            this.intlOrgDefinition.addMember(token);
        }

        // Registration happens only when the definition closes, so members from every continuation
        // line are included; clearing the field returns parseLine to normal command handling.
        if (!continued) {
            this.intlOrgDefinition.instantiate();
            this.intlOrgDefinition = null;
            synchronized (this) {
                needUpdate = true;
            }
        }
    }

    /**
     * Parses a line from the marking definition file.
     *
     * @param text The entire text of the line.
     * @param line The line's number.
     */
    protected void parseLine(String text, int line) throws MarkingLoadError {
        
        // continuation lines of an intl-org definition
        if (this.intlOrgDefinition != null) {
            // This check runs before the blank and '#' skip, so a '#' line inside a continuation
            // is read as members, and an empty line closes the definition.
            StringTokenizer tokenizer = new StringTokenizer(text);
            int tokenCount = tokenizer.countTokens();
            parseIntlOrg(text, line, tokenizer, tokenCount);
            return;
        }
        
        String trimmed = text.trim();
        // skip empty lines and comments
        if (trimmed.length() == 0 || trimmed.startsWith("#")) {
            return;
        }
        
        // tokenCount counts the command word too, which is why the parse methods test it against 1
        // to mean nothing follows the command.
        StringTokenizer tokenizer = new StringTokenizer(text);
        int tokenCount = tokenizer.countTokens();
        
        String command = tokenizer.nextToken();
        
        // Commands are compared case-sensitively; any other first word, including a capitalised
        // command, is handed to parseMarking as a type alias.
        if (command.equals(DISCONTINUED_COMMAND)) {
            parseDiscontinued(text, line, tokenizer, tokenCount);
        } else if (command.equals(INTL_ORG_COMMAND)) {
            parseIntlOrg(text, line, tokenizer, tokenCount);
        } else if (command.equals(SET_COMMAND)) {
            parseSet(text, line, tokenizer, tokenCount);
        } else if (command.equals(ORDER_COMMAND)) {
            parseOrder(text, line, tokenizer, tokenCount);
        } else if (command.equals(PROPERTY_COMMAND)) {
            parseProperty(text, line, tokenizer, tokenCount);
        } else if (command.equals(RULE_COMMAND)) {
            parseRule(text, line, tokenizer, tokenCount);
        } else if (command.equals(SEPARATOR_COMMAND)) {
            parseSeparator(text, line, tokenizer, tokenCount);
        } else if (command.equals(SYNONYM_COMMAND)) {
            parseSynonym(text, line, tokenizer, tokenCount);
        } else if (command.equals(TYPE_COMMAND)) {
            parseType(text, line, tokenizer, tokenCount);
        } else if (command.equals(COMBINE_COMMAND)) {
            parseCombine(text, line, tokenizer, tokenCount);
        } else if (command.equals(COMBINER_COMMAND)) {
            parseCombiner(text, line, tokenizer, tokenCount);
        } else if (command.equals(VALID_VALUES_COMMAND)) {
        	parseValidValues(text, line, tokenizer, tokenCount);
        } else {
            parseMarking(command, text, line, tokenizer, tokenCount);
        }
        
    }
    
    protected void parseSet(String text,
                            int line,
                            StringTokenizer tokenizer,
                            int tokenCount)
            throws MarkingLoadError {
        // Expects 'set <$alias or &alias> <item> <item> ...', where '$' makes an or-set and '&' an
        // and-set. Items are not resolved here, only when instantiateMarkingSets builds the set,
        // so they may name markings defined on later lines.
        if (tokenCount == 1) {
            throw new MarkingLoadError("Missing set alias!", text, line, text.length() + 1);
        }

        if (tokenCount == 2) {
            throw new MarkingLoadError("Missing set items!", text, line, text.length() + 1);
        }

        String alias = tokenizer.nextToken();

        List items = new ArrayList();

        while (tokenizer.hasMoreTokens()) {
            items.add(tokenizer.nextToken());
        }

        // The prefix check comes after the items are collected, and SetDefinition's constructor
        // then rejects fewer than two items.
        if (alias.startsWith("$") == false &&
                alias.startsWith("&") == false) {
            String message =
                    new StringBuffer().append("Set aliases must begin with ")
                            .append("'$' or '&': ")
                            .append(alias).toString();
            throw new MarkingLoadError(message, text, line, text.indexOf(alias) + 1);
        }

        SetDefinition definition = new SetDefinition(alias, items, text, line);

        setDefinitions.put(alias.toLowerCase(), definition);

        synchronized (this) {
            needUpdate = true;
        }
    }

    protected void parseMarking(String command,
                                String text,
                                int line,
                                StringTokenizer tokenizer,
                                int tokenCount)
            throws MarkingLoadError {
        // Handles '<type alias> <marking alias> [parameters]', where the type must come from an
        // earlier type line. A second line with the same alias, in any case, is rejected while the
        // first is still pending.
        if (tokenCount == 1) {
            throw new MarkingLoadError("Missing marking alias!", text, line, text.length() + 1);
        }

        TypeDefinition type =
                (TypeDefinition) typeMap.get(command.toLowerCase());
        if (type == null) {
            throw new MarkingLoadError(
                    new StringBuffer().append("Unknown command or marking type: ").append(command).toString(),
                    text, line,
                    text.indexOf(command) + 1);
        }

        String alias = tokenizer.nextToken();

        if (markingDefinitions.containsKey(alias.toLowerCase())) {
            throw new MarkingLoadError(
                    new StringBuffer().append("Duplicate marking alias: ").append(alias.toLowerCase()).toString(),
                    text, line,
                    text.indexOf(alias) + 1);
        }

        String parameterText = "";

        // There may be no parameters; otherwise the rest of the line is
        // the parameter text.
        if (tokenizer.hasMoreTokens()) {
            // nextToken with an empty delimiter set returns the whole rest of the line, leading
            // space included, so quoted strings keep their inner spaces.
            parameterText = tokenizer.nextToken("");
        }

        Object[] parameters = parseParameters(parameterText, type, text, line);

        MarkingDefinition definition =
                new MarkingDefinition(alias, type, parameters, text, line);

        markingDefinitions.put(alias.toLowerCase(), definition);

        synchronized (this) {
            needUpdate = true;
        }
    }

    /**
     * Walks parameterText left to right with position, matching each declared type in order: a
     * String must be in double quotes with no escape for an inner quote, and an int is the next
     * whitespace-separated token. Trace for types (String, int) and text ' "AB C" 7': the quote at
     * index 1 starts the string and the quote at 6 ends it, giving 'AB C' and position 7; token
     * '7' is parsed next, and position becomes 9, the text's length, so nothing is left over.
     */
    protected Object[] parseParameters(String parameterText,
                                       TypeDefinition type,
                                       String text,
                                       int line)
            throws MarkingLoadError {

        // current character offset into the parameter text
        int position = 0;

        // i, tells us which of the parameters of this type we're trying
        // to decode
        Class[] parameterTypes = type.getParameterTypes();
        Object[] parameters = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            // determine what type of parameter
            if (parameterTypes[i].equals(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)) {
                // all parameters of type string must be quoted
                int start;
                for (start = position; start < parameterText.length(); start++) {
                    char ch = parameterText.charAt(start);

                    // did we find the start quote?
                    if (ch == '\"') {
                        break;
                    }

                    // if we didn't find the start quote yet and we've got more
                    // than whitespace then we have a problem!
                    else if (Character.isWhitespace(ch) == false) {
                        // Error columns add the parameter text's offset in the line, so they count
                        // 1-based from the start of the line.
                        throw new MarkingLoadError("String parameter not quoted!",
                                text,
                                line,
                                start +
                                        text.indexOf(parameterText) +
                                        1);
                    }
                }

                if (start >= parameterText.length()) {
                    throw new MarkingLoadError(
                            new StringBuffer().append("Missing parameter #").append(i + 1).append(" (String)").toString(),
                            text, line,
                            text.length() + 1);
                }

                // Searching from start + 1 skips the opening quote; with no escape, the string
                // ends at the very next quote.
                int end = parameterText.indexOf('\"', start + 1);
                if (end == -1) {
                    throw new MarkingLoadError("String parameter missing end quote!",
                            text,
                            line,
                            start + text.indexOf(parameterText) + 1);
                }

                parameters[i] = parameterText.substring(start + 1, end);

                position = end + 1;
            } else if (parameterTypes[i].equals(Integer.TYPE) ||
                    parameterTypes[i].equals((integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass))) {
                // Leading whitespace before the number is skipped by the tokenizer; a token that
                // is not a decimal int, or lies outside int range, makes Integer.valueOf throw
                // NumberFormatException, reported below as a MarkingLoadError.
                StringTokenizer tokenizer =
                        new StringTokenizer(parameterText.substring(position));

                if (tokenizer.hasMoreTokens() == false) {
                    throw new MarkingLoadError(
                            new StringBuffer().append("Missing parameter #").append(i + 1).append(" (int)").toString(),
                            text, line,
                            text.length() + 1);
                }

                String token = "";
                try {
                    token = tokenizer.nextToken();
                    parameters[i] = Integer.valueOf(token);
                    // Searching from position finds this token rather than an earlier identical
                    // text, and position moves just past it.
                    position = parameterText.indexOf(token, position) + token.length();
                } catch (NumberFormatException nfe) {
                    throw new MarkingLoadError(
                            new StringBuffer().append("Invalid integer parameter: ").append(token).toString(),
                            text, line,
                            text.indexOf(token, position + text.indexOf(parameterText)) +
                                    1);
                }
            } else {
                // this should never happen because parseType() allows only
                // the above types, it's here so we don't forget to update
                // this code should we change the currently supported parameter
                // types
                throw new InternalError(
                        new StringBuffer().append("parseParameters() cannot parse a parameter type that parseType() allowed: ").append(parameterTypes[i]).toString());
            }
        }

        // all parameters have been parsed, now make sure there is nothing left
        if (position < parameterText.length()) {
            // Only non-space leftovers count, so trailing whitespace after the last parameter is
            // accepted.
            String extra = parameterText.substring(position).trim();

            if (extra.length() > 0) {
                throw new MarkingLoadError("Too many parameters!",
                        text,
                        line,
                        text.indexOf(extra, position + text.indexOf(parameterText)) + 1);
            }
        }

        return parameters;
    }

    protected void parseProperty(String text,
                                 int line,
                                 StringTokenizer tokenizer,
                                 int tokenCount)
            throws MarkingLoadError {
        // Expects 'property <name> = <value>'; fewer than 4 tokens means no value. The value is
        // everything after '=' to the end of the line, trimmed, so it may contain spaces, and
        // setProperty receives it at parse time rather than during update.
        if (tokenCount == 1) {
            throw new MarkingLoadError("Missing property name!", text, line, text.length() + 1);
        }

        if (tokenCount < 4) {
            throw new MarkingLoadError("Missing property value!", text, line, text.length() + 1);
        }

        String name = tokenizer.nextToken();
        String separator = tokenizer.nextToken();

        if (separator.equals("=") == false) {
            int start = text.indexOf(name);
            int index = text.indexOf(separator, start);
            String message = "Property name must be followed by '='";
            throw new MarkingLoadError(message, text, line, index);

        }

        // get the remainder of the line, this is the value
        String value = tokenizer.nextToken("\r\n").trim();

        setProperty(name, value);
    }


    protected void parseOrder(String text,
                              int line,
                              StringTokenizer tokenizer,
                              int tokenCount)
            throws MarkingLoadError {
        // Expects 'order <class> <item> <item> ...'. The class is validated now; items are checked
        // here only for repeats, case-sensitively, and are resolved when the order is built.
        if (tokenCount == 1) {
            throw new MarkingLoadError("Missing order class!", text, line, text.length() + 1);
        }
        if (tokenCount == 2) {
            throw new MarkingLoadError("Missing order markings!", text, line, text.length() + 1);
        }

        String token = tokenizer.nextToken();
        String className = validateAlias(token, TOKEN_CLASS, text, line);

        List items = new ArrayList();
        while (tokenizer.hasMoreTokens()) {
            String item = tokenizer.nextToken();
            if (items.contains(item)) {
                String message =
                        new StringBuffer().append("Duplicate entry in order for ")
                                .append(className).append(": ")
                                .append(item).toString();
                // The second search finds the repeat: for 'order Cls x y x' the first 'x' is at
                // index 10, the next search from 11 finds index 14, giving column 15.
                int position = text.indexOf(item) + 1;
                position = text.indexOf(item, position) + 1;
                throw new MarkingLoadError(message, text, line, position);
            } else {
                items.add(item);
            }
        }

        OrderDefinition order = new OrderDefinition(className, items);

        orderDefinitions.add(order);

        synchronized (this) {
            needUpdate = true;
        }
    }

    protected void parseRule(String text,
                             int line,
                             StringTokenizer tokenizer,
                             int tokenCount)
            throws MarkingLoadError {
        // Expects 'rule <subject> <requires|disallows|implies> <object> [scope]'. Subject and
        // object must each be a marking or set defined on an earlier line, built or pending, or
        // else a resolvable class, which is stored by its resolved name; aliases keep their
        // written case and are lower-cased at lookup.
        if (tokenCount == 1) {
            throw new MarkingLoadError("Missing rule subject marking!", text, line, text.length() + 1);
        }
        if (tokenCount == 2) {
            throw new MarkingLoadError("Missing rule action!", text, line, text.length() + 1);
        }
        if (tokenCount == 3) {
            throw new MarkingLoadError("Missing rule object marking!", text, line, text.length() + 1);
        }

        String subject = tokenizer.nextToken();

        // If the subject is not a set, marking or class, fail
        String subjectKey = subject.toLowerCase();
        if( byAlias.containsKey( subjectKey ) == false &&
                markingSets.containsKey(subjectKey) == false &&
                markingDefinitions.containsKey(subjectKey) == false &&
                setDefinitions.containsKey(subjectKey) == false ) {
          subject = parseClass( subject, text, line);
       }

        String actionString = tokenizer.nextToken();
        int position = text.indexOf(actionString);
        int action = parseAction(actionString, text, line);

        String object = tokenizer.nextToken();

        // If the object is not a set, marking or class, fail
        String objectKey = object.toLowerCase();

        position = text.indexOf(object, position + 1);

        if (byAlias.containsKey(objectKey) == false &&
                markingSets.containsKey(objectKey) == false &&
                markingDefinitions.containsKey(objectKey) == false &&
                setDefinitions.containsKey(objectKey) == false) {
            object = parseClass(object, text, line);
        }

        // Without a fourth argument the rule applies in every scope.
        RuleScope scope = RuleScope.ALL;
        if (tokenizer.hasMoreTokens()) {
            String scopeToken = tokenizer.nextToken();
            scope = RuleScope.valueOf(scopeToken);
            if (scope == null) {
                String message =
                        new StringBuffer().append("Invalid rule scope: ")
                                .append(scopeToken)
                                .append(" (Valid scopes: PORTION, DOCUMENT, ALL)")
                                .toString();
                int offset = text.indexOf(scopeToken) + 1;
                throw new MarkingLoadError(message, text, line, offset);
            }
        }

        // A rule line allows at most five tokens; the column points at the first extra one.
        if (tokenizer.hasMoreTokens()) {
            String extra = tokenizer.nextToken();
            String message = new StringBuffer().append("Extra text after rule: ").append(extra).toString();
            int offset = text.indexOf(extra) + 1;
            throw new MarkingLoadError(message, text, line, offset);
        }

        // Stored aliases are resolved only when update runs instantiateRules, after markings and
        // sets exist.
        ruleDefinitions.add(new RuleDefinition(subject, action, object, scope));

        synchronized (this) {
            needUpdate = true;
        }
    }

  protected void parseSeparator(String  text,
                                int     line,
                                StringTokenizer tokenizer,
                                int tokenCount)
                                      throws MarkingLoadError
  {
    // Expects 'separator <marking, set or class> <separator>'. The separator is one
    // whitespace-delimited token, so it cannot contain spaces.
    if (tokenCount == 1)
    {
        throw new MarkingLoadError("Missing separator marking or class!", text, line,
                text.length() + 1);
    }
    if (tokenCount == 2)
    {
        throw new MarkingLoadError("Missing separator!", text, line, text.length() + 1);
    }

    String subject = validateAlias(tokenizer.nextToken(), TOKEN_MARKING | TOKEN_SET | TOKEN_CLASS,
                                   text, line);

    String separator = tokenizer.nextToken();
    int position = text.indexOf(separator);

    if (tokenizer.hasMoreTokens())
    {
        throw new MarkingLoadError("Too many parameters!", text, line,
                      text.indexOf(tokenizer.nextToken(), position) + 1);
    }

    // The subject is stored in validateAlias's form: a lower-cased alias or a resolved class name.
    SeparatorDefinition definition = new SeparatorDefinition(subject, separator);
    separatorDefinitions.add(definition);

    synchronized (this)
    {
        needUpdate = true;
    }
  }

    protected void parseSynonym(String text, int line, StringTokenizer tokenizer, int tokenCount)
            throws MarkingLoadError {
        // Expects 'synonym <non-standard> = <corrected>', where both sides may contain spaces.
        if (tokenCount == 1) {
            throw new MarkingLoadError(
                    "Missing non-standard marking text: synonym <non-standard> = <corrected>",
                    text, line, text.length() + 1);
        }

        if (text.indexOf('=') == -1) {
            throw new MarkingLoadError(
                    "Missing '=': synonym <non-standard> = <corrected>",
                    text, line, text.length() + 1);
        }

        // Switching the delimiter to '=' makes the next token everything from the end of the
        // command word to the first '=': for 'synonym A  B = AB' it is ' A  B ', trimmed to 'A
        // B'. The following call returns ' AB', trimmed to 'AB'; text after a second '=' is not
        // read.
        String nonStandard = tokenizer.nextToken("=").trim();
        if (nonStandard.length() == 0) {
            throw new MarkingLoadError(
                    "Missing non-standard marking text: synonym <non-standard> = <corrected>",
                    text, line, text.length() + 1);
        }

        if (tokenizer.hasMoreTokens() == false) {
            throw new MarkingLoadError(
                    "Missing corrected marking text: synonym <non-standard> = <corrected>",
                    text, line, text.length() + 1);
        }

        String corrected = tokenizer.nextToken("=").trim();
        if (corrected.length() == 0) {
            throw new MarkingLoadError(
                    "Missing corrected marking text: synonym <non-standard> = <corrected>",
                    text, line, text.length() + 1);
        }

        // The synonym is applied at parse time rather than queued for update.
        addSynonym(nonStandard, corrected);
    }

    protected void parseType(String text,
                             int line,
                             StringTokenizer tokenizer,
                             int tokenCount)
            throws MarkingLoadError {
        // Expects 'type <alias> <class> [int|integer|string]...', each token after the class
        // giving one constructor parameter type. Trace: 'type lvl Level int string' has 5 tokens,
        // so 5 - 3 = 2 parameters, int then String, and every lvl marking line must supply an int
        // and a quoted string. The class is not loaded until the first marking of this type is
        // built.
        if (tokenCount == 1) {
            throw new MarkingLoadError("Missing type alias!", text, line, text.length() + 1);
        }

        if (tokenCount == 2) {
            throw new MarkingLoadError("Missing class name!", text, line, text.length() + 1);
        }

        String alias = tokenizer.nextToken();

        // Type aliases are unique ignoring case.
        if (typeMap.containsKey(alias.toLowerCase())) {
            throw new MarkingLoadError(
                    new StringBuffer().append("Duplicate type alias: ").append(alias).toString(),
                    text, line,
                    text.indexOf(alias) + 1);
        }

        String markingClass = tokenizer.nextToken();

        Class[] parameterTypes = new Class[tokenCount - 3];
        String token = "";
        for (int i = 0; i < (tokenCount - 3); i++) {
            token = tokenizer.nextToken();

            if (token.equalsIgnoreCase("int") || token.equalsIgnoreCase("integer")) {
                // Integer.TYPE is the primitive int, so the marking class needs a constructor
                // taking int, not Integer.
                parameterTypes[i] = Integer.TYPE;
            } else {
                if (token.equalsIgnoreCase("string")) {
                    parameterTypes[i] = (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                } else {
                    throw new MarkingLoadError(
                            new StringBuffer().append("Unsupported parameter class: ").append(token).toString(),
                            text, line,
                            text.indexOf(token));
                }
            }
        }

        TypeDefinition type =
                new TypeDefinition(markingClass, parameterTypes, text, line);

        typeMap.put(alias.toLowerCase(), type);

        synchronized (this) {
            needUpdate = true;
        }
    }

    /**
     * valid-values key (value)*
     */
    protected void parseValidValues(String text, int line, StringTokenizer tokenizer, int tokenCount) throws MarkingLoadError
    {
    	// Builds a new set from the listed values and passes it to setValidValues for key; a '+'
    	// anywhere in the list merges in the values the key already had, so a later 'valid-values
    	// k + c' adds c to k's earlier values. A line holding only the key passes an empty set.
    	// This is applied at parse time.
    	if (tokenCount == 1)
    	{
    		throw new MarkingLoadError("Missing key!", text, line, text.length() + 1);
    	}

    	String key = tokenizer.nextToken();
    	Set validValues = new HashSet();
    	while (tokenizer.hasMoreTokens())
    	{
    		String token = tokenizer.nextToken();
    		if (token.equals("+"))
    		{
    			// take the existing known values
      			Set existingValidValues = getValidValues(key);

      			if (existingValidValues != null)
    			{
    				validValues.addAll(existingValidValues);
    			}

    		}
    		else
    		{
    			validValues.add(token);
    		}
    	}

    	setValidValues(key, validValues);
        synchronized (this) {
            needUpdate = true;
        }
    }

    /**
     * Allow local markings flag.  If this is set to false then a failure to
     * load the markings from the configured URLs is an error.
     *
     * @param allowed
     */
    public static void setAllowLocalMarkings(boolean allowed) {
      // Static, so it applies to every loader, and it matters only to loaders whose markings have
      // not been read yet, since loadMarkingFile reads once.
      FlatFileMarkingLoader.allowLocalMarkings = allowed;
    }

    /**
     * Primary url to load the markings file from.
     *
     * @param url
     */
    public static void setPrimaryURL(URL url) {
      // Static and shared by every loader; it is read when loadMarkingFile runs, and a specific
      // fileToLoad takes precedence over it.
      FlatFileMarkingLoader.primaryURL = url;
    }

    /**
     * Secondary marking file location to load the markings file from if the
     * primary url fails (if it is set).
     *
     * @param url
     */
    public static void setSecondaryURL(URL url) {
      // Tried only after the primary URL fails or when no primary URL is set.
      FlatFileMarkingLoader.secondaryURL = url;
    }

    /**
     * Loads the markings file if it has not been loaded yet and instantiates
     * all pending markings and marking related data (sets, rules, separators,
     * orders, discontinued marking handlers and combiners).
     */
    protected synchronized void update() {
        // The order matters: markings come first, since later steps look markings up in byAlias;
        // sets come before rules, separators and discontinued handlers, which find set aliases
        // only in markingSets; combiners come last.
        if (needUpdate == false) {
            return;
        }

        // Cleared before the file is read, so the needUpdate set by parse methods during
        // loadMarkingFile survives; the next call then passes this check and runs the steps again
        // over lists that by then are normally empty.
        needUpdate = false;

        loadMarkingFile();

        instantiateMarkings();

        instantiateMarkingSets();

        instantiateRules();

        instantiateMarkingSeparators();

        instantiateMarkingOrders();

        instantiateDiscontinuedMarkingHandlers();

        instantiateMarkingCombiners();
    }

    /**
     * Checks that an alias names one of the allowed kinds of token.
     *
     * @param alias The alias to check.
     * @param allowableTypes A combination of the TOKEN_ flags.
     * @param text The entire text of the line.
     * @param line The line's number.
     *
     * @return The lower-case alias, or the resolved class name.
     *
     * @exception MarkingLoadError If the alias is not of an allowed kind.
     */
    protected String validateAlias(String alias,
                                   int allowableTypes,
                                   String text,
                                   int line)
            throws MarkingLoadError {

        // Checks marking aliases, then set aliases, then class names, accepting both built and
        // pending entries, so a name defined on an earlier line is valid before update runs. A '!'
        // is checked against TOKEN_NOT and stripped only for the lookup; the returned alias keeps
        // it, so '!Abc' comes back as '!abc'.
        String aliasKey = alias.toLowerCase();

        if (aliasKey.startsWith("!")) {
            if ((allowableTypes & TOKEN_NOT) == 0) {
                throw new MarkingLoadError("Not may not be used here!", text, line, text.indexOf(alias));
            }

            aliasKey = (aliasKey.length() > 1 ? aliasKey.substring(1) : "");
        }

        if ((allowableTypes & TOKEN_MARKING) > 0 &&
                (byAlias.containsKey(aliasKey) ||
                        markingDefinitions.containsKey(aliasKey))) {
            return alias.toLowerCase();
        }

        if ((allowableTypes & TOKEN_SET) > 0 &&
                (markingSets.containsKey(aliasKey) ||
                        setDefinitions.containsKey(aliasKey))) {
            return alias.toLowerCase();
        }

        // Class names are tried as written first, and only then with PACKAGE_PREFIX. The prefix is
        // added only to names without a '.', so Foo may resolve to
        // fenronia.security.classification.Foo. Class names keep their case.
        if ((allowableTypes & TOKEN_CLASS) > 0) {
            try {
                Class.forName(alias);
                // no exception means things are good, just return the
                // class name
                return alias;
            } catch (ClassNotFoundException cnfe) {
                // fall through and try again
            }

            // try adding the fenronia package name to the class
            if (alias.indexOf('.') == -1) {
                String newClassName =
                        new StringBuffer().append(PACKAGE_PREFIX).append(alias).toString();
                try {
                    Class.forName(newClassName);
                    return newClassName;
                } catch (ClassNotFoundException cnfe) {
                    // fall through
                }
            }
        }

        // we had no success, construct an error message
        List allowable = new ArrayList();

        // The message lists the allowed kinds: flags 7 give 'No such marking, set or class: ', and
        // TOKEN_MARKING alone gives 'No such marking: '.
        if ((allowableTypes & TOKEN_MARKING) != 0) {
            allowable.add("marking");
        }

        if ((allowableTypes & TOKEN_SET) != 0) {
            allowable.add("set");
        }

        if ((allowableTypes & TOKEN_CLASS) != 0) {
            allowable.add("class");
        }

        StringBuffer message = new StringBuffer("No such ");

        for (int i = 0; i < allowable.size(); i++) {
            if (i > 0) {
                if (i == allowable.size() - 1) {
                    message.append(" or ");
                } else {
                    message.append(", ");
                }
            }

            message.append(allowable.get(i));
        }

        message.append(": ");
        message.append(alias);

        throw new MarkingLoadError(message.toString(), text, line, text.indexOf(alias) + 1);
    }

    /**
     * Prints out information about this marking loader class.
     *
     * @param args Command-line arguments to this class.  The supported arguments
     *             are:
     *             <UL>
     *             <LI><code>-version</code> Prints out information about the
     *             version of this marking loader class.
     *             </UL>
     */
    public static void main(String[] args) {
        // Prints the version only for exactly one argument equal to '-version' in any case;
        // anything else prints the usage line.
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println(new StringBuffer().append(FlatFileMarkingLoader.class.getName()).append(" version \"")
                    .append(classVersion).append("\"").toString());
        } else {
            System.out.println(new StringBuffer().append("Usage: java ").append(FlatFileMarkingLoader.class.getName())
                    .append(" -version").toString());
        }
    }

    /*
    * Inner class used to define a marking type.  This is just a structure
    * to encapsulate the class name and parameter types.
    */
    protected class TypeDefinition {

        /**
         * Looked up lazily by getConstructor and cached, so the class is loaded and its
         * constructor found once per type, when the first marking of that type is built; text and
         * line point errors back at the type line.
         */
        private Constructor constructor = null;
        private int line;
        private String markingClass;

        private Class[] parameterTypes;

        private String text;

        protected TypeDefinition(
                String markingClass,
                Class[] parameterTypes,
                String text,
                int line) {

            this.markingClass = markingClass;
            this.parameterTypes = parameterTypes;
            this.text = text;
            this.line = line;
        }

        protected Constructor getConstructor() throws MarkingLoadError {
            if (constructor == null) {
                try {
                    // getDeclaredConstructor needs an exact match of parameter types, so a
                    // constructor taking Integer does not match a declared int.
                    Class c = loadClass(markingClass);

                    constructor = c.getDeclaredConstructor(parameterTypes);
                } catch (ClassNotFoundException cnfe) {
                    throw new MarkingLoadError(
                            new StringBuffer().append("Class not found: ").append(markingClass).toString(),
                            text, line,
                            text.indexOf(markingClass) + 1);
                } catch (NoSuchMethodException nsme) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("No such constructor: Class ");
                    buffer.append(markingClass);

                    int position = 0;

                    if (parameterTypes.length == 0) {
                        buffer.append(" does not have a default constructor");
                        position = text.length() + 1;
                    } else {
                        buffer.append(" does not have a ");
                        buffer.append("constructor matching: ");
                        buffer.append(parameterTypes[0].getName());
                        for (int i = 1; i < parameterTypes.length; i++) {
                            buffer.append(", ");
                            buffer.append(parameterTypes[i].getName());
                        }

                        // The column points just past the class name and the space after it, at
                        // the first parameter word: in 'type lvl Level int', Level starts at index
                        // 9, so 9 + 5 + 2 = 16, the 1-based column of 'int'.
                        position =
                                text.indexOf(markingClass) + markingClass.length() + 2;
                    }

                    throw new MarkingLoadError(buffer.toString(), text, line, position);
                }
            }

            return constructor;
        }

        protected Class[] getParameterTypes() {
            return parameterTypes;
        }

        /**
         * Produces text such as 'Type<Level(int,java.lang.String)>', primitive types shown by
         * their keyword.
         */
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Type<");
            buffer.append(markingClass);
            buffer.append("(");
            for (int i = 0; i < parameterTypes.length; i++) {
                buffer.append(parameterTypes[i].getName());
                if (i < parameterTypes.length - 1) {
                    buffer.append(",");
                }
            }

            buffer.append(")>");

            return buffer.toString();
        }
    }

    /**
     * Holds a validated subject and its separator until update; the subject is resolved through
     * byAlias, then markingSets, then a class's TYPE.
     */
    protected class SeparatorDefinition
    {
        private String alias;
        private String separator;

        protected SeparatorDefinition(String alias, String separator)
        {
            this.alias = alias;
            this.separator = separator;
        }

        protected void instantiate() throws MarkingLoadError
        {
            // Subjects are stored lower-cased or as class names, and lower-casing here matches the
            // lower-cased keys of byAlias and markingSets.
            Markings markings =
                    (Markings)FlatFileMarkingLoader.this.byAlias.get(alias.toLowerCase());
            if (markings == null)
            {
                markings = (Markings)markingSets.get(alias.toLowerCase());
                if (markings != null)
                {
                    // Separators are looked up by marking, type or category, so a set passes its
                    // separator to each member.
                    Iterator it = (markings instanceof MarkingAndSet)
                            ? ((MarkingAndSet)markings).iterator()
                            : ((MarkingOrSet)markings).iterator();
                    // Any set that is not a MarkingAndSet is taken to be a MarkingOrSet; these are
                    // the only two kinds instantiateMarkingSets creates. Each member receives the
                    // separator, and the set itself does not.
                    while (it.hasNext())
                    {
                        setMarkingSeparator((Markings)it.next(), separator);
                    }
                    return;
                }
            }
            if (markings == null)
            {
                try
                {
                    markings = getMarkingType(alias);
                }
                catch (ClassNotFoundException cnfe)
                {
                    // InternalError rather than MarkingLoadError, since parseSeparator already
                    // accepted the subject as a marking, set or class.
                    throw new InternalError(
                            new StringBuffer().append("No such marking alias or class: ").append(alias).toString());
                }
            }

            setMarkingSeparator(markings, separator);
        }
    }

    protected class RuleDefinition {

        /**
         * Action codes are compared with ==, not tested as bit flags, so IMPLIES being 3, the same
         * bits as REQUIRES | DISALLOWS, does not mean both.
         */
        protected static final int REQUIRES = 1;

        protected static final int DISALLOWS = 1 << 1;

        protected static final int IMPLIES = 3;

        private int action;
        private String objectAlias;
        private RuleScope scope;

        private String subjectAlias;

        protected RuleDefinition(String subjectAlias,
                                 int action,
                                 String objectAlias,
                                 RuleScope scope) {
            this.subjectAlias = subjectAlias;
            this.action = action;
            this.objectAlias = objectAlias;
            this.scope = scope;
        }

        /**
         * Same lookup order as parseAlias without the '!' handling: a class name stored by
         * parseRule resolves through getMarkingType, and a still-pending marking alias falls to
         * loadMarking.
         */
        private Markings getObject(String alias) {
            Markings markings = (Markings) FlatFileMarkingLoader.this.byAlias.get(alias.toLowerCase());

            if (markings == null) {
                markings = (Markings) markingSets.get(alias.toLowerCase());
            }

            if (markings == null) {
                try {
                    markings = getMarkingType(alias);
                }
                catch (ClassNotFoundException cnfe) {
                    markings = loadMarking(alias);
                }
            }

            return markings;
        }

        /**
         * Both sides are resolved before the action is checked, so a resolution failure is
         * reported even for an unexpected action code.
         */
        private void instantiate() {
            Markings subject = getObject(subjectAlias);
            Markings object = getObject(objectAlias);

            if (action == RuleDefinition.DISALLOWS) {
                addDisallowsRule(subject, object, scope);
            } else if (action == RuleDefinition.REQUIRES) {
                addRequiresRule(subject, object, scope);
            } else if (action == RuleDefinition.IMPLIES) {
                addImpliesRule(subject, object, scope);
            } else {
                throw new InternalError(
                        new StringBuffer().append("Unexpected rule action: ").append(action).toString());
            }
        }

        /**
         * Produces text such as 'Rule<a requires b in scope ALL>', using the scope's own string
         * form.
         */
        public String toString() {
            StringBuffer buffer = new StringBuffer();

            buffer.append("Rule<");

            buffer.append(subjectAlias);

            if (action == REQUIRES) {
                buffer.append(" requires ");
            } else if (action == DISALLOWS) {
                buffer.append(" disallows ");
            } else if (action == IMPLIES) {
                buffer.append(" implies ");
            } else {
                throw new InternalError(
                        new StringBuffer().append("Unexpected rule action: ").append(action).toString());
            }

            buffer.append(objectAlias);
            buffer.append(" in scope ");
            buffer.append(scope);

            buffer.append(">");

            return buffer.toString();
        }
    }

    /**
     * Inner class used to define a marking order.  This is just a structure
     * to encapsulate the MarkingType name, and the marking order for that
     * MarkingType.
     */
    protected class OrderDefinition {

        private String className;
        private List markingOrder;

        protected OrderDefinition(String className, List markingOrder) {
            this.className = className;
            this.markingOrder = markingOrder;
        }

        /**
         * The class is resolved to its MarkingType, and each item is taken from byAlias or as a
         * class's TYPE, in the listed order. markingSets is not consulted, so an item naming only
         * a set fails with 'No such marking alias or class'.
         */
        protected void instantiate() throws MarkingLoadError {
            MarkingType markingType;

            try {
                markingType = getMarkingType(className);
            }
            catch (ClassNotFoundException cnfe) {
                throw new InternalError(new StringBuffer().append("No such class: ").append(className).toString());
            }

            List orderedMarkings = new ArrayList();

            Iterator it = markingOrder.iterator();

            while (it.hasNext()) {
                String item = (String) it.next();
                Markings marking =
                        (Markings) FlatFileMarkingLoader.this.byAlias.get(item.toLowerCase());
                if (marking == null) {
                    try {
                        marking = getMarkingType(item);
                    }
                    catch (ClassNotFoundException cnfe) {
                        String message = new StringBuffer().append("No such marking alias or class: ").append(item).toString();
                        throw new MarkingLoadError(message);
                    }
                }

                orderedMarkings.add(marking);
            }

            setMarkingOrder(markingType, orderedMarkings);
        }
    }

    /**
     * Inner class used to define a marking.  This is just a structure to
     * encapsulate a marking alias, a marking type and a list of parameters.
     */
    protected class MarkingDefinition {

        /**
         * text and line are kept so errors raised while building the marking point back to its
         * definition line, at column 0.
         */
        private String alias;
        private int line;

        private Object[] parameters;
        private String text;
        private TypeDefinition type;

        protected MarkingDefinition(String alias,
                                    TypeDefinition type,
                                    Object[] parameters,
                                    String text,
                                    int line) {
            this.alias = alias;
            this.type = type;
            this.parameters = parameters;
            this.text = text;
            this.line = line;
        }

        protected Marking instantiate() throws MarkingLoadError {
            try {
                // getConstructor runs before the pending check, so a type whose class or
                // constructor cannot be found fails here whether or not this marking was already
                // built.
                Constructor constructor = type.getConstructor();

                // containsValue compares with equals, which this class does not override, so it
                // tests identity: once loadMarking or instantiateMarkings has removed this
                // definition, the registered marking is returned instead of a second instance.
                if (markingDefinitions.containsValue(this) == false) {
                    return (Marking) byAlias.get(alias);
                }

                // parseParameters supplied String and Integer values in the declared order;
                // reflection unboxes an Integer for an int parameter.
                return (Marking) constructor.newInstance(parameters);
            }
            catch (InstantiationException ie) {
                throw new MarkingLoadError(new StringBuffer().append("Error instantiating marking: ")
                    .append(ie.getMessage()).toString(), text, line, 0);
            }
            catch (InvocationTargetException ite) {
                String message = null;

                // The wrapped exception's own message is reported so the constructor's complaint
                // reaches the user unchanged.
                if (ite.getTargetException() != null) {
                    message = ite.getTargetException().getMessage();
                } else {
                    message = new StringBuffer().append("Error instantiating marking: ").append(ite.getMessage()).toString();
                }

                throw new MarkingLoadError(message, text, line, 0);
            }
            catch (IllegalAccessException iae) {
                throw new MarkingLoadError(new StringBuffer().append("Error instantiating marking: ")
                    .append(iae.getMessage()).toString(), text, line, 0);
            }
        }
    }

    /**
     * Inner class used to define a marking set.  This is just a structure to
     * encapsulate a marking set alias, its definition list, and whether
     * the set is an and set or an or set.
     */
    protected class SetDefinition
            implements Definition {

        /**
         * name keeps its '$' or '&' prefix, which decides the set kind when the set is built.
         */
        private String name;
        private List items;
        private int line;
        private String text;

        protected SetDefinition(String name,
                                List items, String text, int line) {
            this.name = name;
            this.items = items;
            this.text = text;
            this.line = line;

            // Both prefixes need at least two items, and because the check runs in the
            // constructor, the set line fails while it is being parsed.
            if (name.startsWith("$") && items.size() < 2) {
                String message =
                        new StringBuffer().append("Or sets may not have fewer than two markings: ")
                                .append(name).toString();
                throw new MarkingLoadError(message, text, line, text.indexOf(name) + 1);
            } else if (name.startsWith("&") && items.size() < 2) {
                String message =
                        new StringBuffer().append("And sets may not have fewer than two markings: ")
                                .append(name).toString();
                throw new MarkingLoadError(message, text, line, text.indexOf(name) + 1);
            }
        }

        public Object instantiate() throws MarkingLoadError {
            // A HashSet drops items that resolve to equal markings, so a set may end up with fewer
            // members than items written.
            Set markings = new HashSet();

            Iterator it = items.iterator();
            while (it.hasNext()) {
                String alias = (String) it.next();

                markings.add(parseAlias(alias));
            }

            if (name.startsWith("$")) {
                return (Object)new MarkingOrSet(markings);
            } else if (name.startsWith("&")) {
                return (Object)new MarkingAndSet(markings);
            } else {
                throw new InternalError(new StringBuffer().append("Invalid set alias: ").append(name).toString());
            }
        }
    }

    /**
     * An inner interface for inner classes that can be instantiated.
     */
    protected interface Definition {

        /**
         * Method called to instantiate an object of the implementing class.
         *
         * @throws MarkingLoadError If the object could not be created.
         * @return A requested object.
         */
        Object instantiate() throws MarkingLoadError;
    }

    /**
     * Holds a class name already resolved by validateAlias. Building loads it, checks that it
     * implements MarkingCombiner, and creates it with Class.newInstance, which needs an accessible
     * no-argument constructor; every failure becomes InternalError.
     */
    protected class CustomCombinerDefinition
            implements Definition {
        private String className = null;

        protected CustomCombinerDefinition(String className) {
            this.className = className;
        }

        public Object instantiate() {
            Class markingClass;
            try {
                // load the class without regard for validation,
                // we've already done that
                markingClass = loadClass(className);
            } catch (ClassNotFoundException cnfe) {
                throw new InternalError(cnfe.getMessage());
            }

            // isAssignableFrom accepts the interface itself and any class implementing it directly
            // or through a superclass.
            if ((markingCombinerClass == null?(markingCombinerClass = classForName("fenronia.security.classification.MarkingCombiner")):markingCombinerClass).isAssignableFrom(markingClass) == false) {
                String message = new StringBuffer().append(markingClass.getName()).append(" does not implement the MarkingCombiner interface!").toString();
                throw new InternalError(message);
            }

            try {
                return markingClass.newInstance();
            } catch (Exception e) {
                String message =
                        new StringBuffer().append("Could not create a new ")
                                .append(markingClass.getName())
                                .append(" instance: ").append(e.getMessage()).toString();
                throw new InternalError(message);
            }
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("CustomCombiner<");
            buffer.append(this.className);
            buffer.append(">");

            return buffer.toString();
        }
    }

    /**
     * Holds the two criteria and the flat action list from parseCombine; every alias is resolved
     * through parseAlias only when update builds the combiner.
     */
    protected class ChangeCombinerDefinition
            implements Definition {
        private String criteria1 = null;
        private String criteria2 = null;
        private List actions = null;

        protected ChangeCombinerDefinition(String criteria1,
                                           String criteria2,
                                           List actions) {
            this.criteria1 = criteria1;
            this.criteria2 = criteria2;
            this.actions = actions;
        }

        public Object instantiate() {
            Markings first = parseAlias(criteria1);
            Markings second = parseAlias(criteria2);

            Iterator it = actions.iterator();

            List changes = new ArrayList();

            // Reads two entries per pass; the list always has even length because parseCombine
            // adds each action together with its object.
            while (it.hasNext()) {
                String action = (String) it.next();
                String object = (String) it.next();

                ClassificationChange change;

                // change kinds: 1 adds, 0 removes
                if (action.equals(ADD_COMBINE_ACTION)) {
                    change = new ClassificationChange(1,
                            parseAlias(object));
                } else if (action.equals(REMOVE_COMBINE_ACTION)) {
                    change = new ClassificationChange(0,
                            parseAlias(object));
                } else {
                    throw new InternalError(
                            new StringBuffer().append("Unsupported combination action: ").append(action).toString());
                }

                changes.add(change);
            }

            ChangeCombiner combiner =
                    new ChangeCombiner(first, second, changes);

            return combiner;
        }

        /**
         * Produces text such as 'ChangeCombiner<a+b->add,c,remove,$d>', the flat list joined with
         * commas.
         */
        public String toString() {
            StringBuffer result = new StringBuffer();
            result.append("ChangeCombiner<");

            result.append(criteria1);
            result.append("+");
            result.append(criteria2);
            result.append("->");

            Iterator it = actions.iterator();

            while (it.hasNext()) {
                result.append(it.next());

                if (it.hasNext()) {
                    result.append(',');
                }
            }

            result.append(">");

            return result.toString();
        }
    }


    /**
     * Collects members across continuation lines. text and line belong to the opening line, so a
     * registration error points at the tetragraph there even when the members came from later
     * lines.
     */
    protected class IntlOrgDefinition {

        private String tetragraph;
        private Set membership;
        private int line;
        private String text;

        protected IntlOrgDefinition(String tetragraph, String text, int line) {
            // Capacity only; repeated members are stored once.
            this.membership = new HashSet(255);
            this.tetragraph = tetragraph;
            this.text = text;
            this.line = line;
        }

        protected void addMember(String graph) {
            this.membership.add(graph);
        }

        protected void instantiate() throws MarkingLoadError {
            InternationalOrganization intlOrg =
                    new InternationalOrganization(this.tetragraph, this.membership);

            try {
                FlatFileMarkingLoader.this.addInternationalOrganization(intlOrg);
            } catch (MarkingLoadError mle) {
                int column = this.text.indexOf(this.tetragraph) + 1;
                throw new MarkingLoadError(mle.getMessage(), this.text, this.line, column);
            }
        }
    }

    protected class DiscontinuedMarkingHandlerDefinition {
        /**
         * discontinued is a marking alias, set alias or resolved class name, and parameters is
         * null unless handling is replace.
         */
        private String discontinued;
        private String handling;
        private Set parameters;

        protected DiscontinuedMarkingHandlerDefinition(String discontinued,
                                                       String handling,
                                                       Set parameters) {
            this.discontinued = discontinued;
            this.handling = handling;
            this.parameters = parameters;
        }

        protected void instantiate() throws MarkingLoadError {
            // A marking alias gets the handler itself, a set gives each member its own handler,
            // and anything else is a class whose TYPE receives it.
            String key = discontinued.toLowerCase();
            Markings discontinuedMarkings =
                    (Markings) byAlias.get(key);

            if (discontinuedMarkings != null) {
                instantiate(discontinuedMarkings);
            } else {
                discontinuedMarkings = (Markings) markingSets.get(key);

                if (discontinuedMarkings != null) {
                    Iterator it;
                    if (discontinuedMarkings instanceof MarkingAndSet) {
                        it = ((MarkingAndSet) discontinuedMarkings).iterator();
                    } else {
                        it = ((MarkingOrSet) discontinuedMarkings).iterator();
                    }

                    while (it.hasNext()) {
                        Markings m = (Markings) it.next();
                        instantiate(m);
                    }
                } else {
                    try {
                        discontinuedMarkings = getMarkingType(discontinued);
                        instantiate(discontinuedMarkings);
                    } catch (ClassNotFoundException cnfe) {
                        throw new InternalError(
                                new StringBuffer().append("No such marking alias or class: ").append(discontinued).toString());
                    }
                }
            }
        }

        /**
         * A replacer is built on each call, so each member of a set subject gets its own
         * DiscontinuedMarkingReplacer over the same replacement markings.
         */
        protected void instantiate(Markings discontinuedMarkings) throws MarkingLoadError {
            DiscontinuedMarkingHandler handler = null;

            if (handling.equalsIgnoreCase(DISALLOW_HANDLING)) {
                handler = DiscontinuedMarkingHandler.DISALLOW_HANDLER;
            } else if (handling.equalsIgnoreCase(REMOVE_HANDLING)) {
                handler = DiscontinuedMarkingHandler.REMOVE_HANDLER;
            } else if (handling.equalsIgnoreCase(REPLACE_HANDLING)) {
                Set replacementMarkings = new HashSet();

                boolean useSourceMarked = false;

                Iterator it = parameters.iterator();

                while (it.hasNext()) {
                    String key = ((String) it.next()).toLowerCase();
                    // source-marked sets the flag instead of adding a marking, so a replace naming
                    // only source-marked yields an empty replacement set with the flag on.
                    if (key.equalsIgnoreCase(SOURCE_MARKED_ALIAS))
                    {
                        useSourceMarked = true;
                        continue;
                    }
                    // Replacements are looked up only in byAlias, which is why update builds
                    // markings before discontinued handlers.
                    Marking marking = (Marking) byAlias.get(key);
                    if (marking != null) {
                        replacementMarkings.add(marking);
                    } else {
                        throw new InternalError(
                                new StringBuffer().append("No such marking alias: ").append(key).toString());
                    }
                }

                handler = new DiscontinuedMarkingReplacer(replacementMarkings, useSourceMarked);
            } else {
                throw new InternalError(new StringBuffer().append("Invalid marking handling: ").append(handling).toString());
            }

            addDiscontinuedMarkingHandler(discontinuedMarkings, handler);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError so the lazy
     * caching expressions can call it inline.
     */
    static Class classForName(String className) {
      try {
        return( Class.forName(className) );
      } catch( ClassNotFoundException e ) {
        throw( new NoClassDefFoundError(e.getMessage()) );
      }
    }

}

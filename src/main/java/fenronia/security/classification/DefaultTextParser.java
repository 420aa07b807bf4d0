package fenronia.security.classification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A default text parser that finds paragraphs based on blank lines and
 * pre-set list item delimiters. See {@link TextParser} regarding grammar and
 * definitions.
 *
 * <p><strong>Paragraph Separation:</strong> The text is first trimmed of
 * leading and trailing white space using the trim pattern. Paragraphs are
 * then separated wherever the paragraph pattern matches (by default one or
 * more blank lines). In addition, when a list item identifier is found at the
 * beginning of a line inside a paragraph, that list item starts a new
 * paragraph even though there are no intervening blank lines.</p>
 *
 * <p><strong>List Items:</strong> List items are lines that begin with a
 * marker such as a number, a letter or a bullet character (e.g.,
 * <strong>5.1</strong>, <strong>F.</strong>, <strong>&gt;</strong>).  The
 * text matched by capture group 1 of the list item pattern is kept as the
 * list item identifier of the paragraph, or <code>null</code> if the
 * paragraph is not a list item.</p>
 *
 * <p><strong>Portion Markings:</strong> A portion marking is recognized only
 * when the portion pattern matches at the beginning of the paragraph, after
 * the list item identifier (if any) and any white space.</p>
 *
 * <p>Default and instance specific list item regular expressions are kept in
 * the <code>defaultListItemRegex</code> and <code>listItemRegex</code> lists
 * respectively.  Each expression is compiled by prepending "^" and appending
 * "\\s", in multi-line mode, so it only matches at the start of a line and
 * must be followed by a white space character.</p>
 *
 * By default the patterns define:
 * <dl>
 * <dt><strong>Paragraph Marking:</strong></dt>
 * <dd><code>"(\\S)\\s*\\n(\\s*\\n\\s*)+(\\S)"</code>
 * <ul><li><strong>Group</strong>s:
 *     <ul><li>1 - The last non-space character of the first paragraph.</li>
 *         <li>2 - White space separating the paragraphs.</li>
 *         <li>3 - The first non-space character of the next paragraph.</li>
 *     </ul>
 * </ul>
 * </dd>
 *
 * <dt><strong>Portion Marking:</strong></dt>
 * <dd><code>"(\\([A-Za-z -/]+?\\))"</code></dd>
 *
 * <dt><strong>Removing Extra Spaces:</strong></dt>
 * <dd><code>"\\s*(.*\\S)\\s*"</code>.
 * <ul><li><strong>Group</strong>s:
 *     <ul><li>1 - Text starting at the first non-space character and ending
 *             at the last non-space character.</li>
 *     </ul>
 * </ul>
 * </dd>
 *
 * <dt><strong>Bullet List Item Marking:</strong></dt>
 * <dd><code>"\\s*([\\*\\-\\+>]+)"</code></dd>
 *
 * <dt><strong>Numbered List Item Marking:</strong></dt>
 * <dd><code>"\\s*(\\d+[\\.:->\\)])"</code></dd>
 *
 * <dt><strong>Outline List Item Marking:</strong></dt>
 * <dd><code>"\\s*(\\d+(\\.\\d+)+)"</code></dd>
 *
 * <dt><strong>Lettered List Item Marking:</strong></dt>
 * <dd><code>"\\s*([A-Za-z][\\.:>\\)])"</code></dd>
 *
 * <dt><strong>Roman Numeral List Item Marking:</strong></dt>
 * <dd><code>"\\s*([iIvVxX]+\\.)"</code></dd>
 * </dl>
 *
 * @see java.util.regex.Pattern
 * @see TextParser
 *
 */
public class DefaultTextParser implements TextParser {

    /**
     * This class's current version number.
     *
     */
    public static final String classVersion = "7.0";

    /**
     * The regular expression for identifying bullet list items.
     *
     * @see #removeListItemPattern(String)
     * @see #addListItemPattern(String)
     *
     */
    public static final String BULLET_LIST_ITEM_PATTERN =
        "\\s*([\\*\\-\\+>]+)";

    /**
     * The regular expression for identifying lettered list items.
     *
     * @see #removeListItemPattern(String)
     * @see #addListItemPattern(String)
     *
     */
    public static final String LETTERED_LIST_ITEM_PATTERN =
        "\\s*([A-Za-z][\\.:>\\)])";

    /**
     * The regular expression for identifying numbered list items.
     *
     * @see #removeListItemPattern(String)
     * @see #addListItemPattern(String)
     *
     */
    public static final String NUMBERED_LIST_ITEM_PATTERN =
        "\\s*(\\d+[\\.:->\\)])";

    /**
     * The regular expression for identifying outline numbered list items.
     *
     * @see #removeListItemPattern(String)
     * @see #addListItemPattern(String)
     *
     */
    public static final String OUTLINE_LIST_ITEM_PATTERN =
        "\\s*(\\d+(\\.\\d+)+)";

    /**
     * The regular expression for identifying roman numeral list items.
     *
     * @see #removeListItemPattern(String)
     * @see #addListItemPattern(String)
     *
     */
    public static final String ROMAN_LIST_ITEM_PATTERN =
        "\\s*([iIvVxX]+\\.)";

    /**
     * One or more blank lines separating paragraphs, with the last character
     * of the first paragraph and the first character of the next paragraph
     * as capture groups 1 and 3.
     *
     */
    public static final String PARAGRAPH_PATTERN =
        "(\\S)\\s*\\n(\\s*\\n\\s*)+(\\S)";

    /**
     * Parenthesized text defined as a portion marking.
     *
     */
    public static final String PORTION_PATTERN = "(\\([A-Za-z -/]+?\\))";

    /**
     * Pattern for text white space trimming.
     *
     */
    public static final String TRIM_PATTERN = "\\s*(.*\\S)\\s*";

    /**
     * List of compiled default list item regular expressions. This list
     * corresponds with the <code>defaultListItemRegex</code> list items.
     *
     * @see #defaultListItemRegex
     * @see #listItemPatterns
     *
     */
    protected static final List defaultListItemPatterns = new ArrayList();

    /**
     * List of default list item regular expressions.
     *
     * @see #defaultListItemPatterns
     * @see #listItemRegex
     *
     */
    protected static final List defaultListItemRegex = new ArrayList();

    /**
     * Default initial list item patterns.
     *
     */
    static {
        // The lists used here are declared above this block, and static initializers run in
        // textual order, so they already exist. The order added is the order parse tries the
        // patterns, and the first one matching at a line start supplies the identifier. For "i.
        // Text" the lettered pattern wins over the roman one, while "ii. Text" fits only the roman
        // one.
        addDefaultListItemPattern(OUTLINE_LIST_ITEM_PATTERN);
        addDefaultListItemPattern(NUMBERED_LIST_ITEM_PATTERN);
        addDefaultListItemPattern(LETTERED_LIST_ITEM_PATTERN);
        addDefaultListItemPattern(BULLET_LIST_ITEM_PATTERN);
        addDefaultListItemPattern(ROMAN_LIST_ITEM_PATTERN);
    }

    /**
     * The default paragraph pattern finds a paragraph boundary made of one or
     * more blank lines.  The <code>group(1)</code> contains the last
     * character in the first paragraph, <code>group(2)</code> contains the
     * characters separating the lines, and <code>group(3)</code> contains the
     * first character of the second paragraph.
     *
     */
    private static Pattern defaultParagraphPattern =
        Pattern.compile(PARAGRAPH_PATTERN);

    /**
     * The default pattern for identifying a potential portion marking.
     * <code>group(1)</code> is kept as the portion marking.
     *
     */
    private static Pattern defaultPortionPattern =
        Pattern.compile(PORTION_PATTERN);

    /**
     * The pattern for removing extra spaces.  A
     * <code>group(1)</code> contains the text we want to keep.
     *
     */
    private static Pattern defaultTrimPattern =
        Pattern.compile(TRIM_PATTERN, Pattern.DOTALL);

    /*  Instance Variables  */

    /**
     * Registered text change listeners; currently unused.
     *
     */
    protected List changeListeners = null;

    /**
     * List of list item identifiers or <code>null</code> if a paragraph is not
     * a list item. List indexes correspond to the paragraph indexes.
     *
     * @see #listItemPatterns
     * @see #listItemRegex
     *
     */
    protected List listItemIdentifiers = new ArrayList();

    /**
     * List of compiled instance specific list item regular expressions.
     *
     * @see #defaultListItemPatterns
     * @see #listItemRegex
     *
     */
    protected List listItemPatterns = new ArrayList();

    /**
     * List of instance specific list item regular expressions.
     *
     * @see #defaultListItemRegex
     * @see #listItemPatterns
     *
     */
    protected List listItemRegex = new ArrayList();

    /**
     * Number of paragraphs found in the text most recently set.
     *
     */
    protected int numParagraphs = 0;

    /**
     * Array that keeps track of the paragraph ends; used to find
     * paragraphs in text.
     *
     */
    protected IntArray paragraphEnd = new IntArray();

    /**
     * Pattern used to identify paragraph boundaries in text; group 1 must
     * end the first paragraph and group 3 must start the next one.
     *
     */
    protected Pattern paragraphPattern;

    /**
     * Pattern used to find portions associated with the paragraph.  Capture
     * group 1 is saved as the portion marking for the paragraph.
     *
     */
    protected Pattern portionPattern;

    /**
     * Array that keeps track of paragraph starts; used to find paragraphs in
     * text.
     *
     */
    protected IntArray paragraphStart = new IntArray();

    /**
     * List of portion markings or <code>null</code> if a paragraph has no
     * marking.
     *
     */
    protected List portionMarkings = new ArrayList();

    /**
     * The text to parse.
     *
     */
    protected String text;

    /**
     * Pattern used for removing extra spaces. A
     * <code>group(1)</code> contains the text we want to keep.
     *
     */
    protected Pattern trimPattern;

    /*  Constructors  */

    /**
     * Constructor; no text is set. Default paragraph pattern, portion pattern,
     * trim pattern and list item patterns are set by this constructor.
     *
     * @see #setText(String)
     *
     */
    public DefaultTextParser() {
        // The default patterns are read once here, so a later setDefault... call changes only
        // parsers constructed afterwards.
        paragraphPattern = defaultParagraphPattern;
        portionPattern = defaultPortionPattern;
        trimPattern = defaultTrimPattern;
        // Copies the current defaults into this instance's own lists. Adding or removing patterns
        // on either side afterwards leaves the other unchanged.
        listItemPatterns.addAll(defaultListItemPatterns);
        listItemRegex.addAll(defaultListItemRegex);
    }

    /**
     * Constructor, sets text to be parsed. Default paragraph pattern, portion
     * pattern and trim pattern is set by this constructor.
     *
     * @param text The text to parse when first creating this parser.
     *
     * @see #setText(String)
     *
     */
    public DefaultTextParser(String text) {
        // Runs the no-argument constructor first so every pattern is in place before setText
        // parses.
        this();

        setText(text);
    }

    /**
     * Empty method stub; this parser generates no text changed events.
     *
     * @param listener The change event listener to add.
     *
     * @see #removeTextChangedListener(TextChangedListener)
     *
     */
    public void addTextChangedListener(TextChangedListener listener) {}

    /**
     * Adds the specified <code>listItemPattern</code> regular expression to
     * the default list of list item patterns, unless already present. See
     * <code>addListItemPattern</code> for list item pattern conventions.
     *
     * @param listItemPattern The regular expression string to compile and
     *        add to the defaults.
     *
     * @throws PatternSyntaxException If the expression's syntax is invalid.
     *
     * @see #addListItemPattern(String)
     * @see #defaultListItemRegex
     * @see #defaultListItemPatterns
     *
     */
    public static void addDefaultListItemPattern(String listItemPattern) {
        // Duplicates are detected by string equality of the expression. The regex list and the
        // compiled list stay parallel, index for index, and removeDefaultListItemPattern relies on
        // that.
        if (!defaultListItemRegex.contains(listItemPattern)) {
            defaultListItemRegex.add(listItemPattern);

            // With MULTILINE, "^" matches at the start of any line, and the trailing "\\s" demands
            // white space after the marker. "5.1 Scope" matches the outline pattern with group 1
            // "5.1", but "5.1Scope" matches no default pattern.
            Pattern p = Pattern.compile("^" + listItemPattern + "\\s",
                                        Pattern.MULTILINE);

            defaultListItemPatterns.add(p);
        }
    }

    /**
     * Adds the specified <code>listItemPattern</code> regular expression as a
     * new list item pattern, unless already present.  "^" is prepended and
     * "\\s" is appended to the expression, which is compiled in multi-line
     * mode, so only the non-anchored expression should be given:
     * <br><code>parser.addListItemPattern(&quot;([0-9A-Za-z][\\./:])&quot;);
     * </code>
     *
     * <strong>Notes:</strong> Capture group 1 of the expression is kept as
     * the list item identifier.
     *
     * @param listItemPattern The regular expression string to compile and
     *        add to the list item pattern list.
     *
     * @throws PatternSyntaxException If the expression's syntax is invalid.
     *
     * @see #removeListItemPattern(String)
     * @see #removeAllListItemPatterns()
     * @see #addDefaultListItemPattern
     * @see #listItemRegex
     * @see #listItemPatterns
     *
     */
    public void addListItemPattern(String listItemPattern) {
        // Same duplicate and parallel-list rules as the defaults, applied only to this instance.
        if (!listItemRegex.contains(listItemPattern)) {
            listItemRegex.add(listItemPattern);

            Pattern p =
                Pattern.compile("^" + listItemPattern + "\\s",
                                Pattern.MULTILINE);

            listItemPatterns.add(p);
        }
    }

    /**
     * Returns the default paragraph pattern used to parse text.
     *
     * @return The default paragraph pattern.
     *
     * @see #getParagraphPattern()
     * @see #getDefaultTrimPattern()
     * @see #getDefaultPortionPattern()
     *
     */
    public static Pattern getDefaultParagraphPattern() {
        return defaultParagraphPattern;
    }

    /**
     * Returns the default pattern used to find portion markings.
     *
     * @return The default portion pattern.
     *
     * @see #getPortionPattern()
     * @see #getDefaultTrimPattern()
     * @see #getDefaultParagraphPattern()
     *
     */
    public static Pattern getDefaultPortionPattern() {
        return defaultPortionPattern;
    }

    /**
     * Returns the default pattern used to find extra spaces to remove from
     * text. This pattern includes a capture group around the desired value
     * without any spaces that may exist at the beginning or end.
     *
     * @return The default trimming pattern.
     *
     * @see #getTrimPattern()
     * @see #getDefaultParagraphPattern()
     * @see #getDefaultPortionPattern()
     *
     */
    public static Pattern getDefaultTrimPattern() {
        return defaultTrimPattern;
    }

    /**
     * Returns the identifier of the specified list item or
     * <code>null</code> if there isn't one.
     *
     * @param i Index (zero based) of the desired list item.
     *
     * @return List item identifier or <code>null</code>.
     *
     * @see #listItemIdentifiers
     *
     */
    public String getListItemIdentifier(int i) {
        validateIndex(i);

        return (String) listItemIdentifiers.get(i);
    }

    /**
     * Returns the number of paragraphs found in current text.
     *
     * @return Number of paragraphs in text.
     *
     * @see #setText(String)
     * @see #setTrimPattern(Pattern)
     *
     */
    public int getNumParagraphs() {
        return numParagraphs;
    }

    /**
     * Returns the specified paragraph in the text, taken from
     * <code>paragraphStart</code> to <code>paragraphEnd</code> of the
     * paragraph.
     *
     * @param i Index of the paragraph (0 is first).
     *
     * @return The paragraph string.
     *
     * @see #setText(String)
     * @see #getParagraphEnd(int)
     * @see #getParagraphStart(int)
     *
     */
    public String getParagraph(int i) {
        validateIndex(i);

        return text.substring(paragraphStart.get(i), paragraphEnd.get(i));
    }

    /**
     * Returns the position just past the last non-space character of the
     * specified paragraph.
     *
     * @param i Index of the paragraph.
     *
     * @return The end of paragraph position.
     *
     * @see #setText(String)
     * @see #getParagraph(int)
     * @see #getParagraphStart(int)
     *
     */
    public int getParagraphEnd(int i) {
        validateIndex(i);

        return paragraphEnd.get(i);
    }

    /**
     * Returns the pattern currently used to detect paragraphs within text.
     *
     * @return The paragraph pattern.
     *
     * @see #setParagraphPattern(Pattern)
     * @see #getDefaultParagraphPattern()
     *
     */
    public Pattern getParagraphPattern() {
        return paragraphPattern;
    }

    /**
     * Returns the position of the first character of the specified
     * paragraph.
     *
     * @param i Index of the paragraph.
     *
     * @return Start of paragraph offset (zero-based).
     *
     * @see #setText(String)
     * @see #getParagraph(int)
     * @see #getParagraphEnd(int)
     *
     */
    public int getParagraphStart(int i) {
        validateIndex(i);

        return paragraphStart.get(i);
    }

    /**
     * Returns the portion marking associated with the specified paragraph or
     * <code>null</code> if the paragraph has none.  Portion marking begins
     * immediately after list item identifier or the beginning of the
     * paragraph.
     *
     * @param i Index (0 based) of the paragraph.
     *
     * @return The portion marking or <code>null</code>.
     *
     * @see #setText(String)
     * @see #setPortionPattern(Pattern)
     * @see #getDefaultPortionPattern()
     *
     */
    public String getPortionMarking(int i) {
        // Before any text yields paragraphs, every index answers null. Otherwise an index past the
        // list throws IndexOutOfBoundsException from the list.
        if (portionMarkings.size() < 1) {
            return null;
        }

        return (String) portionMarkings.get(i);
    }

    /**
     * Returns the pattern currently used to detect possible portion markings
     * at the beginning of a paragraph.
     *
     * @return The portion pattern.
     *
     * @see #setPortionPattern(Pattern)
     * @see #getDefaultPortionPattern()
     *
     */
    public Pattern getPortionPattern() {
        return portionPattern;
    }

    /**
     * Returns the text being parsed into paragraphs.
     *
     * @return The text.
     *
     * @see #setText(String)
     */
    public String getText() {
        return text;
    }

    /**
     * Returns the pattern currently used to trim extra spaces within text.
     *
     * @return The trim pattern.
     *
     * @see #setTrimPattern(Pattern)
     * @see #getDefaultTrimPattern()
     *
     */
    public Pattern getTrimPattern() {
        return trimPattern;
    }

    /**
     * Returns <code>true</code> if the paragraph identified by the specified
     * index marks itself as a list item.
     *
     * @param i Index of the paragraph (0 is first).
     *
     * @return <code>true</code> if the specified paragraph is a list item.
     *
     * @see #getListItemIdentifier(int)
     *
     */
    public boolean isListItem(int i) {
        // The index is not validated here, so an index outside the parsed paragraphs throws
        // IndexOutOfBoundsException from the list.
        return listItemIdentifiers.get(i) != null;
    }

    /**
     * Parses the entire text into paragraphs. The newly parsed paragraphs
     * replace the previous ones. This function populates the
     * <code>paragraphStart</code>, <code>paragraphEnd</code>,
     * <code>portionMarkings</code>, and <code>listItemIdentifiers</code>
     * instance arrays using all the provided patterns.
     *
     * <p>This method is automatically called when a new text is
     * set via <code>setText()</code>.  Text that is <code>null</code> or does
     * not match the trim pattern yields no paragraphs.
     *
     * @see #setText(String)
     * @see #getParagraphEnd(int)
     * @see #getParagraphStart(int)
     * @see #getListItemIdentifier(int)
     *
     */
    protected void parse() {
        // All results are reset before the null and trim checks, so text without paragraphs never
        // leaves results from a previous parse behind.
        numParagraphs = 0;

        paragraphStart.clear();
        paragraphEnd.clear();
        portionMarkings.clear();
        listItemIdentifiers.clear();

        if (text == null) {
            return;
        }

        Matcher m;
        int index = 0;
        int lastIndex = text.length();


        // Remove extra spaces and find initial paragraph start
        m = trimPattern.matcher(text);

        // The trim pattern must match the whole text. The default needs at least one non-space
        // character, and DOTALL lets ".*" span lines, so empty or all-white-space text yields zero
        // paragraphs.
        if (!m.matches()) {

            // there is no paragraph, so we don't need to define its beginning
            return;
        }

        // For "  A\n\nB \n", group 1 spans 2 to 6 ("A\n\nB"). The first paragraph starts at 2, and
        // 6 becomes the end of the last paragraph.
        paragraphStart.add(m.start(1));
        lastIndex = m.end(1);

        int endThis;
        int startNext;
        int searchIndex;
        int start;

        // Find paragraphs and list item identifiers
        while (index < lastIndex) {
            // One pass per paragraph; this count is what getNumParagraphs reports.
            ++numParagraphs;

            // Find the end of the current paragraph
            endThis = -1;
            startNext = -1;
            // For "A\n\nB" the boundary gives endThis 1, just past "A", and startNext 3, at "B".
            // Both stay -1 when no blank-line boundary follows.
            m = paragraphPattern.matcher(text);

            if (m.find(index)) {
                endThis = m.end(1);
                startNext = m.start(3);
            }

            // Back up over white space on the current line, then look for a
            // list item identifier at that position
            searchIndex = index;

            // Back up over indentation, stopping at a newline or a non-space character, so
            // searchIndex can reach the line start where the "^"-anchored list patterns match.
            // Their leading "\\s*" then consumes the indentation again.
            while (searchIndex > 0 && text.charAt(searchIndex - 1) != '\n' &&
                   Character.isWhitespace(text.charAt(searchIndex - 1))) {
                --searchIndex;
            }

            Iterator it = listItemPatterns.iterator();
            String listItemIdentifier = null;

            while (it.hasNext()) {
                m = ((Pattern) it.next()).matcher(text);

                // find may skip ahead to a later line, so the match must also begin exactly at
                // searchIndex to belong to this paragraph. The first pattern that does is taken.
                if (m.find(searchIndex) && m.start() == searchIndex) {
                    listItemIdentifier = m.group(1);
                    // Moving past the identifier keeps the second search below from taking this
                    // paragraph's own marker as the start of a new one.
                    searchIndex = m.end(1);
                    break;
                }
            }

            // Added on every pass, null included, so identifiers stay aligned with paragraph
            // indexes.
            listItemIdentifiers.add(listItemIdentifier);

            // A list item before the end of this paragraph starts the next one
            it = listItemPatterns.iterator();

            // Every pattern is tried. A marker starting before the current paragraph end, or
            // anywhere when no blank-line boundary was found, becomes the next paragraph start if
            // it comes earlier than the one held. In "Intro:\n1. First" there is no blank line,
            // yet "1." at 7 starts a second paragraph.
            while (it.hasNext()) {
                m = ((Pattern) it.next()).matcher(text);

                if (m.find(searchIndex)) {

                    if (endThis == -1 || m.start() < endThis) {
                        // The next paragraph starts at the marker itself, not at any indentation
                        // the pattern consumed before it.
                        start = m.start(1);  // start of a list item id

                        // if there are other possibilities, is this the one that starts the next para?
                        if (startNext != -1 && start >= startNext) {
                            continue;
                        }

                        startNext = start;
                        endThis = startNext;

                        // The current paragraph then ends just past its last non-space character:
                        // in the example above, from 7 back over the newline to 6.
                        while (endThis > 0 &&
                                Character.isWhitespace(text.charAt(endThis - 1))) {
                            --endThis;
                        }
                    }
                }
            }

            // If there is no next paragraph, break out of the while
            if (startNext == -1) {
                // Neither a boundary nor a list marker follows, so the current paragraph runs to
                // lastIndex, which is recorded after the loop.
                break;
            }

            // We found the end of the current paragraph; save it
            paragraphEnd.add(endThis);

            // Record where the next paragraph starts
            paragraphStart.add(startNext);
            // With the default patterns the next start is a non-space character before lastIndex,
            // so the loop ends through the break above.
            index = startNext;
        }

        // Record the end of the final paragraph
        paragraphEnd.add(lastIndex);

        // Find the portion associated with each paragraph
        for (int i = 0; i < numParagraphs; i++) {
            String paragraph = text.substring(paragraphStart.get(i),
                                              paragraphEnd.get(i));

            // if it's a list item, skip the list id and any whitespace
            String identifier = (String) listItemIdentifiers.get(i);
            // With the default patterns the identifier sits at offset 0 of its paragraph, so its
            // length is the offset just past it.
            int position = identifier != null ? identifier.length() : 0;

            m = portionPattern.matcher(paragraph);

            // Bounded by the paragraph length, so a paragraph holding only an identifier stops
            // there.
            while (position != paragraph.length() &&
                   Character.isWhitespace(paragraph.charAt(position))) {
                ++position;
            }

            // Only the first portion match is considered, and only if it starts right at position.
            // "1. (AB) Text" gives "(AB)", while "1. Text (AB)" gives null.
            if (m.find()) {
                if (m.start() == position) {
                    setPortion(i, m.group(1));
                } else {
                    setPortion(i, null);
                }
            } else {
                setPortion(i, null);
            }
        }
    }

    /**
     * Removes all instance specific list item patterns from this parser.
     *
     * @see #removeAllDefaultListItemPatterns()
     * @see #listItemRegex
     * @see #listItemPatterns
     *
     */
    public void removeAllListItemPatterns() {
        // Leaves the defaults untouched. Until patterns are added again, parse finds no list items
        // for this instance.
        listItemRegex.clear();
        listItemPatterns.clear();
    }

    /**
     * Empty method stub; this parser generates no text changed events.
     *
     * @param listener The change event listener to remove.
     *
     * @see #addTextChangedListener(TextChangedListener)
     *
     */
    public void removeTextChangedListener(TextChangedListener listener) {}

    /**
     * Removes all default list item patterns.  Parsers created afterwards
     * start with no list item patterns.
     *
     * @see #removeAllListItemPatterns()
     * @see #defaultListItemRegex
     * @see #defaultListItemPatterns
     *
     */
    public static void removeAllDefaultListItemPatterns() {
        // Parsers already built keep the copies taken in their constructor.
        defaultListItemRegex.clear();
        defaultListItemPatterns.clear();
    }

    /**
     * Removes the specified <code>listItemPattern</code> string and its
     * compiled pattern from this parser's list item patterns, if present.
     *
     * @param listItemPattern The regular expression string corresponding to
     *        the list item pattern to be removed.
     *
     * @see #addListItemPattern(String)
     * @see #removeDefaultListItemPattern
     * @see #listItemRegex
     * @see #listItemPatterns
     *
     */
    public void removeListItemPattern(String listItemPattern) {
        // The same index removes the matching compiled pattern, because the two lists are kept
        // parallel.
        int index = listItemRegex.indexOf(listItemPattern);

        if (index != -1) {
            listItemRegex.remove(index);
            listItemPatterns.remove(index);
        }
    }

    /**
     * Sets the default paragraph pattern to be used to parse text.
     *
     * <p>A paragraph pattern must define three capture groups:
     * <code>group(1)</code> contains the last character in the first
     * paragraph, <code>group(2)</code> contains the characters separating the
     * paragraphs, and <code>group(3)</code> contains the first character of
     * the second paragraph.
     *
     * @param pattern The default paragraph pattern.
     *
     * @see #setParagraphPattern(Pattern)
     * @see #setDefaultTrimPattern(Pattern)
     * @see #setDefaultPortionPattern(Pattern)
     *
     */
    public static void setDefaultParagraphPattern(Pattern pattern) {
        // Existing parsers keep the pattern they took at construction; only parsers constructed
        // afterwards use this one.
        defaultParagraphPattern = pattern;
    }

    /**
     * Sets the default pattern used to find portion markings.  Capture group
     * 1 of the pattern is kept as the portion marking.
     *
     * @param pattern The default portion pattern.
     *
     * @see #setPortionPattern(Pattern)
     * @see #setDefaultTrimPattern(Pattern)
     * @see #setDefaultParagraphPattern(Pattern)
     *
     */
    public static void setDefaultPortionPattern(Pattern pattern) {
        // Affects only parsers constructed afterwards.
        defaultPortionPattern = pattern;
    }

    /**
     * Sets the default pattern used to find extra spaces in text that need to
     * be removed. See <code>setTrimPattern(Pattern)</code>.
     *
     * @param pattern The default trim pattern.
     *
     * @see #setTrimPattern(Pattern)
     * @see #setDefaultParagraphPattern(Pattern)
     * @see #setDefaultPortionPattern(Pattern)
     *
     */
    public static void setDefaultTrimPattern(Pattern pattern) {
        // Affects only parsers constructed afterwards.
        defaultTrimPattern = pattern;
    }

    /**
     * Removes the specified <code>listItemPattern</code> string and its
     * compiled pattern from the default list item patterns, if present.
     *
     * @param listItemPattern The regular expression string corresponding to
     *        the list item pattern to be removed.
     *
     * @see #addDefaultListItemPattern
     * @see #removeAllDefaultListItemPatterns()
     * @see #defaultListItemRegex
     * @see #defaultListItemPatterns
     *
     */
    public static void removeDefaultListItemPattern(String listItemPattern) {
        // Same parallel-list removal as removeListItemPattern, applied to the defaults.
        int index = defaultListItemRegex.indexOf(listItemPattern);

        if (index != -1) {
            defaultListItemRegex.remove(index);
            defaultListItemPatterns.remove(index);
        }
    }

    /**
     * Replaces the text of the specified paragraph and shifts the positions
     * of the following paragraphs accordingly.  The text is not reparsed.
     *
     * @param i The index of the paragraph to be set.
     *
     * @param paragraph The new text of the specified paragraph.
     *
     * @exception IllegalArgumentException If the index is invalid.
     *
     * @see #getParagraph(int)
     *
     */
    public void setParagraph(int i, String paragraph) {
        // The index must name a parsed paragraph. Nothing is reparsed, so the paragraph count,
        // list identifiers and portion markings stay as last parsed, even if the new text holds
        // blank lines or list markers.
        validateIndex(i);

        // Create the new string and figure out how many characters were added or removed
        int oldLength = text.length();

        if (i == 0 && paragraphStart.get(0) == 0) {
            text = paragraph + text.substring(paragraphEnd.get(0));
        } else if (i == numParagraphs - 1 &&
                       paragraphEnd.get(i) == oldLength) {
            text = text.substring(0, paragraphStart.get(i)) + paragraph;
        } else {
            text =
                text.substring(0, paragraphStart.get(i))
                    + paragraph + text.substring(paragraphEnd.get(i));
        }

        int newLength = text.length();

        // If the text length changed, shift the end of this paragraph and
        // both positions of every following paragraph
        if (oldLength != newLength) {
            // For a paragraph spanning 0 to 5 replaced by eight characters, delta is +3: its end
            // moves to 8, and a following paragraph starting at 7 moves to 10. The start of the
            // replaced paragraph never moves.
            int delta = newLength - oldLength;

            paragraphEnd.set(i, paragraphEnd.get(i) + delta);

            for (int j = i + 1; j < numParagraphs; ++j) {
                paragraphStart.set(j, paragraphStart.get(j) + delta);
                paragraphEnd.set(j, paragraphEnd.get(j) + delta);
            }
        }
    }

    /**
     * Sets the pattern to be used to detect paragraphs within text.
     *
     * <p>A paragraph pattern must define three capture groups:
     * <code>group(1)</code> contains the last character in the first
     * paragraph, <code>group(2)</code> contains the characters separating the
     * paragraphs, and <code>group(3)</code> contains the first character of
     * the second paragraph.
     *
     * @param pattern The new paragraph pattern.
     *
     * @see #setDefaultParagraphPattern(Pattern)
     * @see #getDefaultParagraphPattern()
     *
     */
    public void setParagraphPattern(Pattern pattern) {
        // Takes effect at the next setText; the current paragraphs are not reparsed.
        paragraphPattern = pattern;
    }

    /**
     * Sets the specified paragraph portion marking.
     *
     * @param i Index of the paragraph to set the portion marking for.
     *
     * @param portion Portion marking to use.
     *
     * @see #getPortionMarking(int)
     * @see #setPortionPattern(Pattern)
     *
     */
    protected void setPortion(int i, String portion) {

        // If the index to set is greater than the number of elements
        // the portionMarking list has, fill the list with nulls up until the
        // index we want to set.
        while (i >= portionMarkings.size()) {
            // Pads with null so any index can be set. parse sets indexes in order, so the list
            // ends with one entry per paragraph.
            portionMarkings.add(null);
        }

        portionMarkings.set(i, portion);
    }

    /**
     * Sets the pattern to be used to detect possible portion markings at the
     * beginning of a paragraph.  Capture group 1 of the pattern is kept as
     * the portion marking.
     *
     * @param pattern The new paragraph portion pattern.
     *
     * @see #getPortionPattern()
     * @see #setDefaultPortionPattern(Pattern)
     *
     */
    public void setPortionPattern(Pattern pattern) {
        // Takes effect at the next setText; the current paragraphs are not reparsed.
        portionPattern = pattern;
    }

    /**
     * Sets the text to parse and parses it into paragraphs.
     *
     * @param text The text to be parsed.
     *
     * @see #getText()
     * @see #getParagraph(int)
     * @see #getParagraphEnd(int)
     * @see #getParagraphStart(int)
     *
     */
    public void setText(String text) {
        // The text is stored before parse, which reads this field; setting null clears all
        // paragraphs.
        this.text = text;

        parse();
    }

    /**
     * Sets the pattern used to trim white space from the beginning and end of
     * the text.  The pattern must match the whole text, and
     * <code>group(1)</code> is used as the text without the extra spaces.
     *
     * @param pattern New trim pattern.
     *
     * @see #getTrimPattern()
     * @see #getDefaultTrimPattern()
     * @see #setDefaultTrimPattern(Pattern)
     *
     */
    public void setTrimPattern(Pattern pattern) {
        // Takes effect at the next setText; the current paragraphs are not reparsed.
        trimPattern = pattern;
    }

    /**
     * Returns the position of the first non-whitespace character at or after
     * the passed <code>index</code>, or the text length if there is none.
     *
     * @param index The starting character index.
     *
     * @return Position of the first non-whitespace character.
     *
     */
    protected int skipWhitespace(int index) {
        // For "a  b", starting at 1 gives 3; starting at or past the end gives the text length.
        int pos = index;

        while (pos < text.length()) {
            if (!Character.isWhitespace(text.charAt(pos))) {
                return pos;
            }

            ++pos;
        }

        return text.length();
    }

    /**
     * Checks the supplied paragraph index and throws an exception if it is
     * negative or not less than the number of paragraph starts.
     *
     * @param index The paragraph index to validate.
     *
     * @exception IllegalArgumentException if index is invalid.
     *
     * @see #numParagraphs
     *
     */
    protected void validateIndex(int index) {
        // The bound is the count of recorded paragraph starts.
        if (index < 0 || index >= paragraphStart.size()) {
            throw new IllegalArgumentException("Invalid end index: " + index +
                " not in [0," + paragraphStart.size() + "]");
        }
    }

    /*  Inner Classes   */

    /**
     * <code>IntArray</code> is a growable array of primitive integers whose
     * initial size is 0.  As new items are appended, new space is
     * automatically allocated without overwriting existing items.
     *
     * <p>Index checks throw <code>ArrayIndexOutOfBoundsException</code>.
     *
     */
    public class IntArray implements Cloneable, Serializable {

        /**
         * This class's current version number.
         *
         */
        public static final String classVersion = "6.0";

        /**
         * Serial version ID.
         *
         */
        public static final long serialVersionUID = 3893962964267332137L;

        /**
         * Initial amount of space the array automatically adds when it
         * expands.
         *
         */
        public static final int INITIAL_CAPACITY_INCREMENT = 16;

        /**
         * The capacity increment stops doubling once it reaches this value.
         *
         */
        public static final int MAX_CAPACITY_INCREMENT = 1024;

        /*  Instance Variables  */

        /**
         * The amount of space the array will grow when it reaches its
         * capacity.
         *
         */
        protected int capacityIncrement = INITIAL_CAPACITY_INCREMENT;

        /**
         * The backing array.
         *
         */
        protected int contents[] = new int[0];

        /**
         * The number of values in the array.
         *
         */
        protected int size = 0;

        /*  Public Methods  */

        /**
         * Appends the specified integer to the end of the array. The array
         * shall automatically expand as needed.
         *
         * @param value Value to append to the end of the array.
         *
         * @see #set(int,int)
         * @see #get(int)
         *
         */
        public void add(int value) {
            // Growth happens only when every slot is in use, so existing values are never
            // overwritten.
            if (size == contents.length) {
                increaseCapacity();
            }

            contents[size] = value;

            ++size;
        }

        /**
         * Removes everything from the array. The current capacity is kept.
         *
         * @see #size()
         *
         */
        public void clear() {
            // Old values stay in the backing array, but they lie beyond size and later adds
            // overwrite them.
            size = 0;
        }

        /**
         * Creates a copy of this array.
         *
         * @return Copy of this array.
         *
         */
        public Object clone() {
            IntArray intArray;

            try {
                // super.clone copies the fields, including the reference to the backing array.
                // Replacing contents below gives the copy its own storage.
                intArray = (IntArray) super.clone();
            } catch (CloneNotSupportedException e) {

                // Should never happen, since this class implements Cloneable
                throw new InternalError();
            }

            intArray.capacityIncrement = capacityIncrement;
            intArray.size = size;
            // The copy gets the same capacity as the original, but only the first size values are
            // copied; the rest stay 0.
            intArray.contents = new int[contents.length];

            for (int i = 0; i < size; ++i) {
                intArray.contents[i] = contents[i];
            }

            return intArray;
        }

        /**
         * Returns the specified integer from array.
         *
         * @param index Position to get (0 is first).
         *
         * @return Specified array value.
         *
         * @exception ArrayIndexOutOfBoundsException if index is invalid.
         *
         * @see #set(int,int)
         * @see #add(int)
         *
         */
        public int get(int index) throws ArrayIndexOutOfBoundsException {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(
                    "Index cannot be negative!");
            }

            if (index >= size) {
                throw new ArrayIndexOutOfBoundsException(
                    "Index cannot be greater than number of integers in array!");
            }

            return contents[index];
        }

        /**
         * Called when this array is full and needs more data space.  This
         * method expands the array.
         *
         * @see #capacityIncrement
         *
         */
        protected void increaseCapacity() {

            // increase capacity
            int newCapacity = contents.length + capacityIncrement;
            // Capacity grows by the current increment, which then doubles until it reaches 1024.
            // Starting empty, capacities run 16, 48, 112, 240, 496, 1008, 2032, 3056.
            int[] newContents = new int[newCapacity];
            // Only the first size values are live, so only they are copied.
            System.arraycopy(contents, 0, newContents, 0, size);
            contents = newContents;

            // Increase capacity increment.
            if (capacityIncrement < MAX_CAPACITY_INCREMENT) {
                capacityIncrement *= 2;
            }
        }

        /**
         * Changes value of specified item to the specified integer.
         *
         * @param index Indexed position to set (0 is first).
         *
         * @param value Value to change to the specified array item to.
         *
         * @exception ArrayIndexOutOfBoundsException if index value is invalid.
         *
         */
        public void set(int index, int value)
                 throws ArrayIndexOutOfBoundsException {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(
                    "Index cannot be negative!");
            }

            if (index >= size) {
                throw new ArrayIndexOutOfBoundsException(
                    "Index cannot be greater than number of integers in array!");
            }

            contents[index] = value;
        }

        /**
         * Returns the number of values in this array.
         *
         * @return Array current size.
         *
         */
        public int size() {
            return size;
        }
    }


    public static void main(String[] args) {

        // Process command line arguments
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            // Prints the class name and version, as in
            // fenronia.security.classification.DefaultTextParser version "7.0". The Class object is
            // looked up once and then cached in the static field.
            System.out.println(
                (defaultTextParserClass == null
                     ? (defaultTextParserClass =
                            loadClass("fenronia.security.classification.DefaultTextParser"))
                     : defaultTextParserClass).getName() +
                " version \"" + classVersion + "\"");
        } else {
            // Any other arguments, or none, print the usage line.
            System.out.println("Usage: java " +
                (defaultTextParserClass == null
                     ? (defaultTextParserClass =
                            loadClass("fenronia.security.classification.DefaultTextParser"))
                     : defaultTextParserClass).getName() + " -version");
        }
    }

    static Class defaultTextParserClass;

    /**
     * ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so the expressions
     * in main need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

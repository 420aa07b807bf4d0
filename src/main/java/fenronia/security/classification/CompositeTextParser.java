package fenronia.security.classification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Text parser that combines the paragraphs of several underlying parsers into one.
 */
public class CompositeTextParser implements TextParser {
/**
 * Version of this class.
 */
	public static final String classVersion = "5.5";
    
    /** Maps a paragraph index of this composite to a parser and a paragraph held by that parser. */
    static class CompositeIndex {
        int parser;
        int paragraph;
        
        CompositeIndex(int iParser, int iParagraph) {
            parser = iParser;
            paragraph = iParagraph;
        }
    }
    
    /** A set of CompositeIndex objects. */
    protected List indexes;
    
    /** True iff the (List) indexes are up to date. */
    protected boolean parsed;
    
    /** A set of TextParser objects for which recognized parts will be part of this CompositeTextParser. */
    protected List parsers;
    
    /**
     * The TextChangedListener that listens for changes to underlying parsers; this
     * object passes the events on.
     */
    protected TextChangedListener textChangedListener;
    
    /** A set of TextChangedListeners that are told when this parser's underlying text changes. */
    protected List textChangedListeners;
    
    { // initialize values
    	indexes = new ArrayList();
        parsed = false;
        parsers = new ArrayList();
        textChangedListener = new ChangeListener();
        textChangedListeners = null;
    }
    
    /**
     * Listens to TextChangedEvents for the parsers held by this composite text parser.
     * Records whenever an event occurs, then passes this event along to the listeners for this composite text parser.
     */
    protected class ChangeListener implements TextChangedListener {
        
        /**
         * Listens for changes in parsers held by this composite; sets the "parsed" boolean = false,
         * since the item numbers are now invalid; then passes along this event to the listeners
         * for this composite text parser.
         */
        public void textChanged(TextChangedEvent event) {
            // The flag is cleared before listeners are told, so a listener that reads paragraphs
            // from this composite during the event gets a rebuilt index map rather than the old
            // numbering.
            CompositeTextParser.this.parsed = false;
            CompositeTextParser.this.fireTextChanged(event);
        }
    }
    
    /**
     * Adds a new parser to this composite.  The relative order of parsers held by this composite
     * parser will be the order of the parsers' index in the List of TextParsers held by this
     * CompositeTextParser.  Thus, the paragraphs of the first parser you add come first
     * within this composite, followed by those of the second parser, and so on.
     *
     * @param iParser The new TextParser whose parsed items will be added to this composite.
     */
    public void addParser(TextParser iParser) {
    	parsers.add(iParser);
        // Registering here lets any edit in the added parser mark the index map stale and reach
        // this composite's own listeners.
        iParser.addTextChangedListener(textChangedListener);
        // Adding a parser shifts nothing before it but appends new paragraphs, so the map must be
        // rebuilt on next access.
        parsed = false;
    }
    
    /**
     * Adds a TextChangedListener.
     */
    public void addTextChangedListener(TextChangedListener listener) {
    	// The listener list is created only when the first listener arrives; it stays null while
    	// there are none.
    	if (textChangedListeners == null) {
            textChangedListeners = new ArrayList();
        }
        textChangedListeners.add(listener);
    }
    
    /**
     * Fires the textChanged event for all this composite parser's listeners.
     */
    protected void fireTextChanged(TextChangedEvent event) {
    	// A null list means no listeners, so nothing is fired.
    	if (textChangedListeners != null) {
            Iterator i = textChangedListeners.iterator();
            while (i.hasNext()) {
                ((TextChangedListener) i.next()).textChanged(event);
            }
        }
    }
    
    /** Gets the <code>CompositeIndex</code> instance that tells which parser and paragraph
 * identify the given paragraph in this composite parser.  Does not call <code>parse</code>,
 * assuming that is called before this method.
 */
	protected CompositeIndex getCompositeIndex(int index)
        throws IllegalArgumentException
    {
    	// Callers must run parse() first; the range is checked against the index map, not against
    	// any single parser.
    	if ((index < 0) || (index >= indexes.size())) {
            throw new IllegalArgumentException("Bad paragraph index: " + index);
        }
        
        return (CompositeIndex) indexes.get(index);
    }
    
    /**
     * Gets the list item identifier from the parser holding the given paragraph.
     * @param index The paragraph index held by this composite parser.
     * @throw IllegalArgumentException if the <code>index</code> is not within a valid range.
     * @see TextParser#getListItemIdentifier
     */
    public String getListItemIdentifier(int index) {
    	parse();
        CompositeIndex ind = getCompositeIndex(index);
        
        // The index passed down is the paragraph number within the owning parser, not the
        // composite number.
        return getParser(ind.parser).getListItemIdentifier(ind.paragraph);
    }
    
    /**
     * Gets the paragraph end from the underlying parser holding the given paragraph.
     * @param index The paragraph index held by this composite parser.
     * @see TextParser#getParagraphEnd
     * @throw IllegalArgumentException if the <code>index</code> is not within a valid range.
     */
    public int getParagraphEnd(int index) throws IllegalArgumentException {
    	parse();
        CompositeIndex ind = getCompositeIndex(index);
        
        // The returned offset is relative to the owning parser's own text, not to the concatenated
        // text from getText().
        return getParser(ind.parser).getParagraphEnd(ind.paragraph);
    }
    
    /**
     * Gets the paragraph start from the underlying parser holding the given paragraph.
     * @param index The paragraph index held by this composite parser.
     * @see TextParser#getParagraphStart
     * @throw IllegalArgumentException if the <code>index</code> is not within a valid range.
     */
    public int getParagraphStart(int index) throws IllegalArgumentException {
    	parse();
        CompositeIndex ind = getCompositeIndex(index);
        
        // Like getParagraphEnd, this offset belongs to the owning parser's text and does not count
        // earlier parsers or the blank-line separators.
        return getParser(ind.parser).getParagraphStart(ind.paragraph);
    }
    
    /** Gets the parser (NOT composite) */
    protected TextParser getParser(int index) {
        return (TextParser) parsers.get(index);
    }
    
    /**
     * Gets the number of paragraphs held in this text.  This number is not necessarily the number of paragraphs in
     * the text, but the number of parsable items (paragraphs / product notes).
     * Not synchronized for multi-thread safety.
     */
    public int getNumParagraphs() {
    	parse();
        return indexes.size();
    }
    
    /**
     * Gets the text of the given paragraph from the underlying parser holding it.
     *
     * @param index The index of the paragraph to get the text for.
     * @throw IllegalArgumentException if the <code>index</code> is not within a valid range.
     * @see TextParser#getParagraph
     */
    public String getParagraph(int index) throws IllegalArgumentException {
    	parse();
        CompositeIndex ind = getCompositeIndex(index);
        
        return getParser(ind.parser).getParagraph(ind.paragraph);
    }
    
    /**
     * Gets the portion mark in the paragraph held in this text.
     *
     * @see TextParser#getPortionMarking
     * @throw IllegalArgumentException if the <code>index</code> is not within a valid range.
     */
    public String getPortionMarking(int index) throws IllegalArgumentException {
    	parse();
        CompositeIndex ind = getCompositeIndex(index);
        
        return getParser(ind.parser).getPortionMarking(ind.paragraph);
    }
    
    /**
     * Gets the text held in all of this composite's parsers, with the texts appended to each
     * other and separated by a blank line.
     *
     * @see TextParser#getText
     */
    public String getText() {
    	// With no parsers, the composite text is empty.
    	if (parsers.size() == 0) {
            return "";
        }
        TextParser iParser = (TextParser) parsers.get(0);
        StringBuffer sb = new StringBuffer(iParser.getText());
        for (int i = 1; i < parsers.size(); i++) {
        	iParser = (TextParser) parsers.get(i);
            // The separator goes only between texts, so texts "A" and "B" give "A\n\nB" with
            // nothing trailing.
            sb.append("\n\n");
            sb.append(iParser.getText());
        }
        return sb.toString();
    }
    
    /**
     * Gets whether the parser parsing the given paragraph holds an item that is a list item or not.
     *
     * @param index The index of the paragraph in the parser to ask about.
     * @throw IllegalArgumentException if the <code>index</code> is not within a valid range.
     * @see TextParser#isListItem
     */
    public boolean isListItem(int index) {
    	parse();
        CompositeIndex ind = getCompositeIndex(index);
        
        return getParser(ind.parser).isListItem(ind.paragraph);
    }
    
    /**
     * Re-parses the text held in the underlying parsers.
     */
    protected void parse() {
    	// The map is rebuilt lazily, only after an add, a remove or a change event has cleared the
    	// flag.
    	if (parsed) {
            return;
        }
        indexes.clear();
        
        // Paragraphs are numbered in parser order: parsers with 2 and 3 paragraphs give
        // (0,0),(0,1),(1,0),(1,1),(1,2), so composite paragraph 3 is parser 1, paragraph 1.
        for (int i = 0; i < parsers.size(); i++) {
        	TextParser parser = (TextParser) parsers.get(i);
        	for (int p = 0; p < parser.getNumParagraphs(); p++) {
                indexes.add(new CompositeIndex(i, p));
            }
        }
        parsed = true;
    }
    
    /**
     * Removes the given parser from this composite: the well from which text, paragraphs, etc., will be grabbed.
     */
    public void removeParser(TextParser oldParser)
    {
    	// Detaching the listener stops a removed parser's later edits from invalidating this
    	// composite or reaching its listeners.
    	oldParser.removeTextChangedListener(textChangedListener);
        parsers.remove(oldParser);
        
        // Removing a parser renumbers every paragraph after its own, so the map is marked stale.
        parsed = false;
    }
    
    /**
     * Removes a TextChangedListener.
     */
    public void removeTextChangedListener(TextChangedListener listener) {
    	if (textChangedListeners != null) {
            textChangedListeners.remove(listener);
            if (textChangedListeners.isEmpty()) {
                // Resetting to null once empty keeps fireTextChanged on its no-listener path.
                textChangedListeners = null;
            }
        }
    }
    
    /**
     * Sets the paragraph held in this text with the given text.
     *
     * @see TextParser#setParagraph
     * @throw IllegalArgumentException if the <code>index</code> is not within a valid range.
     */
    public void setParagraph(int index, String newParagraphText) {
    	parse();
        CompositeIndex ind = getCompositeIndex(index);
        
        // If the owning parser fires a change event for this edit, the map is rebuilt on the next
        // access.
        getParser(ind.parser).setParagraph(ind.paragraph, newParagraphText);
    }
    
    /**
     * Resets the text to be parsed.  Unsupported for this composite parser.
     *
     * @see TextParser#setText
     */
    public void setText(String newText) {
    	// Text comes only from the underlying parsers, so this always throws.
    	throw new UnsupportedOperationException(getClass().getName()
            + " does not support setting the text to parse!");
    }
    
    /**
     * Outputs this class's version, then exits.
     *
     * @param args Command-line arguments; only "-version" is accepted, and that command simply
     *             outputs the class's version.  Otherwise a usage line is printed.
     */
    public static void main(String[] args) {
    	if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(CompositeTextParser.class.getName() + " version \""
                               + classVersion + "\"");
        } else {
        	System.out.println("Usage: java " + CompositeTextParser.class.getName() + " -version");
        }
        // Both the version and the usage paths exit with status 0.
        System.exit(0);
    }
}

package fenronia.gui.classification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import fenronia.security.classification.DefaultTextParser;
import fenronia.security.classification.TextChangedEvent;
import fenronia.security.classification.TextChangedListener;
import fenronia.security.classification.TextParser;

/**
 * This clas wraps a JTextComponent with a TextParser for the purposes of sharing detailed
 * knowledge about the contents of the text component. The TextParser interface defines 
 * most methods through the concept of paragraphs (logcial subdivisions of large blocks of text).
 */
public class TextComponentParser implements TextParser {
    
    /**
     * Version string printed by main when it is run with -version.
     */
    public static final String classVersion = "4.1";           

	protected JTextComponent component;
	protected boolean ignoreChanges = false;
	protected boolean parsed = false;
	protected TextParser parser;
	/**
	 * Null until the first listener is added, and set back to null when the last one is removed,
	 * so every reader must check for null.
	 */
	protected List textChangedListeners = null;
	/**
	 * One event object, with this wrapper as its source, is reused for every notification.
	 */
	protected TextChangedEvent textChangedEvent = new TextChangedEvent(this);
	
	/**
	 * Constructs a new TextComponentParser with the provided TextComponent.
	 * @param component The JTextComponent to be used to build the view for the TextParser.
	 */
	public TextComponentParser(JTextComponent component) {
		this(component, new DefaultTextParser());
	}
	
	/**
	 * Constructs a new TextComponentParser with the provided TextComponent and 
	 * TextParser. The TextParser can be custom to apply more rigorous levels of validation.
	 * @param component The JTextComponent to be used to build the view for the TextParser.
	 * @param parser A custom text parser 
	 */
	public TextComponentParser(JTextComponent component, TextParser parser) {
		// The component holds the text; the parser is filled from it before each paragraph query.
		this.component = component;
		this.parser = parser;
		// The listener is attached to the document the component has now. If the component is
		// later given a new document, edits to it will not reach this wrapper.
		component.getDocument().addDocumentListener(new TextChangeListener());
	}
	
	/**
	 * @see fenronia.security.classification.TextParser#getParagraphEnd(int)
	 */
	public int getParagraphEnd(int paragraph) throws IllegalArgumentException {
		// Each paragraph query below calls parse() first, so the parser works on the component's
		// text rather than on an earlier copy.
		parse();
		return parser.getParagraphEnd(paragraph);
	}
	
	/**
	 * @see fenronia.security.classification.TextParser#getParagraphStart(int)
	 */
	public int getParagraphStart(int paragraph) throws IllegalArgumentException{
		parse();
		return parser.getParagraphStart(paragraph);
	}
	
	/**
	 * @see fenronia.security.classification.TextParser#addTextChangedListener(fenronia.security.classification.TextChangedListener)
	 */
	public void addTextChangedListener(TextChangedListener listener) {
		if(textChangedListeners == null) 
			textChangedListeners = new ArrayList();
		textChangedListeners.add(listener);
	}
	
	/**
	 * Notifies all interested listeners that the text has been changed.
	 */
	protected void fireTextChanged() {
		if(textChangedListeners != null) {
			Iterator it = textChangedListeners.iterator();
			while(it.hasNext()) {
				((TextChangedListener) it.next()).textChanged(textChangedEvent);
			}
		}
	}
	
	/**
	 * @see fenronia.security.classification.TextParser#getListItemIdentifier(int)
	 */
	public String getListItemIdentifier(int paragraph) {
		parse();
		return parser.getListItemIdentifier(paragraph);
	}

	
	/**
	 * @see fenronia.security.classification.TextParser#getNumParagraphs()
	 */
	public int getNumParagraphs() {
		parse();
		return parser.getNumParagraphs();
	}
	
	/**
	 * @see fenronia.security.classification.TextParser#getParagraph(int)
	 */
	public String getParagraph(int paragraph) throws IllegalArgumentException{
		parse();
		return parser.getParagraph(paragraph);
	}

	/**
	 * @see fenronia.security.classification.TextParser#getPortionMarking(int)
	 */
	public String getPortionMarking(int paragraph) throws IllegalArgumentException{
		parse();
		return parser.getPortionMarking(paragraph);
	}
	
	/**
	 * @see fenronia.security.classification.TextParser#getText()
	 */
	public String getText() {
		// Read straight from the component, so no parse is needed.
		return component.getText();
	}
	
	/**
	 * @see fenronia.security.classification.TextParser#isListItem(int)
	 */
	public boolean isListItem(int paragraph) {
		parse();
		return parser.isListItem(paragraph);
	}
	
	/**
	 * Causes the text to be parsed if and only if it has not already been parsed.
	 */
	protected void parse() {
		// The parsed flag is only ever cleared here, by handleChange on an outside edit.
		if(parsed) return;
		parser.setText(component.getText());
	}
	
	/**
	 * @see fenronia.security.classification.TextParser#removeTextChangedListener(fenronia.security.classification.TextChangedListener)
	 */
	public void removeTextChangedListener(TextChangedListener listener) {
		if(textChangedListeners != null) {
			textChangedListeners.remove(listener);
			if(textChangedListeners.isEmpty()) textChangedListeners = null;
		}
	}

	/**
	 * @see fenronia.security.classification.TextParser#setParagraph(int, java.lang.String)
	 */
	public void setParagraph(int paragraph, String text) {
		// The parser is filled from the component and changed first, and its whole rebuilt text
		// is then written back to the component.
		parse();
		parser.setParagraph(paragraph, text);
		// Suppresses the document events caused by writing the text back, so listeners are not
		// told about a change this wrapper made itself.
		ignoreChanges = true;
		component.setText(parser.getText());
		ignoreChanges = false;
	}

	/**
	 * @see fenronia.security.classification.TextParser#setText(java.lang.String)
	 */
	public void setText(String text) {
		// Text set through this method raises no TextChangedEvent and does not clear the parsed
		// flag.
		ignoreChanges = true;
		component.setText(text);
		ignoreChanges = false;
	}
	
	/**
	 * Routes every kind of document change to the same handler, so listeners get one notification
	 * per document event.
	 */
	class TextChangeListener implements DocumentListener {
		
		/**
		 * @see javax.swing.event.DocumentListener#changedUpdate(DocumentEvent)
		 */
		public void changedUpdate(DocumentEvent e) {
			handleChange();
		}

		/**
		 * @see javax.swing.event.DocumentListener#insertUpdate(DocumentEvent)
		 */
		public void insertUpdate(DocumentEvent e) {
			handleChange();
		}

		/**
		 * @see javax.swing.event.DocumentListener#removeUpdate(DocumentEvent)
		 */
		public void removeUpdate(DocumentEvent e) {
			handleChange();
		}
		
		/**
		 * Runs only for edits made outside setText and setParagraph; those two raise ignoreChanges
		 * while they write.
		 */
		private void handleChange() {
			if(!ignoreChanges) {
				parsed = false;
				fireTextChanged();
			}
		}
		
	}

   /**
    * Returns version info on this class. To print class version, use java fenronia.gui....TextComponentParser -version
    *
    * @param args A String[] argument array containing the -version flag
    */
   public static void main( String[] args ) {
   
        // Only a single "-version" argument, in any letter case, prints the version. Anything else
        // prints the usage line. Both paths exit with status 0.
        if( args.length == 1 && args[0].equalsIgnoreCase("-version") ) {
             System.out.println( TextComponentParser.class.getName() + " version \"" + classVersion + '"' );    
        } else {
             System.out.println( "Usage: java " + TextComponentParser.class.getName() + " -version" );
        }  
        System.exit( 0 );
   }
   
} // End class TextComponentParser

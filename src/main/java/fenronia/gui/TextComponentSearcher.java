package fenronia.gui;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

import fenronia.util.StringUtils;

/**
 * This class adds the ability to do searches of text components
 * @stereotype collaborator
 */

public class TextComponentSearcher implements Searchable {

	public static final String classVersion = "6.0";

	protected JTextComponent textComponent;

/**
 * @param textComponent     JTextComponent
 */

	public TextComponentSearcher(JTextComponent textComponent) {

		super();
		this.textComponent = textComponent;
	}

/**
 * Do a search in the text component
 * @return boolean
 * @param what        String         What to search for
 * @param forward     boolean        TRUE if forward searches
 * @param searchFromBeginning   boolean    TRUE if search from the begining
 * @param matchCase   boolean        TRUE if case is sensitive
 * @param matchWholeWords   boolean  TRUE if whole words only
 */

	public boolean find(String what, boolean forward, boolean searchFromBeginning, boolean matchCase, boolean matchWholeWords) {

		// Keeps the selection visible even while another component, such as a search dialog, has
		// focus.
		textComponent.getCaret().setSelectionVisible(true);
		String textToSearch = null;
		Document document = textComponent.getDocument();
		Position startPos = document.getStartPosition();
		Position endPos = document.getEndPosition();

		try {
			textToSearch = document.getText(startPos.getOffset(), endPos.getOffset());
		}
		catch (BadLocationException ble) {
			// Offsets come from the document's own positions, so this is treated as an internal
			// error.
			throw new InternalError("Unexpected BadLocationException: " + ble.getMessage());
		}

		String originalSearchString = what;
					// Now convert the case if needed
		if (!matchCase) {
			// Both sides are upper-cased so that indexOf and lastIndexOf ignore case.
			what = what.toUpperCase();
			textToSearch = textToSearch.toUpperCase();
		}

			// Find our offset to start the search at, if we're searching from the beginning of the
			// the text, easy, just 0 or last position...

			// If we have a selection assume we're searching from it, find the first occurence
			// of our search text from the beginning of the selected text, otherwise from the caret
		int startPosition = textComponent.getCaretPosition();

		if (searchFromBeginning) {
			startPosition = forward ? 0 : textToSearch.length() - 1;
		}
		else {
			if (textComponent.getSelectedText() != null) {

				if (forward) {
					// Search forward from the selected text, from that point on
					int selectionPosition = textComponent.getSelectionStart();
					String selectedText = textComponent.getSelectedText();

					String lookingAt = textToSearch.substring(selectionPosition, selectionPosition + selectedText.length());
					// The selected text is compared ignoring case because the search text may
					// already be upper-cased. The loop walks forward from the selection start
					// until the selection's text lines up, e.g. a selection at 10 of "Foo" stops
					// once offsets 10–12 read "FOO".
					while (!selectedText.equalsIgnoreCase(lookingAt)) {
						selectionPosition++;
						lookingAt = textToSearch.substring(selectionPosition, selectionPosition + selectedText.length());
					}
					// Starting one past the located selection keeps the same match from being
					// found again.
					startPosition = selectionPosition + 1;	// Start at the next char
				}
					// If backwards, search backwards from the beginning of the selection
				else {
					startPosition = textComponent.getSelectionStart();
					startPosition = startPosition >= 0 ? startPosition : 0;
				}

			}
		}
				// Now do the find
		int matchOffset = 0;

			// Easy, search from the start position
		if (forward) {
			matchOffset = textToSearch.indexOf(what, startPosition);
		}
		else {
			String substring = textToSearch.substring(0, startPosition);
			matchOffset = substring.lastIndexOf(what);
		}

				// Now we know if we found a match or not...
		if (matchOffset == -1){
			 // Not found, leave the cursor where it is and return false
			textComponent.setCaretPosition(textComponent.getCaretPosition());
			textComponent.getCaret().setSelectionVisible(true);
			return false;
		}
					// Now perform whole word checks if needed
		if (matchWholeWords && !isWholeWordMatch(what, textToSearch, matchOffset)) {
			if (forward) {
				int nextCharPos = matchOffset + what.length();	// Skip over the found (non whole word match)
				if (nextCharPos == textToSearch.length()) {
					return false;	// We're hit the end of the string
				}
				else {
					// The match was not a whole word, so the caret moves one character past its
					// start before searching again.
					textComponent.setCaretPosition(matchOffset + 1);		// Skip to the next char in the document
				}
			}

			else {
				int prevCharPos = matchOffset - 1;
				if (prevCharPos == -1) {
					return false;	// We're at the start of the buffer, just return false
				}
				else {
					// Moves the caret one character before the rejected match before searching
					// again.
					textComponent.setCaretPosition(matchOffset - 1);	// Skip back a char in the display
				}
			}
			textComponent.getCaret().setSelectionVisible(true);
			// The unfolded original string is passed because `what` may have been upper-cased, and
			// the recursive call folds case again itself.
			return find(originalSearchString, forward, false, matchCase, matchWholeWords);	// Continue running through
		}

				// Otherwise we have a match, set the cursor to the string
		selectMatchInTextComponent(what, textToSearch, matchOffset);
		return true;
	}

/**
 * Are we a whole word match?
 * @return boolean
 * @param what        String
 * @param textToSearch  String
 * @param matchOffset   int
 */

	protected boolean isWholeWordMatch(String what, String textToSearch, int matchOffset) {

		// First look at the char before the what
		int prevCharPos = matchOffset - 1;
		// A match at offset 0 has no previous character, so the start of the text counts as a word
		// boundary.
		if (prevCharPos != -1) {
			String s = textToSearch.substring(prevCharPos, prevCharPos + 1);
			if (StringUtils.containsOnlyAlphaNumerics(s)) {
				return false;
			}
		}

				// Now checkt he char after the what
		int nextCharPos = matchOffset + what.length();
		// A match ending at the end of the text counts as a word boundary.
		if (nextCharPos != textToSearch.length()) {
			String s = textToSearch.substring(nextCharPos, nextCharPos + 1);
			if (StringUtils.containsOnlyAlphaNumerics(s)) {
				return false;
			}
		}

		return true;	// Only if we pass all the checkes
	}

/**
 * We found a match, set the string in the textComponent
 * @param what          String
 * @param textToSearch  String
 * @param matchOffset   int
 */

	protected void selectMatchInTextComponent(String what, String textToSearch, int matchOffset) {

		textComponent.setSelectionStart(matchOffset);
		textComponent.setSelectionEnd(matchOffset + what.length());
		textComponent.getCaret().setSelectionVisible(true);
		try {
			// Scrolling to the end first and then back to the caret leaves the match near the top
			// edge of the view rather than wherever it first becomes visible.
			textComponent.scrollRectToVisible(textComponent.modelToView(textToSearch.length() - 1));
			textComponent.scrollRectToVisible(textComponent.modelToView(textComponent.getCaretPosition()));
		}
		catch (BadLocationException e) {
			throw new InternalError(e.getMessage());
		}
	}

/**
 * Prints the class version
 * @param args        String[]
 */

	public static void main(String[] args) {

		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(TextComponentSearcher.class.getName() + " version \"" + classVersion + "\"");
			System.exit(0);
		}

		else {
			System.out.println("Usage: java " + TextComponentSearcher.class.getName() + " -version");
			System.exit(-1);
		}
	}
}

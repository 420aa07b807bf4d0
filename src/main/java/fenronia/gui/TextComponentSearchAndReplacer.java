package fenronia.gui;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * This class adds the ability to replace the matches found in text components
 * @stereotype collaborator
 */

public class TextComponentSearchAndReplacer extends TextComponentSearcher implements SearchAndReplaceable {

	public static final String classVersion = "1.0";

/**
 * @param textComponent     JTextComponent
 */

	public TextComponentSearchAndReplacer(JTextComponent textComponent) {

		super(textComponent);
	}

/**
 * @return String   the selected text, null if none
 */

	public String getSelectedText() {

		return textComponent.getSelectedText();
	}

/**
 * Is the selected text a whole word?
 * @return boolean
 */

	public boolean isSelectedTextWholeWord() {

		String selectedText = textComponent.getSelectedText();
		if (selectedText == null) {
			return false;
		}
		Document document = textComponent.getDocument();
		try {
			return isWholeWordMatch(selectedText, document.getText(0, document.getLength()), textComponent.getSelectionStart());
		}
		catch (BadLocationException e) {
			throw new InternalError(e.getMessage());
		}
	}

/**
 * Replace the selected text
 * @return boolean   FALSE if the text component is not editable
 * @param replacement   String
 */

	public boolean replaceSelectedText(String replacement) {

		if (!textComponent.isEditable()) {
			return false;
		}
		textComponent.replaceSelection(replacement);
		return true;
	}

/**
 * @return boolean   TRUE if the text component is editable
 */

	public boolean isEditable() {

		return textComponent.isEditable();
	}
}

package fenronia.security.classification;

/** 
 * A TextParser parses various attributes from some modifiable content.
 */
public
interface TextParser {
  /** The class version of {@link fenronia.security.classification.TextParser}. */
  String classVersion = "4.2";

  /** 
   * Adds a listener for text changed events.
   * @param l  the listener to be added.
   * @see #removeTextChangedListener() removeTextChangedListener().
   */
  void addTextChangedListener(TextChangedListener l);

  /** 
   * Returns the text prefix (e.g., "/", "-", etc.) for specified list item.
   * @param index  the relative index of the list item (0 is the first list item).
   * @return the text prefix of the specified list item (may be an empty string
   *         if there is no text prefix, but not null).
   * @see #isListItem isListItem().
   * @throws ArrayIndexOutOfBoundsException if index < 0 or
   *         index >= getNumParagraphs().
   */
  String getListItemIdentifier(int index);

  /** 
   * Returns the number of paragraphs in the text.
   * @see #getParagraph() getParagraph().
   */
  int getNumParagraphs();

  /** 
   * Returns the entire text.
   */
  String getText();

  /** 
   * Returns the text of the specified paragraph (not including a line
   * termination character).
   * @param index  the index of the paragraph to return.
   * @return the specified paragraph of text.
   * @throws ArrayIndexOutOfBoundsException if index < 0 or
   *         index >= getNumParagraphs().
   * @see #getNumParagraphs() getNumParagraphs().
   */
  String getParagraph(int index);

  /** 
   * Returns the index 1 after the last index in the specified paragraph.
   * @param index  the relative index of the paragraph (0 is the first paragraph).
   * @return the index 1 after the last index in the specified paragraph.
   * @throws ArrayIndexOutOfBoundsException if index < 0 or
   *         index >= getNumParagraphs().
   * @see #getParagraphStart() getParagraphStart().
   */
  int getParagraphEnd(int index);

  /** 
   * Returns index of the specified paragraph.
   * @param index  the relative index of the paragraph (0 is the first paragraph).
   * @return the index of the specified paragraph.
   * @throws ArrayIndexOutOfBoundsException if index < 0 or
   *         index >= getNumParagraphs().
   * @see #getParagraphEnd() getParagraphEnd().
   */
  int getParagraphStart(int index);

  /** 
   * Returns portion marking for specified list item.
   * @param index  the relative index of the list item (0 is the first list item).
   * @return the portion marking of the specified list item (may be null
   *         if there is no portion marking).
   * @throws     ArrayIndexOutOfBoundsException if index < 0 or
   *         index >= getNumParagraphs().
   * @see #getListItemIdentifier getListItemIdentifier().
   */
  String getPortionMarking(int index);

  /** 
   * Returns true if specified paragraph is a list item.
   * @param index  the relative index of the paragraph (0 is the first paragraph).
   * @return true if paragraph is a list item.
   * @see #getPortionMarking getPortionMarking().
   * @see #getListItemIdentifier getListItemIdentifier().
   * @throws ArrayIndexOutOfBoundsException if index < 0 or
   *         index >= getNumParagraphs().
   */
  boolean isListItem(int index);

  /** 
   * Removes a listener for text changed events.
   * @param l  the listener to be removed.
   * @see #addTextChangedListener() addTextChangedListener().
   */
  void removeTextChangedListener(TextChangedListener l);

  /** 
   * Replaces the text of the specified paragraph by the provided
   * string.
   * @param index           the relative index of the paragraph (0 is the first paragraph).
   * @param replacementText the paragraph text to be replaced.
   * @throws ArrayIndexOutOfBoundsException if index < 0 or
   *         index >= getNumParagraphs().
   * @throws  UnsupportedOperationException if the paragraph cannot be changed
   *          or deleted.
   * @see #setText setText().
   * @see #getParagraph() getParagraph().
   */
  void setParagraph(int index, String replacementText)
                  throws UnsupportedOperationException;

  /** 
   * Replaces the existing text.
   * @param replacementText the text to be replaced.
   * @throws UnsupportedOperationException if the text cannot be changed.
   * @see #setParagraph() setParagraph().
   * @see #getText() getText().
   */
  void setText(String replacementText) throws UnsupportedOperationException;
}

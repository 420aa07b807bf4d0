package fenronia.security.classification;

import java.util.ArrayList;
import java.util.List;

/**
 *  <code>PortionMarkingChecker</code> provides methods for parsing portion
 *  markings and determining the overall classification of a document.
 */
public class PortionMarkingChecker {

    /**
     * Version identifier
     */
    public final static String classVersion = "7.0";

    /**
     * ParseOptions to use when determining the overall classification of a
     * document.
     */

    public final static ParseOptions CHECK_DOCUMENT_PARSE_OPTIONS = new ParseOptions() {
        public boolean isEnabled(String optionName) {
            // Only check-document is enabled; every other option reports false. A null name throws
            // NullPointerException.
            return optionName.equals(ParseOptions.CHECK_DOCUMENT);
        }

        public String toString() {
            return "ParseOptions[check-document]";
        }
    };


    /**
     * Is a list marking optional
     */
    protected static boolean listMarkingOptional = true;


    /* ---------------
     *  C O N S T R U C T O R S
     * ---------------------------- */

    /**
     * Constructor for the PortionMarkingChecker object
     */
    private PortionMarkingChecker() {
    }


    /**
     * Gets the classification for a text string.
     *
     * @param text Text to process for portion markings
     * @return The classification of the text
     * @exception ClassificationException
     */
    public static Classification getClassification(String text) throws ClassificationException {
        // Uses no document classification and only the check-document option.
        return getClassification(text, null, CHECK_DOCUMENT_PARSE_OPTIONS);
    }


    /**
     * Gets the classification for a text string.
     *
     * @param text Text to process for portion markings
     * @return The classification of the text
     * @exception ClassificationException
     */
    public static Classification getClassification(String text, ParseOptions options) throws ClassificationException {
        return getClassification(text, null, options);
    }


    /**
     * Gets the classification for a text string.
     *
     * @param text Text to process for portion markings
     * @return The classification of the text
     * @exception ClassificationException
     */
    public static Classification getClassification(String text, Classification docClass) throws ClassificationException {
        return getClassification(text, docClass, CHECK_DOCUMENT_PARSE_OPTIONS);
    }


    /**
     * Gets the classification for a text string.
     *
     * @param  text     Text to process for portion markings
     * @param  docClass the document classification
     * @param  options  the parse options
     * @return          The classification of the text
     * @exception  ClassificationException
     */
    public static Classification getClassification(String text, Classification docClass, ParseOptions options) throws ClassificationException {
        return getClassification(new DefaultTextParser(text), docClass, options);
    }


    /**
     * Combines the classifications of all paragraphs of a parser.
     *
     * @param  parser   the text parser
     * @param  docClass the document classification
     * @param  options  the parse options
     * @return          the overall classification, or null if no paragraph
     *      has one
     * @exception  ClassificationException
     */
    public static Classification getClassification(TextParser parser, Classification docClass, ParseOptions options) throws ClassificationException {
        // Stays null until the first paragraph that yields a classification. With no paragraphs,
        // or only unmarked list items, null is returned.
        Classification overall = null;
        Classification paragraph = null;
        int numParagraphs = parser.getNumParagraphs();

        for (int i = 0; i < numParagraphs; i++) {
            // Get the classification of this paragraph
            paragraph = getParagraphClassification(parser, i, docClass, options);

            // If there isn't an overall classification yet,
            //  use the paragraph's.  Otherwise, combine the
            //  paragraph's classification with the overall
            //  classification.
            if (overall == null) {
                if (paragraph != null) {
                    // A clone is kept so that later combine calls change the running total and not
                    // the paragraph's own classification.
                    overall = (Classification) paragraph.clone();
                }
            } else {
                try {
                    // Null paragraphs are optionally unmarked list items; they are skipped and
                    // leave the total unchanged.
                    if (paragraph != null) {
                        overall.combine(paragraph);
                    }
                } catch (InvalidClassificationException ice) {
                    String message = "Invalid portion marking.  It is incompatible with those in prior paragraphs. " + paragraph.getPortionMarking(docClass) + " cannot be combined with " + overall.getPortionMarking(docClass);
                    // The combine failure is reported at this paragraph's start and end offsets
                    // from the parser, with both markings in the message.
                    throw new InvalidClassificationException(message, parser.getParagraphStart(i), parser.getParagraphEnd(i));
                }
            }
        }

        return overall;
    }


    /**
     * Collects the classification errors of a text string.
     *
     * @param text Text to process for portion markings
     * @return the list of errors found
     */
    public static List getClassificationErrors(String text) {
        return getClassificationErrors(text, null, CHECK_DOCUMENT_PARSE_OPTIONS);
    }


    /**
     * Collects the classification errors of a text string.
     *
     * @param text Text to process for portion markings
     * @param docClass
     * @return the list of errors found
     */
    public static List getClassificationErrors(String text, Classification docClass) {
        return getClassificationErrors(text, docClass, CHECK_DOCUMENT_PARSE_OPTIONS);
    }


    /**
     * Collects the classification errors of a text string.
     *
     * @param text
     * @param docClass
     * @param options
     * @return the list of errors found
     */
    public static List getClassificationErrors(String text, Classification docClass, ParseOptions options) {
        return getClassificationErrors(new DefaultTextParser(text), docClass, options);
    }


    /**
     * Collects the classification errors of all paragraphs of a parser.
     *
     * @param parser
     * @param docClass
     * @param options
     * @return the list of errors found
     */
    public static List getClassificationErrors(TextParser parser, Classification docClass, ParseOptions options) {
        // Same combination as getClassification, but each failure is recorded and scanning
        // continues, so one bad paragraph does not hide later ones. An empty list means no errors.
        List errors = new ArrayList();
        Classification overall = null;
        Classification paragraph = null;
        int numParagraphs = parser.getNumParagraphs();
        for (int i = 0; i < numParagraphs; i++) {
            // Get the classification of this paragraph
            try {
                // If this throws, the exception is recorded and overall keeps its previous value.
                paragraph = getParagraphClassification(parser, i, docClass, options);

                // If there isn't an overall classification yet,
                //  use the paragraph's.  Otherwise, combine the
                //  paragraph's classification with the overall
                //  classification.
                if (overall == null) {
                    if (paragraph != null) {
                        overall = (Classification) paragraph.clone();
                    }
                } else {
                    try {
                        if (paragraph != null) {
                            overall.combine(paragraph);
                        }
                    } catch (InvalidClassificationException ice) {
                        String message = "Invalid portion marking.  It is incompatible with those in prior paragraphs. " + paragraph.getPortionMarking(docClass) + " cannot be combined with " + overall.getPortionMarking(docClass);
                        // Recorded instead of thrown; scanning goes on with the next paragraph.
                        errors.add(new InvalidClassificationException(message, parser.getParagraphStart(i), parser.getParagraphEnd(i)));
                    }
                }
            } catch (ClassificationException ce) {
                errors.add(ce);
            }
        }

        return errors;
    }


    /**
     * Gets the classification of a single paragraph.
     *
     * @param  parser   the text parser
     * @param  index    index of the paragraph
     * @param  docClass the document classification
     * @param  options  the parse options
     * @return          the paragraph's classification, or null for an
     *      unmarked list item when list markings are optional
     * @exception  ClassificationException
     */
    public static Classification getParagraphClassification(TextParser parser, int index, Classification docClass, ParseOptions options) throws ClassificationException {
        // First, try to get a portion marking.  If one is not found,
        //  the string may be a list item.
        String marking = parser.getPortionMarking(index);
        // A null marking means the paragraph has none. Whether that is an error depends on
        // listMarkingOptional and on whether the parser treats the paragraph as a list item.
        if (marking == null) {
            // No portion marking.  Unmarked list items are accepted
            //  only when list markings are optional.
            if (parser.isListItem(index) && listMarkingOptional) {
                return null;
            } else if (parser.isListItem(index)) {
                String paragraph = parser.getParagraph(index);
                String listItem = parser.getListItemIdentifier(index);
                // The error starts one character after the list identifier, skipping the
                // separator. Example: paragraph "a. text" with identifier "a." gives 0 + 2 + 1 =
                // 3.
                int errorIndex = paragraph.indexOf(listItem) + listItem.length() + 1;
                // Clamping keeps the start within 0 and the paragraph length. For instance, when
                // the identifier "a." is the whole paragraph, 3 becomes 2.
                errorIndex = Math.max(errorIndex, 0);
                errorIndex = Math.min(errorIndex, paragraph.length());
                int errorEndIndex = paragraph.length();

                throw new MissingClassificationException("List item missing required portion marking", errorIndex, errorEndIndex);
            }

            int errorIndex = 0;
            // The whole paragraph is flagged, its length taken from the parser's start and end
            // offsets.
            int errorEndIndex = parser.getParagraphEnd(index) - parser.getParagraphStart(index);
            // Otherwise, the paragraph is missing a portion marking
            //  which is a violation
            throw new MissingClassificationException("Paragraph missing portion marking.", errorIndex, errorEndIndex);
        }

        // Ok, there's a marking, it may contain a classification
        //  try to parse a classification out of it
        Classification classification = null;
        try {
            classification = Classification.parse(marking, docClass, options);
        } catch (ClassificationException ce) {
            // Classification format exceptions do not need to be wrapped
            if (!(ce instanceof ClassificationFormatException)) {
                // Other classification exceptions get the marking's position and a message prefix;
                // format exceptions are rethrown unchanged.
                String paragraph = parser.getParagraph(index);
                // The range skips the marking's first and last characters and uses its first
                // occurrence in the paragraph. Example: a marking of length 5 at offset 4 gives 5
                // to 8.
                int errorIndex = paragraph.indexOf(marking) + 1;
                int errorEndIndex = errorIndex + marking.length() - 2;
                ce.setErrorIndex(errorIndex);
                ce.setErrorEndIndex(errorEndIndex);

                ce.prependToMessage("Invalid portion marking.  ");
            }
            throw ce;
        } catch (IllegalArgumentException iae) {
            // Parse failures signalled as IllegalArgumentException become an
            // InvalidClassificationException over the same range.
            String message = "Invalid portion marking.  " + iae.getMessage();
            String paragraph = parser.getParagraph(index);
            int errorIndex = paragraph.indexOf(marking) + 1;
            int errorEndIndex = errorIndex + marking.length() - 2;
            throw new InvalidClassificationException(message, errorIndex, errorEndIndex);
        }

        // The marking was successfully parsed, but the underlying
        //  classification may not be valid
        if (!classification.isValid()) {
            // Parsing alone does not prove validity; an invalid result is rejected over the same
            // marking range.
            String message = "Invalid portion marking.  The portion marking was successfully parsed but the classification it represents is not valid.";
            String paragraph = parser.getParagraph(index);
            int errorIndex = paragraph.indexOf(marking) + 1;
            int errorEndIndex = errorIndex + marking.length() - 2;

            throw new InvalidClassificationException(message, errorIndex, errorEndIndex);
        }

        // The marking is valid, but it might be improperly formatted.
        //  It is accepted if it matches either the expected or the
        //  alternate portion marking.
        String expected = classification.getPortionMarking(docClass);
        // Two forms are accepted: the marking as formatted for docClass, and the form without it.
        // Otherwise the exception suggests the docClass form and carries the parsed
        // classification.
        if (!expected.equals(marking)) {
            String alternate = classification.getPortionMarking();
            if (!alternate.equals(marking)) {
                String message = "Incorrectly formatted portion marking.\nDid you mean " + expected + "?";
                String paragraph = parser.getParagraph(index);
                int errorIndex = paragraph.indexOf(marking) + 1;
                int errorEndIndex = errorIndex + marking.length() - 2;

                throw new ClassificationFormatException(message, classification, errorIndex, errorEndIndex);
            }
        }

        // Reaching here means the marking parsed, is valid and is formatted in one of the accepted
        // forms.
        return classification;
    }


    /**
     * Determines whether list markings are optional.
     *
     * @return true if list markings are optional; false otherwise.
     */
    public static boolean isListMarkingOptional() {
        return listMarkingOptional;
    }


    /**
     * Sets whether list markings are optional.
     *
     * @param optional whether list markings should be considered optional.
     */
    public static void setListMarkingOptional(boolean optional) {
        // This is shared static state, so the change affects every later call in the process.
        listMarkingOptional = optional;
    }


    /**
     * Skips whitespace in a string.  The returned index points to the first
     * non-whitespace character at or after <code>index</code>.
     *
     * @param text String of text to traverse
     * @param index Index in text to start looking
     * @return Index stripped of leading whitespace
     */
    protected static int skipWhitespace(String text, int index) {
        // Skip past whitespace
        int current = index;
        boolean whiteSpace = true;
        // The loop steps past the character that ends it, so the decrement below steps back onto
        // that character. If only whitespace remains, text.length() - 1 is returned; if index is
        // already at or past the end, index - 1. Example: "  ab" from 0 gives 2.
        while (whiteSpace && (current < text.length())) {
            whiteSpace = Character.isWhitespace(text.charAt(current));
            current++;
        }
        current--;

        return current;
    }


    /**
     * Prints the class version when called with <code>-version</code>.
     *
     * @param args command line arguments
     */
    public static void main(final String[] args) {
        // Only prints; unlike NotMarkings, this never calls System.exit.
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
            System.out.println(PortionMarkingChecker.class.getName() + " version \"" + classVersion + "\"");
        } else {
            System.out.println("Usage: java " + PortionMarkingChecker.class.getName() + " -version");
        }
    }
}

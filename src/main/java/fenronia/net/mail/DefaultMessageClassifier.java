/*
 * Checks classification banners on message text and adds them where they are missing.
 * classifyContent looks for a Classification line in the first five lines. When that line is
 * present, it must agree with the markings, and the text is returned unchanged. When it is absent,
 * instrumentContent inserts a top banner and a bottom block; for HTML these are placed relative to
 * the html and body tags. An unclassified result from the content or from the markings is rejected
 * with a MessagingException.
 */
package fenronia.net.mail;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.MessagingException;

import fenronia.security.classification.Classification;
import fenronia.security.classification.DocumentMarkings;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.USClassificationMarking;
import fenronia.util.StringUtils;

public class DefaultMessageClassifier implements MessageClassifier, Serializable {

	public static final String classVersion = "6.2";

	/**
	 * Group 1 takes leading whitespace, including line breaks left over from earlier lines; group
	 * 2 takes the rest of one line, and with MULTILINE the reluctant match stops at the line end.
	 */
	private static final String LINE_EXPR = "(\\s*)(.+?)$";
	private static final Pattern LINE_PATTERN = Pattern.compile(LINE_EXPR,Pattern.MULTILINE);

	private static final String CLASSIFICATION_EXPR =
	"^\\s*Classification:\\s*(.*)\\s*$";
	/**
	 * Applied with matches() to a single line, ignoring case; group 1 holds everything after the
	 * label, so "  classification: X" yields "X".
	 */
	private static final Pattern CLASSIFICATION_PATTERN =
		Pattern.compile(CLASSIFICATION_EXPR,Pattern.CASE_INSENSITIVE);

	private static final String CLASSIFICATION_LABEL = "Classification: ";

	private static final String EOLN = System.getProperty("line.separator");

	private static final String MUST_BE_AT_LEAST_FOUO =
	"E-mail messages sent on NSANet must be classified at least U//FOUO!";

	private static final Classification U_FOUO =
		Classification.createImmutable("U//FOUO");

	public DefaultMessageClassifier() {}

	/**
	 * When the markings are null and the content has no Classification line, U//FOUO markings are
	 * built only for instrumenting. A mismatch between the content line and the markings throws,
	 * naming both abbreviations.
	 */
	public String classifyContent(String content,
								  String contentType,
								  DocumentMarkings docMarkings)
	 throws MessagingException {

		// A label whose text does not parse counts the same as no label.
		Classification contentClassification = getClassificationFromContent(content);
		if (docMarkings == null) {
			if (contentClassification != null) {
				if (contentClassification.equals(Classification.UNCLASSIFIED))
					throw new MessagingException(MUST_BE_AT_LEAST_FOUO);
				else
					return content;
			}
			else {
				docMarkings = new DocumentMarkings(U_FOUO);
			}
		}
		else {
			Classification classification = docMarkings.getClassification();
			if (contentClassification != null) {
				if (!classification.equals(contentClassification))
				{
					String errorMessage =
						"Classification mismatch: The message classification is " +
						classification.getAbbreviation() +
						" but the message content contains classification lines with " +
						contentClassification.getAbbreviation();
					throw new MessagingException(errorMessage);
 				}
				else if (contentClassification.equals(Classification.UNCLASSIFIED))
 					throw new MessagingException(MUST_BE_AT_LEAST_FOUO);
 				else
					return content;
			}
			else if (classification.equals(Classification.UNCLASSIFIED))
 				throw new MessagingException(MUST_BE_AT_LEAST_FOUO);
 		}

 		return instrumentContent(content, contentType, docMarkings);
	}

	/**
	 * The top banner goes in first, and the bottom offset is then found in the grown buffer, so
	 * each offset matches the text as it stands. For plain text the result is the Classification
	 * line, a blank line, the original text, then the bottom block.
	 */
	protected String instrumentContent(String content,
									   String contentType,
									   DocumentMarkings docMarkings) {

		// A content type containing html switches both the markup and the insertion positions.
		boolean html = StringUtils.indexOfIgnoreCase(contentType, "html") != -1;

		StringBuffer newContent = new StringBuffer(content);

		// Place marking at the top of the message
		int offset = getClassificationOffsetTop(newContent, html);
		String text = getClassificationTextTop(docMarkings, html);
		newContent.insert(offset, text);

		// Place marking at the botton of the message
		offset = getClassificationOffsetBottom(newContent, html);
		text = getClassificationTextBottom(docMarkings, html);
		if (offset < newContent.length())
			newContent.insert(offset, text);
		else
			newContent.append(text);

		return newContent.toString();
	}

	/**
	 * Finds input text in the first N lines of the input content.
	 *
	 * @return offset in the input content exactly where the text was found
	 * or -1 if the text could not be found in the first N lines of content.
	 */
	protected int findInFirstNLines(StringBuffer content, int maxLines, String searchText) {
		Matcher lineMatcher = LINE_PATTERN.matcher(content.toString());

		// Line count advances by the newlines in each match's leading whitespace
		int lineNumber = 1;
		while ((lineNumber <= maxLines) && lineMatcher.find()) {
			String whitespace = lineMatcher.group(1);
			String line = lineMatcher.group(2);

			lineNumber += StringUtils.count(whitespace, '\n');
			if (lineNumber > maxLines) {
				return -1;
			}

			// The result is an offset into the whole content, not into the line.
			int offset = StringUtils.indexOfIgnoreCase(line, searchText);
			if (offset != -1)
				return lineMatcher.start(2) + offset;
		}

		return -1;
	}

	public Classification getClassificationFromContent(String content) {
		Matcher lineMatcher = LINE_PATTERN.matcher(content.toString());

		// Counts matches rather than line breaks, so lines swallowed as leading whitespace do not
		// use up the five-line limit.
		for (int lineNumber = 1; (lineNumber <= 5) && lineMatcher.find(); lineNumber++) {
			String line = lineMatcher.group(2);

			Matcher classificationMatcher = CLASSIFICATION_PATTERN.matcher(line);
			if (classificationMatcher.matches()) {
				String classificationText = classificationMatcher.group(1);
				try {
					return new Classification(classificationText);
				}
				catch (InvalidClassificationException ice) {
					return null;
				}
			}
		}

		return null;
	}

	/**
	 * Two line breaks come first. When the classification marking is not unclassified and either
	 * text is non-empty, the derived-from and declassify-on lines follow, and the Classification
	 * line comes last. In HTML, line separators inside those texts gain a "<br>", so a multi-line
	 * derived-from text keeps its lines.
	 */
	protected String getClassificationTextBottom(DocumentMarkings docMarkings,
												 boolean html) {

		StringBuffer text = new StringBuffer();
		String newLine = (html) ? "<br>" + EOLN : EOLN;

		text.append(newLine);
		text.append(newLine);

		Classification classification = docMarkings.getClassification();
		if (!classification.getClassificationMarking().equals(USClassificationMarking.UNCLASSIFIED)) {
			String derivedFrom = docMarkings.getDerivedFromText();
			String declassifyOn = docMarkings.getDeclassifyOnText();

			if ((derivedFrom.length() > 0) || (declassifyOn.length() > 0)) {
				if (html) {
					derivedFrom =
						StringUtils.replaceAll(derivedFrom,EOLN,EOLN + "<br>");
					declassifyOn =
						StringUtils.replaceAll(declassifyOn,EOLN,EOLN + "<br>");

					text.append("<div align=\"right\"><b><font color=\"red\">");
					text.append(EOLN);
				}

				if (derivedFrom.length() > 0) {
					text.append("Derived From: ");
					text.append(derivedFrom);
					text.append(newLine);
				}

				if (declassifyOn.length() > 0) {
					text.append("Declassify On: ");
					text.append(declassifyOn);
					text.append(newLine);
				}

				if (html) {
					text.append("</b></font></div>");
					text.append(EOLN);
				}

				text.append(newLine);
				text.append(newLine);
			}
		}

		if (html) {
			text.append("<b><font color=\"red\">");
			text.append(EOLN);
		}

		text.append(CLASSIFICATION_LABEL);
		text.append(classification.getAbbreviation());

		if (html) {
			text.append(EOLN);
			text.append("</font></b><br>");
		}

		return text.toString();
	}

	protected int getClassificationOffsetBottom(StringBuffer content,
												boolean html) {

		// HTML places the block before the closing body tag, failing that before the closing html
		// tag; other content, or HTML without either tag, gets it at the end.
		if (html) {
			int index = StringUtils.indexOfIgnoreCase(content.toString(),
													  "</body>");

			if (index >= 0)
				return index;

			index = StringUtils.indexOfIgnoreCase(content.toString(),
												  "</html>");

			if (index >= 0)
				return index;
		}

		return content.length();
	}

	protected int getClassificationOffsetTop(StringBuffer content,
											 boolean html) {

		if (html) {
			// Only the first four lines are searched, and only for the bare tag, so a tag with
			// attributes is missed and the banner goes to offset 0. Adding 6, the length of either
			// tag, places the banner right after it.
			int index = findInFirstNLines(content,4,"<body>");

			if (index >= 0)
				return index + 6;

			if ((index = findInFirstNLines(content,4,"<html>")) >= 0)
				return index + 6;
		}

		return 0;
	}

	protected String getClassificationTextTop(DocumentMarkings docMarkings,
											  boolean html) {

		String classificationText =
			docMarkings.getClassification().getAbbreviation();

		if (html)
			return "<b><font color=\"red\">" + EOLN + CLASSIFICATION_LABEL + classificationText + EOLN + "</font></b><br>" + EOLN + "<br>" + EOLN;
		else
			return CLASSIFICATION_LABEL + classificationText + EOLN + EOLN;
	}


	public static void main (String argv[]) {
		if ((argv.length == 1) && (argv[0].equalsIgnoreCase("-version")))
			System.out.println(DefaultMessageClassifier.class.getName() + " version \"" + classVersion + "\"");
		else
			System.out.println("Usage: java " + DefaultMessageClassifier.class.getName() + " -version");
	}
}

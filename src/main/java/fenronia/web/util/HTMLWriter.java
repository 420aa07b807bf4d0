package fenronia.web.util;

import java.awt.Color;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import fenronia.security.classification.Classification;
import fenronia.security.classification.prefs.BannerPreferences;

/**
 * HTMLWriter builds an HTML page in memory; <code>toString()</code> returns the HTML written so
 * far. No method throws a checked exception.
 */
public class HTMLWriter extends StringWriter implements HTMLConstants {
	public static final String classVersion = "7.0";

	public HTMLWriter() {
	}

	/**
	 * Writes a classification banner as a centered table, as the Swing ClassificationBanner draws
	 * it: the title or abbreviation, and for a dynamic page the statement inline before it or on a
	 * row of its own above it.
	 */
	public void addClassificationBanner(Classification classification, boolean dynamic,
	                                    BannerPreferences prefs, String cssClass) {
		String classString = prefs.isClassificationAbbreviated(classification)
			? classification.getAbbreviation() : classification.getTitle();

		HTMLAttributes tableAttributes = new HTMLAttributes();
		tableAttributes.put(WIDTH, "100%");
		tableAttributes.put(CELLSPACING, 0);
		beginTable(tableAttributes);

		if (dynamic && prefs.isDynamicPageStatementInline()) {
			classString = prefs.getDynamicPageStatement(true) + " " + classString;
		}
		else if (dynamic) {
			addBannerRow(prefs.getDynamicPageStatement(false),
			             prefs.getDynamicBackgroundColor(classification),
			             prefs.getDynamicForegroundColor(classification), cssClass);
		}

		addBannerRow(classString, prefs.getBackgroundColor(classification),
		             prefs.getForegroundColor(classification), cssClass);
		endTable();
	}

	/**
	 * Writes one centered banner row in the given colors.
	 */
	protected void addBannerRow(String text, Color background, Color foreground, String cssClass) {
		HTMLAttributes attributes = new HTMLAttributes();
		attributes.put(CLASS, cssClass);
		attributes.put(BGCOLOR, HTMLColor.toHTML(background));
		attributes.put(ALIGN, CENTER);
		beginTableRow();
		writeTag(TD, attributes);
		attributes.clear();
		attributes.put(COLOR, HTMLColor.toHTML(foreground));
		writeTag(FONT, attributes);
		write(text);
		write("</" + FONT + ">");
		endTableData();
		endTableRow();
	}

	public void addMeta(HTMLAttributes attributes) {
		writeTag(META, attributes);
	}

	public void addTitle(String title) {
		write("<" + TITLE + ">" + title + "</" + TITLE + ">" + NEWLINE);
	}

	public void beginBody() { writeTag(BODY, null); }

	public void endBody() { writeEndTag(BODY); }

	public void beginCenter() { writeTag(CENTER, null); }

	public void endCenter() { writeEndTag(CENTER); }

	public void beginHeader() { writeTag(HEAD, null); }

	public void endHeader() { writeEndTag(HEAD); }

	public void beginHTML() { writeTag(HTML, null); }

	public void endHTML() { writeEndTag(HTML); }

	public void beginTable(HTMLAttributes attributes) { writeTag(TABLE, attributes); }

	public void endTable() { writeEndTag(TABLE); }

	public void beginTableData() { writeTag(TD, null); }

	public void endTableData() { writeEndTag(TD); }

	public void beginTableRow() { writeTag(TR, null); }

	public void endTableRow() { writeEndTag(TR); }

	/**
	 * Writes the text followed by a line end.
	 */
	public void writeln(String text) {
		write(text + NEWLINE);
	}

	/**
	 * Writes a start tag with its attributes, if any, in their order.
	 */
	protected void writeTag(String tag, HTMLAttributes attributes) {
		write("<" + tag);
		if (attributes != null) {
			for (Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				write(" " + entry.getKey() + "=\"" + entry.getValue() + "\"");
			}
		}
		write(">" + NEWLINE);
	}

	protected void writeEndTag(String tag) {
		write("</" + tag + ">" + NEWLINE);
	}
}

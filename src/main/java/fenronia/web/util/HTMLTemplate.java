package fenronia.web.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

/**
 * HTMLTemplate represents an HTML template file with text to be inserted dynamically. 
 */
public class HTMLTemplate {
	public static final String classVersion = "7.0";

	/**
	 * The marker omits "<" so that both the comment form and the bare form are found.
	 */
	public static final String INSERT_MARKER = "!-- INSERT";
  
	// TRUE if the last action was to add an insertion point; false in all other cases.
	protected boolean insertionPointAtEnd = false;
  
	//source file for the HTML template
	protected File file;

	//names of the insertion points, in order
	protected Vector insertionPoints;

	//text to be inserted at insertion points: Hashtable of String->String
	protected Hashtable insertedText;
  
	//last time file was modified, or 0 if hard-coded
	protected long lastModified;
  
	//static text segments surrounding the insertion points
	protected Vector staticText;

	/**
	 * A lastModified of 0 marks a template with no file behind it.
	 */
	public HTMLTemplate() {
		file = null;
		lastModified = 0;
		staticText = new Vector();
		insertionPoints = new Vector();
		insertedText = new Hashtable();
	}
  
	public HTMLTemplate(File file)
		throws IOException
	{
		this();
    
		this.file = file;
		loadFile();
	}
  
	public HTMLTemplate(String file)
		throws IOException
	{
		this(new File(file));
	}
  
	/**
	 * Modifies this template to have the given insertion point.
	 */
	public void addInsertionPoint(String name) {
		//add blank text, if previous entry was an insertion point
		if (insertionPointAtEnd || staticText.size() == 0)
			addText("");
  
		insertionPoints.addElement(name);
		insertionPointAtEnd = true;
	}
  
	/**
	 * Modifies this template to have the given text.
	 */
	public void addText(String text) {
		// Consecutive calls to addText are merged into one segment, which keeps the segment count
		// tied to the insertion point count.
		if (insertionPointAtEnd || staticText.size() == 0)
			//set new text
			staticText.addElement(text);
		else {
			//append text
			String oldText = (String)staticText.lastElement();
			staticText.setElementAt((oldText + text), (staticText.size() - 1));
		}
    
		//indicate that text has been added
		insertionPointAtEnd = false;
	}

	/**
	 * Clears this template of any static text, insertion points, and inserted text.
	 * Note that this method does NOT load text from the previous file, if any.
	 */
	public void clear() {
		insertionPointAtEnd = false;
		staticText.removeAllElements();
		insertionPoints.removeAllElements();
		insertedText.clear();
	}  

	/**
	 * Return a copy of this HTML template.
	 */
	public HTMLTemplate copy()
		throws IOException
	{
		HTMLTemplate temp = new HTMLTemplate();

		synchronized (this) {
			// A file changed on disk since the last load is reparsed before copying. Templates
			// built from text have file null and are never reloaded.
			if ((file != null) && (file.lastModified() != lastModified))
				//reload file
				loadFile();
      
			//copy read-only data members from this object
			temp.file = file;
			temp.insertionPointAtEnd = insertionPointAtEnd;
			temp.lastModified = lastModified;
			// The copy shares the staticText and insertionPoints vectors with this template; only
			// insertedText is new. Adding text or insertion points to a copy therefore changes
			// this template and every other copy too.
			temp.staticText = staticText;
			temp.insertionPoints = insertionPoints;
		}

		//reset inserted text
		temp.insertedText = new Hashtable();
    
		return (temp);
	}
  
	/**
	 * Return TRUE if this template has a given insertion point.
	 */
	public final boolean hasInsertionPoint(String name) {
		return (insertionPoints.contains(name));
	}

	/**
	 * Directs this template to insert the given text with the given name.
	 * addInsertionPoint() can be called multiple times with the same name -
	 * then all occurrences of that insertion point are replaced with the given text.
	 */
	public void insert(String name, String text) {
		// Names that are not insertion points are ignored. A repeated name replaces the earlier
		// text for every point with that name.
		if (hasInsertionPoint(name))
			insertedText.put(name, text);
	}

	/** 
	 * Loads this HTMLTemplate from its file.
	 * The template is reset to the contents of the file.
	 */
	protected void loadFile()
		throws IOException
	{
		long modified = file.lastModified();
		//new vectors, so that copies made earlier keep the text they share
		staticText = new Vector();
		insertionPoints = new Vector();
		setText(readFile(file));
		lastModified = modified;
	} 

	protected static String readFile(File file)
		throws IOException
	{
		FileInputStream inp = new FileInputStream(file);
		// The whole file is read into one array, so its length must fit in an int. The bytes are
		// decoded with the platform default charset.
		byte buf[] = new byte[(int) file.length()];
		inp.read(buf);
		inp.close();
    
		return (new String(buf));
	}

	/**
	 * Create this template from text.
	 * <p>
	 * Insertion points are marked with "!-- INSERT". If the marker is preceded
	 * by "<", it is ended by "-->" and the marker itself is kept in the static
	 * text; otherwise it is ended by "--" and the marker is dropped.  The text
	 * between "INSERT" and the end of the marker, with surrounding whitespace
	 * removed, is the name of the insertion point.
	 */
	public void setText(String text)
		throws IOException
	{
		int index;
    
		clear();
    
		int offset = 0;
		String endInsertMarker = null;
		boolean includeInsertionPoint = false;

		// Example: "<p><!-- INSERT title --></p>" keeps "<p><!-- INSERT title -->" as static text,
		// adds point "title", then adds "</p>". Without the "<", "a!-- INSERT x --b" gives "a",
		// point "x", then "b".
		while ((index = text.indexOf(INSERT_MARKER, offset)) != -1) {
			int insertMarkerNameOffset = index + INSERT_MARKER.length();
			//check for HTML command, possibly preceded by "<"
			if ((index > 0) && (text.charAt(index - 1) == '<')) {
				// Moving back onto the "<" only changes the offset reported if the marker is
				// unterminated.
				index--;
				endInsertMarker = "-->";
				includeInsertionPoint = true;
			} else {
				endInsertMarker = "--";
				includeInsertionPoint = false;
			}
      
			//parse out insertion marker
			int endIndex = text.indexOf(endInsertMarker, insertMarkerNameOffset);
			// clear() has already run, so a bad marker leaves the template holding only the part
			// parsed so far.
			if (endIndex == -1)
				throw new IOException("Unterminated insertion point at offset " + index);
      
			//parse out template tag 
			String name = text.substring(insertMarkerNameOffset, endIndex).trim();
      
			endIndex += endInsertMarker.length();
      
			//set text
			if (includeInsertionPoint) {
				//keep the marker itself in the static text
				addText(text.substring(offset, endIndex));
			} else {
				//drop the marker from the static text
				addText(text.substring(offset, index));
			}
      
			//add insertion point
			addInsertionPoint(name);
      
			//reset offset
			offset = endIndex;
		}
        
		//add in anything left over
		addText(text.substring(offset));
	}

	/**
	 * Return a string representation of this template.
	 * The template will contain inserted text, if any.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		write(buf);
    
		return (buf.toString());
	}

	/**
	 * Writes out this template to the given writer, inserting any inserted text.
	 */
	public void write(Writer writer)
		throws IOException
	{
		// This relies on staticText holding one segment per insertion point, plus one trailing
		// segment when insertionPointAtEnd is false. For example, "a", x, "b" gives two segments
		// and one point.
		for (int count = 0; count < insertionPoints.size(); count++) {
			//write out static text just before insertion point
			writer.write((String)staticText.elementAt(count));
      
			//write out any inserted text at this insertion point
			String str = (String)insertedText.get((String)insertionPoints.elementAt(count));
			if (str != null)
				writer.write(str);
		}
    
		//write out final static text, if any
		if (!insertionPointAtEnd && staticText.size() > insertionPoints.size())
			writer.write((String)staticText.elementAt(insertionPoints.size()));
	}

	/**
	 * Appends this template's text to the given StringBuffer, inserting any inserted text.
	 */
	public void write(StringBuffer buf) {
		for (int count = 0; count < insertionPoints.size(); count++) {
			//write out static text just before insertion point
			buf.append((String)staticText.elementAt(count));
      
			//write out any inserted text at this insertion point
			String str = (String)insertedText.get((String)insertionPoints.elementAt(count));
			if (str != null)
				buf.append(str);
		}
    
		//write out final static text, if any
		if (!insertionPointAtEnd && staticText.size() > insertionPoints.size())
			buf.append((String)staticText.elementAt(insertionPoints.size()));
	}

	// main() exists only to print the current version of this class.
	public static void main(String args[])
	{
		if ((args.length == 1) && args[0].equalsIgnoreCase("-version")) {
			// -version
			System.out.println(HTMLTemplate.class.getName() + " version \""
							   + classVersion + "\"");
			System.out.println();
		} else {
			// Unrecognized arguments...print usage:
			System.out.println("Usage: java " + HTMLTemplate.class.getName() + " -version");
		}
	}

}

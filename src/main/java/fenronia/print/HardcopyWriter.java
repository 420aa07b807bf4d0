package fenronia.print;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.JobAttributes;
import java.awt.Label;
import java.awt.PageAttributes;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.image.VolatileImage;
import java.io.Writer;

/**
 * HardcopyWriter enables line-at-a-time textual printing of strings to
 * a PrintJob. It is a java.io.Writer, so printing can be added to code
 * that already writes text.
 * 
 * Also provided is a simple multi-column output facility.  Users may
 * define headers for multiple columns; the columns are printed with
 * dividers, which are drawn as vertical lines between the columns.
 * 
 * Usage:
 * <pre>
 * HardcopyWriter job;
 * try
 * {
 *   job = new HardcopyWriter( hwFrame, "Print Title", "ConfidentialForm", 10, .5, .5,
 *   .5, .5 );
 * }
 * catch (PrintCanceledException ex)
 * {
 *   return;
 * }
 * job.write("Line 1");
 * job.newLine();
 * job.write("Line 2");
 * job.newLine();
 * job.newPage();
 * job.close();
 * </pre>
 */

public class HardcopyWriter extends Writer
{
    public static final String classVersion = "5.6";

    /**
     * Alignment codes used by createLine. Any value other than LEFT is laid out as right-aligned.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * Component used for font metrics operations.
     */ 
    private static final Component FM_COMPONENT = new java.awt.Label();

    /**
     * The character inserted between columns in tabular printing.
     */ 
    protected static final char COLUMN_SEPARATOR = (char) 0x19;

    /**
     * A field to hold the default JobAttributes.
     */
    private JobAttributes jobAttributes = null;

    /**
     * A field to hold the default PageAttributes.
     */
    private PageAttributes pageAttributes = null;

    /**
     * The string to prepend when continuing a wrapped line of text.
     */
    protected char[ ] continuationPrefix = {
            '+'
    };

    protected int bottomClassificationY;
    protected Rectangle canvas;
    protected int characterWidth;
    protected int charactersPerLine;
    protected String classification;
    protected Font classificationFont;
    protected FontMetrics classificationFontMetrics;
    protected FontMetrics pageNumMetrics;
    protected int[ ] columnWidths;
    protected int continuationX;
    protected Font font;
    protected int fontSize;
    protected Frame frame;
    protected Graphics graphics;
    protected PrintJob job;
    protected int lineAscent;
    protected int lineHeight;
    protected int linesPerPage;
    protected Font pageNumberFont;
    protected int pageNumberY;
    protected int pageWidth;

    /**
     * For multicolumn printing, remembers the top-left point of the last, yet to be drawn, vertical
     * line.
     */
    protected Point previousPoint = null;

    protected boolean printTheHeaders = false;
    protected String sectionTitle = null;

    /**
     * Allows "\r\n" sequence in source to be honored when encountered.
     */
    protected boolean lastCharWasReturn = false;

    /**
     * The header generated when setColumnHeadersAndWidths is called.
     */
    protected String tableHeader;
    protected int topClassificationY;

    /**
     * The page range selected in the print dialog.
     */
    protected int fromPage;
    /**
     * Inclusive page range, compared with writePos.page, which is 1 on the first page. Both stay 0
     * unless the dialog returned a RANGE selection.
     */
    protected int toPage;

    /**
     * Keeps track of the current print position.
     */
    protected WritePosition writePos = new WritePosition();

    /**
     * Creates a new HardcopyWriter with the specified job name, font size, and margins set.
     * 
     * @param frame
     *            The parent Frame to associate printing with.
     * @param jobName
     *            The title of the print job.
     * @param classification
     *            Confidential printing restrictions notice to print at the top and bottom of each page.
     * @param fontSize
     *            The point size to use for the bulk of the text in the document.
     * @param leftMargin
     *            The left margin, or indent, in inches.
     * @param rightMargin
     *            The right margin, or indent, in inches.
     * @param topMargin
     *            The top margin, or indent, in inches.
     * @param bottomMargin
     *            The bottom margin, or indent, in inches.
     * @throws PrintCanceledException
     *             Thrown if the user cancels the print when prompted with the print dialog.
     */
    public HardcopyWriter( Frame frame, String jobName, String classification, int fontSize,
            double leftMargin, double rightMargin, double topMargin, double bottomMargin )
            throws PrintCanceledException
    {
        // classification must not be null, because every page measures and draws it.
        this.classification = classification;
        this.fontSize = fontSize;
        this.frame = frame;

        jobAttributes = new JobAttributes( );
        pageAttributes = new PageAttributes( );
        job = frame.getToolkit( ).getPrintJob( frame, jobName, jobAttributes, pageAttributes );

        // This is read after the dialog has run, since getPrintJob fills in the JobAttributes
        // passed to it.
        if (jobAttributes.getDefaultSelection( ) == JobAttributes.DefaultSelectionType.RANGE)
        {
            fromPage = jobAttributes.getFromPage( );
            toPage = jobAttributes.getToPage( );
        }

        // getPrintJob returns null when the user cancels the dialog.
        if (job == null)
        {
            throw new PrintCanceledException( "Print canceled by user." );
        }

        // force a minimum margin of 1/2 an inch and a 0.6 inch on top and bottom for classifications
        leftMargin = Math.max( leftMargin, 0.5 );
        rightMargin = Math.max( rightMargin, 0.5 );
        topMargin = Math.max( topMargin, 0.6 );
        bottomMargin = Math.max( bottomMargin, 0.6 );

        // Canvas bounds are the margins in inches times dots per inch, truncated. A 612 x 792 page
        // at 72 dpi with 0.5 inch sides and 0.6 inch top and bottom gives a canvas of (36, 43,
        // 540, 706).
        Dimension pageSize = job.getPageDimension( );
        pageWidth = pageSize.width;
        int pageDPI = job.getPageResolution( );
        int x = (int) (leftMargin * pageDPI);
        int y = (int) (topMargin * pageDPI);
        int width = pageSize.width - (int) ((leftMargin + rightMargin) * pageDPI);
        int height = pageSize.height - (int) ((topMargin + bottomMargin) * pageDPI);

        canvas = new Rectangle( x, y, width, height );
        // The font is monospaced, so the width of '0' applies to every column.
        font = new Font( "Monospaced", Font.PLAIN, fontSize );

        FontMetrics metrics = getFontMetrics( font );
        lineHeight = metrics.getHeight( );
        lineAscent = metrics.getAscent( );
        characterWidth = metrics.charWidth( '0' );

        // Integer division drops partial cells. 540 wide with 6-unit characters gives 90 columns;
        // 706 high with 12-unit lines gives 58 lines.
        charactersPerLine = width / characterWidth;
        linesPerPage = height / lineHeight;

        // Calculating the positioning of the classification is a bit tricky:
        // The classification is drawn relative to the TOP of the string
        Font font = this.font;
        classificationFont = new Font( "SansSerif", Font.BOLD, 11 );
        // The top baseline is canvas.y minus 1/8 inch minus the font height plus its ascent, so
        // the whole line box of the text ends 1/8 inch above the canvas.
        classificationFontMetrics = getFontMetrics( classificationFont );

        // place classification 1/8 inch above canvas
        topClassificationY = canvas.y - (int) (0.125 * pageDPI)
                - classificationFontMetrics.getHeight( ) + classificationFontMetrics.getAscent( );

        // same distance from bottom as top
        bottomClassificationY = canvas.y + height + (int) (0.125 * pageDPI);

        font = this.font;
        pageNumberFont = new Font( "SansSerif", Font.PLAIN, 10 );
        // The bottom classification baseline lies 1/8 inch below the canvas, and the page number
        // baseline one classification ascent below that. The continuation prefix sits 1/4 inch
        // left of the canvas, inside a left margin of at least 1/2 inch.
        pageNumMetrics = getFontMetrics( pageNumberFont );

        // Put the page number just below the bottom classification
        pageNumberY = bottomClassificationY + classificationFontMetrics.getAscent( );

        // Position continuation prefix characters 1/4 inch to the left of canvas
        continuationX = canvas.x - (int) (0.25 * pageDPI);
    }

    /**
     * Flushes and closes the print stream. First, the final page is ended. Second, <CODE>PrintJob.end()</CODE> is
     * called. Cannot throw a PrintCanceledException because the user has already had a chance to cancel during
     * initialization.
     */
    @Override
    public void close( )
    {
        // This is Writer's lock, shared by close, write, newLine and setFontStyle.
        synchronized (lock)
        {
            // graphics is null when newLine has already ended the last page, so that page is not
            // ended twice.
            if (graphics != null)
            {
                endPage( );
            }
            job.end( );
        }
    }

    /**
     * Nothing is buffered here. A page reaches the job only when endPage disposes its Graphics.
     */
    @Override
    public void flush( )
    {
    }

    /**
     * Returns the font metrics for the specified Font.
     * 
     * @param font
     *            The font to get metrics for.
     * @return The font metrics.
     */
    protected static FontMetrics getFontMetrics( Font font )
    {
        // A shared Label that is never shown is used only for measuring, so metrics are available
        // before any page Graphics exists.
        return FM_COMPONENT.getFontMetrics( font );
    }

    /**
     * Obtains a new graphics object if the current one is null.
     */
    protected void getPage( )
    {
        // Pages open lazily, on the first output after the previous page ended. Page 1 gets no
        // automatic title or headers; callers print those themselves.
        if (graphics == null)
        {
            newPage( );

            if (writePos.page > 1)
            {
                // printSectionTitle and printHeaders call write, which calls getPage again.
                // graphics is already set by then, so this does not recurse further.
                printSectionTitle( );
                if (printTheHeaders)
                {
                    printHeaders( );
                }
            }
        }
    }

    /**
     * Prints the specified portion of character data to the page.
     * 
     * @param cbuf
     *            The characters to print.
     * @param off
     *            The offset the start of the data to print.
     * @param len
     *            The number of characters to print from the cbuf.
     */
    @Override
    public void write( char[ ] cbuf, int off, int len )
    {
        synchronized (lock)
        {
            // Set by every line break in this call, including '\n' and '\r', so the next drawn
            // character gets the prefix. It does not carry over to the next call.
            boolean wrapped = false;

            for (int i = off; i < off + len; i++)
            {
                // Checked for each character because newLine may have ended the page partway
                // through the call.
                getPage( );
                if (cbuf[ i ] == '\n')
                {
                    // A '\n' directly after '\r' is dropped, so "\r\n" yields one line break. The
                    // flag persists across calls.
                    if (lastCharWasReturn != true)
                    {
                        newLine( );
                        wrapped = true;
                    }
                    lastCharWasReturn = false;
                }
                else if (cbuf[ i ] == '\r')
                {
                    newLine( );
                    wrapped = true;
                    lastCharWasReturn = true;
                }
                else
                {
                    lastCharWasReturn = false;
                    // Whitespace that is neither a space character nor a tab, such as form feed,
                    // is skipped without advancing the column.
                    if (Character.isWhitespace( cbuf[ i ] ) && !Character.isSpaceChar( cbuf[ i ] )
                            && cbuf[ i ] != '\t')
                    {
                        continue;
                    }

                    // draw char on canvas, creating newline if necessary
                    if (writePos.column >= charactersPerLine)
                    {
                        newLine( );
                        wrapped = true;
                        getPage( );
                    }

                    if (wrapped)
                    {
                        // The prefix goes on the new line's baseline, left of the canvas.
                        int y = canvas.y + (writePos.line * lineHeight) + lineAscent;
                        graphics.drawChars( continuationPrefix, 0, 1, continuationX, y );
                        wrapped = false;
                    }
                    if (Character.isSpaceChar( cbuf[ i ] ))
                    {
                        writePos.column++;
                    }
                    else if (cbuf[ i ] == '\t')
                    {
                        // Tab stops fall every 8 columns: column 3 moves to 8, column 8 to 16. The
                        // column may then exceed charactersPerLine, and the next drawn character
                        // wraps.
                        writePos.column += 8 - (writePos.column % 8);
                    }
                    else if (cbuf[ i ] == COLUMN_SEPARATOR)
                    {
                        // A separator draws no glyph; its x is the right edge of its own cell.
                        // From the second separator on a line onward, a rectangle is drawn from
                        // the previous separator's top to this one's bottom, outlining the cell
                        // between them.
                        int x1 = canvas.x + (writePos.column + 1) * characterWidth;
                        int y1 = canvas.y + (writePos.line * lineHeight);

                        int x2 = canvas.x + (writePos.column + 1) * characterWidth;
                        int y2 = canvas.y + (writePos.line * lineHeight) + lineHeight;

                        if (previousPoint != null)
                        {
                            graphics.drawRect( previousPoint.x, previousPoint.y, x1
                                    - previousPoint.x, y2 - previousPoint.y );
                        }

                        // Only the top-left corner is kept. newLine and newPage clear it, so
                        // outlines never span lines.
                        previousPoint = new Point( x1, y1 );
                        writePos.column++;
                    }
                    else
                    {
                        int x = canvas.x + writePos.column * characterWidth;
                        // The baseline of line n is canvas.y + n * lineHeight + lineAscent. Line 2
                        // with 12-unit lines and ascent 9 gives canvas.y + 33.
                        int y = canvas.y + (writePos.line * lineHeight) + lineAscent;
                        graphics.drawChars( cbuf, i, 1, x, y );
                        writePos.column++;
                    }
                }
            }
        }
    }

    /**
     * Disposes of the Graphics object used to print to the current page, thus signalling PrintJob to physically I/O
     * the page.
     */
    protected void endPage( )
    {
        // print classification and page number at the bottom before disposing of the graphics
        graphics.setFont( classificationFont );
        // Requires an open page. Both footer strings are placed at canvas.x plus half the page
        // width left over after the text.
        int width = classificationFontMetrics.stringWidth( classification );
        graphics.drawString( classification, canvas.x + ((pageWidth - width) / 2 ),
                bottomClassificationY );
        String pageNumber = new StringBuffer( ).append( "Page " ).append( writePos.page )
                .toString( );
        // Measured with the page number metrics before that font is set on graphics.
        width = pageNumMetrics.stringWidth( pageNumber );
        graphics.setFont( pageNumberFont );
        graphics.drawString( pageNumber, canvas.x + ((pageWidth - width) / 2 ), pageNumberY );

        // Disposing the Graphics hands the page to the PrintJob. Setting it to null then tells
        // getPage to open a new page.
        graphics.dispose( );
        graphics = null;
    }

    /**
     * Ends the current page and starts a new one. Also resets the current position to the first
     * column of the first line.
     */
    public void newPage( )
    {
        if (graphics != null)
        {
            endPage( );
        }
        writePos.line = 0;
        writePos.column = 0;
        // The counter advances even for pages drawn offscreen, so numbering follows the full
        // document.
        writePos.page++;

        // Pages in the selected range, or every page when ALL was chosen, go to the job. Other
        // pages are laid out on a small offscreen image, so positions and page numbers advance
        // without output.
        if ((writePos.page >= fromPage && writePos.page <= toPage)
                || jobAttributes.getDefaultSelection( ) == JobAttributes.DefaultSelectionType.ALL)
            graphics = job.getGraphics( );
        else
        {
            // pages outside the selected range are drawn to an offscreen image
            // compatible with the Frame's GraphicsConfiguration
            GraphicsConfiguration gc = frame.getGraphicsConfiguration( );
            VolatileImage tmpImage = gc.createCompatibleVolatileImage( 8, 11 );
            graphics = tmpImage.getGraphics( );
        }

        graphics.setColor( Color.black );

        // For multicolumn printing, reset the pointer to which previously drawn column separator we
        // were.
        previousPoint = null;

        // print classification at top
        graphics.setFont( classificationFont );
        int width = classificationFontMetrics.stringWidth( classification );
        graphics.drawString( classification, canvas.x + ((pageWidth - width) / 2 ),
                topClassificationY );

        // Restores the body font, including a bold style set by setFontStyle while no page was
        // open.
        graphics.setFont( font );
    }

    /**
     * If a table header is defined, this method calls setFontStyle(Font.BOLD) to set the style of the
     * character data to bold, then prints the column headers defined with setColumnHeadersAndWidths. After printing the
     * headers, it resets the style to Font.PLAIN and clears the header.
     */
    public void printHeaders( )
    {
        // Prints nothing unless setColumnHeadersAndWidths has run since the last header was
        // printed.
        if (tableHeader != null)
        {
            setFontStyle( Font.BOLD );
            write( tableHeader );
            setFontStyle( Font.PLAIN );
            newLine( );
            // Cleared, so each setColumnHeadersAndWidths call yields one printed header.
            tableHeader = null;
        }
    }

    /**
     * Should headers be output after a newPage( ) line wrap or not.
     */
    public void setPrintTheHeaders( boolean printTheHeaders )
    {
        this.printTheHeaders = printTheHeaders;
    }

    /**
     * Sets the table columns headers and their corresponding widths in characters. As text columns exceeds the width
     * specified in the corresponding element in widths, their contents are cropped to that width.
     */
    public void setColumnHeadersAndWidths( String[ ] columnHeaders, int[ ] widths )
    {
        // Headers or widths beyond the length of the shorter array are ignored.
        int n = Math.min( columnHeaders.length, widths.length );
        int[ ] alignment = new int[ n ];
        columnWidths = new int[ n ];

        for (int i = 0; i < n; i++)
        {
            // Each column takes widths[i] + 2 characters: one leading space, up to widths[i] of
            // text, padding, and its closing separator. Width 5 holding "abc" left-aligned becomes
            // " abc  " plus the separator, 7 characters in all.
            columnWidths[ i ] = widths[ i ] + 2;
            alignment[ i ] = LEFT;
        }

        tableHeader = createLine( columnHeaders, alignment );
    }

    /**
     * Builds one table row, padding each column to its width and separating the columns with
     * COLUMN_SEPARATOR.
     *
     * @param info
     *            String[ ] the columns
     * @param alignment
     *            alignment
     *
     */
    protected String createLine( String[ ] info, int[ ] alignment )
    {
        boolean outputAReturn = false;
        StringBuffer output = new StringBuffer( );

        // The leading separator counts as the first character, which is why col starts at 1.
        output.append( COLUMN_SEPARATOR );
        int col = 1;
        // Requires setColumnHeadersAndWidths to have run first. Columns past the shortest of
        // columnWidths, info and alignment are dropped.
        int maxNumber = Math.min( columnWidths.length, info.length );

        // if we have more alignments than columns, ignore all the
        // alignments that have no corresponding columns
        maxNumber = Math.min( maxNumber, alignment.length );
        String item;
        int leftMarginSpaces;
        int rightMarginSpaces;

        for (int i = 0; i < maxNumber; i++)
        {
            item = info[ i ];
            int writeColumnWidth = columnWidths[ i ];
            int columnTextWidth = item.length( );

            if (columnTextWidth > writeColumnWidth - 2)
            {
                item = item.substring( 0, writeColumnWidth - 2 );
                columnTextWidth = item.length( );
            }

            // A column that would end past charactersPerLine is moved to a new line.
            if (col + writeColumnWidth > charactersPerLine)
            {
                outputAReturn = true;
            }

            if (alignment[ i ] == LEFT)
            {
                leftMarginSpaces = 1;
                rightMarginSpaces = writeColumnWidth - leftMarginSpaces - columnTextWidth;

            }
            else
            {
                // Right-aligned text gets one space before the separator and padding on the left.
                // "42" in width 5 becomes four spaces, "42", then the separator.
                rightMarginSpaces = 1;
                leftMarginSpaces = writeColumnWidth - rightMarginSpaces - columnTextWidth;
            }

            for (int j = 0; j < leftMarginSpaces; j++)
            {

                // leftMarginSpaces is always at least 1, so a pending '\r' and a fresh leading
                // separator are always written before this column. write turns '\r' into a line
                // break, and the continued row gets the continuation prefix.
                if (outputAReturn == true)
                {
                    output.append( '\r' );
                    output.append( COLUMN_SEPARATOR );
                    outputAReturn = false;
                    col = 1;
                }
                output.append( ' ' );
            }

            output.append( item );

            // One less than rightMarginSpaces, because the separator fills the last slot.
            for (int j = 0; j < (rightMarginSpaces - 1); j++)
            {
                output.append( ' ' );
            }

            output.append( COLUMN_SEPARATOR );
            col += writeColumnWidth;
        }

        return output.toString( );
    }

    /**
     * Ends the current line and advances the writing position to the first column in the next line. If the current page
     * is full, this method ends the current page; the next write opens a new one.
     */
    public void newLine( )
    {
        synchronized (lock)
        {
            // previousPoint is reset so that cell outlines never join across lines.
            writePos.column = 0;
            writePos.line++;
            previousPoint = null;
            // A full page is ended here; the next write opens the following page through getPage.
            if (writePos.line >= linesPerPage && graphics != null)
            {
                endPage( );
            }
        }
    }

    /**
     * If the user has defined a sectionTitle, prints it on the current line, then wraps to the next line by calling
     * newLine().
     */
    public void printSectionTitle( )
    {
        if (sectionTitle != null)
        {
            // write opens a page if none is open.
            setFontStyle( Font.BOLD );
            write( sectionTitle );
            setFontStyle( Font.PLAIN );
            newLine( );
        }
    }

    /**
     * The font style may change from plain to bold at will.
     * 
     * @param style
     *            Pass in Font.PLAIN or Font.BOLD
     */
    public void setFontStyle( int style )
    {
        synchronized (lock)
        {
            // lineHeight and characterWidth are kept from the constructor's plain font. When no
            // page is open, newPage applies this font.
            font = new Font( "Monospaced", style, fontSize );
            if (graphics != null)
            {
                graphics.setFont( font );
            }
        }
    }

    /**
     * Sets the title to be printed at the top of each new page.
     * 
     * @param sectionTitle
     *            The sectionTitle to print at the top of each page.
     */
    public void setSectionTitle( String sectionTitle )
    {
        this.sectionTitle = sectionTitle;
    }

    /**
     * Sets the continuation prefix to be placed at the beginning of continuation lines.
     * 
     * @param prefixCharacter
     *            A single character to be placed at the beginning of continuation lines.
     */
    public void setContinuationPrefix( char prefixCharacter )
    {
        // continuationPrefix is a one-element array because drawChars takes a char array; only
        // index 0 is ever drawn.
        continuationPrefix[ 0 ] = prefixCharacter;
    }

    /**
     * Gets the continuation prefix which will be placed at the beginning of continuation lines.
     * 
     * @return char A single character to be placed at the beginning of continuation lines.
     */
    public char getContinuationPrefix( )
    {
        return continuationPrefix[ 0 ];
    }

    /**
     * Prints a portion of a string.
     * 
     * @param str
     *            A String value to print to the page.
     * @param offset
     *            The offset to start printing from.
     * @param length
     *            The number of characters to print.
     */
    public void write( String str, int offset, int length )
    {
        write( str.toCharArray( ), offset, length );
    }

    /**
     * Prints a line of text. To print more than one line, either call <CODE>newLine()</CODE> between writes or
     * write the newline character '\n'.
     * 
     * @param str
     *            A line of characters to print.
     */
    public void write( String str )
    {
        write( str.toCharArray( ), 0, str.length( ) );
    }

    /**
     * Outputs a multicolumn set of data using the specified left/right alignment per column;
     * 
     * @param data
     *            The data set to write. Array index corresponds to the correct column number.
     * @param alignment
     *            A HardcopyWriter.LEFT or HardcopyWriter.RIGHT, depending upon how the corresponding array element of
     *            <CODE>data</CODE> should be aligned within its allotted space.
     */
    public void write( String[ ][ ] data, int[ ] alignment )
    {
        int i;

        // Each row ends with newLine. Rows wider than a line already contain '\r' breaks from
        // createLine.
        for (i = 0; i < data.length; i++)
        {
            write( createLine( data[ i ], alignment ) );
            newLine( );
        }
    }

    /**
     * column counts character cells, line counts from 0 within the page, and page is 0 until the
     * first newPage.
     */
    static class WritePosition
    {
        int column = 0;
        int line = 0;
        int page = 0;

        public WritePosition( )
        {
        }
    }

    /**
     * Provides version information for this HardcopyWriter class.
     * 
     * Usage: java fenronia.print.HardcopyWriter -version
     * 
     * @param args
     *            The (optional) -version argument for inquiry.
     */
    public static void main( String[ ] args )
    {
        if (args.length == 1 && args[ 0 ].equalsIgnoreCase( "-version" ))
        {
            // The Class is looked up once and cached in hardcopyWriterClass.
            System.out.println( new StringBuffer( ).append(
                    (hardcopyWriterClass == null ? (hardcopyWriterClass = HardcopyWriter.loadClass( "fenronia.print.HardcopyWriter" )) : hardcopyWriterClass)
                            .getName( ) ).append( " version \"" ).append( classVersion )
                    .append( "\"" ).toString( ) );
        }
        else
        {
            System.out.println( new StringBuffer( ).append( "Usage: java " ).append(
                    (hardcopyWriterClass == null ? (hardcopyWriterClass = HardcopyWriter.loadClass( "fenronia.print.HardcopyWriter" )) : hardcopyWriterClass)
                            .getName( ) ).append( " -version" ).toString( ) );
        }
    }

    static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch( ClassNotFoundException ex )
        {
            // Rethrown as an unchecked Error, so callers need no catch.
            throw new NoClassDefFoundError( ex.getMessage( ) );
        }
    }

    static Class hardcopyWriterClass;

}

package fenronia.print;

import java.awt.Frame;

import fenronia.thread.Taskable;

/**
 * The PrintManager presently insulates printing clients from details of implementation.
 * 
 */
public class PrintManager
{
    public static final String classVersion = "4.3.2";

    protected HardcopyWriter writer;

    /**
     * PrintManager constructor.
     * 
     * @param frame
     *            The Frame to parent the JobDialog to. It cannot be null.
     * @param printLayoutManager
     *            The job title, classification, font size and margins to print with.
     */
    public PrintManager(Frame frame, PrintLayoutManager printLayoutManager ) throws PrintCanceledException
    {
        // printLayoutManager must not be null; its values are passed through unchanged.
        this(frame, printLayoutManager.getJobTitle(), printLayoutManager.getClassification(), 
                   printLayoutManager.getFontSize(), printLayoutManager.getLeftMargin(), printLayoutManager.getRightMargin(),
                   printLayoutManager.getTopMargin(), printLayoutManager.getBottomMargin());

    }


    /**
     * Creates a HardcopyWriter and causes the font size passed in to be used for printing.
     * 
     * @param frame
     *            The Frame to parent the JobDialog to. It cannot be null.
     * @param jobTitle
     *            A String to be used only by the job scheduler to identify the PrintJob.
     * @param classification
     *            Notice printed at the top and bottom of each page.
     * @param fontSize
     *            A font size can be passed in to be used for printing.
     * @param leftMargin
     *            The printable area begins leftMargin inches from the left edge of the page
     * @param rightMargin
     *            The printable area ends rightMargin inches from the right edge of the page.
     * @param topMargin
     *            Top margin.
     * @param bottomMargin
     *            Bottom margin.
     * @exception
     *                A PrintCanceledException is thrown by the constructor if the user presses "Cancel" in the print
     *                dialog.
     */
    private PrintManager(Frame frame, String jobTitle, String classification, int fontSize, double leftMargin, double rightMargin, double topMargin, double bottomMargin) throws PrintCanceledException
    {
        // Constructing the writer shows the print dialog. Canceling throws PrintCanceledException
        // and leaves no writer.
        writer = new HardcopyWriter(frame, jobTitle, classification, fontSize, leftMargin, rightMargin, topMargin, bottomMargin);
    }

    /**
     * Creates a HardcopyWriter with default 1/2" (0.5") margins and a 10 point font size.
     * 
     * @param frame
     *            The Frame to parent the JobDialog to. It cannot be null.
     * @param jobTitle
     *            A String to be used only by the job scheduler to identify the PrintJob.
     * @param classification
     *            Notice printed at the top and bottom of each page.
     * @exception
     *                A PrintCanceledException is thrown by the constructor if the user presses "Cancel" in the print
     *                dialog.
     */
    public PrintManager(Frame frame, String jobTitle, String classification) throws PrintCanceledException
    {
        // Defaults are 10 points and 0.5 inch margins; HardcopyWriter raises the top and bottom
        // margins to 0.6 inch.
        this(frame, jobTitle, classification, 10, 0.5, 0.5, 0.5, 0.5);
    }

    /**
     * Print a field at a time with its label
     * 
     * @param title
     *            The section title for this print.
     * @param printable
     *            An object from which data can be retrieved for printing
     */
    public void print(final String title, final LabeledFieldPrintable printable)
    {
        // Wrapped in a Runnable so a Taskable printable can run it through its invoke method.
        // Other printables run it at once on the caller's thread.
        Runnable doPrint = new Runnable() {
            public void run() {
                        // width of the widest label
                        int maxLabelWidth = 0;

                        // retrieve and set number of columns
                        int columns = printable.getPrintableColumnCount();

                        // don't bother to print the header columns
                        // this is a single column print operation
                        writer.setPrintTheHeaders(false);

                        // Print the section title
                        writer.setSectionTitle(title);
                        // Printed here for the current page. Since the title stays set, getPage
                        // also repeats it on every later page.
                        writer.printSectionTitle();

                        String[] labels = new String[columns];
                        String[] data = new String[columns];

                        // grab the labels and values

                        for (int i = 0; i < columns; i++) {
                            labels[i] = printable.getPrintableLabelAt(i);

                            // print null values as empty strings
                            Object value = printable.getPrintableValueAt(i);

                            data[i] = (value == null) ? "" : value.toString();

                            // Labels must not be null, because their length is measured.
                            maxLabelWidth = Math.max(maxLabelWidth, labels[i].length());

                        }

                        // pad out all the labels to the same length
                        for (int i = 0; i < columns; i++) {
                            // Labels "Name" and "Address" give "Name:    value" and "Address:
                            // value", with both values starting at column 9.
                            String buffer = labels[i] + ": ";
                            for (int j = labels[i].length(); j < maxLabelWidth; j++) {
                                buffer += " ";

                            }

                            buffer += data[i];

                            // Values longer than a line wrap inside write, with the continuation
                            // prefix.
                            writer.write(buffer);
                            writer.newLine();
                        }
                    }
        };
        
        // Taskable printables run the job through invoke, otherwise run it directly
        if (printable instanceof Taskable)
        {
            ((Taskable) printable).invoke(doPrint);
        }
        else
        {
            doPrint.run();
        }
    }
    
    /**
     * Prints a table with headers.
     * 
     * @param title - The section title for this print.
     * @param printable - A tabular print object from which data can be retrieved to print.
     */
    public void print(final String title, final TabularPrintable printable)
    {
        Runnable doPrint = new Runnable() {
            public void run() {
                int rows = printable.getPrintableRowCount();
                int columns = printable.getPrintableColumnCount();

                // An empty table prints nothing, not even the title.
                if (rows <= 0 || columns <= 0) { return; }

                String[] headers = new String[columns];
                String[][] data = new String[rows][columns];
                int[] alignment = new int[columns];
                int[] widths = new int[columns];

                int r;
                int c;

                // The table operation will print the headers
                writer.setPrintTheHeaders(true);

                // Generate header strings and initial column widths
                for (c = 0; c < columns; c++) 
                {
                    headers[c] = printable.getPrintableLabelAt(c);
                    // Header labels must not be null. A column is at least as wide as its header.
                    widths[c] = headers[c].length();
                }


                // Generate data, each item's alignment, and adjust column lengths
                for (r = 0; r < rows; r++) 
                {
                    for (c = 0; c < columns; c++) 
                    {
                        Object value = printable.getPrintableValueAt(r, c);

                        // print null values as empty strings
                        data[r][c] = (value == null) ? "" : value.toString();
                        // Overwritten for each row, so the last row's value decides the column's
                        // alignment. Numbers are right-aligned; anything else, including null, is
                        // left-aligned.
                        alignment[c] = value instanceof Number ? HardcopyWriter.RIGHT : HardcopyWriter.LEFT;
                        // Widths grow to the longest value. Header "Qty" with values "7" and
                        // "1200" gives 4, which setColumnHeadersAndWidths widens to 6.
                        widths[c] = Math.max(widths[c], data[r][c].length());
                    }
                }

                // Push these headers and widths into the HardcopyWriter, and print.
                writer.setColumnHeadersAndWidths(headers, widths);

                // Print the section title
                writer.setSectionTitle(title);
                writer.printSectionTitle();
                // Prints the header once now; it is cleared afterward.
                writer.printHeaders();
                writer.write(data, alignment);
                // Turned off so that later output opening a page does not try to print table
                // headers.
                writer.setPrintTheHeaders(false);            
            }
        };

        if (printable instanceof Taskable) {
            ((Taskable) printable).invoke(doPrint);
        }
        else 
        {
            doPrint.run();
        }
    }

   /**
    * Flushes and closes the print stream. First, the final page is ended. Second,
    * <CODE>PrintJob.end()</CODE> is called.
    */
   public synchronized void close()
   {
      // writer.close also takes the writer's lock; this one only serializes close calls on this
      // manager.
      writer.close();
   }
   
    /**
     * Prints a String without ending the line.
     * 
     * @param s
     *            The text to print.
     */
   public void print(String s)
   {
      // No line break is added, so following text continues on the same line.
      writer.write(s);
   }

    /**
     * Prints a String then calls writer.newLine( ) to terminate the line.
     * 
     * @param s
     *            The line of text to print
     */
    public void println(String s)
    {
        writer.write(s);
        writer.newLine();
    }

    /**
     * Terminates the current line by calling writer.newLine( ).
     */
   public void println()
   {
      writer.newLine();
   }

    /**
     * Ends the current page and causes any buffered data to be printed. Also resets the current position to the first
     * column of the first line.
     */
    public void newPage()
    {
        // A page started this way gets no section title or headers, because getPage only adds them
        // to pages it opens itself.
        writer.newPage();
    }

    /**
     * Sets the continuation prefix to be placed at the beginning of continuation lines.
     * 
     * @param prefixCharacter
     *            A single character to be placed at the beginning of continuation lines.
     */
    public void setContinuationPrefix(char prefixCharacter)
    {
        writer.setContinuationPrefix(prefixCharacter);
    }

    /**
     * Returns the character to be placed at the beginning of a continuation line.
     * 
     * @return the prefix char
     */
    public char getContinuationPrefix()
    {
        return writer.getContinuationPrefix();

    }

    public static void main(String[ ] args)
    {

        if (args.length == 1 && args[ 0 ].equalsIgnoreCase( "-version" ))
        {
            System.out.println( new StringBuffer( ).append(
                    (printManagerClass == null ? (printManagerClass = PrintManager.loadClass( "fenronia.print.PrintManager" )) : printManagerClass)
                            .getName( ) ).append( " version \"" ).append( classVersion )
                    .append( "\"" ).toString( ) );

            // Exit status is 0 for the version query and -1 for any other arguments.
            System.exit( 0 );
        }
        else
        {
            System.out.println( new StringBuffer( ).append( "Usage: java " ).append(
                    (printManagerClass == null ? (printManagerClass = PrintManager.loadClass( "fenronia.print.PrintManager" )) : printManagerClass)
                            .getName( ) ).append( " -version" ).toString( ) );
            System.exit( -1 );
        }
    }

        static Class loadClass( String className )
        {
            
            try
            {
                // A failure is rethrown as NoClassDefFoundError, an unchecked Error.
                return Class.forName( className );
            }
            catch( ClassNotFoundException ex )
            {
                throw new NoClassDefFoundError( ex.getMessage( ) );
            }
        }
    
    
    static Class printManagerClass;

}

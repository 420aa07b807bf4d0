package fenronia.print;

/**
 * Holds the layout settings used to create a PrintManager.
 */

public class PrintLayoutManager
{
    public static final String classVersion = "2.3";

    /**
     * Values are stored as given. Margins are in inches, and HardcopyWriter later raises them to
     * at least 0.5 on the sides and 0.6 at top and bottom.
     */
    private String jobTitle;
    private String classification;
    private int fontSize;
    private double leftMargin;
    private double rightMargin;
    private double topMargin;
    private double bottomMargin;

    /**
     * PrintLayoutManager constructor.
     * 
     * @param jobTitle
     *            Title of the printed document
     * @param classification
     *            Classification notice printed on each page
     * @param fontSize int
     *            PointSize of the font
     */
    public PrintLayoutManager( String jobTitle, String classification, int fontSize, double leftMargin, double rightMargin, double topMargin, double bottomMargin )
    {
        super( );

        this.jobTitle = jobTitle;
        this.classification = classification;
        // Point size of the Monospaced body font, which sets characters per line and lines per
        // page.
        this.fontSize = fontSize;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }

    public String getJobTitle( )
    {
        return jobTitle;
    }

    public String getClassification( )
    {
        return classification;
    }

    public int getFontSize( )
    {
        return fontSize;
    }

    public double getLeftMargin( )
    {
        return leftMargin;
    }

    public double getRightMargin( )
    {
        return rightMargin;
    }

    public double getTopMargin( )
    {
        return topMargin;
    }

    public double getBottomMargin( )
    {
        return bottomMargin;
    }
}

package fenronia.print;

/**
 * An exception type thrown by HardcopyWriter when the request to print is denied by the user. This can happen when the
 * user clicks "Cancel" in the print dialog.
 * 
 * @see HardcopyWriter
 */
public class PrintCanceledException extends Exception
{
    public static final String classVersion = "2.3";
    public static final long serialVersionUID = 2478968507807958677L;

    /**
     * HardcopyWriter throws this when getPrintJob returns null, meaning the dialog was canceled.
     */
    public PrintCanceledException( String msg )
    {
        super( msg );
    }
}

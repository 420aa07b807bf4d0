package fenronia.io;

/**
 * <code>FileMoverErrorListener</code> receives the error events that are
 * caught by the FileMover when executing the send, get or rename methods.
 *
 * @see           FileMover
 */
public interface FileMoverErrorListener
{
  /**
   * Prints errors to the standard error stream
   * in the form returned by the
   * getMessage() method.
   */
  public static final FileMoverErrorListener STDERR = new FileMoverErrorListener()
  {
    // These listeners ignore the attempt number. println prints "null" when the exception has no
    // message, so an error without a message still produces a line.
    public void handleTransferException( int attempt, TransferException te )
    {
      System.err.println( te.getMessage() );
    }

    public void handleUnknownThrowable( int attempt, Throwable t )
    {
      System.err.println( t.getMessage() );
    }
  };

  /**
   * Prints errors to the standard error stream
   * in the form returned by the
   * printStackTrace() method.
   */
  public static final FileMoverErrorListener STDERR_STACK_TRACE = new FileMoverErrorListener()
  {
    // These shared constants keep no state, so one instance can be registered on any number of
    // movers.
    public void handleTransferException( int attempt, TransferException te )
    {
      te.printStackTrace(System.err);
    }

    public void handleUnknownThrowable( int attempt, Throwable t )
    {
      t.printStackTrace(System.err);
    }
  };

  /**
   * Prints errors to the standard out stream
   * in the form returned by the
   * getMessage() method.
   */
  public static final FileMoverErrorListener STDOUT = new FileMoverErrorListener()
  {
    public void handleTransferException( int attempt, TransferException te )
    {
      System.out.println( te.getMessage() );
    }

    public void handleUnknownThrowable( int attempt, Throwable t )
    {
      System.out.println( t.getMessage() );
    }
  };

  /**
   * Prints errors to the standard out stream
   * in the form returned by the
   * printStackTrace() method.
   */
  public static final FileMoverErrorListener STDOUT_STACK_TRACE = new FileMoverErrorListener()
  {
    public void handleTransferException( int attempt, TransferException te )
    {
      te.printStackTrace(System.out);
    }

    public void handleUnknownThrowable( int attempt, Throwable t )
    {
      t.printStackTrace(System.out);
    }
  };

  /**
   * Invoked when a TransferException occurs for this <code>FileMover</code>.
   *
   * @param attempt                 the attempt that caused the error to occur.
   * @param te                      the TransferException.
   */
  public void handleTransferException( int attempt, TransferException te );

  /**
   * Invoked when a Throwable other than a TransferException occurs.
   *
   * @param attempt                 the attempt that caused the error to occur.
   * @param t                       the Throwable.
   */
  public void handleUnknownThrowable( int attempt, Throwable t );
}

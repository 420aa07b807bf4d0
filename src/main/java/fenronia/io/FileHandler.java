package fenronia.io;

import java.io.File;

/**
 * Interface to handle files if they match the given file name filter.
 * If the <tt>handleFile</tt> method encounters an error it
 * must handle it.  If the method throws an exception,
 * the exception will not be caught.  Depending on
 * the <tt>DirectoryMonitor</tt>
 * implementation, the exception may cause all the
 * processing to stop.
 */
public interface FileHandler
{
  /**
   * Process one file.  Return <code>true</code> if the
   * file should be deleted.  Do not throw any exceptions
   * since the exception processing done by the DirectoryMonitor
   * implementation.
   *
   * @param file            the file that was passed by the
   *                        DirectoryMonitor.
   * @return                <code>true</code> if the file has
   *                        been handled and should be removed
   *                        from the monitored directory.
   */
  public abstract boolean handleFile(File file);
}

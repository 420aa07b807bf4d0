package fenronia.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * A <tt>FileMover</tt> that copies a file from the source path
 * to the destination path.
 *
 * @version       5.5
 * @see            fenronia.io.FileMover
 */
public class CopyMover extends FileMover implements Serializable
{
  /**
   * The class version.
   */
  public static final String classVersion = "5.5";

  /**
   * Define the serialVersionUID for serialization.
   */
  public static final long serialVersionUID = -7254391111461533609L;

  /**
   * Is the source (from path) deleted?.
   */
  protected boolean copyAndDelete;

  /**
   * The source file of the last call to <code>copyTo</code>.
   */
  private static File srcFile = null;

  /**
   * The destination file of the last call to <code>copyTo</code>.
   */
  private static File destFile = null;

  /**
   * Creates a CopyMover with the specified name.
   *
   * @param name                    the name of the CopyMover instance.
   */
  public CopyMover(String name)
  {
    super(name);
  }

  /**
   * Copies a file to a new location.This method allows you to do:
   * <pre>
   *
   *    srcFile = new File("/tmp/file1.txt")
   *    destFile = new File("/tmp/destFile.txt")
   *
   * <b> BEFORE </b> Location:
   *         --- <font color="blue">/tmp/file1.txt</font>
   *         --- <font color="blue">/tmp Directory</font>
   *
   * <b>  CopyMover.copyTo("/tmp/file1.txt", "/tmp/destFile.txt")  </b>
   *
   * <b> AFTER </b> Location:
   *         --- <font color="blue">/tmp/file1.txt</font>
   *         --- <font color="blue">/tmp/destFile.txt</font>
   *         --- <font color="blue">/tmp Directory</font>
   *
   * </pre>
   *
   *
   * @param source                  the source file location.
   * @param destination             the destination file location.
   * @return                        the new path of the file.
   * @exception IOException         if copying fails.
   * @see                           fenronia.io.CopyMover#copyTo(java.lang.String, java.lang.String, boolean)
   */
  public static String copyTo(String source, String destination)
    throws IOException
  {
    return copyTo(source, destination, false);
  }

  /**
   * Copies a file to a new location.This method allows you to do:
   * <pre>
   *
   *    srcFile = new File("/tmp/file1.txt")
   *    destFile = new File("/tmp/destFile.txt")
   *
   * <b> BEFORE </b> Location:
   *         --- <font color="blue">/tmp/file1.txt</font>
   *         --- <font color="blue">/tmp Directory</font>
   *
   * <b>  CopyMover.copyTo("/tmp/file1.txt", "/tmp/destFile.txt", true)  </b>
   *
   * <b> AFTER </b> Location:
   *         --- <font color="blue">/tmp/destFile.txt</font>
   *         --- <font color="blue">/tmp Directory</font>
   *
   * <b>  CopyMover.copyTo("/tmp/file1.txt", "/tmp/destFile.txt", false)  </b>
   *
   * <b> AFTER </b> Location:
   *         --- <font color="blue">/tmp/file1.txt</font>
   *         --- <font color="blue">/tmp/destFile.txt</font>
   *         --- <font color="blue">/tmp Directory</font>
   *
   * </pre>
   *
   * @param source                  the source file location.
   * @param destination             the destination file location.
   * @param removeSource            if true, the source is deleted
   *                                from the local file system.
   * @return                        the new path of the file.
   * @exception IOException         if a copying fails.
   */
  public static String copyTo(String source, String destination, boolean removeSource)
    throws IOException
  {
    // build some variables
    File destFile = new File(destination);
    // The static srcFile and destFile fields are shared by all instances; they are set below and
    // hold the paths of the most recent copyTo call made through this class by any caller.
    File srcFile  = new File(source);

    // check it the destination is a directory
    if (destFile.isDirectory())
    {
      // A directory destination takes the source's file name, e.g. source /tmp/a.txt and
      // destination /out give /out/a.txt. The value returned is this resolved path, /out/a.txt.
      destFile = new File(destination, srcFile.getName());
    }

    CopyMover.srcFile  = srcFile;
    CopyMover.destFile = destFile;

    if (!srcFile.exists())
    {
      throw new IOException("Source file does not exist");
    }
    if (srcFile.getCanonicalFile().equals(destFile.getCanonicalFile()))
    {
      throw new IOException("Source and destination are the same file");
    }

    // is there an existing destination file.
    if (destFile.exists())
    {
      // if the file is a directory
      // throw a IOException
      if (destFile.isDirectory())
      {
        // This also fires when the destination is a directory that already holds a subdirectory
        // with the source's name.
        throw new IOException("Destination file exists as a directory");
      }
      // try and remove the file
      // if fail to remove throw a IOException
      else
      {
        // An existing destination file is deleted before the source is even opened, so if the
        // copy fails, the old destination is already gone.
        if (!destFile.delete())
        {
          throw new IOException("Destination file cannot be removed");
        }
      }
    }

    // build some variables
    FileInputStream   fis = null;
    FileOutputStream  fos = null;
    BufferedInputStream  in = null;
    BufferedOutputStream out = null;


    try
    {
      // open up the steams
      fis = new FileInputStream(source);
      fos = new FileOutputStream(destFile);
      in = new BufferedInputStream(fis);
      out = new BufferedOutputStream(fos);

        // build the buffer
      byte[] data = new byte[1024];

      // store number of bytes read
      int numRead;

      // copy the file
      for (
            numRead = in.read(data, 0, data.length);
            numRead != -1;
            numRead = in.read(data, 0, data.length)
          )
      {
        // read waits for at least one byte or end of stream, so each pass writes 1 to 1024 bytes;
        // a 2500-byte file takes three passes: 1024, 1024 and 452.
        out.write(data, 0, numRead);
      }
      out.flush();
    }
    finally
    {
      try
      {
        // close the input stream
        if (in != null)
        {
          // Closing a buffered stream also closes the stream it wraps, so the later close of the
          // file stream has no further effect.
          in.close();
        }

        // close the input stream
        if (fis != null)
        {
          fis.close();
        }

        // close the output stream
        if (out != null)
        {
          // The buffered output stream must close before the file stream under it, so its last
          // partial buffer is flushed into a file that is still open.
          out.close();
        }

        // close the output stream
        if (fos != null)
        {
          fos.close();
        }
      }
      catch (IOException ioe) {}
    }

    // remove the source file
    if (removeSource)
    {
      // Reached only when the copy loop ended without an exception, so the source is never removed
      // after a failed copy. A failed delete leaves both files in place and is reported as an
      // error.
      if (!srcFile.delete())
      {
        throw new IOException("Source file was not deleted");
      }
    }

    // return the destination file
    return destFile.getPath();
  }

  /**
   * Get the file.  This method will get a file from a remote location
   * and put it in the location specified by the destination path on the
   * local file system.
   *
   * @exception TransferException   if the get must be
   *                                stopped for some reason.
   * @see                           fenronia.io.FileMover#getSourcePath()
   * @see                           fenronia.io.FileMover#getDestinationPath()
   */
  public void get()
    throws TransferException
  {
    try
    {
      // set the source path if it is null
      if (getSourcePath() == null)
      {
        // With no source path set, this falls back to the static srcFile from the last copyTo
        // call. If copyTo has never run, srcFile is null and the NullPointerException reaches
        // transfer() as a failure that is not a TransferException.
        setSourcePath(srcFile.getPath());
      }

      // set the destination path if it is null
      if (getDestinationPath() == null)
      {
        // The fallback is the resolved destination file, so after a directory destination it is
        // the full file path, not the directory.
        setDestinationPath(destFile.getPath());
      }

      // copy the file to the new location
      copyTo(getSourcePath(), getDestinationPath(), copyAndDelete);
    }
    catch (IOException ioe)
    {
      // Wrapping the IOException makes listeners receive it through handleTransferException
      // instead of handleUnknownThrowable.
      throw new TransferException(ioe);
    }
  }

  /**
   * Removes the source file.  This method will delete the source file
   * from the local file system.
   *
   * @exception IOException         if the source file could not be deleted.
   * @see                           fenronia.io.FileMover#getSourcePath()
   */
  public void removeSourceFile()
    throws IOException
  {
    // set the source path if it is null
    if (getSourcePath() == null)
    {
      setSourcePath(srcFile.getPath());
    }

    // remove the source file
    if (!new File(getSourcePath()).delete())
    {
      throw new IOException("Source file was not deleted");
    }
  }

  /**
   * Rename the file.  This method renames the copied file at the
   * destination path to the rename path.  If the destination path is a
   * directory, the copied file is the one in that directory with the
   * name of the source file.  An existing file at the rename path is
   * removed first.
   *
   * @exception TransferException   if the rename must be
   *                                stopped for some reason.
   * @see                           fenronia.io.FileMover#getRenamePath()
   * @see                           fenronia.io.FileMover#getSourcePath()
   * @see                           fenronia.io.FileMover#getDestinationPath()
   */
  public void rename()
    throws TransferException
  {
    // build the file handle
    File destFile = new File(getDestinationPath());

    // check the destination to see if it is a directory
    if (destFile.isDirectory())
    {
      // get the file name that will be copied
      File srcFile = new File(getSourcePath());

      // build the destination file.
      destFile = new File(getDestinationPath(), srcFile.getName());
    }

    // build the rename file handle
    File renameFile = new File(getRenamePath());

    // if the file exists
    // try and remove it
    if (renameFile.exists())
    {
      // check to see if the rename file is a directory
      if (renameFile.isDirectory())
      {
        // This method uses local File handles that hide the static fields, so a rename never
        // changes the paths that get() and send() fall back to.
        throw new TransferException("Rename file exists as a directory");
      }
      // remove the rename file
      else
      {
        // The target is removed first because File.renameTo does not replace an existing file on
        // every platform. If the rename then fails, the old target is already gone and the copied
        // file stays at its destination path.
        if (!renameFile.delete())
        {
          throw new TransferException("Rename file cannot be removed");
        }
      }
    }

    // rename the file
    if (!destFile.renameTo(renameFile))
    {
      // build the TransferException message.
      String message = new StringBuffer().append("Rename to ").append(getRenamePath()).append(" failed.").toString();
      // throw the TransferException.
      throw new TransferException(message);
    }
  }

  /**
   * Send the file.  This method will copy a file from the source path
   * to the destination path.  If the <code>copyAndDelete</code> is <code>true</code>,
   * the source file (from path) will be deleted from the local file system.
   *
   * @exception TransferException   if the send must be
   *                                stopped for some reason.
   * @see                           fenronia.io.FileMover#getSourcePath()
   * @see                           fenronia.io.FileMover#getDestinationPath()
   * @see                           fenronia.io.CopyMover#copyTo(java.lang.String, java.lang.String, boolean)
   */
  public void send()
    throws TransferException
  {
    try
    {
      // set the source path if it is null
      if (getSourcePath() == null)
      {
        // send() and get() do the same local copy here, so the direction passed to transfer()
        // makes no difference for this class.
        setSourcePath(srcFile.getPath());
      }

      // set the destination path if it is null
      if (getDestinationPath() == null)
      {
        setDestinationPath(destFile.getPath());
      }

      // copy the file to the new location
      copyTo(getSourcePath(), getDestinationPath(), copyAndDelete);
    }
    catch (IOException ioe)
    {
      throw new TransferException(ioe);
    }
  }

  /**
   * Set the copyAndDelete flag.
   *
   * @param copyAndDelete           the new value.
   */
  public void setCopyAndDelete(boolean copyAndDelete)
  {
    this.copyAndDelete = copyAndDelete;
  }

  /**
   * The main method for the class.  This method determines whether this
   * class can be executed as a standalone program.
   *
   * @param args                    the system command line arguments.
   */
  public static void main(String[] args)
  {
    // check if the support version
    if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(CopyMover.class.getName() + " version \"" + classVersion + "\"");
    }
    // the user just executed the name of the class.
    else
    {
      System.out.println("Usage: java " + CopyMover.class.getName() + " -version");
    }
  }

}

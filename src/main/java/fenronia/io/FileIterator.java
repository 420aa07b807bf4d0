package fenronia.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a text file.  Each line in the file is
 * one object in the iterator.
 *
 * @version       7.0
 */
public class FileIterator implements Iterator
{
  /**
   * The class version.
   */
  public static final String classVersion = "7.0";

  /**
   * The reader from which the data is read.
   */
  protected BufferedReader reader;

  /**
   * The next line in the file.
   */
  protected String nextLine;

  /**
   * Used to report I/O errors.
   */
  protected IOException error;

  /**
   * Create a <code>FileIterator</code> that can iterate the file
   * with the specified name.  If the file can't be opened, the
   * error is handled at once and the <code>hasNext</code> method
   * will always return <code>false</code>.
   *
   * @param fileName        the full file system filename of the <code>File</code>
   *                        that will be iterated.
   */
  public FileIterator(String fileName)
  {
    this(new File(fileName));
  }

  /**
   * Create a <code>FileIterator</code> that can iterate the
   * specified <code>File</code>.
   *
   * @param file            the <code>File</code> that will
   *                        be iterated.
   */
  public FileIterator(File file)
  {
    // the error is null
    error = null;

    // set the next line to null
    nextLine = null;

    // set the reader to null
    reader = null;

    // try and create a reader
    try
    {
      // The first line is read at once, so hasNext is correct before next is called; an empty file
      // leaves nextLine null and closes the reader straight away. If the file cannot be opened,
      // the error is reported here and not kept in error, so next later returns null without
      // reporting it again.
      reader = new BufferedReader(new FileReader(file));

      // read the first line to make
      // sure we have something to read
      readNextLine();
    }
    // catch the file not found exception
    catch (FileNotFoundException fnfe)
    {
      // we were unable to create the reader
      handleError(fnfe);
    }
  }

  /**
   * Constructs a <code>FileIterator</code> with the specified
   * <code>BufferedReader</code>.
   *
   * @param reader          the <code>BufferedReader</code>
   *                        that will be iterated.
   */
  public FileIterator(BufferedReader reader)
  {
    // the error is null
    this.error = null;

    // set the nexLine to null
    this.nextLine = null;

    // set the reader
    this.reader = reader;

    // read the first line to make
    // sure we have something to read
    readNextLine();
  }

  /**
   * Construct a <code>FileIterator</code> with the specified input stream.
   *
   * @param in              the inputStream from which
   *                        you make the FileIterator.
   */
  public FileIterator(InputStream in)
  {
    // set the reader
    this.reader = new BufferedReader(new InputStreamReader(in));

    // read the first line to make
    // sure we have something to read
    readNextLine();
  }

  /**
   * Closes the reader.
   */
  public void close()
  {
    // only close the reader once
    if (reader != null)
    {
      try
      {
        reader.close();
      }
      // capture and throw away the IOException that
      // may be generated
      catch (IOException ignoreMessage) {}

      // set the reader to null so we can
      // detect and error.
      reader = null;
    }
  }

  /**
   * Method to handle an error.  Prints the stack trace of the error.
   *
   * @param error                   the error.
   * @exception NoSuchElementException
   *                                may be thrown by subclasses.
   */
  protected void handleError(IOException error)
    throws NoSuchElementException
  {
    // print the error stack trace
    error.printStackTrace(System.err);
  }

  /**
   * See if there is another object left in the iterator.
   *
   * @return                        <code>true</code> if there is another object iin the iterator.
   */
  public boolean hasNext()
  {
    // A null line marks both end of file and a read error. readLine returns an empty string for a
    // blank line, so a blank line still counts as an element.
    return (nextLine != null);
  }

  /**
   * Return the next object in the iterator.
   *
   * @return                        the next object in the iterator.
   */
  public Object next()
  {
    String next = nextLine;

    // if an error occured report it here.
    if (nextLine == null && error != null)
    {
      // Reached only after a read error. The element returned is null, and handleError runs again
      // on every later call because error is never cleared. After a normal end of file, next just
      // returns null and no NoSuchElementException is thrown.
      handleError(error);
    }
    else
    {
      // read in the file data
      readNextLine();
    }

    // return the next line
    return next;
  }

  /**
   * Method to read the next line from the file.
   */
  protected void readNextLine()
  {
    try
    {
      if (reader != null)
      {
        nextLine = reader.readLine();
      }
      else
      {
        nextLine = null;
      }
    }
    catch (IOException ioe)
    {
      nextLine = null;
      error = ioe;
      // report the read error at once so a hasNext loop does not end silently
      handleError(ioe);
      // The finally block still runs after this return and closes the reader.
      return;
    }
    finally
    {
      // Closing on the first null line, from end of file or an error, releases the file without
      // the caller calling close. close can be called again because it sets the reader to null.
      if ( (nextLine == null) && (reader != null))
      {
        close();
      }
    }
  }

  /**
   * Not supported; does nothing.
   */
  public void remove()
  {}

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
      System.out.println(FileIterator.class.getName() + " version \"" + classVersion + "\"");
    }
    // the user just executed the name of the class.
    else
    {
      System.out.println("Usage: java " + FileIterator.class.getName() + " -version");
    }
  }

}

package fenronia.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Send an event representing the changed files of the specified directory.
 * The changes are: files that have been deleted from the last polling,
 * files that have been modified from the last polling, and any new
 * files.
 *
 * @version       7.0
 * @see           FileChangeListener
 */
public class FileChangeEvent
{
  /**
   * The class version.
   */
  public static final String classVersion = "7.0";

  /**
   * The deleted files.
   */
  protected ArrayList deletedEntries;

  /**
   * The modified files.
   */
  protected ArrayList modifiedEntries;

  /**
   * The new files.
   */
  protected ArrayList newEntries;

  /**
   * Constructs a new <code>FileChangeEvent</code> with the specified parameters.
   *
   * @param deletedEntries        the deleted files.
   * @param modifiedEntries       the modified files.
   * @param newEntries            the new files.
   */
  public FileChangeEvent(File[] deletedEntries, File[] modifiedEntries, File[] newEntries)
  {
    // set up the deleted entries
    this.deletedEntries = (deletedEntries != null ? new ArrayList(Arrays.asList(deletedEntries)) : new ArrayList());

    // set up the modified entries
    this.modifiedEntries = (modifiedEntries != null ? new ArrayList(Arrays.asList(modifiedEntries)) : new ArrayList());

    // set up the new entries.
    this.newEntries = (newEntries != null ? new ArrayList(Arrays.asList(newEntries)) : new ArrayList());
  }

  /**
   * Return the deleted files from the changed event.
   *
   * @return                      the deleted files from the changed event.
   */
  public final File[] getDeletedEntries()
  {
    // The constructor copies each array into its own list and turns null into an empty list, so
    // these getters never return null and an empty change set gives a zero-length array. Each call
    // builds a new array, so changing it does not alter the event.
    return (File[])deletedEntries.toArray(new File[0]);
  }

  /**
   * Return the modified files from the changed event.
   *
   * @return                      the modified files from the changed event.
   */
  public final File[] getModifiedEntries()
  {
    return (File[])modifiedEntries.toArray(new File[0]);
  }

  /**
   * Return the new files from the changed event.
   *
   * @return                      the new files from the changed event.
   */
  public final File[] getNewEntries()
  {
    return (File[])newEntries.toArray(new File[0]);
  }

  /**
   * Returns a <code>String</code> that represents the value
   * of this object.
   *
   * @return            a string representation of the object.
   */
  public String toString()
  {
    // build the string
    StringBuffer sb = new StringBuffer();
    // The lists are never null after the constructor; these checks only matter if a subclass sets
    // a protected field to null. Example output: "There are 0 deleted entries, 2 modified entries,
    // and 1 new entries."
    sb.append("There are ");
    sb.append(deletedEntries != null ? deletedEntries.size() : 0);
    sb.append(" deleted entries, ");
    sb.append(modifiedEntries != null ? modifiedEntries.size() : 0);
    sb.append(" modified entries, and ");
    sb.append(newEntries != null ? newEntries.size() : 0);
    sb.append(" new entries.");

    // return the string
    return sb.toString();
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
      System.out.println(FileChangeEvent.class.getName() + " version \"" + classVersion + "\"");
    }
    // the user just executed the name of the class.
    else
    {
      System.out.println("Usage: java " + FileChangeEvent.class.getName() + " -version");
    }
  }

}

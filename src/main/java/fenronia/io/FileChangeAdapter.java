package fenronia.io;

/**
 * An adapter class for the FileChangeListener interface so that users
 * can implement only those methods that they need.
 *
 * @version       7.0
 * @see           FileChangeListener
 */
public class FileChangeAdapter implements FileChangeListener
{
  /**
   * The class version.
   */
  public static final String classVersion = "7.0";

  /**
   * Does the adapter want deleted entries.
   */
  protected boolean deletedEntries;

  /**
   * Does the adapter want modified entries.
   */
  protected boolean modifiedEntries;

  /**
   * Does the adapter want new entries.
   */
  protected boolean newEntries;

  /**
   * Constructs a FileChangeAdapter with the specified selection properties.
   *
   * @param deletedEntries  does the adapter want deleted entries.
   * @param modifiedEntries does the adapter want modified entries.
   * @param newEntries      does the adapter want new entries.
   */
  public FileChangeAdapter (boolean deletedEntries, boolean modifiedEntries,
      boolean newEntries)
  {
    // The selection flags are set once here. The class has no setters, so only a subclass can
    // change them, through the protected fields. Passing false for all three gives an adapter that
    // asks for no entries.
    this.deletedEntries = deletedEntries;
    this.modifiedEntries = modifiedEntries;
    this.newEntries = newEntries;
  }

  /**
   * Receives notification that one or more files
   * have changed, with an event that lists the
   * deleted files, modified files and new files.
   * Does nothing by default.
   *
   * @param event           the event.
   */
  public void fileChanged (FileChangeEvent event)
  {

  }

  /**
   * Returns <code>true</code> if this listener wants deleted entries
   * reported when a <code>FileChangeEvent</code> occurs.
   *
   * @return          <code>true</code> if this listener wants deleted
   *                  entries reported.
   */
  public boolean wantsDeletedEntries ()
  {
    // The adapter only reports these flags; it never filters an event itself, and its fileChanged
    // does nothing until a subclass overrides it.
    return deletedEntries;
  }

  /**
   * Returns <code>true</code> if this listener wants modified entries
   * reported when a <code>FileChangeEvent</code> occurs.
   *
   * @return          <code>true</code> if this listener wants modified
   *                  entries reported.
   */
  public boolean wantsModifiedEntries ()
  {
    return modifiedEntries;
  }

  /**
   * Returns <code>true</code> if this listener wants new entries
   * reported when a <code>FileChangeEvent</code> occurs.
   *
   * @return          <code>true</code> if this listener wants new
   *                  entries reported.
   */
  public boolean wantsNewEntries ()
  {
    return newEntries;
  }

  /**
   * The main method for the class.  This method determines whether this
   * class can be executed as a standalone program.
   *
   * @param args            the system command line arguments.
   */
  public static void main (String[] args)
  {
    // check if the support version
    if (args.length == 1 && args[0].equalsIgnoreCase ("-version"))
    {
      System.out.println (FileChangeAdapter.class.getName () + " version \"" + classVersion + "\"");
    }
    // the user just executed the name of the class.
    else
    {
      System.out.println ("Usage: java " + FileChangeAdapter.class.getName () + " -version");
    }
  }

}

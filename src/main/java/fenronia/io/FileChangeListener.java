package fenronia.io;

/**
 * The listener interface for obtaining file change events.
 * This interface is designed for running batches of files through a handler
 * on demand.  When a change occurs in the directory the entire
 * list of files is processed, and a list of the files which should be
 * processed is generated.  These files are then processed.
 *
 * @version       7.0
 * @see           FileChangeEvent
 * @see           FileChangeAdapter
 */
public interface FileChangeListener {
    /**
     * The class version.
     */
    static final String classVersion = "7.0";

    /**
     * Receives notification that one or more files
     * have changed, with an event that lists the
     * deleted files, modified files and new files.
     *
     * @param event           the event.
     */
    void fileChanged(FileChangeEvent event);

    /**
     * Returns <code>true</code> if this listener wants deleted entries
     * reported when a <code>FileChangeEvent</code> occurs.
     *
     * @return          <code>true</code> if this listener wants deleted
     *                  entries reported.
     */
    boolean wantsDeletedEntries();

    /**
     * Returns <code>true</code> if this listener wants modified entries
     * reported when a <code>FileChangeEvent</code> occurs.
     *
     * @return          <code>true</code> if this listener wants modified
     *                  entries reported.
     */
    boolean wantsModifiedEntries();

    /**
     * Returns <code>true</code> if this listener wants new entries
     * reported when a <code>FileChangeEvent</code> occurs.
     *
     * @return          <code>true</code> if this listener wants new
     *                  entries reported.
     */
    boolean wantsNewEntries();
}

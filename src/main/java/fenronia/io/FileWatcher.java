/*
 * Polls one file or directory on a Timer thread and reports changes to registered listeners. Each
 * poll builds a snapshot of current entries and compares it with the previous set in list: new and
 * deleted entries by membership, modified ones by stored modification times. One FileChangeEvent
 * is fired, then the snapshot becomes list. Listeners should be added before start() so the
 * watcher knows which kinds to compute; setFile or stop() halts polling until start() is called
 * again.
 */
package fenronia.io;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.Vector;

public class FileWatcher {
	public static final String classVersion = "7.0";

	/**
	 * Ten minutes in milliseconds (10 * 60 * 1000 = 600000), used as both first delay and period.
	 */
	public static final long DEFAULT_RETRY_INTERVAL = 10 * 60 * 1000;
	/**
	 * Startup behaviors read by start(): IGNORE treats entries present at start as known,
	 * TREAT_AS_NEW reports a directory's existing children as new, TREAT_AS_MODIFIED reports them
	 * as modified on the first poll.
	 */
	public static final int IGNORE = 1;
	public static final int TREAT_AS_NEW = 2;
	public static final int TREAT_AS_MODIFIED = 3;

	protected Vector changeListeners;
	protected int existingEntries;
	protected File file;
	protected Set list;
	protected long retryInterval;
	/**
	 * Last-modified time per entry; kept only while some listener wants modifications, null
	 * otherwise.
	 */
	protected HashMap timeList;
	protected Timer timer = null;
	/**
	 * Union of what the listeners want, recomputed on each add or remove; a kind nobody wants is
	 * never computed.
	 */
	protected boolean wantsDeletedEntries;
	protected boolean wantsModifiedEntries;
	protected boolean wantsNewEntries;

	public FileWatcher(String file) throws IOException {
		this(new File(file), FileWatcher.DEFAULT_RETRY_INTERVAL);
	}

	public FileWatcher(File file) throws IOException {
		this(file, FileWatcher.DEFAULT_RETRY_INTERVAL);
	}

	public FileWatcher(String file, long retryInterval) throws IOException {
		this(new File(file), retryInterval);
	}

	public FileWatcher(File file, long retryInterval) throws IOException {
		existingEntries = IGNORE;
		this.retryInterval = retryInterval;

		changeListeners = new Vector();
		list = new HashSet();
		timeList = new HashMap();

		setFile(file);
	}

	public final void addFileChangeListener(FileChangeListener listener) {
		changeListeners.addElement(listener);
		setListenerFlags();
	}

	/**
	 * Entries of the previous list missing from the snapshot, sorted by path; their stored times
	 * are dropped, so a file that comes back counts as new, not modified.
	 */
	protected synchronized File[] getDeletedEntries(Set currentList) {
		if (wantsDeletedEntries) {
			Set delEntries = new TreeSet();

			for (Iterator files = list.iterator(); files.hasNext();) {
				File file = (File) files.next();

				if (!currentList.contains(file)) {
					delEntries.add(file);

					if (timeList != null) {
						timeList.remove(file);
					}
				}
			}

			return (File[]) delEntries.toArray(new File[0]);
		}

		return null;
	}

	public final File getFile() {
		return file;
	}

	protected synchronized File[] getModifiedEntries(Set currentList) {
		if (wantsModifiedEntries) {
			Set modEntries = new TreeSet();

			for (Iterator files = currentList.iterator(); files.hasNext();) {
				File file = (File) files.next();
				// A file with no earlier time, or not in the previous snapshot, is recorded but not
				// reported, so its first sighting is never a modification.
				Long previousTime = (Long) timeList.get(file);

				if ((previousTime != null) && list.contains(file)) {

					// Example: stored 1000, now 2000, so the file is reported and 2000 stored; if
					// unchanged on the next poll it is not reported again.
					if (file.lastModified() > previousTime.longValue()) {
						modEntries.add(file);
					}
				}

				timeList.put(file, new Long(file.lastModified()));
			}

			return (File[]) modEntries.toArray(new File[0]);
		}

		return null;
	}

	protected synchronized File[] getNewEntries(Set currentList) {
		if (wantsNewEntries) {
			Set newEntries = new TreeSet();

			for (Iterator files = currentList.iterator(); files.hasNext();) {
				File file = (File) files.next();

				if (!list.contains(file)) {
					newEntries.add(file);
				}
			}

			return (File[]) newEntries.toArray(new File[0]);
		}

		return null;
	}

	public final long getRetryInterval() {
		return retryInterval;
	}

	/**
	 * Must run before list is replaced, since all three comparisons use the old list; no event is
	 * fired when every computed array is empty.
	 */
	protected synchronized void notifyFileChangeListeners(Set currentList) {
		if (changeListeners.size() > 0) {
			File[] deletedEntries = null;
			File[] modifiedEntries = null;
			File[] newEntries = null;

			newEntries = getNewEntries(currentList);

			if (wantsModifiedEntries) {
				modifiedEntries = getModifiedEntries(currentList);
			}

			deletedEntries = getDeletedEntries(currentList);

			if (((deletedEntries != null) && (deletedEntries.length > 0)) ||
					((modifiedEntries != null) && (modifiedEntries.length > 0)) ||
					((newEntries != null) && (newEntries.length > 0))) {
				FileChangeEvent event = new FileChangeEvent(deletedEntries,
					modifiedEntries, newEntries);

				for (int i = 0; i < changeListeners.size(); i++) {
					FileChangeListener listener = (FileChangeListener) changeListeners.elementAt(i);

					// A listener is called only if the event carries an array for at least one
					// kind it asked for.
					if (((listener.wantsDeletedEntries()) &&
								(event.getDeletedEntries() != null)) ||
							((listener.wantsModifiedEntries()) &&
								(event.getModifiedEntries() != null)) ||
							((listener.wantsNewEntries()) &&
								(event.getNewEntries() != null))) {
						listener.fileChanged(event);
					}
				}
			}
		}
	}

	public final void removeFileChangeListener(FileChangeListener listener) {
		changeListeners.removeElement(listener);
		setListenerFlags();
	}

	/**
	 * Only start() and setTimeList at startup read this, so a change applies from the next
	 * start().
	 */
	public final void setStartupBehavior(int existingEntries) {
		if ((existingEntries != IGNORE) && (existingEntries != TREAT_AS_NEW) &&
				(existingEntries != TREAT_AS_MODIFIED)) {
			throw new IllegalArgumentException("Argument must be either IGNORE, TREAT_AS_NEW, or TREAT_AS_MODIFIED");
		}

		this.existingEntries = existingEntries;
	}

	/**
	 * Stops polling, so start() must be called again; a relative path is resolved canonically,
	 * which can throw IOException.
	 */
	public final void setFile(File file) throws IOException {
		stopTimer();

		if (!file.isAbsolute()) {
			this.file = new File(file.getCanonicalPath());
		}
		else {
			this.file = file;
		}
	}

	protected synchronized void setListenerFlags() {
		wantsDeletedEntries = false;
		wantsModifiedEntries = false;
		wantsNewEntries = false;

		for (int i = 0; (i < changeListeners.size()) &&
				((!wantsDeletedEntries) || (!wantsModifiedEntries) ||
				(!wantsNewEntries)); i++) {
			FileChangeListener listener = (FileChangeListener) changeListeners.elementAt(i);

			if ((!wantsDeletedEntries) && (listener.wantsDeletedEntries())) {
				wantsDeletedEntries = true;
			}

			if ((!wantsModifiedEntries) && (listener.wantsModifiedEntries())) {
				wantsModifiedEntries = true;

				// When tracking was off, the map is rebuilt and seeded from the current list so
				// existing entries aren't reported on the next poll.
				if (timeList == null) {
					timeList = new HashMap();
					setTimeList();
				}
			}

			if ((!wantsNewEntries) && (listener.wantsNewEntries())) {
				wantsNewEntries = true;
			}
		}

		if ((!wantsModifiedEntries) && (timeList != null)) {
			timeList = null;
		}
	}

	public final void setRetryInterval(long retryInterval) {
		this.retryInterval = retryInterval;

		// Restarts only a running watcher, so the new interval applies at once; a stopped one uses
		// it at the next start().
		if (timer != null) {
			stopTimer();
			startTimer();
		}
	}

	protected void setTimeList() {
		timeList.clear();

		for (Iterator files = list.iterator(); files.hasNext();) {
			File file = (File) files.next();

			// timer is null before start() launches polling, so zero stamps are stored only at
			// startup, making every seeded entry look modified on the first poll.
			if ((timer == null) && (existingEntries == TREAT_AS_MODIFIED)) {
				timeList.put(file, new Long(0));
			}
			else {
				timeList.put(file, new Long(file.lastModified()));
			}
		}
	}

	public void start() {
		list.clear();

		// A directory under TREAT_AS_NEW leaves list empty, so each child appears new on the first
		// poll; a single existing file is always seeded.
		if (file.isDirectory() &&
				((existingEntries == IGNORE) ||
				(existingEntries == TREAT_AS_MODIFIED))) {
			File[] files = file.listFiles();

			for (int i = 0; (files != null) && (i < files.length); i++) {
				list.add(files[i]);
			}
		}
		else if (!file.isDirectory() && file.exists()) {
			list.add(file);
		}

		synchronized (this) {

			if (wantsModifiedEntries) {
				setTimeList();
			}
		}

		startTimer();
	}

	public void stop() {
		stopTimer();
	}

	protected void lookForChanges() {
		Set snapShot = new HashSet();
		File[] files = file.listFiles();

		// A single watched file is reported new when it appears and deleted when it vanishes;
		// otherwise the previous list is reused, so only modification is checked.
		if (file.isDirectory()) {

			for (int i = 0; (files != null) && (i < files.length); i++) {
				snapShot.add(files[i]);
			}
		}
		else if ((list.size() == 0) && file.exists()) {
			snapShot.add(file);
		}
		else if ((list.size() == 1) && !file.exists()) {
			snapShot = new HashSet();
		}
		else {
			snapShot = list;
		}

		notifyFileChangeListeners(snapShot);
		list = snapShot;
	}

	/**
	 * Cancelling any previous timer keeps one polling thread; the first poll comes one full
	 * interval later, and the non-daemon timer thread keeps the JVM alive until stop().
	 */
	protected void startTimer() {
		if (timer != null) {
			timer.cancel();
		}

		timer = new Timer();
		timer.schedule(new FileWatcherTimerTask(this), retryInterval,
			retryInterval);
	}

	protected void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private static class FileWatcherTimerTask extends TimerTask {
		private final FileWatcher fileWatcher;

		private FileWatcherTimerTask(FileWatcher fileWatcher) {
			this.fileWatcher = fileWatcher;
		}

		public void run() {
			fileWatcher.lookForChanges();
		}
	}

	public static void main(String args[]) {
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
			System.out.println(fenronia.io.FileWatcher.class.getName() + " version \"" + fenronia.io.FileWatcher.classVersion + "\"");
		}
		else {
			System.out.println("Usage: java " + fenronia.io.FileWatcher.class.getName() +
				" -version");
		}
	}
}

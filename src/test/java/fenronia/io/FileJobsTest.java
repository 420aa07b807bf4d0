/*
 * Exercises the file utilities inside a JUnit temporary folder. A FileWatcher reports changes in a
 * folder to a recording listener, a CopyMover moves a file out of that folder, and FileIterator
 * and FileUtils.recurse read the result back. Other tests check that copyTo leaves an existing
 * file untouched when the copy can't be made, and that a file deleted and recreated between two
 * hand-driven polls is reported only as new. The last test covers remove on a relative path and
 * the recurse walks failing when a handler call fails.
 */
package fenronia.io;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Watch a folder, move/copy files, iterate lines and files. */
public class FileJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A listener that records each event as "new [..] modified [..] deleted [..]" with file names. */
    static class Recorder extends FileChangeAdapter {
        /**
         * A blocking queue lets the test thread wait with poll and a timeout for events the
         * watcher delivers.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
        /**
         * The flag goes to the adapter's first option and the other two are fixed at true; the
         * deletion test runs with it both on and off.
         */
        Recorder(boolean deleted) { super(deleted, true, true); }
        public void fileChanged(FileChangeEvent e) {
            events.add("new " + names(e.getNewEntries()) + " modified " + names(e.getModifiedEntries())
                + " deleted " + names(e.getDeletedEntries()));
        }
        /**
         * A null array yields an empty list, printed as "[]".
         */
        static List<String> names(File[] files) {
            List<String> names = new ArrayList<String>();
            for (int i = 0; files != null && i < files.length; i++) {
                names.add(files[i].getName());
            }
            return names;
        }
    }

    @Test(timeout = 20000)
    public void watchMoveAndIterate() throws Exception {
        File in = tmp.newFolder("in");
        File out = tmp.newFolder("out");
        FileWatcher watcher = new FileWatcher(in, 20);
        Recorder recorder = new Recorder(true);
        watcher.addFileChangeListener(recorder);
        watcher.start();
        try {
            File report = new File(in, "report.txt");
            // The file is written outside the watched folder and renamed in, so a poll sees it
            // appear complete and reports one new entry only.
            File draft = new File(tmp.getRoot(), "report.txt");
            FileUtils.writeToFile(draft, "line 1\nline 2\n");
            assertTrue(draft.renameTo(report));
            assertEquals("new [report.txt] modified [] deleted []", recorder.events.poll(5, TimeUnit.SECONDS));

            final CopyMover mover = new CopyMover("archive");
            mover.setSourcePath(report.getPath());
            mover.setDestinationPath(out.getPath());
            // Copy-and-delete copies the report into out and then removes the source, which the
            // watcher then reports as a deletion.
            mover.setCopyAndDelete(true);
            assertTrue(mover.isAvailable());
            assertTrue(mover.transfer(FileMover.SEND));
            // transfer released the mover, so another thread may take it.
            FutureTask<Boolean> other = new FutureTask<Boolean>(mover::isAvailable);
            new Thread(other).start();
            assertTrue(other.get(5, TimeUnit.SECONDS));
            assertEquals("new [] modified [] deleted [report.txt]", recorder.events.poll(5, TimeUnit.SECONDS));

            List<Object> lines = new ArrayList<Object>();
            // Each next returns one line without its line terminator.
            for (FileIterator it = new FileIterator(new File(out, "report.txt")); it.hasNext();) {
                lines.add(it.next());
            }
            assertEquals(Arrays.asList("line 1", "line 2"), lines);
            final List<String> found = new ArrayList<String>();
            // The handler returns List.add's result, true, so the walk must report success, and
            // the names collected must include both folders and the moved file.
            assertTrue(FileUtils.recurse(tmp.getRoot(), f -> found.add(f.getName())));
            assertTrue(found.toString(), found.containsAll(List.of("in", "out", "report.txt")));
        } finally {
            watcher.stop();
        }
    }

    @Test
    public void copyToRefusesACopyThatWouldDestroyAFile() throws Exception {
        File dir = tmp.newFolder("copy");
        File file = new File(dir, "a.txt");
        FileUtils.writeToFile(file, "keep me\n");
        try {
            // Copying a file into its own folder would target the file itself; an IOException is
            // required, and the 8 bytes of "keep me\n" must remain.
            CopyMover.copyTo(file.getPath(), dir.getPath());
            fail("a file was copied onto itself");
        } catch (java.io.IOException expected) {
        }
        assertEquals(8, file.length());
        try {
            // A missing source copied onto an existing file must also fail without truncating the
            // target.
            CopyMover.copyTo(new File(dir, "missing.txt").getPath(), file.getPath());
            fail("a missing source was copied");
        } catch (java.io.IOException expected) {
        }
        assertEquals(8, file.length());
    }

    @Test
    public void fileDeletedThenCreatedAgainIsOnlyNew() throws Exception {
        for (boolean wantsDeleted : new boolean[] {true, false}) {
            File dir = tmp.newFolder("watched" + wantsDeleted);
            File file = new File(dir, "x.txt");
            FileUtils.touch(file);
            long created = file.lastModified();
            // A long period keeps timed polls out of the test, so the only polls are the two
            // lookForChanges calls below.
            FileWatcher watcher = new FileWatcher(dir, 60000);
            Recorder recorder = new Recorder(wantsDeleted);
            watcher.addFileChangeListener(recorder);
            watcher.start();
            watcher.stop();
            // Polls are driven by hand here instead of by the timer.
            assertTrue(file.delete());
            watcher.lookForChanges();
            FileUtils.touch(file);
            // Pushing the time 10000 ms past the original stops the recreated file from looking
            // unchanged, even where timestamps are coarse.
            file.setLastModified(created + 10000);
            watcher.lookForChanges();
            List<String> events = new ArrayList<String>(recorder.events);
            // Only the last event is checked: with deletion reporting on or off, the file must end
            // up reported as new rather than as modified or deleted.
            assertEquals("new [x.txt] modified [] deleted []", events.get(events.size() - 1));
        }
    }

    /** A relative tree is removed whole, and one failing handler call makes the walk fail. */
    @Test
    public void removeTakesARelativeTreeAndWalksReportEveryFailure() throws Exception {
        File tree = tmp.newFolder("tree");
        new File(tree, "a/b").mkdirs();
        FileUtils.touch(new File(tree, "a/b/c.txt"));
        // Relativizing against the working directory hands remove a relative File for the same
        // folder.
        File relative = new File(new File("").getAbsoluteFile().toPath().relativize(tree.toPath()).toString());
        assertTrue(FileUtils.remove(relative));
        assertFalse(tree.exists());

        File zip = tmp.newFile("two.zip");
        // Two empty entries in order, so the walk reaches "first" before "second".
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("first"));
            out.putNextEntry(new ZipEntry("second"));
        }
        try (ZipFile zipFile = new ZipFile(zip)) {
            // The handler refuses only "first"; that single false must make the whole walk return
            // false even though "second" succeeds.
            assertFalse(FileUtils.recurse(zipFile, e -> true, (z, e) -> !e.getName().equals("first")));
        }

        // Filters accept everything and handlers refuse everything, so the classpath walk must
        // report failure on the first entry it handles.
        class Refusing implements ClasspathFilter, ClasspathHandler {
            public boolean accept(File file) { return true; }
            public boolean accept(ZipEntry entry) { return true; }
            public boolean handleFile(File file) { return false; }
            public boolean handleZipEntry(ZipFile zipFile, ZipEntry entry) { return false; }
        }
        assertFalse(FileUtils.recurseClasspath(new Refusing(), new Refusing()));
    }
}

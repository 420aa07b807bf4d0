/*
 * Exercises Configuration and ConfigValues against files written into a JUnit temporary folder.
 * The first test layers several sources: a file named by an -app.config argument, a file it links
 * by file URL, a file found on a class path that points at the folder, a command-line flag and a
 * Properties object. It then checks ${var} substitution, typed and wildcard look-ups, change
 * events on reload, and saving both to the file and to a full device. The other tests check how
 * variables resolve through the root, including unknown names, unclosed references and cycles, and
 * which wildcard key wins a hierarchical look-up.
 */
package fenronia.config;

import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Configuration sources, ${var} substitution, typed and hierarchical look-ups, events, reload, save. */
public class ConfigurationJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the lines in order to a file in the temporary folder, replacing any earlier content,
     * and returns the file so a test can rewrite it before a reload.
     */
    File write(String name, String... lines) throws IOException {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    @Test
    public void configurationFromFileUrlClasspathCommandLineAndProperties() throws Exception {
        File extra = write("extra.cfg", "retries=3");
        write("res.cfg", "mode=fast");
        File app = write("app.cfg", "host=localhost", "url=http://${host}:${port}/", "pool.*.size=4",
            "extra.config=" + extra.toURI().toURL(), "res.config=res.cfg");
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        // res.config names res.cfg without a path. The context loader set here reads the temporary
        // folder where res.cfg was written, and the earlier loader is restored in finally.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {tmp.getRoot().toURI().toURL()}));
        try {
            Configuration cfg = new Configuration(new String[] {"-app.config=" + app, "-verbose"}, false);
            Properties props = new Properties();
            props.setProperty("port", "8080");
            cfg.add(new PropertiesConfigSource(props));

            assertEquals("http://localhost:8080/", cfg.getValue("url"));
            assertEquals(3, cfg.getIntValue("retries"));
            assertEquals("fast", cfg.getValue("mode"));
            assertTrue(cfg.getFlag("verbose"));
            // pool.web.size has no entry of its own and is answered by the wildcard key
            // pool.*.size=4.
            assertEquals("4", cfg.getHierarchical("pool.web.size"));

            final List<String> events = new ArrayList<String>();
            cfg.addPropertyChangeListener((PropertyChangeEvent e) -> events.add(e.getPropertyName() + "=" + e.getNewValue()));
            // The rewrite changes host and keeps url raw. containsAll is used because dropping the
            // other keys may fire events of its own.
            write("app.cfg", "host=127.0.0.1", "url=http://${host}:${port}/");
            assertTrue(cfg.reload());
            // The events carry the raw url with ${...} still in it, while getValue below returns
            // it resolved.
            assertTrue(events.toString(), events.containsAll(List.of("host=127.0.0.1", "url=http://${host}:${port}/")));
            assertEquals("http://127.0.0.1:8080/", cfg.getValue("url"));

            cfg.updatePair("host", "example.test");
            cfg.save();
            assertEquals("example.test", new FileConfigSource(app).getValue("host"));
            try {
                // Writing to /dev/full fails for lack of space, and save must report that as an
                // IOException.
                cfg.save(new File("/dev/full"));
                fail("a write to a full device was reported as saved");
            } catch (IOException expected) {
            }
            // After both saves the Properties source still holds its own port value.
            assertEquals("8080", props.getProperty("port"));
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
    }

    @Test
    public void variablesResolveThroughTheRootAndDropUnknownNames() throws Exception {
        ConfigValues cfg = new ConfigValues();
        SimpleConfigSource file = new FileConfigSource(write("vars.cfg", "dir=${home}/data", "log=${dir}/log",
            "odd=a${nope}b", "open=x${y"));
        cfg.add(file);
        cfg.add("home", "/srv");
        // The file's own look-up resolves against the root, which holds home.
        assertEquals("/srv/data/log", file.getValue("log"));
        // An unknown name is replaced by nothing, so a${nope}b gives ab, while an unclosed ${
        // stays as plain text.
        assertEquals("ab", cfg.getValue("odd"));
        assertEquals("x${y", cfg.getValue("open"));
        // alias is added before ref exists; the result shows the reference is resolved at read
        // time, so alias still gives /srv.
        cfg.add("alias", "${ref}");
        cfg.add("ref", "${home}");
        assertEquals("/srv", cfg.getValue("alias"));

        // A name met again inside its own replacement is dropped, and each key of a cycle is
        // notified once per change.
        final List<String> events = new ArrayList<String>();
        cfg.addPropertyChangeListener((PropertyChangeEvent e) -> events.add(e.getPropertyName()));
        cfg.add("self", "s${self}");
        cfg.add("ping", "${pong}!");
        cfg.add("pong", "${ping}?");
        // self is "s${self}": the inner ${self} expands once to "s${self}", where self is met
        // again and dropped, giving ss. For ping, ${pong} expands to "${ping}?", ping expands to
        // "${pong}!", and the repeated pong is dropped, so the parts join as "!?" + "!" = "!?!".
        assertEquals("ss", cfg.getValue("self"));
        assertEquals("!?!", cfg.getValue("ping"));
        // Adding pong fires for pong and then for ping, which depends on it, while self fires only
        // once even though it refers to itself.
        assertEquals(List.of("self", "ping", "pong", "ping"), events);
    }

    @Test
    public void hierarchicalLookUpPrefersTheMostSpecificKeyThenTheNewestSource() throws Exception {
        File file = write("h.cfg", "timeout=5", "a.*.c=ac", "*.b.c=bc", "a.b.*=ab", "*=any");
        // The command line's -timeout=9 overrides the file's timeout=5 for both the plain and the
        // hierarchical look-up.
        Configuration cfg = new Configuration(new String[] {"-timeout=9"}, file.getPath(), false);
        assertEquals("9", cfg.getValue("timeout"));
        assertEquals("9", cfg.getHierarchical("timeout"));
        // a.b.c matches a.b.*, a.*.c, *.b.c and *; a.b.* wins as the key whose exact parts come
        // first. a.x.c matches only a.*.c and *, and x.b.c matches only *.b.c and *, so each gets
        // its more specific key. x.y.z falls to *.
        assertEquals("ab", cfg.getHierarchical("a.b.c"));
        assertEquals("ac", cfg.getHierarchical("a.x.c"));
        assertEquals("bc", cfg.getHierarchical("x.b.c"));
        assertEquals("any", cfg.getHierarchical("x.y.z"));
        // An exact key added later to the root outranks every wildcard key.
        cfg.add("a.b.c", "exact");
        assertEquals("exact", cfg.getHierarchical("a.b.c"));
    }
}

/*
 * Finds every top-level class compiled under target/classes, loads each through a class loader
 * built like the run class path, and calls the class's own static main with -version while
 * standard output is captured. ExitTrap is installed for the whole loop, so a main that calls
 * System.exit ends in a SecurityException instead of stopping the JVM. An exit with status 0
 * counts as a clean end, and the text of any other exception is added to the captured output so
 * the failure report shows it. The output must begin with the class's dotted name, then version
 * and a non-empty quoted string. The test also demands more than 100 mains, so an empty or
 * misplaced class directory cannot pass.
 */
package fenronia;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

/** Every class with a main answers -version with its version. */
public class VersionOptionTest {

    /** Turns System.exit into an exception, so a main that exits after printing does not end the test. */
    static class ExitTrap extends SecurityManager {
        /**
         * Every permission check that reaches this method passes, so exits are the only thing this
         * manager refuses.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The status goes into the message; the loop looks for the text exit 0 to tell a clean
            // exit from any other.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void everyMainAnswersVersion() throws Exception {
        Path root = Paths.get("target/classes");
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            // Turns each file path into a class name. Names holding $ (nested and anonymous
            // classes) are dropped, the six characters of .class are cut off and separators become
            // dots, so fenronia/usage/Usage.class becomes fenronia.usage.Usage. Sorting keeps the
            // failure list in a stable order.
            names = files.map(p -> root.relativize(p).toString())
                .filter(n -> n.endsWith(".class") && !n.contains("$"))
                .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.'))
                .sorted().collect(Collectors.toList());
        }
        // The README's class path: target/classes and target/lib/*, without the test scope.
        List<URL> path = new ArrayList<>();
        path.add(root.toUri().toURL());
        for (File jar : new File("target/lib").listFiles()) {
            path.add(jar.toURI().toURL());
        }
        // With the platform loader as parent, the JUnit and test classes on this test's own class
        // path are out of reach, so a main that needs a test-scope library fails here as it would
        // from the command line.
        ClassLoader readme = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        List<String> failed = new ArrayList<>();
        int mains = 0;
        PrintStream out = System.out;
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            for (String name : names) {
                Method main;
                try {
                    // Passing false loads the class without running its static initializers.
                    // getMethod also finds a public main inherited from a superclass, which the
                    // check below sets aside.
                    main = Class.forName(name, false, readme).getMethod("main", String[].class);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                // A main inherited from another class answers with that class's name. App prints
                // its fixed greeting; Usage, Version and the two print demos have no -version option.
                if (!Modifier.isStatic(main.getModifiers()) || !main.getDeclaringClass().getName().equals(name)
                        || name.matches("fenronia\\.(App|usage\\.Usage|usage\\.Version|.*print\\.demo\\..*PrintPreviewDemo|print\\.demo\\.PrintTextDemo)")) {
                    continue;
                }
                main.setAccessible(true);
                mains++;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                System.setOut(new PrintStream(bytes, true));
                try {
                    // The cast to Object passes the array as the one argument instead of spreading
                    // its elements as varargs.
                    main.invoke(null, (Object) new String[] {"-version"});
                } catch (Throwable t) {
                    // invoke wraps whatever main throws, so the trapped exit is the cause.
                    // Anything whose text lacks exit 0 is written into the captured bytes, where
                    // the pattern check then fails and shows it.
                    Throwable cause = t.getCause() == null ? t : t.getCause();
                    if (!String.valueOf(cause).contains("exit 0")) {
                        bytes.write(String.valueOf(cause).getBytes());
                    }
                } finally {
                    // Output is restored in finally, so a failing main cannot leave System.out
                    // captured for the classes after it.
                    System.setOut(out);
                }
                // The (?s) flag lets .* run across the lines after the first. For a class a.B the
                // output must start with a.B version "x" followed by whitespace; the dots in the
                // name are escaped so they match only dots.
                if (!bytes.toString().matches("(?s)" + name.replace(".", "\\.") + " version \"[^\"]+\"\\s.*")) {
                    failed.add(name + ": " + bytes);
                }
            }
        } finally {
            // The earlier security manager is put back even when a main throws past the catch.
            System.setSecurityManager(old);
        }
        assertTrue("mains found: " + mains, mains > 100);
        assertTrue(failed.size() + " failed:\n" + String.join("\n", failed), failed.isEmpty());
    }
}

/*
 * Tests several command-line programs by calling each one's main directly and checking what it
 * printed. The helper out swaps System.out for a UTF-8 buffer around a single call and then puts
 * the old stream back, so each test reads a program's output as a string. Tests that need input
 * write it into a fresh temporary folder through javaFile. The fixed sources SOURCE and INTERFACE
 * have known line and method counts, which the LOC and JavaParser checks rely on.
 */
package fenronia.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenronia.App;
import fenronia.security.EncryptedString;
import fenronia.util.ImageUtils;
import fenronia.util.RMIUtils;

/** The command-line programs, run through their own main. */
public class ToolJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Lets out take a lambda that calls a main declaring checked exceptions, which Runnable would
     * not allow.
     */
    interface Main {
        void run() throws Exception;
    }

    /** Runs a main and returns what it printed. */
    static String out(Main main) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The capture encodes in UTF-8 and the return below decodes in UTF-8, so non-ASCII text
        // such as the é in the encryption test survives the round trip.
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            main.run();
        } finally {
            // Restoring in finally keeps a main that throws from leaving later output going into
            // this buffer.
            System.setOut(old);
        }
        return bytes.toString("UTF-8");
    }

    private File javaFile(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
        return file;
    }

    /**
     * Thirteen newline-ended lines and two methods, matching the expected Methods: 2 and RawLines:
     * 13; the call in two() refers to the fenronia.util package, which the Usage tests report on.
     */
    private static final String SOURCE = "package p;\n\n/** A class. */\npublic class A {\n"
        + "    // a comment\n    public void one() {\n        int x = 1;\n    }\n\n"
        + "    public void two() {\n        fenronia.util.StringUtils.count(\"a\", 'a');\n    }\n}\n";

    /**
     * Five lines and one method in an interface with no public modifier.
     */
    private static final String INTERFACE = "package p;\n\ninterface I {\n    void run();\n}\n";

    @Test
    public void appPrintsGreeting() throws Exception {
        assertEquals("Hello World!", out(() -> App.main(new String[0])).trim());
    }

    @Test
    public void encryptedStringRoundTripsNonAscii() throws Exception {
        String text = out(() -> EncryptedString.main(new String[] {"s\u00e9cret"}));
        assertTrue(text, text.contains("Decrypted: s\u00e9cret"));
        // (?s) lets .* cross line ends; the encrypted value must be exactly 14 lowercase hex
        // digits followed by whitespace.
        assertTrue(text, text.matches("(?s)Encrypted: [0-9a-f]{14}\\s.*"));
    }

    @Test
    public void locCountsMethodsAndLines() throws Exception {
        javaFile("A.java", SOURCE);
        String text = out(() -> LOC.main(new String[] {"-justtotals", tmp.getRoot().getPath()}));
        assertTrue(text, text.contains("Methods: 2"));
        assertTrue(text, text.contains("RawLines: 13"));

        // A package-private interface counts its methods, and rows under a relative directory are
        // named from it.
        javaFile("I.java", INTERFACE);
        // justtotals is static, so the -justtotals run above would otherwise still hold for this
        // call and suppress the per-file rows.
        LOC.justtotals = false;
        // The path from the working directory to the temporary root, so LOC is given a relative
        // directory; the expected row names the file as /I.java.
        String relative = new File("").getAbsoluteFile().toPath().relativize(tmp.getRoot().toPath()).toString();
        text = out(() -> LOC.main(new String[] {"-listfiles", relative}));
        assertTrue(text, text.contains("\n/I.java\t1\t0\t1\t"));
    }

    @Test
    public void javaParserPrintsFileAndDirStatistics() throws Exception {
        javaFile("A.java", SOURCE);
        String text = out(() -> JavaParser.main(new String[] {"-dirstats", "-filestats", tmp.getRoot().getPath()}));
        // The file row for SOURCE must show the columns 0, 1, 2 and 13 before the file name, with
        // 2 methods and 13 lines as counted in SOURCE.
        assertTrue(text, text.matches("(?s).*\\s0\\s+1\\s+2\\s+13\\s.*A\\.java.*"));
        assertTrue(text, text.contains("Num methods: 2"));
        // The subdirectory holds only the interface file, so its row shows 1 method and 5 lines.
        File dir = tmp.newFolder("interface");
        javaFile("interface/I.java", INTERFACE);
        text = out(() -> JavaParser.main(new String[] {"-filestats", dir.getPath()}));
        assertTrue(text, text.matches("(?s).*\\s0\\s+1\\s+1\\s+5\\s.*I\\.java.*"));
    }

    @Test
    public void usageReportsReusedPackages() throws Exception {
        javaFile("A.java", SOURCE);
        // Properties are keyed by package name with -loc and -author suffixes, and Usage reports
        // the package that A.java refers to with the loc given here.
        File loc = javaFile("loc.properties", "fenronia.util-loc=1000\nfenronia.util-author=me\n");
        String text = out(() -> Usage.main(new String[] {"-project", "demo", "-loc", loc.getPath(), tmp.getRoot().getPath()}));
        assertTrue(text, text.contains("fenronia.util (1000)"));
        assertTrue(text, text.contains("LOC Reused:   1000"));
    }

    @Test
    public void usageReportsEachPathOnItsOwnAndWithoutALocFile() throws Exception {
        javaFile("A.java", SOURCE);
        File loc = javaFile("loc.properties", "fenronia.util-loc=1000\nfenronia.util-author=me\n");
        String path = tmp.getRoot().getPath();
        String text = out(() -> Usage.main(new String[] {"-project", "demo", "-loc", loc.getPath(), path, path}));
        // With limit -1, n occurrences split into n+1 pieces, so a result of 2 means each of the
        // two path arguments got its own report.
        assertEquals(text, 2, text.split("LOC Reused:   1000\n", -1).length - 1);
        // A loc file that does not exist still gives a report, with 0 for the package.
        text = out(() -> Usage.main(new String[] {"-project", "demo", "-loc", new File(path, "none").getPath(), path}));
        assertTrue(text, text.contains("fenronia.util (0)"));
    }

    @Test
    public void versionFindsOwnVersionFile() throws Exception {
        assertTrue(out(() -> Version.main(new String[0])).contains("FenroNia 7.0"));
    }

    @Test
    public void imageUtilsWritesSource() throws Exception {
        File png = new File(tmp.getRoot(), "FileOpen16.png");
        // A blank 16x16 PNG; the expected constant FILE_OPEN_16 and the label "File Open" both
        // follow from the file name FileOpen16.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
        String text = out(() -> ImageUtils.main(new String[] {"-fenronia", png.getPath()}));
        assertTrue(text, text.contains("public static final ImageIcon FILE_OPEN_16 ="));
        assertTrue(text, text.contains("\"File Open\" );"));
    }

    @Test
    public void rmiUtilsListsRegistry() throws Exception {
        int port;
        // Port 0 makes the system pick a free port, which is read and then released for the
        // registry to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Registry registry = LocateRegistry.createRegistry(port);
        try {
            // The registry binds itself under "hello", which gives the listing a known name
            // without defining a remote class.
            registry.rebind("hello", registry);
            String text = out(() -> RMIUtils.main(new String[] {String.valueOf(port)}));
            assertTrue(text, text.contains("Registry on port: " + port));
            assertTrue(text, text.contains("hello"));
        } finally {
            // Forced unexport, even with calls in progress, releases the registry's port.
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}

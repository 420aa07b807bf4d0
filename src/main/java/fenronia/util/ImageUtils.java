package fenronia.util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;

/**
 * Utilities for manipulating images.
 * <p>
 * This class contains some methods for generating Java byte array resources from
 * image files.
 * </p><p>
 * There is an app to launch the resources viewer, which may still be useful:
 * <pre>
 *    fenronia.util.ImageUtils -viewicons fenronia.gui.icons.Icon16 fenronia.gui.icons.Icon24 fenronia.gui.icons.Icon32
 * </pre>
 * </p>
 *
 * @version 7.0
 */
public class ImageUtils {

    /** Filter to ensure the app only works with JPG, GIF and PNG images - case insensitive. */
    public static final FilenameFilter IMAGE_FILTER = new FilenameFilter() {
        public boolean accept(File dir, String name) {
            // Matches only the .jpg, .gif and .png suffixes, in any letter case; .jpeg is not
            // accepted.
            return StringUtils.endsWithIgnoreCase(name, ".jpg") ||
                   StringUtils.endsWithIgnoreCase(name, ".gif") ||
                   StringUtils.endsWithIgnoreCase(name, ".png");
        }
    };

    /**
     * Prints icon source code for the given image file, or for each image
     * in the given directory.
     *
     * @param fileOrDir the name of the file or directory to convert.
     * @param fenroniaStyle whether to use FenroNia style, with image links in the doc comments.
     */
    private static void doSource(String fileOrDir, boolean fenroniaStyle) {
        File file = new File(fileOrDir);
        // Errors are printed as source comments on standard output, in line with the generated
        // code.
        if (! file.exists()) {
            System.out.println("    // Error: No such file or directory: " + file);
            System.out.println();
            return;
        }
        if (! file.canRead()) {
            System.out.println("    // Error: Not readable: " + file);
            System.out.println();
            return;
        }
        // A single file is wrapped in an array so that one loop handles both files and
        // directories.
        File[] files = new File[] {file};
        if (file.isDirectory()) {
            files = file.listFiles(ImageUtils.IMAGE_FILTER);
        }
        for (int i = 0; i < files.length; i++) {
            // Subdirectories are skipped even if their names match the filter; there is no
            // recursion.
            if (files[i].isFile()) {
                try {
                    generateSourceCode(files[i], fenroniaStyle);
                } catch (IOException e) {
                    // A failed file is reported and the remaining files are still converted.
                    System.out.println("    // Error: Could not convert " + files[i]);
                }
                System.out.println();
            }
        }
    }

    /**
     * Converts a File to a description String by removing extraneous characters from the name.
     *
     * @param file the file whose description is obtained.
     * @param fenroniaStyle whether to extract out the sizes.
     *
     * @return the description of the resource file.
     */
    private static String fileToDescription(File file, boolean fenroniaStyle) {
        String name = file.getName();
        // Keeps the text before the first dot; for example "folder.open.gif" gives "folder". A
        // name starting with a dot is kept whole.
        int pos = name.indexOf('.');
        if (pos > 0) {
            name = name.substring(0, pos);
        }
        StringBuffer sb = new StringBuffer(name);
        if (fenroniaStyle) {
            // Removes the icon sizes; for example "FileOpen16.gif" gives "FileOpen" and then "File
            // Open".
            StringUtils.replaceAll(sb, "16", "");
            StringUtils.replaceAll(sb, "24", "");
            StringUtils.replaceAll(sb, "32", "");
        }
        char ch;
        // The base name must not be empty here; for example "16.gif" in FenroNia style leaves
        // nothing.
        char prev = ch = sb.charAt(0);
        sb.setCharAt(0, Character.toUpperCase(ch));
        for (int i = 1; i < sb.length(); i++) {
            ch = sb.charAt(i);
            // Inserting at i shifts the current character to i + 1. There it is seen again with
            // prev equal to itself, so only one space is added. For example "openFile2" gives
            // "Open File 2".
            if (ch >= 'A' && ch <= 'Z' && (prev < 'A' || prev > 'Z')) {
                // New word.
                sb.insert(i, ' ');
            } else if (ch >= '0' && ch <= '9' && (prev < '0' || prev > '9')) {
                sb.insert(i, ' ');
            }
            prev = ch;
        }
        return sb.toString();
    }

    /**
     * Converts a File to an icon name by capitalizing all letters and adding underscores between words.
     *
     * @param file the file whose icon name is obtained.
     * @param fenroniaStyle whether to leave out the "_ICON" suffix.
     *
     * @return the icon name of the resource file.
     */
    private static String fileToIconName(File file, boolean fenroniaStyle) {
        String name = file.getName();
        int pos = name.indexOf('.');
        if (pos > 0) {
            name = name.substring(0, pos);
        }
        StringBuffer sb = new StringBuffer(name);
        char ch;
        char prev = ch = sb.charAt(0);
        sb.setCharAt(0, Character.toUpperCase(ch));
        for (int i = 1; i < sb.length(); i++) {
            ch = sb.charAt(i);
            // The word-break tests below use the original character, so breaks follow the original
            // casing. For example "openFile2" gives "OPEN_FILE_2_ICON".
            if (ch >= 'a' && ch <= 'z') {
                sb.setCharAt(i, Character.toUpperCase(ch));
            }
            if (ch >= 'A' && ch <= 'Z' && (prev < 'A' || prev > 'Z')) {
                // New word.
                sb.insert(i, '_');
            } else if (ch >= '0' && ch <= '9' && (prev < '0' || prev > '9')) {
                sb.insert(i, '_');
            }
            prev = ch;
        }
        if (! fenroniaStyle) {
            sb.append("_ICON");
        }
        return sb.toString();
    }

    /**
     * Returns the bytes of an image file.
     *
     * @param imageFile an image file.
     *
     * @return the bytes associated with the image file.
     *
     * @throws IOException if the image file is not found, readable, etc.
     *
     * @see #getBytes(String)
     * @see #generateSourceCode(File)
     */
    public static byte[] getBytes(File imageFile) throws IOException {
        int length = (int) imageFile.length();
        byte[] bytes = new byte[length];
        FileInputStream fis = new FileInputStream(imageFile);
        fis.read(bytes);
        fis.close();
        return bytes;
    }

    /**
     * Generates source code for an icon directly from the given imageFile.
     *
     * @param imageFile an image file
     *
     * @throws IOException if the image file is not found, readable, etc.
     *
     * @see #getBytes
     */
    public static void generateSourceCode(File imageFile) throws IOException {
        generateSourceCode(imageFile, false);
    }

    /**
     * Generates source code for an icon directly from the given imageFile.
     *
     * @param imageFile an image file
     * @param fenroniaStyle whether to use FenroNia style.
     *
     * @throws IOException if the image file is not found, readable, etc.
     *
     * @see #getBytes
     */
    private static void generateSourceCode(File imageFile, boolean fenroniaStyle) throws IOException {
        byte[] b = getBytes(imageFile);

        String description = fileToDescription(imageFile, fenroniaStyle);
        String name = fileToIconName(imageFile, fenroniaStyle);

        if (fenroniaStyle) {
            System.out.print("    /** ");
            System.out.print(description);
            System.out.print(": <img src=\"{@docRoot}/fenronia/gui/icons/doc-files/");
            System.out.print(imageFile.getName());
            System.out.println("\"> */");
        } else {
            System.out.print("    /** ");
            System.out.print(description);
            System.out.println(". */");
        }
        System.out.print("    public static final ImageIcon ");
        System.out.print(name);
        System.out.println(" = ");
        System.out.println("        new ImageIcon( new byte [] {");
        // Twelve bytes per line.
        for (int offset = 0; offset < b.length; ) {
            // Twelve values per line, with a newline before every line except the first.
            if (offset > 0) {
                System.out.println();
            }
            System.out.print("            ");
            // offset also advances past the end inside this loop, which ends the outer loop.
            for (int i = 0; i < 12; i++, offset++) {
                if (offset < b.length) {
                    // Values are printed signed, from -128 to 127, so they are valid byte literals
                    // without casts.
                    int byteValue = b[offset];
                    System.out.print(byteValue);
                    // No comma after the last value.
                    if (offset < b.length - 1) {
                        System.out.print(", ");
                    }
                }
            }
        }
        // Closes the array and passes the description as the ImageIcon's second argument.
        System.out.println(" },");
        System.out.print("            \"");
        System.out.print(description);
        System.out.println("\" );");
    }

    /**
     * Returns the bytes of an image file.
     *
     * @param imageFileName an image file name.
     *
     * @return the bytes associated with the image file.
     *
     * @throws IOException if the image file is not found, readable, etc.
     *
     * @see #getBytes(File)
     * @see #generateSourceCode(File)
     */
    public static byte[] getBytes(String imageFileName) throws IOException {
        return getBytes(new File(imageFileName));
    }

    /**
     * Prints the usage statement to standard error.
     */
    public static void printUsage() {
        // The command line shows the class's runtime name.
        String command = "    java " + (ImageUtils.imageUtilsClass == null ? ImageUtils.imageUtilsClass = ImageUtils.classForName("fenronia.util.ImageUtils") : ImageUtils.imageUtilsClass).getName() + " ";
        System.err.println();
        System.err.println("Usage:");
        System.err.println(command + "-source {< file> | <directory>} ...");
        System.err.println(command + "-viewicons <class-name> ...");
        System.err.println(command + "-version");
        System.err.println();
    }

    /**
     * Shows a simple populated JToolBar for each specified static class.
     * The tooltip will show the class name and field of the icon.
     *
     * @param classes a String array with the first element to be ignored.
     */
    public static void viewIcons(String[] classes) {
        // Setup...
        JFrame frame = new JFrame("FenroNia ImageUtils Icon Viewer");
        Container pane = frame.getContentPane();
        pane.setLayout(new BorderLayout());

        Box box = Box.createVerticalBox();
        pane.add(box, BorderLayout.CENTER);
        // Add tool bars
        try {
            // Starts at 1 because classes[0] is the "-viewicons" option passed through from main.
            for (int i = 1; i < classes.length; i++) {
                Class type = Class.forName(classes[i]);
                JToolBar toolBar = null;
                Object instance = null;
                try {
                    // A public no-argument constructor is used if there is one. Otherwise instance
                    // stays null, which works only for static fields.
                    Constructor constructor = type.getConstructor();
                    instance = constructor.newInstance();
                } catch (NoSuchMethodException ignored) {}
                // Only public fields are found, including inherited ones.
                Field[] fields = type.getFields();
                for (int j = 0; j < fields.length; j++) {
                    if (Icon.class.isAssignableFrom(fields[j].getType())) {
                        // j counts all fields, not just icons, so a new row starts at field index
                        // 0, 20, 40 and so on.
                        if (toolBar == null || j % 20 == 0) {
                            toolBar = new JToolBar(classes[i]);
                            toolBar.setFloatable(false);
                            box.add(toolBar);
                        }
                        Icon icon = (Icon) fields[j].get(instance);
                        JButton button = new JButton(icon);
                        button.setToolTipText(classes[i] + "." + fields[j].getName());
                        toolBar.add(button);
                    }
                }
            }

            // Any exception above skips the remaining classes and these calls, so the window is
            // never shown.
            frame.pack();
            frame.show();
            frame.addWindowListener(new WindowAdapter() {
                // Exit when the viewer is closed.
                public void windowClosing(WindowEvent event) {
                    // Closing the viewer exits the JVM.
                    System.exit(0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace(System.err);

        }
    }

    /**
     * Main method.
     */
    public static void main(String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
            System.out.println( (ImageUtils.imageUtilsClass == null ? ImageUtils.imageUtilsClass = ImageUtils.classForName("fenronia.util.ImageUtils") : ImageUtils.imageUtilsClass).getName() + " version \"" + ImageUtils.classVersion + "\"" );

        } else if (args.length > 1 && args[0].equalsIgnoreCase("-fenronia")) {
            // -fenronia works like -source but uses FenroNia style: size digits are dropped and
            // there is no "_ICON" suffix.
            for (int i = 1; i < args.length; i++) {
                doSource(args[i], true);
            }

        } else if (args.length > 1 && args[0].equalsIgnoreCase("-source")) {
            for (int i = 1; i < args.length; i++) {
                doSource(args[i], false);
            }

        } else if (args.length > 1 && args[0].equalsIgnoreCase("-viewicons")) {
            // The whole args array is passed on; viewIcons skips args[0].
            viewIcons(args);

        } else {
            printUsage();
        }
    }

/**
 * The version of this class.
 */
public static final String classVersion = "7.0";

static Class imageUtilsClass;
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}

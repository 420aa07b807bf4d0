package fenronia.security.classification;

import java.io.Serializable;

/**
 *  An implementation of negated Markings.  A negated marking is used in situations
 *  where it is easier to express an allowed classification as the negation of 
 *  the disallowed classifications.
 */
public class NotMarkings implements Markings, Serializable {
    public final static String classVersion = "7.0";

    private Markings markings = null;


    /**
     *  Constructor
     *
     *@param  markings  The markings to negate.
     */
    public NotMarkings(Markings markings) {
        this.markings = markings;
    }


    /**
     * The answer is the inverse of the wrapped markings' answer, so anything the wrapped markings
     * contain is rejected. A null wrapped value throws NullPointerException here.
     */
    public boolean contains(Markings obj) {
        return !markings.contains(obj);
    }


    /**
     *  Gets the markings attribute of the NotMarkings object
     *
     *@return    The markings value
     */
    public Markings getMarkings() {
        return markings;
    }


    public boolean describes(Markings obj) {
        // Negated in the same way as contains.
        return !markings.describes(obj);
    }


    public String toString() {
        // Example: wrapped markings that print as X give "[no X]".
        return "[no " + markings + "]";
    }

    /**
     *  Prints the class version when called with <code>-version</code>.
     *
     *@param  args              command line arguments
     */
    public static void main(final String[] args) {
            if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
                System.out.println(NotMarkings.class.getName() + " version \"" + classVersion + "\"");
                System.exit(0);
            } else {
                System.out.println("Usage: java " + NotMarkings.class.getName() + " -version");
                System.exit(-1);
            }

    }
}

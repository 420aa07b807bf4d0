/*
 * A minimal Extension identified by a name string, with three shared instances that the chooser
 * demo adds to its custom model. Equality and hash code both use the raw name, while getName and
 * toString add the "EXT-" prefix. For example, new DemoExtension("A") equals A_EXT, has the same
 * hash code and prints as EXT-A.
 */
package fenronia.gui.classification.demo;

import fenronia.security.classification.Extension;

public class DemoExtension implements Cloneable, Extension {

    public static final String classVersion = "7.0";

	public static final DemoExtension A_EXT = new DemoExtension("A");
    public static final DemoExtension B_EXT = new DemoExtension("B");
    public static final DemoExtension C_EXT = new DemoExtension("C");

    /**
     * Must not be null: equals and hashCode call methods on it, so a null name throws
     * NullPointerException there.
     */
    protected String name;

    public DemoExtension(String name) {
        this.name = name;
    }

    /**
     * The field-by-field copy shares the same name string, so the copy equals the original.
     */
    public Object clone() {
        try {
            DemoExtension copy = (DemoExtension) super.clone();
            return copy;
        } catch (CloneNotSupportedException cnse) {
            // The class implements Cloneable, so super.clone does not throw here and this branch
            // does not run.
            throw new InternalError("Cloneable DemoExtension caught a CloneNotSupportedException: " + cnse);
        }
	}

    public boolean equals(Object obj) {
        if ( (obj == null) || (!(obj instanceof DemoExtension))) {
            return false;
        }
        DemoExtension other = (DemoExtension) obj;
        return name.equals(other.name);
    }

    public String getName() {
        return "EXT-" + name;
    }

    public int hashCode() {
        return name.hashCode();
    }

	public String toString() {
		return getName();
	}

    /**
     * Has no demo mode: a lone -version in any case prints the version, and any other arguments
     * print usage. Both paths return without calling System.exit.
     */
    public static void main(String[] args) {
        if ( (args.length == 1) && args[0].equalsIgnoreCase("-version")) {
            System.out.println(getOwnClass().getName() + " version \"" +
				classVersion + "\"");
        } else {
            System.out.println("Usage: java " + getOwnClass().getName()
					+" -version");
        }
    }

	static Class ownClass;
    
    private static Class getOwnClass() {
        if (ownClass == null) {
            ownClass = loadClass("fenronia.gui.classification.demo.DemoExtension");
        }
        return ownClass;
    }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }   
    }
    
}

package fenronia.gui.classification.event;

import java.util.EventObject;

import fenronia.gui.classification.ClassificationChooserComponent;

/**
 *  Immutable data structure indicating components and sizes have
 *  changed in a <code>ClassificationChooserComponent</code>.
 *
 *  @see  ChooserComponentsChangedListener
 */
public class ChooserComponentsChangedEvent
    extends EventObject
{
    static public  final String  classVersion = "6.1";

    /**  The chooser whose size changed.  */
    private ClassificationChooserComponent  chooser;


    /**
     *  Create a chooser size changed event with the given chooser.
     *
     *  @param chooser  The <code>ClassificationChooserComponent</code>
     * 		whose size changed.
     */
    public ChooserComponentsChangedEvent(ClassificationChooserComponent chooser)
    {
        // EventObject keeps the chooser as the event source and rejects null with an
        // IllegalArgumentException. The typed copy lets getChooser return it without a cast.
        super(chooser);
        this.chooser = chooser;
    }


    /**
     *  Return the <code>ClassificationChooserComponent</code> whose size changed.
     *
     *  @return  The component that generate the event.
     */
    public ClassificationChooserComponent  getChooser()
        { return chooser; }


    /**
     *  Return a <code>String</code> description of this <code>ChooserComponentsChangedEvent</code>.
     *
     *  @return  A descriptive string.
     */
    public String  toString()
        { return new StringBuffer().append("ChooserComponentsChangedEvent[").append(chooser).append("]").toString(); }


    /**
     *  Unit test for <code>ChooserComponentsChangedEvent</code>.  Print class
     *  version info if the command line option is specified on
     *  the command line.
     *
     *  @param args  The class version output option of this program.
     */
    public static void main(String[] args)
    {
        // Only one argument equal to "-version", in any letter case, prints the version. Any other
        // argument list, including none, prints usage. Both paths return normally.
        if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
            System.out.println(new StringBuffer().append(((chooserComponentsChangedEventClass == null) ? (chooserComponentsChangedEventClass = classForName("fenronia.gui.classification.event.ChooserComponentsChangedEvent")) : chooserComponentsChangedEventClass).getName()).append(" version \"").append(classVersion).append('\"').toString());
        else
            System.out.println(new StringBuffer().append((("Usage: java ") + ((chooserComponentsChangedEventClass == null) ? (chooserComponentsChangedEventClass = classForName("fenronia.gui.classification.event.ChooserComponentsChangedEvent")) : chooserComponentsChangedEventClass).getName()) + " { -version | -test }").toString());
    }


        /**
         * Filled on first use through classForName and reused after that.
         */
        static Class chooserComponentsChangedEventClass;

        /**
         * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so it
         * can be called inside an expression without a try block.
         */
        static Class classForName(String className)
        {
                try
                        { return Class.forName(className); }
                catch (ClassNotFoundException e)
                        { throw new NoClassDefFoundError(e.getMessage()); }
        }

}

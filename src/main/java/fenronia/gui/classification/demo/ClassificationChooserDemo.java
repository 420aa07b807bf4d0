/*
 * Registers a custom SCI marking and its rules with the shared MarkingLoader, adds it as a choice
 * to a ClassificationChooser and shows the chooser in a modal dialog that ends the process when
 * closed. Each change made in the chooser is printed, then its string form is parsed again and any
 * parse error message is printed, so the console shows whether each chosen classification reads
 * back.
 */
package fenronia.gui.classification.demo;

import javax.swing.JOptionPane;

import fenronia.gui.classification.ClassificationChooser;
import fenronia.gui.classification.models.AbstractMarkingsModel;
import fenronia.gui.classification.models.DefaultMarkingsModel;
import fenronia.gui.classification.models.EmptyMarkingsModel;
import fenronia.security.classification.Classification;
import fenronia.security.classification.ClassificationEvent;
import fenronia.security.classification.ClassificationListener;
import fenronia.security.classification.InvalidClassificationException;
import fenronia.security.classification.MarkingLoader;
import fenronia.security.classification.RuleScope;
import fenronia.security.classification.SCIMarking;
import fenronia.security.classification.USClassificationMarking;

/**
 * This demo creates a ClassificationChooser and adds some listeners.  There is an
 * optional command line arg "-version".  Depending on the display of the system,
 * the command below runs the demo.
 * <PRE>
 * java fenronia.gui.classification.demo.ClassificationChooserDemo [-version]
 * </PRE>
 */
public class ClassificationChooserDemo {

   public static final String classVersion = "7.0.4";           

   private static AbstractMarkingsModel customModel = new EmptyMarkingsModel();
   /**
    * Static initializers run in textual order, so this marking exists before the static block
    * below adds rules for it.
    */
   protected static final SCIMarking COM_SUB = SCIMarking.defineMarking("COMSUB", null, null, "comsub");
   
   static{
	// Runs once when the class loads, before show; it makes COMSUB require both TOP_SECRET and the
	// loader's "comint" marking and be disallowed by the three lower levels, all with
	// RuleScope.ALL.
	MarkingLoader mloader = MarkingLoader.getInstance();
	mloader.addRequiresRule(COM_SUB, USClassificationMarking.TOP_SECRET, RuleScope.ALL);
	mloader.addRequiresRule(COM_SUB, MarkingLoader.getInstance().getMarking("comint"), RuleScope.ALL);
	mloader.addDisallowsRule(USClassificationMarking.UNCLASSIFIED, COM_SUB, RuleScope.ALL);
	mloader.addDisallowsRule(USClassificationMarking.CONFIDENTIAL, COM_SUB, RuleScope.ALL);
	mloader.addDisallowsRule(USClassificationMarking.SECRET, COM_SUB, RuleScope.ALL);
   }

   public static void show() {
   
      ClassificationChooser chooser = new ClassificationChooser();
      
      ClassificationListener listener = new ClassificationListener() {
         public void classificationChanged(ClassificationEvent e) {
            System.out.println(e);
		    Classification c = e.getClassification();
			try {
				// The parsed result is dropped; the call is made only to see whether it throws.
				Classification.parse(c.toString());
			} catch(InvalidClassificationException ice) {
				System.out.println(ice.getMessage());
			}
		    System.out.println();
         }
      };
      chooser.addClassificationListener(listener);

	  // The cast needs the chooser's default model to be a DefaultMarkingsModel, otherwise a
	  // ClassCastException is thrown here.
	  DefaultMarkingsModel model = (DefaultMarkingsModel)chooser.getModel();
	  // Added before the dialog opens so COMSUB is offered from the start.
	  model.addChoice(COM_SUB);
    
      JOptionPane.showOptionDialog(null, chooser, "FenroNia ClassificationChooser Demo", JOptionPane.DEFAULT_OPTION, 
                            JOptionPane.PLAIN_MESSAGE, null, null, null);

      System.exit(0);

   }

   public static void main(String [] args) {
   
      if(args.length == 0) {
         
         show();
         
      } else if(args.length == 1 && args[0].equalsIgnoreCase("-version")) {
         
         System.out.println( ClassificationChooserDemo.class.getName() + " version \"" + classVersion + '"' );
         System.exit(0);
      
      } else {
         
         System.out.println( "Usage: java " + ClassificationChooserDemo.class.getName() + " [-version]" );
         System.exit(0);
      
      }

   }

}

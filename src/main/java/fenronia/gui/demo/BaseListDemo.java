/*
 * Fills a BaseListModel with 26 words, disables seven of them by value, and shows the list in a
 * scroll pane inside a BaseDialog. A selection listener prints the chosen values to standard
 * output once each selection change has settled.
 */
package fenronia.gui.demo;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import fenronia.gui.BaseDialog;
import fenronia.gui.BaseList;
import fenronia.gui.BaseListModel;

/**
  <PRE>

  Shows basic BaseList features: creation with a BaseListModel,
  disabled items and selection reporting.
  
  </PRE>
**/
public class BaseListDemo
{
  /*
    Class Constants
  */
  public static final String classVersion = "4.0";

  public static void show()
  {
    BaseListModel model = new BaseListModel();
    String items[] = {"alpha", "bravo", "charlie", "delta", "echo", "foxtrot",
		      "golf", "hotel", "india", "juliet", "kilo", "lima",
		      "mike", "november", "oscar", "papa", "quebec", "romeo", 
		      "sierra", "tango", "uniform", "victor", "whiskey",
		      "xray", "yankee", "zulu"};

    for (int i = 0; i < items.length; i++)
    {
      model.addElement(items[i]);
    }

    // Items are disabled by their value, not their index, so each string must match an element
    // added above exactly.
    model.setEnabledItem("juliet", false);
    model.setEnabledItem("bravo", false);
    model.setEnabledItem("lima", false);
    model.setEnabledItem("oscar", false);
    model.setEnabledItem("charlie", false);
    model.setEnabledItem("kilo", false);
    model.setEnabledItem("sierra", false);

    BaseList baseList = new BaseList(model);
  
    baseList.addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent event)
        {
          // Events that are still adjusting are skipped, so a drag across several rows prints only
          // the final selection.
          if (event.getValueIsAdjusting() == false)
          {
	    // The cast is valid because this listener is only registered on the BaseList built above.
	    Object [] values =
	      ((BaseList) event.getSource()).getSelectedValues();

	    // An empty selection, such as after the user clears it, prints a message instead of an
	    // empty list.
	    if (values.length > 0)
	    {
              System.out.println("Selected values: ");
	      for (int i=0; i<values.length; ++i)
      	      {
	        System.out.println("    " + values[i]);
              }
	    }
	    else
	    {
	      System.out.println("No selected values!");
	    }
          }
        }
      });

    BaseDialog.showDialog(new JScrollPane(baseList), "FenroNia BaseList Demo");
  }

  /**
     This method gets called if this file is called with java
     BaseListDemo. Without arguments it calls show; with -version
     it prints the class version.
       
  **/
  public static void main(String [] args)
  {
    // No arguments shows the dialog. A single -version prints the version and exits 0. Anything
    // else prints usage and exits -1.
    if (args.length == 0)
      show();
    else if (args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(BaseListDemo.class.getName()+ " version \""+
                         BaseListDemo.classVersion+"\"");
      System.exit(0);
    }
    else
    {
      System.out.println("Usage: java " + BaseListDemo.class.getName() + 
			   " [-version]");
      System.exit(-1);
    }
  }
}

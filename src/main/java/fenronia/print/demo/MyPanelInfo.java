/*
 * Supplies three fixed label and value pairs to both the demo screen and printing. The getLabel
 * and getInfo methods return the pairs by name. getPrintableLabelAt and getPrintableValueAt return
 * the same pairs by position 0 to 2, matching the count of 3 from getPrintableColumnCount. print
 * hands the object to a PrintManager as a LabeledFieldPrintable.
 */
package fenronia.print.demo;

import fenronia.print.LabeledFieldPrintable;
import fenronia.print.PrintManager;

public class MyPanelInfo implements LabeledFieldPrintable
{
  public static final String classVersion = "3.0";
  
  private String labelInfoOne = new String( "Info One" );
  private String labelInfoTwo = new String( "Info Two" );
  private String labelInfoThree = new String( "Info Three" );
  
  
  public String getInfoOne()
  {
    return labelInfoOne;
    
  } /* MyPanelInfo.getInfoOne() */
  
  
  public String getInfoTwo()
  {
    return labelInfoTwo;
    
  } /* MyPanelInfo.getInfoTwo() */
  
  
  public String getInfoThree()
  {
    return labelInfoThree;
    
  } /* MyPanelInfo.getInfoThree() */
  
  
  public String getLabelOne()
  {
    // Returns a new String on each call, so compare results with equals, not with ==.
    return new String( "Label One" );
    
  } /* MyPanelInfo.getLabelOne() */
  
  
  public String getLabelTwo()
  {
    return new String( "Label Two" );
    
  } /* MyPanelInfo.getLabelTwo() */
  
  
  public String getLabelThree()
  {
    return new String( "Label Three" );
    
  } /* MyPanelInfo.getLabelThree() */
  
  
  public void print( PrintManager pm )
  {
    pm.print( "Panel Info", this );
    
  } /* MyPanelInfo.print() */
  
  
  public String getPrintableLabelAt( int index )
  {
    // Index 1 maps to getLabelTwo. Any index outside 0 to 2, negatives included, yields an empty
    // string rather than an exception.
    switch( index )
    {
      case 0:
        return getLabelOne();
        
      case 1:
        return getLabelTwo();
        
      case 2:
        return getLabelThree();
        
      default:
        return new String( "" );
        
    } /* switch */
    
  } /* getPrintableLabelAt() */
  
  
  public Object getPrintableValueAt( int index )
  {
    switch( index )
    {
      case 0:
        return getInfoOne();
        
      case 1:
        return getInfoTwo();
        
      case 2:
        return getInfoThree();
        
      default:
        return new String( "" );
        
    } /* switch */
    
  } /* getPrintableValueAt() */
  
  
  /**
   * Must stay equal to the number of cases in the two indexed switches; indexes beyond 2 get empty
   * strings from both getters.
   */
  public int getPrintableColumnCount()
  {
    return 3;
    
  } /* getPrintableColumnCount() */
  
} /* class MyPanelInfo */

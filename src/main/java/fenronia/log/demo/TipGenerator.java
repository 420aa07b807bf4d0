package fenronia.log.demo;

import java.text.DecimalFormat;

import fenronia.log.Log;
import fenronia.log.LogEvent;
import fenronia.log.LogEventSource;
import fenronia.log.Severity;
import fenronia.log.rmi.RMILogDaemonImpl;

/**
 * A log event generator for remote demo.  This class generates log
 * events and logs them to a server on a specified machine.  The
 * server can be remote or local-- it makes no difference to the
 * client.  The log events contain fake two-way radio tips, giving a
 * frequency and radio callsign.
 */

public class TipGenerator
{

  //////////
  // Fields
  //////////

  public static final String classVersion = "2.2";


  /**
   * Indexed modulo 26 in generateTip, so the array must keep at least 26 entries.
   */
  protected static final String[] callsigns =
    {
      "alpha ", "bravo ", "charlie ", "delta ", "echo ", "foxtrot", "golf ", 
      "hotel ", "india ", "juliet ", "kilo ", "lima ", "mike ", "november ", 
      "oscar ", "papa ", "quebec ", "romeo ", "sierra ", "tango ", 
      "uniform ", "victor ", "whiskey ", "xray ", "yankee ", "zulu "
    };

  /**
   * At least two integer digits and exactly three decimals. For example 3.14159 becomes "03.142".
   * DecimalFormat rounds half-even by default.
   */
  protected DecimalFormat formatter = new DecimalFormat("00.000");

  protected static final Severity[] severities =
    {
      Severity.INFO, Severity.IMPORTANT, Severity.CRITICAL
    };


  // The log event source that receives new tips
  protected LogEventSource source;

  // The name of the tipster
  protected String name;
  
  ////////
  // Methods
  ////////


  /**
   * Creates a new TipGenerator with the specified name using the
   * default log service.
   */

  public TipGenerator(String name)
  {
    // With this constructor, tips go to the default log service.
    this(name, Log.getDefaultLogService());
  }



  /**
   * Creates a new TipGenerator with the specified name and
   * log event source.
   */

  public TipGenerator(String name, LogEventSource listener)
  {
    this.name = name;
    this.source = listener;
  }



  /**
   * This creates an RMILogDaemon to accept incoming log events.
   * Local tips are sent through the local Log service.
   */

  public void createDaemon(int port)
  {
    // The daemon is not stored. A failure is only printed, and the caller still goes on to
    // start().
    try
    {
      new RMILogDaemonImpl(port);
    }
    catch (Exception e)
    {
      System.out.println("Tip generator error: " + e);
    }
  }



  /**
   * Generate a tip with a random frequency, call sign and severity.
   */

  public void generateTip()
  {
    StringBuffer tip = new StringBuffer();
    tip.append("Freq: ");
    // The value runs from 0 to just under 10. Values above 9.9995 round to "10.000".
    tip.append(formatter.format(Math.random() * 10));
    tip.append(" MHz");

    tip.append("  Callsign: ");
    // The modulus 26 must match callsigns.length. Since 1000 = 26 * 38 + 12, indices 0..11 each
    // come from 39 values and 12..25 from 38.
    int signIndex = ((int)(Math.random() * 1000) % 26);
    tip.append(callsigns[signIndex]);
    
    // The modulus 3 must equal severities.length. Index 0 comes from 334 of 1000 values and the
    // others from 333.
    int sevIndex = ((int)(Math.random() * 1000) % 3);
    Severity sev = severities[sevIndex];

    LogEvent logEvent = new LogEvent (tip.toString(), sev, name);
    // source must be non-null. The one-argument constructor supplies the default log service.
    source.log(logEvent);

    System.out.println("Generated " + sev.getText() +
                       " tip for callsign " + callsigns[signIndex]);
  }



  /**
   * This generates a logEvent every couple seconds and never returns.
   */

  public void start()
  {
    while (!false)
    {
      generateTip();

      try
      {
	// Waits 5000 ms, or 5 seconds, per tip. An interrupt is ignored and generation continues.
	Thread.currentThread().sleep(5000);
      } catch (InterruptedException ie)
      {
      }

    }

  }




  /**
   * If run from the command line, this either displays version
   * information or generates log events at regular intervals.
   */
  
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(TipGenerator.class.getName() + " version \"" + classVersion + "\"");
    }
    else if (args.length == 1)
    {
      TipGenerator c = new TipGenerator("Local");
      // The daemon has to be created before start(), because start() never returns.
      c.createDaemon( Integer.parseInt(args[0]));
      c.start();
    }
    else
    {
      System.out.println("Usage: java fenronia.demo.TipGenerator <port>");
    }
  }    
    
}

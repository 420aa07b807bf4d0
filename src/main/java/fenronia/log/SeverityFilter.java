package fenronia.log;

/**
 * A filter that screens log events based on a range of
 * Severities.  The range may not have a lowest or highest
 * value, in which case the range is open-ended on that side.
 *
 */

public class SeverityFilter implements LogEventFilter
{
  /**
   * Printed by main for the -version option; it does not take part in filtering.
   */
  public static final String classVersion = "2.2";

  public static final long serialVersionUID = -3190929174906644321L;

  /**
   * The highest (largest) severity level allowed by this filter.
   */

  protected LogEventSeverity highest = null;

  /**
   * The lowest (smallest) severity level allowed by this filter.
   */
  
  protected LogEventSeverity lowest = null;


  //////////
  // Methods
  //////////

  /**
   * Constructs a SeverityFilter with no specific lowest
   * or highest severities (i.e. open-ended).
   */
  
  public SeverityFilter()
  {
    this(null, null);
  }



  /**
   * Constructs a SeverityFilter with only a lowest
   * severity level and no highest severity (i.e. a range
   * with no upper end).
   */
  
  public SeverityFilter(LogEventSeverity lowest)
  {
    this(lowest, null);
  }



  /**
   * Constructs a SeverityFilter with highest and lowest
   * severity levels.
   */
  
  public SeverityFilter(LogEventSeverity lowest, LogEventSeverity highest)
  {
    // There is no check that lowest ranks at or below highest. If lowest ranks above highest, no
    // severity can pass both checks in passes.
    this.lowest = lowest;
    this.highest = highest;
  }



  /**
   * Whether we equal a given object.  Two filters are equal when
   * they hold the same lowest and highest severity instances.
   */

  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;

    if ( !(obj instanceof SeverityFilter))
      return false;

    SeverityFilter theFilter = (SeverityFilter)obj;

    // Bounds are compared by identity, not by compareTo. Two distinct severity objects with the
    // same value make unequal filters, and a null bound equals only a null bound.
    return (lowest == theFilter.lowest) && (highest == theFilter.highest);
  }



  /**
   * A hash code consistent with equals, built from the identities
   * of the lowest and highest severity instances.
   */

  public int hashCode()
  {
    return 31 * System.identityHashCode(lowest) + System.identityHashCode(highest);
  }



  /**
   * The highest severity allowed by this filter.
   */
  
  public final LogEventSeverity getHighest()
  {
    return highest;
  }



  /**
   * The lowest severity allowed by this filter.
   */
  
  public final LogEventSeverity getLowest()
  {
    return lowest;
  }



  /**
   * Whether this filter contains a particular severity level.
   */

  public boolean passes(LogEventSeverity severity)
  {
    // Both bounds are inclusive, so a severity equal to a bound passes. A null bound skips that
    // side. The severity must be non-null whenever a bound is set. With both bounds null, anything
    // passes.
    if ( (lowest != null) && (severity.compareTo(lowest) < 0))
      return false;

    if ((highest != null) && (severity.compareTo(highest) > 0))
      return false;

    return true;
  }



  /**
   * Whether this filter passes the given event, judged by its severity.
   */

  public boolean passes(Loggable event)
  {
    // The event must be non-null.
    return passes(event.getSeverity());
  }



  /**
   * If run as an application from the command line, it display its
   * version information.
   */
    
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(SeverityFilter.class.getName() + " version \"" + classVersion + "\"");
    }
    else
    {
      System.out.println("Usage: java " + SeverityFilter.class.getName() + " -version");
    }
  }
}

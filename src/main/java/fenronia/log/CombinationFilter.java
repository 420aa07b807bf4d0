package fenronia.log;

import java.util.ArrayList;
import java.util.List;

/**
 * A combination filter is used to combine many different filters into one.
 * You can add filters or remove them using the add and remove methods.
 *
 * <p>Combination filters are immutable, so modifying one will result in a
 * new filter being returned to the caller rather than modifying this
 * object.</p>
 */
public class CombinationFilter implements LogEventFilter
{
  /** The version of this class. */
  public static final String classVersion = "2.2";

  /** The serialization version UID. */
  public static final long serialVersionUID = 8560942275727168768L;

  /** The list of filters. */
  protected List filters;

  /** An array of filters. This is derived from the state of filters and is optimized. */
  protected LogEventFilter[] optimizedFilters;

  /**
   * Construct an empty combination filter.
   */
  public CombinationFilter()
  {
    // An empty list optimizes to NONE, so an empty combination passes no event.
    filters = new ArrayList();
    optimizeFilters();
  }

  /**
   * Construct a combination filter from the given array of filters.
   */
  public CombinationFilter(LogEventFilter[] filters)
  {
    // A null array is treated like an empty one.
    this.filters = new ArrayList(filters!=null ? filters.length : 0);
    if (filters!=null)
    {
      for(int i=0;i<filters.length;i++)
      {
        this.filters.add(filters[i]);
      }
    }
    optimizeFilters();
  }

  /**
   * Create a combination filter from the given list.
   */
  public CombinationFilter(List filters)
  {
    // The list is copied, so later changes to the caller's list do not reach this filter. A null
    // list throws NullPointerException from size().
    this.filters = new ArrayList(filters.size());
    this.filters.addAll(filters);
    optimizeFilters();
  }

  /**
   * Return a new combination filter with the given filter added.
   */
  public CombinationFilter add(LogEventFilter filter)
  {
    // The new filter is built on a copy so this object stays unchanged. Duplicate filters are
    // kept.
    List list = new ArrayList();
    list.addAll(filters);
    list.add(filter);

    CombinationFilter result = new CombinationFilter(list);
    return result;
  }

  /**
   * Return true if the two filters are equivalent.
   */
  public boolean equals(Object anObject)
  {
    if (anObject==null)
    {
      return false;
    }
    if (!(anObject instanceof CombinationFilter))
    {
      return false;
    }

    CombinationFilter other = (CombinationFilter)anObject;
    // Equality compares the lists as given, in order, not the optimized arrays. The same filters
    // in a different order are not equal.
    if (filters.size()!=other.filters.size())
    {
      return false;
    }
    for(int i=0;i<filters.size();i++)
    {
      if (!filters.get(i).equals(other.filters.get(i)))
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Return a hash code consistent with equals.
   */
  public int hashCode()
  {
    return filters.hashCode();
  }

  /**
   * Create the optimized array of filters. This method should be called every
   * time the filters list is modified. Optimizing the filters makes evaluation
   * of multiple filters faster.
   */
  protected void optimizeFilters()
  {
    // If there are no filters in the filter collection then the default is to not
    // accept any events.
    if (filters.size()==0)
    {
      optimizedFilters = new LogEventFilter[1];
      optimizedFilters[0] = LogEventFilter.NONE;
      return;
    }

    // Accumulate the filters from the original list that we will actually need in
    // our optimized list of filters. We must be able to accept any filters other
    // than ALL and NONE.
    int skipped = 0;

    // Low and high severity values - we start with null because if none of the
    // filters in the list impose a severity requirement, then we don't want our
    // optimized filter to.
    LogEventSeverity lowest = null;
    LogEventSeverity highest = null;
    boolean severitySeen = false, openLow = false, openHigh = false;
    boolean[] merged = new boolean[filters.size()];

    // Step through the list of filters and remove the filters that are not required.
    for(int i=0;i<filters.size();i++)
    {
      LogEventFilter filter = (LogEventFilter)filters.get(i);

      // If any of the filters accepts all messages, there is no need to keep filtering.
      // Accept everything.
      if (filter==LogEventFilter.ALL)
      {
        optimizedFilters = new LogEventFilter[1];
        optimizedFilters[0] = LogEventFilter.ALL;
        return;
      }

      // This filter is not needed.
      if (filter==LogEventFilter.NONE)
      {
        skipped++;
      }

      // If this is a severity filter, condense the severity filters into one filter. Note that
      // technically, the child classes of severity filter are different. If we encounter a filter
      // of a type that is a subclass of a type we have already seen (but is not EXACTLY equivalent
      // to severity filter) we don't want to condense it. A range that does not overlap the
      // merged range is kept as a filter of its own, so the merged range never covers a gap.
      else if (filter.getClass().equals(SeverityFilter.class)
               && overlaps((SeverityFilter)filter, openLow ? null : lowest, openHigh ? null : highest))
      {
        // This filter is not needed
        skipped++;
        merged[i] = true;

        // Get its highest and lowest filter values.
        SeverityFilter severityFilter = (SeverityFilter)filter;
        // The merged range takes the lowest of the lowest bounds and the highest of the highest
        // bounds. A null bound in one filter leaves that side of the merged range open.
        severitySeen = true;
        openLow |= severityFilter.getLowest() == null;
        openHigh |= severityFilter.getHighest() == null;
        LogEventSeverity severity = severityFilter.getLowest();

        // The next filter has a non-null lowest, so compare it with the current
        // value and fetch the lower value.
        if (severity!=null)
        {
          if (lowest==null)
          {
            lowest = severity;
          }
          else if (severity.compareTo(lowest)<0)
          {
            lowest = severity;
          }
        }

        // The next filter has a non-null highest, so compare it with the current
        // value and fetch the higher value.
        severity = severityFilter.getHighest();
        if (severity!=null)
        {
          if (highest==null)
          {
            highest = severity;
          }
          else if (severity.compareTo(highest)>0)
          {
            highest = severity;
          }
        }
      }
    }

    // Figure out how many optimized filters will be needed.
    int numOptimized = filters.size() - skipped;

    // If we found severity filters, we need an extra one for the combined severity filter.
    if (severitySeen)
    {
      // For example, NONE, two overlapping plain SeverityFilters and one other filter give
      // 4 - 3 + 1 = 2 slots: the other filter, then the merged severity filter. If every filter is
      // NONE the array is empty and nothing passes.
      numOptimized++;
    }

    // Create the optimized array of filters.
    optimizedFilters = new LogEventFilter[numOptimized];

    // Copy the filters other than NONE and the merged SeverityFilters into the optimized filter
    // array and index while we go.
    int index = 0;
    for(int i=0;i<filters.size();i++)
    {
      LogEventFilter filter = (LogEventFilter)filters.get(i);
      // This test must match the skipping rules above, or the array size and the index disagree.
      if (filter!=LogEventFilter.NONE && !merged[i])
      {
        optimizedFilters[index++] = filter;
      }
    }

    // Add the optimized severity filter to the optimized array as the last component
    // of the array.
    if (severitySeen)
    {
      optimizedFilters[index] = new SeverityFilter(openLow ? null : lowest, openHigh ? null : highest);
    }
  }

  /**
   * Return true if the filter's range shares a severity with the range from low to high. A null
   * bound leaves that side open.
   */
  private static boolean overlaps(SeverityFilter filter, LogEventSeverity low, LogEventSeverity high)
  {
    return (filter.getLowest()==null || high==null || filter.getLowest().compareTo(high)<=0)
      && (filter.getHighest()==null || low==null || filter.getHighest().compareTo(low)>=0);
  }

  /**
   * Return true if any of the optimized filters passes and false otherwise.
   */
  public boolean passes(Loggable event)
  {
    // Any one passing filter is enough, and the filters after it are not consulted.
    for(int i=0;i<optimizedFilters.length;i++)
    {
      if (optimizedFilters[i].passes(event))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Return a new combination filter with the given filter removed.
   */
  public CombinationFilter remove(LogEventFilter filter)
  {
    List list = new ArrayList();
    list.addAll(filters);
    // Only the first equal entry is removed. Removing a filter that is absent yields an equal
    // copy.
    list.remove(filter);

    CombinationFilter result = new CombinationFilter(list);
    return result;
  }

  /**
   * Output the version number.
   * @param args String[]
   */
  public static void main(String[] args)
  {
    if(args.length == 1 && args[0].equalsIgnoreCase("-version"))
    {
      System.out.println(CombinationFilter.class.getName() + " version \"" + classVersion + "\"");
      return;
    }

    System.out.println("Usage: java " + CombinationFilter.class.getName() + " -version");
  }
}

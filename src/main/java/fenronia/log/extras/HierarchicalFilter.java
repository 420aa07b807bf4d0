package fenronia.log.extras;

import fenronia.config.AbstractConfigSource;
import fenronia.config.Config;
import fenronia.config.ConfigSource;
import fenronia.config.ConfigValues;
import fenronia.log.LogEventFilter;
import fenronia.log.Loggable;
import fenronia.log.Severity;

/**
 * Filters log events based upon the Log Event Source's
 * string representation.  For example a loggable event
 * with source 'a.b.c' would first be compared to the
 * severity associated with property
 * 'SEVERITY.a.b.c'.  If no severity is associated with
 * that property, it would next compare to property
 * 'SEVERITY.a.b'.  If no severity exists it would move
 * on to property 'SEVERITY.a' and if none exists it
 * would move on to property 'SEVERITY'.  The log event
 * would pass this filter if it's severity is at least
 * as severe as the first property it finds.  If no
 * property is found, it is filtered out since no Severity
 * exists to compare.
 *
 * @version 5.0
 */
public class HierarchicalFilter implements LogEventFilter
{
	public static final String classVersion = "5.0";
	public static final long serialVersionUID = 84543585464035185L;
	public static final String PREFIX = "SEVERITY.";
	
	protected AbstractConfigSource	configSource;
	
	public HierarchicalFilter()
	{
		this(Config.getConfigValues());
	}
	
	public HierarchicalFilter(ConfigSource configSource)
	{
		super();
		// Any other ConfigSource is wrapped in a ConfigValues so that getValue is available
		// for it.
		if (configSource instanceof AbstractConfigSource)
		{
			this.configSource = (AbstractConfigSource)configSource;
		}
		else
		{
			ConfigValues	configValues = new ConfigValues();
			configValues.add(configSource);
			this.configSource = configValues;
		}
	}

	protected Severity getSeverity(String searchName)
	{
		Severity	result = null;
		// A null default means null comes back when no matching property is found.
		String		severityValue = configSource.getValue(searchName,null);
		// Fall back to the parent keys: SEVERITY.a.b, then SEVERITY.a, then SEVERITY.
		for (int dot = searchName.lastIndexOf('.'); severityValue == null && dot > 0; dot = searchName.lastIndexOf('.', dot - 1))
		{
			severityValue = configSource.getValue(searchName.substring(0, dot), null);
		}
		if (severityValue != null)
		{
			// The value is first read as a severity name and only then as an integer. An integer
			// with no known severity is installed as a new "CUSTOM" severity.
			result = Severity.valueOf(severityValue);
			if (result == null)
			{
				try
				{
					int value = Integer.parseInt(severityValue);
					result = Severity.valueOf(value);
					if (result == null)
					{
						result = Severity.install(value,"CUSTOM");
					}
				}
				catch (NumberFormatException ex)
				{
				}
			}
		}
		return result;
	}

	public boolean passes(Loggable event)
	{
		Severity	severity = null;
		// An event with a null source never gets a severity and never passes.
		if (event.getSource() != null)
		{
			severity = getSeverity(PREFIX + event.getSource().toString());
		}
		if (severity == null)
		{
			return false;
		}
		else
		{
			// An event passes when its severity compares equal to or greater than the configured
			// one.
			return event.getSeverity().compareTo(severity) >= 0;
		}
	}
	
	public static void main(String[] args) {
		if ((args.length == 1) && (args[0].equalsIgnoreCase("-version"))) {
			System.out.println(HierarchicalFilter.class.getName()+" version \""+classVersion+"\"");
		}
		else {
			System.out.println("Usage: java "+HierarchicalFilter.class.getName()+" -version");
		}
	}
}

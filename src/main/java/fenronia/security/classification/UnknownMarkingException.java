/*
 * Exception for a marking value the parser does not recognize. Every constructor funnels into the
 * five-argument one, which prefixes the message to the bad marking and hands an error span to the
 * parent exception. A partial-match flag, false unless set through the three- or five-argument
 * constructors, is read back through isPartialMatch.
 */
package fenronia.security.classification;

/**
 * Thrown to indicate that a marking with an unknown or unrecognized value has 
 * been encountered while parsing a classification string.
 *
 * <p>This class is {@link java.lang.Exception Serializable}.</p>
 */
public class UnknownMarkingException extends InvalidClassificationException
{
	public static final String classVersion = "7.0.4";

	public static final String MESSAGE = "Unknown marking: ";
	
	protected boolean partialMatch = false;

	public UnknownMarkingException( String badMarking )
	{
		// With no span given, the error covers the whole marking, from 0 to its length, so a null
		// marking throws NullPointerException here.
		this (badMarking, MESSAGE, false, 0, badMarking.length());
	}
	
	public UnknownMarkingException( String badMarking, 
									int errorIndex, 
									int errorEndIndex)
	{
		this(badMarking, MESSAGE, false, errorIndex, errorEndIndex);
	}
	
	public UnknownMarkingException( String badMarking, 
									String message, 
									boolean partialMatch )
	{
		this(badMarking, message, partialMatch, 0, badMarking.length());
	}
	
	public UnknownMarkingException( String badMarking, 
									String message, 
									boolean partialMatch,
									int errorIndex, 
									int errorEndIndex)
	{
		// The message comes first, so the default text reads "Unknown marking: " followed by the
		// marking.
		super(message + badMarking, errorIndex, errorEndIndex);
		this.partialMatch = partialMatch;
	}
	
	public boolean isPartialMatch()
	{
	    return this.partialMatch;
	}
	
	public static void main(String argv[])
	{
		if ((argv.length == 1) && argv[0].equalsIgnoreCase("-version"))
		{
			System.out.println(UnknownMarkingException.class.getName()
								+ " version \"" + classVersion + "\"");
		}
		else
		{
			System.out.println("Usage: java " 
								+ UnknownMarkingException.class.getName()
								+ " -version");
		}
	}
}

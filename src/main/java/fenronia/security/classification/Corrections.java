package fenronia.security.classification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tells the corrections made during the marking of a document, and the reasons for the corrections.
 */
public class Corrections implements Serializable
{
/**
 * Version of this class.
 */
	public static final String classVersion = "7.0";
    
    /**
     * Class version unique ID for serialization.
     */
    public static final long serialVersionUID = 1L;
    
    /**
     * The classification changes made, or null if there are none.
     */
    protected List changes;
    
	/**
     * The rules that caused the changes, or null if there are none.
     */
    protected List rules;
    
    /**
     * Copy of the classification before the corrections were made.
     */
    protected Classification originalClassification;
    
    /**
     * Instantiates this, keeping a copy of the original classification.
     */
    public Corrections(Classification iOriginalClassification)
    {
        changes = null;
        // The clone is stored rather than the caller's object, so later edits to that
        // classification do not show up here.
        originalClassification = (Classification) iOriginalClassification.clone();
        rules = null;
    }
    /**
     * Adds a new change to this list.
     *
     * @param change The new change to add to this list.
     */
    public void addChange(ClassificationChange change)
    {
    	// The list is created on the first change; until then changes stays null, which isEmpty()
    	// relies on.
    	if (changes == null) {
    		changes = new ArrayList();
    	}
    	changes.add(change);
    }
    
    /**
     * Records that the given markings were added.
     */
    public void addMarkingsAdded(Markings mToAdd) {
    	// change type 1: markings added
    	ClassificationChange clChange =
    		new ClassificationChange(1,
    		                         mToAdd);
    	addChange(clChange);
    }
    
    /**
     * Records that the given markings were removed.
     */
    public void addMarkingsRemoved(Markings mToRemove) {
    	// change type 0: markings removed
    	ClassificationChange clChange =
    		new ClassificationChange(0,
    		                         mToRemove);
    	addChange(clChange);
    }
    
    /**
     * Adds a new rule.  For use by classification engines.
     */
    public void addRule(Markings subject, String action, Markings object)
    {
    	// Rules added without a scope apply to ALL.
    	addRule(subject, action, object, RuleScope.ALL);
    }
    
    /**
     * Adds a new rule.  For use by classification engines.
     */
    public void addRule(Markings subject, String action, Markings object,
        RuleScope scope)
    {
        addRule(new Rule(subject, action, object, scope));
    }
    
    /** Adds a <code>Rule</code> object to the list of rule changes of this corrections. */
    public void addRule(Rule rule)
    {
        if (rules == null) {
            rules = new ArrayList();
        }
        rules.add(rule);
    }
    
    /**
     * Appends the event text of each change to the given message, separated by ", "
     * and with " and " before the last one.
     *
     * If there are no changes, nothing is appended.
     *
     * @returns The input string with the changes messages appended.
     */
    public StringBuffer appendChangesMessageText(StringBuffer message) {
    	if (changes != null) {
    		int numChanges = changes.size();
    		// A list that exists but is empty appends nothing.
    		if (numChanges == 0) {
    			return message;
    		}
    		for (int i = 0; i < numChanges; i++) {
    			ClassificationChange change =
    				(ClassificationChange) changes.get(i);
    			change.appendEventText(message);
    			// Separators make a readable list: three changes give "a, b and c", two give "a
    			// and b", and one gives just "a".
    			if (i < (numChanges - 2)) {
    				message.append(", ");
    			} else if (i == (numChanges - 2)) {
    				message.append(" and ");
    			}
    		}
    	}
    	return message;
    }
    
    /**
     * Appends each rule to the given message, separated by ", "
     * and with " and " before the last one.
     *
     * @returns The input string with the rules messages appended.
     */
    public StringBuffer appendRulesMessageText(StringBuffer message)
    {
    	if (rules != null) {
    		int numRules = rules.size();
    		for (int i = 0; i < numRules; i++) {
    			message.append(rules.get(i));
    			// Same joining as for changes; each rule is appended through its string form.
    			if (i < (numRules - 2)) {
    				message.append(", ");
    			} else if (i == (numRules - 2)) {
    				message.append(" and ");
    			}
    		}
    	}
    	return message;
    }
    
    /**
     * Tells whether this list contains the given marking(s) as added.
     *
     * @returns True iff markings put into the corrections include the given markings.
     */
    public boolean containsMarkingAdded(Markings mToLookFor) {
    	if (changes == null) {
    		return false;
    	}
    	Iterator it = changes.iterator();
    	while (it.hasNext()) {
    		ClassificationChange change = (ClassificationChange) it.next();
    		// Type 1 is the code used by addMarkingsAdded.
    		if (change.getType() == 1) {
    			if (change.getMarkings().describes(mToLookFor)) {
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * Tells whether this list contains the given marking(s) as removed.
     *
     * @returns True iff markings removed by the corrections include the given markings.
     */
    public boolean containsMarkingRemoved(Markings mToLookFor) {
    	if (changes == null) {
    		return false;
    	}
    	Iterator it = changes.iterator();
    	while (it.hasNext()) {
    		ClassificationChange change = (ClassificationChange) it.next();
    		// Type 0 is the code used by addMarkingsRemoved.
    		if (change.getType() == 0) {
    			if (change.getMarkings().describes(mToLookFor)) {
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * Gets the classification change for the given index.
     */
    public ClassificationChange getChange(int index) {
    	return (ClassificationChange) changes.get(index);
    }
    /**
     * Gets the number of classification changes made by these corrections.
     */
    public int getNumChanges()
    {
    	// No list yet counts as zero changes.
    	return (changes == null) ? 0 : changes.size();
    }
    
    /**
     * Gets the number of rules involved in these corrections.
     */
    public int getNumRules()
    {
    	return (rules == null) ? 0 : rules.size();
    }
    
    /**
     * Gets the original classification, before changes were made.
     */
    public Classification getOriginalClassification()
    {
        return originalClassification;
    }
    
    /**
     * Gets the rule at the given index.
     */
    public Rule getRule(int index)
    {
        return (Rule) rules.get(index);
    }
    /**
     * Gets the description of the changes applied to a document.
     *
     * If nothing has been changed, no text is returned.
     *
     * @returns The changes.
     */
    public String getChangesMessageText() {
    	StringBuffer message = new StringBuffer();
    	appendChangesMessageText(message);
    	return message.toString();
    }
    
    /**
     * Gets the description of the rules applied to a document.
     *
     * If there are no rules, no text is returned.
     *
     * @returns The rules.
     */
    public String getRulesMessageText()
    {
    	StringBuffer message = new StringBuffer();
    	appendRulesMessageText(message);
    	return message.toString();
    }
    
 /**
  * Tells whether this <code>Corrections</code> instance has no changes.
  */
    public boolean isEmpty()
    {
    	// Only changes count; rules recorded without any change still leave this empty.
    	return (changes == null);
    }
    
    /**
     * Gets the entire message describing the changes and rules applied
     * to the document, in the form:
     * <br />&lt;list_of_changes&gt; because &lt;list-of-rules&gt;.
     */
    public String toString()
    {
        // An empty instance yields "" rather than a bare " because .".
        if (isEmpty())
            return "";
        
        // Output has the form "x and y because r1 and r2."; the buffer grows past 255 characters
        // if needed.
        StringBuffer sb = new StringBuffer(255);
        appendChangesMessageText(sb);
        sb.append(" because ");
        appendRulesMessageText(sb);
        sb.append(".");
        return sb.toString();
    }
    
    /**
     * Outputs the version of this Corrections class, and exits with status 0.
     * Exits with status -1 if an invalid option is asked for (not -version to print the
     * version of this class).
     * 
     * @param args Required: -version.  Gets the version of this class in string format.
     */
    public static void main(String[] args)
    {
        if ((args.length == 1) && (args[0].equalsIgnoreCase("-version")))
        {
            System.out.println(Corrections.class.getName() + " version \""
                               + classVersion  + "\"");
            // Status 0 only for -version; any other arguments exit with -1.
            System.exit(0);
        }
        
        System.out.println("Usage: java " + Corrections.class.getName()
            + " -version");
        System.exit(-1);
    }
}

package fenronia.security.classification;

import java.io.Serializable;

// Classfile Version 7.0

/**
* Represents a rule such "ECI-BRAVO disallows NOFORN".
*
* @version 7.0
*/
public class Rule implements Serializable, Comparable {

	public static final String classVersion = "7.0";
	public static final long serialVersionUID = 1L;

	public static final String COMBINES = "combines with";
	public static final String DISALLOWS = "disallows";
	public static final String DISCONTINUED = "is discontinued";
	public static final String HIDES = "hides";
	public static final String IMPLIES = "implies";
	public static final String REPLACES = "replaces";
	public static final String REQUIRES = "requires";

	protected String action;
	protected Markings object;
	protected Markings subject;
	protected RuleScope scope;
	private int precedence;

	/**
	* Creates a Rule with the specified subject, action, object, and scope.
	*/
	public Rule(Markings subject, String action, Markings object,
		RuleScope scope) {

		this.subject = subject;
		this.action = action;
		this.object = object;
		this.scope = scope;
		// Computed once here, so action and subject must be set first and never change afterwards.
		// An unknown action or subject class throws InternalError, and a null action throws
		// NullPointerException.
		precedence = getPrecedence();
	}

	/**
	* Tests the rule scope of this rule to see if it includes the specified
	* rule scope.
	*
	* @returns true if this rule's scope includes the specified rule scope.
	*/
	public boolean appliesTo(RuleScope scope) {

		return this.scope.includes(scope);
	}

	/**
	* Compares this instance to another object.
	*/
	public int compareTo(Object obj) {

		// Equality looks only at subject and object, so with equal precedence, rules differing
		// only in scope compare as 0.
		if (equals(obj) && (precedence == ((Rule) obj).precedence))
			return 0;

		Rule other = (Rule) obj;

		// first compare by precedence
		int result;
		// The subtraction cannot overflow because precedence stays within 1..35.
		result = precedence - other.precedence;
		if (result != 0)
			return result;

		// next compare by subject
		result = subject.toString().compareTo(other.subject.toString());
		if (result != 0)
			return result;

		// finally compare by object
		if (object != null) {
			if (other.object != null) {
				// A null object sorts after any non-null object.
				result = object.toString().compareTo(other.object.toString());
			} else {
				// null other
				result = -1;
			}
		} else {
			if (other.object != null) {
				result = 1;
			} else {
				// both objects are null
				result = 0;
			}
		}

		return result;
	}

	/**
	* Compares this instance to the specified object for equality.
	*/
	public boolean equals(Object obj) {

		// object must be a Rule
		if ((obj == null) || !(obj instanceof Rule))
			return false;

		Rule other = (Rule) obj;

		// subjects must be the same
		if (!subject.equals(other.subject))
			return false;

		// objects must be the same, but could be null
		if ((object != null) && (other.object != null))
			return object.equals(other.object);
		else if ((object == null) && (other.object == null))
			return true;

		// Exactly one object is null here.
		return false;
	}

	/**
	* Returns the action associated with this rule.
	*/
	public String getAction() {

		return action;
	}

	/**
	* Returns the object of this rule.
	*/
	public Markings getObject() {

		return object;
	}

	private int getPrecedence() {

		// rule action precedence
		int precedence = 0;
		// Actions step by 5 and subjects add 1..5, so each action keeps its own band. For example,
		// DISALLOWS spans 1..5 and HIDES spans 6..10. A HIDES rule on a MarkingType subject gets 5
		// + 3 = 8.
		if (action.equals(DISALLOWS)) {
			precedence = 0;
		} else if (action.equals(HIDES)) {
			precedence = 5;
		} else if (action.equals(REQUIRES)) {
			precedence = 10;
		} else if (action.equals(IMPLIES)) {
			precedence = 15;
		} else if (action.equals(REPLACES)) {
			precedence = 20;
		} else if (action.equals(COMBINES)) {
			precedence = 25;
		} else if (action.equals(DISCONTINUED)) {
			precedence = 30;
		} else {
			// Should never happen
			String message = "Rule.getPrecedence(): Unexpected action: " +
				action;
			throw new InternalError(message);
		}

		// add subject precedence
		if (subject instanceof Marking) {
			precedence += 1;
		} else if (subject instanceof Extension) {
			precedence += 2;
		} else if (subject instanceof MarkingType) {
			precedence += 3;
		} else if (subject instanceof AndMarkings) {
			precedence += 4;
		} else if (subject instanceof OrMarkings) {
			precedence += 5;
		} else {
			// Should never happen
			String message = "Rule.getPrecedence(): Unexpected class: " +
			subject.getClass().getName();
			throw new InternalError(message);
		}

		return precedence;
	}

	/**
	* Returns this rule's scope.
	*/
	public RuleScope getScope() {

		return scope;
	}

	/**
	* Returns the subject of this rule.
	*/
	public Markings getSubject() {

		return subject;
	}

	/**
	* Returns a hash code for this rule.
	*/
	public int hashCode() {

		// Uses the subject only, which stays consistent with equals because equal rules share a
		// subject.
		return subject.hashCode();
	}

	/**
	* Returns a string presentation of this rule.
	*/
	public String toString() {

		if (object != null) {
			// The object is left out when null, which gives forms like "X is discontinued".
			return (subject+" "+action+" "+object);
		} else {
			return (subject+" "+action);
		}
	}

	/**
	* Command driver for the <code>Rule</code> class.
	*
	* @param args the command line arguments
	*/
	public static void main(String[] args) {

		if ((args.length == 1) && args[0].equalsIgnoreCase("-version"))
			System.out.println(Rule.class.getName() + " version \"" +
				classVersion + "\"");
		else
			System.out.println("Usage: java " + Rule.class.getName() +
				" -version");
	}
}

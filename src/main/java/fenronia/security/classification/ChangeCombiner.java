/*
 * Implements a marking rule that fires when two classifications carry a pair of criteria markings,
 * in either order, and then applies a fixed list of add or remove changes to the target. apply
 * runs each change in array order. When a Corrections object is given, apply also records what
 * each change removed or changed, plus one rule sentence saying how the two criteria relate. The
 * two matches methods and mayContain decide whether the rule bears on a classification or marking
 * type, mostly by looking for REMOVE changes that cover that type.
 */
package fenronia.security.classification;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ChangeCombiner
implements Serializable,MarkingCombiner {

	public static final String classVersion = "7.0";
	public static final long serialVersionUID = 1L;

	protected Markings				criteria1;
	protected Markings				criteria2;
	/**
	 * Applied in array order by apply; equals compares the arrays element by element, so the same
	 * changes in a different order are not equal.
	 */
	protected ClassificationChange	changes[];

	public ChangeCombiner(Markings criteria1,Markings criteria2,List changes) {
		this.criteria1	= criteria1;
		this.criteria2	= criteria2;
		// toArray into a typed array throws ArrayStoreException if the list holds anything that is
		// not a ClassificationChange.
		this.changes	= (ClassificationChange[])
			(ClassificationChange[])changes.toArray(new ClassificationChange[changes.size()]);
	}

	public ChangeCombiner(Markings criteria1,Markings criteria2,int type,Markings markings) {
		this.criteria1	= criteria1;
		this.criteria2	= criteria2;
		this.changes	= new ClassificationChange[1];
		// The ClassificationChange constructor validates the type and markings, so a bad pair
		// fails here with IllegalArgumentException.
		changes[0]		= new ClassificationChange(type,markings);
	}

	public void apply(Classification target,Classification other,Corrections corrections,MarkingLoader loader) {
		for (int i = 0;i < changes.length;i++) {
			if (corrections != null) {
				// For a REMOVE of a whole MarkingType, the recorded removal is whatever the target
				// actually holds of that type, looked up before the change runs below; after apply
				// the lookup would find nothing. If the lookup returns null, nothing is recorded.
				if (changes[i].getType() == ClassificationChange.REMOVE && changes[i].getMarkings() instanceof MarkingType) {
					Markings markings = changes[i].getMarkings();
					markings = target.getMarking(markings);
					if (markings != null) {
						corrections.addMarkingsRemoved(markings);
					}
				}
				else {
					corrections.addChange(changes[i]);
				}
			}
			changes[i].apply(target);
		}
		if (corrections != null) {
			// With a single change, the rule text says which criterion hides the other. If the
			// change's markings equal criteria1, the sentence is "criteria2 hides criteria1"; if
			// they equal criteria2, it is "criteria1 hides criteria2". Any other single change, or
			// two or more changes, gives "combines with".
			if (changes.length == 1) {
				Markings markings = changes[0].getMarkings();
				if (criteria1.equals(markings)) {
					corrections.addRule(criteria2,"hides",criteria1);
				}
				else if (criteria2.equals(markings)) {
					corrections.addRule(criteria1,"hides",criteria2);
				}
				else {
					corrections.addRule(criteria1,"combines with",criteria2);
				}
			}
			else {
				corrections.addRule(criteria1,"combines with",criteria2);
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof ChangeCombiner) {
			ChangeCombiner other = (ChangeCombiner)obj;
			return criteria1.equals(other.criteria1)
				   && criteria2.equals(other.criteria2)
				   && Arrays.equals(changes,other.changes);
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Leaves the changes out, which still agrees with equals, because equal combiners always
		// share both criteria.
		return criteria1.hashCode()+criteria2.hashCode();
	}

	public boolean matches(Classification target,Classification other) {
		// Symmetric: the target may hold either criterion, as long as the other classification
		// holds the remaining one.
		if (target.contains(criteria1) && other.contains(criteria2)) {
			return true;
		}
		else if (target.contains(criteria2) && other.contains(criteria1)) {
		  	return true;
		}
		else {
			return false;
		}
	}

	public boolean matches(Classification target,MarkingType type) {
		// Unlike the two-classification form, only the target is checked here, and holding either
		// criterion is enough to go on.
		if (!target.contains(criteria1) && !target.contains(criteria2)) {
			return false;
		}
		else {
			// Matches when a REMOVE change covers the type and every ADD marking is already present.
			boolean potentialAllow = false;
			// Example: with changes [REMOVE of something the type describes, ADD m], the result is
			// true only if the target already contains m. Any ADD whose marking is absent returns
			// false at once, even after a matching REMOVE.
			for (int i = 0;i < changes.length;i++) {
				Markings markingToAddOrRemove = changes[i].getMarkings();
				if (changes[i].getType() == ClassificationChange.REMOVE) {
					if (type.describes(markingToAddOrRemove)) {
						potentialAllow = true;
					}
				}
				else if (!target.contains(markingToAddOrRemove)) {
					return false;
				}
			}
			return potentialAllow;
		}
	}

	/**
	 * Returns TRUE if any REMOVE change's markings are described by the type; otherwise it returns
	 * null, never FALSE.
	 */
	public Boolean mayContain(Classification target,MarkingType type,MarkingLoader loader) {
		Boolean allowed = null;
		for (int i = 0;i < changes.length;i++) {
			if (changes[i].getType() == ClassificationChange.REMOVE) {
				if (type.describes(changes[i].getMarkings())) {
					allowed = Boolean.TRUE;
				}
			}
		}
		return allowed;
	}

	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("ChangeCombiner[");
		result.append(criteria1.toString());
		result.append("+");
		result.append(criteria2.toString());
		result.append("->");
		for (int i = 0;i < changes.length;i++) {
			if (i > 0) {
				result.append(',');
			}
			result.append(changes[i]);
		}
		result.append("]");
		return result.toString();
	}

	/**
	 * Prints the class name and classVersion for "-version"; any other arguments print the usage
	 * line.
	 */
	public static void main(String args[]) {
		if (args.length == 1 && args[0].equalsIgnoreCase("-version")) {
			System.out.println(new StringBuffer().append(ChangeCombiner.class.getName()).append(" version \"").append(classVersion).append("\"").toString());
		}
		else {
			System.out.println(new StringBuffer().append("Usage: java ").append(ChangeCombiner.class.getName()).append(" -version").toString());
		}
	}

}

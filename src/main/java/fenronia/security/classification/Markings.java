package fenronia.security.classification;

import java.io.Serializable;

/**
 * An interface to check the hierarchical relationship of Markings.  Markings are
 * hierarchically related by the 'contains' (if A contains B, the A indirectly
 * satisfies requirements for B) relationship.
 *
 */
public interface Markings extends Serializable
{
   /**
    * Returns true if a minimum criteria of these Markings is satisfied by the
    * other Markings.
    *
    * @param markings the AndMarkings or OrMarkings whose member Markings or MarkingTypes
    *   or the MarkingSet whose equivalent Markings are checked to determine if
    *   these Markings is indirectly satisfied (implied).
    * @return true if thess Markings is indirectly satisfied (implied) by the other
    *   Markings.
    */
   public boolean contains(Markings markings);
   
   /**
    * Returns true if this Markings describes the specified markings.  Self describes the
    * other Markings when self is more specific than the other Markings.  A Marking describes
    * itself.  A MarkingType (which represents a set of markings which refer to that type of
    * marking or are of a category under the type) describes a Marking it represents and any
    * Markings that refer to it.
    *
    * @param markings the markings which are checked whether they imply or are implied
    *   by thess Markings.
    * @return true if this Markings are describe the other Markings.
    */
   public boolean describes(Markings markings);
}

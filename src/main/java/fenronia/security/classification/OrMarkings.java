package fenronia.security.classification;

import java.io.Serializable;
import java.util.Iterator;

/**
 *  This represents a logical or of a set of Markings.
 */
public interface OrMarkings extends Markings, Serializable {
    /**
     *  Check to see if an allowed classification results in markings which are
     *  within the list represented by this.
     *  
     *
     *@param  markings a Markings object.
     *@return true if at least one classification in this list
     *        results in markings which totally contain those 
     *        in <code>markings</code>.
     */
    boolean contains(Markings markings);

    /**
     *  Return an iterator over all possible classifications resulting in 
     *  the markings described by this object.
     *
     *@return   an Iterator object over Markings objects.
     */
    Iterator iterator();
}

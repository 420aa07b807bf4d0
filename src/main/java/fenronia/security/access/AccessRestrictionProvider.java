/*
 * Maps a Classification to the AccessRestriction governing access to it.
 */
package fenronia.security.access;

import fenronia.security.classification.Classification;

public interface AccessRestrictionProvider {
	
	public AccessRestriction getAccessRestriction(Classification classification);	
}

package fenronia.security.access;

import java.io.Serializable;

/**
 * An interface for access restrictions on data.
 */
public interface AccessRestriction extends Serializable{
    /**
     * An AccessRestriction representing no restrictions.  isSatisfiedBy method will always return true.
     */
	public static final AccessRestriction NONE = new NoAccessRestriction();
    
    /**
     * Returns true if the specified user meets the requirements for this access restriction. 
     */
	public boolean isSatisfiedBy(UserAccess user);

	/**
	 * Every instance equals every other and hashes to 1. A deserialized copy therefore still
	 * equals NONE, and the create methods recognize it.
	 */
	class NoAccessRestriction implements AccessRestriction, Serializable{
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object obj) {
			if(obj != null && obj instanceof NoAccessRestriction){
				return true;
			}
			return false;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		public int hashCode() {
			return 1;
		}
		/* (non-Javadoc)
		 * @see fenronia.security.access.AccessRestriction#isSatisfiedBy(fenronia.security.access.UserAccess)
		 */
		public boolean isSatisfiedBy(UserAccess user) {
			return true;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			return "[no restriction]";
		}
	}
}

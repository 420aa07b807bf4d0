package fenronia.security.access;

import java.io.Serializable;
import java.util.List;

import fenronia.data.CountryCode;
import fenronia.security.classification.USClassificationMarking;

/**
 * The access data of a user that is used to decide whether access
 * to data is granted.
 *
 */
public interface 
UserAccess 
extends Serializable
{
  /**
  * Retrieve the clearance of the user.
  *
  * @return The classification marking.
  */
  USClassificationMarking getClearance ();

  /**
  * Retrieve the citizenship of the user.
  *
  * @return The country code.
  */
  CountryCode getCountry ();

  /**
  * Retrieve the SID of the user.
  *
  * @return The SID.
  */
  String getSID ();

  List getFormalAccesses ();

  /**
   * FormalAccessRestriction calls this with the exact access name it holds. ClearanceRestriction
   * compares getClearance with compareTo.
   */
  boolean hasFormalAccess (String access);
}

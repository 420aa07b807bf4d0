/*
 * Supplies the access data of a user, looked up by user identifier.
 */
package fenronia.security.access;

public interface 
UserAccessProvider
{
  UserAccess getUserAccess (String userId);
}

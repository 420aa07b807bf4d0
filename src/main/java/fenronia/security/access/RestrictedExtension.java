/*
 * Marks an Extension that carries an AccessRestriction a user must satisfy.
 */
package fenronia.security.access;

import fenronia.security.classification.Extension;

public interface 
RestrictedExtension
extends Extension
{
  AccessRestriction getAccessRestriction ();
}

package fenronia.security.classification;

/**
 *   An extension to a security marking which is immutable.
 */
public interface ImmutableExtension extends Extension {
}

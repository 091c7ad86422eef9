package IE.Gallerel.OrbixWeb.Activator;

/**
 * Tells on which hosts a server may be found.
 */
public interface Locator
{
}

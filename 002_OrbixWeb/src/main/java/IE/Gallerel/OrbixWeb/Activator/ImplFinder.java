package IE.Gallerel.OrbixWeb.Activator;

/**
 * Finds the servers of an implementation repository.
 */
public interface ImplFinder
{
    public ServerManager[] findAll(String context);
}

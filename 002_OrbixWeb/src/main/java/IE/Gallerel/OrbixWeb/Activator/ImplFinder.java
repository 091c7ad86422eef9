package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.NVList;

/**
 * Finds, creates and deletes the servers of an implementation repository.
 */
public interface ImplFinder
{
    public ServerManager create(String context, String name, NVList details);

    public void delete(ServerManager mgr);

    public ServerManager find(String context, String name);

    public ServerManager[] findAll(String context);
}

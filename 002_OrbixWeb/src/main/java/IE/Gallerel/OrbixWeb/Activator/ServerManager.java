package IE.Gallerel.OrbixWeb.Activator;

/**
 * A registered server, and the way to launch it.
 */
public interface ServerManager
{
    public String name();

    public String context();

    public ActiveServer launch(String marker, String principal);
}

package IE.Gallerel.OrbixWeb.Activator;

/**
 * A server that has been launched.
 */
public interface ActiveServer
{
    public String marker();
}

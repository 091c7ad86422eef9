/*
 * Holds the marker, user and LaunchRecord of a running server, as DefServerManager returns it;
 * IT_daemonImpl reads the record back through getLaunchRecord.
 */
package IE.Gallerel.OrbixWeb.Activator;

public class DefActiveServer implements ActiveServer
{
    private String marker;
    private String user;
    private LaunchRecord record;

    public DefActiveServer(String marker, String user, LaunchRecord record)
    {
        this.marker = marker;
        this.user = user;
        this.record = record;
    }

    public String marker()
    {
        return marker;
    }

    public LaunchRecord getLaunchRecord()
    {
        return record;
    }
}

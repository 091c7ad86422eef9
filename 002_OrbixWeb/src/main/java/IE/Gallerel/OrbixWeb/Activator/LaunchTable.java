package IE.Gallerel.OrbixWeb.Activator;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The launched servers, by launch key: server|||marker, and |||principal when one is given.
 */
public class LaunchTable
{
    private Hashtable table = new Hashtable();

    public static String getLaunchKey(String server, String marker, String principal)
    {
        String key = server + Constants.LAUNCH_KEY_SEPARATOR + marker;
        if (principal != null)
            key = key + Constants.LAUNCH_KEY_SEPARATOR + principal;
        return key;
    }

    // A key that is already present is refused: the server is being launched or runs.
    public synchronized void add(String key, LaunchRecord rec)
    {
        if (table.get(key) != null)
            DJException.throw_BAD_OPERATION_Exception(DJErrorMessages.HASHTABLE_ADD_FAILURE, key);
        table.put(key, rec);
    }

    public synchronized LaunchRecord get(String key)
    {
        return (LaunchRecord)table.get(key);
    }

    public synchronized void remove(String key)
    {
        table.remove(key);
    }

    public synchronized Enumeration elements()
    {
        return ((Hashtable)table.clone()).elements();
    }
}

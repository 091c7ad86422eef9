/*
 * Wraps one Hashtable from server name to ServerEntry; each method is a single Hashtable call with
 * no added locking.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The known servers, by name. Adding a name again replaces its entry.
 */
public class ServerEntryTable
{
    private Hashtable table = new Hashtable();

    public void add(String name, ServerEntry entry)
    {
        table.put(name, entry);
    }

    /**
     * Returns null for a name that is not present.
     */
    public ServerEntry get(String name)
    {
        return (ServerEntry)table.get(name);
    }

    public void remove(String name)
    {
        table.remove(name);
    }

    public int size()
    {
        return table.size();
    }

    public Enumeration elements()
    {
        return table.elements();
    }
}

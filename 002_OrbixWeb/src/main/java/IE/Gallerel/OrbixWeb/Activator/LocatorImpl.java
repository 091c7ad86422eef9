/*
 * Keeps three in-memory maps from a name to a list of strings, each list holding a value once:
 * server to hosts, group to hosts and server to groups. Every public method locks the instance and
 * works through the add, del and list helpers, and lookUp joins all three maps.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The daemon's host and group tables, kept in memory: the hosts of each server, the hosts of
 * each group and the groups of each server.
 */
public class LocatorImpl implements Locator
{
    private Hashtable serverHosts  = new Hashtable();
    private Hashtable groupHosts   = new Hashtable();
    private Hashtable serverGroups = new Hashtable();

    // The hosts named for the server and for each of its groups, each once.
    public synchronized String[] lookUp(String server)
    {
        // Example: server S with hosts a, b and group g, where g has hosts b, c, gives a, b, c.
        // The server's own hosts come first, then each group's in group order, with b kept once.
        Vector hosts = new Vector();
        addAll(hosts, list(serverHosts, server));
        String groups[] = list(serverGroups, server);
        for (int i = 0; i < groups.length; i++)
            addAll(hosts, list(groupHosts, groups[i]));
        String ret[] = new String[hosts.size()];
        hosts.copyInto(ret);
        return ret;
    }

    public synchronized void addHostsToServer(String server, String hosts[])
    {
        add(serverHosts, server, hosts);
    }

    public synchronized void addHostsToGroup(String group, String hosts[])
    {
        add(groupHosts, group, hosts);
    }

    public synchronized void addGroupsToServer(String server, String groups[])
    {
        add(serverGroups, server, groups);
    }

    public synchronized void delHostsFromServer(String server, String hosts[])
    {
        del(serverHosts, server, hosts);
    }

    public synchronized void delHostsFromGroup(String group, String hosts[])
    {
        del(groupHosts, group, hosts);
    }

    public synchronized void delGroupsFromServer(String server, String groups[])
    {
        del(serverGroups, server, groups);
    }

    public synchronized String[] listHostsInServer(String server)
    {
        return list(serverHosts, server);
    }

    public synchronized String[] listHostsInGroup(String group)
    {
        return list(groupHosts, group);
    }

    public synchronized String[] listGroupsInServer(String server)
    {
        return list(serverGroups, server);
    }

    /**
     * Creates the list on the first use of a key; addAll skips values already present.
     */
    private static void add(Hashtable table, String key, String values[])
    {
        Vector v = (Vector)table.get(key);
        if (v == null)
        {
            v = new Vector();
            table.put(key, v);
        }
        addAll(v, values);
    }

    /**
     * An unknown key is a no-op. Since add stores each value once, removeElement drops it
     * entirely; a list left empty is removed from the table.
     */
    private static void del(Hashtable table, String key, String values[])
    {
        Vector v = (Vector)table.get(key);
        if (v == null)
            return;
        for (int i = 0; i < values.length; i++)
            v.removeElement(values[i]);
        if (v.isEmpty())
            table.remove(key);
    }

    /**
     * Copies into a new array, so callers cannot change the stored list; an unknown key gives a
     * zero-length array, never null.
     */
    private static String[] list(Hashtable table, String key)
    {
        Vector v = (Vector)table.get(key);
        String ret[] = new String[v == null ? 0 : v.size()];
        if (v != null)
            v.copyInto(ret);
        return ret;
    }

    /**
     * Matches by equals and keeps first-insertion order.
     */
    private static void addAll(Vector v, String values[])
    {
        for (int i = 0; i < values.length; i++)
            if (!v.contains(values[i]))
                v.addElement(values[i]);
    }
}

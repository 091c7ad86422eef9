package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;

import java.net.InetAddress;
import java.util.Hashtable;

/**
 * The open client connections of this process, by key (server@host:marker, or port@host::_iiop_:
 * for IIOP). Connections are shared: each holder takes one reference and gives it back with
 * releaseConnection.
 */
public class ConnectTable
{
    public Hashtable table = new Hashtable();

    // one daemon proxy per host
    private Hashtable daemons = new Hashtable();

    public ConnectTable()
    {
    }

    /**
     * Host names match when they are equal ignoring case, or resolve to the same address.
     */
    public static boolean HostCompare(String host1, String host2)
    {
        if (host1 == null || host2 == null)
            return false;
        if (host1.equalsIgnoreCase(host2))
            return true;
        try
        {
            return InetAddress.getByName(host1).equals(InetAddress.getByName(host2));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public void access(ClientConnection conn)
    {
        conn.accesstime = System.currentTimeMillis();
    }

    /**
     * Returns an open connection to the target, opening and entering a new one when the table
     * has none under the object's key (or, for a new object, under the key its connection would
     * get: a shared native connection is keyed with the marker "*"). The table is not locked
     * while a connection opens, because the other end may be this process, whose reader enters
     * its side of the connection.
     */
    public ClientConnection holdConnection(BaseObject bo, int type)
    {
        ClientConnection conn = new ClientConnection(bo, type);
        ClientConnection old = (ClientConnection) table.get(bo._get_key() != null ? bo._get_key() : conn.key);

        if (old == null && bo._kind != 1)
            old = (ClientConnection) table.get(conn.server + "@" + conn.host + ":*");

        if (old != null && old.is_open)
            conn = old;
        else
        {
            bo._getProt().openConnection(conn, bo);
            enterConnection(conn);
        }

        bo._set_key(conn.key);
        synchronized (this)
        {
            conn.refcount++;
        }
        access(conn);
        return conn;
    }

    /**
     * Shared connections stay open for the next holder. A connection leaves the table when it
     * closes.
     */
    public synchronized void releaseConnection(ClientConnection conn)
    {
        conn.refcount--;
    }

    public synchronized void closeConnection(String key)
    {
        ClientConnection conn = (ClientConnection) table.remove(key);
        if (conn != null)
            conn.close();
    }

    public void enterConnection(ClientConnection conn)
    {
        table.put(conn.key, conn);
    }

    /**
     * The daemon's port for the native protocol, the same on every host.
     */
    public int getHostPort(String host)
    {
        return Config.get_ORBIXD_PORT();
    }

    public synchronized DaemonMgr get_daemon(String host)
    {
        DaemonMgr daemon = (DaemonMgr) daemons.get(host);
        if (daemon == null)
        {
            daemon = DaemonMgr._bind("", host);
            daemons.put(host, daemon);
        }
        return daemon;
    }

    /**
     * Host names are used as given, so there is nothing to map.
     */
    public void map_host(String host)
    {
    }
}

package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The server's connected objects, found by marker and interface marker, or by interface marker
 * alone when a request names no marker.
 */
public class ObjectTable
{
    private Vector _entries = new Vector();

    public ObjectTable()
    {
    }

    public synchronized void add(ServerObjectMgr mgr)
    {
        _entries.addElement(mgr);
    }

    public synchronized void remove(ServerObjectMgr mgr)
    {
        _entries.removeElement(mgr);
    }

    public synchronized ServerObjectMgr consultByMarker(String marker, String interfaceMarker)
    {
        for (int i = 0; i < _entries.size(); i++)
        {
            ServerObjectMgr mgr = (ServerObjectMgr) _entries.elementAt(i);
            if (mgr.getObjRef()._marker().equals(marker)
                && mgr.getObjRef()._interfaceMarker().equals(interfaceMarker))
                return mgr;
        }
        return null;
    }

    // the first object connected with this interface
    public synchronized ServerObjectMgr consultByType(String interfaceMarker)
    {
        for (int i = 0; i < _entries.size(); i++)
        {
            ServerObjectMgr mgr = (ServerObjectMgr) _entries.elementAt(i);
            if (mgr.getObjRef()._interfaceMarker().equals(interfaceMarker))
                return mgr;
        }
        return null;
    }

    public synchronized Enumeration elements()
    {
        return ((Vector) _entries.clone()).elements();
    }
}

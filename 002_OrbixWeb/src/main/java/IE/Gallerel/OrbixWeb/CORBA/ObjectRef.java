package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.IOR;

/**
 * An object reference of this ORB. BaseObject implements it; it is passed wherever an OMG
 * object is expected.
 */
public interface ObjectRef extends org.omg.CORBA.Object
{
    public void   _IT_PING();
    public IOR    _getIOR();
    public void   _setIOR(IOR ior);
    public String _host();
    public int    _port();
    public String _id();
    public String _name();
    public String _implementation();
    public String _marker();
    public String _interfaceHost();
    public String _interfaceMarker();
    public String _object_to_string(int kind);
}

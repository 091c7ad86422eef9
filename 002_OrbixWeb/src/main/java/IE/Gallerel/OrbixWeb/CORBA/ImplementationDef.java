package IE.Gallerel.OrbixWeb.CORBA;

/**
 * The implementation (server) that an object reference names.
 */
public class ImplementationDef implements org.omg.CORBA.ImplementationDef
{
    protected String _implName;

    public ImplementationDef(String implName)
    {
        _implName = implName;
    }

    public String toString()
        { return _implName; }
}

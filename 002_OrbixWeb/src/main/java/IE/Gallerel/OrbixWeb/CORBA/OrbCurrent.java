package IE.Gallerel.OrbixWeb.CORBA;

/**
 * The ORB's current-request object, as ORB.get_current returns it.
 */
public class OrbCurrent extends org.omg.CORBA.LocalObject implements org.omg.CORBA.Current
{
    public OrbCurrent()
    {
    }
}

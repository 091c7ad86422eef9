package IE.Gallerel.OrbixWeb.CORBA;

/**
 * The caller's identity as it travels with a request: the user name as bytes.
 */
public class Principal extends org.omg.CORBA.Principal
{
    protected byte[] _name;

    public Principal(String name)
    {
        _name = new byte[name.length()];
        name.getBytes(0, name.length(), _name, 0);
    }

    public Principal(byte[] name, boolean copy)
    {
        name(copy ? name.clone() : name);
    }

    public byte[] name()
        { return _name; }

    public void name(byte[] value)
        { _name = value; }

    public String toString()
        { return new String(_name, 0); }
}

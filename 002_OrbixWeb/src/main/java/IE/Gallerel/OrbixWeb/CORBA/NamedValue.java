package IE.Gallerel.OrbixWeb.CORBA;

/**
 * An argument, context entry or result: a name, a value and the argument mode flags.
 */
public class NamedValue extends org.omg.CORBA.NamedValue
{
    protected String            _name;
    protected org.omg.CORBA.Any _value;
    protected int               _flags;

    public NamedValue(String name, org.omg.CORBA.Any value, int flags)
    {
        _name = name;
        _value = value;
        _flags = flags;
    }

    public String name()
        { return _name; }

    public org.omg.CORBA.Any value()
        { return _value; }

    public int flags()
        { return _flags; }
}

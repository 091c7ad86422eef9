package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Carries a StringHolder as a Streamable, so that an out argument can be handed over in an Any
 * and its value filled in place. The OMG API jar does not carry this type.
 */
public final class StringHolderHolder implements Streamable
{
    public StringHolder value = new StringHolder();

    public StringHolderHolder()
    {
    }

    public StringHolderHolder(StringHolder initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value.value = in.read_string();
    }

    public void _write(OutputStream out)
    {
        out.write_string(value.value);
    }

    public TypeCode _type()
    {
        // the same unbounded string type as Any.insert_string
        return IE.Gallerel.OrbixWeb.CORBA.ORB.init().create_string_tc(0);
    }
}

package org.omg.CORBA;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Carries a IntHolder as a Streamable, so that an out argument can be handed over in an Any
 * and its value filled in place. The OMG API jar does not carry this type.
 */
public final class IntHolderHolder implements Streamable
{
    public IntHolder value = new IntHolder();

    public IntHolderHolder()
    {
    }

    public IntHolderHolder(IntHolder initial)
    {
        value = initial;
    }

    public void _read(InputStream in)
    {
        value.value = in.read_long();
    }

    public void _write(OutputStream out)
    {
        out.write_long(value.value);
    }

    public TypeCode _type()
    {
        return _CORBA._tc_long;
    }
}

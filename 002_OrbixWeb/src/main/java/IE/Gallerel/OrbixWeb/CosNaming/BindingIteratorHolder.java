/*
 * Holds a BindingIterator reference for out or inout parameters. _read and _write delegate to
 * BindingIteratorHelper, so a reference that has been read is already narrowed.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

public final class BindingIteratorHolder implements org.omg.CORBA.portable.Streamable
{

        public BindingIterator value;

        public BindingIteratorHolder()
        {
        }

        public BindingIteratorHolder(BindingIterator initial)
        {
                value = initial;
        }

        public void _read(org.omg.CORBA.portable.InputStream in)
        {
                value = BindingIteratorHelper.read(in);
        }

        public void _write(org.omg.CORBA.portable.OutputStream out)
        {
                BindingIteratorHelper.write(out, value);
        }

        public org.omg.CORBA.TypeCode _type()
        {
                // Builds the same interface typecode, with the same id and name, as
                // BindingIteratorHelper.type rather than calling it.
                return ORB.init().create_interface_tc("IDL:CosNaming/BindingIterator:1.0", "BindingIterator");
        }
}

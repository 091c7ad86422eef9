/*
 * Holds a Binding for out or inout parameters and marshals it field by field, in the order
 * BindingHelper uses.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

public final class BindingHolder implements org.omg.CORBA.portable.Streamable
{
        public Binding value;

        public BindingHolder()
        {
                // The no-argument constructor creates an empty Binding because _read fills the
                // fields of the existing value instead of replacing it.
                value = new Binding();
        }

        public BindingHolder(Binding initial)
        {
                value = initial;
        }

        public void _read(org.omg.CORBA.portable.InputStream in) 
        {
                // Fields are overwritten in place, so any other holder of this Binding sees the
                // new contents.
                value.binding_name = NameHelper.read(in);
                value.binding_type = BindingTypeHelper.read(in);
        }

        public void _write(org.omg.CORBA.portable.OutputStream out)
        {
                NameHelper.write(out, value.binding_name);
                out.write_long(value.binding_type.value());
        }

        public org.omg.CORBA.TypeCode _type()
        {
                return BindingHelper.type();
        }
}

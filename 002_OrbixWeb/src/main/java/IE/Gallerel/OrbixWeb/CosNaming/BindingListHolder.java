/*
 * Holds a Binding array for out or inout parameters, such as the list next_n fills. It marshals
 * the array with the header-then-elements layout BindingListHelper uses and reports that helper's
 * typecode.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._OrbixWeb;

public final class BindingListHolder implements org.omg.CORBA.portable.Streamable
{
        public Binding [] value;

        public BindingListHolder()
        {
        }

        public BindingListHolder(Binding [] initial)
        {
                value = initial;
        }

        public void _read(org.omg.CORBA.portable.InputStream in) 
        {
                // _read allocates a new array from the header count, replacing any array held
                // before; a count of 0 gives an empty array.
                value = new Binding[_OrbixWeb.MarshalBuffer(in).extract_array_header(BindingListHelper.type())];
                for(int _i_seq = 0; _i_seq < value.length; _i_seq++)
                {
                        value[_i_seq] = BindingHelper.read(in);
                }
        }

        public void _write(org.omg.CORBA.portable.OutputStream out)
        {
                _OrbixWeb.MarshalBuffer(out).insert_array_header(BindingListHelper.type(), value.length);
                for(int _o_seq = 0; _o_seq < value.length; _o_seq++)
                {
                        Binding that_struct = value[_o_seq];
                        // Each element is written inline as its name and then its type value,
                        // matching what BindingHelper.read reads back for each element.
                        NameHelper.write(out, that_struct.binding_name);
                        out.write_long(that_struct.binding_type.value());
                }
        }

        public org.omg.CORBA.TypeCode _type()
        {
                return BindingListHelper.type();
        }
}

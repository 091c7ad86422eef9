/*
 * Marshals the Binding struct by writing the name through NameHelper and then the binding type as
 * a long. read rebuilds a Binding in that same field order. type() describes the struct as two
 * members, Name and BindingType, each built from its field's helper. extract rejects an Any with a
 * different typecode before reading.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

public class BindingHelper
{
        public static void insert(org.omg.CORBA.Any a, Binding that)
        {
                a.type(type());
                org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
                NameHelper.write(out, that.binding_name);
                // The enum goes out as its int value; BindingTypeHelper.read maps it back with
                // from_int, which throws BAD_PARAM for anything but 0 or 1.
                out.write_long(that.binding_type.value());
        }

        public static Binding extract(org.omg.CORBA.Any a)
        {
                if (!a.type().equal(type()))
                {
                        throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
                }
                org.omg.CORBA.portable.InputStream in = a.create_input_stream();
                return read(in);
        }

        public static org.omg.CORBA.TypeCode type()
        {
                org.omg.CORBA.StructMember _IT_members[];

                _IT_members = new org.omg.CORBA.StructMember[2];
                // Member order here matches the order the fields are written and read: name first,
                // then type.
                _IT_members[0] = new org.omg.CORBA.StructMember("Name", NameHelper.type(), null);
                _IT_members[1] = new org.omg.CORBA.StructMember("BindingType", BindingTypeHelper.type(), null);

                return ORB.init().create_struct_tc("IDL:CosNaming/Binding:1.0", "Binding",  _IT_members);
        }

        public static String id()
        {
                return "IDL:CosNaming/Binding:1.0";
        }

        public static Binding read(org.omg.CORBA.portable.InputStream in)
        {
                Binding that = new Binding();
                that.binding_name = NameHelper.read(in);
                that.binding_type = BindingTypeHelper.read(in);
                return that;
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, Binding that)
        {
                NameHelper.write(out, that.binding_name);
                // Same two-field layout that insert writes directly.
                out.write_long(that.binding_type.value());
        }

}

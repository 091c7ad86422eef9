/*
 * Marshals the binding type enum as its int value written as a long, and maps it back through
 * BindingType.from_int on read. type() lists the member names in the order of their ints, nobject
 * at 0 and then ncontext at 1, and this must stay in step with BindingType's constants.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

public class BindingTypeHelper
{
        public static void insert(org.omg.CORBA.Any a, BindingType that)
        {
                a.type(type());
                a.create_output_stream().write_long(that.value());
        }

        public static BindingType extract(org.omg.CORBA.Any a)
        {
                if (!a.type().equal(type()))
                {
                        throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode." );
                }
                // The typecode check runs before the stream is opened, so a mismatched Any never
                // reaches from_int.
                return read(a.create_input_stream());
        }

        public static org.omg.CORBA.TypeCode type()
        {
                java.lang.String[] _IT_members0 = {"nobject", "ncontext"};
                return ORB.init().create_enum_tc("IDL:CosNaming/BindingType:1.0", "BindingType",  _IT_members0);
        }

        public static String id()
        {
                return "IDL:CosNaming/BindingType:1.0";
        }

        public static BindingType read(org.omg.CORBA.portable.InputStream in)
        {
                // A value read outside 0 and 1 makes from_int throw BAD_PARAM instead of producing
                // an instance.
                return BindingType.from_int(in.read_long());
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, BindingType that)
        {
                out.write_long(that.value());
        }

}

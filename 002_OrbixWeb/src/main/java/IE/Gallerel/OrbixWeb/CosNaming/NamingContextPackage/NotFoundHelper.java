/*
 * Converts NotFound to and from Anys and streams. The reason enum travels as its int value and is
 * mapped back through NotFoundReason.from_int. The type code declares that enum inline, with its
 * own repository id, and then the Name type. The same why then rest_of_name order is kept on both
 * sides.
 */
package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CosNaming.NameHelper;

/**
 * Only the members travel here, the reason as a long and then the name. The repository id is
 * written and read by the ORB's exception path.
 */
public class NotFoundHelper
{
        public static void insert(org.omg.CORBA.Any a, NotFound that)
        {
                a.type(type());
                write(a.create_output_stream(), that);
        }

        public static org.omg.CORBA.TypeCode type()
        {
                // These labels must follow NotFoundReason's int values, 0, 1, 2, because an enum
                // type code gives each label its index.
                java.lang.String[] _IT_reasons = {"missing_node", "not_context", "not_object"};
                org.omg.CORBA.StructMember _IT_members[] = new org.omg.CORBA.StructMember[2];
                _IT_members[0] = new org.omg.CORBA.StructMember("why",
                        ORB.init().create_enum_tc("IDL:CosNaming/NamingContext/NotFoundReason:1.0", "NotFoundReason", _IT_reasons), null);
                _IT_members[1] = new org.omg.CORBA.StructMember("rest_of_name", NameHelper.type(), null);
                return ORB.init().create_exception_tc(id(), "NotFound", _IT_members);
        }

        public static String id()
        {
                return "IDL:CosNaming/NamingContext/NotFound:1.0";
        }

        public static NotFound read(org.omg.CORBA.portable.InputStream in)
        {
                NotFound that = new NotFound();
                // A long outside 0 to 2, such as 3, makes from_int throw BAD_PARAM before the name
                // is read.
                that.why = NotFoundReason.from_int(in.read_long());
                that.rest_of_name = NameHelper.read(in);
                return that;
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, NotFound that)
        {
                // For example, not_context is written as the long 1. A NotFound whose why is still
                // null throws NullPointerException here.
                out.write_long(that.why.value());
                NameHelper.write(out, that.rest_of_name);
        }

}

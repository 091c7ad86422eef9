/*
 * Converts CannotProceed to and from Anys and streams. type() builds a two-member exception type
 * code. read and write must visit cxt and then rest_of_name in the same order, because the stream
 * carries no field tags.
 */
package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CosNaming.NameHelper;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextHelper;

/**
 * Only the members travel here, the context and then the rest of the name. The repository id is
 * written and read by the ORB's exception path.
 */
public class CannotProceedHelper
{
        public static void insert(org.omg.CORBA.Any a, CannotProceed that)
        {
                a.type(type());
                // The type is set first, and then the members are written into the Any's own
                // output stream.
                write(a.create_output_stream(), that);
        }

        public static org.omg.CORBA.TypeCode type()
        {
                org.omg.CORBA.StructMember _IT_members[] = new org.omg.CORBA.StructMember[2];
                _IT_members[0] = new org.omg.CORBA.StructMember("cxt", NamingContextHelper.type(), null);
                _IT_members[1] = new org.omg.CORBA.StructMember("rest_of_name", NameHelper.type(), null);
                // ORB.init() is called and the type code is rebuilt on every type() call; nothing
                // is cached.
                return ORB.init().create_exception_tc(id(), "CannotProceed", _IT_members);
        }

        public static String id()
        {
                return "IDL:CosNaming/NamingContext/CannotProceed:1.0";
        }

        public static CannotProceed read(org.omg.CORBA.portable.InputStream in)
        {
                CannotProceed that = new CannotProceed();
                // This order has to match write below; if the two calls were swapped, the name
                // data would be read as an object reference.
                that.cxt = NamingContextHelper.read(in);
                that.rest_of_name = NameHelper.read(in);
                return that;
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, CannotProceed that)
        {
                NamingContextHelper.write(out, that.cxt);
                NameHelper.write(out, that.rest_of_name);
        }

}

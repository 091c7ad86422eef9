package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

/**
 * The exception has no members, so only its type travels. The repository id is written and read
 * by the ORB's exception path, not here.
 */
public class NotEmptyHelper
{
        public static void insert(org.omg.CORBA.Any a, NotEmpty that)
        {
                a.type(type());
                write(a.create_output_stream(), that);
        }

        public static org.omg.CORBA.TypeCode type()
        {
                return ORB.init().create_exception_tc(id(), "NotEmpty", new org.omg.CORBA.StructMember[0]);
        }

        public static String id()
        {
                return "IDL:CosNaming/NamingContext/NotEmpty:1.0";
        }

        public static NotEmpty read(org.omg.CORBA.portable.InputStream in)
        {
                return new NotEmpty();
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, NotEmpty that)
        {
        }

}

package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

/**
 * The exception has no members, so only its type travels. The repository id is written and read
 * by the ORB's exception path, not here.
 */
public class InvalidNameHelper
{
        public static void insert(org.omg.CORBA.Any a, InvalidName that)
        {
                a.type(type());
                write(a.create_output_stream(), that);
        }

        public static org.omg.CORBA.TypeCode type()
        {
                return ORB.init().create_exception_tc(id(), "InvalidName", new org.omg.CORBA.StructMember[0]);
        }

        public static String id()
        {
                return "IDL:CosNaming/NamingContext/InvalidName:1.0";
        }

        public static InvalidName read(org.omg.CORBA.portable.InputStream in)
        {
                return new InvalidName();
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, InvalidName that)
        {
        }

}

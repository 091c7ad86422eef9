/*
 * Converts ExVoid to and from Any values and portable streams. Because the exception has no
 * members, its body is empty: write puts nothing on the stream and read consumes nothing. The
 * exception TypeCode is built on first use and cached.
 */
package test.TestInterfaceExPackage;

/**
 * Marshals the exception's members only. The ORB writes and reads the repository id itself.
 */
public final class ExVoidHelper
{
    public static void insert(org.omg.CORBA.Any any, ExVoid s)
    {
        // The type is still set, so the Any identifies the exception even with an empty body.
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static ExVoid extract(org.omg.CORBA.Any any)
    {
        // An Any of any other type raises BAD_OPERATION.
        if(any.type().equal(type()))
        {
            return read(any.create_input_stream());
        }
        else
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    private static org.omg.CORBA.TypeCode typeCode_ = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if(typeCode_ == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // An empty member array gives an exception TypeCode with no fields.
            org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[0];
            typeCode_ = orb.create_exception_tc(id(), "ExVoid", members);
        }
        return typeCode_;
    }

    public static String id()
    {
        return "IDL:TestInterfaceEx/ExVoid:1.0";
    }

    public static ExVoid read(org.omg.CORBA.portable.InputStream in)
    {
        // There is nothing to read, so a fresh instance is the whole result.
        return new ExVoid();
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, ExVoid s)
    {
    }
}

/*
 * Converts ExShort to and from Any values and portable streams. insert and extract share write and
 * read, so the single short member is laid out in one place, and the exception TypeCode is built
 * on first use and cached.
 */
package test.TestInterfaceExPackage;

/**
 * Marshals the exception's members only. The ORB writes and reads the repository id itself.
 */
public final class ExShortHelper
{
    public static void insert(org.omg.CORBA.Any any, ExShort s)
    {
        // The type is set before writing, so extract's equality check sees this exception's
        // TypeCode.
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static ExShort extract(org.omg.CORBA.Any any)
    {
        // An Any holding any other type raises BAD_OPERATION instead of being read as a short.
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
            // The no-argument ORB.init gives the singleton ORB, used only as a TypeCode factory.
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            org.omg.CORBA.StructMember[] members = { new org.omg.CORBA.StructMember("value", orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short), null) };
            typeCode_ = orb.create_exception_tc(id(), "ExShort", members);
        }
        return typeCode_;
    }

    public static String id()
    {
        return "IDL:TestInterfaceEx/ExShort:1.0";
    }

    public static ExShort read(org.omg.CORBA.portable.InputStream in)
    {
        ExShort s = new ExShort();
        s.value = in.read_short();
        return s;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, ExShort s)
    {
        // Only the short is written, matching read.
        out.write_short(s.value);
    }
}

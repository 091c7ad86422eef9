/*
 * Converts ExDouble to and from Any values and portable streams. insert and extract share write
 * and read, so the single double member is laid out in one place, and the exception TypeCode is
 * built once and cached.
 */
package test.TestInterfaceExPackage;

/**
 * Marshals the exception's members only. The ORB writes and reads the repository id itself.
 */
public final class ExDoubleHelper
{
    public static void insert(org.omg.CORBA.Any any, ExDouble s)
    {
        // The Any's type is set before the body is written, so extract's comparison sees this
        // exception's TypeCode.
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static ExDouble extract(org.omg.CORBA.Any any)
    {
        // An Any holding any other type raises BAD_OPERATION instead of being read as a double.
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
            // The no-argument ORB.init gives the singleton ORB, used here only to build TypeCodes.
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            org.omg.CORBA.StructMember[] members = { new org.omg.CORBA.StructMember("value", orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_double), null) };
            typeCode_ = orb.create_exception_tc(id(), "ExDouble", members);
        }
        return typeCode_;
    }

    public static String id()
    {
        return "IDL:TestInterfaceEx/ExDouble:1.0";
    }

    public static ExDouble read(org.omg.CORBA.portable.InputStream in)
    {
        ExDouble s = new ExDouble();
        s.value = in.read_double();
        return s;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, ExDouble s)
    {
        // Only the double is written, matching read exactly.
        out.write_double(s.value);
    }
}

/*
 * Marshals TestEnum as its ordinal in an unsigned 32-bit integer and puts it into or takes it out
 * of Anys, using a TypeCode that is built once and cached.
 */
package test;

public final class TestEnumHelper
{
    public static void insert(org.omg.CORBA.Any any, TestEnum s)
    {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static TestEnum extract(org.omg.CORBA.Any any)
    {
        // An Any with any other TypeCode is rejected with BAD_OPERATION instead of being misread.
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
            String[] s = new String[3];
            s[0] = "A";
            s[1] = "B";
            s[2] = "C";
            // The member names must stay in ordinal order, so that A, B and C match 0, 1 and 2.
            typeCode_ = orb.create_enum_tc(id(), "TestEnum", s);
        }
        return typeCode_;
    }

    public static String id()
    {
        return "IDL:TestEnum:1.0";
    }

    public static TestEnum read(org.omg.CORBA.portable.InputStream in)
    {
        // A value outside 0 to 2 makes from_int fail with ArrayIndexOutOfBoundsException.
        int __discriminant = in.read_ulong();
        return TestEnum.from_int(__discriminant);
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, TestEnum __d)
    {
        int __discriminant = __d.value();
        out.write_ulong(__discriminant);
    }
}

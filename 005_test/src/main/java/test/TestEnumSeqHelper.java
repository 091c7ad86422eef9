/*
 * Marshals an unbounded sequence of TestEnum as a ulong count followed by each element as written
 * by TestEnumHelper, and wraps it in Anys under an alias TypeCode named TestEnumSeq. For example,
 * {A, C} is written as 2, 0, 2.
 */
package test;

public final class TestEnumSeqHelper
{
    public static void insert(org.omg.CORBA.Any any, TestEnum[] s)
    {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static TestEnum[] extract(org.omg.CORBA.Any any)
    {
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
            // A bound of 0 makes the sequence unbounded.
            typeCode_ = orb.create_alias_tc(id(), "TestEnumSeq",
                                            orb.create_sequence_tc( 0, TestEnumHelper.type() ) );
        }
        return typeCode_;
    }

    public static String id()
    {
        return "IDL:TestEnumSeq:1.0";
    }

    public static TestEnum[] read(org.omg.CORBA.portable.InputStream in)
    {
        TestEnum[] s;
        {
            // The count sizes the array before any element is read; a count above
            // Integer.MAX_VALUE comes back negative, and array creation then throws
            // NegativeArraySizeException.
            int tmp1 = in.read_ulong();
            s = new TestEnum[tmp1];
        }
        for(int i1 = 0; i1 < s.length; i1++)
        {
            s[i1] = TestEnumHelper.read(in);
        }
        return s;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, TestEnum[] s)
    {
        int tmp2 = s.length;
        out.write_ulong(tmp2);
        for(int i2 = 0; i2 < s.length; i2++)
        {
            // A null element fails with NullPointerException inside TestEnumHelper.write.
            TestEnumHelper.write(out, s[i2]);
        }
    }

}

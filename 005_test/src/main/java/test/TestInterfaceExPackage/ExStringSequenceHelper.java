/*
 * Converts ExStringSequence to and from Any values and portable streams. The sequence member's
 * TypeCode, reading and writing all come from StringSequenceHelper, so this helper only wraps them
 * in the exception's layout. The exception TypeCode is built on first use and cached.
 */
package test.TestInterfaceExPackage;

import test.TestInterfacePackage.StringSequenceHelper;

/**
 * Marshals the exception's members only. The ORB writes and reads the repository id itself.
 */
public final class ExStringSequenceHelper
{
    public static void insert(org.omg.CORBA.Any any, ExStringSequence s)
    {
        // The type is set before writing, so extract's equality check sees this exception's
        // TypeCode.
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static ExStringSequence extract(org.omg.CORBA.Any any)
    {
        // An Any of any other type raises BAD_OPERATION rather than being read as a sequence.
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
            // The member's TypeCode is the sequence's own, so the exception TypeCode nests it.
            org.omg.CORBA.StructMember[] members = { new org.omg.CORBA.StructMember("value", StringSequenceHelper.type(), null) };
            typeCode_ = orb.create_exception_tc(id(), "ExStringSequence", members);
        }
        return typeCode_;
    }

    public static String id()
    {
        return "IDL:TestInterfaceEx/ExStringSequence:1.0";
    }

    public static ExStringSequence read(org.omg.CORBA.portable.InputStream in)
    {
        ExStringSequence s = new ExStringSequence();
        // The whole sequence, count and strings, is read by StringSequenceHelper.
        s.value = StringSequenceHelper.read(in);
        return s;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, ExStringSequence s)
    {
        // The sequence is written the same way read expects it.
        StringSequenceHelper.write(out, s.value);
    }
}

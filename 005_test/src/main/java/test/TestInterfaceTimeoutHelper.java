package test;

/**
 * Handles TestInterfaceTimeout references for Anys and streams and caches the interface TypeCode
 * after building it once. read takes a reference from the stream and narrows it. narrow gives null
 * for null and returns objects that already implement TestInterfaceTimeout unchanged. For other
 * objects it asks whether the repository id is supported, and if so returns a new
 * StubForTestInterfaceTimeout sharing the object's delegate.
 */
public final class TestInterfaceTimeoutHelper
{
    public static void insert(org.omg.CORBA.Any any, TestInterfaceTimeout s)
    {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static TestInterfaceTimeout extract(org.omg.CORBA.Any any)
    {
        // Only an Any whose TypeCode equals this one is read; any other raises BAD_OPERATION.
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
            typeCode_ = orb.create_interface_tc(id(), "TestInterfaceTimeout");
        }
        return typeCode_;
    }

    public static String id()
    {
        return "IDL:TestInterfaceTimeout:1.0";
    }


    public static TestInterfaceTimeout read(org.omg.CORBA.portable.InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, TestInterfaceTimeout s)
    {
        out.write_Object(s);
    }

    public static TestInterfaceTimeout narrow(org.omg.CORBA.Object obj)
    {
        if(obj == null)
            return null;
        try
        {
            return (TestInterfaceTimeout)obj;
        }
        catch(ClassCastException ex)
        {
        }

        // _is_a can reach the remote object; when it answers no, narrow ends with null, so the
        // caller has to test for it.
        if(obj._is_a(id()))
        {
            org.omg.CORBA.portable.ObjectImpl o =
                (org.omg.CORBA.portable.ObjectImpl)obj;
            StubForTestInterfaceTimeout stub = new StubForTestInterfaceTimeout();
            // With the delegate shared, invocations on the stub go to the same remote object.
            stub._set_delegate(o._get_delegate());
            return stub;
        }
        return null;
    }
}

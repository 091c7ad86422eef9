/*
 * Converts a fixed two-by-three String array to and from CORBA streams and Any values under an
 * alias TypeCode. read and write call type() first so that array_ is set. They then frame the six
 * strings, row by row, between the marshal buffer's array header and an array_marshal(false) call,
 * in the same order on both sides.
 */
package test.TestInterfacePackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
 * Marshals string[2][3], typed as an alias with its own repository id. Each dimension goes
 * through the ORB's array header, as the ORB itself copies arrays.
 */
public final class VariableArrayHelper
{
    public static void insert(org.omg.CORBA.Any any, String[][] s)
    {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static String[][] extract(org.omg.CORBA.Any any)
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
    private static org.omg.CORBA.TypeCode array_ = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if(typeCode_ == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // An array of 2 arrays of 3 unbounded strings, matching new String[2][3].
            array_ = orb.create_array_tc(2, orb.create_array_tc(3, orb.create_string_tc(0)));
            typeCode_ = orb.create_alias_tc(id(), "VariableArray", array_);
        }
        return typeCode_;
    }

    public static String id()
    {
        return "IDL:TestInterface/VariableArray:1.0";
    }

    public static String[][] read(org.omg.CORBA.portable.InputStream in)
    {
        type();
        String[][] s = new String[2][3];
        // The count in the header is not used; the bounds come from the fixed TypeCode.
        _OrbixWeb.MarshalBuffer(in).extract_array_header(array_);
        for(int i1 = 0; i1 < 2; i1++)
        {
            for(int j1 = 0; j1 < 3; j1++)
            {
                s[i1][j1] = in.read_string();
            }
        }
        _OrbixWeb.MarshalBuffer(in).array_marshal(false);
        return s;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, String[][] s)
    {
        type();
        _OrbixWeb.MarshalBuffer(out).insert_array_header(array_, 2);
        for(int i2 = 0; i2 < 2; i2++)
        {
            for(int j2 = 0; j2 < 3; j2++)
            {
                // s must have at least 2 rows of 3, or an ArrayIndexOutOfBoundsException stops the
                // write partway.
                out.write_string(s[i2][j2]);
            }
        }
        _OrbixWeb.MarshalBuffer(out).array_marshal(false);
    }

}

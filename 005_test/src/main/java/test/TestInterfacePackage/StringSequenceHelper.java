/*
 * Converts String arrays to and from CORBA streams and Any values for an alias of an unbounded
 * string sequence. insert and extract wrap write and read, and type() builds the TypeCode once.
 * type() also fills sequence_, the unaliased sequence code that read and write hand to the marshal
 * buffer.
 */
package test.TestInterfacePackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
 * Marshals an unbounded sequence of string, typed as an alias with its own repository id. The
 * count goes through the ORB's array header, which the native protocol writes as bound and count.
 */
public final class StringSequenceHelper
{
    public static void insert(org.omg.CORBA.Any any, String[] s)
    {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static String[] extract(org.omg.CORBA.Any any)
    {
        // The Any must carry exactly this alias TypeCode; anything else raises BAD_OPERATION.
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
    private static org.omg.CORBA.TypeCode sequence_ = null;

    public static org.omg.CORBA.TypeCode type()
    {
        if(typeCode_ == null)
        {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            // Bound 0 makes both the sequence and its strings unbounded.
            sequence_ = orb.create_sequence_tc(0, orb.create_string_tc(0));
            typeCode_ = orb.create_alias_tc(id(), "StringSequence", sequence_);
        }
        return typeCode_;
    }

    public static String id()
    {
        return "IDL:TestInterface/StringSequence:1.0";
    }

    public static String[] read(org.omg.CORBA.portable.InputStream in)
    {
        // Called for its side effect: sequence_ stays null until type() has run once.
        type();
        String[] s = new String[_OrbixWeb.MarshalBuffer(in).extract_array_header(sequence_)];
        for(int i1 = 0; i1 < s.length; i1++)
        {
            s[i1] = in.read_string();
        }
        return s;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, String[] s)
    {
        type();
        _OrbixWeb.MarshalBuffer(out).insert_array_header(sequence_, s.length);
        for(int i2 = 0; i2 < s.length; i2++)
        {
            out.write_string(s[i2]);
        }
    }

}

/*
 * Marshals an IDL octet sequence as a Java byte[]. Every read and write here takes the same three
 * steps on the ORB's marshal buffer: an array header carrying the sequence TypeCode and the
 * length, then the bytes as one octet block, then array_marshal(false). insert sets the TypeCode
 * and writes as write does, while extract checks the TypeCode before reading.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class octSeqHelper
{

    public static void insert (Any any, byte[] that)
    {
        any.type(octSeqHelper.type());
        OutputStream out = any.create_output_stream();
        _OrbixWeb.MarshalBuffer(out)
            .insert_array_header(type(), that.length);
        out.write_octet_array(that,0,that.length);
        _OrbixWeb.MarshalBuffer(out).array_marshal(false);
    }

    public static byte[] extract (Any any)
    {
        // A mismatched TypeCode raises BAD_TYPECODE before any bytes are read.
        if (!any.type().equal(octSeqHelper.type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return octSeqHelper.read(any.create_input_stream());
    }

    // Return the TypeCode
    public static TypeCode type()
    {
        TypeCode _type_primitive =
            ORB.init().get_primitive_tc(TCKind.tk_octet);
        // Bound 0 makes the sequence unbounded, so any length fits.
        return ORB.init().
            create_sequence_tc(0,_type_primitive);
    }

    // Return the repository ID
    public static String id()
    {
        return "IDL:IT_daemon/octSeq:1.0";
    }

    // Helper Read method
    public static byte[] read (InputStream in)
    {
        // The header's count sizes the array, and a count of 0 gives an empty array that reads no
        // octets.
        byte[] value = new byte[_OrbixWeb.MarshalBuffer(in)
            .extract_array_header(type())];
        in.read_octet_array(value,0,value.length);
        _OrbixWeb.MarshalBuffer(in).array_marshal(false);
        return value;
    }

    // Helper Write method
    public static void write (OutputStream _out, byte[] that)
    {
        _OrbixWeb.MarshalBuffer(_out)
            .insert_array_header(type(), that.length);
        _out.write_octet_array(that,0,that.length);
        _OrbixWeb.MarshalBuffer(_out).array_marshal(false);
    }
}

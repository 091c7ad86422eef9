/*
 * Marshals a sequence of serverDetails structs as a Java array. An array header on the ORB's
 * marshal buffer gives the element count, and serverDetailsHelper then encodes each element.
 * type() wraps that helper's struct TypeCode in an unbounded sequence TypeCode, and extract
 * compares the Any's TypeCode with it before reading.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class serverDetailsSeqHelper
{

    public static void insert (Any any, serverDetails[] that)
    {
        any.type(serverDetailsSeqHelper.type());
        serverDetailsSeqHelper.write(any.create_output_stream(),that);
    }

    public static serverDetails[] extract (Any any)
    {
        if (!any.type().equal(serverDetailsSeqHelper.type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return serverDetailsSeqHelper.read(any.create_input_stream());
    }

    // Return the TypeCode
    public static TypeCode type()
    {
        TypeCode _type_constructed =
            IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsHelper.type();
        return ORB.init().
            create_sequence_tc(0,_type_constructed);
    }

    // Return the repository ID
    public static String id()
    {
        return "IDL:IT_daemon/serverDetailsSeq:1.0";
    }

    // Helper Read method
    public static serverDetails[] read (InputStream in)
    {
        // The count from the header sizes the array and each slot gets a new struct, so a count of
        // 0 gives an empty array.
        serverDetails[] value = new serverDetails[
            _OrbixWeb.MarshalBuffer(in).
            extract_array_header(type())];
        for (int i = 0; i < value.length; i++) {
            value[i] = serverDetailsHelper.read(in);
        }
        return value;
    }

    // Helper Write method
    public static void write (OutputStream _out, serverDetails[] that)
    {
        // The header count is that.length and exactly that many structs follow; that and each of
        // its elements must be non-null.
        _OrbixWeb.MarshalBuffer(_out).
            insert_array_header(type(), that.length);
        for (int i = 0; i < that.length; i++) {
            serverDetailsHelper.write(_out,that[i]);
        }
    }
}

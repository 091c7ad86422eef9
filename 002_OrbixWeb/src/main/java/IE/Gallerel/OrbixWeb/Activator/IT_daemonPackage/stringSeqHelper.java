/*
 * Marshals an unbounded sequence of unbounded strings as String[]. write puts an array header with
 * the count on the ORB's marshal buffer and then writes each string, and read sizes a new array
 * from the header and reads that many strings. insert and extract go through write and read, and
 * extract first checks the Any's TypeCode.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class stringSeqHelper {

  public static void insert (Any any, String[] that) {
    any.type(stringSeqHelper.type());
    stringSeqHelper.write(any.create_output_stream(),that);
  }

  public static String[] extract (Any any) {
    if (!any.type().equal(stringSeqHelper.type()))
      throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    return stringSeqHelper.read(any.create_input_stream());
  }

  // Return the TypeCode
  public static TypeCode type() {
    TypeCode _type_primitive =
      ORB.init().create_string_tc(0);
    return ORB.init().
      create_sequence_tc(0,_type_primitive);
  }

  // Return the repository ID
  public static String id() {
    return "IDL:IT_daemon/stringSeq:1.0";
  }

  // Helper Read method
  public static String[] read (InputStream in) {
    // For a header count of 2, the array gets two slots and there are two read_string calls; a
    // count of 0 gives an empty array.
    String[] value = new String[_OrbixWeb.MarshalBuffer(in)
      .extract_array_header(type())];
    for (int i = 0; i < value.length; i++) {
      value[i] = in.read_string();
    }
    return value;
  }

  // Helper Write method
  public static void write (OutputStream _out, String[] that) {
    _OrbixWeb.MarshalBuffer(_out)
      .insert_array_header(type(), that.length);
    for (int i = 0; i < that.length; i++) {
      _out.write_string(that[i]);
    }
  }
}

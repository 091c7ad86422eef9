/*
 * Streamable holder for an octet sequence that marshals byte[] with the same header, octet block
 * and array_marshal(false) steps as octSeqHelper, and takes its TypeCode from there.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class octSeqHolder implements Streamable {

  // Instance variables
  public byte[] value;

  // Constructors
  public octSeqHolder() {
  }
  public octSeqHolder (byte[] initial) {
    value = initial;
  }

  // Read and write from/to a Stream
  public void _read (InputStream in) {
    // Allocates a fresh array from the header's length, so the previous value is replaced rather
    // than filled in.
    value = new byte[_OrbixWeb.MarshalBuffer(in)
      .extract_array_header(octSeqHelper.type())];
    in.read_octet_array(value,0,value.length);
    _OrbixWeb.MarshalBuffer(in).array_marshal(false);
  }
  public void _write (OutputStream out) {
    // value must be set before writing, because its length goes into the header.
    _OrbixWeb.MarshalBuffer(out)
      .insert_array_header(octSeqHelper.type(), value.length);
    out.write_octet_array(value,0,value.length);
    _OrbixWeb.MarshalBuffer(out).array_marshal(false);
  }

  // Return the TypeCode
  public TypeCode _type() {
    return octSeqHelper.type();
  }
}

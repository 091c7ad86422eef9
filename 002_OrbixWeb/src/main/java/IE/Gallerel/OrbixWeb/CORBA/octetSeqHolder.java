/*
 * Carries a byte array as an out or inout parameter and marshals it exactly as octetSeqHelper
 * does: array header, the raw bytes, then array_marshal(false).
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

public final class octetSeqHolder implements org.omg.CORBA.portable.Streamable
{
        public byte [] value;

        public octetSeqHolder()
        {
        }

        public octetSeqHolder(byte [] initial)
        {
                value = initial;
        }

        public void _read(org.omg.CORBA.portable.InputStream in) 
        {
                // Each _read replaces value with a new array sized from the header, so an array
                // held before the call is discarded rather than filled.
                value = new byte[_OrbixWeb.MarshalBuffer(in).extract_array_header(octetSeqHelper.type())];
                in.read_octet_array(value, 0 , value.length);
                _OrbixWeb.MarshalBuffer(in).array_marshal(false);
        }

        public void _write(org.omg.CORBA.portable.OutputStream out)
        {
                _OrbixWeb.MarshalBuffer(out).insert_array_header(octetSeqHelper.type(), value.length);
                out.write_octet_array(value, 0, value.length);
                _OrbixWeb.MarshalBuffer(out).array_marshal(false);
        }

        public org.omg.CORBA.TypeCode _type()
        {
                return octetSeqHelper.type();
        }
}

/*
 * Converts Java byte arrays to and from a CORBA unbounded octet sequence, both inside Any values
 * and on raw marshal streams. type() builds the sequence typecode from the ORB on every call.
 * insert, read and write all hand that typecode to the Orbix marshal buffer, so the length header
 * they write or read matches it. Writing puts down the array header, then the bytes as one block,
 * then calls array_marshal(false), and read follows the same order, so the two must stay in step.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

public class octetSeqHelper
{

        public static void insert(org.omg.CORBA.Any a, byte [] that)
        {
                a.type(type());
                org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
                _OrbixWeb.MarshalBuffer(out).insert_array_header(type(), that.length);
                out.write_octet_array(that, 0, that.length);
                _OrbixWeb.MarshalBuffer(out).array_marshal(false);
        }

        public static byte[] extract(org.omg.CORBA.Any a)
        {
                // The Any's typecode is compared with a freshly built one, so an Any holding any
                // other type fails here before its stream is opened.
                if (!a.type().equal(type()))
                {
                        throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode." );
                }
                org.omg.CORBA.portable.InputStream in = a.create_input_stream();
                return read(in);
        }

        public static org.omg.CORBA.TypeCode type()
        {
                org.omg.CORBA.TypeCode _IT_type0 = ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
                // A bound of 0 makes the sequence typecode unbounded.
                return ORB.init().create_sequence_tc(0, _IT_type0);
        }

        public static String id()
        {
                return "IDL:octetSeq:1.0";
        }

        public static byte[] read(org.omg.CORBA.portable.InputStream in)
        {
                // The header's element count sizes the array before the bytes are copied into it;
                // a count of zero yields an empty array.
                byte[] val = new byte[_OrbixWeb.MarshalBuffer(in).extract_array_header(type())];
                in.read_octet_array(val, 0, val.length);
                _OrbixWeb.MarshalBuffer(in).array_marshal(false);
                return val;
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, byte [] that)
        {
                _OrbixWeb.MarshalBuffer(out).insert_array_header(type(), that.length);
                out.write_octet_array(that, 0, that.length);
                _OrbixWeb.MarshalBuffer(out).array_marshal(false);
        }

}

/*
 * Converts Java string arrays to and from a CORBA unbounded sequence of unbounded strings. insert
 * writes through write, and extract checks the Any's typecode before handing its stream to read.
 * Both paths therefore share one wire layout: an Orbix array header holding the count, then each
 * string in index order.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

public class stringSeqHelper
{

        public static void insert(org.omg.CORBA.Any a, String [] that)
        {
                a.type(type());
                org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
                write(out, that);
        }

        public static String[] extract(org.omg.CORBA.Any a)
        {
                if (!a.type().equal(type()))
                {
                        throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode." );
                }
                org.omg.CORBA.portable.InputStream in = a.create_input_stream();
                return read(in);
        }

        public static org.omg.CORBA.TypeCode type()
        {
                // A bound of 0 means unbounded for both the string typecode and the sequence
                // typecode built on it.
                org.omg.CORBA.TypeCode _IT_type0 = ORB.init().create_string_tc(0);
                return ORB.init().create_sequence_tc(0, _IT_type0);
        }

        public static String id()
        {
                return "IDL:stringSeq:1.0";
        }

        public static String[] read(org.omg.CORBA.portable.InputStream in)
        {
                // The header count sizes the array, and each element is read with read_string in
                // order; a count of 3 reads exactly three strings.
                String[] val = new String[_OrbixWeb.MarshalBuffer(in).extract_array_header(type())];
                for(int _i_seq = 0; _i_seq < val.length; _i_seq++)
                {
                        val[_i_seq] = in.read_string();
                }
                return val;
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, String [] that)
        {
                _OrbixWeb.MarshalBuffer(out).insert_array_header(type(), that.length);
                for(int _o_seq = 0; _o_seq < that.length; _o_seq++)
                {
                        // Elements go out in index order, which is the order read expects them
                        // back.
                        out.write_string(that[_o_seq]);
                }
        }

}

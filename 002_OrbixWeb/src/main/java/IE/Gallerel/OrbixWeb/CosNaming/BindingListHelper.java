/*
 * Converts arrays of Binding to and from an unbounded sequence of Binding structs. The wire form
 * is an Orbix array header with the element count, followed by each struct as its name and then
 * its binding type as a long. insert goes through write, and extract goes through read after
 * checking the Any's typecode. BindingListHolder repeats the same layout.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._OrbixWeb;

public class BindingListHelper
{

        public static void insert(org.omg.CORBA.Any a, Binding [] that)
        {
                a.type(type());
                org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
                write(out, that);
        }

        public static Binding[] extract(org.omg.CORBA.Any a)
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
                org.omg.CORBA.TypeCode _IT_type0 = BindingHelper.type();
                // The sequence reuses BindingHelper's struct typecode, and a bound of 0 makes it
                // unbounded.
                return ORB.init().create_sequence_tc(0, _IT_type0);
        }

        public static String id()
        {
                return "IDL:CosNaming/BindingList:1.0";
        }

        public static Binding[] read(org.omg.CORBA.portable.InputStream in)
        {
                // A header count of 2 gives a two-element array, filled by two BindingHelper.read
                // calls in order.
                Binding[] val = new Binding[_OrbixWeb.MarshalBuffer(in).extract_array_header(type())];
                for (int _i_seq = 0; _i_seq < val.length; _i_seq++)
                {
                        val[_i_seq] = BindingHelper.read(in);
                }
                return val;
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, Binding [] that)
        {
                _OrbixWeb.MarshalBuffer(out).insert_array_header(type(), that.length);
                for (int _o_seq = 0; _o_seq < that.length; _o_seq++)
                {
                  	   // Each struct is written inline in the layout BindingHelper.write produces,
                  	   // so read can decode every element with BindingHelper.read.
                  	   Binding that_struct = that[_o_seq];
                        NameHelper.write(out, that_struct.binding_name);
                        out.write_long(that_struct.binding_type.value());
                }
        }

}

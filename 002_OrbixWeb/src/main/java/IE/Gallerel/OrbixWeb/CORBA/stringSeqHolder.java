/*
 * Holds a string array for out or inout parameters and marshals it in the layout stringSeqHelper
 * uses: array header, then each string in index order. _type returns the helper's typecode, so the
 * header agrees with it.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._OrbixWeb;

public final class stringSeqHolder implements org.omg.CORBA.portable.Streamable
{
        public String [] value;

        public stringSeqHolder()
        {
        }

        public stringSeqHolder(String [] initial)
        {
                value = initial;
        }

        public void _read(org.omg.CORBA.portable.InputStream in) 
        {
                // The array is rebuilt from the header count on every _read, so a value set before
                // the call is replaced, not reused.
                value = new String[_OrbixWeb.MarshalBuffer(in).extract_array_header(stringSeqHelper.type())];
                for(int _i_seq = 0; _i_seq < value.length; _i_seq++)
                {
                        value[_i_seq] = in.read_string();
                }
        }

        public void _write(org.omg.CORBA.portable.OutputStream out)
        {
                _OrbixWeb.MarshalBuffer(out).insert_array_header(stringSeqHelper.type(), value.length);
                for(int _o_seq = 0; _o_seq < value.length; _o_seq++)
                {
                        out.write_string(value[_o_seq]);
                }
        }

        public org.omg.CORBA.TypeCode _type()
        {
                return stringSeqHelper.type();
        }
}

/*
 * Streamable holder for a string sequence whose reads and writes repeat stringSeqHelper's layout,
 * a header count followed by that many strings, and which reports that helper's TypeCode.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class stringSeqHolder implements Streamable
{

    // Instance variables
    public String[] value;

    // Constructors
    public stringSeqHolder()
    {
    }
    public stringSeqHolder (String[] initial)
    {
        value = initial;
    }

    // Read and write from/to a Stream
    public void _read (InputStream in)
    {
        // Each _read allocates a new array, so a previous value is discarded.
        value = new String[_OrbixWeb.MarshalBuffer(in)
            .extract_array_header(stringSeqHelper.type())];
        for (int i = 0; i < value.length; i++) {
            value[i] = in.read_string();
        }
    }
    public void _write (OutputStream out)
    {
        // value must be non-null, and its length becomes the header count, for example 3 for three
        // strings.
        _OrbixWeb.MarshalBuffer(out)
            .insert_array_header(stringSeqHelper.type(),
                value.length);
        for (int i = 0; i < value.length; i++) {
            out.write_string(value[i]);
        }
    }

    // Return the TypeCode
    public TypeCode _type()
    {
        return stringSeqHelper.type();
    }
}

/*
 * Streamable holder for a serverDetails sequence that repeats serverDetailsSeqHelper's layout of a
 * header followed by the elements, and reports that helper's TypeCode.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class serverDetailsSeqHolder implements Streamable
{

    // Instance variables
    public serverDetails[] value;

    // Constructors
    public serverDetailsSeqHolder()
    {
    }
    public serverDetailsSeqHolder (serverDetails[] initial)
    {
        value = initial;
    }

    // Read and write from/to a Stream
    public void _read (InputStream in)
    {
        // A new array is built from the header count, so a previous value is replaced; for a count
        // of 3, three structs are decoded in order by serverDetailsHelper.read.
        value = new serverDetails[
            _OrbixWeb.MarshalBuffer(in).
            extract_array_header(serverDetailsSeqHelper.type())];
        for (int i = 0; i < value.length; i++) {
            value[i] = serverDetailsHelper.read(in);
        }
    }
    public void _write (OutputStream out)
    {
        // value must be non-null when writing, because its length is the header count.
        _OrbixWeb.MarshalBuffer(out).
            insert_array_header(serverDetailsSeqHelper.type(),
                value.length);
        for (int i = 0; i < value.length; i++) {
            serverDetailsHelper.write(out,value[i]);
        }
    }

    // Return the TypeCode
    public TypeCode _type()
    {
        return serverDetailsSeqHelper.type();
    }
}

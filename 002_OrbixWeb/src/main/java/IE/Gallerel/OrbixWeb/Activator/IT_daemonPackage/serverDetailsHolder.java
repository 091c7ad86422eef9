/*
 * Streamable holder for one serverDetails struct. It reads and writes the eight fields itself, in
 * the same order and encoding as serverDetailsHelper, and reports that helper's TypeCode.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class serverDetailsHolder implements Streamable
{

    // Instance variables
    public serverDetails value;

    // Constructors
    public serverDetailsHolder()
    {
        // Allocates an empty struct here, because _read fills the fields of the existing object
        // rather than replacing it.
        value = new IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetails();
    }
    public serverDetailsHolder (serverDetails initial)
    {
        value = initial;
    }

    // Read and write to a Stream
    public void _read (InputStream in)
    {
        // Fields are set in place, so a struct passed to the one-argument constructor is changed
        // by _read, and a null value would fail here.
        value.server = in.read_string();
        value.marker = in.read_string();
        value.principal = in.read_string();
        value.code = in.read_string();
        value.comms = in.read_string();
        value.port = in.read_string();
        value.OSspecific = in.read_ulong();
        value.status = LaunchStatusHelper.read(in);
    }
    public void _write (OutputStream out)
    {
        out.write_string(value.server);
        out.write_string(value.marker);
        out.write_string(value.principal);
        out.write_string(value.code);
        out.write_string(value.comms);
        out.write_string(value.port);
        out.write_ulong(value.OSspecific);
        out.write_long(value.status.value());
    }

    // Return the TypeCode
    public TypeCode _type()
    {
        return serverDetailsHelper.type();
    }
}

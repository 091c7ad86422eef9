/*
 * Streamable holder for a LaunchStatus out or inout argument; _read, _write and _type all delegate
 * to LaunchStatusHelper, so the holder and the helper share one encoding.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LaunchStatusHolder implements Streamable
{

    // Instance variables
    public LaunchStatus value;

    // Constructors
    public LaunchStatusHolder()
    {
    }
    public LaunchStatusHolder (LaunchStatus initial)
    {
        value = initial;
    }

    // Read and write to a Stream
    public void _read (InputStream in)
    {
        // Replaces value with a new enum read from the stream, and any previous value is dropped.
        value = LaunchStatusHelper.read(in);
    }
    public void _write (OutputStream out)
    {
        LaunchStatusHelper.write(out,value);
    }

    // Return the TypeCode
    public TypeCode _type()
    {
        return LaunchStatusHelper.type();
    }
}

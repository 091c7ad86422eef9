/*
 * Converts the LaunchStatus enum to and from its CORBA form, which is a 32-bit long holding the
 * enum's value, described by an enum TypeCode under the id returned by id(). insert and write put
 * that long on a stream, and read turns it back into an enum through LaunchStatus.from_int.
 * extract checks the Any's TypeCode before it delegates to read.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class LaunchStatusHelper
{

    public static void insert (Any any, LaunchStatus that)
    {
        any.type(LaunchStatusHelper.type());
        // Writes the long straight onto the Any's stream, which is the same encoding write uses,
        // so read can decode it.
        any.create_output_stream().write_long(that.value());
    }

    public static LaunchStatus extract (Any any)
    {
        if (!any.type().equal(LaunchStatusHelper.type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return LaunchStatusHelper.read(any.create_input_stream());
    }

    // Return the TypeCode
    public static TypeCode type()
    {
        String _type_name = "LaunchStatus";
        String[] _type_members = {
            "inActive",
            "manualLaunch",
            "automaticLaunch",
        };
        ORB orb = ORB.init();
        return orb.create_enum_tc(id(),_type_name,_type_members);
    }

    // Return the repository ID
    public static String id()
    {
        return "IDL:IT_daemon/LaunchStatus:1.0";
    }

    // Helper Read method
    public static LaunchStatus read (InputStream in)
    {
        return LaunchStatus.from_int(in.read_long());
    }

    // Helper Write method
    public static void write (OutputStream _out, LaunchStatus that)
    {
        _out.write_long(that.value());
    }
}

/*
 * Encodes the serverDetails struct for CORBA. write emits six strings, an unsigned long and a
 * LaunchStatus long in a fixed order, and read builds a new struct by consuming them in that same
 * order. type() describes the same layout as a struct TypeCode, with the LaunchStatus enum
 * TypeCode nested as the last member, and extract checks an Any against it before reading. The
 * holder and sequence classes reuse read, write and type, so they all share this field order.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class serverDetailsHelper
{

    public static void insert (Any any, serverDetails that)
    {
        any.type(serverDetailsHelper.type());
        serverDetailsHelper.write(any.create_output_stream(),that);
    }

    public static serverDetails extract (Any any)
    {
        if (!any.type().equal(serverDetailsHelper.type()))
            throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
        return serverDetailsHelper.read(any.create_input_stream());
    }

    // Return the TypeCode
    public static TypeCode type()
    {
        String _type_name = "serverDetails";
        // The members must stay in the order read and write use: six unbounded strings, one
        // unsigned long, then the LaunchStatus enum. Any mismatch makes Any TypeCode checks
        // disagree with the actual encoding.
        StructMember[] _type_members = {
            new StructMember("string",
                ORB.init().create_string_tc(0),null),
            new StructMember("string",
                ORB.init().create_string_tc(0),null),
            new StructMember("string",
                ORB.init().create_string_tc(0),null),
            new StructMember("string",
                ORB.init().create_string_tc(0),null),
            new StructMember("string",
                ORB.init().create_string_tc(0),null),
            new StructMember("string",
                ORB.init().create_string_tc(0),null),
            new StructMember("unsigned long",
                ORB.init().get_primitive_tc(TCKind.tk_ulong),null),
            new StructMember("LaunchStatus",
                LaunchStatusHelper.type(),null),
        };
        return ORB.init().create_struct_tc(id(),
            _type_name,_type_members);
    }

    // Return the repository ID
    public static String id()
    {
        return "IDL:IT_daemon/serverDetails:1.0";
    }

    // Helper Read method
    public static serverDetails read (InputStream in)
    {
        // Fields are read strictly in wire order, so reordering these lines would assign each
        // string to the wrong field.
        serverDetails result = new serverDetails();
        result.server = in.read_string();
        result.marker = in.read_string();
        result.principal = in.read_string();
        result.code = in.read_string();
        result.comms = in.read_string();
        result.port = in.read_string();
        result.OSspecific = in.read_ulong();
        result.status = LaunchStatusHelper.read(in);
        return result;
    }

    // Helper Write method
    public static void write (OutputStream _out, serverDetails that)
    {
        _out.write_string(that.server);
        _out.write_string(that.marker);
        _out.write_string(that.principal);
        _out.write_string(that.code);
        _out.write_string(that.comms);
        _out.write_string(that.port);
        _out.write_ulong(that.OSspecific);
        // Writes the status as a long, the form LaunchStatusHelper.read expects.
        _out.write_long(that.status.value());
    }
}

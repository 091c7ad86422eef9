/*
 * Marshals NameComponent values for CORBA. type builds the struct TypeCode under the repository id
 * from id(); insert and extract move a value into or out of an Any; read and write put it on a
 * stream. Every stream path uses two strings in the order id then kind, so changing the order in
 * one breaks the others.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

public class NameComponentHelper 
{
    //----------------------------------------------------------------------------------------------------
    // insert - insert a name component into an Any
    //----------------------------------------------------------------------------------------------------
    public static void 
    insert (org.omg.CORBA.Any a, NameComponent that) {
        // The type is set before writing so the Any's TypeCode matches what extract checks.
        a.type(type());
    	org.omg.CORBA.portable.OutputStream out1 = a.create_output_stream();
        out1.write_string(that.id);
        out1.write_string(that.kind);
        
    }

    //----------------------------------------------------------------------------------------------------
    // extract - extract a name component from an Any
    //----------------------------------------------------------------------------------------------------
    public static NameComponent 
    extract(org.omg.CORBA.Any a) {
        // Any Any holding a different type is rejected with BAD_TYPECODE before its stream is
        // read.
        if (!a.type().equal(type()))
            throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
        org.omg.CORBA.portable.InputStream in1 = a.create_input_stream();
        return read(in1);
    }
	
    //----------------------------------------------------------------------------------------------------
    // type - return a type code (static)
    //----------------------------------------------------------------------------------------------------
    public static org.omg.CORBA.TypeCode 
    type() {

        // Builds a new TypeCode on every call; both struct members use an unbounded string
        // TypeCode (bound 0).
        org.omg.CORBA.StructMember structmember[] = new org.omg.CORBA.StructMember[2];
        structmember[0] = new org.omg.CORBA.StructMember("Istring",ORB.init().create_string_tc(0),null);
        structmember[1] = new org.omg.CORBA.StructMember("Istring",ORB.init().create_string_tc(0),null);
        return ORB.init().create_struct_tc(id(),"NameComponent",structmember);
	
    }

    //----------------------------------------------------------------------------------------------------
    // id - return id
    //----------------------------------------------------------------------------------------------------
    public static String 
    id() {
        // Serves as the struct TypeCode's repository id; it has no omg.org prefix.
        return "IDL:CosNaming/NameComponent:1.0";
    }

    //----------------------------------------------------------------------------------------------------
    // read - return a NameComponent from an Input Stream
    //----------------------------------------------------------------------------------------------------
    public static NameComponent 
    read(org.omg.CORBA.portable.InputStream in1) {

    	NameComponent thatName = new NameComponent();

        // Reads in the same order write uses: id first, then kind.
        thatName.id = in1.read_string();
        thatName.kind = in1.read_string();

    	return thatName;
    }

    //----------------------------------------------------------------------------------------------------
    // write NameComponent to output stream
    //----------------------------------------------------------------------------------------------------
    public static void 
    write(org.omg.CORBA.portable.OutputStream out1, NameComponent thatName) {
    	out1.write_string(thatName.id);
    	out1.write_string(thatName.kind);

    }


} // eof NameComponentHelper

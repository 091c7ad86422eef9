/*
 * Marshals a name, a NameComponent array, as an unbounded sequence of NameComponent structs. type
 * wraps NameComponentHelper.type in a sequence TypeCode, and insert and extract move a name
 * through an Any. read and write use the OrbixWeb marshal buffer for the length header, followed
 * by each component's id and kind strings.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._OrbixWeb;

public class NameHelper 
{

//----------------------------------------------------------------------------------------------------
// insert - insert a name  into an Any
//----------------------------------------------------------------------------------------------------
public static void 
insert (org.omg.CORBA.Any a, NameComponent[] that) {
        // Sets the sequence TypeCode before writing so extract's type check matches.
        a.type(type());
    	org.omg.CORBA.portable.OutputStream out1 = a.create_output_stream();
        write(out1,that);
}

//----------------------------------------------------------------------------------------------------
// extract - extract a name from an Any
//----------------------------------------------------------------------------------------------------
public static NameComponent[] 
extract(org.omg.CORBA.Any a) {
        // Any Any whose TypeCode differs from the sequence TypeCode is rejected with BAD_TYPECODE.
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
        org.omg.CORBA.TypeCode temp = NameComponentHelper.type();
        // Bound 0 makes the sequence unbounded.
        return ORB.init().create_sequence_tc(0,temp);
}

//----------------------------------------------------------------------------------------------------
// id 
//----------------------------------------------------------------------------------------------------
public static String 
id() {
        return "IDL:CosNaming/Name:1.0";
}

//----------------------------------------------------------------------------------------------------
// read - return a NameComponent from an Input Stream
//----------------------------------------------------------------------------------------------------
public static NameComponent[] 
read(org.omg.CORBA.portable.InputStream in1) {
         // The header gives the element count; a negative count raises MARSHAL before any
         // component is read.
         int i = _OrbixWeb.MarshalBuffer(in1).extract_array_header(type());
         if (i < 0)
             throw new org.omg.CORBA.MARSHAL("Invalid sequence length.");
         // Components are gathered in a Vector and then copied into an array of exact size; a
         // count of 0 gives an empty array.
         java.util.Vector components = new java.util.Vector();
         for (int j = 0; j < i; j++) {
         components.addElement(NameComponentHelper.read(in1));
         }
         NameComponent[] result = new NameComponent[components.size()];
         components.copyInto(result);
         return result;
         
}

//----------------------------------------------------------------------------------------------------
// write NameComponent to output stream
//----------------------------------------------------------------------------------------------------
public static void 
write(org.omg.CORBA.portable.OutputStream out1, NameComponent[] that) {
        // The header carries the array length so read knows how many components follow; a null
        // array throws NullPointerException here.
        _OrbixWeb.MarshalBuffer(out1).insert_array_header(type(),that.length);
        for (int i = 0; i < that.length; i++) {
            NameComponent thatName = that[i];
    	    // Written inline in the same id-then-kind order as NameComponentHelper.write, so
    	    // NameComponentHelper.read can decode each element.
    	    out1.write_string(thatName.id);
    	    out1.write_string(thatName.kind);
    	}
}


} // eof NameHelper

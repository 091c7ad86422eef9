/*
 * Converts between CORBA objects and NamingContext. insert, extract, read and write move
 * references through Anys and streams. narrow checks and wraps a generic reference, and the three
 * bind overloads obtain a reference through BaseObject.__bind before narrowing it. Every method
 * here that returns a NamingContext goes through narrow, so narrow's rules hold for all of them.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ORB;

public class NamingContextHelper {
//----------------------------------------------------------------------------------------------------
// insert()
//----------------------------------------------------------------------------------------------------
public static void
insert(final org.omg.CORBA.Any a, final IE.Gallerel.OrbixWeb.CosNaming.NamingContext that) {
    // The TypeCode is set before the reference is written so extract's comparison succeeds.
    a.type(type());
    a.create_output_stream().write_Object(that);
}


//----------------------------------------------------------------------------------------------------
// extract()
//----------------------------------------------------------------------------------------------------
public static IE.Gallerel.OrbixWeb.CosNaming.NamingContext
extract(final org.omg.CORBA.Any a) {
    // Any Any with another TypeCode is rejected with BAD_TYPECODE before its stream is read.
    if (!a.type().equal(type())) {
    	throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
    }
    return narrow(a.create_input_stream().read_Object());
}

//----------------------------------------------------------------------------------------------------
// type()
//----------------------------------------------------------------------------------------------------
public static org.omg.CORBA.TypeCode
type() {
    // Builds a new interface TypeCode on each call, under the repository id that id() returns and
    // narrow passes to _is_a.
    return ORB.init().create_interface_tc("IDL:CosNaming/NamingContext:1.0", "NamingContext");
}


//----------------------------------------------------------------------------------------------------
// id()
//----------------------------------------------------------------------------------------------------
public static String
id() {
    return "IDL:CosNaming/NamingContext:1.0";
}

//----------------------------------------------------------------------------------------------------
// read()
//----------------------------------------------------------------------------------------------------
public static IE.Gallerel.OrbixWeb.CosNaming.NamingContext
read(org.omg.CORBA.portable.InputStream is) {
    return NamingContextHelper.narrow(is.read_Object());
}

//----------------------------------------------------------------------------------------------------
// write()
//----------------------------------------------------------------------------------------------------
public static void
write(org.omg.CORBA.portable.OutputStream os, final IE.Gallerel.OrbixWeb.CosNaming.NamingContext that) {
    os.write_Object(that);
}


//----------------------------------------------------------------------------------------------------
// bind() - obtain a NamingContext reference, optionally by host and marker name
//----------------------------------------------------------------------------------------------------
public static final IE.Gallerel.OrbixWeb.CosNaming.NamingContext bind() {
    // Uses a fixed reference string and takes no host.
    return narrow(BaseObject.__bind(":\\:CosNaming_NamingContext:::IR:CosNaming_NamingContext"));
}

public static final IE.Gallerel.OrbixWeb.CosNaming.NamingContext bind(String host) {
    // Same as the two-argument form below, with a null marker name.
    return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(host, "CosNaming_NamingContext", "CosNaming_NamingContext", null)));
}

public static final IE.Gallerel.OrbixWeb.CosNaming.NamingContext bind(String host, String markername) {
    return narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(host, "CosNaming_NamingContext", "CosNaming_NamingContext", markername)));
}

public static NamingContext narrow(org.omg.CORBA.Object p1)
throws org.omg.CORBA.BAD_PARAM {
    // A null reference narrows to null instead of throwing.
    if (p1 == null)
         return null;
    // The instanceof checks run first, so a reference that is already a stub or a NamingContext is
    // returned as is, without the _is_a call.
    if (p1 instanceof _NamingContextStub)
         return (NamingContext) p1;
    if (p1 instanceof NamingContext)
         return (NamingContext) p1;
    // _is_a asks the object about the repository id; on success a new stub is given the original's
    // delegate.
    if (p1._is_a("IDL:CosNaming/NamingContext:1.0")) {
         _NamingContextStub t = new _NamingContextStub();
         // The cast requires p1 to be an org.omg.CORBA.portable.ObjectImpl.
         t._set_delegate(((org.omg.CORBA.portable.ObjectImpl) p1)._get_delegate());
         return t;
    }
    // References that are not naming contexts raise BAD_PARAM.
    throw new org.omg.CORBA.BAD_PARAM();
}
} // eof NamingContextHelper

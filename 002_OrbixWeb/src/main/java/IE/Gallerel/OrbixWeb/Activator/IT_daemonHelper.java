/*
 * Moves IT_daemon references into and out of Anys and streams. Each read or extract passes through
 * narrow, which turns a plain object reference into an IT_daemon or rejects it.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

/**
 * Moves IT_daemon references through Anys and streams, and narrows plain objects to IT_daemon.
 */
public class IT_daemonHelper {

public static void
insert(final org.omg.CORBA.Any a, final IT_daemon that) {
    // The typecode is set before writing, so that extract's check against type() passes for a
    // value inserted here.
    a.type(type());
    a.create_output_stream().write_Object(that);
}

public static IT_daemon
extract(final org.omg.CORBA.Any a) {
    if (!a.type().equal(type())) {
    	throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
    }
    return narrow(a.create_input_stream().read_Object());
}

public static org.omg.CORBA.TypeCode
type() {
    // A new interface typecode is built on every call.
    return ORB.init().create_interface_tc(id(), "IT_daemon");
}

public static String
id() {
    return "IDL:IT_daemon:1.0";
}

public static IT_daemon
read(org.omg.CORBA.portable.InputStream is) {
    return narrow(is.read_Object());
}

public static void
write(org.omg.CORBA.portable.OutputStream os, final IT_daemon that) {
    os.write_Object(that);
}

/**
 * Null stays null, and a stub or local IT_daemon is returned as it is. Any other object that
 * answers _is_a for id() gets a new stub sharing its delegate; the rest raise BAD_PARAM.
 */
public static IT_daemon narrow(org.omg.CORBA.Object p1)
throws org.omg.CORBA.BAD_PARAM {
    if (p1 == null)
         return null;
    if (p1 instanceof _IT_daemonStub)
         return (IT_daemon) p1;
    if (p1 instanceof IT_daemon)
         return (IT_daemon) p1;
    if (p1._is_a(id())) {
         _IT_daemonStub t = new _IT_daemonStub();
         t._set_delegate(((org.omg.CORBA.portable.ObjectImpl) p1)._get_delegate());
         return t;
    }
    throw new org.omg.CORBA.BAD_PARAM();
}
} // eof IT_daemonHelper

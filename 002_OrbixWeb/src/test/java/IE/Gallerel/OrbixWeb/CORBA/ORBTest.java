/*
 * Checks the ORB without any server: that the OMG init entry point yields this ORB class and
 * shares one BOA, that object references round-trip between the native string form and IOR
 * strings, that an escaped colon stays in its field, and that the TypeCode factories report the
 * members they were given.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;
import org.junit.Test;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnionMember;

public class ORBTest {

    @Test public void omgInitSharesTheOneBOA() {
	org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);
	assertTrue(orb instanceof ORB);
	assertTrue(_CORBA.Orbix instanceof BOA);
	// ORB.init hands back the very object held in _CORBA.Orbix.
	assertSame(_CORBA.Orbix, ORB.init());
	assertTrue(orb.create_any() instanceof Any);
    }

    @Test public void iorRoundTripsThroughObjectToString() {
	org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);
	// The native form after :\ holds host, server, marker, an empty field, then IR and the
	// interface; the accessors below read srv, m1 and Foo back out of the IOR made from it.
	org.omg.CORBA.Object obj = orb.string_to_object(":\\localhost:srv:m1::IR:Foo");
	assertEquals(":\\localhost:srv:m1::IR:Foo", _OrbixWeb.Object(obj)._object_to_string(0));
	String ior = orb.object_to_string(obj);
	assertTrue(ior.startsWith("IOR:"));

	ObjectRef back = _OrbixWeb.Object(orb.string_to_object(ior));
	assertEquals("srv", back._implementation());
	assertEquals("m1", back._marker());
	assertEquals("Foo", back._interfaceMarker());
	// Turning the parsed IOR back into a string gives the identical text, so no field is lost or
	// reordered.
	assertEquals(ior, orb.object_to_string((org.omg.CORBA.Object)back));
    }

    @Test public void anEscapedSeparatorStaysInItsField() {
	ObjectRef ref = _OrbixWeb.Object(ORB.init().string_to_object(":\\localhost:srv:a\\:b::IR:Foo"));
	// The backslash keeps the colon inside the marker and is kept itself, so the interface field
	// after it still lines up.
	assertEquals("a\\:b", ref._marker());
	assertEquals("Foo", ref._interfaceMarker());
    }

    @Test public void typeCodeFactoriesDescribeTheirTypes() throws Exception {
	ORB orb = ORB.init();
	org.omg.CORBA.TypeCode l = orb.get_primitive_tc(TCKind.tk_long);
	org.omg.CORBA.TypeCode st = orb.create_struct_tc("IDL:S:1.0", "S",
	    new StructMember[] { new StructMember("a", l, null), new StructMember("b", orb.create_string_tc(0), null) });
	assertEquals(2, st.member_count());
	assertEquals("b", st.member_name(1));
	assertEquals(TCKind.tk_string, st.member_type(1).kind());

	// The label of member d is the octet 0, unlike the long label of x, and default_index of 1
	// shows that this label marks d as the default member.
	Any zero = new Any(); zero.insert_octet((byte)0);
	Any one = new Any(); one.insert_long(1);
	org.omg.CORBA.TypeCode un = orb.create_union_tc("IDL:U:1.0", "U", l,
	    new UnionMember[] { new UnionMember("x", one, l, null), new UnionMember("d", zero, l, null) });
	assertEquals(1, un.default_index());
	assertEquals(TCKind.tk_long, un.discriminator_type().kind());

	assertEquals(3, orb.create_enum_tc("IDL:E:1.0", "E", new String[] { "p", "q", "r" }).member_count());
	assertEquals(4, orb.create_array_tc(4, l).length());
	assertEquals(TCKind.tk_sequence, orb.create_alias_tc("IDL:A:1.0", "A", orb.create_sequence_tc(0, l)).content_type().kind());
	// A string TypeCode with bound 0 is the unbounded string, equal to the primitive tk_string
	// TypeCode.
	assertTrue(orb.create_string_tc(0).equal(orb.get_primitive_tc(TCKind.tk_string)));
    }
}

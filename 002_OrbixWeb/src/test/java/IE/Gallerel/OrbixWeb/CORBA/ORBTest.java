package IE.Gallerel.OrbixWeb.CORBA;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;
import org.junit.Test;

public class ORBTest {

    @Test public void omgInitSharesTheOneBOA() {
	org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);
	assertTrue(orb instanceof ORB);
	assertTrue(_CORBA.Orbix instanceof BOA);
	assertSame(_CORBA.Orbix, ORB.init());
	assertTrue(orb.create_any() instanceof Any);
    }

    @Test public void iorRoundTripsThroughObjectToString() {
	org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);
	org.omg.CORBA.Object obj = orb.string_to_object(":\\localhost:srv:m1::IR:Foo");
	assertEquals(":\\localhost:srv:m1::IR:Foo", _OrbixWeb.Object(obj)._object_to_string(0));
	String ior = orb.object_to_string(obj);
	assertTrue(ior.startsWith("IOR:"));

	ObjectRef back = _OrbixWeb.Object(orb.string_to_object(ior));
	assertEquals("srv", back._implementation());
	assertEquals("m1", back._marker());
	assertEquals("Foo", back._interfaceMarker());
	assertEquals(ior, orb.object_to_string((org.omg.CORBA.Object)back));
    }
}

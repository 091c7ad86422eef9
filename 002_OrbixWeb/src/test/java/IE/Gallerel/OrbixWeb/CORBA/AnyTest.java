/*
 * Runs the same insert and extract checks on Anys made for protocol 0 (the native HDR coder) and
 * protocol 1 (IIOP CDR), and checks the array methods on an Any for coder 2. The helper any calls
 * ORB.init before it makes each Any.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;
import org.junit.Test;
import org.omg.CORBA.TCKind;

public class AnyTest {

    // 0 = the native coder (HDR), 1 = IIOP (CDR)
    static Any any(int protocol) {
	ORB.init();
	return new Any(protocol);
    }

    /**
     * Extracting does not use the value up: write_value afterwards still copies 7 into the other
     * Any.
     */
    @Test public void writeValueAfterAnExtract() {
	for (int p = 0; p < 2; p++) {
	    Any a = any(p); a.insert_long(7);
	    assertEquals(7, a.extract_long());
	    Any b = any(p);
	    a.write_value(b.create_output_stream());
	    assertEquals(7, b.create_input_stream().read_long());
	}
    }

    @Test public void valuesRoundTripThroughBothCoders() {
	for (int p = 0; p < 2; p++) {
	    Any a;
	    a = any(p); a.insert_short((short)-5);     assertEquals(-5, a.extract_short());
	    // 65000 does not fit in a short, so the cast gives -536; the unsigned bits survive the
	    // round trip, and the comparison is made as a short.
	    a = any(p); a.insert_ushort((short)65000); assertEquals((short)65000, a.extract_ushort());
	    a = any(p); a.insert_long(-70000);         assertEquals(-70000, a.extract_long());
	    // The int literal 0xfffffffe is -2; an unsigned long travels in an int with the same bits.
	    a = any(p); a.insert_ulong(0xfffffffe);    assertEquals(0xfffffffe, a.extract_ulong());
	    a = any(p); a.insert_longlong(-1L << 40);  assertEquals(-1L << 40, a.extract_longlong());
	    a = any(p); a.insert_ulonglong(1L << 62);  assertEquals(1L << 62, a.extract_ulonglong());
	    a = any(p); a.insert_float(1.5f);          assertEquals(1.5f, a.extract_float(), 0);
	    a = any(p); a.insert_double(-2.25);        assertEquals(-2.25, a.extract_double(), 0);
	    a = any(p); a.insert_boolean(true);        assertTrue(a.extract_boolean());
	    a = any(p); a.insert_char('x');            assertEquals('x', a.extract_char());
	    a = any(p); a.insert_wchar('\u00e9');      assertEquals('\u00e9', a.extract_wchar());
	    // (byte)200 is -56 as a signed byte; the same bits must come back.
	    a = any(p); a.insert_octet((byte)200);     assertEquals((byte)200, a.extract_octet());
	    a = any(p); a.insert_string("hello");      assertEquals("hello", a.extract_string());
	    a = any(p); a.insert_wstring("w\u00e9");   assertEquals("w\u00e9", a.extract_wstring());

	    String[] seq = { "a", "", "ccc" };
	    a = any(p); stringSeqHelper.insert(a, seq);
	    assertArrayEquals(seq, stringSeqHelper.extract(a));
	    // Extracting a second time gives the same array, so extraction leaves the Any's contents
	    // in place.
	    assertArrayEquals(seq, stringSeqHelper.extract(a));	// a Helper extracts again

	    Any inner = any(p); inner.insert_long(9);
	    a = any(p); a.insert_any(inner);
	    assertEquals(9, a.extract_any().extract_long());

	    a = any(p); a.insert_TypeCode(_CORBA.Orbix.create_sequence_tc(3, _CORBA._tc_long));
	    assertEquals(TCKind.tk_sequence, a.extract_TypeCode().kind());

	    // _OrbixWeb.Object unwraps the extracted reference to an ObjectRef, and the marker m1 from
	    // the string form must survive in both coders.
	    BaseObject ref = new BaseObject(":\\localhost:srv:m1::IR:Foo");
	    a = any(p); a.insert_Object(ref);
	    assertEquals("m1", _OrbixWeb.Object(a.extract_Object())._marker());
	}
    }

    @Test public void arraysInTheReferenceCoder() {
	Any a = any(2);			// 2 = the reference coder
	a.insert_long(7);
	// reset clears the long inserted above before the octet array goes in.
	a.reset();
	a.insertOctetArray(new byte[] { 1, 2, 3 }, 3);
	byte[] b = new byte[3];
	a.extractOctetArray(b, 0, 3);
	assertArrayEquals(new byte[] { 1, 2, 3 }, b);
	a = any(2); a.insertStringArray(new String[] { "a", "b" }, 2);
	// The count of 2 tells the extraction how many strings to read.
	assertEquals("b", a.extractStringArray(2)[1]);
    }
}

/*
 * Tests that a value of a struct holding one member of each CORBA kind copies from the native
 * HDRcoder into the IIOP CDRcoder and back unchanged, and that native type strings parse back to
 * equal type codes. The shared ORB and type codes are built once in static fields and reused by
 * every test. value() writes the struct in member order, and MarshalHelper.remarshal reads one
 * coder by the type code while writing the other. Other tests check that wchar arrays, anys, any
 * strings and a little-endian object profile each end exactly where the next value starts.
 */
package IE.Gallerel.OrbixWeb.OrbixProt;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.CORBA.Any;
import IE.Gallerel.OrbixWeb.CORBA.MarshalHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.Principal;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb._CORBA;

import org.junit.Test;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;

/**
 * Values of every kind copied between the native (HDR) and the IIOP (CDR) coder, and the native
 * type strings.
 */
public class TypeMarshalTest
{
    static ORB orb = ORB.init();

    static TypeCode p(TCKind k) { return orb.get_primitive_tc(k); }

    static StructMember m(String n, TypeCode t) { return new StructMember(n, t, null); }

    static org.omg.CORBA.Any label(int v)
    {
        org.omg.CORBA.Any a = orb.create_any();
        a.insert_long(v);
        return a;
    }

    /**
     * A bound of 0 makes octets unbounded, while strings allows at most 5 strings of any length.
     */
    static TypeCode octets = orb.create_sequence_tc(0, p(TCKind.tk_octet));
    static TypeCode strings = orb.create_sequence_tc(5, orb.create_string_tc(0));
    /**
     * A 2 by 3 array of longs, so it holds 6 elements in all.
     */
    static TypeCode matrix = orb.create_array_tc(2, orb.create_array_tc(3, p(TCKind.tk_long)));
    /**
     * The long discriminator picks the short member for label 0 and the string member for label 1.
     */
    static TypeCode union = orb.create_union_tc("IDL:M/U:1.0", "U", p(TCKind.tk_long), new UnionMember[] {
        new UnionMember("a", label(0), p(TCKind.tk_short), null),
        new UnionMember("b", label(1), orb.create_string_tc(0), null) });

    // a struct with a member of each kind
    static TypeCode all = orb.create_struct_tc("IDL:M/All:1.0", "All", new StructMember[] {
        m("s", p(TCKind.tk_short)), m("us", p(TCKind.tk_ushort)), m("l", p(TCKind.tk_long)),
        m("ul", p(TCKind.tk_ulong)), m("ll", p(TCKind.tk_longlong)), m("ull", p(TCKind.tk_ulonglong)),
        m("f", p(TCKind.tk_float)), m("d", p(TCKind.tk_double)), m("b", p(TCKind.tk_boolean)),
        m("c", p(TCKind.tk_char)), m("wc", p(TCKind.tk_wchar)), m("o", p(TCKind.tk_octet)),
        m("str", orb.create_string_tc(8)), m("wstr", orb.create_wstring_tc(0)),
        m("e", orb.create_enum_tc("IDL:M/E:1.0", "E", new String[] { "x", "y" })),
        m("al", orb.create_alias_tc("IDL:M/T:1.0", "T", p(TCKind.tk_long))),
        m("oseq", octets), m("sseq", strings), m("arr", matrix), m("u", union),
        m("any", p(TCKind.tk_any)), m("tc", p(TCKind.tk_TypeCode)), m("pr", p(TCKind.tk_Principal)),
        m("obj", orb.create_interface_tc("IDL:M/I:1.0", "I")),
        m("ex", orb.create_exception_tc("IDL:M/X:1.0", "X", new StructMember[] { m("v", p(TCKind.tk_long)) })) });

    // the value of "all", written as the generated helpers write it
    static HDRcoder value()
    {
        // Values must be written in exactly the order of the members of all, or remarshal reads
        // them as the wrong kinds.
        HDRcoder h = new HDRcoder(64);
        h.write_short((short) -2); h.write_ushort((short) 65000); h.write_long(-70000);
        h.write_ulong(4000000); h.write_longlong(-5L << 40); h.write_ulonglong(7L << 50);
        h.write_float(1.5f); h.write_double(-2.25); h.write_boolean(true);
        h.write_char('q'); h.write_wchar('\u20ac'); h.write_octet((byte) 0xfe);
        // The enum is written as its index, so 1 is "y", and the alias as the long it names.
        h.write_string("abcde"); h.write_wstring("w\u00e9"); h.write_ulong(1); h.write_long(42);
        h.insert_array_header(octets, 3); h.write_octet_array(new byte[] { 1, 2, 3 }, 0, 3); h.array_marshal(false);
        h.insert_array_header(strings, 2); h.write_string(""); h.write_string("xyz");
        // The nested matrix takes one header, then its 6 longs in row order: 0, 11, 22, 33, 44,
        // 55.
        h.insert_array_header(matrix, 2);
        for (int i = 0; i < 6; i++)
            h.write_long(i * 11);
        h._maset(null, null);
        // Discriminator 1 selects member "b", so a string comes next.
        h.insert_discriminator(union, 1); h.write_string("second");
        org.omg.CORBA.Any a = orb.create_any();
        a.insert_double(3.75);
        h.write_any(a);
        h.write_TypeCode(union);
        h.write_Principal(new Principal("someone"));
        h.write_Object(null);
        // The single long member v of the exception, the last member of all.
        h.write_long(9);
        return h;
    }

    @Test
    public void everyKindCrossesBetweenTheNativeAndTheIiopCoder()
    {
        HDRcoder h = value();
        CDRcoder c = new CDRcoder(64);
        MarshalHelper.remarshal(h, c, all);
        // The native coder must be read to its end, or some member was skipped or misread.
        assertEquals(h.length(), h.position());

        // Rewinds to check that the first members kept their values in the IIOP encoding.
        c.position(0);
        assertEquals(-2, c.read_short());
        assertEquals((short) 65000, c.read_ushort());
        assertEquals(-70000, c.read_long());

        c.position(0);
        HDRcoder back = new HDRcoder(64);
        MarshalHelper.remarshal(c, back, all);
        assertEquals(c.length(), c.position());
        // The round trip through CDR must give bytes equal to the original native value.
        assertTrue(back.equal(h));
    }

    @Test
    public void wcharArrayRoundTripsInTheNativeCoder()
    {
        HDRcoder h = new HDRcoder(64);
        h.write_wchar_array("w\u00e9xyz".toCharArray(), 0, 5);
        // The trailing long shows that reading the array takes exactly five wchars.
        h.write_long(9);
        char[] cb = new char[5];
        h.read_wchar_array(cb, 0, 5);
        assertEquals("w\u00e9xyz", new String(cb));
        assertEquals(9, h.read_long());
    }

    @Test
    public void typeStringsParseBackToEqualTypeCodes() throws Exception
    {
        OrbixTypeCode tc = new OrbixTypeCode(all);
        OrbixTypeCode parsed = new OrbixTypeCode(tc._tc_string);
        assertTrue(parsed.equal(all));
        assertEquals(tc._tc_string, parsed._tc_string);
        // Member 19 is the union u, and the label of its second branch is 1.
        assertEquals(1, parsed.member_type(19).member_label(1).extract_long());
        assertEquals("R~NamedValue~name{0},argument{a},len{l},arg_modes{ul}",
                     ((OrbixTypeCode) _CORBA._tc_NamedValue)._tc_string);
        assertEquals(TCKind.tk_void, new OrbixTypeCode("Ro~op~+l-0*{S{o},0}").kind());
        try {
            // An unclosed brace must raise BAD_TYPECODE and not return a type code.
            new OrbixTypeCode("R~S~a{l");
            fail();
        }
        catch (BAD_TYPECODE e) {
        }
    }

    @Test
    public void anyWithAShortArrayCrossesTheIiopCoder()
    {
        // Shorts on both sides of a two-short array: four shorts in all, 1 to 4.
        TypeCode t = orb.create_struct_tc("IDL:M/S:1.0", "S", new StructMember[] {
            m("s", p(TCKind.tk_short)), m("a", orb.create_array_tc(2, p(TCKind.tk_short))),
            m("t", p(TCKind.tk_short)) });
        CDRcoder c = new CDRcoder(64);
        c.write_TypeCode(t);
        c.write_short((short) 1); c.write_short((short) 2); c.write_short((short) 3); c.write_short((short) 4);
        c.write_long(9);
        org.omg.CORBA.portable.InputStream in = c.read_any().create_input_stream();
        assertEquals(1, in.read_short());
        assertEquals(2, in.read_short());
        assertEquals(3, in.read_short());
        assertEquals(4, in.read_short());
        // The trailing 9 proves that read_any took exactly the four shorts and no padding beyond
        // them.
        assertEquals(9, c.read_long());
    }

    @Test
    public void anyStringRoundTrips()
    {
        HDRcoder h = value();
        Any a = new Any(_CORBA.IT_ORBIX_OR_KIND);
        // The type must be set before the value is copied into the any's coder.
        a.type(all);
        MarshalHelper.remarshal(h, a.coder(), all);
        Any b = new Any(a.toString());
        assertTrue(b.equal(a));
        // The first member of the value is the short -2.
        assertEquals(-2, b.extract_short());
    }

    @Test
    public void littleEndianProfileLeavesTheMessageByteOrder()
    {
        // an IIOP 1.0 profile for host "h", port 10000, key "abc", encoded little endian
        byte[] body = { 1, 1, 0, 0, 2, 0, 0, 0, 'h', 0, 0x10, 0x27, 3, 0, 0, 0, 'a', 'b', 'c' };
        CDRcoder c = new CDRcoder(64);
        // Repository id, then 1 profile, profile tag 0, then the profile bytes as a
        // length-prefixed octet sequence.
        c.write_string("IDL:M/I:1.0"); c.write_long(1); c.write_long(0);
        c.write_long(body.length); c.write_octet_array(body, 0, body.length);
        c.write_long(9);
        assertNotNull(c.read_Object());
        // Reading the trailing long in the stream's own byte order shows the little-endian profile
        // did not change it.
        assertEquals(9, c.read_long());
    }
}

package IE.Gallerel.OrbixWeb.OrbixProt;

import IE.Gallerel.OrbixWeb.CORBA.Any;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.TypeCode;

import java.util.Vector;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnionMember;

/**
 * The native protocol's TypeCode, carried as a type string. The string is parsed into the kind,
 * name, members, bound and content of the TypeCode, and can be built from any TypeCode.
 * <PRE>
 *   n v s l us ul L uL f d D b c w o a t p F   null, void, short, long, ushort, ulong,
 *                                               longlong, ulonglong, float, double, longdouble,
 *                                               boolean, char, wchar, octet, any, TypeCode,
 *                                               Principal, fixed
 *   0, 12, Wn            string (0 is unbounded, 12 has bound 12), wstring of bound n
 *   {S{T},n}  {A{T},n}   sequence of T with bound n, array of n T
 *   R~Name~m1{T},m2{T}   struct          Re~Name~m1{T}   exception
 *   Ru~Name~D~m1(l=1){T},m2(o=0){T}     union with discriminator D; each member has its label
 *   Rn~Name~a,b,c        enum            Ra~Name~T       alias of T
 *   Ri~Name~             object reference
 *   Ro~op~+T-T*T         operation signature with in, out and inout parameters (kind void)
 * </PRE>
 * Repository ids are not carried: a named TypeCode parsed here has the id "IDL:Name:1.0".
 */
public class OrbixTypeCode extends TypeCode
{
    public String _tc_string;

    // codes of the kinds that have no parameters, by TCKind value
    private static final String[] codes =
    {
	"n", "v", "s", "l", "us", "ul", "f", "d", "b", "c", "o", "a", "t", "p",
	null, null, null, null, null, null, null, null, null,
	"L", "uL", "D", "w", null, "F"
    };

    public OrbixTypeCode(String s)
    {
	this(s, new int[1]);
	// the whole string must be one TypeCode
	if ( _tc_string.length() != s.length() )
	    throw bad();
    }

    public OrbixTypeCode(org.omg.CORBA.TypeCode tc)
    {
	this(build(tc));
	try
	{
	    _id = tc.id();
	}
	catch ( Exception e ) {}
    }

    /**
     * Parses one TypeCode from s, starting at at[0] and leaving at[0] just past it.
     */
    private OrbixTypeCode(String s, int[] at)
    {
	if ( s == null )
	    throw bad();
	int start = at[0];
	try
	{
	    char c = s.charAt(at[0]);
	    if ( c == '-' || Character.isDigit(c) )
	    {
		_kind = TCKind.tk_string;
		_index = number(s, at);
	    }
	    else if ( c == 'W' )
	    {
		at[0]++;
		_kind = TCKind.tk_wstring;
		_index = number(s, at);
	    }
	    else if ( c == '{' )
	    {
		char k = s.charAt(at[0] + 1);
		if ( k != 'A' && k != 'S' )
		    throw bad();
		_kind = k == 'A' ? TCKind.tk_array : TCKind.tk_sequence;
		at[0] += 2;
		expect(s, at, '{');
		_contents_type = new OrbixTypeCode(s, at);
		expect(s, at, '}');
		expect(s, at, ',');
		_index = number(s, at);
		expect(s, at, '}');
	    }
	    else if ( c == 'R' )
	    {
		char sub = s.charAt(++at[0]);
		if ( sub != '~' )
		    at[0]++;
		expect(s, at, '~');
		_name = name(s, at, '~');
		_id = "IDL:" + _name + ":1.0";
		if ( at[0] < s.length() && s.charAt(at[0]) == '~' )
		    at[0]++;
		parseBody(sub, s, at);
	    }
	    else
	    {
		int i = 0;
		String code = s.substring(at[0], at[0] + (c == 'u' ? 2 : 1));
		while ( ! code.equals(codes[i]) )
		    i++;
		at[0] += code.length();
		_kind = TCKind.from_int(i);
	    }
	}
	catch ( RuntimeException e )
	{
	    // a string cut short, an unknown code or a bad number
	    throw bad();
	}
	_tc_string = s.substring(start, at[0]);
    }

    private void parseBody(char sub, String s, int[] at)
    {
	Vector members = new Vector();
	switch ( sub )
	{
	case '~':
	case 'e':
	    _kind = sub == '~' ? TCKind.tk_struct : TCKind.tk_except;
	    while ( more(s, at) )
	    {
		String m = name(s, at, '{');
		expect(s, at, '{');
		members.addElement(new StructMember(m, new OrbixTypeCode(s, at), null));
		expect(s, at, '}');
	    }
	    break;

	case 'u':
	    _kind = TCKind.tk_union;
	    _contents_type = new OrbixTypeCode(s, at);
	    expect(s, at, '~');
	    while ( more(s, at) )
	    {
		String m = name(s, at, '(');
		expect(s, at, '(');
		Any label = label(new OrbixTypeCode(s, at).kind().value(), s, at);
		expect(s, at, ')');
		expect(s, at, '{');
		members.addElement(new UnionMember(m, label, new OrbixTypeCode(s, at), null));
		expect(s, at, '}');
	    }
	    break;

	case 'n':
	    _kind = TCKind.tk_enum;
	    while ( more(s, at) )
		members.addElement(name(s, at, ','));
	    break;

	case 'a':
	    _kind = TCKind.tk_alias;
	    _contents_type = new OrbixTypeCode(s, at);
	    break;

	case 'i':
	    _kind = TCKind.tk_objref;
	    break;

	case 'o':
	    // The parameter types are checked, but an operation is no value: it stays void.
	    _kind = TCKind.tk_void;
	    while ( at[0] < s.length() && "+-*,".indexOf(s.charAt(at[0])) >= 0 )
		if ( s.charAt(at[0]++) != ',' )
		    new OrbixTypeCode(s, at);
	    break;

	default:
	    throw bad();
	}
	if ( _kind.value() != TCKind._tk_alias && _kind.value() != TCKind._tk_objref )
	{
	    _members = new Object[members.size()];
	    members.copyInto(_members);
	}
    }

    // true when another member follows: the first one, or one after a comma
    private static boolean more(String s, int[] at)
    {
	if ( at[0] >= s.length() )
	    return false;
	char c = s.charAt(at[0]);
	if ( c == ',' )
	{
	    at[0]++;
	    return true;
	}
	return c != '}' && c != '~' && c != ')' && s.charAt(at[0] - 1) == '~';
    }

    // a name runs up to the given character, or up to a character that ends a member
    private static String name(String s, int[] at, char end)
    {
	int start = at[0];
	while ( at[0] < s.length() && s.charAt(at[0]) != end && "~{}(),".indexOf(s.charAt(at[0])) < 0 )
	    at[0]++;
	return s.substring(start, at[0]);
    }

    private static int number(String s, int[] at)
    {
	int start = at[0];
	if ( s.charAt(at[0]) == '-' )
	    at[0]++;
	while ( at[0] < s.length() && Character.isDigit(s.charAt(at[0])) )
	    at[0]++;
	return Integer.parseInt(s.substring(start, at[0]));
    }

    private static void expect(String s, int[] at, char c)
    {
	if ( s.charAt(at[0]++) != c )
	    throw bad();
    }

    // a union label: its kind code, then '=' and its value
    private static Any label(int kind, String s, int[] at)
    {
	expect(s, at, '=');
	int v = number(s, at);
	Any a = new Any();
	switch ( kind )
	{
	case TCKind._tk_short:	a.insert_short((short) v); break;
	case TCKind._tk_ushort:	a.insert_ushort((short) v); break;
	case TCKind._tk_long:	a.insert_long(v); break;
	case TCKind._tk_ulong:	a.insert_ulong(v); break;
	case TCKind._tk_boolean: a.insert_boolean(v != 0); break;
	case TCKind._tk_char:	a.insert_char((char) v); break;
	case TCKind._tk_octet:	a.insert_octet((byte) v); break;
	default:		throw bad();
	}
	return a;
    }

    /**
     * The type string of any TypeCode.
     */
    static String build(org.omg.CORBA.TypeCode tc)
    {
	if ( tc == null )
	    return "n";
	if ( tc instanceof OrbixTypeCode )
	    return ((OrbixTypeCode) tc)._tc_string;
	try
	{
	    int kind = tc.kind().value();
	    switch ( kind )
	    {
	    case TCKind._tk_string:	return String.valueOf(tc.length());
	    case TCKind._tk_wstring:	return "W" + tc.length();
	    case TCKind._tk_sequence:	return "{S{" + build(tc.content_type()) + "}," + tc.length() + "}";
	    case TCKind._tk_array:	return "{A{" + build(tc.content_type()) + "}," + tc.length() + "}";
	    case TCKind._tk_objref:	return "Ri~" + named(tc);
	    case TCKind._tk_alias:	return "Ra~" + named(tc) + build(tc.content_type());
	    case TCKind._tk_struct:
	    case TCKind._tk_except:
	    case TCKind._tk_enum:
	    case TCKind._tk_union:
		StringBuffer b = new StringBuffer(kind == TCKind._tk_struct ? "R~"
						  : kind == TCKind._tk_except ? "Re~"
						  : kind == TCKind._tk_enum ? "Rn~" : "Ru~");
		b.append(named(tc));
		if ( kind == TCKind._tk_union )
		    b.append(build(tc.discriminator_type()) + "~");
		for ( int i = 0; i < tc.member_count(); i++ )
		{
		    if ( i > 0 )
			b.append(',');
		    b.append(tc.member_name(i));
		    if ( kind == TCKind._tk_union )
			b.append("(" + labelString(tc.member_label(i)) + ")");
		    if ( kind != TCKind._tk_enum )
			b.append("{" + build(tc.member_type(i)) + "}");
		}
		return b.toString();
	    default:
		if ( kind < codes.length && codes[kind] != null )
		    return codes[kind];
	    }
	}
	catch ( org.omg.CORBA.UserException e ) {}
	throw bad();
    }

    private static String named(org.omg.CORBA.TypeCode tc) throws org.omg.CORBA.TypeCodePackage.BadKind
    {
	return ( tc.name() == null ? "" : tc.name() ) + "~";
    }

    private static String labelString(org.omg.CORBA.Any a)
    {
	switch ( a.type().kind().value() )
	{
	case TCKind._tk_short:	return "s=" + a.extract_short();
	case TCKind._tk_ushort:	return "us=" + a.extract_ushort();
	case TCKind._tk_long:	return "l=" + a.extract_long();
	case TCKind._tk_ulong:
	case TCKind._tk_enum:	return "ul=" + a.extract_ulong();
	case TCKind._tk_boolean: return "b=" + (a.extract_boolean() ? 1 : 0);
	case TCKind._tk_char:	return "c=" + (int) a.extract_char();
	case TCKind._tk_octet:	return "o=" + a.extract_octet();
	default:		throw bad();
	}
    }

    private static BAD_TYPECODE bad()
    {
	return new BAD_TYPECODE( ErrorMsgs.getMessage( 12220, null ), 12220, CompletionStatus.COMPLETED_NO );
    }
}

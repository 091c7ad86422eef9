package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;

/**
 * Copies one value of any kind from one coder to another, guided by its TypeCode. The value is read
 * and written with the same calls the generated helpers make, so each coder lays it out in its own
 * way: HDR packs octet runs and adds counts, CDR aligns, and RefCoder keeps the value itself.
 */
public class MarshalHelper
{
    public static void remarshal(MarshalBuffer from, MarshalBuffer to, TypeCode tc)
    {
	try
	{
	    switch ( tc.kind().value() )
	    {
	    case TCKind._tk_null:
	    case TCKind._tk_void:
		return;

	    case TCKind._tk_short:	to.write_short(from.read_short()); return;
	    case TCKind._tk_ushort:	to.write_ushort(from.read_ushort()); return;
	    case TCKind._tk_long:	to.write_long(from.read_long()); return;
	    case TCKind._tk_ulong:	to.write_ulong(from.read_ulong()); return;
	    case TCKind._tk_longlong:	to.write_longlong(from.read_longlong()); return;
	    case TCKind._tk_ulonglong:	to.write_ulonglong(from.read_ulonglong()); return;
	    case TCKind._tk_float:	to.write_float(from.read_float()); return;
	    case TCKind._tk_double:	to.write_double(from.read_double()); return;
	    case TCKind._tk_boolean:	to.write_boolean(from.read_boolean()); return;
	    case TCKind._tk_char:	to.write_char(from.read_char()); return;
	    case TCKind._tk_wchar:	to.write_wchar(from.read_wchar()); return;
	    case TCKind._tk_octet:	to.write_octet(from.read_octet()); return;
	    case TCKind._tk_string:	to.write_string(from.read_string()); return;
	    case TCKind._tk_wstring:	to.write_wstring(from.read_wstring()); return;
	    case TCKind._tk_any:	to.write_any(from.read_any()); return;
	    case TCKind._tk_TypeCode:	to.write_TypeCode(from.read_TypeCode()); return;
	    case TCKind._tk_Principal:	to.write_Principal(from.read_Principal()); return;
	    case TCKind._tk_objref:	to.write_Object(from.read_Object()); return;
	    // an enum goes as its ordinal
	    case TCKind._tk_enum:	to.write_ulong(from.read_ulong()); return;

	    case TCKind._tk_alias:
		remarshal(from, to, tc.content_type());
		return;

	    case TCKind._tk_struct:
	    case TCKind._tk_except:
		for ( int i = 0; i < tc.member_count(); i++ )
		    remarshal(from, to, tc.member_type(i));
		return;

	    case TCKind._tk_union:
		// The discriminator carries the index of the member that follows.
		int d = from.extract_discriminator(tc);
		to.insert_discriminator(tc, d);
		remarshal(from, to, tc.member_type(d));
		return;

	    case TCKind._tk_sequence:
	    case TCKind._tk_array:
		boolean fromRun = from.array_marshal(), toRun = to.array_marshal();
		int len = from.extract_array_header(tc);
		to.insert_array_header(tc, len);

		// The header of a multi-dimensional array covers every dimension, so the elements
		// follow as one flat run of the innermost type.
		TypeCode elem = tc.content_type();
		if ( tc.kind().value() == TCKind._tk_array )
		    while ( elem.kind().value() == TCKind._tk_array )
		    {
			len = len * elem.length();
			elem = elem.content_type();
		    }

		if ( elem.kind().value() == TCKind._tk_octet )
		{
		    byte[] b = new byte[len];
		    from.read_octet_array(b, 0, len);
		    to.write_octet_array(b, 0, len);
		}
		else
		    for ( int i = 0; i < len; i++ )
			remarshal(from, to, elem);

		// ends the flat run that this header began, if any
		if ( ! fromRun )
		    from._mxset(null, null);
		if ( ! toRun )
		    to._maset(null, null);
		return;

	    default:
		throw new MARSHAL( ErrorMsgs.getMessage( 10175, null ), 10175, CompletionStatus.COMPLETED_NO );
	    }
	}
	catch ( BadKind e )
	{
	    throw new BAD_TYPECODE( ErrorMsgs.getMessage( 12220, null ), 12220, CompletionStatus.COMPLETED_NO );
	}
	catch ( Bounds e )
	{
	    throw new BAD_TYPECODE( ErrorMsgs.getMessage( 12220, null ), 12220, CompletionStatus.COMPLETED_NO );
	}
    }
}

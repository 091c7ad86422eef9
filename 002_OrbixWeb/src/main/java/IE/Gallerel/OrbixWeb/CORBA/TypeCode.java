/*
 * Implements the CORBA TypeCode interface over a few fields shared between kinds. _members holds
 * StructMember entries for structs and exceptions, UnionMember entries for unions and Strings for
 * enums. _contents_type is the element or aliased type, and for a union the discriminator type.
 * _index is both the cached union default index and the bound for strings, sequences and arrays.
 * Accessors throw BadKind for kinds they do not apply to, and equals, equal and equivalent all use
 * the structural test in compare.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnionMember;

public class TypeCode extends org.omg.CORBA.TypeCode
{
    protected TCKind     _kind;
    protected String     _id;
    protected String     _name;
    protected Object[]   _members;
    protected int        _index = -2;		// default
    // _index =- 2 : uninitialised
    // _index =- 1 : no entry
    // other _index : default for union
    protected org.omg.CORBA.TypeCode _contents_type;
    protected OrbixTypeCode _orbix_tc;          // storage for OrbixProt TC

    /**
     * A TypeCode made without arguments is tk_null, and _index stays at the uninitialised -2.
     */
    protected TypeCode()
    {
        _kind = TCKind.tk_null;
    }

    public TypeCode( TCKind        kind,
		     String        id,
		     String        name,
		     Object[]      members,
		     int           index,
                     org.omg.CORBA.TypeCode content_type
		     )
    {
	_kind     = kind;
	_id       = id;
	_name     = name;
	_members  = members;
	_index    = index;
        _contents_type = content_type;
    }

    /**
     * Only the kind is set, so id, name, members and content type are null, and length() returns
     * -2.
     */
    public TypeCode( TCKind kind )
    {
	_kind = kind;
    }

    public TCKind kind()
    {
        return _kind;
    }

    /**
     * Any non-null org.omg.CORBA.TypeCode, including other implementations, is compared
     * structurally.
     */
    public boolean equals(Object other) 
    {
	if (other == null)
	    return false;
	if (! (other instanceof org.omg.CORBA.TypeCode))
	    return false;
	return equal((org.omg.CORBA.TypeCode)other);
    }

    public boolean equal(org.omg.CORBA.TypeCode other)
    {

    return compare(this,other);

    }

    /**
     * Structural comparison that returns false instead of throwing. Kinds must match, then parts
     * are checked per kind, falling through from union to struct to enum and from sequence to
     * string. Any exception from an accessor, such as Bounds when the second type has fewer
     * members than the first, yields false.
     */
    public static boolean compare(org.omg.CORBA.TypeCode tc, org.omg.CORBA.TypeCode tcOther)
    {
	if ( tc == null )
	{
	    if ( tcOther == null )
		return true;
	    else
		return false;
	}

	if ( tcOther == null )
	    return false;

	try
	{
	    //test kind
	    if ( tc.kind() != tcOther.kind() )
		return false;

	    // test sub components by kind
	    switch ( tc.kind().value() )
	    {
	    // Object references and aliases go straight to the name test below, where aliases also
	    // compare their aliased types.
	    case TCKind._tk_objref:
	    case TCKind._tk_alias:
		break;

	    // Example: two unions with the same members but defaults at index 1 and index 2 differ
	    // here.
	    case TCKind._tk_union:
		// test discriminator
		if (tc.default_index() != tcOther.default_index())
		    return false;
		if (compare( tc.discriminator_type(), tcOther.discriminator_type()) == false)
		    return false;
		// fall-through intended

	    case TCKind._tk_struct:
	    case TCKind._tk_except:
		// Member types are compared in pairs using the first type's count. Member names are never
		// compared, and the count check that follows rejects a second type with extra members.
		for	(
		    int lIndex = 0, lSize = tc.member_count(); lIndex < lSize; ++lIndex
		    )
		{
		    if ( compare( tc.member_type( lIndex ), tcOther.member_type( lIndex ) ) == false )
			return false;
		}

		// fall-through intended

	    case TCKind._tk_enum:
		// Struct, exception, union and enum kinds then reach the shared name comparison after the
		// switch.
		if (tc.member_count() != tcOther.member_count())
		    return false;
		break;

	    case TCKind._tk_sequence:
	    case TCKind._tk_array:
		// Sequences and arrays compare element types and then the bound, as strings do, and return
		// without comparing names.
		if ( compare( tc.content_type(), tcOther.content_type()) == false )
		    return false;

		// fall-through intended

	    case TCKind._tk_string:
	    case TCKind._tk_wstring:
		if ( tc.length() != tcOther.length() )
		    return false;
		return true;

	    // Kinds not listed compare equal once their kinds match.
	    default:
		return true;
	    }

	    // Named kinds must have identical names.
	    if ( tc.name().equals( tcOther.name() ) == false )
		return false;

	    if ( tc.kind() == TCKind.tk_alias )
	    {
		if ( compare( tc.content_type(), tcOther.content_type() ) == false )
		    return false;
	    }

	    return true;
	}
	catch (Exception ex)
	{
	    return false;
	}
    }





    /**
     * Id and name exist only for the named kinds; for every other kind they throw BadKind.
     */
    public String id()
	throws org.omg.CORBA.TypeCodePackage.BadKind
    {
        switch ( kind().value() )
        {
	case TCKind._tk_objref :
	case TCKind._tk_alias :
	case TCKind._tk_enum :
	case TCKind._tk_except :
	case TCKind._tk_struct :
	case TCKind._tk_union :
	    return _id;

	default :
	    throw new org.omg.CORBA.TypeCodePackage.BadKind();
        }
    }

    public String name()
	throws org.omg.CORBA.TypeCodePackage.BadKind
    {
        switch ( kind().value() )
        {
	case TCKind._tk_objref :
	case TCKind._tk_alias :
	case TCKind._tk_enum :
	case TCKind._tk_except :
	case TCKind._tk_struct :
	case TCKind._tk_union :
	    return _name;

        default :
	    throw new org.omg.CORBA.TypeCodePackage.BadKind();
        }
    }

    public int member_count()
	throws org.omg.CORBA.TypeCodePackage.BadKind
    {
        switch ( kind().value() )
        {
	case TCKind._tk_except :
	case TCKind._tk_struct :
	case TCKind._tk_enum :
	case TCKind._tk_union :
	    // A named aggregate created with a null member array reports zero members rather than
	    // failing.
	    return ( _members != null ? _members.length : 0 );

        default :
	    throw new org.omg.CORBA.TypeCodePackage.BadKind();
        }
    }

    /**
     * Checks run in order: no members gives BadKind, n past the end gives Bounds, a null entry
     * gives BAD_PARAM, and then the kind decides the cast. An enum has members but no member
     * types, so it ends in BadKind.
     */
    public org.omg.CORBA.TypeCode member_type( int n )
	throws org.omg.CORBA.TypeCodePackage.BadKind,
	org.omg.CORBA.TypeCodePackage.Bounds
    {
        if ( _members == null )
            throw new org.omg.CORBA.TypeCodePackage.BadKind();

	if ( _members.length <= n )
	    throw new org.omg.CORBA.TypeCodePackage.Bounds();

	if ( _members[n] == null )
	    throw new BAD_PARAM("TypeCode member["+n+"] is null", 12021, CompletionStatus.COMPLETED_NO );

        switch ( kind().value() )
        {
	case TCKind._tk_except :
	case TCKind._tk_struct :
	    return ( (StructMember) _members[n] ).type;

	case TCKind._tk_union :
	    return ( (UnionMember) _members[n] ).type;

	default :
	    throw new org.omg.CORBA.TypeCodePackage.BadKind();
        }
    }

    
    /**
     * Same checks as member_type; an enum answers with the String stored in _members.
     */
    public String member_name( int n )
	throws org.omg.CORBA.TypeCodePackage.BadKind,
	org.omg.CORBA.TypeCodePackage.Bounds
    {    

        if ( _members == null )
            throw new org.omg.CORBA.TypeCodePackage.BadKind();
	
	if ( _members.length <= n )
	    throw new org.omg.CORBA.TypeCodePackage.Bounds();
	
	if ( _members[n] == null )
	    throw new BAD_PARAM("TypeCode member["+n+"] is null", 12021, CompletionStatus.COMPLETED_NO );
	
	switch ( kind().value() )
        {
	case TCKind._tk_except :
	case TCKind._tk_struct :
	    return ( (StructMember) _members[n] ).name;
	    
	case TCKind._tk_union :
	    return ( (UnionMember) _members[n] ).name;
	    
	case TCKind._tk_enum :
	    return (String) _members[n];

	default :
	    throw new org.omg.CORBA.TypeCodePackage.BadKind();
        }
    }


    /**
     * Labels exist only for unions, and the entry's label Any is returned as stored.
     */
    public org.omg.CORBA.Any member_label( int n )
	throws org.omg.CORBA.TypeCodePackage.BadKind,
	org.omg.CORBA.TypeCodePackage.Bounds
    {
        if ( (_members == null) || (_kind != TCKind.tk_union) )
            throw new org.omg.CORBA.TypeCodePackage.BadKind();

	if ( _members.length <= n )
	    throw new org.omg.CORBA.TypeCodePackage.Bounds();

        return ( (UnionMember) _members[n] ).label;
    }

    public org.omg.CORBA.TypeCode discriminator_type()
	throws org.omg.CORBA.TypeCodePackage.BadKind
    {
        if ( _kind != TCKind.tk_union )
            throw new org.omg.CORBA.TypeCodePackage.BadKind();

        return _contents_type;
    }

    /**
     * Computed on first use while _index is below -1. The first member whose label is an octet
     * with value 0 becomes the index and is cached; if no member has one, -1 is cached. Example:
     * labels long 1, long 2 and octet 0 give 2.
     */
    public int default_index()
	throws org.omg.CORBA.TypeCodePackage.BadKind
    {
        if ( _kind != TCKind.tk_union )
            throw new org.omg.CORBA.TypeCodePackage.BadKind();
        
        if ( _members == null )
            throw new org.omg.CORBA.TypeCodePackage.BadKind();

	if ( _index < -1 )
	{
	    for ( int i = 0; i < _members.length; i++ )
	    {
		UnionMember label = (UnionMember) _members[i];

		if ( label.label.type().kind() == TCKind.tk_octet )
		{
		    if ( label.label.extract_octet() == (byte) 0 )
		    {
			_index = i;
			return _index;
		    }
		}
	    }
	    
	    _index = -1;
		
        }
	return _index;
    }

    public int length()
	throws org.omg.CORBA.TypeCodePackage.BadKind
    {
        if (_kind != TCKind.tk_array &&
            _kind != TCKind.tk_sequence &&
            _kind != TCKind.tk_string  &&
	    _kind != TCKind.tk_wstring )
            throw new org.omg.CORBA.TypeCodePackage.BadKind();

        // The bound shares the _index field with union defaults, so it is whatever value the
        // constructor received.
        return _index;
    }

    /**
     * Aliases, arrays and sequences read _contents_type; unions reach the same field through
     * discriminator_type.
     */
    public org.omg.CORBA.TypeCode content_type()
	throws org.omg.CORBA.TypeCodePackage.BadKind
    {
      if (_kind != TCKind.tk_alias &&
          _kind != TCKind.tk_array &&
          _kind != TCKind.tk_sequence)
          throw new org.omg.CORBA.TypeCodePackage.BadKind();

      return _contents_type;
    }

    // store reference to OrbixWeb internal representation of typecode

    public OrbixTypeCode orbixTypeCode()
    {
        // The OrbixProt form is built from this object on first request and then cached for reuse.
        if (_orbix_tc == null)
            _orbix_tc = new OrbixTypeCode(this);

	return _orbix_tc;
    }

    public boolean equivalent(org.omg.CORBA.TypeCode other)
    {
        // Equivalence is the same structural test as equal.
        return equal(other);
    }

    public org.omg.CORBA.TypeCode get_compact_typecode()
    {
        // Returns this object unchanged, with names kept.
        return this;
    }

    // Fixed and value types are not supported.
    public short fixed_digits() throws org.omg.CORBA.TypeCodePackage.BadKind
        { throw new org.omg.CORBA.TypeCodePackage.BadKind(); }

    public short fixed_scale() throws org.omg.CORBA.TypeCodePackage.BadKind
        { throw new org.omg.CORBA.TypeCodePackage.BadKind(); }

    public short member_visibility(int index)
	throws org.omg.CORBA.TypeCodePackage.BadKind, org.omg.CORBA.TypeCodePackage.Bounds
        { throw new org.omg.CORBA.TypeCodePackage.BadKind(); }

    public short type_modifier() throws org.omg.CORBA.TypeCodePackage.BadKind
        { throw new org.omg.CORBA.TypeCodePackage.BadKind(); }

    public org.omg.CORBA.TypeCode concrete_base_type() throws org.omg.CORBA.TypeCodePackage.BadKind
        { throw new org.omg.CORBA.TypeCodePackage.BadKind(); }

}

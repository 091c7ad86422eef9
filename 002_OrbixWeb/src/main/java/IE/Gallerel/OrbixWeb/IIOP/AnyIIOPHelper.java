/*
 * Copies CDR-encoded IIOP data between coders and converts TypeCodes to and from their IIOP wire
 * form, for Any values. _extractAnyElem and _insertAnyElem pass non-IIOP coders to
 * MarshalHelper.remarshal. For IIOP coders they walk the TypeCode with _IIOPToIIOP, which reads
 * its first coder at _position and appends to its second at _length. _iiopAlign, _iiopAddSimple
 * and _iiopAddBlock only move these two cursors and count, in an IntHolder, a pending run of bytes
 * whose alignment matches on both sides. The bytes themselves are copied with System.arraycopy
 * when alignments diverge and once more at the end. _extractTypeCode and _insertTypeCode read and
 * write TypeCodes, putting complex kinds inside length-prefixed encapsulations.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.MarshalHelper;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.UnionMember;

/**
 * This class provides some Iiop specific helper functions for the MarshalHelper
 * class that is also a protected class.
 */
public class AnyIIOPHelper
{

	/**
	* extract an element from an an Any from an IIOP buffer
	*	extract the data for the typecode without any treanformation
	*  We need only to byteswap the correct values
	*/
	protected static void _extractAnyElem(CDRcoder to, TypeCode type, Any any)
	{
		// This is the Any's own coder; a targetProtocol of 1 selects the raw IIOP copy below, and
		// any other value goes through MarshalHelper.remarshal.
		MarshalBuffer mb = _OrbixWeb.Any(any).coder();
		int target = mb.targetProtocol();
		to.buffer();
		if(target != 1) // not IIOP
		{
			MarshalHelper.remarshal(to, mb, type);
		}
		else
		{
			// Holds the length of the byte run that _IIOPToIIOP has measured but not yet copied;
			// it starts at zero.
			IntHolder length = new IntHolder(0);
			CDRcoder from = (CDRcoder)mb;
			// Copying the flag makes both coders' byte-sex flags equal, so _IIOPToIIOPArray takes
			// its block-copy branch for arrays of primitives.
			from.foreign_byte_sex = to.foreign_byte_sex;
			// Reads the value from to, starting at its _position, and appends it to the Any's
			// coder at its _length, advancing both cursors.
			_IIOPToIIOP(to, from, type, length);
			// Copies the last unflushed run: the length.value bytes just before to._position go to
			// the slot ending at from._length. Example: position 20, _length 12 and a run of 8
			// copy to[12..19] into from[4..11].
			if(length.value > 0)
			{
				System.arraycopy(to._buffer, to._position - length.value,
					from._buffer, from._length - length.value, length.value);
			}
		}
	}

	/**
	* extract typecode from IIOP format buffer.
	*/
	protected static TypeCode _extractTypeCode(CDRcoder from)
	{
		// The TCKind comes first. Simple kinds end there, string bounds follow inline, and every
		// other kind is wrapped in an encapsulation.
		int kind = from.read_ulong();
		switch(kind){
			// The offset that follows is read and dropped, and the break leads to the
			// BAD_OPERATION 12242 at the end of the method.
			case -1: // indirection, not supported
			{
				from.read_ulong();
				break;
			}
			case TCKind._tk_null:
			case TCKind._tk_void:
			case TCKind._tk_short:
			case TCKind._tk_long:
			case TCKind._tk_ushort:
			case TCKind._tk_ulong:
			case TCKind._tk_float:
			case TCKind._tk_double:
			case TCKind._tk_boolean:
			case TCKind._tk_char:
			case TCKind._tk_octet:
			case TCKind._tk_any:
			case TCKind._tk_TypeCode:
			case TCKind._tk_Principal:
			{
				// Primitive kinds carry no parameters, so the ORB's TypeCode for that kind is
				// returned.
				return _CORBA.Orbix.get_primitive_tc(TCKind.from_int(kind));
			}
			case TCKind._tk_objref:
			{
				CDRcoder encaps = from.extractEncapsulation();
				String repoid = encaps.read_string();
				String name = encaps.read_string();
				return _CORBA.Orbix.create_interface_tc(repoid, name);
			}
			case TCKind._tk_enum:
			{
				CDRcoder encaps = from.extractEncapsulation();
				String repoid = encaps.read_string();
				String name = encaps.read_string();
				// _checkCount rejects a negative count or one larger than the bytes left in the
				// encapsulation, so a corrupt count cannot size an array beyond the data.
				int count = _checkCount(encaps, encaps.read_ulong()); //fill in members
				String[] members = new String[count];
				for(int i = 0; i < count; i++)
				{
					members[i] = encaps.read_string();
				}
				return _CORBA.Orbix.create_enum_tc(repoid, name, members);
			}
			case TCKind._tk_string:
			{
				// String and wstring bounds are read inline, not from an encapsulation.
				int max = from.read_ulong();
				return _CORBA.Orbix.create_string_tc(max);
			}
			case TCKind._tk_wstring:
			{
				int max = from.read_ulong();
				return _CORBA.Orbix.create_wstring_tc(max);
			}
			case TCKind._tk_sequence:
			{
				// The element TypeCode is read first, recursively, and then the bound from the
				// same encapsulation.
				CDRcoder encaps = from.extractEncapsulation(); //content type
				TypeCode elem = _extractTypeCode(encaps);
				int max = encaps.read_ulong();
				return _CORBA.Orbix.create_sequence_tc(max, elem);
			}
			case TCKind._tk_array:
			{
				CDRcoder encaps = from.extractEncapsulation(); //content type
				TypeCode elem = _extractTypeCode(encaps);
				// For arrays, the trailing ulong is the fixed length rather than a bound.
				int length = encaps.read_ulong();
				return _CORBA.Orbix.create_array_tc(length, elem);
			}
			case TCKind._tk_alias:
			{
				CDRcoder encaps = from.extractEncapsulation(); //content type
				String repoid = encaps.read_string();
				String name = encaps.read_string();
				TypeCode type = _extractTypeCode(encaps);
				return _CORBA.Orbix.create_alias_tc(repoid, name, type);
			}
			case TCKind._tk_except:
			case TCKind._tk_struct:
			{
				CDRcoder encaps = from.extractEncapsulation();
				String repoid = encaps.read_string();
				String name = encaps.read_string();
				// Members are name and TypeCode pairs, and here the member TypeCode is read
				// through encaps.read_TypeCode. Structs and exceptions share this layout and are
				// split by kind only at the end.
				int elems = _checkCount(encaps, encaps.read_ulong());
				StructMember[] members = new StructMember[elems];
				for(int i = 0; i < elems; i++)
				{
					String mem_name = encaps.read_string();
					TypeCode mem_tc = encaps.read_TypeCode();
					members[i] = new StructMember(mem_name, mem_tc, null);
				}
				if(kind == TCKind._tk_struct)
					return _CORBA.Orbix.create_struct_tc(repoid, name, members);
				else
					return _CORBA.Orbix.create_exception_tc(repoid, name, members);
			}
			case TCKind._tk_union:
			{
				CDRcoder encaps = from.extractEncapsulation();
				String repoid = encaps.read_string();
				String name = encaps.read_string();
				TypeCode member_type = _extractTypeCode(encaps);
				// The discriminator's kind decides how wide each member label is read.
				int mem_tk = member_type.kind().value();
				// This is the default member's index, compared with each member index i below.
				int dft = encaps.read_long();
				int elems = _checkCount(encaps, encaps.read_ulong());
				UnionMember[] members = new UnionMember[elems];
				for(int i = 0; i < elems; i++)
				{
					Any mem_label = new IE.Gallerel.OrbixWeb.CORBA.Any();
					// for iiop typecodes always use BIG ENDIAN labels.
					_OrbixWeb.Any(mem_label).coder(new CDRcoder(4));
					// The octet read from the stream is discarded, and the label becomes 0
					// whatever its value.
					if(i == dft)
					{
							// the default member's label is the octet 0
							encaps.read_octet();
							mem_label.insert_octet((byte)0);
					} 
					else 
					{
						// Label width follows the discriminator kind. Enum labels are read as
						// ulong, boolean and char labels as one octet, and long or any other kind
						// as a long.
						switch(mem_tk)
						{
							case TCKind._tk_short:
									mem_label.insert_short(encaps.read_short());
									break;
							case TCKind._tk_ulong:
							case TCKind._tk_enum:
									mem_label.insert_ulong(encaps.read_ulong());
									break;
							case TCKind._tk_ushort:
									mem_label.insert_ushort(encaps.read_ushort());
									break;
							case TCKind._tk_boolean:
							case TCKind._tk_char:
							case TCKind._tk_octet:
									mem_label.insert_octet(encaps.read_octet());
									break;
							default:
									mem_label.insert_long(encaps.read_long());
									break;
						}
					}
					String mem_name = encaps.read_string();
					TypeCode mem_tc = _extractTypeCode(encaps);
					members[i] = new UnionMember(mem_name, mem_label, mem_tc, null);
				}
				return _CORBA.Orbix.create_union_tc(repoid, name, member_type, members);
			}
			default:
				break;
				}
				// Reached for the indirection case and for any kind without a case above.
				throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null),
						12242, CompletionStatus.COMPLETED_NO);
	}


	/**
	* insert an element into an Any from an IIOP buffer
	*	extract the data for the typecode without any treanformation
	*  We need only to byteswap the correct values
	*/
	protected static void _insertAnyElem(CDRcoder from, TypeCode type, Any any)
	{
		// This mirrors _extractAnyElem, except that the Any's coder is read and the passed coder
		// receives the bytes.
		MarshalBuffer mb = _OrbixWeb.Any(any).coder();
		int target = mb.targetProtocol();
		// The arguments go to MarshalHelper.remarshal in the reverse order from the extract path.
		if(target != 1) // not IIOP
		{
			MarshalHelper.remarshal(mb, from, type);
		} 
		else 
		{
			IntHolder length = new IntHolder(0);
			CDRcoder to = (CDRcoder)mb;
			// The passed coder takes the Any coder's byte-sex flag, so arrays of primitives are
			// block-copied.
			from.foreign_byte_sex = to.foreign_byte_sex;
			_IIOPToIIOP(to, from, type, length);
			if(length.value > 0)
			{
				System.arraycopy(to._buffer, to._position - length.value,
					from._buffer, from._length - length.value, length.value);
			}
		}
	}

	/**
	 * here, we a actually doing tcfirst assignment for an Any
	 * where the src and dest buffer are both IIOP
	 * Allowable IIOP alignment to the next 4 octet boundary is the sole
	 * transformatiuon we use here
	 */
	protected static void _IIOPToIIOP(CDRcoder to, CDRcoder from, 
													TypeCode type, IntHolder length)
	{
		int i , end, pos, num;
	
		try{
			// Each case advances to._position past one value and grows from._length by the same
			// bytes plus any padding.
			int tk = type.kind().value();
			switch(tk)
			{
				case TCKind._tk_null:
				case TCKind._tk_void:
					return;

				case TCKind._tk_boolean:
				case TCKind._tk_char:
				case TCKind._tk_octet:
					// Single-octet values need no alignment.
					_iiopAddBlock(to, from, 1, length);
					return;

				// Fixed-size kinds are aligned to their own size and then counted; enums travel as
				// 4-byte ulongs.
				case TCKind._tk_short:
				case TCKind._tk_ushort:
					_iiopAddSimple(to, from, length, 2);
					return;

				case TCKind._tk_ulong:
				case TCKind._tk_long:
				case TCKind._tk_float:
				case TCKind._tk_enum:
					_iiopAddSimple(to, from, length, 4);
					return;

				case TCKind._tk_double:
					_iiopAddSimple(to, from, length, 8);
					return;

				case TCKind._tk_Principal:
				case TCKind._tk_string: {
							// Strings are a 4-byte length followed by that many octets. The length
							// is peeked and the position restored, so _iiopAddSimple counts the
							// prefix itself. Example: length 6 gives 4 + 6 = 10 bytes.
							_iiopAlign(to, from, length, 4);
							pos = to.position();
							// The length is checked against the bytes left after the prefix, so a
							// bad length raises MARSHAL 10175 before anything is counted.
							num = _checkCount(to, to.read_ulong());
							to.position(pos);
							_iiopAddSimple(to, from, length, 4);
							_iiopAddBlock(to, from, num, length);
							return;
						   }

				case TCKind._tk_objref: {
							// The IOR is parsed only to find where it ends; the position is then
							// rewound and the whole reference counted as one block.
							_iiopAlign(to, from, length, 4);
							pos = to.position();
							IOR ior = new IOR();
 							to.extractIOR(ior, true);
							end = to.position();
							to.position(pos);
							_iiopAddBlock(to, from, end - pos, length);
							return;
							}
 
				case TCKind._tk_any: {
							// An any is its TypeCode followed by its value. The TypeCode bytes are
							// measured by decoding and counted as a block, and the decoded type
							// then drives a recursive copy of the value.
							_iiopAlign(to, from, length, 4);
							pos = to.position();
							TypeCode anyType = to.read_TypeCode();
							end = to.position();
							to.position(pos);
							_iiopAddBlock(to, from, end - pos, length);
							_IIOPToIIOP(to, from, anyType, length);
							return;
							}

				case TCKind._tk_TypeCode: {
							_iiopAlign(to, from, length, 4);
							pos = to.position();
							to.read_TypeCode();
							end = to.position();
							to.position(pos);
							_iiopAddBlock(to, from, end - pos, length);
							return;
							}

				case TCKind._tk_struct:
				case TCKind._tk_except: {
							// Members follow one another with no extra framing, so each is copied
							// in declaration order.
							num = type.member_count();
							for(i = 0; i < num; i++)
							{
								TypeCode memb = type.member_type(i);
								_IIOPToIIOP(to, from, memb, length);
							}
							return;
						   }

				case TCKind._tk_alias: {
							// An alias is encoded exactly as its content type.
							TypeCode a = type.content_type();
							_IIOPToIIOP(to, from, a, length);
							return;
						 }

				case TCKind._tk_union: {
							// get the member number of this union first
							TypeCode member_type = type.discriminator_type();
							// The discriminator is peeked to pick the member and then rewound, so
							// the recursive call copies it. The value read is passed to
							// member_type as the index, and a value out of range raises Bounds,
							// which becomes BAD_TYPECODE below.
							int dtk = member_type.kind().value();
							pos = to.position();
							int mem_num ;
							switch(dtk){
								case TCKind._tk_short:
										mem_num = to.read_short();
										break;
								case TCKind._tk_ulong:
								case TCKind._tk_enum:
										mem_num = to.read_ulong();
										break;
								case TCKind._tk_long:
										mem_num = to.read_long();
										break;
								case TCKind._tk_ushort:
										mem_num = to.read_ushort();
										break;
								case TCKind._tk_boolean:
								case TCKind._tk_char:
								case TCKind._tk_octet:
										mem_num = to.read_octet();
										break;
								default:
										throw new BAD_TYPECODE(
											ErrorMsgs.getMessage(10220, null),
											10220, CompletionStatus.COMPLETED_NO);
							}

							to.position(pos);
							_IIOPToIIOP(to, from, member_type, length);
							TypeCode use_type = type.member_type(mem_num);
							_IIOPToIIOP(to, from, use_type, length);
							return;
						   }

				case TCKind._tk_sequence: {
							pos = to.position();
							// The element count is peeked and checked like a string length, and
							// then its 4 bytes are counted before the elements.
							int seq_len = _checkCount(to, to.read_ulong());
							to.position(pos);
							_iiopAddSimple(to, from, length, 4);

							// A one-dimension array lets sequences share the array copier.
							int[] dims = new int[1];
							dims[0] = seq_len;
							_IIOPToIIOPArray(to, from, type.content_type(),
																dims, length);
							return;
							}

				case TCKind._tk_array:
							// Arrays carry no count on the wire; their length comes from the
							// TypeCode.
							int array_size = type.length();
							int[] dims = new int[1];
							dims[0] = array_size;
							_IIOPToIIOPArray(to, from,type.content_type(),
																dims, length);
							return;

				default:
					throw new MARSHAL(ErrorMsgs.getMessage(10175, null),
						10175, CompletionStatus.COMPLETED_NO);
			}
		} catch (BadKind badKind) {
			// BadKind and Bounds from the TypeCode accessors are both reported as BAD_TYPECODE
			// with no message.
			throw new BAD_TYPECODE();
		} catch (Bounds ex) {
			throw new BAD_TYPECODE();
		}
	}


	/**
	 * insert a typecode into the IIOP buffer using first assignment semantics
	 */
	protected static void _insertTypeCode(CDRcoder to, TypeCode type)
	{
		// The kind is written first, and the cases below add its parameters in the layout
		// _extractTypeCode reads.
		int kind = type.kind().value();
		to.write_ulong(kind);

		try{
			switch (kind)
			{
				case TCKind._tk_null:
				case TCKind._tk_void:
				case TCKind._tk_short:
				case TCKind._tk_long:
				case TCKind._tk_ushort:
				case TCKind._tk_ulong:
				case TCKind._tk_float:
				case TCKind._tk_double:
				case TCKind._tk_boolean:
				case TCKind._tk_char:
				case TCKind._tk_octet:
				case TCKind._tk_any:
				case TCKind._tk_TypeCode:
				case TCKind._tk_Principal:
				return;

				case TCKind._tk_string:
				case TCKind._tk_wstring: {
							int len;
						if(kind == TCKind._tk_string){ 
							len = type.length();
						} else{
							len = type.length();
						}
							// Only the bound is written, unencapsulated, matching the inline read
							// in _extractTypeCode.
							to.write_ulong(len);
							return;
						  }

				case TCKind._tk_objref: {
							// Each complex kind builds its parameters in a separate coder from
							// encapsulation_writer and then appends them with a length prefix.
							CDRcoder encaps = encapsulation_writer(to);
							encaps.write_string(type.id());
							encaps.write_string(type.name());
							insert_encapsulation(to, encaps);
							return;
						  }

				case TCKind._tk_sequence:
				case TCKind._tk_array: {
							CDRcoder encaps = encapsulation_writer(to);
							TypeCode elem = type.content_type();
							// The element TypeCode comes before the bound or length, and the
							// encapsulation is appended inline in the same form
							// insert_encapsulation writes.
							_insertTypeCode(encaps, elem);
							int len = type.length();
							encaps.write_ulong(len);
							to.write_ulong(encaps.length());
							to.write_octet_array(encaps.buffer(), 0, encaps.length());
							return;
						  }

				case TCKind._tk_alias: {
							CDRcoder encaps = encapsulation_writer(to);
							encaps.write_string(type.id());
							encaps.write_string(type.name());
							_insertTypeCode(encaps, type.content_type());
							insert_encapsulation(to, encaps);
							return;
						  }

				case TCKind._tk_except:
				case TCKind._tk_struct: {
							CDRcoder encaps = encapsulation_writer(to);
							encaps.write_string(type.id());
							encaps.write_string(type.name());
							int sz = type.member_count();
							encaps.write_ulong(sz);
							for(int i = 0; i < sz; i++){
								encaps.write_string(type.member_name(i));
								_insertTypeCode(encaps, type.member_type(i));
							}
							insert_encapsulation(to, encaps);
							return;
						}

				case TCKind._tk_enum: {
							CDRcoder encaps = encapsulation_writer(to);
							encaps.write_string(type.id());
							encaps.write_string(type.name());
							int sz = type.member_count();
							encaps.write_ulong(sz);
							for(int i = 0; i < sz; i++)
							{
								encaps.write_string(type.member_name(i));
							}

							insert_encapsulation(to, encaps);
							return;
						}

				case TCKind._tk_union: {
							CDRcoder encaps = encapsulation_writer(to);
							encaps.write_string(type.id());
							encaps.write_string(type.name());

							// write a typecode for the discriminator
							TypeCode disc = type.discriminator_type();
							int mem_tk = disc.kind().value();
							// label_len is the discriminator's wire width. Other discriminator
							// kinds are rejected before the discriminator TypeCode is written.
							int label_len = 0;
							int i = 0;
							switch(mem_tk)
							{
								case TCKind._tk_short:
								case TCKind._tk_ushort:
									label_len = 2;
									break;
								case TCKind._tk_ulong:
								case TCKind._tk_long:
								case TCKind._tk_enum:
									label_len = 4;
									break;
								case TCKind._tk_boolean:
								case TCKind._tk_char:
								case TCKind._tk_octet:
									label_len = 1;
									break;
								default:
									throw new BAD_TYPECODE();
							}
							_insertTypeCode(encaps, disc);

							// write the default index
							int dft = type.default_index();
							// The default index is written as a long, matching the read_long in
							// _extractTypeCode.
							encaps.write_long(dft);

							int sz = type.member_count();
							encaps.write_ulong(sz);
							for(int j = 0; j < sz; j++)
							{
								// align each label to its size
								IE.Gallerel.OrbixWeb.CORBA.Any.align(label_len, encaps);
								// Boolean and char labels are also written through extract_octet.
								// The default member always gets octet 0, which _extractTypeCode
								// reads back and replaces with 0.
								Any label = type.member_label(j);
								// the label is written at the discriminator's size, and the
								// default member's as the octet 0
								if(j == dft || label_len == 1)
									encaps.write_octet(j == dft ? 0 : label.extract_octet());
								else if(label_len == 2)
									encaps.write_short(mem_tk == TCKind._tk_ushort ? label.extract_ushort() : label.extract_short());
								else
									encaps.write_long(mem_tk == TCKind._tk_long ? label.extract_long() : label.extract_ulong());
								// The name and TypeCode follow the label, as _extractTypeCode
								// expects.
								encaps.write_string(type.member_name(j));
								_insertTypeCode(encaps, type.member_type(j));
							}
							insert_encapsulation(to, encaps);
							return;
							}
			default:
				break;
			}
			
			// Reached only for kinds with no case above, after the kind ulong has already been
			// written to to.
			throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null),
										12242, CompletionStatus.COMPLETED_NO);
			}catch (BadKind ex) {
				throw new BAD_TYPECODE();
			}catch (Bounds ex) {
				throw new BAD_TYPECODE();
			}
	}

	/**
	* do typecode first assignment for arrays , offset by an int
	* 
	*/
	private static void _IIOPToIIOPArray(CDRcoder to, CDRcoder from, TypeCode type, 
														int[] dims,	IntHolder length)
	{
		// The element count is the product of all dimensions; sequences and arrays pass a single
		// dimension.
		int i, product = 1;
		for(i = 0; i < dims.length; i++)
			product *= dims[i];

		int kind = type.kind().value();
		int pos;

		// With matching byte-sex flags, a primitive array is one aligned block. Example: 3 shorts
		// need one 2-byte alignment and then a 6-byte block.
		if(to.foreign_byte_sex == from.foreign_byte_sex)
		// no treansformation methods, byteswap direct data types
			switch(kind)
			{
				case TCKind._tk_null:
				case TCKind._tk_void:
				return;

				case TCKind._tk_boolean:
				case TCKind._tk_char:
				case TCKind._tk_octet:
						_iiopAddBlock(to, from, product, length);
						return;
				case TCKind._tk_short:
				case TCKind._tk_ushort:
						_iiopAlign(to, from, length, 2);
						_iiopAddBlock(to, from, product * 2, length);
						return;

				case TCKind._tk_ulong:
				case TCKind._tk_long:
				case TCKind._tk_float:
				case TCKind._tk_enum:
						_iiopAlign(to, from, length, 4);
						_iiopAddBlock(to, from, product * 4, length);
						return;
				case TCKind._tk_double:
						_iiopAlign(to, from, length, 8);
						_iiopAddBlock(to, from, product * 8, length);
						return;
			}

		// we allow explicity flattening of the recursive chain
		// this speeds things up substantially
		for(i = 0; i < product; i++)
		{
			// Other element kinds, and every kind when the flags differ, are copied by one
			// recursive call per element.
			_IIOPToIIOP(to, from, type, length);
		}                                     
	}
		

	private static int _checkCount(CDRcoder coder, int count)
	{
		// A ulong above 2^31-1 arrives here negative because it is read into an int.
		if(count < 0 || count > coder._length - coder._position)
		{
			throw new MARSHAL(ErrorMsgs.getMessage(10175, null),
				10175, CompletionStatus.COMPLETED_NO);
		}
		return count;
	}

	private static void _iiopAlign(CDRcoder to, CDRcoder from, IntHolder length, int size)
	{
		  // i1 and i2 are the padding each side needs to reach a multiple of size. Example: size
		  // 4, to._position 6 and from._length 5 give i1 2 and i2 3.
		  int i1 = 0, i2 = 0;
		  if(to._position  % size != 0)
			  i1 = size - to._position % size;
		  if(from._length % size != 0)
			  i2 = size - from._length % size;
		  // Different padding means the pending run cannot stay one contiguous piece, so it is
		  // copied now and a new run starts. Equal padding is simply folded into the run.
		  if(i1 != i2)
		  {
			  if(length.value > 0)
			  {
				  if(from._length > from._buffer.length)
				  {
					  from.growInsertBuffer(length.value);
				  }
				System.arraycopy(to._buffer, to._position - length.value,
					from._buffer, from._length - length.value, length.value);
				length.value = 0;
			  }
		} else
			length.value += i1;

		// Both cursors skip their padding in either case.
		to._position += i1;
		from._length += i2;

	}

	private static void _iiopAddSimple(CDRcoder to, CDRcoder from, IntHolder length, int size)
	{
		_iiopAlign(to, from, length, size);

		// Fails with BAD_OPERATION 12242 if the source lacks size bytes past the aligned position.
		if(to._position + size > to._length)
		{
			throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null),
											12242, CompletionStatus.COMPLETED_NO);
		}

		// The destination is grown before its length passes the end of its buffer.
		if(from._length + size > from._buffer.length)
		{
			from.growInsertBuffer(size);
		}

		// No bytes move here; the run length grows, and a later arraycopy carries the bytes.
		length.value += size;
		from._length += size;
		to._position += size;
	}


	private static void _iiopAddBlock(CDRcoder to, CDRcoder from, int size, IntHolder length)
	{
		// This has the same bounds check and growth as _iiopAddSimple but no alignment, for octet
		// data and blocks already measured.
		if(to._position + size > to._length)
		{
			   throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null),
											12242, CompletionStatus.COMPLETED_NO);
		}

		if(from._length + size > from._buffer.length)
		{
			from.growInsertBuffer(size);
		}

		length.value += size;
		to._position += size;
		from._length += size;
	}


	/**
	 * begin and end encapsulation sections for typecodes marshaling
	 */

	private static CDRcoder encapsulation_reader(CDRcoder to)
	{
		return to.extractEncapsulation();
	}

	private static CDRcoder encapsulation_writer(CDRcoder to)
	{
		// Each encapsulation gets a fresh coder, and its leading octet is the CDR byte-order flag,
		// so length() includes that octet.
		CDRcoder from = new CDRcoder(_CORBA.IT_IIOP_TC_ENCAP_SIZE);
		from.write_octet((byte)0); // pretend big endian always
		return from;
	}

	private static void insert_encapsulation(CDRcoder to, CDRcoder from)
	{
		// Writes the encapsulation's length, flag octet included, and then its bytes.
		to.write_ulong(from.length());
		to.write_octet_array(from.buffer(), 0, from.length());
	}
}

package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.HDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.StringTokenizer;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holds a TypeCode and its encoded value. Most methods create the coder on first use: a RefCoder
 * when NON_COPYING_ANYS is set, otherwise a CDRcoder when binding over IIOP and an HDRcoder when
 * not, both sized by ANY_BUFFER_SIZE.
 */
public class Any
    extends org.omg.CORBA.Any implements Cloneable {

    protected org.omg.CORBA.TypeCode    _type;
    protected MarshalBuffer             _coder;
    /**
     * Set only by insert_Streamable. Cleared by checkInsert and by array inserts that set a new
     * type.
     */
    protected Streamable                _streamable;

    /**
     * Construct a null Any. 
     */
    public Any() {
	_type = _CORBA._tc_null; 
    }

    /**
     * Construct an Any from another Any.
     *
     * @see IE.Gallerel.OrbixWeb.CORBA.Any#copy
     */
    public Any(Any a) {
	copy(a);
    }

    /**
     * Construct a null Any using the coder for the given protocol
     * (0 = HDR, 1 = CDR, 2 = reference coder).
     */
    public Any(int type) {
	createCoder(type);
	// The type is set after the coder, so an unlisted protocol value still yields a null-typed Any
	// with no coder.
	_type = _CORBA._tc_null;	
    }

    /**
     * Construct an Any from a TypeCode and a buffer containing the
     * encoded value data.
     *
     * @param t    TypeCode describing the Any's value
     * @param b    buffer containing the Any's encoded value
     * @param o    offset within b at which the value data begins
     * @param add  if true the Any's type is set to <tt>t</tt>
     */
    public Any(org.omg.CORBA.TypeCode t, byte[] b, int o, boolean add) {

	// NON_COPYING_ANYS is tested first, so it overrides BIND_USING_IIOP.
	_coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	replace(t, b, o, add);
    }

    /**
     * Construct an Any from an unpacked representation of the Any.
     * <p>The general form of the string is:</p>
     * <p><br><blockquote><pre>
     * "Type [ {name value}... ]"
     * </pre></blockquote><p>
     * The first element of the string is the tcBuild(string) representation
     * of the TypeCode for the Any. The remainder of the string 
     * contains the constituent values of the Any in a Lisp-like notation, 
     * where type names and values are separated by blanks.
     *
     * @param s Compacted representation of Any.
     */

    public Any(String s) {
	fromString(s);
    }

    /**
     * Assign another Any to this. The Any is copied to the receiver
     */
    public void copy(Any a) {
	// reset runs first so that a Streamable held by this Any is dropped before the coder is
	// replaced.
	reset();
	// The new coder takes its protocol from a's coder, so a._coder must not be null. A protocol
	// value other than 0, 1 or 2 leaves this Any's coder as it was.
	createCoder ( a._coder.targetProtocol() );
	_coder.copy(a._coder);
	_type = a._type;
	// Rewinds so the next extract reads from the start of the copied value.
	resetPosition();
    }

    /**
     * Built with copy rather than super.clone, so the clone gets its own coder object instead of
     * sharing this one.
     */
    public Object clone() {
	Any theClone = new Any();
	theClone.copy(this);
	return theClone;
    }

    /**
     * Compare the type and encoded value of two Anys.
     */
    public boolean equal(org.omg.CORBA.Any val) {
	// Only Anys of this class are compared; any other org.omg.CORBA.Any implementation is never
	// equal.
	if ((val == null) || (!(val instanceof Any)))
	    return false;
	Any r = (Any)val;
	if (!r._type.equal(_type))
	    return false;
	MarshalBuffer buf1 = _coder, buf2 = r._coder;
	// Two Anys with the same type and no coder count as equal without comparing values.
	if (buf1 == null && buf2 == null)
	    return true;
	if (buf1 == null || buf2 == null)
	    return false;
	// different protocols: remarshal both values with the default coder
	if (_coder.targetProtocol() != r._coder.targetProtocol()) {
	    buf1 = Config.get_BIND_USING_IIOP() ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() )
					  : (MarshalBuffer) new HDRcoder( Config.get_ANY_BUFFER_SIZE() );
	    buf2 = Config.get_BIND_USING_IIOP() ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() )
					  : (MarshalBuffer) new HDRcoder( Config.get_ANY_BUFFER_SIZE() );
	    // remarshal reads each value from position 0, so both read positions are saved first and
	    // restored afterwards, and a caller part way through extracting keeps its place. Both
	    // calls use this Any's _type, which matches the other's because the types were compared
	    // above.
	    int b1pos = _coder.position(), b2pos = r._coder.position();
	    _coder.position(0);
	    r._coder.position(0);
	    MarshalHelper.remarshal(_coder, buf1, _type);
	    MarshalHelper.remarshal(r._coder, buf2, _type);
	    _coder.position(b1pos);
	    r._coder.position(b2pos);
	}
	// With matching protocols the original coders are compared; otherwise the two freshly
	// remarshalled copies are.
	return buf1.equal(buf2); 
    }


    /**
     * Generate a string representation of the Any.
     * <p>
     * The string representation contains the tcBuild(string) representation
     * of the TypeCode for the Any, followed by the constituent values
     * of the Any in a Lisp-like notation, where type names and values
     * are separated by blanks.
     *
     * @return A string representation of the Any.
     */
    public String toString() {
	StringBuffer s = new StringBuffer(String.valueOf(_OrbixWeb.TypeCode(_type)._tc_string));
	s.append(" "); 
	// Printing creates a coder when none exists, so an empty Any keeps one afterwards.
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
        }
	s.append(_coder.toString());
	return s.toString();
    }

    /**
     * Reverse of toString() method. 
     *
     * @see IE.Gallerel.OrbixWeb.CORBA.Any#toString
     */ 
    public void fromString(String s) {
	// Tokens are split on whitespace. The first is the TypeCode string and the second the encoded
	// value, so the value text cannot contain blanks, and any further tokens are ignored.
	StringTokenizer tok = new StringTokenizer(s);
	try {
	    _type = new OrbixTypeCode(tok.nextToken());
	    String valTok = tok.nextToken();
	    if (_coder == null) {
		_coder = Config.get_NON_COPYING_ANYS()
		       ? (MarshalBuffer) new RefCoder() 
		       : Config.get_BIND_USING_IIOP()
			      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
			      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	    }
	    _coder.fromString(valTok);
	} catch (Exception e) {
	    // Any failure, including fewer than two tokens, becomes BAD_PARAM 10020. The type has
	    // already been replaced if only the value token fails.
	    throw new BAD_PARAM(ErrorMsgs.getMessage(10020, null), 
		10020, CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Allows the value stored in the receiver to be replaced
     * without creating a new Any. May be necessary after a call to 
     * <tt>extract()</tt> if the receiver is to be used further.
     *
     * @param t TypeCode of the new value
     * @param b contains the Any's value
     * @param o offset within the buffer at which the value begins
     * @param add if true the Any's type is set to <tt>t</tt>
     */
    protected void replace(org.omg.CORBA.TypeCode t, byte[] b, int o,
	    boolean add) {

	// The TypeCode and the buffer must be both null or both given; mixing them throws BAD_PARAM
	// 12021.
	if ((t == null && b != null) || (t != null && b == null))
	    throw new BAD_PARAM(ErrorMsgs.getMessage(12021, null), 
		12021, CompletionStatus.COMPLETED_NO); 

	_type = _CORBA._tc_null;
	checkInsert(_CORBA._tc_null); 

	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
    	_coder.replace(b, o, add);

	if (add)
	    _type = t;  
    }

    /**
     * Reset the Any to a null value. Should generally be used before 
     * making inserts into an Any that already contains a value.
     *
     * @see IE.Gallerel.OrbixWeb.CORBA.Any#resetPosition
     */ 
    
    public void reset() {
	checkInsert(_CORBA._tc_null);
    }

    /**
     * Reset the Any's internal buffer position to zero. This does not change
     * the Any's type or its internal buffer.
     */
    
    public void resetPosition() {
	// A request coder is never rewound here, so extracts from it continue from wherever it stands.
	if (_coder != null && !_coder.requestCoder()) {
	     _coder.position(0);
	}
    }


    /**
     * Set the Any's internal TypeCode and clear its value.
     */ 

    public void type(org.omg.CORBA.TypeCode tc) {
	checkInsert(tc);
    }


    /**
     * Insert short into Any. The Any will be of kind <tt>TC_short</tt> after
     * the insertion is performed.
     */
    
    public void insert_short(short l) {
	// checkInsert must run before the write because it empties the buffer; swapping the two would
	// erase the value just written. Every insert method keeps this order.
	checkInsert(_CORBA._tc_short); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
        }
        _coder.write_short(l);
    }

    /**
     * Insert long into Any. The Any will contain a <tt>TC_long</tt> value.
     */

    public void insert_long(int l) {
	checkInsert(_CORBA._tc_long); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
    	}
	_coder.write_long(l);
    }

    public void insert_longlong(long l){
	checkInsert(_CORBA._tc_longlong);
	if(_coder == null){	
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
    	}
	_coder.write_longlong(l);
    }

    public void insert_ulonglong(long l){
	checkInsert(_CORBA._tc_ulonglong);
	if(_coder == null){	
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
    	}
	_coder.write_ulonglong(l);
    }

    public void insert_ushort(short l){
	checkInsert(_CORBA._tc_ushort); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
        }
        _coder.write_ushort(l);
    }

    public void insert_ulong(int l){
	checkInsert(_CORBA._tc_ulong); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
    	}
	_coder.write_ulong(l);
    }


   /**
    * Insert float into Any. The Any will be of kind <tt>TC_float</tt> after
    * the insertion is performed.
    */

    public void insert_float(float f) {
	checkInsert(_CORBA._tc_float); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
        }
	_coder.write_float(f);
    }

    /**
     * Insert double into Any. The Any will be of kind <tt>TC_double</tt>
     * after the insertion is performed.
     */

    public void insert_double(double d) {
	checkInsert(_CORBA._tc_double); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
        }
       _coder.write_double(d);
    }

    /**
     * Insert char into Any. The Any will be of kind <tt>TC_char</tt> after
     * the insertion is performed.
     */

    public void insert_char(char c) {
	checkInsert(_CORBA._tc_char); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
        }
	_coder.write_char(c);
    }

    /**
     * Insert octet into Any. The Any will be of kind <tt>TC_octet</tt> after
     * the insertion is performed.
     */
    
    public void insert_octet(byte o) {
	checkInsert(_CORBA._tc_octet); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	   	      ? (MarshalBuffer) new RefCoder() 
		      : Config.get_BIND_USING_IIOP()
		        ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
			        : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
    }
	_coder.write_octet(o);
    }

    /**
     * Insert string into Any. The Any will be of kind <tt>TC_string</tt>
     * after the insertion is performed.
     */

    public void insert_string(String s) {
	// a bound of 0 denotes an unbounded string
	checkInsert(ORB.init().create_string_tc(0)); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
        }
	_coder.write_string(s);
    }

    /**
     * Insert boolean into Any. The Any will contain <tt>TC_boolean</tt>
     * after the insertion is performed.
     */
    
    public void insert_boolean(boolean b) {
	checkInsert(_CORBA._tc_boolean); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder.write_boolean(b);
    }


    /**
     * Insert Any into Any. The Any will contain <tt>TC_Any</tt> after
     * the insertion is performed.
     */

    public void insert_any(org.omg.CORBA.Any a) {
	checkInsert(_CORBA._tc_any); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        _coder.write_any(a);
    }
 
    /**
     * Insert TypeCode into Any. The Any will contain <tt>TC_TypeCode</tt>
     * after the insertion is performed.
     */

    public void insert_TypeCode(org.omg.CORBA.TypeCode tc) {
	checkInsert(_CORBA._tc_TypeCode); 
	if (tc == null)  // a null TypeCode is stored as the null TypeCode
	    tc = _CORBA._tc_null;
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        _coder.write_TypeCode(tc);
    }

    /**
     * Insert Object into Any. The Any will contain an interface TypeCode
     * after the insertion is performed. No checking is done as to the
     * interface type of the Object.
     */

   public void insert_Object(org.omg.CORBA.Object o) {
	// A null reference gets the generic CORBA Object interface TypeCode. Otherwise the TypeCode
	// takes its repository id and name from the reference.
	if (o == null) {
	    checkInsert(ORB.init().create_interface_tc("IDL:CORBA/Object:1.0", "Object")); 
       } else {
            // A non-null reference must come back as an ObjectRef, or the cast throws
            // ClassCastException.
            ObjectRef _ref = _OrbixWeb.Object(o);
	    checkInsert(ORB.init().create_interface_tc(_ref._id(), _ref._name())); 
       }
    	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
		      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder.write_Object(o);
    }
    
    /**
     * Insert Object into Any with an explicit TypeCode.
     */

   public void insert_Object(org.omg.CORBA.Object o, org.omg.CORBA.TypeCode tc) {
       // The TypeCode is used as given; nothing checks that o matches it.
       checkInsert(tc); 
       if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
		      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder.write_Object(o);
    }

    /**
     * Insert a Streamable into the Any.
     */

    public void insert_Streamable(Streamable s) {
	// A null Streamable throws BAD_PARAM 12022 before any state changes.
	if (s == null)
	    throw new BAD_PARAM(ErrorMsgs.getMessage(12022, null), 
		12022, CompletionStatus.COMPLETED_NO);

	// checkInsert is not called, so the buffer is not emptied; the type comes from the Streamable
	// itself.
	_streamable = s;
	_type = s._type();

	// With no coder yet, the value is held only as the Streamable reference.
	if (_coder != null)
	    _coder.insert(s);
    }

    /**
     * Insert Principal into Any. The Any will contain <tt>TC_Principal</tt>
     * after the insertion is performed.
     */

    public void insert_Principal(org.omg.CORBA.Principal p) {
	checkInsert(_CORBA._tc_Principal); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder.write_Principal(p);
    }
    
    public void insert_wchar(char c) {
	checkInsert(_CORBA._tc_wchar); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder.write_wchar(c);
    }

    public void insert_wstring(String s) {
	checkInsert(_CORBA._tc_wstring); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder.write_wstring(s);
    }

    

    /***********************************************************************

       Array insertion operations. If the Any's type is tk_null, the type
       is set to an array TypeCode built from the given length and the
       element type, and the Any's buffer is cleared before the elements
       are written.

    ***********************************************************************/

   // single dimension arrays

    public void insertShortArray(short s[], int size) {
	checkArrayInsert(s, _CORBA._tc_short, size);
	_coder.write_short_array(s, 0, size);
    }

    public void insertLongArray(int s[], int l) { 
	checkArrayInsert(s, _CORBA._tc_long, l);
	_coder.write_long_array(s, 0, l);
    }

    public void insertUShortArray(short s[], int size) {
	checkArrayInsert(s, _CORBA._tc_ushort, size);
	_coder.write_ushort_array(s, 0, size);
    }

    public void insertULongArray(int s[], int l) { 
	checkArrayInsert(s, _CORBA._tc_ulong, l);
	_coder.write_ulong_array(s, 0, l);
    }

    public void insert_float_array(float f[], int l) {
        checkArrayInsert(f, _CORBA._tc_float, l);
        _coder.write_float_array(f, 0, l);
    }

    public void insertDoubleArray(double d[], int l) {
	checkArrayInsert(d, _CORBA._tc_double, l);
	_coder.write_double_array(d, 0, l);
    }

    public void insertCharArray(char c[], int l) {
	checkArrayInsert(c, _CORBA._tc_char, l);
	_coder.write_char_array(c, 0, l);
    }

    public void insertOctetArray(byte b[], int l) {
	checkArrayInsert(b, _CORBA._tc_octet, l);
	_coder.write_octet_array(b, 0, l);
    }

    public void insertStringArray(String s[], int l) {
	checkArrayInsert(s, _CORBA._tc_string, l);
	_coder.insertStringArray(s, l);
    }

    public void insertBooleanArray(boolean b[], int l) { 
	checkArrayInsert(b, _CORBA._tc_boolean, l);
	_coder.write_boolean_array(b, 0, l);
    }

    public void insertAnyArray(Any s[], int size) {
	checkArrayInsert(s, _CORBA._tc_any, size);
	_coder.insertAnyArray(s, size);
    }

    public void insertTypeCodeArray(TypeCode t[], int size) {
	checkArrayInsert(t, _CORBA._tc_TypeCode, size);
	_coder.insertTypeCodeArray(t, size);
    }

    public void insertObjectArray(ObjectRef s[], int size) {
	checkArrayInsert(s, _CORBA._tc_Object, size);
	_coder.insertObjectArray(s, size);
    }

    public void insertArray(Streamable s[], int size) {
	// The element TypeCode is taken from the first element. A null first element passes a null
	// element type, and a null array passes null here and is then rejected by checkArrayInsert.
	if (s != null && s[0] != null )
	    checkArrayInsert(s, s[0]._type(), size);
	else
	    checkArrayInsert(s, null, size);
	_coder.insertArray(s, size);
    }

    /*************************************************************************
	extraction
    *************************************************************************/

    public void read_value(InputStream input, org.omg.CORBA.TypeCode tc)
    throws MARSHAL {
	// input must be an InputCoder, or the cast throws ClassCastException. The value is decoded
	// with tc into this Any, and the byte count is discarded.
	InputCoder in = (InputCoder)input;
	in.coder().extractAnyValue(new IntHolder(), tc, this);
    }

    public void write_value(OutputStream output) {
	OutputCoder outCoder = (OutputCoder)output;
	// temp wraps the output stream's coder, so extractAnyValue copies this Any's value, as
	// described by _type, into that stream. As in the extract methods, the position is
	// rewound first.
	resetPosition();
	Any temp = new Any();
	temp._coder = outCoder.coder(); 
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder.extractAnyValue(new IntHolder(), _type, temp);
    }

     public OutputStream create_output_stream() {
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	 return _coder.create_output_stream();
     }

     public InputStream create_input_stream() {
	 // Rewound like the extract_ calls, so a Helper can extract the same value again.
	 resetPosition();
	 if (_coder == null) {
	     // Only a CDR or HDR coder is created here; the RefCoder choice used elsewhere is not
	     // applied.
	     if (Config.get_BIND_USING_IIOP())
		 _coder = (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() );
	     else
		 _coder = (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE()); 
	 }
	 InputStream s = _coder.create_input_stream(); 
	// From here on this Any and the returned stream share one coder object.
	_coder = ((InputCoder)s).coder();
	return s;
    }



    /**
     * Extract short from Any
     */ 

    public short extract_short() {
	// Each extract rewinds first, so for a standalone buffer repeated extracts return the same
	// leading value. None of them checks the requested kind against _type.
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_short(); 
    }
    public int extract_long() {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_long(); 
    }
    
    public long extract_ulonglong(){
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_ulonglong(); 
    }
    public long extract_longlong(){
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_longlong(); 
    }
    public char extract_wchar(){
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_wchar(); 
    }
    public String extract_wstring(){
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_wstring(); 
    }
    public short extract_ushort(){
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_ushort();
    }
    
    public org.omg.CORBA.Principal extract_Principal(){
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_Principal();
    }
    public int extract_ulong(){
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_ulong(); 
    }

    public float extract_float() {
	resetPosition();
    	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_float(); 
    }

    public double extract_double() {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_double(); 
    }

    public char extract_char() {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_char(); 
    }

    public byte extract_octet() {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_octet(); 
    }

    public String extract_string() {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_string(); 
    }

    public boolean extract_boolean () {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	return _coder.read_boolean(); 
    }

    public org.omg.CORBA.Any extract_any(){
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_any();
    }

    public org.omg.CORBA.TypeCode extract_TypeCode(){
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.read_TypeCode();
    }
    
    /**
     * Extract Object from Any
     */    

    public org.omg.CORBA.Object extract_Object() {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	return _coder.read_Object(); 
    }

    /**
     * Extract Streamable from Any
     */ 

   public void extract_Streamable(Streamable s) {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder.extract(s);
    }

    /**
     * Extract octets from the Any into <tt>b</tt>, starting at offset <tt>o</tt>.
     */

    public void extractOctetArray(byte b[], int o, int l) {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder.read_octet_array(b, o, l);
    }

    /**
     * Array extraction methods
     */

    public void extractStringArray(String s[], int l) {
  	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        _coder.extractStringArray(s, l);
    }

    public String[] extractStringArray(int l) {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.extractStringArray(l);
    }

    public void extractAnyArray(Any a[], int l) {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        _coder.extractAnyArray(a, l);
    }

    public void extractObjectArray(org.omg.CORBA.Object o[], int l) {
	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        _coder.extractObjectArray(o, l);
    }

    public void extractTypeCodeArray(org.omg.CORBA.TypeCode t[], int l) {
 	resetPosition();
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        _coder.extractTypeCodeArray(t, l);
    }

    /**
     * Return the internal TypeCode of the Any.
     * 
     * @see IE.Gallerel.OrbixWeb.CORBA.Any#containsType
     */
    
    public org.omg.CORBA.TypeCode type() {
	return _type ;
    }

    /**
     * Obtain the Any's buffer. Should not generally be used.
     */

    public byte[] value() {
	// A coder is created if needed, so the buffer is never read from a null coder.
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
        return _coder.buffer();
    }

    /**
     * Return true if the receiver contains a value with 
     * TypeCode <tt>tc</tt>.
     *
     * @see IE.Gallerel.OrbixWeb.CORBA.Any#type
     */ 

    public boolean  containsType(TypeCode tc) {
	// Two nulls match, and a null tc never matches a non-null type.
	if (tc == null && _type == null) 
	    return true;
	if (tc == null)
	    return false;
	return (tc.equal(_type));
    }
    
    /*********  IDL mirror methods  **************/

    public org.omg.CORBA.TypeCode _typeCode() {
	// This is the TypeCode of the Any type itself, not of the value it holds.
	return _CORBA._tc_any;
    }

    /**
     * Internal method used to write an Any value.
     */

    public void _write(MarshalBuffer b) {
	b.write_any(this);
    }

    /**
     * Internal method used to read an Any value.
     */

    public void _read(MarshalBuffer b) {
        // The position is saved before the TypeCode is read, so a failure rewinds past the
        // TypeCode too. _type keeps the TypeCode already read.
        int bPosition = b.position();
	reset(); 
    	_type = b.read_TypeCode();
	try {
           _build(b);
	}
        catch(SystemException e) {
	    if (ORB.diag >= 2)
		System.out.println("[ Error extracting value from an Any ]");
	    // restore the buffer position before rethrowing
	    b.position(bPosition);
	    throw e;
        }
    }

    /**
     * Internal method.
     */

     protected void _build(MarshalBuffer b) {
	int bPosition = b.position();
	// The byte count reported by extractAnyValue is not used.
	IntHolder bytes = new IntHolder(0);
	try {
            b.extractAnyValue(bytes, _type, this);
	}
        catch(SystemException e) {
	    // as in _read
	    b.position(bPosition);
	    throw e;
        }
    }
    
    /**
     * Moves the buffer position up to the next multiple of a. For example, position 13 with a = 8
     * gives 13 % 8 = 5, so the new position is 13 + (8 - 5) = 16. A position that is already a
     * multiple is left as is. a must be positive, because a zero divisor throws
     * ArithmeticException. A padded position past b.length() throws BAD_OPERATION 12242 and leaves
     * the buffer where it was.
     */
    public static void align(int a, MarshalBuffer b) {
        int l = b.position();
        if (l % a != 0) {
            l += (a - (l % a));
            if (l > b.length())
                throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null), 		    12242, CompletionStatus.COMPLETED_NO);
	    else
                b.position(l);
	}
    }

    /**
     * Non-standard.
     */

    public Streamable getStreamable() {
	return _streamable;
    }

    /**
     * Non-standard
     */

    public final MarshalBuffer coder() {
	// Always returns a non-null coder, creating one on demand.
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	return _coder; 
    }
        
    public void coder(MarshalBuffer b) {
	// Replaces the coder without touching the type. Passing null makes the lazy accessors create a
	// fresh coder.
	_coder = b;
    }


    /**
     * Every scalar insert passes through here. The type is replaced, any held Streamable is
     * dropped, and the old encoded value is discarded by emptying the buffer. A coder that reports
     * requestCoder() keeps its length and position. With no coder yet, only the type changes, and
     * the caller creates the coder afterwards.
     */
    private void checkInsert(org.omg.CORBA.TypeCode t) {
	_type = t;
	_streamable = null;
	
	if (_coder != null) {
	    if (_coder == null) {
		_coder = Config.get_NON_COPYING_ANYS()
		   ? (MarshalBuffer) new RefCoder() 
		   : Config.get_BIND_USING_IIOP()
			  ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
			  : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	    }
	    if (!_coder.requestCoder()) {
		_coder.length(0);
		_coder.position(0);
	    }
	}
    }

    private void checkArrayInsert(Object a, org.omg.CORBA.TypeCode t, int l) {
	// A null array is rejected before the type or the buffer is touched.
	if (a == null) { 
	    throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 
		12023, CompletionStatus.COMPLETED_NO);
        }
	// Only an Any whose type is tk_null gets an array TypeCode of length l and an emptied buffer.
	// Otherwise the existing type is kept and the elements are written at the current buffer
	// position. For example, after reset(), insertLongArray(a, 3) sets the type to an array of
	// three longs and writes a[0] through a[2].
	if (_type.kind().value() == org.omg.CORBA.TCKind._tk_null) {
	    _type = _CORBA.Orbix.create_array_tc(l, t); 
	    _streamable = null;

	    if (_coder == null) {
		_coder = Config.get_NON_COPYING_ANYS()
	       	   ? (MarshalBuffer) new RefCoder() 
	   	   : Config.get_BIND_USING_IIOP()
		          ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	          : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	    }

	    _coder.length(0);
	    _coder.position(0);
	}
    }

    // NB - don't need these
    private MarshalBuffer createCoder() {
	return Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
    }

    private MarshalBuffer createDefaultCoder() {
	return Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
    }

    // 0 = HDR coder, 1 = CDR coder, 2 = reference coder
    private void createCoder(int type) {
	// Any other value leaves _coder unchanged. If it is still null, a coder is created on first
	// use.
	switch (type) {
	    case 0:
	        _coder = (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE()); 
		break;
	    case 1:
		_coder = (MarshalBuffer) new CDRcoder(Config.get_ANY_BUFFER_SIZE());
		break;
	    case 2:
		_coder = (MarshalBuffer) new RefCoder();
		break;
	}
    }
    
    public void _maset(org.omg.CORBA.TypeCode t, int length[]) {
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	       : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	_coder._maset(t, length);
	// Only an Any whose type equals the null TypeCode adopts t; an existing type is kept.
	if (_type.equals(_CORBA._tc_null))
	    _type = t;
    }

    public void _mxset(org.omg.CORBA.TypeCode t, int length[]) {
	if (_coder == null) {
	    _coder = Config.get_NON_COPYING_ANYS()
	       ? (MarshalBuffer) new RefCoder() 
	       : Config.get_BIND_USING_IIOP()
		      ? (MarshalBuffer) new CDRcoder( Config.get_ANY_BUFFER_SIZE() ) 
	   	      : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());
	}
	// Unlike _maset, this never changes the type.
	_coder._mxset(t, length);
    }

    // Values (objects by value) are not supported.
    public java.io.Serializable extract_Value() {
	throw new org.omg.CORBA.NO_IMPLEMENT();
    }

    public void insert_Value(java.io.Serializable v) {
	throw new org.omg.CORBA.NO_IMPLEMENT();
    }

    public void insert_Value(java.io.Serializable v, org.omg.CORBA.TypeCode t) {
	throw new org.omg.CORBA.NO_IMPLEMENT();
    }
    
}

/*
 * Encodes and decodes values for the Orbix protocol in a growable byte array, and serves as the
 * MarshalBuffer behind the InputCoder and OutputCoder streams it creates. Writers append at
 * _length and readers consume from _position, so bytes written into one instance can later be read
 * back from it. Scalars are big-endian and padded to whole 4-byte slots (8 bytes for longlong and
 * double). Strings and type codes travel as length-prefixed byte strings, and object references as
 * their stringified form. The _array_marshal flag is switched on by _maset, _mxset and string
 * extraction; while it is on, array writers and readers drop their count header and trailing
 * padding, so nested arrays form one contiguous run.
 */
package IE.Gallerel.OrbixWeb.OrbixProt;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.InputCoder;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.MarshalHelper;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.OutputCoder;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.CORBA.exceptionDetails;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.Principal;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Readers check every access against _length, not against the array size, so bytes beyond _length
 * count as absent even when the array holds old data there.
 */
public class HDRcoder implements MarshalBuffer{

    /**
     * May be larger than the data. Only the first _length bytes are meaningful to equal, toString
     * and every reader.
     */
    protected byte[] _buffer;
    /**
     * _length is both the write cursor and the end of readable data. _position is the read cursor:
     * readers move it, failed composite reads restore it, and position(int) sets it directly.
     */
    protected int _length, _position;
    /**
     * When true, array writers and readers skip their 4-byte count and trailing pad. It is set for
     * nested arrays and inside _extractString, and whoever sets it must restore or clear it.
     */
    protected boolean _array_marshal;
    /**
     * Only stored by requestCoder(boolean) and returned by requestCoder(); nothing else in this
     * class reads it.
     */
    private boolean _for_request = false;
    /**
     * Starts with Config.get_BUFFER_SIZE() bytes, and writers grow it on demand.
     */
    public HDRcoder(){

                _buffer = new byte[Config.get_BUFFER_SIZE()];

    }

    /**
     * nbytes is only the starting capacity. growInsertBuffer enlarges the array when a write needs
     * more.
     */
    public HDRcoder(int nbytes){

                _buffer = new byte[nbytes];
    }

    /**
     * Duplicates another coder through copy, which casts to HDRcoder, so any other MarshalBuffer
     * type fails with ClassCastException.
     */
    public HDRcoder(MarshalBuffer m){

        copy(m);
    }

        /**
         * Delegates to replace. With nreuse true the bytes are copied into a private array;
         * otherwise nbuffer itself becomes the buffer. In both cases nstart becomes _length.
         */
        public HDRcoder(byte nbuffer [], int nstart, boolean nreuse) {

        replace(nbuffer, nstart, nreuse);
    }

    /**
     * Compares only the first _length bytes of two HDRcoders of equal length. Read positions and
     * the array-marshal flag are not compared, and any other MarshalBuffer class is never equal.
     */
    public boolean equal(MarshalBuffer m){

        if(m instanceof HDRcoder){
            if(m.length() == _length)
            {
                byte buffer [] = m.buffer();

                for(int i=0; i<_length; i++){
                    if(buffer[i] != _buffer[i])
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    public InputStream create_input_stream(){

        return new InputCoder(this);
    }

    /**
     * insert and insertArray pass streams built here to Streamable._write, so a Streamable's
     * output lands in this coder.
     */
    public OutputStream create_output_stream(){

        return new OutputCoder(this);
    }

        /**
         * This coder keeps no Request: the getter always returns null and the setter discards its
         * argument.
         */
        public
                Request            request         () { return null; }

        public
                void                request         ( Request request ) {}

        public
                boolean             requestCoder    () { return _for_request; }

        public
                void                requestCoder    ( boolean requestCoder) { _for_request = requestCoder; }

    /**
     * Requires m to be an HDRcoder. The current array is kept when it is at least as long as the
     * source array, and replaced otherwise. The whole source array is copied, not just its first
     * _length bytes, and both cursors and the flag are taken over.
     */
    public void copy(MarshalBuffer m){

        HDRcoder h = (HDRcoder)m;
        if ( _buffer == null || _buffer.length < h._buffer.length)
                _buffer = new byte[ h._buffer.length ];
        System.arraycopy(h._buffer, 0, _buffer, 0, h._buffer.length);
        _length       = h._length;
        _position     = h._position;
        _array_marshal = h._array_marshal;
    }

    /**
     * Empties the coder without clearing or shrinking the array, so old bytes remain beyond the
     * new zero length. A new array is allocated only when none exists.
     */
    public void reset(){

        if (_buffer == null)
                _buffer = new byte[ Config.get_BUFFER_SIZE() ];
        _length = 0; _position = 0; _array_marshal = false;
    }

        /**
         * With nreuse true the caller's bytes are copied, so later changes to nbuffer do not reach
         * this coder. With nreuse false the caller's array is adopted and shared. Either way
         * nstart becomes _length, the flag is cleared, and _position keeps its old value.
         */
        public void
                replace         ( byte [] nbuffer, int nstart, boolean nreuse)
        {
        if ( nreuse ) {
            if ( nbuffer != null ) {
                if ( _buffer == null || _buffer.length < nbuffer.length )
                    _buffer = new byte[ nbuffer.length ];
                System.arraycopy( nbuffer, 0, _buffer, 0, nbuffer.length );
            } else {
                if ( _buffer == null )
                    _buffer = new byte[ Config.get_BUFFER_SIZE() ];
            }
        } else
                _buffer         = nbuffer;
                // Runs in both branches; only the assignment of _buffer belongs to the else.
                _length         = nstart;
                _array_marshal  = false;
    }


    /**
     * Peeks at the next 4-byte value: it is decoded, then _position moves back, so the next read
     * sees the same slot.
     */
    public int readTypeLength(){

            int length = _extractLong();
            _position -= 4;
            return length;
    }

    /**
     * Sets the last byte of the 4-byte slot at offset, which is the byte read_octet and
     * read_boolean inspect, without moving _length. offset + 3 must lie inside the array.
     */
    public void set_oneway(int offset){
        _buffer[3 + offset] = 0x01;
    }

    /**
     * Shorts and ushorts are widened to int and stored as a full slot, and read_short later keeps
     * only the two low-order bytes. Example: -2 is stored as FF FF FF FE, and the bytes FF FE read
     * back as (short)0xFFFE = -2.
     */
    public void write_short(short s){

        _insertLong((int)s);
    }

    public void write_long(int n){

        _insertLong(n);
    }

    /**
     * Signed and unsigned 64-bit values share one encoding: eight big-endian bytes with no extra
     * alignment.
     */
    public void write_longlong(long l){

        _insertLongLong(l);
    }

    public void write_ulonglong(long l){

        _insertLongLong(l);
    }

    public void write_ushort(short s){

        _insertLong((int)s);
    }

    public void write_ulong(int n){

        _insertLong(n);
    }

    /**
     * The IEEE bit pattern goes out as an ordinary 4-byte long, and read_float reverses it with
     * intBitsToFloat.
     */
    public void write_float(float n){

        _insertLong(Float.floatToIntBits(n));
    }

    public void write_double(double d){

        _insertDouble(d);
    }

    /**
     * A char is carried as one octet, so only values up to 0xff fit. Anything larger raises
     * DATA_CONVERSION and nothing is written.
     */
    public void write_char(char c){

        if (c> 0xff)
          throw new DATA_CONVERSION( ErrorMsgs.getMessage( 10481, null ), 10481, CompletionStatus.COMPLETED_NO );
        else
          write_octet((byte)c);
    }

    /**
     * Wide chars become shorts and so take a whole 4-byte slot each. The cast to short keeps all
     * 16 bits.
     */
    public void write_wchar(char c){

        write_short((short)c);
    }

    /**
     * An octet fills its own 4-byte slot: three zero bytes, then the value. This keeps _length a
     * multiple of four if it already was one.
     */
    public void write_octet(byte b){

            if (_length + 4 > _buffer.length)
                    growInsertBuffer(4);

            _buffer[_length	] = 0x00;
            _buffer[_length+1] = 0x00;
            _buffer[_length+2] = 0x00;
        _buffer[_length+3] = b;
        _length += 4;
    }

    public void write_string(String s){

        _insertString(s);
    }
    /**
     * Writes the char count as a ulong, then one 4-byte slot per char. An empty wide string is
     * therefore a bare zero count, which _extractString(true) returns as null.
     */
    public void write_wstring(String s){

      if (s == null)
          throw new MARSHAL( ErrorMsgs.getMessage( 12171, null ), 12171, CompletionStatus.COMPLETED_NO );

      write_ulong(s.length());
      for(int i=0;i< s.length(); i++)
          write_wchar(s.charAt(i));
    }

    /**
     * The bound is checked only for non-null strings. A null string still fails inside
     * _insertString, with MARSHAL.
     */
    public void write_string(String s, int bound){

      if (s != null)
        if (s.length() > bound)
          throw new MARSHAL( ErrorMsgs.getMessage( 12172, null ), 12172, CompletionStatus.COMPLETED_NO );

      _insertString(s);
    }
    /**
     * Booleans take a full slot holding 1 or 0. read_boolean treats any non-zero last byte as
     * true.
     */
    public void write_boolean(boolean b){

        if(b == true)
            _insertLong(0x01);
        else
            _insertLong(0x00);
    }

    public void write_any(Any any){

        _insertAny(any);
    }

    /**
     * Type codes travel as the string form held by the OrbixWeb TypeCode, and a null type code is
     * sent as the string "n".
     */
    public void write_TypeCode(TypeCode t){

        if(t == null)
            _insertString("n");
        else{
            _insertString(_OrbixWeb.TypeCode(t)._tc_string);
        }
    }

    /**
     * A null principal is sent as the empty string, which _insertString encodes as count 1 plus a
     * zero slot. Otherwise the name bytes become chars through String(byte[], int) with high byte
     * 0.
     */
    public void write_Principal(Principal p){

            if(p == null)
            _insertString("");
            else
            _insertString(new String(p.name(), 0));
    }

    /**
     * References go out as the string from _object_to_string(0). "()" stands for no object, and
     * read_Object maps "()" back to null.
     */
    public void write_Object(org.omg.CORBA.Object o){

        ObjectRef oRef = _OrbixWeb.Object(o);
        if(oRef != null){
            if(oRef._object_to_string(0) != null)
                _insertString(oRef._object_to_string(0));
            else
                _insertString("()");
        }
        else
            _insertString("()");
    }


    /**
     * Rejects null with BAD_PARAM, then lets the Streamable write itself through an output stream
     * built on this coder.
     */
    public void insert(Streamable x) {

      if (x == null)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12021, null ), 12021, CompletionStatus.COMPLETED_NO );

        x._write( create_output_stream () );
    }

    /**
     * The six integer array writers delegate to three shared helpers, so signed and unsigned forms
     * are encoded identically.
     */
    public void write_short_array(short[] sb, int start, int length){
        _insertShortArray(sb, start, length);
    }
    public void write_long_array(int[] lb, int start, int length){
        _insertLongArray(lb, start, length);
    }
    public void write_ushort_array(short[] sb, int start, int length){
        _insertShortArray(sb, start, length);
    }
    public void write_ulong_array(int[] ub, int start, int length){
        _insertLongArray(ub, start, length);
    }
    public void write_longlong_array(long[] lb, int start, int length){
        _insertLongLongArray(lb, start, length);
    }
    public void write_ulonglong_array(long[] ub, int start, int length){
        _insertLongLongArray(ub, start, length);
    }
    /**
     * A negative length means the whole array. Outside nested-array mode the element count goes
     * first, and each float then takes one 4-byte slot.
     */
    public void write_float_array(float[] fb, int start, int length){

        if(fb == null || length - start > fb.length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = fb.length;

            if (!_array_marshal)
                _insertLong(length);

            for(int i=0; i<length; i++)
            _insertLong(Float.floatToIntBits(fb[i + start]));
    }
    /**
     * Each double takes eight bytes after the optional count, so the run ends on a 4-byte boundary
     * and needs no padding.
     */
    public void write_double_array(double[] db, int start, int length){

        if(db == null || length - start > db.length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = db.length;

            if (!_array_marshal)
                _insertLong(length);

            for(int i=0; i<length; i++)
                _insertDouble(db[i + start]);
    }

    /**
     * Each wchar is written through write_wchar, which uses one 4-byte slot per char and grows the
     * buffer as needed.
     */
    public void write_wchar_array(char[] cb, int start, int length){
        if(cb == null || length - start > cb.length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = cb.length;

            if (_length + length + 7 > _buffer.length)
                    growInsertBuffer(length + 7);

            if (!_array_marshal)
                    _insertLong(length);

            for(int i=0; i<length; i++)
                    write_wchar(cb[i + start]);
                if ((length%4) > 0 && !_array_marshal)
                    _length += 4 - (length%4);
    }
    /**
     * Unlike write_char, which spends a slot per char, the array form packs one byte per char (low
     * 8 bits only) and pads the run to 4 bytes. The pre-grow of length + 7 covers the 4-byte count
     * plus at most 3 pad bytes: 5 chars need 4 + 5 + 3 = 12.
     */
    public void write_char_array(char[] cb, int start, int length){

             if(cb == null || length - start > cb.length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = cb.length;

            if (_length + length + 7 > _buffer.length)
                    growInsertBuffer(length + 7);

            if (!_array_marshal)
                    _insertLong(length);

            for(int i=0; i<length; i++){
                    _buffer[_length] = (byte)cb[i + start];
                            _length++;
            }
            // In nested-array mode no padding is added here; _maset(null, ...) pads once at the
            // end, so sub-arrays stay contiguous.
            if(!_array_marshal){
            while(_length%4 > 0){
              _buffer[_length] = 0x00;
              _length++;
              }
        }
    }

    /**
     * Octets are copied in one block. Like char arrays they are packed one per byte, and
     * zero-padded to 4 bytes unless _array_marshal is set.
     */
    public void write_octet_array(byte[] ob, int start, int length){

             if(ob == null || length - start > ob.length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = ob.length;

            if (_length + length + 7 > _buffer.length)
                    growInsertBuffer(length + 7);

            if (!_array_marshal)
                    _insertLong(length);

        System.arraycopy(ob, start, _buffer, _length, length);
        _length += length;

            if(!_array_marshal){
            while(_length%4 > 0){
              _buffer[_length] = 0x00;
              _length++;
              }
        }
    }

        /**
         * Each string carries its own count and padding, so no outer count is written and
         * _array_marshal has no effect. A negative len means the whole array.
         */
        public void     insertStringArray       ( String [] s, int len) {


          if (s == null || len > s.length)
            throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

          if (len < 0)
             len = s.length;

              for (int i = 0; i < len; i++)
                _insertString( s[i] );
        }

    /**
     * Booleans are packed as single bytes of 1 or 0 here, unlike write_boolean's full slot.
     * Outside nested-array mode the run is then padded to 4 bytes.
     */
    public void write_boolean_array(boolean[] b, int start, int length){

             if(b == null || length - start > b.length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = b.length;

            if (_length + length + 7 > _buffer.length)
                    growInsertBuffer(length + 7);

            if (!_array_marshal)
                    _insertLong(length);

            for(int i=0; i<length; i++){
                if(b[i + start])
                    _buffer[_length] = 0x01;
                else
                    _buffer[_length] = 0x00;
                    _length++;
            }
            if(!_array_marshal){
            while(_length%4 > 0){
              _buffer[_length] = 0x00;
              _length++;
              }
        }
    }

    /**
     * Each element goes through _insertAny, type code string first. Null elements are accepted and
     * sent as "n".
     */
    public void     insertAnyArray          ( Any [] a, int len) {


          if (a == null || len > a.length)
            throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

          if (len < 0)
             len = a.length;

              for (int i = 0; i < len; i++)
                   _insertAny( a[i] );
        }

    /**
     * Null entries become "n", the same form write_TypeCode uses.
     */
    public void     insertTypeCodeArray     ( TypeCode [] t, int len) {
          if (t == null || len > t.length)
            throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

          if (len < 0)
             len = t.length;

              for (int i = 0; i < len; i++) {
          if (t[i] == null)
              _insertString("n");
                   else {
                               _insertString( _OrbixWeb.TypeCode(t[i])._tc_string );
            }
          }
        }
    /**
     * Null entries are sent as "()", so extractObjectArray can turn them back into null.
     */
    public void     insertObjectArray       ( org.omg.CORBA.Object [] o, int len) {

      if (o == null || len > o.length)
            throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

          if (len < 0)
             len = o.length;

              for (int i = 0; i < len; i++){

                        if(o[i] == null)
                           _insertString("()");
                        else{
                            ObjectRef oRef =  _OrbixWeb.Object(o[i]);
                                   _insertString(oRef._object_to_string(0));
                        }
          }
        }
 /**
  * All validation runs before any byte is written, so a null element leaves the buffer untouched.
  */
 public void insertArray(Streamable[] x, int len) {
 	
 	if (x == null || len > x.length)
 		throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );
 	
       if (len < 0)
          len = x.length;
       
	// first, check that no element of the array is null
        for ( int i = 0; i < len; i++ ) {
            if ( x[i] == null )
                   throw new BAD_PARAM( ErrorMsgs.getMessage( 12025, null ), 12025, CompletionStatus.COMPLETED_NO );
        }	
		
		
	// The flag is cleared so each element's own arrays and strings carry their normal headers. The
	// finally block restores the caller's mode whether or not a write fails.
	boolean array_marshal = _array_marshal;
	int tempLength = _length;
	_array_marshal = false;
				
	// Marshal the elements
	try{
		OutputStream output = create_output_stream();
		for ( int i = 0; i < len; i++ )
			x[i]._write( output );
	}
	catch (SystemException ex) {
		// _length goes back to where the first element started, dropping any partial output, and
		// the exception is rethrown.
		_length = tempLength;  // fix up length
		throw ex;
	}
	finally {
		_array_marshal = array_marshal;
	}

   }


  /**
   * Writes the header that precedes a sequence or a multi-dimensional array. A sequence gets two
   * longs, the bound and then the count, and an unbounded sequence (length 0) repeats the count:
   * sequence<long,10> holding 3 gives 10, 3, while an unbounded one gives 3, 3. A one-dimensional
   * array writes nothing. Any other kind raises BAD_PARAM.
   */
  public void insert_array_header(TypeCode t, int len){

    int bounds[];

    try{
      switch(t.kind().value()){
        case(TCKind._tk_sequence):
          int arrLen = t.length();
          if (arrLen <= 0)
             arrLen = len;
          _insertLong(arrLen);
          _insertLong(len);
          break;
        case(TCKind._tk_array):
          TypeCode newType = t.content_type();
          if(newType.kind().value() == TCKind._tk_array){
            bounds = new int[1];
            bounds[0] = len;
            // multiply in the length of every nested array dimension
            while(newType.kind().value() == TCKind._tk_array){
              bounds[0] = bounds[0] * newType.length();
              newType = newType.content_type();
            }
                        // For a 2 by 3 array of long passed with len 2, the loop gives 2 * 3 = 6.
                        // _maset then writes one count of 6 and turns on nested-array mode, which
                        // stays on until _maset is called with a null type.
                        _maset(newType, bounds);
          }
          break;
        default:
          throw new BAD_PARAM();
      }
    }
    catch(BadKind badK){
      throw new BAD_TYPECODE();
    }
  }

  /**
   * Picks the encoder that matches the union's discriminator kind, and every branch fills exactly
   * one 4-byte slot. The casts keep only the low 16 or 8 bits of n.
   */
  public void insert_discriminator(TypeCode t, int n){

    try{
      switch(t.discriminator_type().kind().value()){
        case TCKind._tk_short:
        case TCKind._tk_ushort:
          short s = (short)n;
          write_short(s);
          break;
        case TCKind._tk_long:
        case TCKind._tk_ulong:
        case TCKind._tk_enum:
          write_long(n);
          break;
        case TCKind._tk_char:
        case TCKind._tk_octet:
        case TCKind._tk_boolean:
          byte b = (byte)n;
          write_octet(b);
          break;
        default:
          throw new BAD_TYPECODE();
      }
    }
    catch(BadKind badK){
      throw new BAD_TYPECODE();
    }
  }


    /**
     * Mirror of insert_array_header. For a sequence the bound is skipped and the count returned.
     * For an array the declared length of t is returned, and for nested arrays _mxset skips the
     * single total count and enters nested-array mode. Here the product starts from t.length(),
     * not from a length supplied by the caller.
     */
    public int extract_array_header(TypeCode t){

        try{
            switch(t.kind().value()){
                case(TCKind._tk_sequence):
                    _extractLong();
                    return _extractLong();
                case(TCKind._tk_array):
                    int [] bounds;
                    TypeCode newType = t.content_type();
                    if(newType.kind().value() == TCKind._tk_array){
                        bounds = new int[1];
                        bounds[0] = t.length();
                        // multiply in the length of every nested array dimension
                        while(newType.kind().value() == TCKind._tk_array){
                            bounds[0] = bounds[0] * newType.length();
                            newType = newType.content_type();
                        }
                        _mxset(newType, bounds);
                    }
                    return t.length();
                default:
                    throw new BAD_TYPECODE();
            }
        }
        catch(BadKind badK){
          throw new BAD_TYPECODE();
        }
    }

  /**
   * Chooses the decoder as insert_discriminator chooses the encoder. Octet-sized values come back
   * through a signed byte, so stored values 0x80 to 0xff arrive as negative ints. Other kinds
   * throw BadKind to the caller.
   */
  public int extract_discriminator(TypeCode t) throws BadKind, Bounds {
    switch(t.discriminator_type().kind().value()){
      case TCKind._tk_short:
      case TCKind._tk_ushort:
        return read_short();
      case TCKind._tk_long:
      case TCKind._tk_ulong:
      case TCKind._tk_enum:
        return read_long();
      case TCKind._tk_char:
      case TCKind._tk_octet:
      case TCKind._tk_boolean:
        return read_octet();
      default:
        throw new BadKind();
    }
  }

    /**
     * Requires a full slot but decodes only its two low-order bytes. The masks stop Java's byte
     * sign extension from spilling into the result.
     */
    public short read_short(){

            checkSpace(4);

            short s = (short) ((((_buffer[_position+2] << 8) & 0x0ff00) | (_buffer[_position+3] & 0x0ff)));
            _position+=4;

        return s;
    }
    public int read_long(){

        checkSpace(4);

        return _extractLong();
    }

    /**
     * The bounds check happens inside _extractLongLong.
     */
    public long read_longlong(){

        return _extractLongLong();
    }

    public long read_ulonglong(){

        return _extractLongLong();
    }

    /**
     * The 16 bits of the short slot are reinterpreted as a char, so negative shorts map to chars
     * above 0x7fff.
     */
    public char read_wchar(){
            return (char)read_ushort();
    }

    public String  read_wstring(){

         return _extractString(true);
    }

    public short read_ushort(){
            return read_short();
    }

    public int read_ulong(){

        checkSpace(4);

        return _extractLong();
    }

    public float read_float(){

        checkSpace(4);

        return Float.intBitsToFloat(_extractLong());
    }

    /**
     * Uses the same eight-byte big-endian layout as _extractLongLong, decoded inline. Each byte is
     * widened to long and masked because the cast sign-extends; without the mask, byte 0x80 would
     * set every higher bit.
     */
    public double read_double(){

        checkSpace(8);

            long bval = ((long)_buffer[_position]   << 56)   &  0xff00000000000000l;
        bval |=    ((long)_buffer[_position+1] << 48)   &  0x00ff000000000000l;
        bval |=    ((long)_buffer[_position+2] << 40)   &  0x0000ff0000000000l;
        bval |=    ((long)_buffer[_position+3] << 32)   &  0x000000ff00000000l;
        bval |=    ((long)_buffer[_position+4] << 24)   &  0x00000000ff000000l;
        bval |=    ((long)_buffer[_position+5] << 16)   &  0x0000000000ff0000l;
        bval |=    ((long)_buffer[_position+6] << 8)    &  0x000000000000ff00l;
        bval |=    ((long)_buffer[_position+7])         &  0x00000000000000ffl;
        _position+=8;

        double d = Double.longBitsToDouble(bval);

        return d;
    }

    /**
     * Only the low byte of the slot is kept. A negative byte becomes a char such as 0xff80,
     * because converting a byte to a char sign-extends it.
     */
    public char read_char(){

        return (char)read_octet();
    }

    /**
     * The value sits in the last byte of its slot, after write_octet's three leading zeros.
     */
    public byte read_octet(){

        checkSpace(4);

        byte bval = _buffer[_position+3];
        _position += 4;

        return bval;
    }

    public String read_string(){

        return _extractString(false);
    }

    /**
     * Only the last byte of the slot decides, and any non-zero value reads as true.
     */
    public boolean read_boolean(){

        checkSpace(4);

            boolean bval = true;

            if((_buffer[_position+3]) == 0x00){
            bval = false;
            }
            _position += 4;
            return bval;
    }

    /**
     * Allocates an internal Any and lets it read its own type code and value from this coder at
     * the current position.
     */
    public Any read_any(){

            Any any = new IE.Gallerel.OrbixWeb.CORBA.Any(0);
        ((IE.Gallerel.OrbixWeb.CORBA.Any)any)._read(this);
        return any;
    }

    /**
     * Copies the raw bytes of one Any element from this buffer into the Any's own coder. After
     * AnyOrbixHelper._extractAnyElem runs, iHolder.value is used as the byte count. That many
     * bytes, taken from the saved start position, go into a fresh array of exactly that size, and
     * the Any's coder is rewound so it reads from its start. A count of zero sets its length to 0
     * and copies nothing.
     */
    public void extractAnyValue(IntHolder iHolder, TypeCode tc, Any value){

        int pos = _position;
        AnyOrbixHelper._extractAnyElem(iHolder, this, tc, value);
        IE.Gallerel.OrbixWeb.CORBA.Any internAny = _OrbixWeb.Any(value);
        // A coder of another class is replaced with a fresh HDRcoder, so the copied bytes are read
        // with this encoding.
        if(!(internAny.coder() instanceof HDRcoder))
            internAny.coder(new HDRcoder());
        internAny.coder().length(iHolder.value);
        if(iHolder.value > 0)
                internAny.coder().buffer(_buffer, pos, 0, iHolder.value, true);
        internAny.coder().position(0);
    }

    /**
     * Type codes are rebuilt from their transmitted string form.
     */
    public TypeCode read_TypeCode(){

            return new OrbixTypeCode(_extractString(false));
    }

    public Principal read_Principal(){

            return new IE.Gallerel.OrbixWeb.CORBA.Principal(_extractString(false));
    }

    /**
     * A null or "()" string yields a null reference. An object already known locally is returned
     * before a new reference is built with _CORBA.Factory.New. If either step raises a
     * SystemException, _position goes back to the start of the string.
     */
    public org.omg.CORBA.Object read_Object(){

            int pos = _position;

        String s = _extractString(false);
        if(s == null || s.equals("()")){
                return null;
    }
        try{
        org.omg.CORBA.Object cObj = null;
        cObj = BaseObject._localObjectSearch(s, false);
        if(cObj != null)
                return  cObj;
        else{
            return _CORBA.Factory.New(s);
        }
        }
        catch ( SystemException excep ) {
            _position = pos;
            throw excep;
    }
    }
       /**
        * A SystemException thrown during the read rolls _position back to where the value began
        * before the exception is rethrown.
        */
       public void     extract                 ( Streamable x ) {

      if (x == null)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12021, null ), 12021, CompletionStatus.COMPLETED_NO );

      int pos = _position;
      try {
          x._read( create_input_stream () );
      }
      catch ( SystemException excep ) {
          _position = pos;
          throw excep;
      }
    }



    /**
     * The integer array readers share three helpers, so signed and unsigned forms decode the same
     * bytes.
     */
    public void read_short_array(short[] sb, int start, int length){
                _extractShortArray(sb, start, length);
    }
    public void read_long_array(int[] lb, int start, int length){
                _extractLongArray(lb, start, length);
    }
    public void read_ushort_array(short[] sb, int start, int length){
                _extractShortArray(sb, start, length);
    }
    public void read_ulong_array(int[] ub, int start, int length){
                _extractLongArray(ub, start, length);
    }
    public void read_longlong_array(long[] lb, int start, int length){
                _extractLongLongArray(lb, start, length);
    }
    public void read_ulonglong_array(long[] ub, int start, int length){
                _extractLongLongArray(ub, start, length);
    }

    /**
     * The stored count is skipped and not compared with length, so the caller must already know
     * how many elements follow. checkSpace covers the header and every element before any element
     * is read.
     */
    public void read_float_array(float[] fb, int start, int length){

             if(fb == null || fb.length - start < length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = fb.length;

            if (!_array_marshal) {
                checkSpace(4 + 4*length);
                _extractLong();
            }else
                checkSpace(4*length);

            for(int i=0; i<length; i++)
                fb[i + start] = Float.intBitsToFloat(_extractLong());
    }

    public void read_double_array(double[] db, int start, int length){
             if(db == null || db.length - start < length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = db.length;

            if (!_array_marshal) {
                checkSpace(4 + 8*length);
                _extractLong(); // Skip length
        }
            else
                checkSpace(8*length);

            for(int i=0; i<length; i++){
                long bval = ((long)_buffer[_position]   << 56)  &  0xff00000000000000l;
                bval |=     ((long)_buffer[_position+1] << 48)   &  0x00ff000000000000l;
                bval |=     ((long)_buffer[_position+2] << 40)   &  0x0000ff0000000000l;
                bval |=     ((long)_buffer[_position+3] << 32)   &  0x000000ff00000000l;
                bval |=     ((long)_buffer[_position+4] << 24)   &  0x00000000ff000000l;
                bval |=     ((long)_buffer[_position+5] << 16)   &  0x0000000000ff0000l;
                bval |=     ((long)_buffer[_position+6] << 8)    &  0x000000000000ff00l;
                bval |=     ((long)_buffer[_position+7])         &  0x00000000000000ffl;
                _position+=8;

                db[i + start] = Double.longBitsToDouble(bval);
            }
    }

    /**
     * Char arrays are packed one byte per char, and each byte is widened straight to a char, so
     * bytes above 0x7f become chars near 0xff80. Outside nested-array mode the count is skipped
     * and the padding stepped over afterwards: 5 chars skip 3 pad bytes.
     */
    public void read_char_array(char[] cb, int start, int length){
             if(cb == null || cb.length - start < length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = cb.length;

            if (!_array_marshal) {
                checkSpace(4 + length);
                _extractLong();
        }
            else
                checkSpace(length);

            for(int i=0; i<length; i++){
                    cb[i + start] = (char)_buffer[_position];
                    _position++;
            }
            if((length%4) != 0 && !_array_marshal)
                _position += 4 - (length%4);

    }

     public void read_wchar_array(char[] cb, int start, int length){
       if(cb == null || cb.length - start < length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = cb.length;

          // Each wchar takes one 4-byte slot.
            if (!_array_marshal) {
                checkSpace(4 + 4*length);
                _extractLong();
            }
            else
                checkSpace(4*length);

            for(int i=0; i<length; i++){
                cb[i + start] = read_wchar();
        }
            if((length%4) != 0 && !_array_marshal)
                _position += 4 - (length%4);
    }

    /**
     * Bytes are copied in one block after the same count skip and space check. Outside
     * nested-array mode the padding after the data is skipped too.
     */
    public void read_octet_array(byte[] ob, int start, int length){

             if(ob == null || ob.length - start < length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = ob.length;

            if (!_array_marshal) {
                checkSpace(4 + length);
                _extractLong();
        }
        else
                checkSpace(length);

        System.arraycopy(_buffer, _position, ob, start, length);

            _position += length;

        if((length%4) != 0 && !_array_marshal)
        _position += 4 - (length%4);
    }

        /**
         * Each string is self-delimiting, so no count is read. A failure part-way resets _position
         * to the first string, but entries already stored in s stay filled.
         */
        public void     extractStringArray      ( String [] s, int len ) {

          if (s == null || s.length < len)
             throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

          if (len < 0)
             len = s.length;

          int pos = _position;
                try {
                    for (int i = 0; i < len; i++)
                           s[i] = _extractString(false);
                }
                catch ( SystemException excep ) {
                    _position = pos;
                    throw excep;
                }
        }

        /**
         * Allocates the result itself. Here a negative len is rejected rather than read as the
         * whole array.
         */
        public String[] extractStringArray      ( int len ) {

          String[] result = null;

          if (len < 0)
            throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

          result = new String[ len ];

          extractStringArray( result, len);

          return result;
        }

    /**
     * Any non-zero byte reads as true, matching the packed one-byte form written by
     * write_boolean_array.
     */
    public void read_boolean_array(boolean[] b, int start, int length){
             if(b == null || b.length - start < length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = b.length;

            if (!_array_marshal) {
                checkSpace(4 + length);
                _extractLong();
        }
        else
                checkSpace(length);

            for(int i=0; i<length; i++){
                if(_buffer[_position] == 0x00)
                    b[i + start] = false;
                else
                    b[i + start] = true;
                _position++;
            }
            if((length%4) != 0 && !_array_marshal)
                _position += 4 - (length%4);
    }

    /**
     * Each element is a newly allocated internal Any that reads itself from this coder. On
     * failure, _position returns to the first element.
     */
    public void     extractAnyArray         ( Any [] a, int len) {

          if (a == null || a.length < len)
            throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

          if (len < 0)
             len = a.length;

          int pos = _position;
                try {
                    for (int i = 0; i < len; i++){
                            Any any = new IE.Gallerel.OrbixWeb.CORBA.Any(0);
                            ((IE.Gallerel.OrbixWeb.CORBA.Any)any)._read(this);
                            a[i] = any;
            }
                }
                catch ( SystemException excep ) {
                    _position = pos;
                    throw excep;
                }
        }

    /**
     * Each type code is rebuilt from its string, and a failure rolls _position back as the other
     * array readers do.
     */
    public void     extractTypeCodeArray    ( TypeCode [] t, int len) {

          if (t == null || t.length < len)
            throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

          if (len < 0)
             len = t.length;

          int pos = _position;
                try {
                    for (int i = 0; i < len; i++){
                            OrbixTypeCode tc = new OrbixTypeCode(_extractString(false));
                            t[i] = tc;
                    }
                }
                catch ( SystemException excep ) {
                    _position = pos;
                    throw excep;
        }
    }

    /**
     * The "()" marker and a zero count (read as null) both become null references. Unlike
     * read_Object, no local lookup is tried before the factory.
     */
    public void     extractObjectArray      ( org.omg.CORBA.Object [] o, int len) {

          if (o == null || o.length < len)
            throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

          if (len < 0)
             len = o.length;

          int pos = _position;
                try {
                    for (int i = 0; i < len; i++){
                            String cString = _extractString(false);
                            if(cString == null || cString.equals("()")){
                    o[i] = null;
                }
                else
                            o[i] = _CORBA.Factory.New(cString);
              }
            }
                catch ( SystemException excep ) {
                    _position = pos;
                    throw excep;
                }
        }

 	/**
 	 * Mirror of insertArray. Every element must already exist, nested-array mode is suspended
 	 * while each one reads itself, and on failure _position returns to where the first element
 	 * began.
 	 */
 	public void extractArray(Streamable [] x, int len) {
             	
	if (x == null || x.length < len) 
		throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );
	
       if (len < 0)
          len = x.length;
                         
	// first check that no element of the array is null
	for ( int i = 0; i < len; i++ ) {
		if ( x[i] == null )
			throw new BAD_PARAM( ErrorMsgs.getMessage( 12025, null ), 12025, CompletionStatus.COMPLETED_NO );
	}	
		
	boolean array_marshal = _array_marshal;
	int pos = _position;
	_array_marshal = false;
		
	// Unmarshal the elements
	try{
		for ( int i = 0; i < len; i++ )
			x[i]._read( create_input_stream() );
	}
	catch ( SystemException excep ) {
		_position = pos;  // fix up position
		throw excep;
	}
	finally {
		_array_marshal = array_marshal;
	}
    }



    /**
     * Starts or ends nested-array mode on the writing side. A null type ends it and pads _length
     * to a 4-byte boundary. Otherwise, if the mode is not already on, the product of bounds is
     * written once as the element count, but only for the basic kinds numbered from short to octet
     * in TCKind; then the flag is set, so later array writes add neither counts nor padding.
     * Example: bounds {6} with long writes 6.
     */
    public void _maset(TypeCode t, int bounds[]){

        if(t == null)
            if(_array_marshal == true){
                if(_length%4 != 0)
                    _length += 4 - (_length%4);
                _array_marshal = false;
                return;
            }
            else
                return;

        if(_array_marshal == true)
            return;

        int left = 1;
        int i=0;
        while(i< bounds.length)
            left = left * bounds[i++];

        _array_marshal = true;
        if(t.kind().value() >= TCKind._tk_short && t.kind().value() <= TCKind._tk_octet)
            _insertLong(left);
    }

    /**
     * Read-side twin of _maset. A null type ends nested-array mode and rounds _position up to a
     * multiple of 4. Otherwise it enters the mode and, for the basic kinds, steps over the single
     * count header that _maset wrote, after a bounds check against _length.
     */
    public void _mxset(TypeCode tc, int [] bounds){

        if(tc == null)
            if(_array_marshal == true) {
                if(_position%4 != 0)
                    _position +=  4 - (_position%4);
                _array_marshal = false;
                return;
            }
            else
                return;

        if(_array_marshal == true)
            return;

        _array_marshal = true;

        if(tc.kind().value() >= TCKind._tk_short && tc.kind().value() <= TCKind._tk_octet){
            if(_position + 4 < _length)
                _position +=4 ;
            else
                                    throw new BAD_OPERATION( ErrorMsgs.getMessage( 12242, null ), 12242, CompletionStatus.COMPLETED_NO );
        }
    }

    /**
     * Prefixes the first _length bytes, as converted by IOR.be2ae, with "HDR:". fromString expects
     * that prefix and reverses the conversion with IOR.ae2be.
     */
    public String toString() {

          return "HDR:"+IOR.be2ae( _buffer, _length );
    }


    /**
     * Replaces the buffer with the decoded bytes and makes all of them readable. _position is not
     * reset here.
     */
    public void fromString(String s) {
        if(!s.startsWith("HDR:"))
                           throw new BAD_PARAM( ErrorMsgs.getMessage( 10037, null ), 10037, CompletionStatus.COMPLETED_NO );

        _buffer = IOR.ae2be( s.substring(4) );
        _length = _buffer.length;
        _array_marshal = false;
    }

    /**
     * Grows to twice the current size, or to the current size plus extra when extra exceeds the
     * current size. Example: a 16-byte array with extra 4 grows to 32; with extra 40 it grows to
     * 56. Existing bytes are kept, including those beyond _length.
     */
    public void growInsertBuffer(int extra){

        byte newBuffer[];

        if(_buffer.length + extra > _buffer.length*2)
            newBuffer = new byte[_buffer.length + extra];
        else
            newBuffer = new byte[_buffer.length*2];

        System.arraycopy(_buffer, 0, newBuffer, 0, _buffer.length);
        _buffer = newBuffer;
    }

    /**
     * Writes big-endian, most significant byte first: 258 is stored as 00 00 01 02.
     */
    private void _insertLong(int n){

        if(_length + 4 > _buffer.length)
            growInsertBuffer(4);

        _buffer[_length ]   = (byte)((n >> 24) & 0x0ff);
        _buffer[_length+1] = (byte)((n >> 16) & 0x0ff);
        _buffer[_length+2] = (byte)((n >> 8) & 0x0ff);
        _buffer[_length+3] = (byte)((n) & 0x0ff);
        _length+=4;
    }

    /**
     * Checks the slot against _length, then reassembles the bytes. Each byte is masked after
     * shifting because Java bytes sign-extend; an unmasked 0x80 in the second byte would also turn
     * on the top eight bits.
     */
    protected int _extractLong(){

          if ( _position + 4 > _length )
                throw new BAD_OPERATION( ErrorMsgs.getMessage( 12242, null ), 12242, CompletionStatus.COMPLETED_NO );

          int i = (_buffer[_position] << 24) & 0xff000000 |
                        (_buffer[_position+1] << 16) & 0x00ff0000 |
                        (_buffer[_position+2] << 8) & 0x0000ff00 |
                         (_buffer[_position+3]) & 0x000000ff;
          _position+=4;

          return i;

    }

    private void _insertDouble(double d){

            _insertLongLong(Double.doubleToLongBits(d));
    }

    /**
     * Writes eight big-endian bytes, high word first. The buffer grows before the first byte is
     * stored.
     */
    private void _insertLongLong(long l){

        if(_length + 8 > _buffer.length)
            growInsertBuffer(8);

        _buffer[_length   ] = (byte)((l >> 56) & 0x0ff);
        _buffer[_length+1] = (byte)((l >> 48) & 0x0ff);
        _buffer[_length+2] = (byte)((l >> 40) & 0x0ff);
        _buffer[_length+3] = (byte)((l >> 32) & 0x0ff);
        _buffer[_length+4] = (byte)((l >> 24) & 0x0ff);
        _buffer[_length+5] = (byte)((l >> 16) & 0x0ff);
        _buffer[_length+6] = (byte)((l >> 8) & 0x0ff);
        _buffer[_length+7] = (byte)((l) & 0x0ff);
        _length+=8;
    }

    private long _extractLongLong(){

        checkSpace(8);

        long lval = ((long)_buffer[_position]  << 56)  &  0xff00000000000000l;
        lval |=     ((long)_buffer[_position+1] << 48) &  0x00ff000000000000l;
        lval |=     ((long)_buffer[_position+2] << 40) &  0x0000ff0000000000l;
        lval |=     ((long)_buffer[_position+3] << 32) &  0x000000ff00000000l;
        lval |=     ((long)_buffer[_position+4] << 24) &  0x00000000ff000000l;
        lval |=     ((long)_buffer[_position+5] << 16) &  0x0000000000ff0000l;
        lval |=     ((long)_buffer[_position+6] << 8)   &  0x000000000000ff00l;
        lval |=     ((long)_buffer[_position+7])        &  0x00000000000000ffl;
        _position+=8;

        return lval;

    }

    /**
     * Shared by short and ushort arrays. Each element is widened to int and written as a 4-byte
     * slot, after the count unless _array_marshal is set.
     */
    private void _insertShortArray(short[] sb, int start, int length){

        if(sb == null || (length + start) > sb.length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = sb.length;

            if (!_array_marshal)
                    _insertLong(length);
            for(int i=0; i<length; i++)
                    _insertLong((int)sb[i + start]);
    }

    private void _insertLongArray(int[] lb, int start, int length){

             if(lb == null || (length + start) > lb.length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = lb.length;

            if (!_array_marshal)
                    _insertLong(length);
            for(int i=0; i<length; i++)
                    _insertLong(lb[i + start]);
    }

    private void _insertLongLongArray(long[] lb, int start, int length){

             if(lb == null || (length + start) > lb.length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = lb.length;

            if (!_array_marshal)
                    _insertLong(length);
            for(int i=0; i<length; i++)
                    _insertLongLong(lb[i + start]);
    }

    /**
     * Writes the char count, then one byte per char, then moves _length on to the next multiple of
     * four. Example: "hello" writes 00 00 00 05 and the five bytes, moving _length 8 bytes for the
     * text, 12 with the count. An empty string is sent as count 1 plus a zero slot, which readers
     * can tell apart from a zero count; a zero count decodes as null.
     */
    protected void _insertString(String s){

      if (s == null)
        throw new MARSHAL( ErrorMsgs.getMessage( 12171, null ), 12171, CompletionStatus.COMPLETED_NO );

      int length = s.length();

      if (length == 0) { // special case for empty string
        _insertLong( 1 ); // length is 1 (for null)
        _insertLong( 0 ); // write null
      }
      else {
        int rem = length % 4;

        if (rem != 0) {
          int round = 4-rem;
          length+=round;
        }

        if (_length + 4 + length > _buffer.length)
          growInsertBuffer(4 + length);

        HDRcoder.this._insertLong( s.length() );
        // This form of String.getBytes keeps only the low eight bits of each char. The count
        // written just before is the unpadded char count.
        s.getBytes(0, s.length(), _buffer, _length);
        _length += length;
      }

    }

    /**
     * Reads a count and returns null for 0, "" for the count-1 zero slot written for empty
     * strings, and otherwise decodes that many chars. The count is checked before the char array
     * is allocated, so a corrupt count cannot ask for more chars than the remaining bytes could
     * hold. _array_marshal is forced on so the array readers expect no count of their own and skip
     * no padding, and it is restored afterwards.
     */
    protected String _extractString(boolean wide){

        int byteWidth = (wide)?2:1;

        int length = _extractLong();

         if ( length < 0 || length > (_length - _position) / byteWidth )
                throw new BAD_OPERATION( ErrorMsgs.getMessage( 12242, null ), 12242, CompletionStatus.COMPLETED_NO );

        if(length == 0)
            return null;

        if(length == 1 && _buffer[_position] == 0x00){
            _position+=4;
            return "";
        }

        char[] cBuffer = new char[length];

        boolean tempArray = _array_marshal;
        _array_marshal = true;
        if(wide)
          read_wchar_array(cBuffer, 0, length);
        else
          read_char_array(cBuffer, 0, length);
        _array_marshal = tempArray;
        // Skip padding to the next 4-byte boundary. Five chars leave 3 pad bytes. Wide chars
        // take a whole slot each, so they leave none.
        if(!wide && length%4 != 0)
            _position += 4 - (length%4);

        return String.valueOf(cBuffer);
    }

    /**
     * Writes the Any's type code string, then its value bytes. A null Any is sent as just "n", and
     * an Any whose coder has no buffer sends only the type code. A coder reporting another target
     * protocol is converted by MarshalHelper.remarshal; otherwise its bytes are copied as they are
     * and padded so _length stays on a 4-byte boundary, so 6 bytes occupy 8.
     */
    protected void _insertAny(Any any){

        if(any == null){
            _insertString("n");
            return;
        }

        _insertString(_OrbixWeb.TypeCode(any.type())._tc_string);
        IE.Gallerel.OrbixWeb.CORBA.Any internAny = _OrbixWeb.Any(any);

        if(internAny.coder().buffer() == null)
            return;

        if(internAny.coder().targetProtocol() != 0){
            MarshalHelper.remarshal(internAny.coder(), this, internAny.type());
            return;
        }
        int al = 0;
        al = internAny.coder().length();
        int rem = al%4;
        if(rem != 0)
            al += (4-rem);

        if(_length + al > _buffer.length)
            growInsertBuffer(al);

        System.arraycopy(internAny.coder().buffer(), 0, _buffer, _length, internAny.coder().length());
        _length += al;
    }

    /**
     * Uses the same two-low-byte decoding as read_short, repeated for each 4-byte slot.
     */
    private void _extractShortArray(short[] sb, int start, int length){

             if(sb == null || (sb.length - start) < length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

            if(length <0)
          length = sb.length;

            if (!_array_marshal) {
                checkSpace(4 + 4*length);
                _extractLong();
        }
            else
                checkSpace(4*length);

            for(int i=0; i<length; i++){
                sb[i + start] = (short) ((((_buffer[_position+2] << 8) & 0x0ff00) | (_buffer[_position+3] & 0x0ff)));
                        _position+=4;
            }
    }

    private void _extractLongArray(int[] lb, int start, int length){

             if(lb == null || (lb.length - start) < length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

      if(length <0)
          length = lb.length;

            if (!_array_marshal) {
                checkSpace(4 + 4*length);
                _extractLong(); // skip length
        }
            else
                checkSpace(4*length);

            for(int i=0; i<length; i++)
                lb[i + start] = _extractLong();
    }

    private void _extractLongLongArray(long[] lb, int start, int length){

             if(lb == null || (lb.length - start) < length)
          throw new BAD_PARAM( ErrorMsgs.getMessage( 12023, null ), 12023, CompletionStatus.COMPLETED_NO );

             if(length <0)
          length = lb.length;

            if (!_array_marshal) {
                checkSpace(4 + 8*length);
                _extractLong(); // skip length
        }
            else
                checkSpace(8*length);

            for(int i=0; i<length; i++)
                lb[i + start] = _extractLongLong();
    }



    /**
     * Writes 1, then the exception name cut from the repository id by dropping its first four and
     * last four chars (IDL:Mod/Err:1.0 becomes Mod/Err), then the member values re-encoded from
     * the Any's own coder after it is rewound. Any exception while getting the id is swallowed, so
     * the 1 may be followed directly by the members.
     */
    public void insertException(Any a){
        TypeCode t = _OrbixWeb.Any(a).type();
        try{
        _insertLong(1);
            String supportClassName = t.id();
            String className = supportClassName.substring(4, supportClassName.length() - 4); // Remove IDL: and :1.0
            _insertString(className);
        }
        catch(Exception e){ }
        IE.Gallerel.OrbixWeb.CORBA.Any any = _OrbixWeb.Any(a);
        any.resetPosition();
        MarshalHelper.remarshal(any.coder(), this, any.type());
    }

	/**
	 * Only CORBA system exceptions are written; anything else leaves the buffer unchanged. The
	 * encoding is "CORBA::StExcep::" plus the simple class name (BAD_PARAM gives
	 * CORBA::StExcep::BAD_PARAM), then the minor code, the completion status, a boolean saying
	 * whether a message follows, and the message itself.
	 */
	public void insertException(Exception ex) {
		if( ex instanceof org.omg.CORBA.SystemException) {
			SystemException corbaEx = (SystemException)ex;

			String exceptionName = ex.getClass().getName();
			int index = exceptionName.lastIndexOf(".");
			exceptionName = exceptionName.substring(index + 1, exceptionName.length() );
			
			write_string("CORBA::StExcep::"+exceptionName);
			write_ulong(corbaEx.minor); 
			write_ulong(corbaEx.completed.value());
			if( ex.getMessage() != null ) {
				write_boolean( true );
				write_string(ex.getMessage());
			}
			else {
				write_boolean( false );
			}
		}
	}
	
    /**
     * Reads a status long and an exception id, and turns a failure of either read into MARSHAL
     * with COMPLETED_MAYBE. Status 2 marks a system exception whose minor code, completion status
     * and optional message parameter follow. Any other status is treated as a user exception
     * described only by its id.
     */
    public exceptionDetails extractException(int whichType, org.omg.CORBA.Request req)
    {
        int minorCode = 0, completed = 0;
        int exStatus;

		String id = null;
		String message = null;
		String extraParam = "";
        try {
			exStatus = read_long();
        	id = read_string();
        } catch (SystemException e) {
            throw new MARSHAL(ErrorMsgs.getMessage( 12161, null ),
                                          12161, CompletionStatus.COMPLETED_MAYBE);
        }

        if ((ORB.diag & 2) != 0)
            System.out.println ( "-- Throwing exception '"+ id +"'" );
            
		// Example: CORBA::StExcep::BAD_PARAM becomes CORBA.StExcep.BAD_PARAM and then
		// org.omg.CORBA.BAD_PARAM. Other ids keep their dotted form.
		String class_name = java_iface( id );
		if( class_name.startsWith("CORBA.StExcep.") ) {
			class_name = "org.omg.CORBA."+class_name.substring(14);
		}
		else if( class_name.startsWith("CORBA.") ) {
			class_name = "org.omg.CORBA."+class_name.substring(6);
		}

        // system exception
        if( exStatus == 2 ) {
            // Read failures here are ignored, which leaves the minor code and completion at 0 and
            // no extra parameter, so a truncated reply still yields an exception.
            try {
                minorCode = read_long();
                completed = read_long();
				// optional extra data for the error message
				if( read_long() != 0 ) {
					extraParam = read_string();
				}
            } catch (SystemException e) {
            }
            message = IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs.getMessage(minorCode, extraParam );
			return new exceptionDetails(class_name, minorCode, CompletionStatus.from_int(completed), message );
        }

        // user exception
		message = "IDL:" + class_name + ":1.0";
        return new exceptionDetails(class_name,  message );
    }

    /**
     * Replaces every "::" with ".". The loop ends when indexOf returns -1 and substring throws;
     * the catch then appends the remaining text. Example: A::B::C gives A.B.C, and a null name
     * gives the empty string.
     */
    private static String java_iface(String name)
    {
        int last = 0;
        StringBuffer sb = new StringBuffer();
        try {
            while (true) {
                int next = name.indexOf("::", last);
                sb.append(name.substring(last, next));
                sb.append(".");
                last = next + 2;
            }
        }
        catch (Exception e) {
            try {
                String rest = name.substring(last);
                sb.append(rest);
            }
            catch (Exception ne) {}
            return sb.toString();
        }
    }

    protected TypeCode  _extractTypeCode(){

        return new OrbixTypeCode(_extractString(false));
    }

    /**
     * Rejects with BAD_OPERATION any read that would pass _length; the array size is not
     * consulted.
     */
    private void checkSpace(int chars){

        if(_position + chars > _length)
            throw new BAD_OPERATION( ErrorMsgs.getMessage( 12242, null ), 12242, CompletionStatus.COMPLETED_NO );
    }

    public byte[] buffer(){

        return _buffer;
    }

        /**
         * Swaps in a new array without touching _length or _position, so the caller must keep
         * those consistent with it.
         */
        public void     buffer          ( byte [] b ) { _buffer = b; }

    /**
     * With nuf true, a new array of len bytes replaces the buffer before len bytes from buf at os
     * are copied to offset ns. With nuf false, the existing array receives them.
     */
    public void buffer(byte[] buf, int os, int ns, int len, boolean nuf){

            if (nuf)
                    _buffer = new byte[len];
            System.arraycopy(buf, os, _buffer, ns, len);
    }

    public int length(){

        return _length;
    }

    public int position(){

        return _position;
    }

    public boolean array_marshal(){

        return _array_marshal;
    }

    /**
     * These setters move the cursors and the flag with no range checks.
     */
    public void length(int value ) { _length = value; }

    public void position(int nposition){ _position = nposition;}

    public void array_marshal(boolean array_marshal){_array_marshal = array_marshal;}

       /**
        * Zero makes _insertAny in another HDRcoder copy this coder's bytes directly instead of
        * remarshalling them.
        */
       public int   targetProtocol ( ) { return 0; }

    /**
     * Byte order is fixed big-endian in this coder, so the requested order is ignored; dumpCoder
     * likewise produces nothing.
     */
    public void setCoderSex(byte m){}

    protected void dumpCoder(int howM){}

}

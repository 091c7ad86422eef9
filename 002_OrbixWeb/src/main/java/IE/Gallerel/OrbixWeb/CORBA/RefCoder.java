/*
 * Holds a single marshalled value in memory rather than encoding it to bytes: primitive writes put
 * their value into the long slot `_data`, and reference writes put the argument into the Object
 * slot `_obj`. Reads simply cast those slots back. Each write replaces what the previous write
 * stored in that slot, so a read must directly follow the write it pairs with. Arrays are kept by
 * reference, with the start index packed into the high 32 bits of `_data` and the element count
 * into the low 32 bits; the array reads unpack that index. Byte-buffer, position and exception
 * operations are empty, return fixed values, or throw `NO_IMPLEMENT`.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.HDRcoder;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * A fresh instance holds `_data` 0 and `_obj` null, so reads before any write give 0, false or
 * null. The exception is `read_TypeCode`, which throws `MARSHAL`.
 */
public class RefCoder implements MarshalBuffer
{
    /**
     * Primitive payload: chars, integers and booleans (as 1 or 0), float and double bit patterns,
     * array headers and discriminators. For arrays it holds offset<<32 | size; offset 3 and size 5
     * give 0x0000000300000005.
     */
    private long _data;
    /**
     * Reference payload: a string, Any, TypeCode, object reference, Principal, Streamable or whole
     * array, stored without copying.
     */
    private Object _obj;

    protected RefCoder()
    {
    }

    // pure virtual in base class
    public void reset()
    {
    }

    // pure virtual in base class
    public void replace(byte buf[], int pos, boolean arraySex)
    {
        // This should not get called
        throw new NO_IMPLEMENT();
    }

    /**
     * Both slots are assigned from the other coder, so the two coders then refer to the same
     * stored object or array. Any `MarshalBuffer` that is not a `RefCoder` gets `NO_IMPLEMENT`.
     */
    public void copy(MarshalBuffer buf)
    {
        if (buf instanceof RefCoder)
        {
            RefCoder c = (RefCoder) buf;
            _obj = c._obj;
            _data = c._data;
        }
        else
            throw new NO_IMPLEMENT();
    }

    // pure virtual in base class
    public Request request()
    {
        return null;
    }

    // pure virtual in base class
    public void request(Request r)
    {
    }


    // pure virtual in base class
    public boolean requestCoder()
    {
	    return false;
    }


    // pure virtual in base class
    public void requestCoder(boolean requestCoder)
    {
    }

    // pure virtual in base class
    public int readTypeLength()
    {
        // This should not get called
        throw new NO_IMPLEMENT();
    }

    // Have a good stab at creating the right type of ORBStream
    public InputStream create_input_stream()
    {
        // The returned stream is built over a newly allocated byte coder, not over this instance.
        // `Config.get_BIND_USING_IIOP()` picks `CDRcoder` or `HDRcoder`, and
        // `Config.get_ANY_BUFFER_SIZE()` sizes it.
        if (Config.get_BIND_USING_IIOP())
            return new InputCoder(new CDRcoder(Config.get_ANY_BUFFER_SIZE()));
        else
            return new InputCoder(new HDRcoder(Config.get_ANY_BUFFER_SIZE()));
    }

    // Have a good stab at creating the right type of ORBStream
    public OutputStream create_output_stream()
    {
        // Unlike `create_input_stream`, the output stream wraps this very coder.
        return new OutputCoder(this);
    }

    // pure virtual in base class
    public void
    set_oneway(int opNum)
    {
    }

    public void write_char(char v)
    {
        _data = v;
        if (_data > 0xff)
            throw new DATA_CONVERSION();
    }

    public void write_wchar(char v)
    {
        // No range test here, so any 16-bit char is accepted.
        _data = v;
    }

    public void write_octet(byte v)
    {
        // The byte is sign-extended: -1 is stored as -1L, and `read_octet` casts it back to -1.
        _data = v;
    }

    public void write_boolean(boolean v)
    {
        // Stored as 1 or 0 so that `read_boolean`'s "greater than zero" test recovers it.
        if (v)
            _data = 1;
        else
            _data = 0;
    }

    public void write_string(String v)
    {
        _obj = v;
    }

    public void write_wstring(String v)
    {
        _obj = v;
    }

    /**
     * `_obj` receives at most `bound` characters: "abcdef" with bound 3 is stored as "abc". A null
     * string or one within the bound is stored unchanged.
     */
    public void write_string(String v, int bound)
    {
        if (v != null && v.length() > bound)
            v = v.substring(0, bound);
        _obj = v;
    }

    public void write_short(short v)
    {
        // Signed widening; `read_short` truncates back to the low 16 bits, so the value
        // round-trips.
        _data = v;
    }

    public void write_ushort(short v)
    {
        _data = v;
    }

    public void write_long(int v)
    {
        _data = v;
    }

    public void write_ulong(int v)
    {
        // An unsigned long is stored sign-extended: `write_ulong(-1)` stores -1L, not 0xFFFFFFFF.
        // `read_ulong` casts back to -1, so the round trip still holds.
        _data = v;
    }

    public void write_longlong(long v)
    {
        _data = v;
    }

    public void write_ulonglong(long v)
    {
        _data = v;
    }

    public void write_float(float v)
    {
        // The float's bit pattern is kept in the low 32 bits; `read_float` narrows to int and
        // converts the bits back.
        _data = Float.floatToIntBits(v);
    }

    public void write_double(double v)
    {
        // The full 64-bit pattern fills the slot; `read_double` converts it back.
        _data = Double.doubleToLongBits(v);
    }

    public void write_any(org.omg.CORBA.Any a)
    {
        // Stored by reference like the other object writes, so later changes to the Any are
        // visible to the next read.
        _obj = a;
    }

    public void write_TypeCode(org.omg.CORBA.TypeCode tc)
    {
        _obj = tc;
    }

    public void write_Object(org.omg.CORBA.Object o)
    {
        _obj = o;
    }

    public void write_Principal(org.omg.CORBA.Principal p)
    {
        _obj = p;
    }

    /**
     * A non-null Streamable is kept as is. Null leaves `_obj` unchanged and raises `BAD_PARAM`
     * with message 12021 and `COMPLETED_NO`.
     */
    public void insert(org.omg.CORBA.portable.Streamable o)
    {
        if (o != null)
            _obj = o;
        else
        {
            String reason = ErrorMsgs.getMessage(12021, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12021, cs);
        }
    }

    public void write_short_array(short[] v, int offset, int size)
    {
        // Rejects a null array, or a size larger than the elements left after `offset`: with
        // length 10 and offset 2, size 8 passes and size 9 throws `BAD_PARAM` 12023.
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        // A negative size is replaced by the full array length before packing.
        if (size < 0)
            size = v.length;

        // Only the reference is kept, so a caller changing `v` afterwards changes what later reads
        // copy out.
        _insertArray(v, offset, size);
    }

    public void write_ushort_array(short[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    public void write_long_array(int[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    public void write_ulong_array(int[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    public void write_longlong_array(long[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    public void write_ulonglong_array(long[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    public void write_float_array(float[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    public void write_double_array(double[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    public void write_char_array(char[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    public void write_wchar_array(char[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    public void write_octet_array(byte[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    /**
     * The same checks and packing as the primitive arrays; the String array itself is held, not
     * its strings' contents.
     */
    public void write_string_array(String[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    /**
     * The boolean array is kept by reference, unlike single booleans, which go into `_data`.
     */
    public void write_boolean_array(boolean[] v, int offset, int size)
    {
        if (v == null || size > (v.length - offset))
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (size < 0)
            size = v.length;

        _insertArray(v, offset, size);
    }

    /**
     * These insert variants have no offset, so `len` is checked against the whole array and 0 is
     * packed as the start index. With a length of 4, len 5 throws `BAD_PARAM` 12023, and len -1
     * becomes 4.
     */
    public void insertStringArray(String[] arr, int len)
    {
        if (arr == null || len > arr.length)
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (len < 0)
            len = arr.length;
        _insertArray(arr, 0, len);
    }

    public void insertAnyArray(org.omg.CORBA.Any[] arr, int len)
    {
        if (arr == null || len > arr.length)
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (len < 0)
            len = arr.length;
        _insertArray(arr, 0, len);
    }

    public void insertTypeCodeArray(org.omg.CORBA.TypeCode[] arr, int len)
    {
        if (arr == null || len > arr.length)
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (len < 0)
            len = arr.length;
        _insertArray(arr, 0, len);
    }

    public void insertObjectArray(org.omg.CORBA.Object[] arr, int len)
    {
        if (arr == null || len > arr.length)
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (len < 0)
            len = arr.length;
        _insertArray(arr, 0, len);
    }

    public void insertArray(org.omg.CORBA.portable.Streamable[] arr, int len)
    {
        if (arr == null || len > arr.length)
        {
            String reason = ErrorMsgs.getMessage(12023, null);

            CompletionStatus cs = CompletionStatus.COMPLETED_NO;
            throw new BAD_PARAM(reason, 12023, cs);
        }
        if (len < 0)
            len = arr.length;
        _insertArray(arr, 0, len);
    }

    /**
     * Packs the array position into `_data` so the matching read can find its start index and
     * `read_ulong` can report the count.
     */
    private void _insertArray(Object arr, int offset, int size)
    {
        // Cleared first so that bits left by an earlier write cannot mix into the packed value.
        _data = 0;
        if (offset > 0)
            _data = (((long) offset) << 32) | _data;
        // The size fills the low 32 bits; it is never negative here because callers replace
        // negative sizes with the length.
        _data = _data | size;
        _obj = arr;
    }

    public short read_short()
    {
        // Takes the low 16 bits of whatever `_data` holds.
        return (short) _data;
    }

    public short read_ushort()
    {
        return (short) _data;
    }

    public int read_long()
    {
        // Takes the low 32 bits; after an array insert this is the element count, not the start
        // index.
        return (int) _data;
    }

    public int read_ulong()
    {
        return (int) _data;
    }

    public long read_longlong()
    {
        return _data;
    }

    public long read_ulonglong()
    {
        return _data;
    }

    public float read_float()
    {
        // Narrowing to int first recovers exactly the 32 bits `write_float` stored.
        return Float.intBitsToFloat((int) _data);
    }

    public double read_double()
    {
        return Double.longBitsToDouble(_data);
    }

    public char read_char()
    {
        return (char) _data;
    }

    public char read_wchar()
    {
        return (char) _data;
    }

    public byte read_octet()
    {
        return (byte) _data;
    }

    public String read_string()
    {
        // A ClassCastException results if `_obj` holds a non-String value.
        return (String) _obj;
    }

    public String read_wstring()
    {
        return (String) _obj;
    }

    public boolean read_boolean()
    {
        // Any positive value reads as true: after `write_long(5)` this returns true, while a
        // negative value such as octet -1 returns false.
        if (_data > 0)
            return true;
        return false;
    }

    public org.omg.CORBA.Any read_any()
    {
        return (org.omg.CORBA.Any) _obj;
    }

    public void
    extractAnyValue(org.omg.CORBA.IntHolder start, org.omg.CORBA.TypeCode tc, org.omg.CORBA.Any anyVal)
    {

        // Obtains the package's own Any for `anyVal`, whose Streamable and `_coder` field are used
        // below.
        Any v = _OrbixWeb.Any(anyVal);
        org.omg.CORBA.portable.Streamable streamable = v.getStreamable();

        // A typed holder inside the Any reads the value directly from this coder's slots through
        // `extract`.
        if (streamable != null)
            extract(streamable);
        else
        {

            // Without a holder, the Any needs a coder to receive the value. It gets a `RefCoder`
            // when `NON_COPYING_ANYS` is set, otherwise a CDR or HDR coder chosen by
            // `BIND_USING_IIOP`.
            if (v._coder == null)
                v._coder = Config.get_NON_COPYING_ANYS() ? new RefCoder() : Config.get_BIND_USING_IIOP() ? (MarshalBuffer) new CDRcoder(Config.get_ANY_BUFFER_SIZE())
                                                                                                    : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());

            // `reset` is called before every remarshal, whether the coder was just created or is
            // being reused for a new value.
            v._coder.reset();

            if (v._coder == null)
                v._coder = Config.get_NON_COPYING_ANYS() ? new RefCoder() : Config.get_BIND_USING_IIOP() ? (MarshalBuffer) new CDRcoder(Config.get_ANY_BUFFER_SIZE())
                                                                                                    : (MarshalBuffer) new HDRcoder(Config.get_ANY_BUFFER_SIZE());

            // Copies this coder's held value into the Any's coder, with `tc` describing its shape.
            MarshalHelper.remarshal(this, v._coder, tc);
        }
    }

    /**
     * Accepts a stored TypeCode directly, or takes the type of a stored Any. Anything else,
     * including null, throws `MARSHAL`.
     */
    public org.omg.CORBA.TypeCode read_TypeCode()
    {
        if (_obj instanceof org.omg.CORBA.TypeCode)
            return (org.omg.CORBA.TypeCode) _obj;
        else if (_obj instanceof org.omg.CORBA.Any)
            return ((org.omg.CORBA.Any) _obj).type();
        else
            throw new MARSHAL();
    }

    /**
     * The `unmarshal` flag has no effect; the stored reference is returned either way.
     */
    public org.omg.CORBA.Object read_Object(boolean unmarshal)
    {
        return read_Object();
    }

    public org.omg.CORBA.Object read_Object()
    {
        return (org.omg.CORBA.Object) _obj;
    }

    public org.omg.CORBA.Principal read_Principal()
    {
        // Casts the held reference; a value of another type raises ClassCastException.
        return (org.omg.CORBA.Principal) _obj;
    }

    /**
     * The Streamable reads through an input stream over this coder's own _data and _obj slots.
     */
    public void extract(org.omg.CORBA.portable.Streamable s)
    {
        s._read(new InputCoder(this));
    }

    /**
     * The source index is the high 32 bits of _data, and len elements are copied into arr starting
     * at offset. The same pattern applies to the array reads below. A stored array of another
     * element type throws ClassCastException, and out-of-range indexes throw
     * IndexOutOfBoundsException.
     */
    public void read_short_array(short[] arr, int offset, int len)
    {
        // For example, after `write_short_array(v, 3, 5)`, calling `read_short_array(dst, 0, 5)`
        // copies v[3] to v[7] into dst[0] to dst[4]. The count comes from the caller, not from the
        // low half of `_data`.
        System.arraycopy((short[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_wchar_array(char[] arr, int offset, int len)
    {
        System.arraycopy((char[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_longlong_array(long[] arr, int offset, int len)
    {
        System.arraycopy((long[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_ulonglong_array(long[] arr, int offset, int len)
    {
        System.arraycopy((long[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_long_array(int[] arr, int offset, int len)
    {
        System.arraycopy((int[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_ushort_array(short[] arr, int offset, int len)
    {
        System.arraycopy((short[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_ulong_array(int[] arr, int offset, int len)
    {
        System.arraycopy((int[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_float_array(float[] arr, int offset, int len)
    {
        System.arraycopy((float[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_double_array(double[] arr, int offset, int len)
    {
        System.arraycopy((double[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_char_array(char[] arr, int offset, int len)
    {
        System.arraycopy((char[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void read_octet_array(byte[] arr, int offset, int len)
    {
        System.arraycopy((byte[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void extractStringArray(String[] arr, int len)
    {
        // These extract variants always fill the destination from index 0.
        System.arraycopy((String[]) _obj, (int) (_data >> 32), arr, 0, len);
    }

    /**
     * When `len` is positive, the stored count (the low 32 bits via `read_ulong`) must be at least
     * `len`; a stored count of 3 with len 4 throws `BAD_PARAM`. The stored array itself is
     * returned, not a copy, and its packed start index is not applied.
     */
    public String[] extractStringArray(int len)
    {
        if (len > 0)
        {
            if (read_ulong() < len)
                throw new BAD_PARAM();
        }
        return (String[]) _obj;
    }

    public void read_boolean_array(boolean[] arr, int offset, int len)
    {
        System.arraycopy((boolean[]) _obj, (int) (_data >> 32), arr, offset, len);
    }

    public void extractAnyArray(org.omg.CORBA.Any[] arr, int len)
    {
        System.arraycopy((org.omg.CORBA.Any[]) _obj, (int) (_data >> 32), arr, 0, len);
    }

    public void extractTypeCodeArray(org.omg.CORBA.TypeCode[] arr, int len)
    {
        System.arraycopy((org.omg.CORBA.TypeCode[]) _obj, (int) (_data >> 32), arr, 0, len);
    }

    public void extractObjectArray(org.omg.CORBA.Object[] arr, int len)
    {
        System.arraycopy((org.omg.CORBA.Object[]) _obj, (int) (_data >> 32), arr, 0, len);
    }

    public void extractArray(org.omg.CORBA.portable.Streamable[] arr, int len)
    {
        System.arraycopy((org.omg.CORBA.portable.Streamable[]) _obj, (int) (_data >> 32), arr, 0, len);
    }

    public void _maset(org.omg.CORBA.TypeCode tc, int[] arrayIndex)
    {
    }

    public void _mxset(org.omg.CORBA.TypeCode tc, int[] arrayIndex)
    {
    }

    // We dont do Exceptions either - not much work to do!
    public exceptionDetails extractException(int index, org.omg.CORBA.Request req)
    {
        // None of the three exception operations is supported; each throws `NO_IMPLEMENT`.
        throw new NO_IMPLEMENT();
    }

    public void insertException(org.omg.CORBA.Any exception)
    {
        throw new NO_IMPLEMENT();
    }

    public void insertException(java.lang.Exception exception)
    {
        throw new NO_IMPLEMENT();
    }

    public void insert_array_header(org.omg.CORBA.TypeCode tc, int len)
    {
        // Replaces the whole slot, so any packed array offset is gone; `extract_array_header`
        // returns the low 32 bits.
        _data = len;
    }

    public int extract_array_header(org.omg.CORBA.TypeCode tc)
    {
        return (int) _data;
    }

    public void insert_discriminator(org.omg.CORBA.TypeCode tc, int unionOffset)
    {
        // `tc` is not consulted; only the offset is kept, and `extract_discriminator` returns it
        // unchanged.
        _data = unionOffset;
    }

    public int extract_discriminator(org.omg.CORBA.TypeCode tc)
    {
        return (int) _data;
    }

    // always reports the same fixed protocol id
    public int targetProtocol()
    {
        return 2;
    }

    /**
     * Coders are equal only if `_data` matches and `_obj` is the same instance (`==`). Two coders
     * holding equal but distinct strings compare false.
     */
    public boolean equal(MarshalBuffer rhs)
    {
        if (rhs instanceof RefCoder)
        {
            RefCoder r = (RefCoder) rhs;
            if (r._data == _data && r._obj == _obj)
                return true;
        }
        return false;
    }

    // marshaling public methods

    // The buffer methods that are public and marshal buffer specific.
    // pure virtual in base class
    public void buffer(byte[] buffer)
    {
    }

    // pure virtual in base class
    public void buffer(byte[] buffer, int length, int pos, int max, boolean release)
    {
    }

    // pure virtual in base class
    public byte[] buffer()
    {
        // No byte buffer backs this coder, so there is nothing to return.
        return null;
    }

    // pure virtual in base class
    public void array_marshal(boolean arrayMarshal)
    {
    }

    // pure virtual in base class
    public boolean array_marshal()
    {
        return false;
    }

    // pure virtual in base class
    public void length(int length)
    {
    }

    // pure virtual in base class
    public int length()
    {
        // Reports -1 rather than a byte count, since the value is held by reference.
        return -1;
    }

    // pure virtual in base class
    public int position()
    {
        return 0;
    }

    // pure virtual in base class
    public void position(int position)
    {
    }

    // pure virtual in base class
    public void setCoderSex(byte sex)
    {
    }

    /**
     * Throws, so string concatenation or printing of this coder raises `NO_IMPLEMENT`.
     */
    public String toString()
    {
        // This should not get called
        throw new NO_IMPLEMENT();
    }

    /**
     * There is no textual form to rebuild from, so this always throws.
     */
    public void fromString(String result)
    {
        // This should not get called
        throw new NO_IMPLEMENT();
    }

    // Buffer handling
    public void beginEncoding(byte[] optionalTypeCodeInfo)
    {
    }

    /**
     * Decoding needs no setup because reads come straight from the two slots.
     */
    public void beginDecoding(byte[] optionalTypeCodeInfo)
    {
    }

    public void beginDecoding(byte[] optionalTypeCodeInfo, byte coderSex)
    {
    }

    /**
     * Nothing to grow; stored values take no buffer space.
     */
    public void growInsertBuffer(int marshaledsOffset)
    {
    }
}

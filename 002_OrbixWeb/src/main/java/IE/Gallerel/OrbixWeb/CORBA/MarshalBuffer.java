/*
 * Declares a coder's buffer and position, its link to the owning request, and paired read_ and
 * write_ calls for each IDL type. The same request, reply and Any code can therefore marshal over
 * either wire protocol or by reference. A value moves between two coders when it is read from one
 * and written to the other with the matching pair, as MarshalHelper does. Constructed types add
 * header and discriminator calls, which must come before their members.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * The calls that the three coders share: RefCoder (values by reference), CDRcoder (IIOP) and
 * HDRcoder (the native protocol). Requests, replies and Anys read and write their values through
 * it, whichever protocol carries them.
 */
public interface MarshalBuffer
{
    // Buffer state.
    public byte[]   buffer();
    public void     buffer(byte[] buf);
    public void     buffer(byte[] buf, int length, int pos, int max, boolean release);
    public int      length();
    public void     length(int len);
    public int      position();
    public void     position(int pos);
    public void     reset();
    public void     replace(byte[] buf, int pos, boolean arraySex);
    public void     setCoderSex(byte sex);
    /**
     * ExceptionHelper gives this value to a new Any, so the Any's coder uses the same protocol as
     * the reply it copies from.
     */
    public int      targetProtocol();
    public void     copy(MarshalBuffer from);
    public boolean  equal(MarshalBuffer other);
    public void     fromString(String s);
    /**
     * ORB.create_output_stream returns the output stream of a new CDR or HDR coder, picked by the
     * IIOP binding setting.
     */
    public InputStream  create_input_stream();
    public OutputStream create_output_stream();

    // The request that owns the buffer.
    public void     request(Request r);
    public boolean  requestCoder();
    public void     requestCoder(boolean isRequest);
    public void     set_oneway(int oneway);

    // Arrays, sequences and constructed types.
    public boolean  array_marshal();
    public void     array_marshal(boolean flag);
    public void     _maset(org.omg.CORBA.TypeCode tc, int[] bounds);
    public void     _mxset(org.omg.CORBA.TypeCode tc, int[] bounds);
    /**
     * One header covers every dimension of an array. If extract_array_header returns 2 for an
     * array whose elements are arrays of 3 longs, MarshalHelper multiplies 2 by 3 and copies 6
     * longs in one flat run.
     */
    public void     insert_array_header(org.omg.CORBA.TypeCode tc, int len);
    public int      extract_array_header(org.omg.CORBA.TypeCode tc);
    /**
     * MarshalHelper passes the extracted value to member_type as a member index. An index out of
     * range there raises Bounds, which it turns into BAD_TYPECODE.
     */
    public void     insert_discriminator(org.omg.CORBA.TypeCode tc, int value) throws BadKind;
    public int      extract_discriminator(org.omg.CORBA.TypeCode tc) throws BadKind, Bounds;

    public void     insert(Streamable s);
    public void     extract(Streamable s);
    public void     insertArray(Streamable[] arr, int len);
    public void     insertStringArray(String[] arr, int len);
    public void     extractStringArray(String[] arr, int len);
    public String[] extractStringArray(int len);
    public void     insertAnyArray(org.omg.CORBA.Any[] arr, int len);
    public void     extractAnyArray(org.omg.CORBA.Any[] arr, int len);
    public void     insertTypeCodeArray(org.omg.CORBA.TypeCode[] arr, int len);
    public void     extractTypeCodeArray(org.omg.CORBA.TypeCode[] arr, int len);
    public void     insertObjectArray(org.omg.CORBA.Object[] arr, int len);
    public void     extractObjectArray(org.omg.CORBA.Object[] arr, int len);
    public void     extractAnyValue(IntHolder len, org.omg.CORBA.TypeCode tc, org.omg.CORBA.Any value);

    // Exceptions.
    public void     insertException(org.omg.CORBA.Any exception);
    public void     insertException(Exception exception);
    /**
     * For a system exception, ExceptionHelper reads the system flag, className, message, minor and
     * completed from the result. For a user exception it reads only id, and expects the coder to
     * be left just past the id, so the members are read next.
     */
    public exceptionDetails extractException(int respType, org.omg.CORBA.Request r);

    // The values of the OMG streams.
    public boolean  read_boolean();
    public char     read_char();
    public char     read_wchar();
    public byte     read_octet();
    public short    read_short();
    public short    read_ushort();
    public int      read_long();
    public int      read_ulong();
    public long     read_longlong();
    public long     read_ulonglong();
    public float    read_float();
    public double   read_double();
    public String   read_string();
    public String   read_wstring();
    public org.omg.CORBA.Object    read_Object();
    public org.omg.CORBA.Any       read_any();
    public org.omg.CORBA.TypeCode  read_TypeCode();
    public org.omg.CORBA.Principal read_Principal();

    /**
     * The array reads fill v[offset] to v[offset+len-1], and the array writes take the same range.
     */
    public void     read_boolean_array(boolean[] v, int offset, int len);
    public void     read_char_array(char[] v, int offset, int len);
    public void     read_wchar_array(char[] v, int offset, int len);
    public void     read_octet_array(byte[] v, int offset, int len);
    public void     read_short_array(short[] v, int offset, int len);
    public void     read_ushort_array(short[] v, int offset, int len);
    public void     read_long_array(int[] v, int offset, int len);
    public void     read_ulong_array(int[] v, int offset, int len);
    public void     read_longlong_array(long[] v, int offset, int len);
    public void     read_ulonglong_array(long[] v, int offset, int len);
    public void     read_float_array(float[] v, int offset, int len);
    public void     read_double_array(double[] v, int offset, int len);

    public void     write_boolean(boolean v);
    public void     write_char(char v);
    public void     write_wchar(char v);
    public void     write_octet(byte v);
    public void     write_short(short v);
    public void     write_ushort(short v);
    public void     write_long(int v);
    public void     write_ulong(int v);
    public void     write_longlong(long v);
    public void     write_ulonglong(long v);
    public void     write_float(float v);
    public void     write_double(double v);
    public void     write_string(String v);
    public void     write_wstring(String v);
    public void     write_Object(org.omg.CORBA.Object v);
    public void     write_any(org.omg.CORBA.Any v);
    public void     write_TypeCode(org.omg.CORBA.TypeCode v);
    public void     write_Principal(org.omg.CORBA.Principal v);

    public void     write_boolean_array(boolean[] v, int offset, int len);
    public void     write_char_array(char[] v, int offset, int len);
    public void     write_wchar_array(char[] v, int offset, int len);
    public void     write_octet_array(byte[] v, int offset, int len);
    public void     write_short_array(short[] v, int offset, int len);
    public void     write_ushort_array(short[] v, int offset, int len);
    public void     write_long_array(int[] v, int offset, int len);
    public void     write_ulong_array(int[] v, int offset, int len);
    public void     write_longlong_array(long[] v, int offset, int len);
    public void     write_ulonglong_array(long[] v, int offset, int len);
    public void     write_float_array(float[] v, int offset, int len);
    public void     write_double_array(double[] v, int offset, int len);
}

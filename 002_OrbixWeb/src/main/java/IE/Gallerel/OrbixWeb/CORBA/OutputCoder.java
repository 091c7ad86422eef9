/*
 * Each write_ method passes its value and any offset and length straight to the wrapped
 * MarshalBuffer, so the coder alone decides the byte layout, alignment and bounds checks. The
 * stream keeps no state of its own beyond that coder. orb() is not taken from the coder; it
 * reports the process-wide _CORBA.Orbix.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._CORBA;

/**
 * The OMG output stream over one of this ORB's coders. Generated helpers
 * write to it; _OrbixWeb.MarshalBuffer gives the coder back.
 */
public class OutputCoder extends org.omg.CORBA.portable.OutputStream
{
    /**
     * The constructor keeps the caller's coder object as it is, so this stream and any other
     * holder of the coder write into the same buffer.
     */
    protected MarshalBuffer _coder;

    /**
     * A null coder is not rejected here; the first write or create_input_stream call then throws
     * NullPointerException.
     */
    public OutputCoder(MarshalBuffer coder)
        { _coder = coder; }

    public MarshalBuffer coder()
        { return _coder; }

    /**
     * Each stream reports the same process-wide ORB, whatever coder it wraps.
     */
    public org.omg.CORBA.ORB orb()
        { return _CORBA.Orbix; }

    /**
     * The coder builds the input stream, so what a reader sees of the bytes written so far depends
     * on MarshalBuffer.
     */
    public org.omg.CORBA.portable.InputStream create_input_stream()
        { return _coder.create_input_stream(); }

    public void write_boolean(boolean value)
        { _coder.write_boolean(value); }

    public void write_char(char value)
        { _coder.write_char(value); }

    public void write_wchar(char value)
        { _coder.write_wchar(value); }

    public void write_octet(byte value)
        { _coder.write_octet(value); }

    public void write_short(short value)
        { _coder.write_short(value); }

    public void write_ushort(short value)
        { _coder.write_ushort(value); }

    public void write_long(int value)
        { _coder.write_long(value); }

    public void write_ulong(int value)
        { _coder.write_ulong(value); }

    public void write_longlong(long value)
        { _coder.write_longlong(value); }

    public void write_ulonglong(long value)
        { _coder.write_ulonglong(value); }

    public void write_float(float value)
        { _coder.write_float(value); }

    public void write_double(double value)
        { _coder.write_double(value); }

    public void write_string(String value)
        { _coder.write_string(value); }

    public void write_wstring(String value)
        { _coder.write_wstring(value); }

    /**
     * The offset and length are not checked here; the coder's array write handles ranges such as
     * offset 2, length 3 on a four-element array.
     */
    public void write_boolean_array(boolean[] value, int offset, int length)
        { _coder.write_boolean_array(value, offset, length); }

    public void write_char_array(char[] value, int offset, int length)
        { _coder.write_char_array(value, offset, length); }

    public void write_wchar_array(char[] value, int offset, int length)
        { _coder.write_wchar_array(value, offset, length); }

    public void write_octet_array(byte[] value, int offset, int length)
        { _coder.write_octet_array(value, offset, length); }

    public void write_short_array(short[] value, int offset, int length)
        { _coder.write_short_array(value, offset, length); }

    public void write_ushort_array(short[] value, int offset, int length)
        { _coder.write_ushort_array(value, offset, length); }

    public void write_long_array(int[] value, int offset, int length)
        { _coder.write_long_array(value, offset, length); }

    public void write_ulong_array(int[] value, int offset, int length)
        { _coder.write_ulong_array(value, offset, length); }

    public void write_longlong_array(long[] value, int offset, int length)
        { _coder.write_longlong_array(value, offset, length); }

    public void write_ulonglong_array(long[] value, int offset, int length)
        { _coder.write_ulonglong_array(value, offset, length); }

    public void write_float_array(float[] value, int offset, int length)
        { _coder.write_float_array(value, offset, length); }

    public void write_double_array(double[] value, int offset, int length)
        { _coder.write_double_array(value, offset, length); }

    /**
     * Object references, type codes, anys and principals are likewise encoded entirely by the
     * coder.
     */
    public void write_Object(org.omg.CORBA.Object value)
        { _coder.write_Object(value); }

    public void write_TypeCode(org.omg.CORBA.TypeCode value)
        { _coder.write_TypeCode(value); }

    public void write_any(org.omg.CORBA.Any value)
        { _coder.write_any(value); }

    public void write_Principal(org.omg.CORBA.Principal value)
        { _coder.write_Principal(value); }
}

/*
 * Adapts a MarshalBuffer to the OMG InputStream API by passing every read straight to the wrapped
 * coder. The wire layout, alignment and byte order are therefore those of whichever coder was
 * given. The stream holds no state beyond the coder reference, so reads through it and direct
 * reads on the coder, such as MarshalHelper makes, work on the same coder state.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._CORBA;

/**
 * The OMG input stream over one of this ORB's coders. Generated helpers
 * read from it; _OrbixWeb.MarshalBuffer gives the coder back.
 */
public class InputCoder extends org.omg.CORBA.portable.InputStream
{
    /**
     * Set only by the constructor. A null coder makes every read throw NullPointerException.
     */
    protected MarshalBuffer _coder;

    public InputCoder(MarshalBuffer coder)
        { _coder = coder; }

    /**
     * Lets code that holds only the stream reach coder calls the OMG stream lacks, such as array
     * headers and union discriminators.
     */
    public MarshalBuffer coder()
        { return _coder; }

    /**
     * Always returns the process-wide ORB in _CORBA.Orbix, whichever ORB instance made the coder.
     */
    public org.omg.CORBA.ORB orb()
        { return _CORBA.Orbix; }

    public boolean read_boolean()
        { return _coder.read_boolean(); }

    public char read_char()
        { return _coder.read_char(); }

    public char read_wchar()
        { return _coder.read_wchar(); }

    public byte read_octet()
        { return _coder.read_octet(); }

    public short read_short()
        { return _coder.read_short(); }

    public short read_ushort()
        { return _coder.read_ushort(); }

    public int read_long()
        { return _coder.read_long(); }

    public int read_ulong()
        { return _coder.read_ulong(); }

    public long read_longlong()
        { return _coder.read_longlong(); }

    public long read_ulonglong()
        { return _coder.read_ulonglong(); }

    public float read_float()
        { return _coder.read_float(); }

    public double read_double()
        { return _coder.read_double(); }

    public String read_string()
        { return _coder.read_string(); }

    public String read_wstring()
        { return _coder.read_wstring(); }

    /**
     * Each array read fills value[offset] to value[offset+length-1]; with offset 2 and length 3 it
     * sets elements 2, 3 and 4. Any bounds check is left to the coder.
     */
    public void read_boolean_array(boolean[] value, int offset, int length)
        { _coder.read_boolean_array(value, offset, length); }

    public void read_char_array(char[] value, int offset, int length)
        { _coder.read_char_array(value, offset, length); }

    public void read_wchar_array(char[] value, int offset, int length)
        { _coder.read_wchar_array(value, offset, length); }

    /**
     * MarshalHelper copies a whole octet sequence or array with one call of this kind, not one
     * read per octet.
     */
    public void read_octet_array(byte[] value, int offset, int length)
        { _coder.read_octet_array(value, offset, length); }

    public void read_short_array(short[] value, int offset, int length)
        { _coder.read_short_array(value, offset, length); }

    public void read_ushort_array(short[] value, int offset, int length)
        { _coder.read_ushort_array(value, offset, length); }

    public void read_long_array(int[] value, int offset, int length)
        { _coder.read_long_array(value, offset, length); }

    public void read_ulong_array(int[] value, int offset, int length)
        { _coder.read_ulong_array(value, offset, length); }

    public void read_longlong_array(long[] value, int offset, int length)
        { _coder.read_longlong_array(value, offset, length); }

    public void read_ulonglong_array(long[] value, int offset, int length)
        { _coder.read_ulonglong_array(value, offset, length); }

    public void read_float_array(float[] value, int offset, int length)
        { _coder.read_float_array(value, offset, length); }

    public void read_double_array(double[] value, int offset, int length)
        { _coder.read_double_array(value, offset, length); }

    public org.omg.CORBA.Object read_Object()
        { return _coder.read_Object(); }

    public org.omg.CORBA.TypeCode read_TypeCode()
        { return _coder.read_TypeCode(); }

    /**
     * The Any, its TypeCode and its value all come from the coder, in the form that coder's
     * protocol gives them.
     */
    public org.omg.CORBA.Any read_any()
        { return _coder.read_any(); }

    public org.omg.CORBA.Principal read_Principal()
        { return _coder.read_Principal(); }
}

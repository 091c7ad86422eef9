/*
 * Encodes and decodes CDR data in one growable byte array: writes append at _length, placing each
 * multi-byte value high byte first at an offset aligned to its size from the array start, and
 * reads advance _position from the start in the order given by foreign_byte_sex. Primitive and
 * array methods rest on a few _insert and _extract helpers that do alignment, growth and bounds
 * checks, while any values and TypeCodes go to AnyIIOPHelper with this coder as the stream. Object
 * references travel as IORs through insertIOR and extractIOR, and read_Object turns a decoded IOR
 * into an object, possibly enabling bidirectional use of the current request's connection.
 * InputCoder and OutputCoder wrappers are created on first use and cached, so streamables are
 * handed the same wrapper each time. Several read methods put _position back when a
 * SystemException escapes, so a failed read leaves the cursor where it began.
 */
package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.BaseObjectImpl;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.InputCoder;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.OutputCoder;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.CORBA.exceptionDetails;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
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

public class CDRcoder
        implements MarshalBuffer {
    protected byte _buffer[]; // CDR encoded buffer
    /**
     * Count of valid bytes and also the offset of the next write; it can be less than
     * _buffer.length, which is only capacity.
     */
    protected int _length;
    /**
     * Read cursor; every read checks it against _length, not against the array size.
     */
    protected int _position;
    /**
     * Set by _maset or _mxset when given an element TypeCode; a later call with a null TypeCode
     * rounds _length or _position up to a multiple of 4 and clears it.
     */
    protected boolean _array_marshal;
    /**
     * Byte order of the data being read: 0 reads the high byte first, any other value reads the
     * low byte first. Writes ignore it.
     */
    protected byte foreign_byte_sex;
    private boolean _for_request;
    /**
     * read_Object uses this request's connection to decide on bidirectional use; it stays null
     * unless request(Request) sets it.
     */
    private Request _request;
    protected static int bidirConnIndex;
    protected static final byte BYTE_SEX = 0; // BIG ENDIAN
    /**
     * Stream wrappers over this coder, created on first request and then returned on every call.
     */
    private InputCoder _inputCoder;
    private OutputCoder _outputCoder;

    public CDRcoder() {
        // Starts with the configured default capacity; _length and _position both start at 0.
        _buffer = new byte[Config.get_BUFFER_SIZE()];
    }

    public CDRcoder(int length) {
        // length sets capacity only; the coder still starts empty with _length 0.
        _buffer = new byte[length];
    }

    public CDRcoder(MarshalBuffer marshalbuffer) {
        // copy casts its argument, so a MarshalBuffer that is not a CDRcoder raises
        // ClassCastException here.
        copy(marshalbuffer);
    }

    public CDRcoder(byte buf[], int length, boolean copy) {
        // See replace; _position keeps its initial 0.
        replace(buf, length, copy);
    }

    /**
     * Compares only the first _length bytes; capacity, _position and byte order play no part, and
     * any other MarshalBuffer type is unequal.
     */
    public boolean equal(MarshalBuffer marshalbuffer) {
        if (!(marshalbuffer instanceof CDRcoder) || marshalbuffer.length() != _length)
            return false;
        byte buffer[] = marshalbuffer.buffer();
        for (int i = 0; i < _length; i++)
            if (buffer[i] != _buffer[i])
                return false;

        return true;
    }

    /**
     * The wrapper is built once around this coder and the same instance is returned afterwards.
     */
    public InputStream create_input_stream() {
        if (_inputCoder == null)
            _inputCoder = new InputCoder(this);
        return _inputCoder;
    }

    public OutputStream create_output_stream() {
        if (_outputCoder == null)
            _outputCoder = new OutputCoder(this);
        return _outputCoder;
    }

    public boolean requestCoder() {
        return _for_request;
    }

    public void requestCoder(boolean isRequest) {
        _for_request = isRequest;
    }

    public Request request() {
        return _request;
    }

    public void request(Request request) {
        _request = request;
    }

    /**
     * Copies the whole source array, including bytes past its _length, growing this array only
     * when it is smaller. Byte order, the request flag and the request are not copied.
     */
    public void copy(MarshalBuffer marshalbuffer) {
        CDRcoder cdrcoder = (CDRcoder) marshalbuffer;
        if (_buffer == null || _buffer.length < cdrcoder._buffer.length)
            _buffer = new byte[cdrcoder._buffer.length];
        System.arraycopy(cdrcoder._buffer, 0, _buffer, 0, cdrcoder._buffer.length);
        _length = cdrcoder._length;
        _position = cdrcoder._position;
        _array_marshal = cdrcoder._array_marshal;
    }

    /**
     * Keeps the existing array and its bytes; only the counters and the array flag go back to
     * their start, so later writes overwrite old data. The byte order is left as it was.
     */
    public void reset() {
        if (_buffer == null)
            _buffer = new byte[Config.get_BUFFER_SIZE()];
        _length = 0;
        _position = 0;
        _array_marshal = false;
    }

    /**
     * With copy the bytes are copied into this coder's own array. Without it the caller's array is
     * adopted, so later writes to either side are seen by both. _position is left unchanged.
     */
    public void replace(byte buf[], int length, boolean copy) {
        if (copy) {
            // With copy and a null buf the old contents stay and only _length changes.
            if (buf != null) {
                if (_buffer == null || _buffer.length < buf.length)
                    _buffer = new byte[buf.length];
                System.arraycopy(buf, 0, _buffer, 0, buf.length);
            } else if (_buffer == null)
                _buffer = new byte[Config.get_BUFFER_SIZE()];
        } else {
            _buffer = buf;
        }
        _length = length;
        _array_marshal = false;
    }

    /**
     * Peeks at the next long: it is read and the cursor steps back 4 so it sits on the long again.
     * Alignment padding skipped before it stays skipped, e.g. _position 5 ends at 8, not 5.
     */
    public int readTypeLength() {
        int length = _extractLong();
        _position -= 4;
        return length;
    }

    public void set_oneway(int offset) {
        // Clears one byte at an absolute offset, regardless of _length and _position, so the
        // offset must lie in the array.
        _buffer[offset] = 0;
    }

    public void insertCoderSex() {
        // Byte-order octet 0, the high-byte-first order every write here uses.
        write_octet((byte) 0);
    }

    public void insertEncapsulatedIIOP(iiopBody iiopbody) {
        // The body is built in its own coder so that its alignment counts from its own first byte,
        // which is what a reader of the encapsulation expects; its length and bytes are then
        // copied in.
        CDRcoder cdrcoder = new CDRcoder();
        // Byte-order octet of the encapsulation; 0 because the inner coder also writes high byte
        // first.
        cdrcoder.write_octet((byte) 0);
        cdrcoder.write_octet(iiopbody.major);
        cdrcoder.write_octet(iiopbody.minor);
        cdrcoder.write_string(iiopbody.host);
        // When SSL is available and insecure accept is not allowed, port 0 is published instead of
        // the real port.
        if (JvmSupport.hasSSL() && !_CORBA.Orbix.getSecurityPolicy().getCanInsecureAccept())
            cdrcoder.write_ushort((short) 0);
        else
            cdrcoder.write_ushort((short) iiopbody.port);
        cdrcoder.write_long(iiopbody.keyLen);
        cdrcoder.write_octet_array(iiopbody.objectKey, 0, iiopbody.keyLen);
        // Components are written only when both major and minor are at least 1, so version 1.1
        // gets them and 2.0 (minor 0) does not; extractEncapsulatedIIOP applies the same test.
        if (iiopbody.major >= 1 && iiopbody.minor >= 1) {
            if (iiopbody.components != null) {
                cdrcoder.write_long(iiopbody.components.length);
                for (int i = 0; i < iiopbody.components.length; i++) {
                    cdrcoder.write_long(iiopbody.components[i].tag);
                    // A component with null data is written with length 0 and no bytes.
                    if (iiopbody.components[i].data == null) {
                        cdrcoder.write_long(0);
                    } else {
                        cdrcoder.write_long(iiopbody.components[i].data.length);
                        cdrcoder.write_octet_array(iiopbody.components[i].data, 0, iiopbody.components[i].data.length);
                    }
                }

            } else {
                // With no components a count of 0 is still written, so the reader finds a count
                // where it looks for one.
                cdrcoder.write_long(0);
            }
        }
        // The encapsulation length is the inner coder's _length, which includes the leading
        // byte-order octet.
        write_long(cdrcoder.length());
        write_octet_array(cdrcoder.buffer(), 0, cdrcoder.length());
    }

    /**
     * Reads an encapsulated IIOP profile body. The byte-order octet is held in foreign_byte_sex
     * while the body is read; the previous byte order is restored afterwards. The return value is
     * true only when a TAG_BIDIR_CONN_FLAG component was seen; read_Object uses it to decide on
     * bidirectional use of the request connection.
     */
    public boolean extractEncapsulatedIIOP(iiopBody iiopbody) {
        boolean bidir = false;
        // encapLength counts bytes from start, the byte-order octet included.
        int encapLength = _extractLong();
        // Rejects a negative length or one longer than the unread bytes before any of the body is
        // read.
        checkCount(encapLength, 1);
        int start = _position;
        byte savedByteSex = foreign_byte_sex;
        // From here every read uses the body's own byte order until the restore below.
        foreign_byte_sex = read_octet();
        iiopbody.major = read_octet();
        iiopbody.minor = read_octet();
        iiopbody.host = _extractString(false);
        // read_ushort returns a signed short; adding 0x10000 to negative values gives the unsigned
        // port, e.g. -1 becomes 65535.
        iiopbody.port = read_ushort();
        if (iiopbody.port < 0)
            iiopbody.port += 0x10000;
        iiopbody.keyLen = _extractLong();
        checkCount(iiopbody.keyLen, 1);
        iiopbody.objectKey = new byte[iiopbody.keyLen];
        read_octet_array(iiopbody.objectKey, 0, iiopbody.keyLen);
        // Components are read only if at least 4 bytes of the encapsulation remain for their
        // count, so a 1.1 body that ends after the key is accepted with no components.
        if (iiopbody.major >= 1 && iiopbody.minor >= 1 && (_position - start <= encapLength - 4)) {
            int count = _extractLong();
            // Each component needs at least a tag and a length, 8 bytes, which bounds the count
            // before the array is allocated.
            checkCount(count, 8);
            iiopbody.components = new TaggedComponent[count];
            for (int l = 0; l < count; l++) {
                int tag = _extractLong();
                iiopbody.components[l] = new TaggedComponent();
                iiopbody.components[l].tag = tag;
                int dataLength = _extractLong();
                // A data length of zero or less reads no bytes and leaves data null.
                if (dataLength > 0) {
                    checkCount(dataLength, 1);
                    iiopbody.components[l].data = new byte[dataLength];
                    read_octet_array(iiopbody.components[l].data, 0, dataLength);
                }
                // The bidirectional flag component is taken out of the array. l and count are
                // stepped back so the loop continues over the shifted remainder without skipping
                // an entry.
                if (tag == TaggedComponent.TAG_BIDIR_CONN_FLAG) {
                    bidir = true;
                    iiopbody.removeComponent(iiopbody.components[l]);
                    l--;
                    count--;
                }
            }

        }
        // Jumps to the end given by the encapsulation length, so any bytes the parse did not use
        // are skipped and the outer read continues right after the encapsulation.
        _position = start + encapLength;
        // Restores the outer byte order, which the body's octet replaced at the start.
        foreign_byte_sex = savedByteSex;
        return bidir;
    }

    /**
     * encapsulated selects the encapsulated form for IIOP (ID 0) profiles. Without it the body
     * is written inline after profileLen with no byte-order octet. Writer and reader must use the
     * same form; write_Object and read_Object both use true.
     */
    public void insertIOR(IOR ior, boolean encapsulated) {
        // Layout: type id string, profile count, then for each profile its ID followed by either
        // an encapsulation or a length and a body.
        write_string(ior.m_typeID);
        write_long(ior.numProfiles);
        for (int i = 0; i < ior.numProfiles; i++) {
            write_long(ior.profiles[i].profileID);
            if (encapsulated && ior.profiles[i].profileID == IOR.TAG_INTERNET_IOP) {
                insertEncapsulatedIIOP(ior.profiles[i].profileBody);
                continue;
            }
            // The inline form writes the stored profileLen; it is not recomputed from the fields
            // written after it.
            if (ior.profiles[i].profileID == IOR.TAG_INTERNET_IOP) {
                write_ulong(ior.profiles[i].profileLen);
                write_octet(ior.profiles[i].profileBody.major);
                write_octet(ior.profiles[i].profileBody.minor);
                write_string(ior.profiles[i].profileBody.host);
                // Same port rule as the encapsulated form: port 0 when SSL is on and insecure
                // accept is off.
                if (JvmSupport.hasSSL() && !_CORBA.Orbix.getSecurityPolicy().getCanInsecureAccept())
                    write_ushort((short) 0);
                else
                    write_ushort((short) ior.profiles[i].profileBody.port);
                write_long(ior.profiles[i].profileBody.keyLen);
                write_octet_array(ior.profiles[i].profileBody.objectKey, 0, ior.profiles[i].profileBody.keyLen);
            } else {
                // Any other profile ID is written as profileLen followed by that many raw bytes
                // from multiBody.
                write_ulong(ior.profiles[i].profileLen);
                write_octet_array(ior.profiles[i].multiBody, 0, ior.profiles[i].profileLen);
            }
        }

    }

    /**
     * Mirrors insertIOR, with the same meaning of encapsulated. Each profile needs at least an ID
     * and a length, hence the limit of one profile per 8 unread bytes. The result is the flag from
     * extractEncapsulatedIIOP; with several IIOP profiles only the last one counts.
     */
    public boolean extractIOR(IOR ior, boolean encapsulated) {
        boolean bidir = false;
        int sslPort = -1;
        // A null ior is replaced only inside this method, so the caller sees just the return
        // value; the decoded IOR itself is not handed back.
        if (ior == null)
            ior = new IOR();
        ior.m_typeID = _extractString(false);
        ior.numProfiles = _extractLong();
        // Every profile needs at least an ID and a length, so at most one profile per 8 unread
        // bytes is accepted.
        checkCount(ior.numProfiles, 8);
        // With 0 profiles the profiles array is left as it was, null for a new IOR.
        if (ior.numProfiles > 0)
            ior.profiles = new TaggedProfile[ior.numProfiles];
        for (int j = 0; j < ior.numProfiles; j++) {
            ior.profiles[j] = new TaggedProfile();
            ior.profiles[j].profileID = _extractLong();
            if (encapsulated && ior.profiles[j].profileID == IOR.TAG_INTERNET_IOP) {
                ior.profiles[j].profileBody = new iiopBody();
                bidir = extractEncapsulatedIIOP(ior.profiles[j].profileBody);
                // profileLen is computed as 4 + host length + key length + 4, not taken from the
                // wire; host "abc" with a 10-byte key gives 21.
                ior.profiles[j].profileLen = 4 + ior.profiles[j].profileBody.host.length() + ior.profiles[j].profileBody.keyLen + 4;
                continue;
            }
            if (ior.profiles[j].profileID == IOR.TAG_INTERNET_IOP) {
                // The inline IIOP form reads the length first and then the fields; no components
                // are read in this form.
                ior.profiles[j].profileLen = _extractLong();
                ior.profiles[j].profileBody = new iiopBody();
                ior.profiles[j].profileBody.major = read_octet();
                ior.profiles[j].profileBody.minor = read_octet();
                ior.profiles[j].profileBody.host = _extractString(false);
                ior.profiles[j].profileBody.port = read_ushort();
                if (ior.profiles[j].profileBody.port < 0)
                    ior.profiles[j].profileBody.port += 0x10000;
                ior.profiles[j].profileBody.keyLen = _extractLong();
                checkCount(ior.profiles[j].profileBody.keyLen, 1);
                ior.profiles[j].profileBody.objectKey = new byte[ior.profiles[j].profileBody.keyLen];
                read_octet_array(ior.profiles[j].profileBody.objectKey, 0, ior.profiles[j].profileBody.keyLen);
                continue;
            }
            // Other profiles keep their raw bytes in multiBody. They are also parsed as an
            // encapsulation to look for a TAG_SSL_SEC_TRANS component carrying an SSL port.
            ior.profiles[j].profileBody = null;
            ior.profiles[j].profileLen = _extractLong();
            checkCount(ior.profiles[j].profileLen, 1);
            ior.profiles[j].multiBody = new byte[ior.profiles[j].profileLen];
            read_octet_array(ior.profiles[j].multiBody, 0, ior.profiles[j].profileLen);
            // A separate coder parses the raw bytes as an encapsulation. A SystemException while
            // parsing is caught and dropped, so a body that does not parse only means no SSL port
            // from this profile.
            try {
                CDRcoder cdrcoder = new CDRcoder();
                cdrcoder.beginDecoding(ior.profiles[j].multiBody);
                // The first octet of the raw bytes is taken as the byte order for the rest of this
                // parse.
                cdrcoder.setCoderSex(cdrcoder.read_octet());
                int count = cdrcoder.read_ulong();
                // Allows at most one component per 4 unread bytes of the raw profile.
                cdrcoder.checkCount(count, 4);
                for (int l = 0; l < count; l++) {
                    int tag = cdrcoder.read_ulong();
                    if (tag == TaggedComponent.TAG_SSL_SEC_TRANS) {
                        TaggedComponent taggedcomponent = new TaggedComponent();
                        taggedcomponent.tag = tag;
                        int length = cdrcoder.read_ulong();
                        cdrcoder.checkCount(length, 1);
                        taggedcomponent.data = new byte[length];
                        cdrcoder.read_octet_array(taggedcomponent.data, 0, taggedcomponent.data.length);
                        // The port is kept only when extractSSLTag returns true; a later profile's
                        // port replaces an earlier one.
                        if (taggedcomponent.extractSSLTag())
                            sslPort = taggedcomponent.SSL_port;
                    } else {
                        int length = cdrcoder.read_ulong();
                        cdrcoder.checkCount(length, 1);
                        // Other components are skipped by moving the cursor past their data, whose
                        // length checkCount has already bounded.
                        cdrcoder.position(cdrcoder.position() + length);
                    }
                }

            }
            catch (SystemException systemexception) {
            }
        }

        // sslPort starts at -1, so when no port was found every IIOP profile gets sslport -1. Only
        // a found port of 0 leaves sslport untouched.
        if (sslPort != 0)
            for (int j = 0; j < ior.numProfiles; j++)
                if (ior.profiles[j].profileID == IOR.TAG_INTERNET_IOP)
                    ior.profiles[j].profileBody.sslport = sslPort;
        return bidir;
    }

    public void write_char(char c) {
        // Only chars up to 0xFF fit in one octet; larger ones raise DATA_CONVERSION before
        // anything is written.
        if (c > '\377')
            throw new DATA_CONVERSION(ErrorMsgs.getMessage(10481, null), 10481, CompletionStatus.COMPLETED_NO);
        _insertByte((byte) c);
    }

    public void write_wchar(char c) {
        // Two bytes, high byte first, at an even offset.
        _insertShort((short) c);
    }

    public void write_octet(byte value) {
        _insertByte(value);
    }

    public void write_boolean(boolean value) {
        // true is written as 1 and false as 0; read_boolean treats any nonzero byte as true.
        if (value)
            _insertByte((byte) 1);
        else
            _insertByte((byte) 0);
    }

    public void write_string(String s) {
        _insertString(s, false);
    }

    public void write_wstring(String s) {
        _insertString(s, true);
    }

    public void write_string(String s, int bound) {
        // A null string passes the bound check and then fails in _insertString with MARSHAL.
        if (s != null && s.length() > bound)
            throw new MARSHAL(ErrorMsgs.getMessage(12172, null), 12172, CompletionStatus.COMPLETED_NO);
        _insertString(s, false);
    }

    public void write_short(short value) {
        _insertShort(value);
    }

    /**
     * The bits are written as they are; reading them as unsigned is up to the reader, as with the
     * other unsigned writers here.
     */
    public void write_ushort(short value) {
        _insertShort(value);
    }

    public void write_long(int value) {
        _insertLong(value);
    }

    public void write_longlong(long value) {
        _insertLongLong(value);
    }

    public void write_ulonglong(long value) {
        _insertLongLong(value);
    }

    public void write_ulong(int value) {
        _insertLong(value);
    }

    public void write_float(float f) {
        // A float travels as its IEEE bit pattern in a 4-byte long; read_float reverses this.
        _insertLong(Float.floatToIntBits(f));
    }

    public void write_double(double d) {
        _insertDouble(d);
    }

    public void write_any(Any any) {
        _insertAny(any);
    }

    public void write_Principal(Principal principal) {
        byte name[] = principal.name();
        // Principal layout: a long byte count, then the raw name bytes with no terminator.
        _insertLong(name.length);
        write_octet_array(name, 0, name.length);
    }

    public void write_TypeCode(TypeCode typecode) {
        _insertTypeCode(typecode);
    }

    public void write_Object(org.omg.CORBA.Object obj) {
        ObjectRef objectref = _OrbixWeb.Object(obj);
        // A reference that _OrbixWeb.Object maps to null is written as the longs 1, 0, 0. Traced
        // through read_Object: length 1 then the first byte of the second long, a zero, give an
        // empty type id; the next aligned long, 0, is the profile count, and zero profiles read
        // back as null.
        if (objectref == null) {
            _insertLong(1);
            _insertLong(0);
            _insertLong(0);
            return;
        }
        BaseObject baseobject = (BaseObject) objectref;
        IOR ior = objectref._getIOR();
        // No IOR yet: _kind is set to 1 and _create_ior is asked to build one before it is
        // written.
        if (ior == null) {
            baseobject._kind = 1;
            baseobject._create_ior();
            ior = objectref._getIOR();
        }
        // Encapsulated form, the form read_Object reads.
        insertIOR(ior, true);
    }

    public void insert(Streamable streamable) {
        // A null streamable raises BAD_PARAM; otherwise it writes itself through the cached output
        // stream.
        if (streamable == null)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12021, null), 12021, CompletionStatus.COMPLETED_NO);
        streamable._write(create_output_stream());
    }

    public void write_short_array(short sb[], int start, int length) {
        _insertShortArray(sb, start, length);
    }

    public void write_ushort_array(short sb[], int start, int length) {
        _insertShortArray(sb, start, length);
    }

    public void write_long_array(int lb[], int start, int length) {
        _insertLongArray(lb, start, length);
    }

    public void write_longlong_array(long lb[], int start, int length) {
        _insertLongLongArray(lb, start, length);
    }

    public void write_ulonglong_array(long ub[], int start, int length) {
        _insertLongLongArray(ub, start, length);
    }

    public void write_ulong_array(int ub[], int start, int length) {
        _insertLongArray(ub, start, length);
    }

    public void write_float_array(float fb[], int start, int length) {
        // The bounds test runs before the negative-length case, so a negative length passes it and
        // is then replaced by the full array length.
        if (fb == null || length > fb.length - start)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = fb.length;
        for (int k = 0; k < length; k++)
            _insertLong(Float.floatToIntBits(fb[k + start]));

    }

    public void write_double_array(double db[], int start, int length) {
        if (db == null || length > db.length - start)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = db.length;
        for (int k = 0; k < length; k++)
            _insertDouble(db[k + start]);

    }

    public void write_char_array(char cb[], int start, int length) {
        if (cb == null || length > cb.length - start)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = cb.length;
        // Grows once for the whole run so the single-byte inserts below do not grow one by one. A
        // char above 0xFF raises DATA_CONVERSION midway, leaving the chars before it written.
        if (_length + length > _buffer.length)
            growInsertBuffer(length);
        for (int k = 0; k < length; k++) {
            if (cb[k + start] > '\377')
                throw new DATA_CONVERSION(ErrorMsgs.getMessage(10481, null), 10481, CompletionStatus.COMPLETED_NO);
            _insertByte((byte) cb[k + start]);
        }

    }

    public void write_wchar_array(char cb[], int start, int length) {
        if (cb == null || length > cb.length - start)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = cb.length;
        // Two bytes per char are reserved up front; each _insertShort still aligns and checks
        // space on its own.
        if (_length + 2 * length > _buffer.length)
            growInsertBuffer(2 * length);
        for (int k = 0; k < length; k++)
            _insertShort((short) cb[k + start]);

    }

    /**
     * Raw bytes are copied in one block with no alignment, starting exactly at _length.
     */
    public void write_octet_array(byte ob[], int start, int length) {
        if (ob == null || length > ob.length - start)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = ob.length;
        if (_length + length > _buffer.length)
            growInsertBuffer(length);
        System.arraycopy(ob, start, _buffer, _length, length);
        _length += length;
    }

    /**
     * No count is written; each string carries its own length and terminator, so the reader must
     * know how many to expect.
     */
    public void insertStringArray(String arr[], int len) {
        if (arr == null || len > arr.length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (len < 0)
            len = arr.length;
        for (int j = 0; j < len; j++)
            _insertString(arr[j], false);

    }

    public void write_boolean_array(boolean b[], int start, int length) {
        if (b == null || length > b.length - start)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = b.length;
        if (_length + length > _buffer.length)
            growInsertBuffer(length);
        for (int k = 0; k < length; k++)
            if (b[k + start])
                _insertByte((byte) 1);
            else
                _insertByte((byte) 0);

    }

    /**
     * No count is written; a null element is written as a single long 0 by _insertAny.
     */
    public void insertAnyArray(Any arr[], int len) {
        if (arr == null || len > arr.length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (len < 0)
            len = arr.length;
        for (int j = 0; j < len; j++)
            _insertAny(arr[j]);

    }

    public void insertTypeCodeArray(TypeCode arr[], int len) {
        if (arr == null || len > arr.length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (len < 0)
            len = arr.length;
        for (int j = 0; j < len; j++)
            _insertTypeCode(arr[j]);

    }

    /**
     * No count is written; each element goes through write_Object, so a null element becomes the
     * empty-IOR form.
     */
    public void insertObjectArray(org.omg.CORBA.Object arr[], int len) {
        if (arr == null || len > arr.length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (len < 0)
            len = arr.length;
        for (int j = 0; j < len; j++)
            write_Object(arr[j]);

    }

    /**
     * Every element is checked for null before anything is written. If an element fails with a
     * SystemException, _length goes back to where the array began, dropping its partial output,
     * and the exception is rethrown.
     */
    public void insertArray(Streamable arr[], int len) {
        if (arr == null || len > arr.length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (len < 0)
            len = arr.length;
        for (int j = 0; j < len; j++)
            if (arr[j] == null)
                throw new BAD_PARAM(ErrorMsgs.getMessage(12025, null), 12025, CompletionStatus.COMPLETED_NO);

        // The flag is cleared while elements write, so a _maset call with a null TypeCode from an
        // element neither pads _length nor ends the outer pass; finally puts the old value back,
        // also on failure.
        boolean array_marshal = _array_marshal;
        int tempLength = _length;
        _array_marshal = false;
        try {
            OutputStream outputstream = create_output_stream();
            for (int l = 0; l < len; l++)
                arr[l]._write(outputstream);

        }
        catch (SystemException systemexception) {
            // Drops any partial element output by moving the write offset back to where the array
            // began.
            _length = tempLength;
            throw systemexception;
        }
        finally {
            _array_marshal = array_marshal;
        }
    }

    /**
     * A tk_sequence carries its element count on the wire. A tk_array's count comes from the
     * TypeCode, so nothing is written.
     */
    public void insert_array_header(TypeCode typecode, int len) {
        // A tk_sequence writes its element count as a long; a tk_array writes nothing since its
        // count comes from the TypeCode. Any other kind raises BAD_TYPECODE.
        switch (typecode.kind().value()) {
            case TCKind._tk_sequence:
                _insertLong(len);
                break;

            case TCKind._tk_array:
                break;

            default:
                throw new BAD_TYPECODE();
        }
    }

    /**
     * Width follows the discriminator TypeCode: 4 bytes for long, ulong and enum, 1 for boolean,
     * char and octet, 2 for short and ushort; other kinds raise BAD_PARAM. The value is narrowed
     * by cast, so 300 written as an octet becomes 44.
     */
    public void insert_discriminator(TypeCode typecode, int value)
            throws BadKind {
        switch (typecode.discriminator_type().kind().value()) {
            case TCKind._tk_long:
            case TCKind._tk_ulong:
            case TCKind._tk_enum:
                write_long(value);
                break;

            case TCKind._tk_boolean:
            case TCKind._tk_char:
            case TCKind._tk_octet:
                write_octet((byte) value);
                break;

            case TCKind._tk_short:
            case TCKind._tk_ushort:
                write_short((short) value);
                break;

            default:
                throw new BAD_PARAM();
        }
    }

    /**
     * Mirror of insert_array_header: a sequence count is read from the stream, an array count is
     * taken from the TypeCode. BadKind from the TypeCode is turned into BAD_TYPECODE.
     */
    public int extract_array_header(TypeCode typecode) {
        try {
            switch (typecode.kind().value()) {
                case TCKind._tk_sequence:
                    return _extractLong();

                case TCKind._tk_array:
                    return typecode.length();
            }
            throw new BAD_TYPECODE();
        }
        catch (BadKind badkind) {
            throw new BAD_TYPECODE();
        }
    }

    /**
     * Octet and short discriminators are sign-extended to int, so a byte 0xFF reads back as -1,
     * not 255.
     */
    public int extract_discriminator(TypeCode typecode)
            throws BadKind,
                Bounds {
        switch (typecode.discriminator_type().kind().value()) {
            case TCKind._tk_long:
            case TCKind._tk_ulong:
            case TCKind._tk_enum:
                return _extractLong();

            case TCKind._tk_boolean:
            case TCKind._tk_char:
            case TCKind._tk_octet:
                return read_octet();

            case TCKind._tk_short:
            case TCKind._tk_ushort:
                return read_short();
        }
        throw new BAD_PARAM();
    }

    public short read_short() {
        return _extractShort();
    }

    public short read_ushort() {
        return _extractShort();
    }

    public int read_long() {
        return _extractLong();
    }

    public long read_longlong() {
        return _extractLongLong();
    }

    public long read_ulonglong() {
        return _extractLongLong();
    }

    public int read_ulong() {
        return _extractLong();
    }

    public float read_float() {
        return Float.intBitsToFloat(_extractLong());
    }

    public double read_double() {
        return Double.longBitsToDouble(_extractLongLong());
    }

    protected long _extractLongLong() {
        // Aligns to 8 from the array start, e.g. _position 12 moves to 16, before checking that 8
        // bytes remain.
        int rem = _position % 8;
        if (rem > 0)
            _position += 8 - rem;
        checkSpace(8);
        long value;
        // Byte order 0 takes the high byte from the lowest address; otherwise the bytes are taken
        // in reverse.
        if (foreign_byte_sex == 0)
            value = ((long) _buffer[_position] << 56 & 0xff00000000000000L)
                    | ((long) _buffer[_position + 1] << 48 & 0xff000000000000L)
                    | ((long) _buffer[_position + 2] << 40 & 0xff0000000000L)
                    | ((long) _buffer[_position + 3] << 32 & 0xff00000000L)
                    | ((long) _buffer[_position + 4] << 24 & 0xff000000L)
                    | ((long) _buffer[_position + 5] << 16 & 0xff0000L)
                    | ((long) _buffer[_position + 6] << 8 & 0xff00L)
                    | (long) _buffer[_position + 7] & 255L;
        else
            value = ((long) _buffer[_position + 7] << 56 & 0xff00000000000000L)
                    | ((long) _buffer[_position + 6] << 48 & 0xff000000000000L)
                    | ((long) _buffer[_position + 5] << 40 & 0xff0000000000L)
                    | ((long) _buffer[_position + 4] << 32 & 0xff00000000L)
                    | ((long) _buffer[_position + 3] << 24 & 0xff000000L)
                    | ((long) _buffer[_position + 2] << 16 & 0xff0000L)
                    | ((long) _buffer[_position + 1] << 8 & 0xff00L)
                    | (long) _buffer[_position] & 255L;
        _position += 8;
        return value;
    }

    public char read_char() {
        // The byte is widened through a signed cast, so bytes above 0x7F give chars from 0xFF80
        // upward.
        return (char) _extractByte();
    }

    public char read_wchar() {
        return (char) _extractShort();
    }

    public byte read_octet() {
        return _extractByte();
    }

    public String read_string() {
        return _extractString(false);
    }

    public String read_wstring() {
        return _extractString(true);
    }

    public boolean read_boolean() {
        // Any nonzero byte reads as true.
        checkSpace(1);
        boolean value = true;
        if (_buffer[_position] == 0)
            value = false;
        _position++;
        return value;
    }

    public Any read_any() {
        // A fresh Any reads its TypeCode and value from this coder.
        IE.Gallerel.OrbixWeb.CORBA.Any any = new IE.Gallerel.OrbixWeb.CORBA.Any(1);
        any._read(this);
        return any;
    }

    public void extractAnyValue(IntHolder intholder, TypeCode typecode, Any any) {
        // The Any's own coder position is saved and restored around the helper call, so filling
        // the Any leaves that coder's cursor where it was.
        int pos = _OrbixWeb.Any(any).coder().position();
        try {
            AnyIIOPHelper._extractAnyElem(this, typecode, any);
        }
        finally {
            _OrbixWeb.Any(any).coder().position(pos);
        }
    }

    public Principal read_Principal() {
        int length = _extractLong();
        // Bounds the length by the unread bytes before allocating the name array.
        checkCount(length, 1);
        byte name[] = new byte[length];
        read_octet_array(name, 0, length);
        return new IE.Gallerel.OrbixWeb.CORBA.Principal(name, false);
    }

    public TypeCode read_TypeCode() {
        return _extractTypeCode();
    }

    public org.omg.CORBA.Object read_Object() {
        IOR ior = new IOR();
        boolean bidir = extractIOR(ior, true);
        // Zero profiles is how write_Object encodes a null reference, so null is returned.
        if (ior.numProfiles == 0)
            return null;
        BaseObject baseobject = null;
        // With an Orbix object key, an object already found by the local search is returned as it
        // is instead of a new wrapper.
        String objectKey = ior.getOrbixObjectKey();
        if (objectKey != null) {
            org.omg.CORBA.Object objref = BaseObject._localObjectSearch(objectKey, false);
            if (objref != null)
                return objref;
            baseobject = new BaseObject(objectKey);
            baseobject._initIOR(ior);
        } else {
            baseobject = new BaseObject();
            baseobject._initIOR(ior);
        }
        BaseObjectImpl baseobjectimpl = new BaseObjectImpl(baseobject);
        // Bidirectional use needs the flag from the IOR, a request set on this coder, and a
        // connection marked as from a client; the new object then takes that connection's key.
        if (bidir && _request != null) {
            if (_request._conn._fromClient) {
                _request._conn.enableBiDir();
                baseobject._set_key(_request._conn.key);
            }
        }
        return baseobjectimpl;
    }

    public void extract(Streamable streamable) {
        // A null streamable raises BAD_PARAM; on a SystemException the cursor goes back to where
        // the read began.
        if (streamable == null)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12021, null), 12021, CompletionStatus.COMPLETED_NO);
        int pos = _position;
        try {
            streamable._read(create_input_stream());
        }
        catch (SystemException systemexception) {
            _position = pos;
            throw systemexception;
        }
    }

    public void read_short_array(short sb[], int start, int length) {
        _extractShortArray(sb, start, length);
    }

    public void read_long_array(int lb[], int start, int length) {
        _extractLongArray(lb, start, length);
    }

    public void read_longlong_array(long lb[], int start, int length) {
        _extractLongLongArray(lb, start, length);
    }

    public void read_ulonglong_array(long ub[], int start, int length) {
        _extractLongLongArray(ub, start, length);
    }

    public void read_ushort_array(short sb[], int start, int length) {
        if (sb == null || sb.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = sb.length;
        // The up-front check covers length*2 bytes; each read_ushort still aligns and checks space
        // on its own.
        checkSpace(length * 2);
        for (int k = 0; k < length; k++)
            sb[k + start] = read_ushort();

    }

    public void read_ulong_array(int ub[], int start, int length) {
        _extractLongArray(ub, start, length);
    }

    public void read_float_array(float fb[], int start, int length) {
        if (fb == null || fb.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = fb.length;
        // The up-front check covers 4 bytes per element; each _extractLong also aligns and checks
        // on its own.
        checkSpace(length * 4);
        for (int k = 0; k < length; k++)
            fb[k + start] = Float.intBitsToFloat(_extractLong());

    }

    public void read_double_array(double db[], int start, int length) {
        if (db == null || db.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = db.length;
        // The up-front check covers 8 bytes per element; each read_double also aligns to 8 and
        // checks on its own.
        checkSpace(length * 8);
        for (int k = 0; k < length; k++)
            db[k + start] = read_double();

    }

    public void read_wchar_array(char cb[], int start, int length) {
        if (cb == null || cb.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = cb.length;
        checkSpace(length * 2);
        for (int k = 0; k < length; k++)
            cb[k + start] = read_wchar();

    }

    public void read_char_array(char cb[], int start, int length) {
        if (cb == null || cb.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = cb.length;
        // The single check covers every byte, so the loop reads the array directly without
        // per-element checks or alignment.
        checkSpace(length);
        for (int k = 0; k < length; k++) {
            cb[k + start] = (char) _buffer[_position];
            _position++;
        }

    }

    public void read_octet_array(byte ob[], int start, int length) {
        if (ob == null || ob.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = ob.length;
        checkSpace(length);
        // One block copy with no alignment, after the check that length bytes remain.
        System.arraycopy(_buffer, _position, ob, start, length);
        _position += length;
    }

    public void extractStringArray(String arr[], int len) {
        if (arr == null || arr.length < len)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        // Start of the strings, kept so a failure part way puts the cursor back here.
        int pos = _position;
        if (len < 0)
            len = arr.length;
        try {
            for (int k = 0; k < len; k++)
                arr[k] = _extractString(false);

        }
        catch (SystemException systemexception) {
            _position = pos;
            throw systemexception;
        }
    }

    public String[] extractStringArray(int len) {
        // A negative count is rejected here, so the array built below has exactly len slots.
        if (len < 0)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        String result[] = new String[len];
        extractStringArray(result, len);
        return result;
    }

    public void read_boolean_array(boolean b[], int start, int length) {
        if (b == null || b.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = b.length;
        // One check for all bytes; each nonzero byte becomes true.
        checkSpace(length);
        for (int k = 0; k < length; k++) {
            if (_buffer[_position] == 0)
                b[k + start] = false;
            else
                b[k + start] = true;
            _position++;
        }

    }

    public void extractAnyArray(Any arr[], int len) {
        if (arr == null || arr.length < len)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (len < 0)
            len = arr.length;
        // Start of the anys, restored if any of them fails.
        int pos = _position;
        try {
            for (int k = 0; k < len; k++)
                arr[k] = read_any();

        }
        catch (SystemException systemexception) {
            _position = pos;
            throw systemexception;
        }
    }

    public void extractTypeCodeArray(TypeCode arr[], int len) {
        if (arr == null || arr.length < len)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (len < 0)
            len = arr.length;
        // Start of the TypeCodes, restored if any of them fails.
        int pos = _position;
        try {
            for (int k = 0; k < len; k++)
                arr[k] = _extractTypeCode();

        }
        catch (SystemException systemexception) {
            _position = pos;
            throw systemexception;
        }
    }

    public void extractObjectArray(org.omg.CORBA.Object arr[], int len) {
        if (arr == null || arr.length < len)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (len < 0)
            len = arr.length;
        // Start of the references, restored if any of them fails.
        int pos = _position;
        try {
            for (int k = 0; k < len; k++)
                arr[k] = read_Object();

        }
        catch (SystemException systemexception) {
            _position = pos;
            throw systemexception;
        }
    }

    /**
     * Mirror of insertArray: a null element fails in extract with BAD_PARAM, and any failure moves
     * the cursor back to the start of the array.
     */
    public void extractArray(Streamable arr[], int len) {
        if (arr == null || arr.length < len)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (len < 0)
            len = arr.length;
        int pos = _position;
        boolean array_marshal = _array_marshal;
        _array_marshal = false;
        try {
            for (int k = 0; k < len; k++)
                extract(arr[k]);

        }
        catch (SystemException systemexception) {
            _position = pos;
            throw systemexception;
        }
        finally {
            _array_marshal = array_marshal;
        }
    }

    /**
     * A non-null TypeCode starts an array pass; a later null call ends it by padding _length to a
     * multiple of 4, e.g. 13 becomes 16, and clearing the flag. A null call outside a pass does
     * nothing, and bounds is not read.
     */
    public void _maset(TypeCode typecode, int bounds[]) {
        if (typecode == null) {
            if (!_array_marshal)
                return;
            if (_length % 4 != 0)
                _length += 4 - _length % 4;
            _array_marshal = false;
        } else {
            _array_marshal = true;
        }
    }

    /**
     * Read-side twin of _maset: the same rule applied to _position instead of _length.
     */
    public void _mxset(TypeCode typecode, int bounds[]) {
        if (typecode == null) {
            if (!_array_marshal)
                return;
            if (_position % 4 != 0)
                _position += 4 - _position % 4;
            _array_marshal = false;
        } else {
            _array_marshal = true;
        }
    }

    public String toString() {
        // Only the first _length bytes are encoded, after the "CDR:" prefix that fromString
        // requires.
        return "CDR:" + IOR.be2ae(_buffer, _length);
    }

    /**
     * Replaces the array with the decoded bytes and sets _length to their count; _position is left
     * as it was, and a string without the prefix raises BAD_PARAM.
     */
    public void fromString(String s) {
        if (!s.startsWith("CDR:"))
            throw new BAD_PARAM(ErrorMsgs.getMessage(10037, null), 10037, CompletionStatus.COMPLETED_NO);
        _buffer = IOR.ae2be(s.substring(4));
        _length = _buffer.length;
        _array_marshal = false;
    }

    /**
     * Grows to the larger of double the current array and current array plus extra. With 1024
     * bytes and extra = 8 the new array holds 2048. With 1024 and extra = 3000 it holds 4024.
     * Contents up to the old array length are kept.
     */
    public void growInsertBuffer(int extra) {
        byte newBuffer[];
        if (_buffer.length + extra > _buffer.length * 2)
            newBuffer = new byte[_buffer.length + extra];
        else
            newBuffer = new byte[_buffer.length * 2];
        System.arraycopy(_buffer, 0, newBuffer, 0, _buffer.length);
        _buffer = newBuffer;
    }

    public void _insertByte(byte value) {
        // Single bytes need no alignment and are written exactly at _length.
        if (_length + 1 > _buffer.length)
            growInsertBuffer(1);
        _buffer[_length] = value;
        _length++;
    }

    public byte _extractByte() {
        checkSpace(1);
        byte value = _buffer[_position];
        _position++;
        return value;
    }

    public void _insertShort(short value) {
        // Aligns to 2, e.g. _length 5 becomes 6; the skipped byte is not written, and growth asks
        // for 4 extra bytes, which covers the 2 needed.
        if (_length % 2 > 0)
            _length++;
        if (_length + 2 > _buffer.length)
            growInsertBuffer(4);
        _buffer[_length] = (byte) (value >> 8 & 0xff);
        _buffer[_length + 1] = (byte) (value & 0xff);
        _length += 2;
    }

    public short _extractShort() {
        // Aligns the cursor to 2 before the check; in the non-zero order the high byte is the
        // second one.
        if (_position % 2 > 0)
            _position++;
        checkSpace(2);
        short value;
        if (foreign_byte_sex == 0)
            value = (short) (_buffer[_position] << 8 | _buffer[_position + 1] & 0xff);
        else
            value = (short) ((_buffer[_position + 1] << 8) | _buffer[_position] & 0xff);
        _position += 2;
        return value;
    }

    private void _insertLong(int value) {
        // Aligns to 4, e.g. _length 6 becomes 8, and grows by at least 8 when the 4 bytes would
        // not fit.
        int rem = _length % 4;
        if (rem > 0)
            _length += 4 - rem;
        if (_length + 4 > _buffer.length)
            growInsertBuffer(8);
        _buffer[_length] = (byte) (value >> 24 & 0xff);
        _buffer[_length + 1] = (byte) (value >> 16 & 0xff);
        _buffer[_length + 2] = (byte) (value >> 8 & 0xff);
        _buffer[_length + 3] = (byte) (value & 0xff);
        _length += 4;
    }

    protected int _extractLong() {
        // Aligns the cursor to 4, e.g. 5 becomes 8, then checks that 4 bytes remain before reading
        // in the current byte order.
        int rem = _position % 4;
        if (rem > 0)
            _position += 4 - rem;
        checkSpace(4);
        int value;
        if (foreign_byte_sex == 0)
            value = _buffer[_position] << 24 & 0xff000000
                    | _buffer[_position + 1] << 16 & 0xff0000
                    | _buffer[_position + 2] << 8 & 0xff00
                    | _buffer[_position + 3] & 0xff;
        else
            value = _buffer[_position + 3] << 24 & 0xff000000
                    | _buffer[_position + 2] << 16 & 0xff0000
                    | _buffer[_position + 1] << 8 & 0xff00
                    | _buffer[_position] & 0xff;
        _position += 4;
        return value;
    }

    private void _insertDouble(double d) {
        // A double travels as its IEEE bit pattern in an 8-byte, 8-aligned value.
        _insertLongLong(Double.doubleToLongBits(d));
    }

    private void _insertLongLong(long l) {
        // Aligns to 8, e.g. _length 13 becomes 16, and grows by at least 16 when 8 bytes would not
        // fit.
        int rem = _length % 8;
        if (rem > 0)
            _length += 8 - rem;
        if (_length + 8 > _buffer.length)
            growInsertBuffer(16);
        _buffer[_length] = (byte) (l >> 56 & 255L);
        _buffer[_length + 1] = (byte) (l >> 48 & 255L);
        _buffer[_length + 2] = (byte) (l >> 40 & 255L);
        _buffer[_length + 3] = (byte) (l >> 32 & 255L);
        _buffer[_length + 4] = (byte) (l >> 24 & 255L);
        _buffer[_length + 5] = (byte) (l >> 16 & 255L);
        _buffer[_length + 6] = (byte) (l >> 8 & 255L);
        _buffer[_length + 7] = (byte) (l & 255L);
        _length += 8;
    }

    private void _insertShortArray(short sb[], int start, int length) {
        // Elements are written one by one, each aligned to 2 by _insertShort.
        if (sb == null || length > sb.length - start)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = sb.length;
        for (int k = 0; k < length; k++)
            _insertShort(sb[k + start]);

    }

    private void _insertLongArray(int lb[], int start, int length) {
        // Elements are written one by one, each aligned to 4 by _insertLong.
        if (lb == null || length > lb.length - start)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = lb.length;
        for (int k = 0; k < length; k++)
            _insertLong(lb[k + start]);

    }

    private void _insertLongLongArray(long lb[], int start, int length) {
        // Elements are written one by one, each aligned to 8 by _insertLongLong.
        if (lb == null || length > lb.length - start)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = lb.length;
        for (int k = 0; k < length; k++)
            _insertLongLong(lb[k + start]);

    }

    /**
     * The length written counts the terminator, so "" becomes long 1 and byte 0, and "abc" becomes
     * long 4 then 'a', 'b', 'c', 0. A wide string uses the same count, then 2-byte chars and a
     * 2-byte zero. A null string raises MARSHAL.
     */
    protected void _insertString(String s, boolean wide) {
        if (s == null)
            throw new MARSHAL(ErrorMsgs.getMessage(12171, null), 12171, CompletionStatus.COMPLETED_NO);
        int length = s.length();
        if (length == 0) {
            _insertLong(1);
            _insertByte((byte) 0);
            return;
        }
        _insertLong(s.length() + 1);
        if (!wide) {
            // Grows once for the chars and the terminator together.
            if (_length + length + 1 > _buffer.length)
                growInsertBuffer(length + 1);
            // This getBytes form keeps only the low 8 bits of each char, without the 0xFF check
            // that write_char makes.
            s.getBytes(0, s.length(), _buffer, _length);
            _length += length;
            _buffer[_length] = 0;
            _length++;
        } else {
            char cBuffer[] = new char[s.length()];
            s.getChars(0, s.length(), cBuffer, 0);
            write_wchar_array(cBuffer, 0, s.length());
            write_wchar('\0');
        }
    }

    /**
     * A length of 0 returns null rather than a string; a negative length or one longer than the
     * unread bytes raises BAD_OPERATION.
     */
    protected String _extractString(boolean wide) {
        int length = _extractLong();
        if (length < 0 || length > _length - _position)
            throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null), 12242, CompletionStatus.COMPLETED_NO);
        if (length == 0)
            return null;
        // Length 1 followed by a zero byte is the empty string, as _insertString writes it.
        if (length == 1 && _buffer[_position] == 0) {
            _position++;
            return new String("");
        }
        // The length counts the terminator, so length - 1 chars are read and the terminator, one
        // byte or two for wide, is stepped over without being checked.
        char cBuffer[] = new char[length - 1];
        if (wide) {
            read_wchar_array(cBuffer, 0, length - 1);
            _position += 2;
        } else {
            read_char_array(cBuffer, 0, length - 1);
            _position++;
        }
        return String.valueOf(cBuffer);
    }

    protected void _insertAny(Any any) {
        // A null any is written as a single long 0 with no value after it.
        if (any == null) {
            _insertLong(0);
            return;
        }
        TypeCode typecode = any.type();
        _insertTypeCode(typecode);
        IE.Gallerel.OrbixWeb.CORBA.Any internAny = _OrbixWeb.Any(any);
        // The Any's coder position is saved and restored, so writing its value does not move that
        // coder's cursor.
        int pos = internAny.coder().position();
        try {
            AnyIIOPHelper._insertAnyElem(this, typecode, internAny);
        }
        finally {
            internAny.coder().position(pos);
        }
    }

    protected void _insertTypeCode(TypeCode typecode) {
        AnyIIOPHelper._insertTypeCode(this, typecode);
    }

    private void _extractShortArray(short sb[], int start, int length) {
        if (sb == null || sb.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = sb.length;
        // One check up front for 2 bytes per element; each read_short still aligns and checks on
        // its own.
        checkSpace(length * 2);
        for (int k = 0; k < length; k++)
            sb[k + start] = read_short();

    }

    private void _extractLongArray(int lb[], int start, int length) {
        if (lb == null || lb.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = lb.length;
        // One check up front for 4 bytes per element; each _extractLong still aligns and checks on
        // its own.
        checkSpace(length * 4);
        for (int k = 0; k < length; k++)
            lb[k + start] = _extractLong();

    }

    private void _extractLongLongArray(long lb[], int start, int length) {
        if (lb == null || lb.length - start < length)
            throw new BAD_PARAM(ErrorMsgs.getMessage(12023, null), 12023, CompletionStatus.COMPLETED_NO);
        if (length < 0)
            length = lb.length;
        // Each _extractLongLong aligns to 8 and checks its own 8 bytes as it reads.
        checkSpace(length * 4);
        for (int k = 0; k < length; k++)
            lb[k + start] = _extractLongLong();

    }

    protected TypeCode _extractTypeCode() {
        return AnyIIOPHelper._extractTypeCode(this);
    }

    /**
     * Throws BAD_OPERATION when fewer than needed unread bytes remain.
     */
    private void checkSpace(int needed) {
        if (_position + needed > _length)
            throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null), 12242, CompletionStatus.COMPLETED_NO);
        else
            return;
    }

    /**
     * Rejects negative counts and counts of size-byte items that cannot fit in the unread bytes,
     * before any array is allocated: with 20 bytes left and size 8, at most 2 items pass.
     */
    private void checkCount(int count, int size) {
        if (count < 0 || count > (_length - _position) / size)
            throw new BAD_OPERATION(ErrorMsgs.getMessage(12242, null), 12242, CompletionStatus.COMPLETED_NO);
    }

    /**
     * userException is set only when respType is IT_MSG_USER_EXCEPTION. Then any repository id is
     * accepted and returned as a name plus the raw id. Otherwise the id must start with "IDL:" and
     * be followed by minor code and completion status.
     */
    public exceptionDetails extractException(int respType, org.omg.CORBA.Request doiiopRequest) {
        boolean userException = respType == ClientConnection.IT_MSG_USER_EXCEPTION;
        String repoId = null;
        try {
            // A repository id that cannot be read raises MARSHAL with COMPLETED_MAYBE.
            repoId = _extractString(false);
        }
        catch (SystemException systemexception) {
            throw new MARSHAL(ErrorMsgs.getMessage(12161, null), 12161, CompletionStatus.COMPLETED_MAYBE);
        }
        if (ORB.diag >= 2)
            System.out.println("-- Throwing exception '" + repoId + "'");
        String className = null;
        int minor = 0;
        CompletionStatus completionstatus = null;
        if (!repoId.startsWith("IDL:")) {
            if (!userException)
                throw new MARSHAL(ErrorMsgs.getMessage(12161, null), 12161, CompletionStatus.COMPLETED_MAYBE);
            className = repoId;
        } else if (!userException) {
            // For "IDL:omg.org/CORBA/BAD_PARAM:1.0" the text from "CORBA" up to the last four
            // characters is "CORBA/BAD_PARAM", which becomes org.omg.CORBA.BAD_PARAM after the
            // slashes are replaced.
            String name = repoId.substring(repoId.indexOf("CORBA"), repoId.length() - 4);
            className = "org.omg." + name;
            // Minor code and completion status follow the id, in the order
            // insertException(Exception) writes them.
            minor = _extractLong();
            completionstatus = CompletionStatus.from_int(_extractLong());
        } else {
            // Strips "IDL:" and the last four characters, so "IDL:M/E:1.0" becomes "M/E" and then
            // "M.E".
            className = repoId.substring(4, repoId.length() - 4);
        }
        className = className.replace('/', '.');
        if (userException)
            return new exceptionDetails(className, repoId);
        else
            return new exceptionDetails(className, minor, completionstatus, ErrorMsgs.getMessage(minor, null));
    }

    /**
     * Replaces every from by to. The loop ends when indexOf returns -1 and substring throws; the
     * rest of text is then appended. ("a.b.c", ".", "/") gives "a/b/c".
     */
    private static String stringReplace(String text, String from, String to) {
        StringBuffer stringbuffer = new StringBuffer();
        int last = 0;
        try {
            do {
                int next = text.indexOf(from, last);
                stringbuffer.append(text.substring(last, next));
                stringbuffer.append(to);
                last = next + from.length();
            } while (true);
        }
        catch (Exception exception) {
        }
        try {
            stringbuffer.append(text.substring(last));
        }
        catch (Exception exception) {
        }
        return stringbuffer.toString();
    }

    /**
     * Writes the TypeCode's repository id, then the exception members through the helper. A
     * failure while getting or writing the id is caught and dropped, and the members are still
     * written; the Any's coder position is restored afterwards.
     */
    public void insertException(Any any) {
        IE.Gallerel.OrbixWeb.CORBA.Any internAny = _OrbixWeb.Any(any);
        int pos = internAny.coder().position();
        TypeCode typecode = internAny.type();
        try {
            _insertString(typecode.id(), false);
        }
        catch (Exception exception) {
        }
        try {
            AnyIIOPHelper._insertAnyElem(this, typecode, internAny);
        }
        finally {
            internAny.coder().position(pos);
        }
    }

    /**
     * Only system exceptions are written, as the id "IDL:omg.org/CORBA/<class>:1.0" followed by
     * minor and completion status. That is the layout the system exception path of
     * extractException reads back. Other exceptions write nothing.
     */
    public void insertException(Exception exception) {
        String className = exception.getClass().getName();
        // Takes the text after the last dot, so org.omg.CORBA.BAD_PARAM gives BAD_PARAM.
        String simpleName = className.substring(className.lastIndexOf(".") + 1);
        if (exception instanceof SystemException) {
            SystemException systemexception = (SystemException) exception;
            write_string("IDL:omg.org/CORBA/" + simpleName + ":1.0");
            write_ulong(systemexception.minor);
            write_ulong(systemexception.completed.value());
        }
    }

    /**
     * Reads a ulong length and that many bytes into a new array, which the returned coder adopts.
     * Its first octet becomes that coder's byte order and its cursor starts just after it, while
     * this coder moves past the whole encapsulation.
     */
    public CDRcoder extractEncapsulation() {
        int length = read_ulong();
        checkCount(length, 1);
        byte data[] = new byte[length];
        read_octet_array(data, 0, length);
        CDRcoder cdrcoder = new CDRcoder(data, length, false);
        cdrcoder.setCoderSex(cdrcoder.read_octet());
        return cdrcoder;
    }

    public byte[] buffer() {
        return _buffer;
    }

    public int length() {
        return _length;
    }

    public int position() {
        return _position;
    }

    public boolean array_marshal() {
        return _array_marshal;
    }

    /**
     * Swaps the array only; _length and _position keep their values.
     */
    public void buffer(byte buf[]) {
        _buffer = buf;
    }

    /**
     * With newBuffer the array is replaced by one of exactly destPos + count bytes; otherwise
     * bytes are copied into the existing array. _length is not changed.
     */
    public void buffer(byte src[], int srcPos, int destPos, int count, boolean newBuffer) {
        if (newBuffer)
            _buffer = new byte[count + destPos];
        System.arraycopy(src, srcPos, _buffer, destPos, count);
    }

    public void length(int len) {
        _length = len;
    }

    public void position(int pos) {
        _position = pos;
    }

    public void array_marshal(boolean array_marshal) {
        _array_marshal = array_marshal;
    }

    /**
     * Affects only later reads; bytes already read are not decoded again.
     */
    public void setCoderSex(byte byteSex) {
        foreign_byte_sex = byteSex;
    }

    /**
     * Adopts the array as it is; _length and _position keep their values.
     */
    public void beginEncoding(byte buf[]) {
        _buffer = buf;
    }

    /**
     * The whole array becomes readable; _position keeps its value.
     */
    public void beginDecoding(byte buf[]) {
        _buffer = buf;
        _length = buf.length;
    }

    public void beginDecoding(byte buf[], byte byteSex) {
        _buffer = buf;
        _length = buf.length;
        foreign_byte_sex = byteSex;
    }

    public int targetProtocol() {
        return 1;
    }

    public void dumpBuffer() {
        // Prints only the first _length bytes, not the spare capacity.
        System.out.println(ClientConnection.dumpBuffer("--  dump: ", _buffer, 0, _length));
    }
}

package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.Features.Config;

/** This class defines the <EM>TaggedComponent</EM> objects that
 *  can appear in the <EM>TaggedProfile</EM> objects that
 *  build up an <EM>IOR</EM>.
 *
 *  Currently, only the <EM>bi-directional</EM> tag,
 *	 <EM>domain</EM> tag (cf. SSL), and <EM>SSL</EM> tag (cf. SSL) are
 *  supported. Note that tags are modelled by the
 *  <EM>TaggedComponent.data</EM> field (essentially a
 *  CDR-encapsulated byte-array), but any specific life-cycles
 *  (e.g., extracting port numbers) are modelled here
 *  in code for simplicity. Such data, however, should
 *  never be _relied_ upon. The fully coded byte-array should
 *  <EM>always</EM> be the "master."
 */
public class TaggedComponent
{
	/**
	 * The tag of the component.
	 * 
	 */
	public int tag;

	/**
	 * The CDR-encapsulated data of the tagged component.
	 * 
	 */
	public byte data[];

	/** The Tag for the Bi-direcitonal flag.
	 */
	public static final int TAG_BIDIR_CONN_FLAG = 3456;

	/** The domain tag (used to propogate NS env's, cf. SSL implementation).
	 */
	public static final int TAG_DOMAIN_PROFILES = 31337;

	public static final int TAG_SSL_SEC_TRANS = 20;
	
	public boolean extractSSLTag()
	{
		if(tag != TAG_SSL_SEC_TRANS) return false;
		// The tag is decoded only once. Later calls reuse SSL_port, and the result is true for any
		// SSL tag.
		if(!SSL_decoded){
			CDRcoder c = new CDRcoder();
			c.beginDecoding(data);
			c.setCoderSex(c.read_octet());
			c.read_ushort(); // target supports
			c.read_ushort(); // target requires
			SSL_port = c.read_ushort();
			// A port read back as negative is moved into 0..65535, so -1 becomes 65535.
			if(SSL_port < 0) SSL_port += 65536; // fix signedness
			SSL_decoded = true;
		}
		return SSL_decoded;
	}

	public boolean SSL_decoded;
	public int     SSL_port;

	public static TaggedComponent makeSSLTag(int port)
	{
		CDRcoder c = new CDRcoder(8);
		c.insertCoderSex();
		// target supports, target requires, port
		c.write_ushort((short) 126);
		// The requires field is 0x3e, with 64 added when clients must authenticate.
		c.write_ushort((short) (0x3e |
		                        (Config.get_SECURITY_AUTHENTICATE_CLIENTS()? 64 : 0)));
		// Ports above 32767 are stored in 16 bits and restored by extractSSLTag.
		c.write_ushort((short) port);
		TaggedComponent t = new TaggedComponent();
		t.tag = TAG_SSL_SEC_TRANS;
		t.data = c.buffer();
		return t;
	}
	
	/**
	 * Helper method that gives a BiDir connection tag.
	 */
	public static TaggedComponent makeBiDirConnTag()
	{
		TaggedComponent t   = new TaggedComponent();
		t.tag               = TAG_BIDIR_CONN_FLAG;
		// Empty data gives this tag a length() of 8.
		t.data              = new byte[0];
		return t;
	}
	
	public int length()
	{
		// 4 bytes for the tag plus 4 for the data length, then the data itself.
		return 2*4 + (data!=null ? data.length : 0);
	}
}

package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.objectAttachment;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb._CORBA;

/**
 * This class implements an IOR (Interoperable object reference).
 */
public class IOR implements objectAttachment
{
	/** The objects type ID (from the interface repository).
	 * 
	 */
	public String m_typeID;

	/**
	 * The number of tagged profiles that this IOR contains.
	 * 
	 */
	public int numProfiles = 0;

	/**
	 * A reference to the tagged profiles held in this IOR.
	 * 
	 */
	public TaggedProfile profiles[];

	/**
	 * An enumeration that indicates the tag type of this tagged profile.
	 * 
	 */
	public static final byte TAG_INTERNET_IOP = 0;
	public static final byte TAG_MULTIPLE_COMPONENTS = 1;

	/**
	 * The compile time definitions for the major and minor version ids for IIOP
	 * 
	 */
	public static final byte IIOP_MAJOR = 1;
	public static final byte IIOP_MINOR = 0;

	/** Constructs an IOR.
	*/
	public IOR() {}
	
	/** Constructs an IOR from a stringified object reference (IOR:...).
	 * @param ior The object reference to from_string() into this IOR.
	 */
	public IOR(String ior)
	{
		this.from_string(ior);
	}
	
	/** Constructs an IOR from another IOR.
	 * @param operand The (other) IOR to clone into this IOR.
	 */	
	public IOR (IOR operand)
	{
		// A null operand gives an IOR with no profiles and a null type ID.
		if(operand == null)
		{
			numProfiles = 0;
			return;
		}
		m_typeID = new String(operand.m_typeID);
		numProfiles = operand.numProfiles;
		profiles = new TaggedProfile[numProfiles];
		for(int i=0;i<numProfiles;i++)
			profiles[i] = new TaggedProfile(operand.profiles[i]);
	}
	
	/** Constructs an IOR
	 * @param m_typeID This objects most derived (OIDL) type name.
	 * @param host Host this object resides on.
	 * @param port Listen port of this object.
	 * @param objectKey Object key of this object.
	 */
	public IOR(String m_typeID, String host, int port, byte[] objectKey)
	{
		
		// Profile 0 is always the IIOP 1.0 profile. SSL adds two more profiles: a 1.1 copy that
		// carries components, and a multiple-components profile. Bidirectional IIOP adds only the
		// 1.1 copy. With both enabled there are 3 profiles and componentCount is 2.
		this.numProfiles=1;
		// Do we also need a TAG_MULTIPLE_COMPONENTS?
		boolean tagMultiCFlag = false;
		boolean tagBidirFlag = false;
		boolean tagMultiSFlag = false;
		int componentCount = 0;
		boolean bidir_iiop = Config.get_USE_BIDIR_IIOP();
		short ssl_port = (short) Config.get_SSL_IIOP_LISTEN_PORT();
		if(ssl_port != 0 && JvmSupport.hasSSL() && _CORBA.Orbix.getSecurityPolicy().getCanSecureAccept()){
			componentCount++;
			if(!tagMultiSFlag){ numProfiles++; tagMultiSFlag = true; }
			if(!tagMultiCFlag){ numProfiles++; tagMultiCFlag = true; }
		}else{
			// A zero ssl_port means no SSL component is written further down, even when a port is
			// configured.
			ssl_port = 0;
		}
		if(bidir_iiop){
			tagBidirFlag = true;
			componentCount++;
			if(!tagMultiCFlag){ numProfiles++; tagMultiCFlag = true; }
		}
		
		this.m_typeID = m_typeID;
		profiles = new TaggedProfile[numProfiles];
		profiles[0] = new TaggedProfile();
		profiles[0].profileID=0;
		profiles[0].profileLen=0;
		
		byte objectKeyCopy[] = new byte[objectKey.length];
		System.arraycopy(objectKey, 0, objectKeyCopy, 0, objectKey.length);
		
		profiles[0].profileBody = new iiopBody(
			IIOP_MAJOR,IIOP_MINOR,host,port, objectKeyCopy, null);
		// The length counts 2 bytes before the host, the host characters, 2 bytes before the key,
		// and the key bytes. Host "abc" with a 10-byte key gives 17.
		profiles[0].profileLen = 2+host.length() + 2 + objectKey.length;
		
		TaggedProfile last = null;
		TaggedComponent tc[] = null;
		int idx = 0;
		int pi = 1;
		
		if(tagMultiCFlag){
			// The 1.1 profile starts as a copy of profile 0 with minor raised to 1 so that it can
			// carry components. The extra 4 bytes hold the component count.
			last = profiles[pi++] = new TaggedProfile(profiles[0]);
			last.profileBody.minor = 1;
			if(componentCount > 0){
				tc = last.profileBody.components = new TaggedComponent[componentCount];
				last.profileLen += 4;
			}
		}
		
		// This profile uses profileID 1 and holds only the SSL tag. makeMultiComponentBody sets
		// its final profileLen and multiBody.
		if(tagMultiSFlag){
			TaggedComponent serverDomainTags[] = new TaggedComponent[1];
			TaggedProfile multi = profiles[pi++] = new TaggedProfile();
			multi.profileID = 1;
			serverDomainTags[0] = TaggedComponent.makeSSLTag(ssl_port);
			multi.profileLen += serverDomainTags[0].length();
			
			multi.makeMultiComponentBody(serverDomainTags);
		}
		
		// tc and last are non-null here, because bidir always sets tagMultiCFlag and
		// componentCount. The bidir tag goes first and SSL second, and idx never exceeds
		// componentCount.
		if(tagBidirFlag){
			tc[idx] = TaggedComponent.makeBiDirConnTag();
			last.profileLen += tc[idx].length();
			idx++;
		}

		if(ssl_port != 0){
			tc[idx] = TaggedComponent.makeSSLTag(ssl_port);
			last.profileLen += tc[idx].length();
			idx++;
		}
	}
	
	/** Constructs an IOR.
	 * @param typeID The unique ID of the interface type represented by this object reference.  Conventionally, this 
	 is an OMG IDL type name; however applications may use any type ID they wish, provided they can agree upon it among themselves. 
	 If zero-length, the object may be of any type. 
	 * @param profiles The profile components of this IOR.
	 */
	public IOR(String typeID, TaggedProfile[] profiles)
	{
		this.m_typeID = typeID;
		// The given array is kept, not copied. A null array leaves numProfiles at 0.
		if(profiles != null)
		{
			this.numProfiles = profiles.length;
			this.profiles = profiles;
		}
	}
	
	/** Get the profiles contained in this IOR.
	 * @return The TaggedProfile[].
	 */
	public TaggedProfile[] getProfiles()
	{
		return profiles;
	}
	
	/** Gets the objectKey of this IOR.
	 * @return The objectKey as a byte array.
	 */
	public byte[] objectKey()
	{
		int i;
		// Only the first profile tagged 0 is used. The result is null if there is none.
		for(i=0;i<numProfiles;i++)
			if(profiles[i].profileID==0)
				return profiles[i].profileBody.objectKey;
		return null;
	}
		
	/** Get the name of the host associated with this object.
	 * @return The host name.
	 */
	public String host()
	{
		int i;
		for(i=0;i<numProfiles;i++)
			if(profiles[i].profileID==0)
				return profiles[i].profileBody.host;
		return null;	
	}
	
	/** Get this IORs type ID.
	 * @return This IORs type ID.
	 */
	public String typeID()
	{
		return m_typeID;
	}
	
	/** Sets the name of the host this object is located at.
	 */
	public void _host(String host)
	{
		int i;
		for(i=0;i<numProfiles;i++)
			if(profiles[i].profileID==0)
			{
				profiles[i].profileBody.host = host;
				// profileLen is recomputed so it stays in step with the new host.
				profiles[i].profileLen = iiopProfileLen(profiles[i].profileBody);
			}
	}
	
	/** Converts an AE-format IOR into an IOR.
	 * @param ior The AE format IOR.
	 */
	public IOR string_to_ior(String ior)
	{
		// Strings without the "IOR:" prefix give null.
		if(ior.startsWith("IOR:"))
			return new IOR(ior);
		else
			return null;
	}
	
	/** Converts this IOR to an AE Format IOR.
	 * @return a String representing this IORs' AE format.
	 */
	public String to_string()
	{
		try {
		
		    CDRcoder coder = new CDRcoder();
		
		    // The leading octet 0 marks big-endian data. from_string reads it back to set the byte
		    // order.
		    coder.write_octet((byte) 0); // == BIG_ENDIAN
		
		    coder.insertIOR(this, true); // true= profiles are encapsulated
		    
		    StringBuffer sb = new StringBuffer("IOR:").append(
			    	be2ae(coder.buffer(),coder.length()));

		    return sb.toString();
		}
		catch(Exception ex)
		{
			// Any encoding failure gives null instead of throwing.
			return null;
		}
	}
	
	/** Gets the Orbix3 opaque (non-portable) object key of this object,
	 * if its object key looks like one.
	 * @return Orbix3 objectKey of this object, or null.
	 */
	public String getOrbixObjectKey()
	{
		int i;
		for(i=0;i<numProfiles;i++)
			if(profiles[i].profileID==0)
			{
				// Sanity check the object-key to be sure its looks like an
				// Orbix-3 object-key.
				char c0 = (char)profiles[i].profileBody.objectKey[0];
				char c1 = (char)profiles[i].profileBody.objectKey[1];
				
				if(c0 == ':' && c1 == '\\')
					return new String(profiles[i].profileBody.objectKey, 0);
				else
					return null;
			}
		return null;
	}
	
	/** Gets the port of this object.
	 * @return Listen port of this object.
	 */
	public int _port()
	{
		int i;
		for(i=0;i<numProfiles;i++)
			if(profiles[i].profileID==0)
			{
				return profiles[i].profileBody.port;
			}
		return 0;
	}
	
	/** Gets object's secure port.
	 *  @return Secure port of this object.
	 */
	public int _sslPort()
	{
		int i;
		for(i=0;i<numProfiles;i++)
			if(profiles[i].profileID==0)
			{
				int p = profiles[i].profileBody.getSSLPort();
				// Only a positive SSL port is returned. Otherwise later IIOP profiles are
				// searched, and 0 means none.
				if(p > 0) return p;
			}
		return 0;
	}
	
	/** Sets the port of this object.
	 * @param port Listen port of this object.
	 */
	public void _port(int port)
	{
		int i;
		for(i=0;i<numProfiles;i++)
			if(profiles[i].profileID==0)
			{
				profiles[i].profileBody.port = port;
			}
	}
	
	/** Creates the Orbix3 opaque object key for this object
	 * (assuming that the Orbix3 IMR bit is '0' - see the spec for details!
	 * @return Orbix3 objectKey of this object.
	 */
	public String createOrbixObjectKey()
	{
		int i;
		for(i=0;i<numProfiles;i++)
			if(profiles[i].profileID==0)
			{
				String ot = toOrbixType(m_typeID);
				if (ot==null) return null;
				
				// Host "h", port 1570 and type "Foo" give ":\h:1570:::IR:Foo".
				StringBuffer os = new StringBuffer(":\\");
				os.append(profiles[i].profileBody.host);
				os.append(":");
				os.append(profiles[i].profileBody.port);
				os.append(":");
				os.append("::");
				os.append("IR:");
				os.append(ot);
				return os.toString();
			}
		return null;
	}
	
	/** Creates the Orbix object type (in the Orbix3 manner) from an IOR.
	 * @param typeid This objects type id (RepositoryId).
	 * @return An Orbix object string in the Orbix3 - style.
	 */
	public static String toOrbixType(String typeid)
	{
		// Four characters are dropped from each end, and '/' becomes '_'. "IDL:Mod/Foo:1.0"
		// becomes "Mod_Foo". Type IDs shorter than 8 characters give null.
		if(typeid != null && typeid.length() >= 8)
			return typeid.substring(4,typeid.length()-4).replace('/','_');
		else
			return null;
	}
	
	
	/**
	 * Every IIOP profile takes the object's current key, and keyLen and profileLen are recomputed
	 * to match it.
	 */
	public void syncObject(ObjectRef obj)
	{
		BaseObject bobj = (BaseObject) obj;
		byte[] bytes = bobj._getBytes();
		
		int i;
		for(i=0;i<numProfiles;i++)
			if(profiles[i].profileID==0)
			{
				profiles[i].profileBody.objectKey = bytes;
				profiles[i].profileBody.keyLen = bytes.length;
				profiles[i].profileLen = iiopProfileLen(profiles[i].profileBody);
			}
	}
	
	private static int iiopProfileLen(iiopBody body)
	{
		int len = 2 + body.host.length() + 2 + body.keyLen;
		if(body.components != null)
		{
			len += 4;
			for(int j=0;j<body.components.length;j++)
				len += body.components[j].length();
		}
		return len;
	}
	
	/** Decodes the AE format IOR
	 * @param ior The IOR string in AE format.
	 */
	public void from_string(String ior)
	{
		if(ior.startsWith("IOR:"))
		{
			CDRcoder coder = new CDRcoder();
			
			// The text after "IOR:" is hex. An empty remainder gives null, which leaves this IOR
			// unchanged.
			byte[] codedRef = ae2be(ior.substring(4));
			if (codedRef != null) {
				coder.beginDecoding(codedRef); // decode the ref into CDR-format
				coder.setCoderSex(coder.read_octet()); // byte order flag
				coder.extractIOR(this, true);
			}
		}
	}
	
	
	/**
	 *  Escaped Octet To Byte Array converter
	 */
	public static byte[] ae2be(String aeStr)
	{
		// Each pair of hex digits becomes one byte, high digit first. "0aFF" gives 0x0a and 0xff.
		if (aeStr.length() == 0)
			return null;
		int i, j;
		byte k;
		i = 0;
		byte[] bs = new byte[aeStr.length()/2];
		char[] ac = aeStr.toCharArray();
		for (j = 0; j < aeStr.length(); j+=2)
		{
			k=hex2nybble(ac[j]);
			bs[i] |= k<<4;
			k=hex2nybble(ac[j+1]);
			bs[i] |=k;
			i++;
		}
		return bs;
	}
	
	protected static byte hex2nybble(char nybble)
	{
		switch(nybble) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				return (byte) (nybble - '0');//return the right digit
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
				return (byte) (nybble - 'a' + 10);//return the right digit
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
				return (byte) (nybble - 'A' + 10);//return the right digit
			// Any character that is not a hex digit counts as 0.
			default:
				return 0;
		}
	}

	protected static char[] hexchars = {
		'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f' 
	};
	
	/**
	 *  Byte to Escaped Octet converter
	 */
	public static String be2ae(byte[] buf,int len)
	{
		int j, k;
		char[] chars = new char[len*2];
		j = 0;
		for (k = 0; k < len; k++) {
			// The mask is needed because the byte is sign-extended before the shift. (byte)0xAB >>
			// 4 is -6, and & 0x0f gives 0xa. Output digits are lowercase.
			chars[j++] = hexchars[(buf[k]>>4)&0x0f];
			chars[j++] = hexchars[buf[k]&0x0f];
		}
		return new String(chars);
	}

	/**
	 * Passing null returns the first IIOP body, and passing a returned body returns the next one.
	 * Bodies are matched by identity, null slots are skipped, and null marks the end.
	 */
	public iiopBody iterateIopProfiles(iiopBody prev){
		boolean save=false;
		if(prev==null) save=true;
		int i;
		for(i=0;i<profiles.length;i++){
			if(profiles[i]==null)
				continue;
			if(profiles[i].profileID==0){
				if(save)
					return profiles[i].profileBody;
				else if(prev==profiles[i].profileBody)
					save=true;
			}
		}
		return null;
	}
	public iiopBody iterateIopProfiles(){
		return iterateIopProfiles(null);
	}
}

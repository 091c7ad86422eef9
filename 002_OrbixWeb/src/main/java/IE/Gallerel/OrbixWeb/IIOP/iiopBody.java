package IE.Gallerel.OrbixWeb.IIOP;

/** This class defines an <EM>IIOP-Profile</EM>
 *  object.
 */
public class iiopBody
{
	/**
	 * The major version number.
	 * 
	 */
	public byte major;

	/**
	 * The minor version number.
	 * 
	 */
	public byte minor;

	/**
	 * The host location of the object.
	 * 
	 */
	public String host;

	/**
	 * The port of the object.
	 * 
	 */
	public int port;

	/**
	 * The length of the objectKey.
	 * 
	 */
	public int keyLen;

	/**
	 * The Object Key Data
	 * 
	 */
	public byte objectKey[];

	/**
	 * The elements that we include if minor is &gt;= 1.
	 * 
	 */
	public TaggedComponent components[];

	/**
	 * Our SSL port, if we have one.
	 * 
	 */
	protected int sslport = 0;

	/**
	 * Number of domains in this profile. <code>numDomains 
	 * 		== 0  implies we have a domain component but nothing in it.
	 * 		< 0   implies we have no domain component,
	 * 		> 0   number of domains we have.
	 * <code>
	 */
	private int numDomains = -1;

	/**
	 * List of other domains we can see from this profile.
	 */
	private IOR domainTags[];

	/** Constructs an empty iiopBody object.
	 */
	public iiopBody()
	{
		;
	}
	
	/** Constructs an iiopBody object from another one.
	 * @param operand iiopBody from which to create this object.
	 */
	public iiopBody(iiopBody operand)
	{
		this.major = operand.major;
		this.minor = operand.minor;
		this.host = operand.host;
		this.port = operand.port;
		this.keyLen = operand.keyLen;
		// The key is deep-copied, but the components are shared, including their decoded SSL
		// state. sslport and the domain list are not copied; they are rebuilt on demand.
		this.objectKey = new byte[operand.objectKey.length];
		System.arraycopy(operand.objectKey,0,this.objectKey,0,operand.objectKey.length);
		if(operand.components != null) {
			this.components = new TaggedComponent[operand.components.length];
			System.arraycopy(operand.components, 0, this.components, 0, operand.components.length);
		}
	}
	
	/** Constructs an IIOP Body.
	 */
	public iiopBody(byte major, byte minor, String host, int port, byte[] objectKey, TaggedComponent[] comps)
	{
		this.major = major;
		this.minor = minor;
		this.host = host;
		this.port = port;
		this.objectKey = objectKey;
		keyLen = objectKey.length;
		components = comps;
	}
	
	/** Gets the object-key for this iiopBody object.
	 * @return The object-key for this IIOP Body.
	 */
	public byte[] object(){ return objectKey; }
	
	synchronized public int getSSLPort(){
		// The port is cached once found. A body without an SSL tag rescans on every call. Only
		// bodies of version 1.1 or later are searched, and if there are several SSL tags the last
		// one wins.
		if(sslport != 0) return sslport;
		if(components != null && major >= 1 && minor >= 1){
			for(int i=0;i<components.length;i++)
				if(components[i].extractSSLTag())
					sslport = components[i].SSL_port;
			return sslport;
		}else
			return 0;
	}
	
	/**
	 * Checks to see we have a domain profile or not...
	 * @return true if we have even a null one, false otherwise.
	 */
	public boolean isDomainProfile() 
	{ 
		if(numDomains >= 0) return true;
		if(components == null) return false;
		for (int i=0; i < components.length; i++)
			if(components[i].tag == TaggedComponent.TAG_DOMAIN_PROFILES)
				return true;
		return false;
	}
	
/**
	* Gets &amp; decodes the domain tags from the domain component. The first time this is 
	* called the tagged component is decoded. The way this methods works a bit arcane. If 
	* <code>ior</code> is set to null, it returns the first domain in this component, but if 
	* you set it to an entry it returns the next. 
	* @return returns either the first item in the list or the next (if you pass in an old one).
	*/
	public IOR iterateDomainTags(IOR ior)
	{ 
		// Without a domain component numDomains stays -1, so decoding is tried again on every
		// call.
		if(numDomains < 0) decodeDomainTags();
		if(numDomains <= 0) return null;
		if(ior == null) return domainTags[0];
		// Entries are matched by identity. The last entry, or an IOR not taken from this list,
		// gives null.
		for(int i=0;i<numDomains;i++) 
			if(domainTags[i] == ior) 
				if((i+1) < numDomains)
					return domainTags[i+1];
		return null;
	}
	
	/**
	 * Gets &amp; decodes the domain tags from the domain component. The first time this is 
	 * called the tagged component is decoded. Returns the first domain in this component.
	 */
	public IOR iterateDomainTags()
	{ 
		return iterateDomainTags(null); 
	}
	
	/**
	 * decodes the domain tags, we want to set up the array of domain tags, that is each is
	 * represented internally as a reference in our domainTags array...
	 */
	private void decodeDomainTags()
	{
		int i = -1;
		if(components == null) return;
		for(int j=0;j<components.length;j++)
			if(components[j].tag == TaggedComponent.TAG_DOMAIN_PROFILES)
			{
				i = j;
				break;
			}
		
		if((i < 0) || (components[i].data == null))
			return;
					
		// decode the tag.
		CDRcoder c = new CDRcoder();
		c.beginDecoding(components[i].data);
		c.setCoderSex(c.read_octet());
		int count = c.read_ulong();
		// every encoded domain occupies at least one byte of the component data
		if(count < 0 || count > components[i].data.length)
		{
			// An out-of-range count is treated as an empty domain list rather than failing.
			numDomains = 0;
			return;
		}
		numDomains = count;
		if(numDomains == 0) return;
		
		domainTags = new IOR[numDomains];
		for(i=0;i<numDomains;i++)
		{
			domainTags[i] = new IOR();
			c.extractIOR(domainTags[i],true);
		}
	}
	
	public String toString()
	{
		// Each key byte becomes one char with a zero high byte.
		return 
			"[IIOP" + major + "." + minor + 
			" host=" + host + " port=" + port + " " + new String(objectKey, 0) + "]";
	}
	
	/** Removes a tagged component...
	 * @param t the tagged component to remove.
	 */
	public void removeComponent(TaggedComponent t)
	{
		int index=-1;
		// Matching is by identity, and a component not found leaves the array unchanged.
		if(components == null) return;
		for(int i=0; i < components.length; i++)
			if(components[i] == t)
			{
				index = i;
				break;
			}
		
		if(index < 0) // error couldn't find it.
			return;
		
		// ok, What we need to do is to make a new tag component array,
		// with one fewer items in it, and copy everything (bar this
		// one). If there are no more, we set the thing to null.
		if(components.length == 1) 
		{
			// Removing the last component sets components to null, not to an empty array.
			components = null;
			return;
		}
		
		TaggedComponent rep[]=null;
		try{
			rep = new TaggedComponent[components.length - 1];
			System.arraycopy(components, 0, rep, 0, index);
			System.arraycopy(components, index+1, rep, index, components.length-1-index);
			components = rep;
		}catch (ArrayIndexOutOfBoundsException e){
			System.out.println("-- Error!");
			e.printStackTrace();
		}
	}
}

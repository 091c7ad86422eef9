package IE.Gallerel.OrbixWeb.IIOP;

/** This class defines a <EM>TaggedProfile</EM> (CORBA 2.1 GIOP 1.1 profile
 *  object that contains a CDR- encapsulated IIOP-Profile as per the *
 *  CORBA 2.1 specification.
 */
public class TaggedProfile
{
	/**
	 * The profile tag.
	 * 
	 */
	public int profileID;

	/**
	 * The length of this tagged profile.
	 * 
	 */
	public int profileLen;

	/**
	 * The IIOP Body held within this Tagged Profile.
	 * 
	 */
	public iiopBody profileBody;

	/**
	 * A byte array containing a multibody profile (in CDR form).
	 * 
	 */
	public byte multiBody[];

	public TaggedProfile() {}
	
	public TaggedProfile(TaggedProfile profile)
	{
		profileID = profile.profileID;
		profileLen = profile.profileLen;
		// IIOP profiles deep-copy their body. Any other profile copies profileLen bytes of
		// multiBody, so profileLen must not exceed multiBody's length.
		if(profileID == 0) // TAG_INTERNET_IOP
			profileBody = new iiopBody(profile.profileBody);
		else
		{
			profileBody = null;
			multiBody = new byte[profileLen];
			System.arraycopy(profile.multiBody,0,multiBody,0,profileLen);
		}
	}
	
	iiopBody getBody()
	{
		return profileBody;
	}
	
	protected void makeMultiComponentBody(TaggedComponent[] tc)
	{
		int i;
		// length .. encode and add
		int ntc = tc.length;
		// The layout is a byte-order flag, then the component count, then tag, length and data for
		// each component.
		CDRcoder c = new CDRcoder();
		c.insertCoderSex();
		c.write_ulong(ntc);
		for(i=0;i<ntc;i++){
			c.write_ulong(tc[i].tag);
			c.write_ulong(tc[i].data.length);
			c.write_octet_array(tc[i].data,0,tc[i].data.length);
		}
		
		// fill in the profile values
		//
		profileLen  = c.length();
		multiBody   = new byte[profileLen];
		System.arraycopy(c.buffer(),0,multiBody,0,profileLen);
	}

}

/*
 * Recreates naming contexts on request. A call naming one of the three accepted naming-context
 * interface names is answered by loading a NamingContext_Impl for the given object key; any other
 * interface gets null.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;

import org.omg.CORBA.SystemException;

public class NSloader extends LoaderClass
{
	private final String IIOP       = "IDL:omg.org/CosNaming/NamingContext:1.0";
	/**
	 * The repository id without the omg.org prefix, accepted alongside the other two names.
	 */
	private final String BrokenIIOP = "IDL:/CosNaming/NamingContext:1.0";
	private final String ORBIX      = "CosNaming_NamingContext";

	public NSloader() {
		super(true);
	}

    	public org.omg.CORBA.Object
	load(String theInterfaceName,String theObjectKey,boolean createIfNotFound) throws SystemException {

		// Passes itself along with the key, just as NS.doNS does when loading the root.
		if (theInterfaceName.equals(this.IIOP) || theInterfaceName.equals(this.BrokenIIOP) || theInterfaceName.equals(this.ORBIX)) 
			return (org.omg.CORBA.Object) NamingContext_Impl.load(theObjectKey,this);
		else
			return null;

	}
	
	/**
	 * Does nothing on save.
	 */
	public void
	save(org.omg.CORBA.Object anObj,int status) {
	}
}

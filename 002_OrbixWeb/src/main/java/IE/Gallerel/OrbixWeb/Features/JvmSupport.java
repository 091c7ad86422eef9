package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

/**
 * This class encapsulates some of the Java VM dependencies in OrbixWeb,
 * as well as the check for network security capabilities in a Java-capable
 * Web browser.
 */

public class JvmSupport
{
	//
	//	Java VM local data
	//
	static private String	vendor	=	null;
	static private String	javaver	=	null;
	static private String	classver	=	null;
	static private String	osarch		=	null;
	static private String	osname		=	null;
	
	/**
	 *  Emit the OrbixWeb credits once, and only once. 
	 */
	
	static public synchronized void printBanner()
	{
		if (vendor != null)  // already called once...
			return;
			
		try { // first time called, fill out string fields
			// with both Java and network server security info
			vendor = System.getProperty("java.vendor");
			javaver = System.getProperty("java.version");
			classver = System.getProperty("java.class.version");
			osarch = System.getProperty("os.arch");
			osname = System.getProperty("os.name");
			if (ORB.diag >= 2) 

				System.out.println(
					 "[OrbixWeb 3.0 beta initialized: running under browser vendor "
					 + vendor + ", java version " + javaver + ", class version "
					 + classver + ", on " + osname + " " + osarch + "]");
		}
		catch (NullPointerException e) {
			//	can be thrown if no security settings, as
			//	with an applet running within an Appletviewer
		}
	}

	//
	//	We need to decide if the code is running inside the Java
	//	"sandbox", which would prevent directly opening
	//	TCP sockets. The following returns true if running inside an
	//	applet.
	//
	static private Boolean	_inApplet = null;

	static public synchronized boolean runningInApplet()
	{
		if( _inApplet == null )
		{
			if( !Config.get_DETECT_APPLET_SANDBOX() )
				_inApplet = Boolean.FALSE;
			else if( ORB.codeBase != null )
				_inApplet = Boolean.TRUE;	//	faster
			else
			{
				try
				{
					System.getProperty("user.home");
					_inApplet = Boolean.FALSE;
				}
				catch(Exception e)
				{
					_inApplet = Boolean.TRUE;
					System.out.println("[OrbixWeb: to suppress that exception, use the applet ORB.init() method]");
				}
			}
		}
		
		return( _inApplet.booleanValue() );
	}

	/**
	*  Determine if Netscape network security capabilities are
	*  available: returns true when the Java vendor string names
	*  Netscape and the class netscape.security.UserDialogHelper
	*  can be loaded.
	*/

	static private Boolean	_nsCapabilities = null;
	
	static public synchronized boolean hasNetscapeCapabilities()
	{

		if( _nsCapabilities == null )
		{
			_nsCapabilities = Boolean.FALSE;
			if(vendor.indexOf("Netscape") >= 0 )
			{
				try
				{
					Class.forName("netscape.security.UserDialogHelper");
					
					_nsCapabilities = Boolean.TRUE;
				}
				catch(Exception e){} //socket creation protected by Java runtime security manager
			}
		}
			
		return( _nsCapabilities.booleanValue() );
		
	}

	//
	//	SSL classes are not detected; this always reports false.
	//

	static private Boolean _sslClasses = null;

	static public synchronized boolean hasSSL()
	{
		if( _sslClasses == null )
		{
			_sslClasses = Boolean.FALSE;
		}
		
		return( _sslClasses.booleanValue() );

	}

} // end JvmSupport class

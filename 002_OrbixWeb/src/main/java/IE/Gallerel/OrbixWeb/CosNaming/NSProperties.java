/*
 * Holds the naming service's settings as static fields with built-in defaults. loadProperties
 * overwrites some of them from the configuration store, and NS.main then overrides repository and
 * the timeout from its switches.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.Features.Config;

public class NSProperties
{
    //----------------------------------------------------------------------------------------------------
    // variables for naming service
    //----------------------------------------------------------------------------------------------------
    protected static int    IT_NS_TIMEOUT = -1;
    /**
     * Stays "" unless NS.doNS sets it to "NS".
     */
    protected static String     serverName                 =       "";
    protected static         int    IT_NS_HASH_TABLE_SIZE = 23;
    protected static         float  IT_NS_HASH_TABLE_LOAD_FACTOR = 0.5f;
    protected static         NamingContext_Impl  m_root = null;
    /**
     * Must be non-empty by the time NS.main checks it; an empty value makes the server exit.
     */
    protected static         String              repository = "";
    protected static long   nextMarker;

    public static final boolean debug = false;

//----------------------------------------------------------------------------------------------------
// loadProperties
//----------------------------------------------------------------------------------------------------
protected static boolean 
loadProperties() {

	// Replaced outright with whatever the configuration returns for this item.
	repository = Config.getConfigItem("IT_NAMES_REPOSITORY_PATH");
	
	String p1 = Config.getConfigItem("IT_NAMES_TIMEOUT");
	String p2 = Config.getConfigItem("IT_NAMES_HASH_TABLE_SIZE");
	String p3 = Config.getConfigItem("IT_NAMES_HASH_TABLE_LOAD_FACTOR");
	
	// An empty item leaves the default in place. A non-numeric value makes valueOf throw
	// NumberFormatException, which this method does not catch.
	if (!p1.equals("")) 
		IT_NS_TIMEOUT = Integer.valueOf(p1).intValue();
	
	if (!p2.equals("")) 
		IT_NS_HASH_TABLE_SIZE = Integer.valueOf(p2).intValue();	

	if (!p3.equals("")) 
		IT_NS_HASH_TABLE_LOAD_FACTOR = Float.valueOf(p3).floatValue();	

	// Always returns true; bad values show up only as exceptions.
	return true;
}

} //eof NSProperties

/*
 * Starts the naming service server. main initialises the ORB, loads defaults through NSProperties
 * and lets command-line switches override the repository path, IOR file and timeout, then hands
 * over to doNS. doNS points NamingContext_Impl at the repository, loads the root context through
 * an NSloader, can write the root's stringified reference to a file, and then serves requests
 * until the timeout. Settings pass between these steps only through static fields here and in
 * NSProperties, so main must finish parsing before doNS reads them.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._CORBA;

import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class NS 
{
    /**
     * Set by the -I switch; when true, doNS writes the root context's IOR to iorFileName.
     */
    static boolean       useIORFile   = false;
    static String        iorFileName  = null;
    /**
     * Raw -t value. It stays as text during parsing and is converted only after the loop, so it
     * replaces any IT_NAMES_TIMEOUT value read by loadProperties.
     */
    static String        timeOutString;
    int                timeOut;

public static void 
main(String argv[]) {

    // Hands the ORB the full command line before anything else; the returned ORB is not kept.
    ORB.init(argv,null);

    System.out.println("\n\n\t[ OrbixWeb Names ver 1.0 - For OrbixWeb 3.0 ]\n\n");

    //--------------------------------------------------------------------
    // Try and obtain properties set in OrbixWeb.properties. All command
    // line switches will override any that have been set in the properties file
    //--------------------------------------------------------------------

    NSProperties theProperties = null;
    theProperties = new NSProperties();
    // Fills the static NSProperties fields from configuration. The switches below then overwrite
    // some of them, which is why this must run before parsing.
    theProperties.loadProperties();

    //--------------------------------------------------------------------
    // In this section we perform simple command line parsing.
    //--------------------------------------------------------------------
    
    String theArgument,theSwitch;
    StringTokenizer theTokenizer;
    
    for (int i = 0; i < argv.length ; i++) {
       // Splitting on '-' lets one argument carry several switches: "-v-?" yields the tokens "v"
       // and "?". A value may also follow its letter directly, as in "-r/names", which gives the
       // token "r/names".
       theTokenizer = new StringTokenizer(argv[i] , "-");
       while (theTokenizer.hasMoreTokens()) {
            theSwitch = new String(theTokenizer.nextToken());
            // Only the first character selects the switch; the rest of the token, if any, is that
            // switch's value.
            switch (theSwitch.charAt(0)) {

                    
            //---------------------------------------------------------------------
            // printHelpInformation()
            //---------------------------------------------------------------------
            case (int) '?' :                        
                    // Prints the usage text and exits, so later arguments are never processed.
                    printHelpInformation();
                    break;


            //---------------------------------------------------------------------
            // printVersionInformation()
            //---------------------------------------------------------------------
            case (int) 'v' :
                    System.out.println("\nOrbixWeb 3.0 - Naming Service for Java.");
                    break;


            //---------------------------------------------------------------------
            // Location to write IOR
            //---------------------------------------------------------------------
            case (int) 'I' :
                    // A bare "-I" takes its file name from the next argument and advances i so
                    // that argument is not parsed as a switch. "-Ians.ior" takes "ans.ior" from
                    // the token itself.
                    if ( theSwitch.length() == 1) {
                            i++; // bump the argc counter before extracting the arg
                            try {
                            iorFileName = new String(argv[i]);
                            }
                            catch(Exception e) {
                            // Reached when -I is the last argument and argv[i] is out of range;
                            // error() prints the message and exits with status 1.
                            error("Error. No filename specified after the '-I' switch.");
                            }
                    }   
                    else                  
                            iorFileName       = theSwitch.substring(1);
                    useIORFile = true;
                    break;

            //---------------------------------------------------------------------
            // Repository Path
            //---------------------------------------------------------------------

            case (int) 'r' :
                    // Takes the same two forms as -I, "-r <path>" or "-r<path>". The value goes
                    // straight into NSProperties.repository, replacing the configured path.
                    if ( theSwitch.length() == 1) {
                            i++; // bump the argc counter before extracting the arg
                            try {
                                theProperties.repository        = new String(argv[i]);
                            }
                            catch(Exception e) {
                            error("Error. No repository specified after the '-r' switch.");
                            }
                    }
                    else
                            theProperties.repository        = theSwitch.substring(1);
                    break;
        
            //---------------------------------------------------------------------
            // timeout Period
            //---------------------------------------------------------------------

            case (int) 't' :                        
                    // Takes the same two forms again; only the string is stored here, and
                    // conversion happens after the loop.
                    if ( theSwitch.length() == 1) {
                            i++; // bump the argc counter before extracting the arg
                            try {
                            timeOutString         = new String(argv[i]);
                            }
                            catch(Exception e) {
                            error("Error. No timeout specified after the '-t' switch.");
                            }
                    }
                
                    else 
                            timeOutString         = theSwitch.substring(1);
                    break;

            //---------------------------------------------------------------------
            // Any other switches not understood.
            //---------------------------------------------------------------------
            default:
                    // Unknown letters are reported and skipped rather than treated as fatal.
                    System.out.println("Unknown switch -"+theSwitch+".   Ignoring.");
        
            }
       }
    }
    
            
    //--------------------------------------------------------------------
    // do we have a repository?
    //--------------------------------------------------------------------
    if (theProperties.repository.equals("")) {
    
        // The repository must come from either the properties or -r; with neither, the process
        // exits with status 1 before doNS runs.
        System.out.println("Error. No repository path set.\n"    +
                           "The repository path can be set either by passing the '-r <repository path>' switch or by \n" +
                           "adding an 'OrbixWeb.IT_NAMES_REPOSITORY_PATH' entry to the OrbixWeb.properties file." );
                           
        System.exit(1);
    }
    
    // Integer.valueOf throws NumberFormatException for non-numeric text, and nothing here catches
    // it, so a non-numeric -t value ends main with that exception.
    if (timeOutString != null)
        NSProperties.IT_NS_TIMEOUT = Integer.valueOf(timeOutString).intValue();

    doNS();
       
}

public static void 
doNS() {

	try {
		// When the reported activation mode is 2, serverName becomes "NS"; otherwise it keeps its
		// default of "".
		if (_CORBA.Orbix.myActivationMode() == 2) 
			NSProperties.serverName = "NS";
	}
	catch (SystemException theException)         {
	            System.out.println("NS - Error can't determine activation mode. "+theException.toString());
		    System.exit(1);
	}
	    
    	// setRepository must succeed before any context is loaded, because the root context below
    	// is loaded after it.
    	if (!NamingContext_Impl.setRepository(NSProperties.repository)) {
		System.out.println("NS - Error. Naming Repository not found.");
		System.exit(1);
	}
	
	
	// The NSloader created next is passed with the key "root" to NamingContext_Impl.load, the same
	// call NSloader.load makes for any accepted interface name.
	Object anObject = null;
	RandomAccessFile iorFile = null;
	
	// first, the NS loader
	NSloader theNSloader = new NSloader();
	
	//--------------------------------------------------------------------
	// Construct the root context object for the NS
	//--------------------------------------------------------------------	
	IE.Gallerel.OrbixWeb.CosNaming.NamingContext_Impl theRoot = NamingContext_Impl.load("root",theNSloader);
	
	//--------------------------------------------------------------------
	// dump the IOR -if the user wishes.
	//--------------------------------------------------------------------
	if (useIORFile) {
		try {
			// Opens the file read-write and truncates it with setLength(0), so an IOR shorter than
			// a previous one leaves no old bytes behind.
			iorFile = new fileStream(iorFileName,"rw");
			iorFile.setLength(0);
			// writeBytes writes the low byte of each character of the stringified reference.
			iorFile.writeBytes(IE.Gallerel.OrbixWeb.CORBA.ORB.init().object_to_string(theRoot));
			iorFile.close();
		}
		catch(Exception e) {
			System.out.println("NS - Error opening '"+iorFileName+"' : "+e.toString());
			// Any failure while opening or writing the file is fatal, so the server never starts
			// without the requested IOR file.
			System.exit(1);
		}
	}
	
	//--------------------------------------------------------------------
	// now let all servers etc know that we're alive and kicking
	//--------------------------------------------------------------------

	try {
		// The timeout comes from -t or the properties and defaults to -1. The help text describes
		// the default as infinite.
		_CORBA.Orbix.impl_is_ready("NS",NSProperties.IT_NS_TIMEOUT);
	}					
	catch (SystemException theException) {
		// If impl_is_ready fails, the server still tries to serve by running processEvents with
		// the same timeout; only a second failure exits.
		System.out.println("NS - Error occured calling impl_is_ready(). Calling process events : ");
		try {
			_CORBA.Orbix.processEvents(NSProperties.IT_NS_TIMEOUT);	
		}
		catch (SystemException theException2) {
			System.out.println("NS - Error occured calling process events : "+theException2.toString());
			System.exit(1);
		}
	}

}


//--------------------------------------------------------------------------------------------
// class NS - error
// Input  : String errorMessage
// Output : None
//--------------------------------------------------------------------------------------------
public static final void 
error(String aString) {
            // Every call ends the process with status 1.
            System.out.println("\n"+aString);
	    // Messages containing "Completion status" are shown without the help hint; all others
	    // suggest running NS -?.
	    if (aString.indexOf("Completion status") == -1)
        	    System.out.println("\nRun NS -? for help");

	    System.exit(1);
}


//--------------------------------------------------------------------------------------------
// class NS - printHelpInformation
// Input  : None
// Output : None
//--------------------------------------------------------------------------------------------
public static final void
printHelpInformation() {

	    System.out.println("\nNamingService\n");
	    System.out.println("Command syntax:");
	    System.out.println("   NS [-v] [-t <timeout>] [-I <IOR File>] [-r <repository> ] [-?] \n");
	    System.out.println("     -v\tDisplays version information.");
	    System.out.println("     -t\tNaming Service Timeout. defaults to infinite timeout.");
	    System.out.println("     -I\tDump IOR to file");
	    System.out.println("     -r\tLocation of Naming Service repository.");
	    System.out.println("     -?\tDisplays this help information.");
	    // Exits with status 1 even though help was asked for.
	    System.exit(1);
}


//--------------------------------------------------------------------------------------------
// class NS - printVersionInformation
// Input  : None
// Output : None
//--------------------------------------------------------------------------------------------
public static final void
printVersionInformation() {
            // Prints the same line as the -v switch does inline.
            System.out.println("\nOrbixWeb 3.0 - Naming Service for Java.");
}

} // EOF

package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * The catit Utility.
 * <P> <BR>
 * Allows details about an entry in the Implementation Repository
 * to be displayed.
 */

public class catit {

    /**
     * Filled in by main's parsing and read by doCatit.
     */
    static String hostName   = null;
    static String serverName = null;
    private static int helpStatus = 0;


    /**
     * Sets the default number of characters a command can be
     * indented.
     */

    final static int defaultDistance = 6;

    /**
     * Signature for the catit utility:
     * <P><CODE>
     * &nbsp;&nbsp;catit [-v] [-h <i>hostname</i>] [-? ] <i>server</i>
     * </CODE><P>
     */

    public static void main(String args[]) {


	/*
	 * Make sure command is complete and check for switches
	 */

	if (args.length == 0) {
	    helpStatus = 1;
	    printHelpInformation();
	    System.exit(1);
	}

	for (int i = 0; i < args.length; i++) {

	    // A bare word becomes the server name. The argument after it is then always parsed as
	    // switches, whether or not it starts with '-'.
	    if (args[i].length() == 0) error("Error. Empty command line argument.");
	    if (args[i].charAt(0) != '-') {
		serverName = new String(args[i]);
		i++;
	    }

	    /*
	     * After extracting the server name there may be no
	     * more arguments.
	     */

	    if (i < args.length) {
		/*
		 * Tokenise the string at the switches marker
		 */
		StringTokenizer st = new StringTokenizer(args[i], "-");

		// Splitting on '-' lets several switches share one argument. For example, "-v-?" gives the
		// tokens "v" and "?".
		while (st.hasMoreTokens()) {
		    String work = new String(st.nextToken());

		    switch(work.charAt(0)) {


			case '?':
			    /*
			     * Print help information
			     */
			    printHelpInformation();
			    System.exit(1);
			    break;
			    
			// A lone "-h" takes the next argument as the host. The for loop's increment then moves
			// past that argument. If none is left, the index is out of range and error() ends the
			// process.
			case 'h' :
			    /*
			     * Host name.
			     */
			    if (work.length() == 1) {
				/*
				 * The host is specified like this -h nci001
				 */
				i++;
				try {
				    hostName = new String(args[i]);
				}
				catch (Exception e) {
				    error("Error. No hostname specified after '-h' switch.\n\n");
				}
			    }
			    else {
				/*
				 * The host is specified like this -hnci001
				 */
				hostName = work.substring(1) + (st.hasMoreTokens() ? st.nextToken("") : "");
			    }
			    break;
			    
			case 'v' :
			    /*
			     * Version information.
			     */
			    System.out.println("\nCatit utility version 1.0 for Java");
			    // The version path ends the process here with status 0.
			    System.exit(0);
			    System.exit(1);
			    break;
			    
			default:
			    error("Error. Unknown switch '-"+work+"'.");
			    break;
		    }
		}
	    }
	}

	// Reached only when parsing finished without exiting.
	if (serverName != null) {
	    doCatit(args);
	} else {
	    error("Error. No severname supplied.");
	}
	

    }

/**
 * Contacts the daemon and prints the details of the server entry.
 *
 * @param args[] Command args
 *               <br>
 *               <code>catit
 *               [-v] [-h&lt;host&gt;] [-? ] &lt;server&gt;</code>
*/


    public static final void doCatit(String args[]) {

	ORB.init(args,null);
	IT_daemon d = null;

	/* initialize IDL holder types */

	StringHolder pin            = new StringHolder();
	StringHolder cmd            = new StringHolder();
	StringHolder mod            = new StringHolder();
	IntHolder      state        = new IntHolder();
	StringHolder owner          = new StringHolder();
	StringHolder rc_cmd         = new StringHolder();
	StringHolder pcmd           = new StringHolder();
	IntHolder      instances    = new IntHolder();
	IntHolder      port         = new IntHolder();
	stringSeqHolder markers     = new stringSeqHolder();
	stringSeqHolder methods     = new stringSeqHolder();
	stringSeqHolder commands    = new stringSeqHolder();
	
	/* 
	 * If hostName is null call on own host
	 */

	if (hostName == null)
	    hostName = new String(_CORBA.Orbix.myHost());

	/* 
	 * Attempt to bind to the daemon
	 */


	try {
	    // Binds to the daemon on the chosen host, which defaults to this machine's own host.
	    // error() never returns, so the calls below run only after the bind did not throw.
	    d = IT_daemonHelper.narrow(BaseObject.__bind(
		BaseObject.objref_from_markerserver("", "IT_daemon", "IT_daemon", hostName)
	    ));

	} catch (org.omg.CORBA.SystemException e) {
	    error("Trying to contact daemon at "+hostName+ " and it's not responding.\n\n");
	}

	/*
	 * Attempt to get info from server using new daemon call
	 */

	boolean failed = false;

	try {
	    // getServer2 also fills instances and port. If the fallback getServer is used instead,
	    // those holders keep their initial value of 0, and the two optional lines below are
	    // skipped.
	    d.getServer2(serverName, pin, cmd, mod, state, owner, rc_cmd, pcmd, instances, port, markers, methods, commands);
	} catch (org.omg.CORBA.SystemException e) {

	    failed = true;
	}

	/*
	 * If it failed, fall back to the older daemon call.
	 */

	if (failed) {
	    try {
		d.getServer(serverName, pin, cmd, mod, state, owner, rc_cmd, pcmd, markers, methods, commands);
	    } catch (org.omg.CORBA.SystemException e) {
		error("Can't get information on server '"+serverName+"'\n\n"+e.toString());
	    }
	}

	/* 
	 * Print out server data.
	 */


	System.out.println("\n\nDetails for server : " + serverName + "\n"           );
	System.out.println("   Comms. Protocol   : " + pin.value                    );
	System.out.println("   Code              : " + cmd.value                    );
	System.out.println("   Activation Mode   : " + mod.value                    );
	System.out.println("   Owner             : " + owner.value                  );
        System.out.println("   Launch            : " + pcmd.value                );
	System.out.println("   Invoke            : " + rc_cmd.value                 );

	// The server count is printed only for more than one instance, and the port only when
	// non-zero.
	if (instances.value > 1)
	    System.out.println("   Number of Servers : " + instances.value);

	if (port.value != 0)
	    System.out.println("   Well Known Port   : " + port.value);
	
	/*
	 * If the server is shared or unshared then we need to output
	 * the marker / command combination. If it's per-method we need 
	 * to output the method / command combination. 
	 *
	 * See if we're shared / un-shared
	 */

	String name        = "";
	String announce    = "";
	int longestEntry = 0;
	
	// The list is expected to hold at least one entry. markers[i] pairs with commands[i], as
	// methods[i] does below.
	if (mod.value.equals("unshared") || mod.value.equals("shared")) {

		/*
		 * Endeavour to get the longest marker entry in info so we can 
		 * format our output more attractively.
		 */
		
		longestEntry = markers.value[0].length();
		
		for (int i = 0; i < markers.value.length; i++) {
		    if (longestEntry < markers.value[i].length())
			longestEntry = markers.value[i].length();
		}
		
		name = "Marker";
		
		System.out.println(buildHeader(longestEntry, name));
		
		/*
		 * Output of record details.
		 */
		
		for (int i = 0; i < markers.value.length; i++) {
		    System.out.println(buildInfo(longestEntry, markers.value[i], commands.value[i]));
		}

	} else if (mod.value.equals("per_method")) {
		/*
		 * Endeavour to get the longest method entry in info so we can 
		 * format our output more attractively.
		 */
		
		longestEntry = methods.value[0].length();
		
		for (int i = 0; i < methods.value.length; i++) {
		    if (longestEntry < methods.value[i].length())
			longestEntry = methods.value[i].length();
		}
		
		name = "Method";
		
		System.out.println(buildHeader(longestEntry, name));
		
		/*
		 * Output of record details.
		 */
		
		for (int i = 0; i < methods.value.length; i++) {
		    System.out.println(buildInfo(longestEntry, methods.value[i], commands.value[i]));
		}

	}

}


	/**
	 * Used when formatting output records for a more
	 * attractive output.
	 */

	public static String buildInfo(int amount, String info, String info2) {

		String plList = "";

		plList = "   "+info;

		// Pads info to amount + 6 columns. The header names are six characters long, so the
		// command column lines up with the header. For example, with amount 10 both start after 19
		// characters.
		for (int i = 0; i < amount - info.length() + 6; i++)
			plList += " ";

		plList += info2;

		return plList;
	}


	/**
	 * Used when formatting output records for a more
	 * attractive output.
	 */

	public static String buildHeader(int amount, String header) {

		String plList = "";

		plList = "\n\n   "+header;

		// The header name plus amount spaces matches the width of buildInfo's first column.
		for (int i = 0; i < amount; i++)
			plList += " ";

		plList += "Launch Command\n";

		return plList;
	}

	
	/**
	 * Report any errors to user.
	 */
	
	public static final void error(String str) {
	    System.out.println("\n"+str);
	    // Messages containing the text "Completion status" get no help hint.
	    if (str.indexOf("Completion status") == -1)
		System.out.println("\nRun catit -? for help");
	    // Always ends the process with status 1, so callers never continue past error().
	    System.exit(1);
	}
	

	/**
	 * Prints out the help information to the screen.
	 */
	
	public static final void printHelpInformation() {
	    
		System.out.println("\nOutputs full information about a given Implementation Repository entry.\n");
		System.out.println("Command syntax:");
		System.out.println("   catit [-v] [-h<hostname>] [-?] server\n");
		System.out.println("     -v\tDisplays version information.");
		System.out.println("     -h\tOutputs information about an entry on a specific machine.");
		System.out.println("     -?\tDisplays this help information.");
		// Ends the process with status helpStatus (0 unless main set it), so callers never continue past this call.
		System.exit(helpStatus);
	    }


	/**
	 * Prints out version information to screen.
	 */
	

	public static final void printVersionInformation() {

	    System.out.println("\nCatit utility version 1.0 for Java");
	    System.exit(0);
	}

}

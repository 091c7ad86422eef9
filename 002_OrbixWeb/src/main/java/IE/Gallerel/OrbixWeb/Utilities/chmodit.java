package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * The chmodit Utility.
 * <P> <BR>
 * Grants or removes launch and invoke rights on a per
 * server / directory basis.
 */

public class chmodit {

	/**
	 * Parsing state shared between main and the handle*Rights helpers. The helpers read the
	 * current argument through args and argCnt.
	 */
	static String			hostName	= null;
	static String			serverName	= null;
	static boolean			launchFlag;
	static boolean			invokeFlag;
	static boolean			launchMinusFlag;
	static boolean			invokeMinusFlag;
	static boolean			launchPlusFlag;
	static boolean			invokePlusFlag;
	static String			dirName		= null;
	static boolean			dirFlag;
	static String[]			args		= null;
	static int				argCnt;
	static String			launchUserGroup	= null;
	static String			invokeUserGroup	= null;
	private static int		helpStatus	= 0;

    /**
     * Signature for the chmodit utility:
     * <P><CODE>
     * &nbsp;&nbsp;chmodit [-v] [-h <i>hostname</i>] { <i>server</i> | -a <i>dir</i> } [-? ]
     * { i{+,-}<i>user/group</i> | l{+,-}<i>user/group</i> }
     * </CODE><P>
     */

    public static void main(String args_in[]) {


	/*
	 * Make sure command is complete and check for switches.
	 */

	if (args_in.length < 2) {
	    // printHelpInformation ends the process with status helpStatus: 1 with no arguments.
	    if (args_in.length == 0) helpStatus = 1;
	    printHelpInformation();
	    System.exit(1);
	}

	// Copied into the static field so the handle*Rights helpers can read args[argCnt].
	args = new String[args_in.length];
	System.arraycopy(args_in, 0, args, 0, args_in.length);

	// argCnt is static and is also advanced by -h and -a to consume their values.
	for (argCnt = 0; argCnt < args.length; argCnt++) {

	    /*
	     * Check for switches
	     */

	    if (args[argCnt].length() == 0) error("Error. Empty command line argument.");
	    if (args[argCnt].charAt(0) == '-') {

		/*
		 * Initialise tokeniser to parse switches
		 */

		StringTokenizer st = new StringTokenizer(args[argCnt], "-");


		/*
		 * Check for switches.
		 */

		while (st.hasMoreTokens()) {

		    String work = new String(st.nextToken());

		    switch(work.charAt(0)) {

			
			case 'v':

			    /*
			     * Version information.
			     */

			    System.out.println("\nChmodit utility version 3.0 for Java");
			    System.exit(0);
			    System.exit(1);
			    break;

			case 'h' :

				/*
				 * Host name where entry exists.
				 */

			    if (work.length() == 1) {

					    // A lone "-h" takes the next argument as the host. The loop's increment
					    // then moves past it. If none is left, error() ends the process.
					    argCnt++;

					    try {

					       hostName = new String(args[argCnt]);

				       }
				       catch (Exception e) {
					       error("Error. No hostname supplied after '-h' switch.");
				       }
				}

				else

				    hostName = work.substring(1) + (st.hasMoreTokens() ? st.nextToken("") : "");

				break;


			case 'a' :

				/*
				 * Modify a directory.
				 */

			    if (work.length() == 1) {

					    // A lone "-a" takes the next argument as the directory, in the same way as
					    // -h.
					    argCnt++;

					    try {

					       dirName = new String(args[argCnt]);

				       }
				       catch (Exception e) {
					       error("Error. No directory name supplied " +
					       	     "after '-a' switch.\n\n" +
						     e.toString()
					       );
				       }
				}

				else

				    dirName = work.substring(1);

				// Any -a switches the run to directory mode. The rights are then applied to
				// dirName.
				dirFlag = true;

				break;


			case '?':

			    /*
			     * Print help information.
			     */

			    printHelpInformation();
			    System.exit(1);
			    break;

			default:

			    error("Error. Invalid switch : "+work);
			    break;
		    }
		}
	    } else {

		/*
		 * There must be a server name, launch rights,
		 * or invoke rights.
		 */

		try {

		    // Rights arguments look like "i+name", "i-name", "l+name" or "l-name". A lone "i" or
		    // "l" makes charAt(1) throw, which the catch below reports as an incomplete command.
		    if (args[argCnt].charAt(0) == 'i' &&
			(args[argCnt].charAt(1) == '-' || args[argCnt].charAt(1) == '+')) {

			handleInvokeRights();

		    } else if (args[argCnt].charAt(0) == 'l' &&
			       (args[argCnt].charAt(1) == '+' || args[argCnt].charAt(1) == '-')) {

			handleLaunchRights();

		    } else if (serverName == null) {
			// The first other bare word is the server name. Any later one is an error.
			serverName = new String(args[argCnt]);
		    } else {
			error("Error. Unknown parameter : "+args[argCnt]);
		    }

		} catch (Exception x) {
		    error("Error. Chmodit command not complete.");
		}

	    }

	}

	// doChmodit runs when a server name was given or directory mode was chosen with -a. Otherwise
	// help is printed and nothing is changed.
	if (serverName != null || dirFlag) {
	    doChmodit(args);
	} else {
	    printHelpInformation();
	}


    }

/**
 * Contacts the daemon and applies the requested launch / invoke rights changes.
 *
 * @param args[] Command args
 *               <br>
 *               <code>chmodit
 *               [-v] [-h&lt;host&gt;] { &lt;server&gt; | -a &lt;dir&gt; } [-? ]
 *               { i{+,-}{user,group} | l{+,-}{user,group} }</code>
*/


    public static final void doChmodit(String args[]) {

	ORB.init(args,null);
	IT_daemon d = null;

	if (hostName == null)

	    hostName = new String(_CORBA.Orbix.myHost());

	/* 
	 * Attempt to bind to the daemon.
	 */

	try {

	    d = IT_daemonHelper.narrow(BaseObject.__bind(
		BaseObject.objref_from_markerserver("", "IT_daemon", "IT_daemon", hostName)
	    ));

	} catch (org.omg.CORBA.SystemException e) {

	    error("Trying to contact daemon at "+hostName+ " and it's not responding.\n\n");
	}

	/*
	 * Check to see if we are handling directories or
	 * servers.
	 */

	if (!dirFlag) {

		/*
		 * If launchFlag is set then we are handling the
		 * launch rights to the server.
		 */

		if (launchFlag) {

			// handleLaunchRights sets exactly one of the plus and minus flags, so a false plus
			// flag means remove.
			if (launchPlusFlag) {

				try {
					d.addLaunchRights(launchUserGroup, serverName);
				} catch (org.omg.CORBA.SystemException e) {
					error("Error. Can't add launch rights to the '"+serverName+
						  "' server.\n\n"+e.toString());
				}

			} else {

				try {
					d.removeLaunchRights(launchUserGroup, serverName);
				} catch (org.omg.CORBA.SystemException e) {
					error("Error. Can't remove launch rights from the '"+serverName+
						  "' server.\n\n"+e.toString());
				}

			}
		}


		// Launch and invoke changes are independent, and both can be applied in one run, launch
		// first. A failure in the first ends the process before the second is tried.
		if (invokeFlag) {

			if (invokePlusFlag) {

				try {
					d.addInvokeRights(invokeUserGroup, serverName);
				} catch (org.omg.CORBA.SystemException e) {
					error("Error. Can't add invoke rights to the '"+serverName+
						  "' server.\n\n"+e.toString());
				}

			} else {

				try {
					d.removeInvokeRights(invokeUserGroup, serverName);
				} catch (org.omg.CORBA.SystemException e) {
					error("Error. Can't remove invoke rights from the '"+serverName+
						  "' server.\n\n"+e.toString());
				}

			}
		}

	} else {

		/*
		 * We're handling a directory entry.
		 */

		if (launchFlag) {

			// Same add or remove choice as for servers, applied to the directory entry.
			if (launchPlusFlag) {

				try {
					d.addLaunchRightsDir(launchUserGroup, dirName);
				} catch (org.omg.CORBA.SystemException e) {
					error("Error. Can't add launch rights to directory '"+dirName+
						  "'.\n\n"+e.toString());
				}

			} else {

				try {
					d.removeLaunchRightsDir(launchUserGroup, dirName);
				} catch (org.omg.CORBA.SystemException e) {
					error("Error. Can't remove launch rights from the directory '"+dirName+
						  "'.\n\n"+e.toString());
				}

			}
		}


		if (invokeFlag) {

			if (invokePlusFlag) {

				try {
					d.addInvokeRightsDir(invokeUserGroup, dirName);
				} catch (org.omg.CORBA.SystemException e) {
					error("Error. Can't add invoke rights to the directory '"+dirName+
						  "'.\n\n"+e.toString());
				}

			} else {

				try {
					d.removeInvokeRightsDir(invokeUserGroup, dirName);
				} catch (org.omg.CORBA.SystemException e) {
					error("Error. Can't remove invoke rights from the directory '"+dirName+
						  "'.\n\n"+e.toString());
				}

			}
		}
	}
}


	/**
	 * Checks the syntax of the launch rights switch.
	 */



	public static final void handleLaunchRights() {

		// A second 'l' argument is rejected, so one run changes launch rights for at most one user
		// or group.
		if (!launchFlag) {

			launchFlag = true;

			// main has already ensured that the second character is '+' or '-'.
			if (args[argCnt].charAt(1) == '+')
				launchPlusFlag = true;
			else
				launchMinusFlag = true;

		} else {

			error("Error. You can only specify the 'l' (launch) flag once.");
		}

		/*
		 * Get the user or group name.
		 */

		try {
		    // For example, "l+ops" gives "ops". A bare "l+" gives an empty name, which the check
		    // below rejects.
		    launchUserGroup = new String(args[argCnt].substring(2));
		} catch (Exception e) {
		    error("Error. Can't read user / group.");
		}

		if (launchUserGroup.length() < 1) {

			error("Error. No user or group name supplied.");
		}

	}



	/**
	 * Checks the syntax of the invoke rights switch.
	 */



	public static final void handleInvokeRights() {

		// Same rules as handleLaunchRights, applied to the 'i' argument.
		if (!invokeFlag) {

			invokeFlag = true;

			if (args[argCnt].charAt(1) == '+')
				invokePlusFlag = true;
			else
				invokeMinusFlag = true;

		} else {

			error("Error. You can only specify the 'i' (Invoke) flag once.");

		}


		/*
		 * Get the user or group name.
		 */

		try {
		    // For example, "i-ops" gives "ops". A bare "i-" gives an empty name, which the check
		    // below rejects.
		    invokeUserGroup = new String(args[argCnt].substring(2));
		} catch (Exception e) {
		    error("Error. Can't read user / group.");
		}

		if (invokeUserGroup.length() < 1) {

			error("Error. No user or group name supplied.");

		}
	}


	/**
	 * Report any errors to user.
	 */
	
	public static final void error(String str) {
	    System.out.println("\n"+str);
	    // Messages containing the text "Completion status" get no help hint.
	    if (str.indexOf("Completion status") == -1)
		System.out.println("\nRun chmodit -? for help");
	    // Always ends the process with status 1, so callers never continue past error().
	    System.exit(1);
	}
	

	/**
	 * Prints out the help information to the screen.
	 */
	
	public static final void printHelpInformation() {
	    
		System.out.println("\nAllows launch and invoke rights on a server to be granted to users other");
		System.out.println("than the servers owner.\n");
		System.out.println("Command syntax:");
		System.out.println("   chmodit [-v] [-h<hostname>] { <server> | -a <dir> } [-?]");
		System.out.println("         { i{+,-}{user,group} | l{+,-}{user,group}  } \n");
		System.out.println("     -h       Modify an entry on a specific host.");
		System.out.println("     -a       Modify a directory entry.");
		System.out.println("     i{+,-}   Add or remove invoke rights from a user or group.");
		System.out.println("     l{+,-}   Add or remove launch rights from a user or group.");
		System.out.println("     -?       Display this help information.");
		// Ends the process with status helpStatus (0 unless main set it), so callers never continue past this call.
		System.exit(helpStatus);
	}

	/**
	 * Prints out version information to screen.
	 */
	

	public static final void printVersionInformation() {

	    System.out.println("\nChmodit utility version 3.0 for Java");
	    System.exit(0);
	}

}

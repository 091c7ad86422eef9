/*
 * A command-line tool that asks the IT_daemon on a host to kill a named server, optionally
 * qualified by a marker. main fills the static hostName, serverName and marker fields, and
 * doKillit reads them. doKillit then binds to the daemon and calls killServer. Failures end
 * through error with status 1, while the help text ends with helpStatus.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class killit
{
   static String hostName   = null;   // -h<hostname>	
   static String serverName = null;
   static String marker     = null;
   /**
    * This is the exit status printHelpInformation passes to System.exit. It stays 0 unless main
    * finds no arguments, so "-?" ends with status 0 inside printHelpInformation.
    */
   private static int helpStatus = 0;

  /************************************************************************
   * main() - deal with any parameters.
   ***********************************************************************/
	public static void main (String args[])
	{
		Object orb  = null;  

		if (args.length == 0) {
		   // With no arguments, the help text is shown and the run ends with status 1 from inside
		   // printHelpInformation.
		   helpStatus = 1;
		   printHelpInformation();
		   System.exit(1);
		}
		// An argument that does not start with '-' becomes serverName. The index then moves on so
		// that the same pass parses the next argument as switches. For example, "srv -hbox" sets
		// serverName "srv" and host "box" in one iteration.
		for (int i = 0; i < args.length; i++)
		{
		   if (args[i].length() == 0) error("Error. Empty command line argument.");
		   if (args[i].charAt(0) != '-') // has a server name been supplied?
		   {
		       serverName  = new String(args[i]);	
				 i++;
		   }

			// When the server name was the last argument, nothing remains to tokenize and the loop
			// ends.
			if (!(i < args.length))  // any switches left?
			{
			   continue;
			}
			StringTokenizer st = new StringTokenizer(args[i],"-");
			while(st.hasMoreTokens()){  // The actual parsing of the cmd line
			    String token = new String (st.nextToken());
				 // There is no default case, so switch letters other than ?, h, m and v fall
				 // through without effect.
				 switch (token.charAt(0)) {

                 case '?': printHelpInformation();
							          System.exit(1);
                      break;
                   // A bare "-h" takes the next argument; reading past the end throws and goes to
                   // error. The attached form keeps any later dashes, so "-hmy-box" gives
                   // "my-box".
                   case 'h': if (token.length() == 1) {
						        i++;
								  try {
								        hostName = new String(args[i]);
									} catch (Exception exc ) {
								        error("Error. No hostname supplied after '-h' switch.\n\n" + exc.toString());
									}
								} else {
								        hostName = token.substring(1) + (st.hasMoreTokens() ? st.nextToken("") : "");
						       }
								 break;
        			    // A bare "-m" takes the marker from the next argument; otherwise the rest
        			    // of the token is used, so "-mm1" gives "m1".
        			    case 'm': if (token.length() == 1) {
						        i++;
								  try {
								        marker = new String(args[i]);
									} catch (Exception ex ) {
								        error("Error. No marker supplied after '-m' switch.\n\n" + ex.toString());
									}
								} else {     
								        marker = token.substring(1);
						       }
								 break;

				     case 'v':  System.out.println("\nKillit utility version 3.0 for Java");
		                   System.exit(0);
						           System.exit(1);
						 }
		    }
		}
      // A server name is required before the daemon is contacted.
      if (serverName != null)
		{
		   doKillit(args); 
		}
		else
		{
		   error("Error. No server name supplied.");
      }
    }

	/************************************************************************
    *  doKillit()
    ************************************************************************/

	public static final void doKillit(String args[])
	{
		 // Initialises the ORB, defaults the host to the local one, binds to the daemon and asks
		 // it to kill serverName.
		 ORB.init(args,null);

       IT_daemon daemonObj = null;

		 if (hostName == null) 
		 {
		      hostName = new String(_CORBA.Orbix.myHost());
		 }
		 try 
		 {
		      // This binds to the object named "IT_daemon" with an empty marker on hostName. A
		      // SystemException exits through error, so daemonObj is set when the kill is
		      // attempted.
		      daemonObj = IT_daemonHelper.narrow(
										BaseObject.__bind(
										   BaseObject.objref_from_markerserver("",
												 "IT_daemon","IT_daemon",hostName)));
		 }
		 catch (SystemException e)
		 {
		         error("Trying to contact daemon at "+ hostName +
							                " and it's not responding.\n\n" + e.toString());
		 }

       /*******************************************************************
			 * Kill the server.
		    *******************************************************************/
			try {
					// A missing marker is replaced by "" so killServer always gets a non-null
					// marker. The progress line shows "marker:server" only when a marker was
					// given.
					if (marker == null) {
					    marker = "";
						 System.out.println("\nTrying to kill " + 
							                 serverName + " ...");
					} else {
					    System.out.println("\nTrying to kill " +
									                marker +":" +
		               	              serverName + " ...");
					}
				   daemonObj.killServer(serverName, marker);
					System.out.println("Server dead.");
			} catch(SystemException se) 
			{
			     // The exception text is printed on its own, so the message passed to error lacks
			     // "Completion status" and the help hint is still shown.
			     System.out.println(se.toString());
					error("Error. Can't kill server.\n\n");
			}
	}

   /************************************************************************
    *  Error - An error has occured, print an error message, point to the
	 *          help information and exit.
    ***********************************************************************/
	public static final void error(String message)
	{
	   System.out.println("\n" + message);

		// just in case its a standard error message.
		if (message.indexOf("Completion status")== -1)
		    System.out.println("\nRun killit -? for help");

		System.exit(1);
	}

   /************************************************************************
    * printHelpInformation()
    ***********************************************************************/

	public static final void printHelpInformation()
	{
		System.out.println("\nKills a running server process.\n");
		System.out.println("Command syntax:");
		System.out.println("   killit [-v] [-h<hostname>] [-m<marker>] [-?] server\n");
		System.out.println("     -v\tDisplays version information.");
		System.out.println("     -h\tKill server on a specific machine.");
		System.out.println("     -?\tDisplays this help information.");
		// This always exits, so control never returns to the caller.
		System.exit(helpStatus);
	}

   /************************************************************************
    * printVersionInformation()
    ***********************************************************************/

	public static final void printVersionInformation()
	{
		System.out.println("\nKillit utility version 3.0 for Java");
		System.exit(0);
	}
}

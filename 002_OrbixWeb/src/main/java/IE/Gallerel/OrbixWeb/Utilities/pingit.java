/*
 * A command-line tool that reports whether the IT_daemon on a host answers a bind. With no
 * arguments, main pings the local host. Otherwise it parses each argument, and every -h switch
 * sets hostName and pings it at once. doPingit prints whether the daemon responded and returns
 * either way, without exiting. Only invalid switches go through error, which exits with status 1.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class pingit
{
   static String hostName = null;   // -h<hostname>

  /************************************************************************
   * main() - deal with any parameters.
   ***********************************************************************/

   public static void main(String argv[])
   {
		Object orb = null;

		// With no arguments the loop below does not run, so this is the only ping.
		if (argv.length == 0)  // no arguments: ping the local daemon
		{
		   doPingit(argv);
		}   	
			for(int i = 0; i < argv.length; i++) // parse cmd line
			{
		    // Arguments are split on '-', so "-hbox" yields the token "hbox". An argument with no
		    // leading dash is read by its first letter like a switch.
		    StringTokenizer st = new StringTokenizer(argv[i],"-");
			while(st.hasMoreTokens()){  // The actual parsing of the cmd line
			    String token = new String (st.nextToken());
				 switch (token.charAt(0)) {

		   // Each -h pings immediately after setting the host, so "pingit -ha -hb" pings a and
		   // then b. An argument list with no -h, such as "-v", pings nothing.
		   case 'h': if (token.length() == 1) {
			             i++;
					try {
								hostName = new String(argv[i]);
						} catch (Exception e ) {
						      error("Error. No hostname supplied after '-h' switch.");
						}
					} else
								hostName = new String(token.substring(1) + (st.hasMoreTokens() ? st.nextToken("") : ""));
					doPingit(argv);       
					break;
		   case 'v':   System.out.println("\nPingit utility version 3.0 for Java.");
		               System.exit(0);
					   break;
           // printHelpInformation exits with status 0, so the break is not reached.
           case '?':   printHelpInformation();
		      	       break;
		   default:    error("Error. Unknown switch -" + token);
          }
	    }
	  }
   }

    public static final void doPingit(String args[])
    {
	   ORB.init(args,null);
	   // hostName keeps the value set by the last -h; it is filled with the local host only when
	   // no host was given.
	   if (hostName == null) {
	      hostName = new String(_CORBA.Orbix.myHost());
	   }
	   	 try {
		        // The narrowed reference is discarded. A bind and narrow that finish without a
		        // SystemException count as the daemon running.
		        IT_daemonHelper.narrow(
							BaseObject.__bind(
							   BaseObject.objref_from_markerserver(
				     			  "",
	   								  "IT_daemon",
									  "IT_daemon",
									  hostName
									  ) 
						      )
					   );
					  System.out.println("Trying to contact daemon at "+ hostName +
				   	 	          " and it's running.");
			} catch (SystemException se ) {
		    	System.out.println("Trying to contact daemon at "+ hostName +
				   	 	          " and it's not responding.");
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
		  System.out.println("\nRun pingit -? for help");
        System.exit(1);
	}

	/************************************************************************
	* printHelpInformation()
	***********************************************************************/ 


	public static final void printHelpInformation()
	{
	   System.out.println("\nPings the OrbixWeb daemon to determine whether it is alive.\n");
       System.out.println("Command syntax:");
	   System.out.println("   pingit [-v] [-h<hostname>] [-?]\n");
	   System.out.println("     -v\tDisplays version information.");
	   System.out.println("     -h\tPings a specific machine.");
	   System.out.println("     -?\tDisplays this help information.");
	   // Always exits with status 0, so "-?" ends the run.
	   System.exit(0);
	}

	/************************************************************************
	* printVersionInformation()
	***********************************************************************/ 

	public static final void printVersionInformation()
	{
	   System.out.println("\nPingit utility version 3.0 for Java.");
	   System.exit(0);
	}
}

/*
 * A command-line tool that creates a new registration directory through the IT_daemon on a host.
 * main parses the optional host and the directory name, then hands the name to doMkdirit.
 * doMkdirit binds to the daemon and calls newDirectory. Any failure ends through error with status
 * 1.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class mkdirit
{
   static String hostName = null;   // -h<hostname>	

  /************************************************************************
   * main() - deal with any parameters.
   ***********************************************************************/
	public static void main (String args[])
	{
		Object orb  = null;  
		String newDirName = null;

		if (args.length == 0) {
		   printHelpInformation();
		   System.exit(1);
		}
		// A non-dash argument becomes newDirName, and the index moves on so the same pass parses
		// the next argument as switches. For example, "mydir -hbox" sets both the name and the
		// host in one iteration.
		for (int i = 0; i < args.length; i++)
		{
		   if (args[i].length() == 0) error("Error. Empty command line argument.");
		   if (args[i].charAt(0) != '-') // has a dirname been supplied?
		   {
		       newDirName = new String(args[i]);	
				 i++;
		   }
			// When the directory name was the last argument, nothing is left to tokenize and the
			// loop ends.
			if (!(i < args.length))  // any switches left?
			{
				continue;
			}
			StringTokenizer st = new StringTokenizer(args[i],"-");
			while(st.hasMoreTokens()){  // The actual parsing of the cmd line
			    String token = new String (st.nextToken());
				 switch (token.charAt(0)) {
                   // When the only argument is this switch, no directory name can be present. For
                   // example, "mkdirit -hbox" shows help and exits with status 1 before the host
                   // is read.
                   case 'h': if (args.length == 1) {
                                printHelpInformation();
								        System.exit(1);
		                      }
						            // A bare "-h" takes the next argument, and reading past the
						            // end throws and goes to error. The attached form keeps any
						            // later dashes, so "-hmy-box" gives "my-box".
						            if (token.length() == 1) {
						               i++;
								         try {
								               hostName = new String(args[i]);
									      } catch (Exception exc ) {
								            error("Error. No hostname supplied after the '-h' switch.");
									      }
								      } else
								        hostName = new String(token.substring(1) + (st.hasMoreTokens() ? st.nextToken("") : ""));
      	               break;
		            case 'v': System.out.println("\nMkdirit utility version 3.0 for Java");
		                      System.exit(0);
						          break;
                  // printHelpInformation here does not exit, so parsing continues after "-?".
                  case '?': printHelpInformation();
							         break;
		            default:  error("Error. Unknown switch -" + token);
				      }
    	   }
      }
      // Without a directory name, help is printed and main returns normally instead of contacting
      // the daemon.
      if (newDirName == null)
		{
		    printHelpInformation();
		 }
		else
		{
		   doMkdirit(args, newDirName); 
		}
    }

	/************************************************************************
    *  doMkdirit()
    ************************************************************************/

	public static final void doMkdirit(String args[], String newDir)
	{
		 // Initialises the ORB and defaults the host to the local one. It then binds to the object
		 // named "IT_daemon" with an empty marker and asks it to create newDir.
		 ORB.init(args,null);

       IT_daemon daemonObj = null;

			 if (hostName == null) 
			 {
					hostName = new String(_CORBA.Orbix.myHost());
			}
			try 
			{
				daemonObj = IT_daemonHelper.narrow(
								BaseObject.__bind(
							        BaseObject.objref_from_markerserver(
									     "",
					                     "IT_daemon",
					                     "IT_daemon",
					                     hostName
							           )
										)
								     );
				} catch (SystemException se) 
				{
					   // error exits, so daemonObj is non-null when newDirectory is called.
					   error("Trying to contact daemon at "+ hostName +
					          " and it's not responding.\n\n");
				}

		   /*******************************************************************
			 * Create the new directory.
		    *******************************************************************/
           try {
				      daemonObj.newDirectory(newDir);
			   } catch(SystemException se) 
				{
				   error("Error : Can't create new directory '" +
					               newDir +"'.\n\n"+ se.toString());
				}
	}

   /************************************************************************
    *  Error - An error has occured, print an error message, point to the
	 *          help information and exit.
    ***********************************************************************/
	public static final void error(String message)
	{
	   System.out.println("\n" + message);

		// Just in case its a standard error message.
		if (message.indexOf("Completion status")== -1)
		   System.out.println("\nRun mkdirit -? for help");

		System.exit(1);
	}

   /************************************************************************
    * printHelpInformation()
    ***********************************************************************/

	public static final void printHelpInformation()
	{
		System.out.println("\nMkdirit creates a new registration directory.\n");
	    System.out.println("Command syntax:");
		System.out.println("   mkdirit [-v] [-h<hostname>] [-?] <directory name>\n");
		System.out.println("     -v\tDisplays version information.");
		System.out.println("     -h\tMakes a new registration directory on a specific host.");
		System.out.println("     -?\tDisplays this help information.");
	}

   /************************************************************************
    * printVersionInformation()
    ***********************************************************************/

	public static final void printVersionInformation()
	{
		System.out.println("\nMkdirit utility version 3.0 for Java");
		System.exit(0);
	}
}

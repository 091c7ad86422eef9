/*
 * A command-line tool that parses its switches into static fields, binds to the IT_daemon on a
 * host, and asks that daemon either to give a user ownership of a server or to add or remove a
 * user or group's rights on a registration directory. main copies argv into the static args array
 * and walks it with the shared cursor argCnt. The parse fills hostName, serverName, dirName and
 * userGroup and sets the mode flags. doChownit then reads those fields, so it must run after
 * parsing. Every failure goes through error, which prints a message and ends the process with
 * status 1.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class chownit
{
   static String hostName   = null;   // -h<hostname>
   static String serverName = null;   // -s<servername>
   static String dirName    = null;   // -d<directoryname>
   /**
    * dirFlag is set by -d and serverFlag by -s; doChownit rejects a run where both are set.
    */
   static boolean dirFlag, serverFlag;
   /**
    * Set from the sign that follows '-d <dir>'. doChownit tests only plusFlag, so any directory
    * request without '+' removes rights.
    */
   static boolean minusFlag, plusFlag;
   static String userGroup  = null;   // user / group
   static String args[]     = null;
   /**
    * This cursor is shared across main's loop. A switch case advances it to consume the arguments
    * that follow, so the loop header then skips past those values.
    */
   static int argCnt;

  /************************************************************************
   * main()
   ***********************************************************************/

   public static void main(String argv[])
   {
		Object orb  = null;

		args = new String[argv.length];
		System.arraycopy( argv, 0,  args, 0, argv.length);

		// check for parameter/s

		if (args.length < 2) {
		   printHelpInformation();
			System.exit(1);
		}
		for (argCnt = 0; argCnt < args.length; argCnt++) // parse cmd line
		{
		   // Every argument the loop header lands on must be a switch. Values consumed inside a
		   // case are skipped because argCnt has already moved past them.
		   if (args[argCnt].length() == 0 || args[argCnt].charAt(0) != '-')
			   error("Error. Unknown parameters.");

			// The tokenizer splits on '-', so "-h" yields the token "h" and "-hbox" yields "hbox";
			// "-v-?" yields "v" and then "?".
			StringTokenizer st = new StringTokenizer(args[argCnt],"-");
			while(st.hasMoreTokens()){  // The actual parsing of the cmd line
			   String token = new String (st.nextToken());
				switch (token.charAt(0)) {
				   // A bare "h" takes the host from the next argument; reading past the end throws
				   // and is reported through error. In the attached form, nextToken("") returns
				   // the rest of the argument with its dashes, so "-hmy-box" gives "my" + "-box" =
				   // "my-box" and leaves no tokens.
				   case 'h':   if (token.length() == 1) {
						              argCnt++;
											 try {
								          hostName = new String(args[argCnt]);
										 } catch (Exception e ) {
								          error("Error. No hostname supplied after '-h' switch.");
										 }
									 } else
								          hostName = new String(token.substring(1) + (st.hasMoreTokens() ? st.nextToken("") : ""));
                        break;

               // After the server name (next argument or attached text), the following argument is
               // always taken as userGroup. For example, "-s srv alice" sets serverName "srv" and
               // userGroup "alice" and leaves argCnt on "alice".
               case 's':   if (token.length() == 1) {
						              argCnt++;
											 try {
								          serverName = new String(args[argCnt]);
										 } catch (Exception e ) {
								          error("Error. No server name supplied after the '-s' switch.");
										 }
									 } else
								          serverName = new String(token.substring(1));
						           argCnt++;
											try {
								          userGroup = new String(args[argCnt]);
										} catch (Exception e ) {
								          error("Error. No user / group supplied after the '-s' switch.");
										}
										serverFlag = true;
                              break;

               case 'd':   if (token.length() == 1) {
						              argCnt++;
											 try {
								          dirName = new String(args[argCnt]);
										 } catch (Exception e ) {
								          error("Error. No directory name supplied after '-d' switch.");
										 }
									 } else
								          dirName = new String(token.substring(1));

										 // Check to see whether we will be adding or deleting access rights
                             argCnt++;
									  // The argument after the directory must begin with '+' or
									  // '-'. Because it is consumed here, a value such as "-bob"
									  // is not parsed as a switch.
									  if (argCnt >= args.length || args[argCnt].length() == 0)
									     error("Error. No '+' or '-' supplied after '-d <dir name>'.");
									  if (args[argCnt].charAt(0) == '-')
										   minusFlag = true;
										else if (args[argCnt].charAt(0) == '+')
										   plusFlag = true;
									  else
									     error("Error. Unknown switch '" + args[argCnt].charAt(0) +
										            "' after '-d <dir name>'.");
                     dirFlag = true;
									  // A lone sign takes the user or group from the next
									  // argument. Otherwise the text after the sign is used, so
									  // "+bob" gives "bob".
									  if (args[argCnt].length() == 1) {
						              argCnt++;
											 try {
								          userGroup = new String(args[argCnt]);
										 } catch (Exception e ) {
								          error("Error. No user / group supplied after '-d <dir name> +' .");
										 }
									 } else
								          userGroup = new String(args[argCnt].substring(1));
                              break;

		         // This exits with status 1 after printing the version.
		         case 'v':   System.out.println("\nChownit utility version 3.0 for Java");
							        System.exit(1);
							        break;

               case '?':   printHelpInformation();
		                     System.exit(1);
		                     break;
		         default:    error("Error. Invalid switch : " + token +
									      ".");
				}
			}
		}

      // Either -s or -d must have supplied a name before the daemon is contacted.
      if (serverName == null && dirName == null)
		   error("Error. No server name supplied.");
		else
			doChownit(args);
	}

	/**
	 * Initialises the ORB, checks the mode, defaults the host, binds to the daemon and then issues
	 * one ownership or rights call, chosen by the flags.
	 */
	public static final void doChownit(String args[])
	{
		ORB.init(args,null);

		IT_daemon daemonObj = null;

		// The conflict between -d and -s is checked here, after ORB.init, not during parsing.
		if (dirFlag && serverFlag)
		   error("Error. You can only supply the '-d' _or_ the '-s' switch.");

	   if (hostName == null) {
	      hostName = new String (_CORBA.Orbix.myHost());
		}

		try {
           // Binds to the object with server and interface name "IT_daemon" and an empty marker on
           // hostName, then narrows it. A SystemException exits through error, so daemonObj is
           // non-null past this point.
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
		} catch (SystemException se) {
		      error("Trying to contact daemon at "+ hostName +
						" and it's not responding.\n\n");
		}

		if (serverFlag) {
		   try {
			   daemonObj.changeOwnerServer(userGroup, serverName);
			} catch (SystemException se) {
			   error("Error. Can't change the ownership of server '" +
					   serverName +"'.\n\n"+ se.toString());
			}
		}

	  /********************************************************
		* add or delete access rights to a directory
		********************************************************/

		if (dirFlag) {
		   // The parse leaves either plusFlag or minusFlag set whenever dirFlag is true, so the
		   // else branch is the '-' case.
		   if (plusFlag) {
			   try {
				    daemonObj.addDirRights(userGroup, dirName);
				 } catch (SystemException se) {
				    error("Error. Can't add rights to directory '" +
							      dirName +"'."+ se.toString());
				 }
		   } else {
			   try {
				    daemonObj.removeDirRights(userGroup, dirName);
				 } catch (SystemException se) {
				    error("Error. Can't remove rights to directory '" +
							     dirName +"'."+ se.toString());
				 }
		   }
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
		  System.out.println("\nRun chownit -? for help");

        System.exit(1);
	}

   /************************************************************************
    * printHelpInformation()
    ***********************************************************************/

	public static final void printHelpInformation()
	{
		// This method does not exit; each caller in main calls System.exit after it.
		System.out.println("\nAllows ownership rights on a server to be granted to users other");
		System.out.println("than the servers owner.\n");
		System.out.println("Command syntax:");
		System.out.println("    chownit [-v] [-h<host>] { -s <server> <user> ");
		System.out.println("           | -d <directory> {+,-}{user,group} }\n");
	}

   /************************************************************************
    * printVersionInformation()
    ***********************************************************************/

	public static final void printVersionInformation()
	{
		System.out.println("\nChownit utility version 3.0 for Java");
	}
}

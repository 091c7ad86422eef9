/*
 * A command-line tool that lists the entries in an IT_daemon registration directory, optionally
 * descending into subdirectories. main parses switches and an optional directory and binds the
 * shared daemonRef, then calls doLsit once. doLsit fetches the entries with listServers, prints
 * plain entries first, then either prints directory entries or, with -R, calls itself for each one
 * with a deeper indent. An entry counts as a directory when its text contains "-dir-".
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

public class lsit
{
   static String hostName = null;
	static boolean recurse;
	/**
	 * The empty string stands for the root directory, both for listServers and for the "Root
	 * Directory" header.
	 */
	static String dirName = "";
	/**
	 * This is bound once in main and reused by every doLsit call, including recursive ones, so
	 * doLsit must not run before the bind.
	 */
	static IT_daemon daemonRef = null;

   /************************************************************************
    * main() - deal with any parameters and contact the daemon.
    ************************************************************************/
   public static void main (String args[])
   {
		Object orb  = null;

      for (int i = 0; i < args.length; i++)
      {
	  		if (args[i].length() == 0) error("Error. Empty command line argument.");
	  		// An argument that does not start with '-' becomes dirName; a later one replaces an
	  		// earlier one.
	  		if (args[i].charAt(0) == '-') {
             StringTokenizer st = new StringTokenizer(args[i],"-");
             while(st.hasMoreTokens()){  // The actual parsing of the cmd line
		  			   String token = new String (st.nextToken());
				       switch (token.charAt(0)) {

				         case 'h':  if (token.length() == 1) {
						                  i++;
										      try {
								                hostName = new String(args[i]);
										      } catch (Exception e ) {
								                error("Error. No hostname specified after the '-h' switch.");
										      }
									       } else
								                hostName = new String(token.substring(1) + (st.hasMoreTokens() ? st.nextToken("") : ""));
		                      break;

               	   case 'R':  recurse = true; // recursive
		                      break;

		      		     case 'v':  System.out.println("\nLsit utility version 3.0 for Java.");
		                            System.exit(0);
				        	         break;
				         // printHelpInformation exits with status 0, so the break is not reached.
				         case '?':  printHelpInformation();
				                    break;
				         default :  error("Error. Unknown switch -" + token);
				      }
		 			};
	      } else { // no switch so directory
	 		   dirName = new String(args[i]);
			}
      }

	/*******************************************************************
	 * contact the daemon on the specified hostname (local host if none)
	 *******************************************************************/
	 
		ORB.init(args,null);

	   if (hostName == null) {
	      hostName = new String(_CORBA.Orbix.myHost());
		}

		try {
         daemonRef = IT_daemonHelper.narrow(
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
		 	error("Trying to contact daemon at "+ hostName + " and it's not responding.\n\n" + se.toString());
		}
      // Listing starts with an indent of 3, and each recursion level adds 3.
      doLsit(dirName, recurse,3);
	}

   /**
    * A subdirectory header is indented by tab-2 spaces. For example, tab 6 gives 4 spaces before
    * "Sub Directory - /apps".
    */
   public static final void doLsit(String dir, boolean recurse, int tab)
	{
      stringSeqHolder dirArr = new stringSeqHolder();

		if (dir.equals("")) {
		   System.out.println("Root Directory");
  		} else {
	      printTab(tab-2);
		   System.out.println("Sub Directory - " +dir);
		}

	   try {
	      // listServers fills dirArr.value through the holder. On a SystemException the process
	      // exits before anything is printed.
	      daemonRef.listServers(dir,dirArr);
      } catch (SystemException e) {
		   error("Error getting a list from daemon at '" + hostName + "'.\n\n"+e.toString());
      }
		printServers(dirArr,tab);
	  	// Without -R, directory entries are printed after the plain entries. With -R they are not
	  	// printed as entries; each one gets its own header in the recursive call instead.
	  	if (recurse != true)
		   printDirs(dirArr,tab);
		for (int j=0;( recurse == true && j < dirArr.value.length);j++) {
		   // The child name is the text before "-dir-" less one more character. For "apps -dir-",
		   // pos is 5 and substring(0,4) is "apps", so from the root the child path is "/apps" and
		   // then "/apps/x".
		   int pos = dirArr.value[j].indexOf("-dir-");
			if (pos > -1) {
			   doLsit(dir+"/"+dirArr.value[j].substring(0,pos-1), true, tab+3);
			}
		}
	}   

   /**
    * Prints only entries containing "-dir-", each on its own line after tab spaces plus one.
    */
   public static final void printDirs (stringSeqHolder dirArr, int tab)
	{
      int j = 0;
		if (dirArr.value.length > 0)
		{
		   for (j=0;j<dirArr.value.length;j++)
			{
		      if (dirArr.value[j].indexOf("-dir-")!= -1) {
                printTab(tab);
                System.out.println(" " + dirArr.value[j]);
			   }
		   }
		}
	}

   /**
    * This is the complement of printDirs: it prints only entries without "-dir-", with the same
    * indent.
    */
   public static final void printServers (stringSeqHolder dirArr, int tab)
	{
      int j = 0;
		if (dirArr.value.length > 0)
		{
		   for (j=0;j<dirArr.value.length;j++)
			{
		      if (dirArr.value[j].indexOf("-dir-") == -1) {
                printTab(tab);
                System.out.println(" " + dirArr.value[j]);
			   }
		   }
		}
	}
	public static final void printTab(int t)
	{
	     for (int i=0;i<t;i++)
				   System.out.print(" ");
	}

   /***********************************************************************
    *  Error - An error has occured, print an error message, point to the
    *          help information and exit.
    ***********************************************************************/
	public static final void error(String message)
	{
	   System.out.println("\n" + message);

	   // just in case its a standard error message.
	   if (message.indexOf("Completion status")== -1)
		  System.out.println("\nRun lsit -? for help");

		System.exit(1);
	}

   /************************************************************************
    * printHelpInformation()
    ***********************************************************************/

	public static final void printHelpInformation()
	{
		System.out.println("\nLists specific entries or all entries.");
	    System.out.println("Command syntax:");
		System.out.println("   lsit [-v] [-R] [-h<hostname>] [-?] { <sub directory> }\n");
		System.out.println("     -v\tDisplays version information.");
		System.out.println("     -h\tList entries on a specific host.");
		System.out.println("     -?\tDisplays this help information.");
		// Exits with status 0, so callers do not continue after the help text.
		System.exit(0);
	}

   /************************************************************************
    * printVersionInformation()
    ***********************************************************************/
	public static final void printVersionInformation()
	{
		System.out.println("\nLsit utility version 3.0 for Java.");
		System.exit(0);
	}
}

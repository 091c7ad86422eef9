package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/** 
 * Removes a registration directory.
 * <p>
 * The <samp>rmdirit</samp> utility removes a registration directory from a
 * host machine.
 *
 */

public class rmdirit {

    /**
     * The host to remove the directory from.
     */
    static String hostName = null;

    /**
     * Flag to indicate if the supplied directory should be recursively removed.
     */
    static boolean recurseDirectory;
    private static int helpStatus = 0;
    /**
     * Main method.
     * <p>
     * Parses the supplied command line for directory to remove. Any
     * command line errors result in a call to the <code>error</code> method.
     *
     * @param args Command line arguments.
     */
    public static void
    main (String [] args)
    {
        // the directory to remove.
        String      name          = null;

        // String token used for parsing.
        String      token         = null;

        // Used for parsing command line arguments.
        StringTokenizer parser    = null;

        // If no args print the help info.
        if (args.length == 0) {
            // With no arguments only the help text is printed, and printHelpInformation ends the
            // process with status 1.
            helpStatus = 1;
            printHelpInformation();
            System.exit(1);
        }

        // parse the command line.
        for (int argcnt = 0; argcnt < args.length; argcnt++) {
            // An argument not starting with '-' is the directory name. The index then moves to the
            // next argument, which is parsed as switches in this same pass. A later such argument
            // replaces the name.
            if (args[argcnt].length() == 0) error("Error. Empty command line argument.");
            if (args[argcnt].charAt(0) != '-') {
               name = new String(args[argcnt]);
               argcnt++;
            }
            if (argcnt < args.length) {
                  // Splitting on '-' lets switches be joined, so "-R-v" gives "R" and "v".
                  parser = new StringTokenizer (args[argcnt],"-");
                 while (parser.hasMoreTokens()) {
                     token = new String(parser.nextToken());
                     switch (token.charAt(0)) {
                         case 'v':
                             printVersionInformation();
                             break;
                         case '?':
                             printHelpInformation();
                             break;
                         case 'R':
                             recurseDirectory = true;
                             break;
                         case 'h':
                             // With a single argument no directory name can also be present, so an
                             // -h switch there just prints help.
                             if (args.length == 1) {
                                 printHelpInformation();
                                 System.exit(1);
                             }
                             if (token.length() == 1) {
                                 try {
                                     // Consumes the next argument as the host, and the loop
                                     // increment then steps past it. A missing argument is caught
                                     // and reported.
                                     hostName = new String(args[++argcnt]);
                                 } catch (Exception e) {
                                     error("Error. No hostname specified after '-h' switch.");
                                 }
                             } else {
                                hostName = token.substring(1);
                                // The rest of the argument, hyphens included, belongs to the host.
                                if (parser.hasMoreTokens()) {
                                    hostName += parser.nextToken("");
                                }
                             }
                             break;
                         default:
                             error ("Error. Unknown switch : -"+token+".");
                     }
                 }
            }
        }
        // error exits, so doRmdirit runs only with a directory name.
        if (name == null) {
            error("Error. No directory name supplied.");
        } else {
            doRmdirit(args,name);
        }
    }

    /**
     * Does processing of the <code>rmdirit</code> command.
     * <p>
     * Contacts the <code>IT_Daemon</code> at the specified host and removes the
     * supplied directory.
     *
     * @param args Command line arguments.
     * @param directory The directory to remove.
     */
    public final static void
    doRmdirit(String [] args, String directory)
    {
        // initialise orbix.
        ORB orb = org.omg.CORBA.ORB.init(args, null);

        // get access to the IT_daemon.
        IT_daemon daemon = null;

        // if no host name was given, use the local host.
        if (hostName == null) {
            hostName = new String(_CORBA.Orbix.myHost());
        }

        // contact the daemon.
        try {
            daemon = IT_daemonHelper.narrow (BaseObject.__bind(
                                             BaseObject.objref_from_markerserver("",
                                                                                 "IT_daemon",
                                                                                 "IT_daemon",
                                                                                 hostName)));
        } catch (SystemException e) {
            // error exits the process, so deleteDirectory is reached only after a bind that threw
            // no SystemException.
            error("Trying to contact daemon at "+hostName+" and it's not responding.\n");
        }

        // remove the directory, recursively if -R was given.
        try {
            // recurseDirectory stays false unless -R was parsed.
            daemon.deleteDirectory(directory,recurseDirectory);
        } catch (SystemException e) {
              error("Error. Can't remove directory '"+directory+"'.\n"+e.toString());
        }
    } // end doRmdirit

    /**
     * Error output.
     * <p>
     * Prints a comprehensive error message for incorrect
     * usage of the <code>rmdirit</code> command.
     */
    public final static void
    error(String msg)
    {
        System.out.println(msg);
        // Messages containing "Completion status" skip the help hint, and the process always ends
        // with status 1.
        if (msg.indexOf("Completion status") == -1) {
            System.out.println("\nRun rmdirit -? for help");
        }
        System.exit(1);
    }

    /**
     * Help Information
     * <p>
     * Prints comprehensive help information.
     */
    public final static void
    printHelpInformation()
    {
        System.out.println("\nRemoves a registration directory.\n");
        System.out.println("Command syntax:");
        System.out.println("   rmdirit [-v] [-R] [-h<hostname>] [-?] <directory name>\n");
        System.out.println("     -v\tDisplays version information.");
        System.out.println("     -h\tRemoves a new registration directory on a specific machine.");
        System.out.println("     -R\tRemove an entire directory tree.");
        System.out.println("     -?\tDisplays this help information.");
        // Exits with status helpStatus (0 unless main set it), so switches after -? are never processed.
        System.exit(helpStatus);
    }

    /**
     * Version Information
     * <p>
     * Prints Version Information.
     */
    public final static void
    printVersionInformation()
    {
        System.out.println("\nRmdirit utility version 3.0 for Java");
        System.exit(0);
    }
} // end of class rmdirit

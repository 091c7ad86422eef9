package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.LaunchStatus;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * Outputs a list of active servers. 
 * The <samp>psit</samp> utility outputs a list of informative details on the 
 * active servers on a host machine.
 *
 */

public class psit
{
    /**
     * The host to search for active servers.
     */
   static    String              hostName        = null;

    /** 
     * Flag to indicate current launch status of server is inactive.
     */
    final static int             inActive        = 0;

    /** 
     * Flag to indicate current launch status of server is manual launch mode.
     */
    final static int             manualLaunch    = 1;

    /** 
     *  Flag to indicate current launch status of server is automatic launch mode.
     */
    final static int             automaticLaunch = 2;

    /**
     * Main method.
     * <p> 
     * Parses the supplied command line and carries out requested operation. If 
     * no host name is supplied then the local host is assumed. Any
     * command line errors result in a call to the <code>error</code> method.
     *  
     * @param args Command line arguments.
     */
    public static void
    main (String [] args) 
    {
        String      token     = null;
        
        // if there are no arguments then just do psit for the local machine.
        if (args.length == 0) {
            // With no arguments the loop below does not run, so this is the only place the local
            // host gets listed.
            doPsit (args);
        }

        // parse the command line arguments.
        for (int argcnt = 0; argcnt < args.length; ) {            
            // Splitting on '-' lets switches be joined, so "-v-?" gives the tokens "v" and "?". An
            // argument without a dash becomes one token and ends in the unknown-switch error. An
            // argument made only of dashes yields no token and is skipped.
            StringTokenizer parser = new StringTokenizer (args[argcnt],"-");
            while (parser.hasMoreTokens()) {
                token = new String(parser.nextToken());
                // Only the first character selects the switch, so "-verbose" acts as -v. Tokens
                // from the tokenizer are never empty.
                switch (token.charAt(0)) {
                    case 'v':
                        printVersionInformation();
                        break; 
                    case '?':                    
                        printHelpInformation();
                        break;
                    case 'h':
                        // A bare "-h" takes the next argument as the host and moves the index past
                        // it. Running off the end of args is caught and reported. "-hmyhost" takes
                        // the rest of the token instead.
                        if (token.length() == 1) {
                            try {
                                hostName = new String(args[++argcnt]);
                            } catch (Exception e) {
                                error("Error. No hostname specified after the '-h' switch.");
                            }
                        } else {
                           hostName = token.substring(1) + (parser.hasMoreTokens() ? parser.nextToken("") : ""); 
                        }
                        // The listing runs as soon as -h is parsed, and parsing then continues
                        // with any later arguments.
                        doPsit (args);
                        break;
                    default:
                        error("Error. Unknown switch -"+token);
                } // end switch
            } // end while
            argcnt++;
        } // end for
    } // end main


    /**
     * Does all the psit processing
     * <p>
     * Lists the active servers on a host.
     *
     * @param args Command line arguments.
     */    
    public final static void
    doPsit (String [] args)
    {
        // initialise orbix. 
        ORB orb = org.omg.CORBA.ORB.init(args, null);
        
        // get access to the IT_daemon.
        IT_daemon daemon = null;
        serverDetailsSeqHolder serverList = new serverDetailsSeqHolder();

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
            // error always exits the process, so listActiveServers is reached only after a bind
            // that threw no SystemException.
            error("Trying to contact daemon at "+hostName+" and it's not responding.\n\n");            
        }

        // get list of active servers back.
        try {
            daemon.listActiveServers(serverList);    
        } catch (SystemException e) {
            error("Error can't get information on active servers.\n\n"+e.toString());
        }

        // process the results if there are any.
        if (serverList.value.length > 0) {
            // Widths start from the first entry, which the length test above guarantees exists.
            int longestServerName = serverList.value[0].server.length();
            int longestMarkerName = serverList.value[0].marker.length();
            for( int i =0; i < serverList.value.length ; i++) {
                if (longestServerName < serverList.value[i].server.length()) {
                    longestServerName =  serverList.value[i].server.length();
                }
                if (longestMarkerName < serverList.value[i].marker.length()) {
                    longestMarkerName =  serverList.value[i].marker.length();
                }
            }
            
            // output the server list.
            System.out.println("Name\t\tMarker\tCode\tComms\tPort\tLaunch\tPerClient?\tOS-Pid");
            System.out.println("------------------------------------------------------------------------------");
            for( int i =0; i < serverList.value.length ; i++) {
                            
                // If any server name is longer than 15 characters, every name goes on its own line
                // and each row starts with two tabs. This keeps all rows in the same columns.
                if (longestServerName > 15) {
                    System.out.println(serverList.value[i].server);
                    System.out.print("\t\t");
                } else {
                    System.out.print(serverList.value[i].server+"\t\t");
                }
                System.out.print(serverList.value[i].marker+"\t");
                System.out.print(serverList.value[i].code+"\t");
                System.out.print(serverList.value[i].comms+"\t");
                System.out.print(serverList.value[i].port+"\t");
                // The three status checks are separate, and a status matching none of them prints
                // nothing in the Launch column.
                if (serverList.value[i].status == LaunchStatus.inActive) {
                    System.out.print("inactive ");
                }
                if (serverList.value[i].status == LaunchStatus.manualLaunch) {
                    System.out.print("manual\t");
                }
                if (serverList.value[i].status == LaunchStatus.automaticLaunch) {
                    System.out.print("auto\t");
                }
                
                // A null principal is shown as dashes followed by two tabs, so the PerClient?
                // column keeps its width.
                if (serverList.value[i].principal == null) {
                    System.out.print("-----\t\t");
                } else {
                    System.out.print(serverList.value[i].principal+"\t");
                }
                System.out.println(serverList.value[i].OSspecific);
            }
        } else {
            System.out.println("There are no active servers at "+hostName+".");
        }
    }
    
    /**
     * Error output.
     * <p>
     * Prints a comprehensive error message for incorrect
     * usage of the <code>psit</code> command.
     */
    public final static void
    error(String msg)
    {    
        System.out.println("\n"+msg);
        // Messages containing "Completion status" are printed without the help hint. error always
        // ends the process with status 1 and never returns.
        if (msg.indexOf("Completion status") == -1) {
            System.out.println("\nRun psit -? for help");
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
        System.out.println("\nPsit outpust a list of server processes known to the OrbixWeb daemon.\n");
        System.out.println("Command syntax:");
        System.out.println("   psit [-v] [-h<hostname>] [-?] \n");
        System.out.println("     -v\tDisplays version information.");
        System.out.println("     -h\tList server processes on a specific host.");
        System.out.println("     -?\tDisplays this help information.");
        // Help exits with status 0, so any switches after -? are not processed.
        System.exit(0);
    }
    
    /**
     * Version Information
     * <p>
     * Prints Version Information.
     */
    public final static void
    printVersionInformation()
    {                   
        System.out.println("\nPsit utility version 3.0 for Java.");
        System.exit(0);
    }
} // end of class psit

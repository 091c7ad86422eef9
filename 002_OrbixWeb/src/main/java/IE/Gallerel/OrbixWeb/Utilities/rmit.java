package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/**
 * Removal from Implementation Repository.
 * <p>
 * The <samp>rmit</samp> utility allows one to delete
 * servers, markers, and methods from the Implementation Repository.
 *
 */

public class rmit {

    /**
     * The host to remove from.
     */
    static String       hostName       = null;

    /**
     * The server to remove, or to remove the marker or method from.
     */
    static String       serverName     = null;

    /**
     * Flag set when the <code>-method</code> switch is used.
     */
    static boolean      methodFlag;

    /**
     * Flag set when the <code>-marker</code> switch is used.
     */
    static boolean      markerFlag;

    /**
     * The marker to remove.
     */
    static String       marker         = null;

    /**
     * The method to remove.
     */
    static String       method         = null;

    // Used for parsing command line arguments.
    static StringTokenizer parser      = null;

    // String token used for parsing.
    static String       token          = null;

    // The command line arguments.
    static String []    args           = null;

    // Index of the command line argument being parsed.
    static int          argCnt;

    /**
     * Main method.
     * <p>
     * Parses the supplied command line for the server, marker or method to
     * remove. Any command line errors result in a call to the
     * <code>error</code> method.
     *
     * @param aargs Command line arguments.
     */
    public static void
    main (String [] aargs)
    {

        // Arguments are kept in a static copy, with argCnt and token also static, so
        // handleMarkerMethod can read the current switch and consume the argument after it.
        args = new String [aargs.length];
        System.arraycopy(aargs,0,args,0,aargs.length);
        // parse the command line.
        for (argCnt = 0; argCnt < args.length; argCnt++) {
            // The first argument not starting with '-' is the server name. The index moves on, and
            // the following argument is parsed as switches in the same pass. A later such argument
            // replaces the name.
            if (args[argCnt].length() == 0) {
               error("Error. Empty command line argument.");
            }
            if (args[argCnt].charAt(0) != '-') {
               serverName = new String(args[argCnt]);
               argCnt++;
            }
            if (argCnt < args.length) {
                  // Splitting on '-' lets switches be joined. It also means a hyphen inside a
                  // value joined to its switch, as in "-markerA-B", starts a new token.
                  parser = new StringTokenizer (args[argCnt],"-");
                 while (parser.hasMoreTokens()) {
                     token = new String(parser.nextToken());
                     switch (token.charAt(0)) {
                         case 'v':
                             printVersionInformation();
                             break;
                         case '?':
                             printHelpInformation();
                             System.exit(1);
                             break;
                         case 'h':
                             if (token.length() == 1) {
                                 try {
                                     // Consumes the next argument as the host, and the loop
                                     // increment steps past it. Running off the end is caught and
                                     // reported.
                                     hostName = new String(args[++argCnt]);
                                 } catch (Exception e) {
                                     error("Error. No hostname specified after '-h' switch.");
                                 }
                             } else {
                                hostName = token.substring(1) + (parser.hasMoreTokens() ? parser.nextToken("") : "");
                             }
                             break;
                         case 'm':
                             // Both -marker and -method begin with 'm'. handleMarkerMethod tells
                             // them apart and may advance argCnt.
                             handleMarkerMethod();
                            break;
                         default:
                            error ("Error. Unknown switch -"+token);
                     }
                 }
            }
        }
        // Without a server name only help is printed, and the process exits with status 0 whatever
        // else was given.
        if (serverName != null) {
            doRmit(args);
        } else {
            printHelpInformation();
        }
    }

    /**
     * Does processing of the <code>rmit</code> command.
     * <p>
     * Removes: a server, marker, or method, as specified by
     * the caller.
     *
     * @param args Command line arguments.
     */
    public final static void
    doRmit(String [] args)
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
            error("Trying to contact daemon at "+hostName+" and it's not responding.\n");
        }

        // server removal.
        if (!markerFlag && !methodFlag) {
            // delete the server.
            try {
                daemon.deleteServer(serverName);
            } catch (SystemException e) {
                // The exception text is not included here, so the help hint is always printed.
                error("Error. Can't remove server '"+serverName+"'.\n");
            }
        } else {
            if (markerFlag) {
                // delete the marker.
                try {
                    daemon.removeMarker(serverName, marker);
                } catch (SystemException e) {
                    error("Error. Can't remove marker '"+marker+
                                   "' from server '"+serverName+"'.\n");
                }
            } else if (methodFlag) {
                // delete the method.
                try {
                    daemon.removeMethod(serverName, method);
                } catch (SystemException e) {
                       error("Error. Can't remove method '"+method+
                                      "' from server '"+serverName+"'.\n");
                }
            }
        }
    }

    /**
     * Handle Marker or Method switches.
     * <p>
     * Checks validity of the command line and gets the specified
     * marker or method to remove.
     */
    public final static void
    handleMarkerMethod()
    {
        // Both switch names are six characters, hence the length test and substring(6). "-marker
        // m1" takes the next argument, while "-markerm1" yields "m1". A value given as a separate
        // argument keeps any hyphens.
        if (token.startsWith("marker")) {
            if (markerFlag) {
                error("Error. You can only specify the '-marker' switch once. ");
            }
            if (methodFlag) {
                error("Error. You can't specify both '-marker' and '-method' switches.");
            }

            if (token.length() == 6) {
                try {
                    marker = new String(args[++argCnt]);
                } catch (Exception e) {
                    error("Error. No marker supplied after the '-marker' switch.");
                }
                // Reached only when a value was obtained, since error exits the process.
                markerFlag = true;
            } else {
                marker = token.substring(6);
                markerFlag = true;
            }

            // markers may not contain whitespace or colons.
            if (marker.indexOf(' ') != -1) {
                error("Error. The specified marker '"+marker+
                      "' is invalid. Whitespaces are not vaild characters.");
            }
            if (marker.indexOf(':') != -1) {
                error("Error. The specified marker '"+marker+
                                         "' is invalid. Colons are not valid characters.");
            }

        } else if (token.startsWith("method")) {

            if (methodFlag) {
                 error("Error. You can only specify the '-method' switch once. ");
            }
            if (markerFlag) {
                error("Error. You can't specify both '-marker' and '-method' switches");
            }

            if (token.length() == 6) {
                try {
                    method = new String(args[++argCnt]);
                } catch (Exception e) {
                    error("Error. No method specified after '-method' switch.");
                }
                methodFlag = true;
             } else {
                method = token.substring(6);
                methodFlag = true;
            }

            // methods may not contain whitespace or colons.
            if (method.indexOf(' ') != -1) {
                error("Error. The specified method '"+method+
                                         "' is invalid. Whitespaces are not vaild characters.");
            }
            if (method.indexOf(':') != -1) {
                error("Error. The specified method '"+method+
                                    "' is invalid. Colons are not valid characters.");
            }
        } else {
            // Any other token starting with 'm', such as "mark", ends here.
            error("Error. Unknown swtich : "+token);
        }
    } // end of handleMarkerMethod()


    /**
     * Error Reporting.
     * <p>
     * Prints out a comprehensive error message and exits.
     */
    public final static void
    error(String error)
    {
        System.out.println(error);
        // Messages containing "Completion status" skip the help hint, and error always ends the
        // process with status 1.
        if (error.indexOf("Completion status") == -1) {
            System.out.println("\nRun rmit -? for help");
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
        System.out.println("Outputs full information about a given Implementation Repository entry.\n");
        System.out.println("Command syntax:");
        System.out.println("   rmit [-v] [-h<hostname>] [-?]");
        System.out.println("        [-marker marker | -method method] server ");
        // Help exits with status 0.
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
        System.out.println("\nRmit utility version 3.0 for Java.");
        System.exit(0);
    }
} // end rmit

/*
 * Command-line tool that registers a server implementation with an activator daemon. main copies
 * the arguments and scans them. Each switch argument is split on '-' by a tokenizer, and each
 * token is sent, by its first letter, to a handler that records settings in shared static fields;
 * a handler may advance argCnt to take its value from the next argument. checkInformation then
 * checks those fields, fills in defaults, builds the launch command and binds to the daemon on the
 * chosen host. doPutit then passes the settings to one of the daemon's registration calls. Most
 * error paths print a message, usually followed by a hint to run "putit -?", and end the process
 * with exit status 1.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import IE.Gallerel.OrbixWeb.Activator.Constants;
import IE.Gallerel.OrbixWeb.Activator.IT_daemon;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonHelper;
import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.StringTokenizer;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/** 
 * Registers a new server implementation with the daemon
 * 
 **/

public class putit {

    // ----------------------------------------------------------------
    // CONSTANTS.
    // ----------------------------------------------------------------

    static final int PER_CLIENT 		    = 1;
    static final int PER_CLIENT_PID	= 2;
    static final int PRESTART 	 	    = 3;
    /**
     * Stays 0 unless -per-client sets it to PER_CLIENT (1) or -per-client-pid sets it to
     * PER_CLIENT_PID (2). doPutit passes it to newUnSharedServer and newSharedServer, but not to
     * newSharedServer2.
     */
    static int per_client_mode 	= 0;
    /**
     * Set to 1 by -prestart and otherwise left at 0; only the newSharedServer2 registration
     * receives it.
     */
    static int prestart_mode_flag = 0;

    // ----------------------------------------------------------------
    // INTERNAL.
    // ----------------------------------------------------------------

    static boolean gotServerName = false;
    /**
     * Set by the second non-switch argument or by the arguments that follow "--". checkInformation
     * requires it unless -persistent was given.
     */
    static boolean gotServerPath = false;
    /**
     * sharedFlag, unsharedFlag and per_methodFlag choose the kind of registration. The -shared,
     * -unshared and -per-method switches each refuse their flag when one of the other two is
     * already set, so whichever comes second on the command line is rejected. If none is set,
     * checkInformation turns sharedFlag on.
     */
    static boolean sharedFlag = false;
    static boolean unsharedFlag = false;
    static boolean per_methodFlag = false;
    /**
     * Set by -persistent. checkInformation allows it only for shared servers that do not exist
     * yet, and then accepts a missing launch command.
     */
    static boolean persistentFlag = false;
    static boolean per_clientFlag = false;
    static boolean per_client_pidFlag = false;
    static boolean prestartFlag = false;
    /**
     * Set only when -marker takes its value from the following argument. After that, a second such
     * -marker, or a later -method, is rejected.
     */
    static boolean markerFlag = false;
    /**
     * Set by -j or -java. checkInformation then rebuilds launchCommand through
     * getOrbixWebLaunchCommand, which adds the classpath or addpath setting.
     */
    static boolean orbixwebFlag = false;
    static boolean addpathFlag = false;
    static boolean classpathFlag = false;
    static boolean iiopPortFlag = false;
    static boolean hostNameFlag = false;
    static boolean noOfServersFlag = false;
    static boolean per_client_mode_flag = false;
    static boolean methodFlag = false;
    /**
     * Count from -n or -nservers. It stays 0 when the switch is not given, and that 0 is what
     * newSharedServer2 then receives.
     */
    static int noOfServers;
    /**
     * Port from -port. It stays 0 when the switch is absent, and that 0 is what newSharedServer2
     * then receives.
     */
    static int iiopPortNo;

    // ----------------------------------------------------------------
    // INPUT PARAMETERS.
    // ----------------------------------------------------------------

    static String hostName = null;
    /**
     * Marker to register, starting at Constants.ANON_MARKER. Both -marker and -method overwrite
     * it, and the new value is rejected if it contains a space or a colon.
     */
    static String marker = Constants.ANON_MARKER;
    static String method = "";
    static String classpath = null;
    static String addpath = null;
    static String serverName = null;
    static String pathToServer = null;

    // ----------------------------------------------------------------

    static StringTokenizer parser = null;
    /**
     * Filled by checkInformation from the daemon. It stays false if that query fails, so the
     * checks for new entries then pass.
     */
    static boolean serverAlreadyExists = false;
    /**
     * Daemon reference bound in checkInformation. doPutit calls through it, so checkInformation
     * has to run first.
     */
    static IT_daemon daemonRef = null;
    /**
     * Command the daemon will run to start the server. It is either the second plain argument or
     * the arguments after "--", each with a space in front. checkInformation may later add the
     * persistent suffix and the OrbixWeb prefix.
     */
    static String launchCommand = "";
    /**
     * True right after a '-' token and cleared by every switch letter. A second '-' with no switch
     * letter in between, even in the next argument, ends option parsing.
     */
    static boolean gotAMinus = false;
    /**
     * Copy of the command line, shared with the handlers so they can fetch a switch's value from
     * the next argument.
     */
    static String[] args = null;
    /**
     * Index of the argument being parsed. A handler that reads a value from the next argument
     * advances it by one, and the main loop adds one more after each argument, so the value is not
     * parsed again as a switch or a name.
     */
    static int argCnt;
    /**
     * Exit status used by printHelpInformation: 1 when putit is run with no arguments, otherwise
     * 0.
     */
    private static int helpStatus = 0;

    // ----------------------------------------------------------------

    public static void main(String args[]) {

        // Handlers and ORB.init both work on this copy, through the static field.
        putit.args = new String[args.length];
        System.arraycopy(args,0,putit.args,0,args.length);

        // With no arguments, helpStatus becomes 1, so printHelpInformation prints the usage text
        // and ends the process with status 1.
        if (putit.args.length == 0) {
            helpStatus = 1;
            printHelpInformation();
            System.exit(1);
        }

        // process command line.
        //
        putit.argCnt = 0;
        // Each argument is either a group of switches, parsed token by token, or a plain argument.
        // The first plain argument is the server name and the second is the launch command; a
        // third is an error.
        while (argCnt < putit.args.length) {
            String currentArg;
            // An empty argument is an error. Any argument starting with '-' is treated as one or
            // more switches.
            if (putit.args[argCnt].length() == 0) error("Error. Empty command line argument.");
            if (putit.args[argCnt].charAt(0) == '-') { // current_arg is a switch
                // The delimiters are returned as tokens, so "-per-client" yields "-", "per", "-",
                // "client". As a result, no switch value written directly after its letters can
                // contain a '-', except a host: "-hmy-host" takes the rest, "my-host".
                putit.parser = new StringTokenizer(putit.args[argCnt], "-",true);

                // Each token is either a '-' or the text between dashes. The switch is chosen by
                // the first character of that text, so handlers receive whole words such as
                // "port8000" or "classpath" and must check the rest themselves.
                while (putit.parser.hasMoreTokens()) {
                    currentArg = new String(putit.parser.nextToken());
                    char firstChar = currentArg.charAt(0);

                    switch (firstChar) {
                    // Two '-' tokens in a row end option parsing. For example, "putit srv -- java
                    // Main -x" gives the launch command " java Main -x". Each remaining argument
                    // is appended with a leading space, and argCnt is left at the end of args so
                    // the outer loop stops.
                    case '-' :
                        // got a double minus.
                        //
                        if (putit.gotAMinus) {
                            argCnt++;
                            while ((argCnt < putit.args.length)) {
                                putit.launchCommand = putit.launchCommand
                                    + " " + putit.args[argCnt];
                                putit.gotServerPath = true;
                                argCnt++;
                            }
                        }
                        putit.gotAMinus = true;
                        break;

                    // Prints help and exits with helpStatus, which is 0 here, so no later switch
                    // is parsed.
                    case '?' :
                        putit.gotAMinus = false;
                        putit.printHelpInformation();
                        break;

                    case 'a' :
                        putit.gotAMinus = false;
                        handleAddpath(currentArg);
                        break;

                    case 'c' : 
                        putit.gotAMinus = false;
                        handleClasspath(currentArg);
                        break;

                    case 'h' : 
                        putit.gotAMinus = false;
                        handleHostName(currentArg);
                        break;

                    case 'j' : 
                        putit.gotAMinus = false;
                        // Only "-j" or "-java" is accepted, and only when putit has more than one
                        // argument. Any other word starting with 'j' exits with status 1.
                        if (!(currentArg.equals("java") || currentArg.equals("j")) 
                            || (putit.args.length <= 1)) {

                            String s = "Error. The '-classpath' or '-addpath' switch is "
                                + "missing.";
                            System.out.println(s);
                            if (s.indexOf("Completion status") == -1)
                                System.out.println ("\nRun " + "putit -?" + " for help");
                            System.exit(1);
                        }
                        else
                            putit.orbixwebFlag = true;

						break;

                    case 'm' : 
                        putit.gotAMinus = false;
                        handleMethodMarkerName(currentArg);
                        break;

                    case 'n' : 
                        putit.gotAMinus = false;
                        handleNoServers(currentArg);
                        break;

                    case 'p' : 
                        putit.gotAMinus = false;
                        handleMinusPSwitch(currentArg);
                        break;

                    case 's' : 
                        putit.gotAMinus = false;
                        // The token must be exactly "shared", and it is refused when -unshared or
                        // -per-method came earlier.
                        if (currentArg.equals("shared")) {
                            if (!putit.unsharedFlag && !putit.per_methodFlag) {
                                putit.sharedFlag = true;
                            } else {
                                String s = "Error. The '-shared' switch cannot be specified with "
                                    + "the '-unshared' or '-per_method' switch.";
                                System.out.println(s);
                                if (s.indexOf("Completion status") == -1)
                                    System.out.println ("\nRun " + "putit -?" + " for help");
                                System.exit(1);
                            }
                        } else {
                            String r = "Error. Unknown switch : " + currentArg;
                            System.out.println(r);
                            if (r.indexOf("Completion status") == -1)
                                System.out.println ("\nRun " + "putit -?" + " for help");
                            System.exit(1);
                        }

                        break;

                    case 'u' : 
                        putit.gotAMinus = false;
                        // The token must be exactly "unshared", and it is refused when -shared or
                        // -per-method came earlier.
                        if (currentArg.equals("unshared")) {
                            if (!putit.sharedFlag && !putit.per_methodFlag) {
                                putit.unsharedFlag = true;
                            } else {
                                String r = "Error. The '-unshared' switch cannot be specified with "
                                    + "the '-shared' or '-per-method' switch."; 
                                System.out.println(r);
                                if (r.indexOf("Completion status") == -1)
                                    System.out.println ("\nRun " + "putit -?" + " for help");
                                System.exit(1);
                            }
                        } else {
                            String r = "Error. Unknown switch : " + currentArg;
                            System.out.println(r);
                            if (r.indexOf("Completion status") == -1)
                                System.out.println ("\nRun " + "putit -?" + " for help");
                            System.exit(1);
                        }

                        break;

                    case 'v' : 
                        putit.gotAMinus = false;
                        // Prints the version and exits at once with status 0.
                        System.out.println("\nPutit utility version 3.0 for Java");
                        System.exit(0);
                        break;

                    // Any other first letter is rejected, and the '-' that the tokenizer split off
                    // is put back in the message.
                    default :
                        String s = "Error. Unknown switch : -" + currentArg;
                        System.out.println(s);
                        if (s.indexOf("Completion status") == -1)
                            System.out.println ("\nRun " + "putit -?" + " for help");
                        System.exit(1);
                    }
                }
            } else { // current param is a non-switch
                // The first plain argument becomes the server name. It may not contain a colon or
                // a backslash.
                if (!putit.gotServerName) {
                    if ((putit.args[argCnt].indexOf(':') > -1) 
                        || ( putit.args[argCnt].indexOf('\\') > -1)) {
                        String s = "The server name " + putit.args[argCnt] 
                            + " is invalid.\nThe characters " +
                            "':', '' are not vaild within a server name.";
                        System.out.println(s);
                        if (s.indexOf("Completion status") == -1)
                            System.out.println ("\nRun " + "putit -?" + " for help");
                        System.exit(1);
                    } else {
                        putit.serverName = new String(putit.args[argCnt]);
                        putit.gotServerName = true;
                    }
                } else if (!putit.gotServerPath) {
                    // The second plain argument becomes the whole launch command. Quoting it lets
                    // it carry its own switches, as the help text shows.
                    putit.launchCommand = putit.launchCommand + putit.args[argCnt];
                    putit.gotServerPath = true;
                } else { // more than two non-sw params specified.
                    String s = "Error. Unkown parameter : " + putit.args[argCnt];
                    System.out.println(s);
                    if (s.indexOf("Completion status") == -1)
                        System.out.println ("\nRun " + "putit -?" + " for help");
                    System.exit(1);
                }
            }
            // Moves past the argument just handled, and past any value a handler has already
            // taken.
            putit.argCnt++;
        }

        // The ORB is initialised with the same arguments before checkInformation binds to the
        // daemon. Its return value is not kept.
        ORB.init(putit.args,null);

        // checkInformation fills in defaults, sets daemonRef and exits on invalid combinations, so
        // it must run before doPutit.
        checkInformation();

        doPutit();
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void msg(String message) {
        System.out.println(message);
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void doPutit() {
        // Picks one daemon call from the mode flags, tested in the order per-method, unshared,
        // shared; checkInformation has already made sure at least one of them is set. For the
        // calls that take lists, the marker and launch command are each wrapped in a one-element
        // array.
        String[] markers = null;
        String[] cline = null;

        if (putit.per_methodFlag) {
            markers = new String[1];
            cline = new String[1];
            markers[0] = new String(putit.marker);
            cline[0] = new String(putit.launchCommand);
            try {
                // Registers a per-method server whose single entry pairs the marker, which holds
                // the -method name, with the launch command.
                putit.daemonRef.newPerMethodServer(putit.serverName,
                                                                markers,
                                                                cline);
            } catch (org.omg.CORBA.SystemException e) {
                // A daemon failure prints the exception text, plus the help hint unless that text
                // contains "Completion status", and then exits with status 1.
                String s = "Error. Can't register new per-method server '"  + 
                    putit.serverName + "' with the daemon running on '"
                    + putit.hostName + "'\n" + e.toString();
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
                return;
            }
        } else if (putit.unsharedFlag) { // -unshared
            markers = new String[1];
            cline = new String[1];
            markers[0] = new String(putit.marker);
            cline[0] = new String(putit.launchCommand);
            try {
                // Unshared servers also receive per_client_mode, which is 0, 1 or 2.
                putit.daemonRef.newUnSharedServer(putit.serverName,
                                                                 markers,
                                                                 cline, 
                                                                 putit.per_client_mode);
            } catch (org.omg.CORBA.SystemException e) {
                String s = "Error. Can't register new unshared server '" 
                    + putit.serverName + "' with the daemon running on '"
                    + putit.hostName + "'\n" + e.toString();
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
                return;
            }
        } else if (putit.sharedFlag) { // -shared.
            markers = new String[1];
            cline = new String[1];
            markers[0] = new String(putit.marker);
            cline[0] = new String(putit.launchCommand);
            try {
                // Any of -prestart, -n or -port selects the extended call. It takes
                // prestart_mode_flag, noOfServers and iiopPortNo, each 0 when its switch was
                // absent, and per_client_mode is not part of it.
                if ((putit.prestartFlag) || (putit.noOfServersFlag)
                    || (putit.iiopPortFlag)) {
                    putit.daemonRef.newSharedServer2(putit.serverName,
                                                                 markers,
                                                                 cline, 
                                                                 putit.prestart_mode_flag,
                                                                 putit.noOfServers, 
                                                                 putit.iiopPortNo);
                } else { // per_client_mode
                    // Otherwise the basic shared registration is used, and it passes
                    // per_client_mode instead.
                    putit.daemonRef.newSharedServer(putit.serverName,
                                                                markers,
                                                                cline,
                                                                putit.per_client_mode);
                }
            } catch (org.omg.CORBA.SystemException e) {
                String s = "Error. Can't register new server '" 
                    + putit.serverName + "' with the daemon running on '"
                    + putit.hostName + "'\n" + e.toString();
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
                return;
            }
        } else if (putit.per_methodFlag) { // -per-method.
            try {
                putit.daemonRef.addMethod(putit.serverName, putit.marker,
                                                      putit.launchCommand);
            } catch (org.omg.CORBA.SystemException e) {
                String s = "Error. Can't register new method with server '"
                    + putit.serverName + "'. Daemon running on '" 
                    + putit.hostName + "'\n" + e.toString();
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
                return;
            }
        } else if (putit.sharedFlag) {
            try {
                putit.daemonRef.addSharedMarker(putit.serverName,
                    putit.marker, putit.launchCommand);
            } catch (org.omg.CORBA.SystemException e) {
                String s = "Error. Can't register new shared server '"
                    + putit.serverName + "'. Daemon running on '" 
                    + putit.hostName + "'\n" + e.toString();
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
                return;
            }
        } else {
            try {
                putit.daemonRef.addUnsharedMarker(putit.serverName,
                                                  putit.marker, putit.launchCommand);
            } catch (org.omg.CORBA.SystemException e) {
                String s = "Error. Can't register new unshared server '"
                    + putit.serverName + "'. Daemon running on '" 
                    + putit.hostName + "'\n" + e.toString();
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
                return;
            }
        }
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void checkInformation() {
        // Checks run in a fixed order and exit at the first failure: server name, launch command,
        // mode default, persistent rules, daemon binding, then the rules for entries that already
        // exist.
        if (!putit.gotServerName) {
            System.out.println("Error." + " No server name supplied.");
            if ("Error. No server name supplied.".
                indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }

        // A launch command may be left out only for -persistent registrations.
        if (!putit.gotServerPath && !putit.persistentFlag) {
            System.out.println("Error." + " No path to server supplied.");
            if ("Error. No path to server supplied.".
                indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }

        // Without -h, the daemon is looked up on the host reported by _CORBA.Orbix.myHost().
        if (!putit.hostNameFlag) {
            putit.hostName = new String(_CORBA.Orbix.myHost());
        }

        // With no mode switch given, the server is registered as shared.
        if ((!putit.sharedFlag) && (!putit.unsharedFlag) 
            && (!putit.per_methodFlag)) {
            putit.sharedFlag = true;
        }

        if (putit.persistentFlag) {
            if (!putit.sharedFlag) {
                System.out.println("Error. The '-persistent'"
                                   + " switch can only be used with shared servers.");
                if ("Error. The '-persistent' switch can only be used with shared servers.".
                    indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            } else {
                // This suffix is added before the OrbixWeb rebuild below, so with -java the
                // rebuilt command wraps the suffixed text as well.
                putit.launchCommand = putit.launchCommand + 
                    " -- Persistent Launch Only --";
            }
        }

        if (putit.orbixwebFlag) {
            putit.launchCommand = new String(getOrbixWebLaunchCommand());
        }

        try {
            // Binds to the object named IT_daemon on hostName and narrows it to IT_daemon. A
            // SystemException here means the daemon could not be reached, and the process ends.
            putit.daemonRef = IT_daemonHelper.narrow(BaseObject.__bind(
                BaseObject.objref_from_markerserver("",
                                                    "IT_daemon",
                                                    "IT_daemon",
                                                    putit.hostName)));

        } catch (org.omg.CORBA.SystemException e) {
            String s = "Error. Trying to contact daemon at " + putit.hostName +
                " and it's not responding.\n";
            System.out.println(s);
            if (s.indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }

        try {
            // If this query fails, the error is printed without exiting, serverAlreadyExists stays
            // false and registration is still tried.
            putit.serverAlreadyExists = putit.daemonRef.serverExists(putit.serverName);
        } catch(org.omg.CORBA.SystemException ex) {
            System.out.println("Error. Error contacting daemon" + "\n" + 
                               ex.toString());
        }
        // Switches that only apply to a new implementation entry are refused when the server
        // already exists. The first matching rule, in this order, decides the message.
        if (putit.serverAlreadyExists && putit.persistentFlag) {
            System.out.println("Error. You can only specify the '-persistent' switch when " +
                "registering \na _new_ implementation entry for a server");
            if (("Error. You can only specify the '-persistent' switch when " +
                "registering \na _new_ implementation entry for a server").indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        } else if (putit.serverAlreadyExists && (putit.per_clientFlag || putit.per_client_pidFlag)) {
            System.out.println("Error. You can only specify the '-per-client' switch or 'per-client-pid' when\n" +
                " registering a _new_ implementation entry for a server");
            if (("Error. You can only specify the '-per-client' switch or 'per-client-pid' when\n" +
                " registering a _new_ implementation entry for a server").indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        } else if (putit.serverAlreadyExists && putit.unsharedFlag) {
            System.out.println("Error. You can only specify the '-unshared' switch when registering a _new_ implementation entry for a server");
            if ("Error. You can only specify the '-unshared' switch when registering a _new_ implementation entry for a server".indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        } else if (putit.serverAlreadyExists && putit.iiopPortFlag) {
            System.out.println("Error. You can only specify the '-port' switch when registering a _new_ implementation entry for a server");
            if ("Error. You can only specify the '-port' switch when registering a _new_ implementation entry for a server".indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        } else if (putit.serverAlreadyExists && putit.noOfServersFlag) {
            System.out.println("Error. You can only specify the '-nservers' switch when registering a _new_ implementation entry for a server");
            if ("Error. You can only specify the '-nservers' switch when registering a _new_ implementation entry for a server".indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final String getOrbixWebLaunchCommand() {
        // Builds Constants.ORBIXWEB_SERVER_STAMP, then " -addpath P" or " -classpath C" if either
        // was given (addpath is tested first), then a space and the current launchCommand. For
        // example, with -classpath /lib and command "Srv", the result is the stamp followed by "
        // -classpath /lib Srv".
        String launch = Constants.ORBIXWEB_SERVER_STAMP;

        if (putit.addpathFlag) {
            launch = launch + " -addpath " + putit.addpath; 
        } else if (putit.classpathFlag){
            launch = launch + " -classpath " + putit.classpath;
        }

        launch = launch +  " " +  putit.launchCommand;

        return launch;
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void handleMinusPSwitch(String curArg) {

        // Any token starting with "port" is the port switch. "-port8000" takes "8000" from the
        // token, while "-port 8000" reads the next argument and advances argCnt.
        if (((curArg.length() >= 4) && (curArg.substring(0,4).equals("port")))) {

            iiopPortFlag = true;
            String s = null;

            if (curArg.length() > 4) {
                s = new String(curArg.substring(4));
            } else {
                argCnt++;
                try {
                    // Reading past the end of args throws, and that is caught and reported as a
                    // missing port.
                    s = new String(putit.args[argCnt]);
                } catch(Exception e) {
                    System.out.println("Error. No port number supplied after '-port' switch.");
                    if ("Error. No port number supplied after '-port' switch.".indexOf("Completion status") == -1)
                        System.out.println ("\nRun " + "putit -?" + " for help");
                    System.exit(1);
                }

                // chk we've not ended up with another sw.
                if (s.length() == 0 || s.charAt(0) == '-') {
                    System.out.println("Error. No port supplied after the '-port' switch.");
                    if ("Error. No port supplied after the '-port' switch.".indexOf("Completion status") == -1)
                        System.out.println ("\nRun " + "putit -?" + " for help");
                    System.exit(1);
                }

            }
            // A value that is not a decimal integer makes the Integer constructor throw
            // NumberFormatException, which is not caught here. The result is unboxed into
            // iiopPortNo.
            putit.iiopPortNo = new Integer(s);

        } else if (curArg.equals("persistent")) {
            persistentFlag = true;
        }

        // -prestart sets prestart_mode_flag to 1, and doPutit then picks newSharedServer2 and
        // passes it along with the -n and -port values.
        if (curArg.equals("prestart")) {
            prestartFlag = true;
            prestart_mode_flag = 1;
        } else if (curArg.equals("per")) {

            // these options have to be '-per-client', '-per-client-pid' 
            // or '-per-method'

            // The tokenizer returns each '-' as a token, so the one before the next word is
            // skipped.
            parser.nextToken();
            // The word after "per-" decides the mode: "method", "client", or "client" followed by
            // "-pid".
            String s = new String(parser.nextToken());

            if (s.equals("method")) {
                // -per-method is refused if -shared or -unshared came earlier; the -shared and
                // -unshared handlers check the reverse order.
                if (!unsharedFlag && !sharedFlag) {
                    per_methodFlag = true;
                } else {
                    String r = "Error. The '-unshared' or '-shared' switches cannot "
                        + "be specified with the '-pre-method' switch.";
                    System.out.println(r);
                    if (r.indexOf("Completion status") == -1)
                        System.out.println ("\nRun " + "putit -?" + " for help");
                    System.exit(1);
                }
            } else if (s.equals("client") && parser.hasMoreTokens()) {
                // Skips the '-' after "client". The next word must be "pid", so "-per-client-pid"
                // gives mode 2 and "-per-client-x" exits with an error.
                parser.nextToken();
                String next = new String(parser.nextToken());

                if (!next.equals("pid")) {
                    String r = "Error. Can't understand switch -per-client-" + next;
                    System.out.println(r);
                    if (r.indexOf("Completion status") == -1)
                        System.out.println ("\nRun " + "putit -?" + " for help");
                    System.exit(1);
                }

                per_client_pidFlag = true;
                per_client_mode = PER_CLIENT_PID;
            } else if (s.equals("client")) {
                per_clientFlag = true;
                per_client_mode = PER_CLIENT;
            } else {
                String r = "Error. Unknown switch '-per-" + s + "'"; 
                System.out.println(r);
                if (r.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
        }
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void handleJava(String curArg) {
        // Applies the same rule as the 'j' case in main: the token must be "j" or "java" and putit
        // must have more than one argument, otherwise it exits with status 1.
        if (!((curArg.equals("java")) || (curArg.equals("j"))) || (putit.args.length <= 1)) {
            String s = "Error. The '-classpath' or '-addpath' switch is missing."; 
            System.out.println(s);
            if (s.indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }
        else
            putit.orbixwebFlag = true;
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void handleAddpath(String curArg) {

        // -addpath and -classpath exclude each other, so whichever comes second is refused.
        if (!putit.classpathFlag) {

            // The token's first seven characters must spell "addpath". A shorter token such as "a"
            // makes substring throw StringIndexOutOfBoundsException.
            if (curArg.substring(0,7).equals("addpath")) {

                putit.addpathFlag = true;

                // A token of exactly "addpath" reads the path from the next argument, taken as it
                // is even if it begins with '-'. A longer token, as from "-addpath/opt/x", keeps
                // the text after the seventh character. A missing next argument throws inside the
                // try and is reported.
                if (curArg.length() == 7) {

                    putit.argCnt++;

                    try {
                        putit.addpath = new String(putit.args[putit.argCnt]);
                    } catch(Exception e) {
                        System.out.println("Error. No path specified after '-addpath' switch.");
                        if ("Error. No path specified after '-addpath' switch.".indexOf("Completion status") == -1)
                            System.out.println ("\nRun " + "putit -?" + " for help");
                        System.exit(1);
                    }

                } else {
                    putit.addpath = new String(curArg.substring(7));
                }
            } else {
                String s = "Error. Unknown switch : -" + curArg;
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }

        } else {
            String s = "Error. Only the '-classpath' or the '-addpath' switch should be specified.";
            System.out.println(s);
            if (s.indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void handleClasspath(String curArg) {

        // Mirrors handleAddpath with the nine-letter word "classpath". It is refused after
        // -addpath, takes its value from the next argument when the token is exactly "classpath",
        // and otherwise takes the text from the ninth character on. Tokens shorter than nine
        // characters make substring throw.
        if (!putit.addpathFlag) {

            if (curArg.substring(0,9).equals("classpath")) {
                putit.classpathFlag = true;

                if (curArg.length() == 9) {
                    putit.argCnt++;

                    try {
                        putit.classpath = new String(putit.args[putit.argCnt]);
                    } catch(Exception e) {
                        System.out.println("Error. No classpath specified after '-classpath' switch.");
                        if ("Error. No classpath specified after '-classpath' switch.".indexOf("Completion status") == -1)
                            System.out.println ("\nRun " + "putit -?" + " for help");
                        System.exit(1);
                    }

                } else {
                    putit.classpath = new String(curArg.substring(9));
                }
              
            } else {
                String s = "Error. Unknown switch : -" + curArg;
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }

        } else {
            String s = "Error. Only the '-classpath' or the '-addpath' switch should be specified."; 
            System.out.println(s);
            if (s.indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void handleMethodMarkerName(String curArg) {

        // The first six characters choose between "marker" and "method", which are both six
        // letters long. Tokens shorter than six characters make substring throw
        // StringIndexOutOfBoundsException.
        if (curArg.substring(0,6).equals("marker")) {
            if (putit.markerFlag) {
                System.out.println("Error. You can only specify the '-marker' switch once. ");
                if ("Error. You can only specify the '-marker' switch once. ".indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
            if (putit.methodFlag) {
                System.out.println("Error. You can't specify both '-marker' and '-method' switches.");
                if ("Error. You can't specify both '-marker' and '-method' switches.".indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
            // A token of exactly "marker" reads the marker from the next argument and sets
            // markerFlag; "-markerfoo" takes "foo" from the token itself.
            if (curArg.length() == 6) {
                argCnt++;
                try {
                    putit.marker = new String(putit.args[argCnt]);
                } catch(Exception e) {
                    System.out.println("Error no marker supplied after the '-marker' switch.");
                    if ("Error no marker supplied after the '-marker' switch.".indexOf("Completion status") == -1)
                        System.out.println ("\nRun " + "putit -?" + " for help");
                    System.exit(1);
                }
                putit.markerFlag = true;
            } else {
                putit.marker = curArg.substring(6);
            }
            // Spaces and colons are rejected in the marker whichever way it was given.
            if (putit.marker.indexOf(' ') != -1) {
                String s = "Error. The specified marker '" + putit.marker + 
                    "' is invalid. Whitespaces are not vaild characters.";
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
            if (putit.marker.indexOf(':') != -1) {
                String s = "Error. The specified marker '" + putit.marker + 
                    "' is invalid. Colons are not valid characters."; 
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
        } else if (curArg.substring(0,6).equals("method")) {
            if (putit.markerFlag) {
                System.out.println("Error. You can only specify the '-marker' switch once. ");
                if ("Error. You can only specify the '-marker' switch once. ".indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
            if (methodFlag) {
                System.out.println("Error. You can't specify both '-marker' and '-method' switches");
                if ("Error. You can't specify both '-marker' and '-method' switches".indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
            if (curArg.length() == 6) {
                argCnt++;
                try {
                    putit.marker = new String(putit.args[argCnt]);
                } catch(Exception e) {
                    System.out.println("Error no method specified after '-method' switch.");
                    if ("Error no method specified after '-method' switch.".indexOf("Completion status") == -1)
                        System.out.println ("\nRun " + "putit -?" + " for help");
                    System.exit(1);
                }
                putit.methodFlag = true;
                putit.per_methodFlag = true;
            } else {
                putit.marker = curArg.substring(6);
            }
            if (putit.marker.indexOf(' ') != -1) {
                String s = "Error. The specified method '" + putit.marker + 
                    "' is invalid. Whitespaces are not vaild characters.";
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
            if (putit.marker.indexOf(':') != -1) {
                String s = "Error. The specified method '" + putit.marker +
                    "' is invalid. Colons are not valid characters.";
                System.out.println(s);
                if (s.indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
        } else {
            String s = "Error. Unknown swtich : " + curArg;
            System.out.println(s);
            if (s.indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void handleHostName(String curArg) {

        // A bare "-h" reads the host from the next argument. Otherwise the host is the token
        // without its 'h' plus the rest of the argument: nextToken with an empty delimiter set
        // returns the remainder as one token, so "-hmy-host" yields "my-host" and leaves the
        // parser with no tokens.
        if (curArg.length() == 1) {
            argCnt++;
            try {
                putit.hostName = new String(putit.args[argCnt]);
            } catch(Exception e) {
                System.out.println("Error. No hostname supplied after '-h' switch.");
                if ("Error. No hostname supplied after '-h' switch.".indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
        } else {
            putit.hostName = curArg.substring(1) + (parser.hasMoreTokens() ? parser.nextToken("") : "");
        }

        putit.hostNameFlag = true;
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void handleNoServers(String curArg) {

        String q = null;

        // 8 is the length of "nservers". "-nservers 3" reads the next argument, while "-nservers3"
        // takes "3" from the end of the token. A token of just "n" also reads the next argument.
        // Other tokens shorter than 8 characters throw StringIndexOutOfBoundsException.
        if (curArg.length() == 8 || curArg.length() == 1) {

            argCnt++;
            try {
                q = new String(putit.args[argCnt]);
            } catch(Exception e) {
                System.out.println("Error. Number of servers not specified after '-n' switch.");
                if ("Error. Number of servers not specified after '-n' switch.".indexOf("Completion status") == -1)
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }

        } else {
            q = curArg.substring(8);
        }

        // This prevents a following switch from being consumed as the count. An attached value can
        // never start with '-' because the tokenizer splits on it. An empty value is refused too.
        if (q.length() == 0 || q.charAt(0) == '-') {
            System.out.println("Error. The parameter to the -n switch cannot contain another switch or begin with a '-'.");
            if (("Error. The parameter to the -n switch cannot contain another switch or begin with a '-'.").
                indexOf("Completion status") == -1) 
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }

        // As with the port, a count that is not numeric throws NumberFormatException from the
        // Integer constructor, and no range check is made here.
        putit.noOfServers = new Integer(q);
        putit.noOfServersFlag = true;

    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void handleShared(String curArg) {
        // Same rule as the 's' case in main: the token must be exactly "shared", and neither
        // -unshared nor -per-method may already be set.
        if (curArg.equals("shared")) {
            if (!putit.unsharedFlag && !putit.per_methodFlag) {
                putit.sharedFlag = true;
            } else {
                System.out.println("Error. The '-shared' switch cannot be specified with the '-unshared' or '-per_method' switch.");
                if ("Error. The '-shared' switch cannot be specified with the '-unshared' or '-per_method' switch.".indexOf("Completion status") == -1) 
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
        } else {
            String s = "Error. Unknown switch : " + curArg;
            System.out.println(s);
            if (s.indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void handleUnshared(String curArg) {
        // Same rule as the 'u' case in main: the token must be exactly "unshared", and neither
        // -shared nor -per-method may already be set.
        if (curArg.equals("unshared")) {
            if (!putit.sharedFlag && !putit.per_methodFlag) {
                putit.unsharedFlag = true;
            } else {
                System.out.println("Error. The '-unshared' switch cannot be specified with the '-shared' or '-per-method' switch.");
                if ("Error. The '-unshared' switch cannot be specified with the '-shared' or '-per-method' switch.".indexOf("Completion status") == -1) 
                    System.out.println ("\nRun " + "putit -?" + " for help");
                System.exit(1);
            }
        } else {
            String s = "Error. Unknown switch : " + curArg;
            System.out.println(s);
            if (s.indexOf("Completion status") == -1)
                System.out.println ("\nRun " + "putit -?" + " for help");
            System.exit(1);
        }
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void error(String s) {
        // Prints the message and, unless it contains "Completion status", a hint to run "putit
        // -?", then exits with status 1. main uses it for an empty argument; many other error
        // paths repeat these three steps inline.
        System.out.println(s);
        if (s.indexOf("Completion status") == -1)
            System.out.println ("\nRun " + "putit -?" + " for help");
        System.exit(1);
    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------
    
    public static final void printHelpInformation() {

        // The usage text lists the accepted switches, including the "--" separator that main
        // handles.
        System.out.println("Command syntax for basic putit command:");
        System.out.println("   putit [ -j | -java]  [-h<hostname>]  <serverName>\n\n");
        System.out.println("Command syntax for complex putit commands:");
        System.out.println("   putit [-v]  [-h<hostname>]  [-per-client | -per-client-pid]");
        System.out.println("   [ [-shared | -unshared] [-marker <marker>] ]");
        System.out.println("   [ -j | -java [-classpath <classpath> | -addpath <path> ] ]");
        System.out.println(" | [-per-method [-method <method>] ]");
        System.out.println("   [ -port <iiop portnumber>]");
        System.out.println("   [ -n <number of servers> ]");
        System.out.println("   <serverName> [ <commandLine> | -persistent ]\n");
        System.out.println("Note: If the command line includes switches,");
        System.out.println("      then you should encapsulate the command line inside  double quotes\n");
        System.out.println("      The switch -- is used to delimit the end of the options.");
        System.out.println("e.g.: putit -shared -marker \"*\" -host foo my_server \"my_command -s1 -s2\"\n\n");

        // This ends the process with status helpStatus (0 unless main set it), so control never
        // returns to the caller. A "-?" therefore stops all further parsing.
        System.exit(helpStatus);

    }

    // ----------------------------------------------------------------
    // ----------------------------------------------------------------

    public static final void printVersionInformation() {

        // Prints the same version line as the 'v' case in main and exits with status 0.
        System.out.println("\nPutit utility version 3.0 for Java");
        System.exit(0);

    }

}

/*
 * Starts a server as its own Java process. loadNewServer checks the launch command, takes a port
 * from allocateServerPort and builds the argument array with commandLine, which first runs
 * checkPaths on the interpreter and class. It then registers the launch record, execs the process
 * and pipes its output either to the console or to nowhere. If anything fails after registration,
 * the process is destroyed and the record removed. curr_port is static, so all instances share one
 * port cursor, and allocateServerPort changes it under the class lock.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Vector;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;

/**
 * Server manager that launches servers as separate Java processes.
 *
 * Implements functions for launching a server.
 **/
public class ProcessManager extends DefServerManager 
{
    
    private boolean redirectProcess = false;
    
    /**
     * Read once when the class loads. A missing or non-numeric IT_DAEMON_SERVER_BASE makes
     * Integer.valueOf throw, so the class fails to initialize.
     */
    static int curr_port = (Integer.valueOf(Config.getConfigItem("IT_DAEMON_SERVER_BASE"))).intValue();
    /**
     * Used only as the limit on failed probes in allocateServerPort; the wrap-around bound there
     * is re-read from the config on each call.
     */
    static int max_retries = (Integer.valueOf(Config.getConfigItem("IT_DAEMON_SERVER_RANGE"))).intValue();
    
    public ProcessManager (String name, 
                               NVList details, 
                               DefImplFinder finder, 
                               boolean redirectProcess) 
    {
        super (name, details, finder);
        this.redirectProcess = redirectProcess;
    }
    
    protected ActiveServer loadNewServer (LaunchRecord rec, 
                                              String server, 
                                              String marker, 
                                              String principal, 
                                              String launchCmd) 
                                              throws SystemException 
    {
        // Commands without the ORBixWeb server stamp are refused before any port is taken or
        // anything is registered.
        if (!launchCmd.startsWith (Constants.ORBIXWEB_SERVER_STAMP)) 
                {
            throw new NO_IMPLEMENT (ErrorMsgs.getMessage (DJErrorMessages.NON_ORBIXWEB_LAUNCHCOMMAND, ""),
                                    DJErrorMessages.NON_ORBIXWEB_LAUNCHCOMMAND, CompletionStatus.COMPLETED_NO);
        }
        rec.iiop_port = allocateServerPort();
        
        // Both ports get the same value, so it appears twice in the env property built by
        // commandLine.
        rec.orbix_port = rec.iiop_port;
                
        String cmdLine[] = commandLine (new LaunchArguments (launchCmd), 
                               rec);
        if (ORB.diag >= 1) 
        {
            System.out.println ("Launching a server with the following:");
            for (int i = 0; i < cmdLine.length; i++) 
            {
                System.out.print (cmdLine[i] + " ");
            }
            System.out.println ("");
        }
        // The key uses the anonymous marker, so there is one registration per server name whatever
        // marker was asked for. The catch block removes the same key.
        String key = LaunchTable.getLaunchKey (server, Constants.ANON_MARKER, null);
        DefImplFinder.launchedServers.add (key, rec);
        Process process = null;
                
        try
        {
            // exec gets an argument array, so no shell splits or expands the words.
            process = Runtime.getRuntime ().exec (cmdLine);
            // Both output streams are drained in either mode; a child whose pipe buffer fills up
            // can block.
            if (redirectProcess)
                redirectProcessOutput (process);
            else
                redirectProcessOutputToNull (process);
            // The thread is created here but only started after connect and serverReady return, so
            // if either throws it never runs.
            Thread thread = new AutomaticServer (process, rec);
            rec.connect();
            rec.serverReady();
            thread.start();
        }
        catch (Exception exception) 
        {
            // A server that never got ready is not left running.
            if (process != null)
                process.destroy ();
            DefImplFinder.launchedServers.remove (key);
            // Every failure, from exec through serverReady, is reported as the same BAD_OPERATION
            // 12002, and the original exception is dropped.
            throw new BAD_OPERATION (12002, CompletionStatus.COMPLETED_NO);
        }
        
        return new DefActiveServer (marker, rec.user_name, rec);
    }
    
    private void redirectProcessOutput (Process process)
    {
        new StreamRedirector (process.getInputStream (), System.out).start ();
        new StreamRedirector (process.getErrorStream (), System.err).start ();
    }
    
    private void redirectProcessOutputToNull (Process process)
    {
        PrintStream nullStream = new PrintStream (OutputStream.nullOutputStream ());
        new StreamRedirector (process.getInputStream (), nullStream).start ();
        new StreamRedirector (process.getErrorStream (), nullStream).start ();
    }
    
    /**
     * Generates a command line capable of launching a class
     * given descriptive arguments.
     * @param launchArgs specifies name of class and arguments to 
     * pass to class, the default class path is appended to the
     * specified one or used alone if none is specified.
     **/
    public final String[] commandLine (LaunchArguments launchArgs, 
                                        LaunchRecord launchRecord) throws SystemException
    {
        checkPaths (launchArgs);
        String classpath = null;
        // Launch-specific entries come before the default classpath, so they win when the same
        // class is on both.
        if (launchArgs.getClasspath () != null)
            classpath = launchArgs.getClasspath () + File.pathSeparator + Config.getConfigItem ("IT_DEFAULT_CLASSPATH");
        else
            classpath = Config.getConfigItem ("IT_DEFAULT_CLASSPATH");
        // Colon-separated fields in a fixed order: comms, code, orbix port, server name, pid, two
        // wildcards, "shared_m", an empty field, the daemon's IIOP listen port and the server's
        // port. With a port of 1570, the value 1570 appears both third and last.
        String envProperty = "-Dorbixweb.env=" + launchRecord.comms + ":" + launchRecord.code + ":" + launchRecord.orbix_port + ":" + launchRecord.serverName + ":" + launchRecord.pid + ":*:" + "*" + ":" + "shared_m" + "::" + Config.get_IIOP_LISTEN_PORT () + ":" + launchRecord.iiop_port;

        // Resulting order: interpreter, -classpath, classpath, env property, ORB class properties,
        // class name, then the launch args unchanged.
        Vector words = new Vector (10, 1);
        words.addElement (Config.getConfigItem ("IT_JAVA_INTERPRETER"));
        words.addElement ("-classpath");
        // A classpath with a space, such as C:\My Apps\a.jar, is wrapped in quotes on Windows
        // only.
        if (isWindows ())
            classpath = quote (classpath);
        words.addElement (classpath);
        words.addElement (envProperty);
        // The server is given the ORB classes the daemon itself was started with.
        String orbClassProperties[] = {"org.omg.CORBA.ORBClass", "org.omg.CORBA.ORBSingletonClass"};
        for (int i = 0; i < orbClassProperties.length; i++)
            if (System.getProperty (orbClassProperties[i]) != null)
                words.addElement ("-D" + orbClassProperties[i] + "=" + System.getProperty (orbClassProperties[i]));
        words.addElement (launchArgs.getClassname ());
        String args[] = launchArgs.getArgs ();
        for (int i = 0; i < args.length; i++)
            words.addElement (args[i]);

        String cmdLine[] = new String[words.size ()];
        words.copyInto (cmdLine);
        return cmdLine;
    }
    
    /**
     * Checks that the Java interpreter exists and that the class
     * named in the launch args can be found.
     **/
    private void checkPaths (LaunchArguments launchArgs) throws SystemException
    {
        String interpreter = Config.getConfigItem ("IT_JAVA_INTERPRETER");
        boolean found = true;
        Class cls = null;
        // Checks that the interpreter is configured and names an existing file before any class
        // lookup.
        if (interpreter == null) 
        {
            DJException.throw_BAD_PARAM_Exception (DJErrorMessages.BAD_JAVA_PATH,
                                                   ErrorMsgs.getMessage (DJErrorMessages.BAD_JAVA_PATH, null));
        }
        File file = new File (interpreter);
        if (!file.exists ())
        {
            DJException.throw_BAD_PARAM_Exception (DJErrorMessages.BAD_JAVA_PATH,
                                                   ErrorMsgs.getMessage (DJErrorMessages.BAD_JAVA_PATH, null));
        }
        String classpath = launchArgs.getClasspath () + File.pathSeparator + 
                           Config.getConfigItem ("IT_DEFAULT_CLASSPATH");
        
        try
        {
            cls = DefServerManager.findClass (launchArgs.getClassname (), classpath);
        }
        catch (Exception exception) 
        {
            found = false;
        }
        // A lookup that throws and one that returns null are both reported as CLASS_NOT_FOUND.
        if (cls == null || !found)
            DJException.throw_BAD_PARAM_Exception (DJErrorMessages.CLASS_NOT_FOUND,
                                                   ErrorMsgs.getMessage (DJErrorMessages.CLASS_NOT_FOUND, null));
    }
    
    /**
     * allocates the next free port on this OrbixWeb instance the server 
     * should listen on.
     **/
    public final static synchronized int allocateServerPort() 
    {
        int tries = 0;
        int returnPort = 0;
        
        // wrap back to the base port once the configured range is exceeded
        int base_port = (Integer.valueOf(Config.getConfigItem("IT_DAEMON_SERVER_BASE"))).intValue();
        int range_port = (Integer.valueOf(Config.getConfigItem("IT_DAEMON_SERVER_RANGE"))).intValue();
        
        while (true)
        { 
            try {
                // The range is inclusive at the top: with a base of 2000 and a range of 3, ports
                // 2000 to 2003 are tried before wrapping back to 2000.
                if (curr_port > (base_port + range_port)) {
                    curr_port = base_port;
                }
                
                // Binding and then closing at once only shows that the port was free at that
                // moment; the launched server binds it later.
                ServerSocket s = new ServerSocket (curr_port);
                s.close ();
                returnPort = curr_port;
                curr_port++;
                return returnPort;
            }
            catch (IOException ex) { 
                // failed on specified port! 
                tries++;
                // A busy port is skipped so the next loop tries the following one.
                curr_port++;
       
                // With max_retries 3, three busy ports in a row end the call with COMM_FAILURE,
                // even if higher ports in the range are free.
                if (tries >= max_retries) { 
                   throw new COMM_FAILURE(ErrorMsgs.getMessage (10088, "daemon : no free listener port for server"),
                                          10088, CompletionStatus.COMPLETED_NO);
                }
            }
        }
    }

    /**
     * Checks the platform the daemon runs on.
     */   
    public static boolean isWindows() 
    {
        // A backslash file separator is taken as the sign of Windows.
        if (File.separatorChar != '\\')
            return false;
        else
            return true;
    }
    
    /**
     * Surrounds a string parameter with quotes
     * if it contains a space.

     @param value the string argument 
    */
    public static String quote(String value)
    {
        if (value == null)
            return null;

        // Null is returned unchanged. A value is quoted only if it has a space, so "a b" becomes
        // "\"a b\"".
        if (value.indexOf(" ") != -1)
            return "\"" + value + "\"";
        else 
            return value;
    }
}

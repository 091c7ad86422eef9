/*
 * launch holds a class-wide lock and calls launchOnce. launchOnce reads the server's details list
 * by fixed item positions: 1 markers, 2 commands, 3 activation mode, 10 comms and 11 code. If
 * DefImplFinder.launchedServers already has a record for the server, launchOnce returns that
 * record. Otherwise it picks a command and passes it to loadNewServer. loadNewServer builds the
 * class path and loads the class, then adds the record to the shared launchedServers table before
 * main is invoked; it takes the record out again if main or the wait for readiness fails.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.BOA;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.Features.Config;

import java.io.File;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;

/**
 * Server manager that launches a registered server in the daemon's own process: its main runs
 * in a thread, with its classes loaded by a ClassLauncher over the server's class path.
 */
public class DefServerManager implements ServerManager
{
    protected String        name;
    protected NVList        details;
    protected DefImplFinder finder;

    public DefServerManager(String name, NVList details, DefImplFinder finder)
    {
        this.name = name;
        this.details = details;
        this.finder = finder;
    }

    public String name()
    {
        return name;
    }

    // Contexts are not supported.
    public String context()
    {
        return null;
    }

    /**
     * Each call builds a fresh ClassLauncher over cp, so the class is resolved against that path
     * alone; cp is a File.pathSeparator list as loadNewServer builds it.
     */
    public static Class findClass(String cls, String cp) throws ClassNotFoundException
    {
        return new ClassLauncher(cp).loadClass(cls);
    }

    /**
     * Launches the server for a marker, or returns the one that runs already. Only shared
     * servers can be launched; the command is the marker's, else the one for "*".
     */
    public ActiveServer launch(String marker, String principal)
            throws SystemException
    {
        // One launch at a time: a manager is made afresh for each look-up.
        synchronized (DefServerManager.class)
        {
            return launchOnce(marker, principal);
        }
    }

    private ActiveServer launchOnce(String marker, String principal)
    {
        String markers[] = null;
        String cmds[] = null;
        int activation = 0;
        String comms = null;
        String code = null;
        try
        {
            // These item numbers are positions in the entry's details list.
            // IT_daemonImpl.getServer2 reads the same positions, so both must change together.
            markers    = DJNVList.getStringArrayFromNVList(1, details);
            cmds       = DJNVList.getStringArrayFromNVList(2, details);
            activation = details.item(3).value().extract_long();
            comms      = details.item(10).value().extract_string();
            code       = details.item(11).value().extract_string();
        }
        catch (Bounds e)
        {
            DJException.throw_BAD_PARAM_Exception(10146, e.toString());
        }
        if (activation != ActivationPolicy.SHARED)
            throw new NO_IMPLEMENT(ErrorMsgs.getMessage(DJErrorMessages.UNSUPPORTED_ACT_MODE, null),
                                   DJErrorMessages.UNSUPPORTED_ACT_MODE, CompletionStatus.COMPLETED_NO);

        // The key ignores the marker, so one record stands for the whole server. A launch with any
        // marker returns the first running server rather than starting another.
        LaunchRecord running = DefImplFinder.launchedServers.get(
                LaunchTable.getLaunchKey(name, Constants.ANON_MARKER, null));
        if (running != null)
            return new DefActiveServer(running.marker, running.user_name, running);

        // Example: marker "" becomes Constants.ANON_MARKER. When no marker matches, the lookup
        // falls back to the ANON_MARKER command, so a server registered only under the anonymous
        // marker serves every marker.
        if (marker == null || marker.equals(""))
            marker = Constants.ANON_MARKER;
        int idx = DefImplFinder.findIndexFor(marker, markers);
        if (idx == -1)
            idx = DefImplFinder.findIndexFor(Constants.ANON_MARKER, markers);
        if (idx == -1)
            DJException.throw_BAD_OPERATION_Exception(10246, marker);
        // A server registered with putit -persistent is started by hand only.
        if (cmds[idx].indexOf("Persistent Launch Only") != -1)
            DJException.throw_BAD_OPERATION_Exception(10245, name);

        // The record is built here and loadNewServer fills in its ports before adding it to the
        // table.
        LaunchRecord rec = new LaunchRecord(name, marker, principal, comms, code);
        return loadNewServer(rec, name, marker, principal, cmds[idx]);
    }

    protected ActiveServer loadNewServer(LaunchRecord rec, String server, String marker,
                                         String principal, String launchCmd)
            throws SystemException
    {
        // Only commands that begin with Constants.ORBIXWEB_SERVER_STAMP can be run in this
        // process. LaunchArguments parses the rest into a class path, a class name and arguments.
        if (!launchCmd.startsWith(Constants.ORBIXWEB_SERVER_STAMP))
            throw new NO_IMPLEMENT(ErrorMsgs.getMessage(DJErrorMessages.NON_ORBIXWEB_LAUNCHCOMMAND, ""),
                                   DJErrorMessages.NON_ORBIXWEB_LAUNCHCOMMAND, CompletionStatus.COMPLETED_NO);
        LaunchArguments args = new LaunchArguments(launchCmd);
        String cp = DefImplFinder.getDefaultClasspath();
        // A class path given in the command comes first. Example: command path "a.jar" and default
        // "lib" give "a.jar" + File.pathSeparator + "lib", which is "a.jar:lib" on Unix.
        if (args.getClasspath() != null)
            cp = args.getClasspath() + File.pathSeparator + cp;
        Class cls = null;
        try
        {
            cls = findClass(args.getClassname(), cp);
        }
        catch (Exception e)
        {
            // Any failure to load is reported as CLASS_NOT_FOUND, not only ClassNotFoundException.
            DJException.throw_BAD_PARAM_Exception(DJErrorMessages.CLASS_NOT_FOUND, null);
        }

        // The server is served by the daemon's own listeners.
        rec.orbix_port = BOA.commsPort;
        rec.iiop_port = Config.get_IIOP_LISTEN_PORT();
        String key = LaunchTable.getLaunchKey(server, Constants.ANON_MARKER, null);
        // The add happens before main runs and uses the marker-free key, so other readers of the
        // table, such as IT_daemonImpl, see the server while it starts.
        DefImplFinder.launchedServers.add(key, rec);
        try
        {
            ClassLauncher.invokeMethod(cls, "main", args.getArgs(), true, rec,
                                       DefImplFinder.launchedServers);
            // Exceptions from waitForReady take the same cleanup path as a main that fails.
            rec.waitForReady();
        }
        catch (Exception e)
        {
            // This undoes the add above, so a failed launch leaves no record and the next launch
            // starts afresh. SystemExceptions pass through unchanged; other exceptions become
            // BAD_OPERATION 10146.
            DefImplFinder.launchedServers.remove(key);
            rec.destroy();
            if (e instanceof SystemException) throw (SystemException)e;
            DJException.throw_BAD_OPERATION_Exception(10146, e.toString());
        }
        // The marker returned is the one chosen in launchOnce, which may be ANON_MARKER.
        return new DefActiveServer(marker, rec.user_name, rec);
    }
}

/*
 * Starts a daemon as a child JVM over a fresh temporary repository and drives each command-line
 * utility and a test client against it as separate JVMs, checking what they print. java builds
 * every command line and runs it in dir, where OrbixWeb.properties is read. run gathers a child's
 * merged output until it exits. startDaemon waits for the daemon's banner and then for its port to
 * accept. The test sets dir and port before the first startDaemon or run, since both depend on
 * them, and stopDaemon kills whatever daemon is left.
 */
package IE.Gallerel.OrbixWeb.Activator;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * orbixd on free ports over a repository made here, and the utilities run against it as a user
 * runs them: each in its own JVM, in a folder whose OrbixWeb.properties names the ports.
 */
public class DaemonTest
{
    static final String U = "IE.Gallerel.OrbixWeb.Utilities.";
    File dir;
    int port;
    Process daemon;

    /**
     * Binding port 0 lets the system pick a free port, which is read and released; another process
     * could still take it before the daemon binds it.
     */
    static int freePort() throws Exception
    {
        ServerSocket s = new ServerSocket(0);
        int p = s.getLocalPort();
        s.close();
        return p;
    }

    /**
     * Both ORB class properties are set so that ORB.init in the child gives this ORB rather than
     * the JDK's own. stderr is merged into stdout, so error messages show up in what run returns.
     */
    Process java(String cls, String[] args) throws Exception
    {
        Vector v = new Vector();
        String[] head = {System.getProperty("java.home") + "/bin/java", "-cp",
                         System.getProperty("java.class.path"),
                         "-Dorg.omg.CORBA.ORBClass=IE.Gallerel.OrbixWeb.CORBA.ORB",
                         "-Dorg.omg.CORBA.ORBSingletonClass=IE.Gallerel.OrbixWeb.CORBA.ORB", cls};
        for (int i = 0; i < head.length; i++) v.addElement(head[i]);
        for (int i = 0; i < args.length; i++) v.addElement(args[i]);
        String[] cmd = new String[v.size()];
        v.copyInto(cmd);
        return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    }

    /**
     * Reads the output to its end before waitFor, so a child that fills the pipe cannot block on a
     * full buffer. Every line gets a '\n', so an empty result means the child printed nothing.
     */
    String run(String cls, String... args) throws Exception
    {
        Process p = java(cls, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        StringBuffer out = new StringBuffer();
        for (String line; (line = in.readLine()) != null; )
            out.append(line).append('\n');
        p.waitFor();
        return out.toString();
    }

    void startDaemon(String... args) throws Exception
    {
        daemon = java("IE.Gallerel.OrbixWeb.Activator.orbixd", args);
        BufferedReader in = new BufferedReader(new InputStreamReader(daemon.getInputStream()));
        String line;
        // Discards lines up to the banner; if the stream ends first, line is null and the
        // assertion fails.
        while ((line = in.readLine()) != null && line.indexOf("Configuration Orbix-TCP") == -1)
            ;
        assertNotNull("orbixd did not start", line);
        // The banner comes just before the daemon object opens its port.
        for (int i = 0; i < 100; i++)
        {
            try
            {
                new Socket("localhost", port).close();
                return;
            }
            catch (IOException e)
            {
                Thread.sleep(100);
            }
        }
    }

    static void has(String out, String text)
    {
        assertTrue(out, out.indexOf(text) != -1);
    }

    /**
     * Runs even when an assertion fails, so no daemon outlives the test.
     */
    @After
    public void stopDaemon()
    {
        if (daemon != null)
            daemon.destroy();
    }

    @Test
    public void utilitiesAndLaunchesAgainstTheDaemon() throws Exception
    {
        dir = ImplRepTest.newRepository();
        new File(dir, "ImpRep").mkdir();
        FileWriter w = new FileWriter(new File(dir, "OrbixWeb.properties"));
        port = freePort();
        // Each port is drawn separately from freePort; a range of 20 ports is allowed from the
        // server base.
        w.write("IT_ORBIXD_PORT=" + port + "\nIT_ORBIXD_IIOP_PORT=" + freePort()
                + "\nIT_DAEMON_SERVER_BASE=" + freePort() + "\nIT_DAEMON_SERVER_RANGE=20\n");
        w.close();
        startDaemon("-textConsole");

        has(run(U + "pingit"), "and it's running.");
        // On success the utilities print nothing, hence the comparisons with "".
        assertEquals("", run(U + "mkdirit", "sub"));
        assertEquals("", run(U + "putit", "-j", "sub/Tiny",
                             "IE.Gallerel.OrbixWeb.Activator.TinyServer sub/Tiny"));
        assertEquals("", run(U + "chmodit", "sub/Tiny", "l+bob"));
        assertEquals("", run(U + "chownit", "-s", "sub/Tiny", "carol"));
        // A second putit with -marker adds a command for marker m2; the catit output checked below
        // shows it alongside the owner set by chownit and the launch right set by chmodit.
        assertEquals("", run(U + "putit", "-j", "-marker", "m2", "sub/Tiny", "--",
                             "IE.Gallerel.OrbixWeb.Activator.TinyServer", "sub/Tiny"));
        String cat = run(U + "catit", "sub/Tiny");
        has(cat, "Owner             : carol");
        has(cat, "Launch            : ;bob;");
        has(cat, "   m2 ");
        has(run(U + "catit", "nosuch"), "`nosuch' is not registered");
        // The directory made earlier already exists, so a second mkdirit reports an error.
        has(run(U + "mkdirit", "sub"), "Cannot create the directory 'sub'");

        // A client's bind makes the daemon launch the server; killit ends it.
        assertEquals("bound true\n", run("IE.Gallerel.OrbixWeb.Activator.TinyClient", "sub/Tiny"));
        has(run(U + "psit"), "sub/Tiny\t\ttiny\txdr\ttcp\t");
        has(run(U + "killit", "sub/Tiny"), "Server dead.");
        has(run(U + "psit"), "There are no active servers");
        has(run(U + "killit", "sub/Tiny"), "`sub/Tiny' is not active");

        // The entry outlives the daemon; in process, the server runs in the daemon.
        daemon.destroy();
        daemon.waitFor();
        startDaemon("-textConsole", "-inProcess");
        has(run(U + "lsit", "-R"), "Sub Directory - /sub\n       Tiny\n");
        assertEquals("bound true\n", run("IE.Gallerel.OrbixWeb.Activator.TinyClient", "sub/Tiny"));
        has(run(U + "psit"), "sub/Tiny");
        has(run(U + "killit", "sub/Tiny"), "Server dead.");

        // rmdirit refuses while sub still holds an entry; once rmit removes the entry, the same
        // command succeeds.
        has(run(U + "rmdirit", "sub"), "Cannot delete the directory 'sub'");
        assertEquals("", run(U + "rmit", "sub/Tiny"));
        assertEquals("", run(U + "rmdirit", "sub"));
        assertEquals("Root Directory\n", run(U + "lsit"));
    }
}

/*
 * java() launches each JVM with this class path, the OrbixWeb ORB properties and the current
 * settings. It records each process in started so stop() destroys it after the test, so settings
 * must be assigned before a test's first launch. until() scans a process's merged output for a
 * marker line and fails the test with everything read if the process ends first. launched is set
 * once orbixd has the server registered, so stop() also runs killit.
 */
package test;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DII suites run from TestMain against the test server in another JVM, by IIOP through the
 * server's IOR file and by the native protocol through orbixd, which launches the server.
 */
public class SuiteTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Vector started = new Vector();
    String[] settings = {};
    boolean launched = false;

    static int freePort() throws Exception
    {
        ServerSocket s = new ServerSocket(0);
        int p = s.getLocalPort();
        s.close();
        return p;
    }

    Process java(String cls, String... args) throws Exception
    {
        Vector v = new Vector();
        // Same JRE and class path, so each child loads the same classes as this test.
        v.addElement(System.getProperty("java.home") + "/bin/java");
        v.addElement("-cp");
        v.addElement(System.getProperty("java.class.path"));
        // Both properties make ORB.init in the child return OrbixWeb's ORB.
        v.addElement("-Dorg.omg.CORBA.ORBClass=IE.Gallerel.OrbixWeb.CORBA.ORB");
        v.addElement("-Dorg.omg.CORBA.ORBSingletonClass=IE.Gallerel.OrbixWeb.CORBA.ORB");
        for (int i = 0; i < settings.length; i++)
            v.addElement(settings[i]);
        v.addElement(cls);
        for (int i = 0; i < args.length; i++)
            v.addElement(args[i]);
        String[] cmd = new String[v.size()];
        v.copyInto(cmd);
        // stderr is merged into stdout so until sees both.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        started.addElement(p);
        return p;
    }

    /** Reads the process's output until a line holds text, or to its end; returns that line. */
    static String until(Process p, String text) throws Exception
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        StringBuffer all = new StringBuffer();
        for (String line; (line = in.readLine()) != null; all.append(line).append('\n'))
            if (line.indexOf(text) != -1)
                return line;
        fail(all.toString());
        // Unreached, since fail throws; the return satisfies the compiler.
        return null;
    }

    @After
    public void stop() throws Exception
    {
        // a server that orbixd launched outlives it unless killed through it
        if (launched)
            java("IE.Gallerel.OrbixWeb.Utilities.killit", "TestServer").waitFor();
        for (int i = 0; i < started.size(); i++)
            ((Process)started.elementAt(i)).destroy();
    }

    @Test
    public void suitePassesByIIOP() throws Exception
    {
        File ior = new File(tmp.getRoot(), "test.ior");
        settings = new String[] { "-DOrbixWeb.IT_IIOP_LISTEN_PORT=" + freePort() };
        java("test.TestServer", "-I", ior.getPath());
        // Polls up to 200 × 100 ms = 20 s for a non-empty IOR file; if none appears, the client
        // starts anyway.
        for (int i = 0; i < 200 && ior.length() == 0; i++)
            Thread.sleep(100);
        // until returns the whole line, so the totals must match exactly.
        assertEquals("59 passed, 0 failed", until(java("test.TestMain", ior.getPath()), " passed, "));
    }

    @Test
    public void suitePassesByTheNativeProtocol() throws Exception
    {
        settings = new String[] { "-DOrbixWeb.IT_ORBIXD_PORT=" + freePort(),
                                  "-DOrbixWeb.IT_ORBIXD_IIOP_PORT=" + freePort(),
                                  "-DOrbixWeb.IT_DAEMON_SERVER_BASE=" + freePort(),
                                  "-DOrbixWeb.IT_DAEMON_SERVER_RANGE=1",
                                  "-DOrbixWeb.IT_IMP_REP_PATH=" + tmp.newFolder().getPath() };
        // Waits for orbixd to print a line with Configuration; if it exits first, until fails the
        // test.
        until(java("IE.Gallerel.OrbixWeb.Activator.orbixd", "-textConsole"), "Configuration");
        // Waits for putit to finish registering before launched is set and the client runs.
        java("IE.Gallerel.OrbixWeb.Utilities.putit", "-j", "TestServer", "test.TestServer").waitFor();
        launched = true;
        // The leading colon makes TestMain take the argument as a reference rather than a file
        // name. It carries the server name and marker that putit and TestServer.main use.
        assertEquals("59 passed, 0 failed",
                     until(java("test.TestMain", ":\\localhost:TestServer:test::IR:TestInterfaceEx"), " passed, "));
    }
}

/*
 * Runs the naming service NS in a child JVM on the test classpath, with this ORB class selected, a
 * repository folder and an IOR file, and talks to it through the IOR it writes. start pre-fills
 * the IOR file with longer text and waits until NS has replaced it with nothing but one IOR line,
 * so a stale or half-written file is never used. The first test binds, lists and unbinds names and
 * checks the errors, then restarts NS on the same port and repository to show the bindings
 * persist; the second checks that NS given a timeout exits by itself with status 0. stop destroys
 * the child after each test.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotEmpty;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundReason;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * NS in its own JVM over a repository made here, used through the IOR it writes, then restarted.
 */
public class NSTest
{
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Process ns;

    /**
     * The timeout goes to NS as -t: the tests pass -1 where NS should run until destroyed and 2000
     * where it should end on its own.
     */
    NamingContext start(File rep, File ior, int port, String timeout) throws Exception
    {
        FileWriter w = new FileWriter(ior);
        // Longer than the IOR NS writes, so the length check below passes only if NS truncated the
        // file rather than writing over its start.
        w.write("an old IOR file, longer than the one NS writes over it ................................................................................................................................................................................................................................................................................................................................................................................\n");
        w.close();
        // The ORB class properties make the child use this ORB, and its listen port is fixed, so
        // after a restart on the same port, references stored in the repository point at the new
        // process.
        ns = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                System.getProperty("java.class.path"),
                                "-Dorg.omg.CORBA.ORBClass=IE.Gallerel.OrbixWeb.CORBA.ORB",
                                "-Dorg.omg.CORBA.ORBSingletonClass=IE.Gallerel.OrbixWeb.CORBA.ORB",
                                "-DOrbixWeb.IT_IIOP_LISTEN_PORT=" + port,
                                "IE.Gallerel.OrbixWeb.CosNaming.NS", "-r", rep.getPath(), "-I", ior.getPath(),
                                "-t", timeout)
            .redirectErrorStream(true).redirectOutput(tmp.newFile()).start();
        String s = "";
        // Polls every 100 ms for up to 20 s; s starts empty so the loop runs at least once, and a
        // null line from a still-empty file keeps it polling.
        for (int i = 0; i < 200 && (s == null || !s.startsWith("IOR:")); i++) {
            Thread.sleep(100);
            BufferedReader r = new BufferedReader(new FileReader(ior));
            s = r.readLine();
            r.close();
        }
        // The first line has to be the whole file, so no trailing text from the old content and no
        // line terminator remain.
        assertTrue(s, s != null && s.startsWith("IOR:") && s.length() == ior.length());
        // A fresh OMG init in this JVM turns the IOR into a proxy, narrowed to NamingContext.
        return NamingContextHelper.narrow(org.omg.CORBA.ORB.init(new String[0], null).string_to_object(s));
    }

    static NameComponent[] n(String s)
    {
        // Splits dotted text into components, so a.obj names obj inside context a.
        return NSHelper.stringToName(s);
    }

    @After
    public void stop()
    {
        ns.destroy();
    }

    // One dispatcher thread: a reloaded context is found here, not called over TCP.
    @Test(timeout = 60000)
    public void bindingsAreServedAndSurviveARestart() throws Exception
    {
        File rep = tmp.newFolder(), ior = tmp.newFile();
        // Binds port 0 for a free port and releases it so NS can listen there on both starts.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();

        NamingContext root = start(rep, ior, port, "-1");
        NamingContext a = root.bind_new_context(n("a"));
        // A compound name binds inside context a; the rebind then replaces root with a as the
        // object bound there.
        root.bind(n("a.obj"), root);
        root.rebind(n("a.obj"), a);
        root.bind(n("x"), root);
        try { root.bind(n("x"), a); fail(); } catch (AlreadyBound e) {}
        // An empty name is invalid.
        try { root.resolve(new NameComponent[0]); fail(); } catch (InvalidName e) {}
        // a still holds obj, so it cannot be destroyed.
        try { a.destroy(); fail(); } catch (NotEmpty e) {}
        root.new_context().destroy();

        BindingListHolder bl = new BindingListHolder();
        BindingIteratorHolder bi = new BindingIteratorHolder();
        // Root holds a and x, so with how_many 1 the list returns one binding and the iterator
        // yields exactly one more before it is exhausted.
        root.list(1, bl, bi);
        BindingHolder b = new BindingHolder();
        assertTrue(bi.value.next_one(b));
        assertFalse(bi.value.next_one(b));
        bi.value.destroy();
        assertEquals(1, bl.value.length);

        root.unbind(n("x"));
        // rebind and rebind_context also create a binding when the name is free.
        root.rebind(n("y"), a);         // names not bound yet
        root.rebind_context(n("z"), a);
        root.unbind(n("y"));
        root.unbind(n("z"));
        try { root.resolve(n("x")); fail(); }
        catch (NotFound e) { assertEquals(NotFoundReason.not_object, e.why); assertEquals("x", e.rest_of_name[0].id); }

        ns.destroy();
        // Waits for the child to exit before restarting, so the port and the repository are free.
        ns.waitFor();
        root = start(rep, ior, port, "-1");
        // a.obj still resolves after the restart, so the repository kept both the context and the
        // object bound in it.
        NamingContextHelper.narrow(root.resolve(n("a.obj"))).list(5, bl, bi);
        assertEquals("obj", bl.value[0].binding_name[0].id);
        assertEquals(BindingType.nobject, bl.value[0].binding_type);
        // Root now holds only a, a context, since x, y and z were unbound.
        root.list(5, bl, bi);
        assertEquals(1, bl.value.length);
        assertEquals(BindingType.ncontext, bl.value[0].binding_type);
    }

    @Test(timeout = 30000)
    public void withATimeoutNSEndsOnceNoRequestHasCome() throws Exception
    {
        // Port 0 lets NS take any port; with a 2000 ms timeout and no calls it has to exit by
        // itself with status 0.
        start(tmp.newFolder(), tmp.newFile(), 0, "2000");
        assertEquals(0, ns.waitFor());
    }
}

/*
 * Registers a TinyServer whose second argument limits how long it serves without a request, so the
 * child ends by itself. The test launches it through the finder, checks that its record sits in
 * launchedServers and that its port accepts, and then waits for the record to go once the process
 * exits.
 */
package IE.Gallerel.OrbixWeb.Activator;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.Features.Config;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * A registered server launched as a child process: its record lasts until it exits.
 */
public class LaunchTest
{
    @Test
    public void launchedServerIsRecordedUntilItExits() throws Exception
    {
        ServerSocket s = new ServerSocket(0);
        // Points the daemon's server base at a port the system just reported free.
        Config.setConfigItem("IT_DAEMON_SERVER_BASE", String.valueOf(s.getLocalPort()));
        s.close();
        File rep = ImplRepTest.newRepository();
        DefImplFinder f = new DefImplFinder(rep.getPath(), null, false, true);
        f.initialise();
        f.newShared("alice", "Tiny", new String[] {"*"},
                    new String[] {"###ORBIXWEB### IE.Gallerel.OrbixWeb.Activator.TinyServer Tiny 1000"},
                    0, 1, 0);

        LaunchRecord rec = ((DefActiveServer)f.find(null, "Tiny").launch("m", "alice")).getLaunchRecord();
        assertSame(rec, DefImplFinder.launchedServers.get("Tiny|||*"));
        new Socket("localhost", rec.orbix_port).close();

        rec.process.waitFor();
        // The record is removed after the exit, not at the moment of the exit, so the test polls
        // up to 50 times, 100 ms apart.
        for (int i = 0; i < 50 && DefImplFinder.launchedServers.get("Tiny|||*") != null; i++)
            Thread.sleep(100);
        assertNull(DefImplFinder.launchedServers.get("Tiny|||*"));
    }
}

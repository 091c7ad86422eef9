package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.LaunchStatus;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb._CORBA;

import java.net.Socket;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;

/**
 * One launched or registered server: its name, marker, owner, ports and pseudo pid, and the
 * process or thread that runs it.
 */
public class LaunchRecord
{
    // How long a launched server has to start listening or to call impl_is_ready.
    public static int timeout = 30000;

    private static int launches = 0;

    public String       serverName;
    public String       marker;
    public String       user_name;
    public String       comms;
    public String       code;
    public int          orbix_port;
    public int          iiop_port;
    public int          pid;
    public LaunchStatus status = LaunchStatus.inActive;
    public Process      process;

    private Thread      thread;
    private boolean     ready = false;

    public LaunchRecord(String serverName, String marker, String user_name,
                        String comms, String code)
    {
        this.serverName = serverName;
        this.marker = marker;
        this.user_name = user_name;
        this.comms = comms;
        this.code = code;
        // The launched server needs its pid in its environment before it exists.
        synchronized (LaunchRecord.class)
        {
            pid = _CORBA.IT_PSEUDO_PID_BASE + (++launches);
        }
    }

    public String getServerName()
    {
        return serverName;
    }

    public void setThread(Thread t)
    {
        thread = t;
    }

    /**
     * Waits until the server accepts connections on its port. Fails if it does not within the
     * timeout or if its process has ended.
     */
    public void connect()
    {
        long end = System.currentTimeMillis() + timeout;
        while (true)
        {
            try
            {
                new Socket("localhost", orbix_port).close();
                return;
            }
            catch (Exception e)
            {
            }
            if (System.currentTimeMillis() > end || hasExited())
                throw new COMM_FAILURE(ErrorMsgs.getMessage(DJErrorMessages.WAIT_ON_SERVER_TIMEOUT, null),
                                       DJErrorMessages.WAIT_ON_SERVER_TIMEOUT, CompletionStatus.COMPLETED_NO);
            try { Thread.sleep(100); } catch (InterruptedException e) { }
        }
    }

    public synchronized void serverReady()
    {
        ready = true;
        status = LaunchStatus.automaticLaunch;
        notifyAll();
    }

    /**
     * Waits for serverReady, which an in-process server reaches through impl_is_ready.
     */
    public synchronized void waitForReady()
    {
        long end = System.currentTimeMillis() + timeout;
        while (!ready && thread != null && thread.isAlive() && System.currentTimeMillis() < end)
        {
            try { wait(100); } catch (InterruptedException e) { }
        }
        if (!ready)
            throw new COMM_FAILURE(ErrorMsgs.getMessage(DJErrorMessages.WAIT_ON_SERVER_TIMEOUT, null),
                                   DJErrorMessages.WAIT_ON_SERVER_TIMEOUT, CompletionStatus.COMPLETED_NO);
    }

    // The server has ended: its record leaves the launch table, unless a newer launch of the
    // same server is there already.
    public synchronized void serverEnded()
    {
        ready = false;
        status = LaunchStatus.inActive;
        String key = LaunchTable.getLaunchKey(serverName, Constants.ANON_MARKER, null);
        if (DefImplFinder.launchedServers.get(key) == this)
            DefImplFinder.launchedServers.remove(key);
    }

    /**
     * Ends the server: its process, or the thread of an in-process server.
     */
    public void destroy()
    {
        if (process != null)
            process.destroy();
        else if (thread != null)
            thread.stop();
    }

    private boolean hasExited()
    {
        if (process == null)
            return false;
        try
        {
            process.exitValue();
            return true;
        }
        catch (IllegalThreadStateException e)
        {
            return false;
        }
    }
}

package IE.Gallerel.OrbixWeb.Activator;

/**
 * Watches a launched server process. When it ends, its launch record is dropped.
 */
public class AutomaticServer extends Thread
{
    private Process      process;
    private LaunchRecord record;

    public AutomaticServer(Process process, LaunchRecord record)
    {
        this.process = process;
        this.record = record;
        record.process = process;
        record.setThread(this);
        setDaemon(true);
    }

    public void run()
    {
        try
        {
            process.waitFor();
        }
        catch (InterruptedException e)
        {
        }
        record.serverEnded();
    }
}

package IE.Gallerel.OrbixWeb.Activator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs a server's main in the daemon. Each server has its own thread group, under the group
 * that DJSecurityManager knows; when main ends, its launch record is dropped.
 */
public class InProcessServer extends Thread
{
    public static final ThreadGroup servers = new ThreadGroup("InProcessServers");

    private Method       method;
    private Class        cls;
    private Object[]     parms;
    private LaunchRecord record;

    public InProcessServer(Method method, Class cls, Object[] parms, LaunchRecord record)
    {
        super(new ThreadGroup(servers, record.serverName), record.serverName);
        this.method = method;
        this.cls = cls;
        this.parms = parms;
        this.record = record;
    }

    public void run()
    {
        try
        {
            method.invoke(cls, parms);
        }
        catch (InvocationTargetException e)
        {
            // killit stops the thread; anything else the server threw is shown.
            if (!(e.getTargetException() instanceof ThreadDeath))
                System.out.println(e.getTargetException().toString());
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        finally
        {
            record.serverEnded();
        }
    }
}

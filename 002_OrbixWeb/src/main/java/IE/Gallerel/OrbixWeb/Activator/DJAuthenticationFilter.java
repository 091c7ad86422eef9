package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.CORBA.ServerRequest;
import IE.Gallerel.OrbixWeb.Features.AuthenticationFilter;

import java.util.Hashtable;

/**
 * The daemon's authentication filter: it notes the caller of each incoming request, so that the
 * daemon can name the owner of a new server and the principal of a launch.
 */
public class DJAuthenticationFilter extends AuthenticationFilter
{
    private static Hashtable callers = new Hashtable();

    public DJAuthenticationFilter()
    {
        super();
    }

    public boolean inRequestPreMarshal(Request r)
    {
        if (r instanceof ServerRequest && ((ServerRequest)r)._caller != null)
            callers.put(Thread.currentThread(), ((ServerRequest)r)._caller);
        else
            callers.remove(Thread.currentThread());
        return true;
    }

    // The caller of the request this thread is serving, or null.
    public static String caller()
    {
        return (String)callers.get(Thread.currentThread());
    }
}

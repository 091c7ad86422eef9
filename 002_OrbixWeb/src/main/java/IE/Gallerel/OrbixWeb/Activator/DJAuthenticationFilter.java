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

    // The BOA has read the caller's Principal from a daemon request before filters run.
    public boolean inRequestPreMarshal(Request r)
    {
        String caller = null;
        if (r instanceof ServerRequest && ((ServerRequest)r)._caller != null)
            caller = new String(((ServerRequest)r).get_principal().name());
        if (caller != null)
            callers.put(Thread.currentThread(), caller);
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

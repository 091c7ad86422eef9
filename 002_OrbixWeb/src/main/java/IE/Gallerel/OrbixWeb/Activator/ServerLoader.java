package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;

/**
 * The daemon's loader. It creates no objects: servers are launched through the daemon's
 * getImplementationDetails and getIIOPDetails.
 */
public class ServerLoader extends LoaderClass
{
    private Activator activator;

    public ServerLoader(boolean register)
    {
        super(register);
    }

    public void activator(Activator a)
    {
        activator = a;
    }
}

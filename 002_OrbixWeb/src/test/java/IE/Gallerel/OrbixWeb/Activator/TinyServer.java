package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
 * A server with one object (marker "tiny") for the daemon to launch. Arguments: its server
 * name, and how long it serves without a request (for ever by default).
 */
public class TinyServer extends org.omg.CORBA.DynamicImplementation
{
    public String[] _ids()
    {
        return new String[] {"IDL:Tiny:1.0"};
    }

    public void invoke(org.omg.CORBA.ServerRequest r)
    {
    }

    public static void main(String[] args)
    {
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, null);
        _OrbixWeb.ORB(orb).connect(new TinyServer(), "tiny");
        System.out.println("TinyServer " + args[0] + " ready");
        _CORBA.Orbix.impl_is_ready(args[0], args.length > 1 ? Integer.parseInt(args[1]) : -1);
        System.exit(0);
    }
}

package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;

/**
 * Binds the tiny object of the server named by its argument, on this host's daemon.
 */
public class TinyClient
{
    public static void main(String[] args)
    {
        org.omg.CORBA.ORB.init(args, null);
        org.omg.CORBA.Object o = BaseObject.__bind(
            BaseObject.objref_from_markerserver("tiny:" + args[0], "", "Tiny", "localhost"));
        System.out.println("bound " + o._is_a("IDL:Tiny:1.0"));
    }
}

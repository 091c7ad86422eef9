package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
 * Base class for inheritance-based implementations of the
 * IT_daemon interface. Each constructor connects the object
 * to the ORB.
 **/
public abstract class _IT_daemonImplBase extends _IT_daemonSkeleton implements IT_daemon
{
    /**
     * Default constructor registers object as servant.
     **/

    public _IT_daemonImplBase() 
    {
        super(); 
        // connect runs before any subclass constructor body, so subclass fields are still unset
        // when the object is registered.
        ORB.init().connect(this);
    }

    /**
     * Constructor registers object as servant with a
     * specific name.
     *
     * @param name the name of the object
     **/

    public _IT_daemonImplBase(String name)
    { 
        // Same as the default constructor, but the servant is registered under the given name.
        super();
        _OrbixWeb.ORB(ORB.init()).connect(this, name);
    }

    /**
     * Constructor registers object as servant with a 
     * specific loader.
     *
     * @param loader a valid loader class instance
     **/

    public _IT_daemonImplBase(LoaderClass loader)
    {
        super();
        _OrbixWeb.ORB(ORB.init()).connect(this, loader);
    }

    /**
     * Constructor registers object as servant with
     * a specific name and specific loader.
     *
     * @param name the name of the object
     * @param loader a valid loader class instance
     **/

    public _IT_daemonImplBase(String name, LoaderClass loader)
    {
        super();
        _OrbixWeb.ORB(ORB.init()).connect(this, name, loader);
    }
}

package IE.Gallerel.OrbixWeb.Features;

/**
 * Finds the hosts that may serve an object when a bind names no host. An application installs
 * its own by assigning a subclass to _CORBA.locator; otherwise the local daemon is asked.
 */
public class locatorClass
{
	public locatorClass()
	{
	}

	public String[] lookUp(String marker, int hops, org.omg.CORBA.Context ctx)
	{
		return new String[0];
	}
}

package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

/**
 * A loader creates objects on demand when a request names one that is not in the object table,
 * and saves them when asked. Subclasses override load and save.
 */
public class LoaderClass
{
	public LoaderClass()
	{
		this(false);
	}

	/**
	 * @param register if true, the ORB asks this loader for objects it does not find.
	 */
	public LoaderClass(boolean register)
	{
		if (register)
			ORB.loaders.addElement(this);
	}

	public org.omg.CORBA.Object load(String interfaceName, String objectKey, boolean createIfNotFound)
	{
		return null;
	}

	public void save(org.omg.CORBA.Object obj, int status)
	{
	}
}

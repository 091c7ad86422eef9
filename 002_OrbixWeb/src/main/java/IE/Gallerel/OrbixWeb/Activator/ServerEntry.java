package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.NVList;

/**
 * One server of the implementation repository: its name and its details.
 */
public class ServerEntry extends DJNVList
{
    private String name;

    public ServerEntry(String name)
    {
        super(Constants.SERVERDETAILS_LIST_SIZE);
        this.name = name;
    }

    // The file's counts are read as longs; the details keep them as IDL longs.
    public void add(String key, long value)
    {
        add(key, (int)value);
    }

    public NVList details()
    {
        return this;
    }

    public String name()
    {
        return name;
    }
}

package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper;
import IE.Gallerel.OrbixWeb.CORBA.Any;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.Bounds;

/**
 * The details of a server, one named value a detail, in the order of Constants.SERVERDETAILS_*.
 * Strings, string sequences and longs are held in Anys.
 */
public class DJNVList extends NVList
{
    public DJNVList(int size)
    {
        super(size);
    }

    public void add(String name, String value)
    {
        org.omg.CORBA.Any a = ORB.init().create_any();
        a.insert_string(value);
        add_value(name, a, ARG_IN.value);
    }

    public void add(String name, String[] value)
    {
        org.omg.CORBA.Any a = ORB.init().create_any();
        stringSeqHelper.insert(a, value);
        add_value(name, a, ARG_IN.value);
    }

    public void add(String name, int value)
    {
        org.omg.CORBA.Any a = ORB.init().create_any();
        a.insert_long(value);
        add_value(name, a, ARG_IN.value);
    }

    public static String[] getStringArrayFromNVList(int index, org.omg.CORBA.NVList list)
            throws Bounds
    {
        // A sequence is read through a stream, which starts where the last read ended.
        ((Any)list.item(index).value()).resetPosition();
        return stringSeqHelper.extract(list.item(index).value());
    }

    public static void setValue(int index, String[] value, org.omg.CORBA.NVList list)
    {
        try
        {
            stringSeqHelper.insert(list.item(index).value(), value);
        }
        catch(Bounds e)
        {
            DJException.throw_BAD_PARAM_Exception(10146, e.toString());
        }
    }
}

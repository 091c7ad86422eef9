/*
 * Holds NamedValues in a Vector in the order they were added, which is the argument order. add and
 * add_item give each new entry a new empty Any. add_value stores the Any it is given, so later
 * changes to that Any show in the list.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Vector;

import org.omg.CORBA.Bounds;

/**
 * A list of NamedValues: the arguments of a Request or ServerRequest.
 */
public class NVList extends org.omg.CORBA.NVList
{
    /**
     * This field is public, so code can change the list directly without the Bounds checks of item
     * and remove.
     */
    public Vector m_list;

    public NVList()
    {
        m_list = new Vector();
    }

    /**
     * The count only sizes the Vector ahead of time. The list still starts empty, so count()
     * returns 0 until entries are added.
     */
    public NVList(int count)
    {
        m_list = new Vector(count);
    }

    public int count()
        { return m_list.size(); }

    public org.omg.CORBA.NamedValue add(int flags)
        { return add_value("", new Any(), flags); }

    public org.omg.CORBA.NamedValue add_item(String name, int flags)
        { return add_value(name, new Any(), flags); }

    public org.omg.CORBA.NamedValue add_value(String name, org.omg.CORBA.Any value, int flags)
    {
        NamedValue nv = new NamedValue(name, value, flags);
        m_list.addElement(nv);
        return nv;
    }

    public org.omg.CORBA.NamedValue item(int index) throws Bounds
    {
        if ( index < 0 || index >= m_list.size() )
            throw new Bounds();
        return (org.omg.CORBA.NamedValue) m_list.elementAt(index);
    }

    public void remove(int index) throws Bounds
    {
        if ( index < 0 || index >= m_list.size() )
            throw new Bounds();
        m_list.removeElementAt(index);
    }
}

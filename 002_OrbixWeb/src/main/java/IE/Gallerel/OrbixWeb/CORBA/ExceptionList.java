/*
 * Keeps the TypeCodes in a Vector in the order they were added. ExceptionHelper.extract walks them
 * by index from 0 to count()-1, looking for one whose id matches the id read from a reply.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Vector;

import org.omg.CORBA.Bounds;

/**
 * The TypeCodes of the user exceptions that a Request may raise.
 */
public class ExceptionList extends org.omg.CORBA.ExceptionList
{
    protected Vector m_list = new Vector();

    public ExceptionList()
    {
    }

    public int count()
        { return m_list.size(); }

    public void add(org.omg.CORBA.TypeCode exc)
        { m_list.addElement(exc); }

    public org.omg.CORBA.TypeCode item(int index) throws Bounds
    {
        if ( index < 0 || index >= m_list.size() )
            throw new Bounds();
        return (org.omg.CORBA.TypeCode) m_list.elementAt(index);
    }

    /**
     * Later entries shift down one place, so removing index 0 from three entries leaves two, with
     * the old index 1 now at 0.
     */
    public void remove(int index) throws Bounds
    {
        if ( index < 0 || index >= m_list.size() )
            throw new Bounds();
        m_list.removeElementAt(index);
    }
}

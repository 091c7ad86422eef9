package IE.Gallerel.OrbixWeb.CORBA;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.omg.CORBA.TCKind;

/**
 * A context: named string values, looked up here and then in the parent. A Request sends the
 * entries that match its pattern after its arguments.
 */
public class Context extends org.omg.CORBA.Context
{
    protected String    _name;
    protected Context   _parent;
    protected Hashtable _values = new Hashtable();

    public Context(String name, Context parent)
    {
        _name = name;
        _parent = parent;
    }

    public String context_name()
        { return _name; }

    public org.omg.CORBA.Context parent()
        { return _parent; }

    public org.omg.CORBA.Context create_child(String name)
        { return new Context(name, this); }

    public void set_one_value(String name, org.omg.CORBA.Any value)
        { _values.put(name, value); }

    public void set_values(org.omg.CORBA.NVList values)
    {
        Vector v = ((NVList) values).m_list;
        for (int i = 0; i < v.size(); i++) {
            NamedValue nv = (NamedValue) v.elementAt(i);
            _values.put(nv.name(), nv.value());
        }
    }

    public void delete_values(String pattern)
    {
        Enumeration e = matching(pattern).keys();
        while (e.hasMoreElements())
            _values.remove(e.nextElement());
    }

    public org.omg.CORBA.NVList get_values(String start_scope, int op_flags, String pattern)
    {
        NVList list = new NVList();
        Enumeration e = matching(pattern).elements();
        while (e.hasMoreElements())
            list.m_list.addElement(e.nextElement());
        return list;
    }

    /**
     * Writes the matching entries into the request as a sequence of strings, name then value.
     * Only string values are sent.
     */
    public void _encode(Request r, String pattern)
    {
        Hashtable found = matching(pattern);
        Vector strings = new Vector();
        Enumeration e = found.elements();
        while (e.hasMoreElements()) {
            NamedValue nv = (NamedValue) e.nextElement();
            if (nv.value().type().kind() == TCKind.tk_string) {
                strings.addElement(nv.name());
                strings.addElement(nv.value().extract_string());
            }
        }
        r.coder.write_ulong(strings.size());
        for (int i = 0; i < strings.size(); i++)
            r.coder.write_string((String) strings.elementAt(i));
    }

    /**
     * The entries whose names match the pattern (a trailing "*" matches any tail; null matches
     * all), with the nearest context's value winning. The result maps names to NamedValues.
     */
    protected Hashtable matching(String pattern)
    {
        Hashtable found = (_parent == null) ? new Hashtable() : _parent.matching(pattern);
        Enumeration e = _values.keys();
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            boolean match = pattern == null || pattern.equals(name)
                         || (pattern.endsWith("*")
                             && name.startsWith(pattern.substring(0, pattern.length() - 1)));
            if (match)
                found.put(name, new NamedValue(name, (org.omg.CORBA.Any) _values.get(name), 0));
        }
        return found;
    }
}

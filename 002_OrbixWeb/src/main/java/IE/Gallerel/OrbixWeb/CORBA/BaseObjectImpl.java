package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * A plain object reference of no known interface, delegating to its BaseObject.
 */
public class BaseObjectImpl extends ObjectImpl
{
    public BaseObjectImpl(BaseObject bo)
    {
        _set_delegate(bo);
    }

    public String[] _ids()
    {
        String[] ids = { ((BaseObject) _get_delegate())._getStaticTypeID() };
        return ids;
    }
}

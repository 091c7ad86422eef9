package IE.Gallerel.OrbixWeb.CORBA;

/**
 * One entry of the server's object table: a connected servant and the object reference
 * (its delegate) by which requests find it.
 */
public class ServerObjectMgr
{
    private org.omg.CORBA.Object _implObj;
    private BaseObject _objRef;

    public ServerObjectMgr(org.omg.CORBA.Object implObj, BaseObject objRef)
    {
        _implObj = implObj;
        _objRef = objRef;
    }

    public org.omg.CORBA.Object getImplObj()
    {
        return _implObj;
    }

    public BaseObject getObjRef()
    {
        return _objRef;
    }
}

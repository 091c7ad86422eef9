package IE.Gallerel.OrbixWeb.CORBA;

/**
 * A form of an object reference held beside its objref string, such as an IOR.
 */
public interface objectAttachment
{
    public void   syncObject(ObjectRef obj);
    public String to_string();
    public String getOrbixObjectKey();
    public String createOrbixObjectKey();
}

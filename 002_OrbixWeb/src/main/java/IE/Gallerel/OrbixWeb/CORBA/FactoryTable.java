package IE.Gallerel.OrbixWeb.CORBA;

/**
 * Makes object references from their string forms (an objref or "IOR:..."). The Helpers narrow
 * the result.
 */
public class FactoryTable
{
    public FactoryTable()
    {
    }

    public org.omg.CORBA.Object New(String ref)
    {
        return new BaseObjectImpl(new BaseObject(ref));
    }
}

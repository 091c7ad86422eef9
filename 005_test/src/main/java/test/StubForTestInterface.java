package test;

/**
 * Proxy made by TestInterfaceHelper.narrow. The suites use DII only, so it adds no operations.
 */
public class StubForTestInterface extends org.omg.CORBA.portable.ObjectImpl implements TestInterface
{
    public String[] _ids()
    {
        return new String[] { TestInterfaceHelper.id() };
    }
}

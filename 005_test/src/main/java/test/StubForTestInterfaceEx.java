package test;

/**
 * Proxy made by TestInterfaceExHelper.narrow. The suites use DII only, so it adds no operations.
 */
public class StubForTestInterfaceEx extends org.omg.CORBA.portable.ObjectImpl implements TestInterfaceEx
{
    public String[] _ids()
    {
        return new String[] { TestInterfaceExHelper.id(), TestInterfaceHelper.id() };
    }
}

package test;

/**
 * Proxy made by TestInterfaceTimeoutHelper.narrow. The suites use DII only, so it adds no operations.
 */
public class StubForTestInterfaceTimeout extends org.omg.CORBA.portable.ObjectImpl implements TestInterfaceTimeout
{
    public String[] _ids()
    {
        return new String[] { TestInterfaceTimeoutHelper.id() };
    }
}

/*
 * A CORBA user exception carrying one short, marshalled by ExShortHelper.
 */
package test.TestInterfaceExPackage;

public final class ExShort extends org.omg.CORBA.UserException
{
    public short value;

    public ExShort()
    {
    }

    public ExShort(short value)
    {
        this.value = value;
    }
}

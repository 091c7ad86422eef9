/*
 * A CORBA user exception carrying one double, marshalled by ExDoubleHelper.
 */
package test.TestInterfaceExPackage;

public final class ExDouble extends org.omg.CORBA.UserException
{
    public double value;

    public ExDouble()
    {
    }

    public ExDouble(double value)
    {
        this.value = value;
    }
}

/*
 * A CORBA user exception carrying a sequence of strings, marshalled by ExStringSequenceHelper.
 */
package test.TestInterfaceExPackage;

public final class ExStringSequence extends org.omg.CORBA.UserException
{
    public String[] value;

    public ExStringSequence()
    {
    }

    public ExStringSequence(String[] value)
    {
        this.value = value;
    }
}

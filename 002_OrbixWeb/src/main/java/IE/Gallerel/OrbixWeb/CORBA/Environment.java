package IE.Gallerel.OrbixWeb.CORBA;

/**
 * Holds the exception that a Request ended with, if any.
 */
public class Environment extends org.omg.CORBA.Environment
{
    protected Exception _exception;

    public Environment()
    {
    }

    public Exception exception()
        { return _exception; }

    public void exception(Exception except)
        { _exception = except; }

    public void clear()
        { _exception = null; }
}

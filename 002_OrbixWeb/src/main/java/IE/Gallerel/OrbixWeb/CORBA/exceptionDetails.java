package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.CompletionStatus;

/**
 * What a coder reads from an exception reply: a system exception (class, minor code,
 * completion and message) or a user exception (class and repository id).
 */
public class exceptionDetails
{
    public boolean          system;
    public String           className;
    public String           id;
    public int              minor;
    public CompletionStatus completed;
    public String           message;

    public exceptionDetails(String className, String id)
    {
        this.system = false;
        this.className = className;
        this.id = id;
    }

    public exceptionDetails(String className, int minor, CompletionStatus completed, String message)
    {
        this.system = true;
        this.className = className;
        this.minor = minor;
        this.completed = completed;
        this.message = message;
    }
}

package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

/**
 * Raised when a filter refuses a request or a reply.
 */
public class FILTER_SUPPRESS extends SystemException
{
    public FILTER_SUPPRESS(String reason, int minor, CompletionStatus completed)
    {
        super(reason, minor, completed);
    }

    public SystemException toSystemException()
        { return this; }
}

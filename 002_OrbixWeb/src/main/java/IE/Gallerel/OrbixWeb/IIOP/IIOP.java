package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

/**
 * An IIOP protocol event raised as a system exception. Minor code 10601 is a LOCATION_FORWARD
 * reply and carries the IOR to redirect to.
 */
public class IIOP extends SystemException
{
    protected IOR _ior;

    public IIOP(String reason, int minor, CompletionStatus completed)
    {
        super(reason, minor, completed);
    }

    public IIOP(int minor, CompletionStatus completed)
    {
        this(ErrorMsgs.getMessage(minor, null), minor, completed);
    }

    public IIOP(int minor, CompletionStatus completed, IOR ior)
    {
        this(minor, completed);
        _ior = ior;
    }

    public IOR getIOR()
        { return _ior; }
}

package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.UnknownUserException;

/**
 * Turns the exception in a reply into the exception the request reports.
 */
public class ExceptionHelper
{
    /**
     * Reads the exception from the request's reply buffer into the request. A system exception is
     * rebuilt as its own class, or as UNKNOWN when that class is not to be had. A user exception
     * whose TypeCode the request lists becomes an UnknownUserException whose Any holds its
     * members. Any other user exception becomes UNKNOWN.
     */
    public static void extract(Request r, int respType)
    {
	exceptionDetails d = r.coder.extractException(respType, r);

	if ( d.system )
	{
	    Exception e;
	    try
	    {
		e = (Exception) Class.forName(d.className)
		    .getConstructor(new Class[] { String.class, Integer.TYPE, CompletionStatus.class })
		    .newInstance(new Object[] { d.message, new Integer(d.minor), d.completed });
	    }
	    catch ( Exception ex )
	    {
		e = new UNKNOWN(d.message, d.minor, d.completed);
	    }
	    r._setException(e);
	    return;
	}

	try
	{
	    org.omg.CORBA.ExceptionList list = r.exceptions();
	    for ( int i = 0; list != null && i < list.count(); i++ )
	    {
		org.omg.CORBA.TypeCode tc = list.item(i);
		if ( tc.id().equals(d.id) )
		{
		    // the id is already read: the rest of the reply is the members
		    Any any = new Any(r.coder.targetProtocol());
		    any.type(tc);
		    MarshalHelper.remarshal(r.coder, any.coder(), tc);
		    any.resetPosition();
		    r._setException(new UnknownUserException(any));
		    return;
		}
	    }
	}
	catch ( org.omg.CORBA.UserException ex ) {}

	r._setException(new UNKNOWN(ErrorMsgs.getMessage(12001, null), 12001, CompletionStatus.COMPLETED_YES));
    }
}

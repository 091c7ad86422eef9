package IE.Gallerel.OrbixWeb.Activator;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;

/**
 * Raises the activator's system exceptions. The message is the parameter of the code's text: the
 * reply carries it, and the caller's ORB builds the text from code and parameter.
 */
public class DJException
{
    public static void throw_BAD_PARAM_Exception(int code, String param)
    {
        throw new BAD_PARAM(param, code,
                            CompletionStatus.COMPLETED_NO);
    }

    public static void throw_BAD_OPERATION_Exception(int code, String param)
    {
        throw new BAD_OPERATION(param, code,
                                CompletionStatus.COMPLETED_NO);
    }
}

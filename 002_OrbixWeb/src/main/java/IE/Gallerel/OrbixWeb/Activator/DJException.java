package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;

/**
 * Raises the activator's system exceptions with the text for their code.
 */
public class DJException
{
    public static void throw_BAD_PARAM_Exception(int code, String param)
    {
        throw new BAD_PARAM(ErrorMsgs.getMessage(code, param), code,
                            CompletionStatus.COMPLETED_NO);
    }

    public static void throw_BAD_OPERATION_Exception(int code, String param)
    {
        throw new BAD_OPERATION(ErrorMsgs.getMessage(code, param), code,
                                CompletionStatus.COMPLETED_NO);
    }
}

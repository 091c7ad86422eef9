package IE.Gallerel.OrbixWeb.CORBA;

/**
 * Hands one incoming request to a DynamicImplementation servant (a skeleton) as the OMG
 * ServerRequest that its invoke() takes. The arguments, result and exception go to the
 * runtime's own ServerRequest, which the BOA then turns into the reply.
 */
public class DSIServerRequest extends org.omg.CORBA.ServerRequest
{
    private ServerRequest _request;

    public DSIServerRequest(ServerRequest request)
    {
        _request = request;
    }

    public String operation()
    {
        return _request.operation();
    }

    public void arguments(org.omg.CORBA.NVList args)
    {
        _request.arguments(args);
    }

    public void set_result(org.omg.CORBA.Any any)
    {
        _request._result_value = any;
    }

    public void set_exception(org.omg.CORBA.Any any)
    {
        _request._except = any;
    }

    public org.omg.CORBA.Context ctx()
    {
        return null;
    }

    /**
     * The name of the server that the request reached.
     */
    public String server()
    {
        return _request.server_name();
    }
}

package IE.Gallerel.OrbixWeb.CORBA;

/**
 * A wire protocol: OrbixProt (the native protocol, 0) or IIOPProt (IIOP, 1). Requests, replies
 * and connections are built and read through it.
 */
public interface Protocol
{
    public int           targetProtocol();
    public boolean       resultFirst();
    public MarshalBuffer getCoder();
    public void          openConnection(ClientConnection conn, ObjectRef obj);
    public void          incomingMessage(ClientConnection conn, byte[] data);
    public void          buildRequest(Request req);
    public void          buildReply(ServerRequest req);
    public void          updateMsg(Request req);
    public void          handleSpecialMsg(Request req);
}

package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.IOR;

import java.io.IOException;

/**
 * A connection tunnelled through a web server. No such web server is available here, so opening
 * one always fails and the connection order moves on to the next type.
 */
public class HttpSocketConnection extends SocketConnection
{
    public HttpSocketConnection(String host, int port, IOR target)
        throws IOException
    {
        throw new IOException("HTTP tunnelling not available");
    }
}

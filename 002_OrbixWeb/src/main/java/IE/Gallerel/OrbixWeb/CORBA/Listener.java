package IE.Gallerel.OrbixWeb.CORBA;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts the connections to one server port. Each accepted socket becomes a ServerConnection,
 * whose own reader thread takes the messages of either protocol. The accept thread is not a
 * daemon thread, so a server stays up while it listens.
 */
public class Listener extends Thread
{
    protected boolean _stopListening = false;

    private ServerSocket _listenSocket;

    public Listener()
    {
        super();
    }

    /**
     * Port 0 takes any free port.
     */
    public void newListenSocket(int port) throws IOException
    {
        _listenSocket = new ServerSocket(port);
    }

    public ServerConnection acceptNewConnection() throws IOException
    {
        Socket s = _listenSocket.accept();

        if (_stopListening)
        {
            s.close();
            return null;
        }
        return new ServerConnection(s);
    }

    public int port()
    {
        return _listenSocket.getLocalPort();
    }

    public String toString()
    {
        return "[OrbixWeb Server Listener: port=" + port() + "]";
    }

    public void close()
    {
        _stopListening = true;
        try
        {
            _listenSocket.close();
        }
        catch (Exception e)
        {
        }
    }

    public void run()
    {
        while (!_stopListening)
        {
            try
            {
                acceptNewConnection();
            }
            catch (IOException e)
            {
                if (!_stopListening && ORB.diag >= 1)
                    System.out.println("[OrbixWeb: listener " + this + " failed: " + e + "]");
                if (!_stopListening)
                    close();
            }
            catch (RuntimeException e)
            {
                // a connection that could not be set up is dropped
            }
        }
    }
}

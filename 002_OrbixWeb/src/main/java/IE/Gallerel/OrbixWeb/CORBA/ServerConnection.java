package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.IOException;
import java.net.Socket;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;

/**
 * Wraps an accepted socket and starts a reader thread for it as soon as it is constructed.
 */
public class ServerConnection extends ClientConnection
{
  /**
   * Shared by all connections. It is only touched through the synchronized static methods, which
   * lock the class.
   */
  private static int _numClients;


  public ServerConnection(Socket s)
  {
    // Any failure wrapping the socket becomes COMM_FAILURE minor 10088, COMPLETED_NO, so the
    // receiver is never started.
    try
    {
      socket = new SocketConnection(s);
    }
    catch (IOException ex)
    {
      String reason = ex.toString();

      CompletionStatus cs = CompletionStatus.COMPLETED_NO;
      throw new COMM_FAILURE(reason, 10088, cs);
    }
    catch (Exception e)
    {
      String reason = e.toString();

      CompletionStatus cs = CompletionStatus.COMPLETED_NO;
      throw new COMM_FAILURE(reason, 10088, cs);
    }

    startReceiver();
  }


  protected ServerConnection()
  {
  }


  protected void startReceiver()
  {
    // Host and port are set before the callback runs, so the callback sees the peer's address.
    is_open = true; // Connection is open now.

    // take host and port from the accepted socket
    port = socket.port;
    host = socket.host;

    if (_CORBA.connection_callback != null)
      _CORBA.connection_callback.OpenCallBack(host, server, port);

    recv_thread = new Thread(this, this.toString());

    try
    {
      // A daemon thread does not keep the JVM alive after the rest of the program ends.
      recv_thread.setDaemon(true);
      recv_thread.setPriority(Config.get_READER_PRIORITY());
      recv_thread.setName(this.toString());
    }
    catch (Exception e)
    {
      // failures setting thread attributes are ignored
      System.out.println("Ignore Previous exception");
    }

    // The client is counted before the reader thread starts.
    _fromClient = true;

    // An instance of ServerConnection has been spawned so increment the
    // number of clients by 1

    addClient();
    recv_thread.start(); // start collecting data from client
  }


  public String toString()
  {
    StringBuffer ret = new StringBuffer("OrbixWeb Server Reader: ");
    ret.append(socket.toString());
    return ret.toString();
  }


  protected boolean isSecureConnection()
  {
    return false;
  }

    // number of client connections
    synchronized protected static int numClients()
    {
        return _numClients;
    }

    // increment number of client connections
    synchronized protected static void addClient()
    {
        _numClients++;
    }

    // decrement number of client connections
    synchronized protected static void removeClient()
    {
        _numClients--;
    }
}

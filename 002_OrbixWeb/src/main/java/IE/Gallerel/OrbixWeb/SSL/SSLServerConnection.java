package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.ServerConnection;

import crysec.SSL.SSLSocket;

import java.io.IOException;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;

  /** 
   * This class extends <it ServerConnection> to support SSL, by
   * using the specified SSL socket for communication.
   **/

public
class SSLServerConnection
    extends ServerConnection
{
    /**
     * Constructor.
     * Creates the <it SSLSocketConnection> for connections with the remote end,
     * and calls <it startReceiver> to initialise the (inherited) reader threads.
     */

    public SSLServerConnection (SSLSocket s)
    {
        /*
         * create the SocketConnection object
         */

        try {

            // Any failure building the connection, checked or unchecked, becomes COMM_FAILURE with
            // the same minor code and COMPLETED_NO. No request has been processed at this point.
            socket = new SSLSocketConnection(s);

        } catch (IOException e) {

            throw new COMM_FAILURE (e.toString(),
                                    10088, CompletionStatus.COMPLETED_NO
		);

        } catch (Exception e) {

            throw new COMM_FAILURE (e.toString(),
                                    10088, CompletionStatus.COMPLETED_NO
		);

        } // catch

        /*
         * start threads for reading incoming messages
         */

        startReceiver();
    }

    /**
     * Returns a string representation for this <it SocketConnection>.
     */

    public String toString ()
    {
        return "OrbixWeb SSL Server Reader: " +
            socket.toString();
    }

    /** Reports that this connection is secure.
     */ 

    protected boolean isSecureConnection()
    {
        // Every instance wraps an SSL socket, so this is always true.
        return true;
    }

} // class SSLServerConnection

package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.Listener;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ServerConnection;

import crysec.SSL.SSLCertificate;
import crysec.SSL.SSLParams;
import crysec.SSL.SSLServerSocket;
import crysec.SSL.SSLSocket;

import java.io.IOException;

public

/**
 ** Listener to handle SSL incoming connections.
 ** This class overrides the <it Listener> class to provide SSL support.
 **/

class SSLListener extends Listener {

	/**
	 ** The server's certificate
	 **/

	public SSLCertificate	_cert;

	/**
	 ** The listen socket for SSL communication: an SSL server socket
	 **/

	private SSLServerSocket _listenSSLSocket;

	/**
	 * Constructor.
	 ** Initialises the server's certificate variable.
	 ** @exception IllegalArgumentException If the SSL certificate provided with the ORB isn't suitable
	 **/

	public SSLListener () {
		super();

		// A null certificate would pass the cast below unnoticed, so it is rejected here first.
		if (ORB.sslServerCert == null)
			throw new IllegalArgumentException("no SSL server certificate provided!");

		try {
			// Any object other than an SSLCertificate is reported as an IllegalArgumentException
			// rather than a ClassCastException.
			_cert = (SSLCertificate) ORB.sslServerCert;
		}
		catch (ClassCastException e) {
			throw new IllegalArgumentException("invalid SSL server certificate provided!" + " (" + e + ")");
		}
	}

	/**
	 ** Creates a new SSL server socket on the given port number.
	 ** @param port  The port number to listen on.
	 ** @exception IOException If an error occurs provisioning the socket.
	 **/

	public void newListenSocket (int port) throws IOException {
		// Each listen socket gets a fresh parameter set that carries only the certificate checked
		// in the constructor.
		SSLParams params = new SSLParams();
		params.setServerCert(_cert);

		_listenSSLSocket = new SSLServerSocket(port, params);
	}

	/**
	 ** Waits for an incoming connection, and when connected,
	 ** returns a new <it ServerConnection>.
	 **/

	public ServerConnection acceptNewConnection () throws IOException {
		// Blocks until a client connects. Only valid after newListenSocket has created the socket.
		SSLSocket s = _listenSSLSocket.accept();

		/* If the listener has been asked to stop meanwhile,
		 * the accepted socket is not handed on.
		 */
		if (_stopListening) {
			try {
				s.close();
			}
			catch (IOException e) {
			}
			return null;
		}

		return new SSLServerConnection(s);
	}

	/**
	 ** Returns the SSL listen socket.
	 **/

	public Object getListenSocket () {
		return _listenSSLSocket;
	}

	/**
	 ** Returns the port number assigned to the listen socket.
	 **/

	public int port () {
		// This needs an open listen socket. toString calls it too, so toString has the same
		// requirement.
		return _listenSSLSocket.getLocalPort();
	}

	/**
	 ** Returns a string representation of the SSL listen socket.
	 **/

	public String toString () {
		// A port of zero is left out of the text.
		return "[OrbixWeb Server SSL Listener" +
			(port() != 0 ? ": port=" + port() : "") +
			"]";
	}

	/**
	 ** Closes the SSL listen socket, ignoring any error.
	 **/

	public void close () {
		try {
			// If close throws, the field keeps its reference to the socket.
			_listenSSLSocket.close();
			_listenSSLSocket = null;
		}
		catch (Exception e) {
		}
	}

} /* class SSLListener */

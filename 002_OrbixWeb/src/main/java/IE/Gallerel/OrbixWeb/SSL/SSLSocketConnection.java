package IE.Gallerel.OrbixWeb.SSL;

import IE.Gallerel.OrbixWeb.CORBA.SocketConnection;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;

import crysec.SSL.SSLParams;
import crysec.SSL.SSLSocket;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * SSL socket to connect to a remote host and port, using SSL instead
 * of TCP for communication.
 **/

public class SSLSocketConnection extends SocketConnection {

    protected SSLSocket data_ssl_socket;

    /**
     * Caches the result of authenticationFailed. It stays null until first worked out, and is then
     * reused for the life of the connection.
     */
    private Boolean auth_failed;

    /**
     * If true, then use SSL protocol for communication.
     **/

    public static final boolean SSL_is_installed = false;

    /**
     * Creates an unconnected SSL socket connection.
     **/

    public SSLSocketConnection ()
    {
    }

    /**
     * Constructor for the SSL socket.
     * @param s			   An SSL socket
     * @exception IOException	   If an error occurred provisioning the connection.
     **/

    public SSLSocketConnection (SSLSocket s)
	throws IOException
    {
	// Adopts a socket that has already been accepted. No target object is known on this side, so
	// target_object stays null.
	data_ssl_socket	    = s;
	in_socket	    = data_ssl_socket.getInputStream();
	out_socket	    = data_ssl_socket.getOutputStream();
	// getHostName may perform a reverse lookup of the peer address.
	host		    = data_ssl_socket.getInetAddress().getHostName();
	port		    = data_ssl_socket.getPort();
	target_object	    = null;
    }

    /**
     * Returns client SSL parameters allowing cipher suite 1 only,
     * or null if no IOR is given.
     **/

    private SSLParams getSSLParamsFromIOR (IOR obj)
    {
	// Only the presence of the IOR matters. Its contents are not read.
	if (obj == null)
	    return null;

	SSLParams sp = new SSLParams();

	final short cs [] = { 1 };

	sp.setClientCipherSuites(cs);

	return sp;
    }

    /**
     * Constructor for the SSL socket.
     * This constructor connects to the given host and port, and creates
     * an associated  SSL data socket for communication.
     * @param host	   The hostname for the connection.
     * @param port	   The port number for the connection.
     * @param obj	   The target object's IOR.
     * @exception IOException	   If an error occurred provisioning the connection.
     **/

    public SSLSocketConnection (String host, int port, IOR obj)
	throws IOException
    {
	// A null IOR is refused before any name lookup or network activity.
	if (obj == null)
	    throw new IOException("SSL is only supported using IIOP");


	/*
	 * Get SSLParams.
	 */

	SSLParams sp = getSSLParamsFromIOR(obj);

	/**
	 ** Establish the SSL data socket to the remote server.
	 ** The first statement first calls getAllByName() to get
	 ** all the IP addresses that the name refers to.
	 ** Then we loop through each address until a connection succeeds.
	 ** If that fails then we interpret the name as a
	 ** raw domain/sub-domain name.
	 **/

	InetAddress[] addrc = InetAddress.getAllByName(host);

	// Tries each resolved address in turn. The first SSL connection that succeeds is kept, and
	// earlier failures are discarded.
	for (int i = 0; i < addrc.length; i++) {
	    try {
		data_ssl_socket	= new SSLSocket(
		    addrc[i].getHostAddress(), port, sp
		);

		break;
	    }
	    catch (Exception g) {
		// try the next address
	    }
	}

	/*
	 * Did we find a valid address?
	 */

	if (data_ssl_socket == null) {
	    // Reached only when every resolved address failed. Exceptions from this last attempt are
	    // not caught here.
	    data_ssl_socket = new SSLSocket(host, port, sp);
	}

	// The server must present a certificate whose root CA is valid and that was issued to host.
	// Otherwise the socket is closed and the constructor throws, so no unauthenticated connection
	// is kept.
	if (data_ssl_socket.getServerCert() == null ||
	    !data_ssl_socket.getServerCert().rootCAvalid() ||
	    !data_ssl_socket.getServerCert().isFor(host)) {
	    String reason = (data_ssl_socket.getServerCert() == null)
		? "no server certificate"
		: !data_ssl_socket.getServerCert().rootCAvalid()
		? "Unknown root CA " + data_ssl_socket.getServerCert().rootCA()
		: "Certificate not issued to " + host;

	    System.err.println(reason);

	    try {
		data_ssl_socket.close();
	    }
	    catch (IOException e) {
		// the connection is abandoned anyway
	    }
	    data_ssl_socket = null;

	    throw new IOException("SSL server authentication failed: " + reason);
	}

	System.err.println("Known CA");

	// Streams and endpoint fields are set only after authentication has succeeded.
	in_socket  = data_ssl_socket.getInputStream();
	out_socket = data_ssl_socket.getOutputStream();

	this.host  = host;
	this.port  = port;
	target_object = obj;
    }

    public synchronized void close ()
	throws IOException
    {
	// Clearing data_ssl_socket is what makes testConnection report the connection as closed.
	data_ssl_socket.close();
	data_ssl_socket =  null;
	in_socket       =  null;
	out_socket	=  null;
	host 		=  null;
	port            =  0;
	target_object	=  null;
    }

    public void write (byte buffer[], int off, int len)
	throws IOException
    {
	out_socket.write(buffer, off, len);
    }

    /**
     * Returns only once exactly len bytes have been stored from buffer[off]. End of stream before
     * that throws EOFException.
     */
    public void read (byte buffer[], int off, int len)
	throws IOException
    {
	int count = 0;

	if (len == 0)
	    return;

	int i;
	while (count < len) {

	    // Short reads are continued. For example, with len 10 and a first read of 4, the next call
	    // asks for 6 bytes at off+4.
	    i = in_socket.read(buffer, count+off, len-count);

	    if (i < 0)
		throw new EOFException();
	    count += i;
	}
    }

    /**
     * Detects only a connection closed on this side. The peer is not contacted.
     */
    public void testConnection ()
	throws IOException
    {
	if (data_ssl_socket == null)
	    throw new SocketException("connection is closed");
    }

    public String toString ()
    {
	return data_ssl_socket.toString();
    }

    public Object getConnectionObject ()
    {
	return data_ssl_socket;
    }

    public boolean authenticationFailed ()
    {
	/*
	 * If client authentication not required...
	 */

	if (_CORBA.Orbix.getSecurityPolicy().getAuthenticateClients() == false) {
	    // When the policy does not require client authentication, the result is never failure and
	    // the cache is left untouched.
	    return false;
	}

	/*
	 * If the result is not yet cached, work it out now.
	 */
	
	if (auth_failed == null) {
	    // A missing client certificate and an invalid root CA both count as failure.
	    if (data_ssl_socket.getClientCert() == null) {
		auth_failed = Boolean.TRUE;
	    }

	    else {
		if (data_ssl_socket.getClientCert().rootCAvalid()) {
		    auth_failed = Boolean.FALSE;
		}

		else {
		    auth_failed = Boolean.TRUE;
		}
	    }
	}

	return auth_failed.booleanValue();
    }

} // class SSLSocketConnection

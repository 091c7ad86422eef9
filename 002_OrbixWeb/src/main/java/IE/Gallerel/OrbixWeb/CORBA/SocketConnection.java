/*
 * Wraps one TCP socket with its streams, the remote host and port, and, for outgoing connections,
 * the target IOR. One constructor adopts an accepted socket and the other connects out. read
 * blocks until all requested bytes arrive, and close clears every field, so testConnection then
 * reports the connection as closed.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.IOR;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

public class SocketConnection
{
    protected Socket data_socket;
    protected InputStream in_socket;
    protected OutputStream out_socket;

    public int    port;
    public String host;
    public IOR    target_object;

    public SocketConnection ()
    {
    }

    public SocketConnection ( Socket socket )
	throws IOException
    {
	data_socket = socket;

	in_socket = data_socket.getInputStream();
	out_socket = data_socket.getOutputStream();

	host = null;
	// The peer's host name is tried first and its numeric address second; if both lookups fail,
	// the constructor throws IOException.
	try { host = data_socket.getInetAddress().getHostName(); }
	catch (Exception _ex) 
	{ System.out.println("[OrbixWeb: failed to resolve hostname using DNS due to security restrictions]");}

	if ( host == null )
	    try { host = data_socket.getInetAddress().getHostAddress(); }
	    catch (Exception _ex) 
	    { System.out.println("[OrbixWeb: failed to get IP address of connection "+
				 data_socket.toString()+
				 " due to security restrictions]");
	      throw new IOException(_ex.toString());}

	port = data_socket.getPort();

	target_object = null;
    }

    public SocketConnection( String hostname, int p, IOR object )
        throws IOException
    {
        super();

	try
	{
	    // Each address of the name is tried in turn and the first successful connect wins. Lookup
	    // and connect errors are ignored here; if nothing connected, a last attempt by name lets
	    // its exception reach the caller.
	    InetAddress[] addresses = 
		InetAddress.getAllByName(hostname);
	    
	    for (int i = 0; i < addresses.length; i++)
	    {
		try 
		{
		    data_socket = new Socket(addresses[i],p);
		    break;
		}
		catch (Exception _ex)
		{
		}
	    }
	}
	catch (Exception _ex)
	{
	}
	if (data_socket == null)
	    data_socket = new Socket(hostname,p);

	in_socket = data_socket.getInputStream();
	out_socket = data_socket.getOutputStream();

        host = hostname;
        port = p;

        target_object = object;
    }

     
    public synchronized void close()
	throws IOException
    {
	data_socket.close();
	data_socket = null;
	in_socket = null;
	out_socket = null;
	host = null;
	port = 0;
	target_object = null;
    }

    public void write( byte[] buff, int off, int len )
	throws IOException
    {
	out_socket.write( buff, off, len  );
    }
    
    public void read( byte[] buff, int off, int len )
	throws IOException
    {
	// A zero-length read reads nothing.
	if(len==0)
	    return;

	int bytesTaken = 0;
	
	// Loops because one stream read may return fewer bytes than asked for; end of stream before
	// len bytes raises EOFException. Example: len 10 delivered as 6 and then 4 finishes after two
	// reads.
	while ( bytesTaken < len )
	{
	    int bytesRead;
	    
            bytesRead = in_socket.read( buff,
					(bytesTaken+off),
					 len-bytesTaken);  	
	    if ( bytesRead >= 0 )
		bytesTaken += bytesRead;
	    else
		throw new EOFException();
	}
    }
    
    public void testConnection() throws IOException {
      // A null socket means close has already run.
      if (data_socket == null)
        throw new SocketException("connection is closed");
    }

    public String toString() {
	return data_socket.toString();
    }
    
    public Object getConnectionObject() {
	return data_socket;
    }
    
    public boolean authenticationFailed() {
	return false;
    }

}

package crysec.SSL;

import java.io.IOException;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SSL toolkit's listening socket, on top of JSSE (javax.net.ssl). It presents
 * the server certificate of its parameters and asks clients for theirs.
 */
public class SSLServerSocket
{
    javax.net.ssl.SSLServerSocket socket;

    public SSLServerSocket(int port, SSLParams params) throws IOException
    {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(params.serverCert.keyManagers, null, null);
            socket = (javax.net.ssl.SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port);
            socket.setWantClientAuth(true);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }

    public SSLSocket accept() throws IOException
        { return new SSLSocket((javax.net.ssl.SSLSocket) socket.accept()); }

    public int getLocalPort()
        { return socket.getLocalPort(); }

    public void close() throws IOException
        { socket.close(); }
}

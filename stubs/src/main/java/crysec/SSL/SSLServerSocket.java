// Stand-in for the crysec SSL toolkit, which cannot be had: only the members that
// IE.Gallerel.OrbixWeb.SSL calls, doing the work through JSSE (javax.net.ssl).
package crysec.SSL;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A listening SSL socket that presents the server certificate of its parameters. A client's
 * certificate is asked for but not required; the caller judges it with getClientCert().
 */
public class SSLServerSocket
{
    private javax.net.ssl.SSLServerSocket socket;

    public SSLServerSocket(int port, SSLParams params)
        throws IOException
    {
        try {
            KeyManagerFactory k = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            k.init(params.serverCert.keyStore, params.serverCert.password);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(k.getKeyManagers(), SSLSocket.acceptAll, null);
            socket = (javax.net.ssl.SSLServerSocket) c.getServerSocketFactory().createServerSocket(port);
            socket.setWantClientAuth(true);
        }
        catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }

    public SSLSocket accept()
        throws IOException
    {
        return new SSLSocket((javax.net.ssl.SSLSocket) socket.accept());
    }

    public int getLocalPort()
    {
        return socket.getLocalPort();
    }

    public void close()
        throws IOException
    {
        socket.close();
    }

    public String toString()
    {
        return socket.toString();
    }
}

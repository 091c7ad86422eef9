package crysec.SSL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in for the SSL toolkit's socket, on top of JSSE (javax.net.ssl).
 */
public class SSLSocket
{
    javax.net.ssl.SSLSocket socket;

    /**
     * Connects and completes the TLS handshake.
     */
    public SSLSocket(String host, int port, SSLParams params) throws IOException
    {
        socket = (javax.net.ssl.SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
        socket.startHandshake();
    }

    SSLSocket(javax.net.ssl.SSLSocket accepted)
    {
        socket = accepted;
    }

    public InputStream getInputStream() throws IOException
        { return socket.getInputStream(); }

    public OutputStream getOutputStream() throws IOException
        { return socket.getOutputStream(); }

    public InetAddress getInetAddress()
        { return socket.getInetAddress(); }

    public int getPort()
        { return socket.getPort(); }

    public void close() throws IOException
        { socket.close(); }

    public String toString()
        { return socket.toString(); }

    /**
     * The certificate that the server presented (on a client's socket), or null.
     */
    public SSLCertificate getServerCert()
        { return peerCert(); }

    /**
     * The certificate that the client presented (on an accepted socket), or null.
     */
    public SSLCertificate getClientCert()
        { return peerCert(); }

    private SSLCertificate peerCert()
    {
        try {
            return new SSLCertificate(socket.getSession().getPeerCertificates());
        } catch (SSLPeerUnverifiedException e) {
            return null;
        }
    }
}

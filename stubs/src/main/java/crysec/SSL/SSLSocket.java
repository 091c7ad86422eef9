// Stand-in for the crysec SSL toolkit, which cannot be had: only the members that
// IE.Gallerel.OrbixWeb.SSL calls, doing the work through JSSE (javax.net.ssl).
package crysec.SSL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * A connected SSL socket. The handshake accepts any peer certificate: the caller judges it
 * afterwards through getServerCert() or getClientCert() and rootCAvalid().
 */
public class SSLSocket
{
    static final TrustManager[] acceptAll = { new X509TrustManager() {
        public void checkClientTrusted(X509Certificate[] chain, String authType) {}
        public void checkServerTrusted(X509Certificate[] chain, String authType) {}
        public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
    } };

    private javax.net.ssl.SSLSocket socket;

    public SSLSocket(String host, int port, SSLParams params)
        throws IOException
    {
        try {
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(null, acceptAll, null);
            socket = (javax.net.ssl.SSLSocket) c.getSocketFactory().createSocket(host, port);
            socket.startHandshake();
        }
        catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }

    SSLSocket(javax.net.ssl.SSLSocket socket)
    {
        this.socket = socket;
    }

    public InputStream getInputStream() throws IOException { return socket.getInputStream(); }

    public OutputStream getOutputStream() throws IOException { return socket.getOutputStream(); }

    public InetAddress getInetAddress() { return socket.getInetAddress(); }

    public int getPort() { return socket.getPort(); }

    public void close() throws IOException { socket.close(); }

    public String toString() { return socket.toString(); }

    public SSLCertificate getServerCert() { return peer(); }

    public SSLCertificate getClientCert() { return peer(); }

    // the certificate chain the other end presented, or null when it sent none
    private SSLCertificate peer()
    {
        try {
            Certificate[] c = socket.getSession().getPeerCertificates();
            X509Certificate[] x = new X509Certificate[c.length];
            System.arraycopy(c, 0, x, 0, c.length);
            return new SSLCertificate(x);
        }
        catch (SSLPeerUnverifiedException e) {
            return null;
        }
    }
}

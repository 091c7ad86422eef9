// Stand-in for the crysec SSL toolkit, which cannot be had: only the members that
// IE.Gallerel.OrbixWeb.SSL calls, doing the work through JSSE (javax.net.ssl).
package crysec.SSL;

/**
 * The parameters of an SSL socket: the certificate a server presents. The cipher suites are
 * left to JSSE's defaults.
 */
public class SSLParams
{
    SSLCertificate serverCert;

    public SSLParams()
    {
    }

    public void setServerCert(SSLCertificate cert)
    {
        serverCert = cert;
    }

    public void setClientCipherSuites(short[] suites)
    {
    }
}

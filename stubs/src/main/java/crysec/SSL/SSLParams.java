package crysec.SSL;

/**
 * Stand-in for the SSL toolkit's connection parameters, on top of JSSE (javax.net.ssl).
 * Only the members that IE.Gallerel.OrbixWeb.SSL calls. The cipher suites are JSSE's defaults.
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

    /**
     * The toolkit's suite numbers have no JSSE meaning; JSSE's default suites apply.
     */
    public void setClientCipherSuites(short[] suites)
    {
    }
}

// Stand-in for the crysec SSL toolkit, which cannot be had: only the members that
// IE.Gallerel.OrbixWeb.SSL calls, doing the work through JSSE (javax.net.ssl).
package crysec.SSL;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A certificate chain: a server's own, with its private key, or the one a peer presented.
 */
public class SSLCertificate
{
    X509Certificate[] chain;
    KeyStore keyStore;
    char[] password;

    /**
     * The first key entry of a key store file, such as keytool makes.
     */
    public SSLCertificate(String keyStoreFile, String password)
        throws IOException, GeneralSecurityException
    {
        this.password = password.toCharArray();
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        FileInputStream in = new FileInputStream(keyStoreFile);
        try {
            keyStore.load(in, this.password);
        }
        finally {
            in.close();
        }
        Enumeration aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = (String) aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                Certificate[] c = keyStore.getCertificateChain(alias);
                chain = new X509Certificate[c.length];
                System.arraycopy(c, 0, chain, 0, c.length);
                return;
            }
        }
        throw new GeneralSecurityException("no key in " + keyStoreFile);
    }

    SSLCertificate(X509Certificate[] chain)
    {
        this.chain = chain;
    }

    /**
     * True when the chain ends at a certificate authority that the trust store
     * (javax.net.ssl.trustStore, or the JDK's own) holds.
     */
    public boolean rootCAvalid()
    {
        try {
            TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            f.init((KeyStore) null);
            TrustManager[] tm = f.getTrustManagers();
            for (int i = 0; i < tm.length; i++)
                if (tm[i] instanceof X509TrustManager) {
                    ((X509TrustManager) tm[i]).checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
                    return true;
                }
        }
        catch (Exception e) {
        }
        return false;
    }

    public String rootCA()
    {
        return chain[chain.length - 1].getIssuerX500Principal().getName();
    }

    public String toString()
    {
        return chain[0].getSubjectX500Principal().getName();
    }
}

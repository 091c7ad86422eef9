package crysec.SSL;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the SSL toolkit's certificate, on top of JSSE (javax.net.ssl). A server's
 * certificate comes from a key store; a peer's from the TLS session.
 */
public class SSLCertificate
{
    X509Certificate[] chain;
    KeyManager[]      keyManagers;

    /**
     * The certificate (and key) stored under alias in a key store file.
     */
    public SSLCertificate(String keyStoreFile, String password, String alias) throws Exception
    {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        FileInputStream in = new FileInputStream(keyStoreFile);
        try {
            ks.load(in, password.toCharArray());
        } finally {
            in.close();
        }
        Certificate[] certs = ks.getCertificateChain(alias);
        chain = new X509Certificate[certs.length];
        for (int i = 0; i < certs.length; i++)
            chain[i] = (X509Certificate) certs[i];
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        keyManagers = kmf.getKeyManagers();
    }

    SSLCertificate(Certificate[] certs)
    {
        chain = new X509Certificate[certs.length];
        for (int i = 0; i < certs.length; i++)
            chain[i] = (X509Certificate) certs[i];
    }

    /**
     * Whether the chain leads to a certificate authority that this JVM trusts (its trust store).
     */
    public boolean rootCAvalid()
    {
        try {
            TrustManagerFactory tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] tms = tmf.getTrustManagers();
            for (int i = 0; i < tms.length; i++)
                if (tms[i] instanceof X509TrustManager) {
                    ((X509TrustManager) tms[i]).checkServerTrusted(chain, "UNKNOWN");
                    return true;
                }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Whether the certificate at the head of the chain was issued to host: one of its subject
     * alternative names (a DNS name, where a leading "*." stands for one label, or an IP address),
     * or, when it names no DNS name, its subject's common name.
     */
    public boolean isFor(String host)
    {
        try {
            boolean dnsNamed = false;
            Collection<List<?>> names = chain[0].getSubjectAlternativeNames();
            if (names != null)
                for (List<?> name : names) {
                    int type = ((Integer) name.get(0)).intValue();
                    if (type == 2 || type == 7) {
                        dnsNamed |= type == 2;
                        if (matches((String) name.get(1), host))
                            return true;
                    }
                }
            if (!dnsNamed)
                for (Rdn rdn : new LdapName(chain[0].getSubjectX500Principal().getName()).getRdns())
                    if (rdn.getType().equalsIgnoreCase("CN") && matches(rdn.getValue().toString(), host))
                        return true;
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean matches(String name, String host)
    {
        if (name.startsWith("*.")) {
            int dot = host.indexOf('.');
            return dot > 0 && host.substring(dot).equalsIgnoreCase(name.substring(1));
        }
        return name.equalsIgnoreCase(host);
    }

    /**
     * The name of the authority at the root of the chain.
     */
    public String rootCA()
    {
        return chain[chain.length - 1].getIssuerX500Principal().getName();
    }
}

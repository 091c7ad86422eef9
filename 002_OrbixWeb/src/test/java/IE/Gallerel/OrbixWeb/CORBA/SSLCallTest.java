/*
 * Runs one request over TLS by hand: keytool makes a PKCS12 key for CN=localhost, the JVM trust
 * store is pointed at the same file, and an SSLListener serving that key accepts connections on a
 * system-chosen port. A connection to the numeric address is refused by the host-name check; a
 * connection to localhost then carries a GIOP 1.0 Request built byte by byte with CDRcoder, and
 * the reply is parsed field by field. The server of ServerCallTest executes the call.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.SSL.SSLListener;
import IE.Gallerel.OrbixWeb.SSL.SSLSocketConnection;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import crysec.SSL.SSLCertificate;

import java.io.File;

import org.junit.Test;

/**
 * A call over TLS: an SSLListener with a key that keytool makes, and an SSLSocketConnection that
 * trusts it, carry an IIOP request to the server of ServerCallTest and its reply back.
 */
public class SSLCallTest
{
    @Test
    public void aCallGoesOverTLS() throws Exception
    {
        File keys = File.createTempFile("orb", ".p12");
        // Only the unique name is kept, so keytool creates the keystore fresh at that path.
        keys.delete();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
            "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "secret",
            "-alias", "orb", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2")
            .inheritIO().start();
        // A non-zero exit means no key was made and nothing after this can work.
        assertEquals(0, p.waitFor());
        keys.deleteOnExit();
        // The server's certificate is self-signed, so the client trusts it by using the same
        // keystore as its trust store.
        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");

        ServerCallTest.serve();
        ORB.sslServerCert = new SSLCertificate(keys.getPath(), "secret", "orb");
        final SSLListener listener = new SSLListener();
        // Port 0 lets the system choose; listener.port() reports the chosen port to the
        // connections below.
        listener.newListenSocket(0);
        // Accepts one connection in the background so the client constructor below can complete
        // its handshake; a second thread is started for the second attempt.
        new Thread() {
            public void run() {
                try { listener.acceptNewConnection(); } catch (Exception e) {}
            }
        }.start();
        // the key is issued to localhost alone, so its address by number is refused
        try {
            new SSLSocketConnection("127.0.0.1", listener.port(), new IOR());
            fail();
        } catch (java.io.IOException e) {
            assertTrue(e.getMessage().endsWith("not issued to 127.0.0.1"));
        }
        new Thread() {
            public void run() {
                try { listener.acceptNewConnection(); } catch (Exception e) {}
            }
        }.start();
        SSLSocketConnection c = new SSLSocketConnection("localhost", listener.port(), new IOR());

        // GIOP 1.0 Request "twice" with the in long 21
        byte[] key = _OrbixWeb.Object(ServerCallTest.calc)._object_to_string(0).getBytes();
        CDRcoder q = new CDRcoder(64);
        // GIOP header: magic, version 1.0, byte order 0 (big-endian), message type 0 (Request);
        // the size field that follows is patched once the body length is known.
        q.write_octet_array(new byte[] { 'G', 'I', 'O', 'P', 1, 0, 0, 0 }, 0, 8);
        q.write_ulong(0);
        // Request header in GIOP 1.0 order: no service contexts, request id 5, response expected,
        // the object key, the operation, an empty Principal, then the in long.
        q.write_ulong(0);
        q.write_ulong(5);
        q.write_boolean(true);
        q.write_ulong(key.length);
        q.write_octet_array(key, 0, key.length);
        q.write_string("twice");
        q.write_ulong(0);
        q.write_long(21);
        // The size excludes the 12-byte header; only the low two bytes are patched, which covers a
        // body under 64 KB in big-endian order.
        int size = q.length() - 12;
        byte[] msg = q.buffer();
        msg[10] = (byte) (size >> 8);
        msg[11] = (byte) size;
        c.write(msg, 0, q.length());

        byte[] reply = new byte[64];
        // The reply header is read first; its last byte is taken as the body size, the reply being
        // far shorter than 256 bytes.
        c.read(reply, 0, 12);
        c.read(reply, 12, reply[11]);
        CDRcoder r = new CDRcoder(reply, 12 + reply[11], false);
        r.position(12);
        assertEquals(0, r.read_ulong());        // no service contexts
        assertEquals(5, r.read_ulong());        // the request id
        assertEquals(0, r.read_ulong());        // NO_EXCEPTION
        // The servant doubles the in value 21.
        assertEquals(42, r.read_long());
        c.close();
        listener.close();
    }
}

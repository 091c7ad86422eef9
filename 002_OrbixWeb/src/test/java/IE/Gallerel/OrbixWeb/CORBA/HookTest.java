/*
 * Exercises the call hooks of the ORB against the server that ServerCallTest starts: each test
 * installs one hook, makes calls through a fresh client proxy and checks what the hook saw or
 * changed. The hooks live in static state (process_filters, locator, connection_callback, the
 * transformer and ORB.loaders), so unhook clears each of them after every test to keep one test's
 * hook from acting on the next. twice builds a dynamic request for the servant's twice operation
 * and is the call most tests make. serve has to run before any test, since orb and the servant
 * come from ServerCallTest.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS;
import IE.Gallerel.OrbixWeb.Features.Filter;
import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.ioCallback;
import IE.Gallerel.OrbixWeb.Features.locatorClass;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.UNKNOWN;

/**
 * The hooks around calls, on the server of ServerCallTest: filters, loaders, the locator, the
 * connection callback and transformers.
 */
public class HookTest
{
    /**
     * Copied from ServerCallTest after serve, so calls made here reach the same running server.
     */
    static ORB orb;

    @BeforeClass
    public static void serve() throws Exception
    {
        // serve returns early once ServerCallTest.orb is set, so running it here after another
        // test class started the server starts no second one.
        ServerCallTest.serve();
        orb = ServerCallTest.orb;
    }

    @After
    public void unhook()
    {
        // The Filters in the tests are built and dropped without being kept, so they act only
        // through process_filters; clearing it here unhooks them.
        _CORBA.process_filters = null;
        _CORBA.locator = null;
        _CORBA.connection_callback = null;
        ORB.setTransformer(null);
        // The loader built in aLoaderMakesAnObjectOnDemandAndSavesIt is likewise not kept, so
        // emptying this list is what stops it answering later calls for unknown markers.
        ORB.loaders.removeAllElements();
    }

    /**
     * Sends twice(n) by dynamic invocation and returns the long result, so twice(ref, 3) gives 6;
     * any system exception from invoke reaches the caller.
     */
    static int twice(org.omg.CORBA.Object ref, int n)
    {
        org.omg.CORBA.Request q = ref._request("twice");
        q.add_in_arg().insert_long(n);
        q.set_return_type(_CORBA._tc_long);
        q.invoke();
        return q.return_value().extract_long();
    }

    static org.omg.CORBA.Object iiopRef()
    {
        // Goes through the IOR string and the factory so the result is a client proxy that sends
        // over IIOP, not the local servant itself.
        return _CORBA.Factory.New(orb.object_to_string(ServerCallTest.calc));
    }

    @Test
    public void aFilterSeesAndRefusesCalls()
    {
        final StringBuffer seen = new StringBuffer();
        new Filter() {
            public boolean outRequestPreMarshal(Request r) {
                seen.append(" out:" + r.operation());
                return true;
            }
            public boolean inRequestPreMarshal(Request r) {
                seen.append(" in:" + r.operation());
                // Refusing the nothing call on arrival means the servant never runs, so the client
                // sees UNKNOWN instead of the servant's BAD_PARAM.
                return !r.operation().equals("nothing");
            }
            public boolean inReplyPostMarshal(Request r) {
                // Refusing the reply to self after it has been read makes the client raise
                // FILTER_SUPPRESS, with the same minor code as a refused request.
                return !r.operation().equals("self");
            }
        };
        org.omg.CORBA.Object ref = iiopRef();
        assertEquals(6, twice(ref, 3));
        // Only the pre-marshal hooks append, so one twice call leaves exactly one out and one in
        // entry; both run here because client and server share this process.
        assertEquals(" out:twice in:twice", seen.toString());
        try {
            ref._request("nothing").invoke();
            fail();
        } catch (UNKNOWN e) {
            assertEquals(10502, e.minor);
        }
        // a reply that the filter refuses once it is read is not taken either
        try {
            ref._request("self").invoke();
            fail();
        } catch (FILTER_SUPPRESS e) {
            assertEquals(10502, e.minor);
        }
    }

    @Test
    public void aLoaderMakesAnObjectOnDemandAndSavesIt()
    {
        final ServerCallTest.Calc[] made = new ServerCallTest.Calc[1];
        final int[] saved = new int[1];
        // The loader is asked for the object when a call names marker m7, which no connected
        // object has.
        new LoaderClass(true) {
            public org.omg.CORBA.Object load(String ifc, String marker, boolean create) {
                made[0] = new ServerCallTest.Calc();
                // Passing this loader to connect ties the new object to it; dispose then reports
                // back through save, as the last assertion checks.
                orb.connect(made[0], marker, this);
                return made[0];
            }
            public void save(org.omg.CORBA.Object obj, int status) {
                saved[0] = status;
            }
        };
        // Rewriting the marker field of calc's native reference from m1 to m7 yields a reference
        // to an object that does not exist yet, so the call can only succeed through load.
        String ref = _OrbixWeb.Object(ServerCallTest.calc)._object_to_string(0).replace(":m1:", ":m7:");
        assertEquals(8, twice(_CORBA.Factory.New(ref), 4));
        assertEquals("m7", _OrbixWeb.Object(made[0])._marker());
        orb.dispose(made[0]);
        assertEquals(_CORBA.objectDeletion, saved[0]);
    }

    @Test
    public void theLocatorPicksTheHostAtBind()
    {
        final String[] asked = new String[1];
        // Asked at bind for the marker when the reference names no host; its answer, loopback
        // here, is where the connection is opened.
        _CORBA.locator = new locatorClass() {
            public String[] lookUp(String marker, int hops, org.omg.CORBA.Context ctx) {
                asked[0] = marker;
                return new String[] { "127.0.0.1" };
            }
        };
        final StringBuffer opened = new StringBuffer();
        _CORBA.connection_callback = new ioCallback() {
            // Records host/server for each connection opened, so the assertion can see that the
            // connection went to server S at the locator's address.
            public void OpenCallBack(String host, String server, int port) { opened.append(host + "/" + server + " "); }
            public void CloseCallBack(String host, String server, int port) {}
        };
        String ref = _OrbixWeb.Object(ServerCallTest.calc)._object_to_string(0);
        // The reference is :\host:S:m1:..., and indexOf(':', 2) finds the colon after the host, so
        // this keeps :\ plus everything from that colon on, giving :\:S:m1:... with an empty host
        // for the locator to fill.
        org.omg.CORBA.Object p = BaseObject.__bind(":\\" + ref.substring(ref.indexOf(':', 2)));
        assertEquals("m1", asked[0]);
        assertEquals(14, twice(p, 7));
        assertTrue(opened.toString(), opened.toString().indexOf("127.0.0.1/S ") >= 0);
    }

    @Test
    public void callsWorkWithATransformerOnBothEnds()
    {
        final int[] calls = new int[2];
        // Installed for the whole process, so it runs on the client's send and on the server's
        // receipt; XOR with the same byte applied twice restores each byte, so the receiver
        // decodes what the sender encoded.
        ORB.setTransformer(new IT_reqTransformer() {
            public boolean transform(octetSeqHolder data, String host, boolean isRequest) {
                calls[isRequest ? 0 : 1]++;
                for (int i = 0; i < data.value.length; i++)
                    data.value[i] ^= 0x5a;
                return true;
            }
        });
        assertEquals(10, twice(iiopRef(), 5));
        // The request and the reply each pass through the transformer twice, once on the sending
        // end and once on the receiving end, giving 2 and 2.
        assertEquals(2, calls[0]);
        assertEquals(2, calls[1]);
    }
}

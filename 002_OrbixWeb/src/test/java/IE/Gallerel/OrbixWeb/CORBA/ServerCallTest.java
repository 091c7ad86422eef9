/*
 * Starts one in-process server and drives it by dynamic invocation: Calc answers a handful of
 * operations through DynamicImplementation, and calls runs one sequence of checks against a proxy
 * reached by IIOP or by the native protocol. serve does the one-time setup shared with HookTest
 * and SSLCallTest: listen ports, the daemon port, the Oops exception TypeCode, connecting both
 * servants, and impl_is_ready on a background thread, waiting until both servants carry the server
 * name S. Since the daemon port is this process's native port, native binding is answered by
 * Daemon here, which points the client at that same port. Other tests write raw GIOP to the IIOP
 * port or install Filters through process_filters, clearing them in finally blocks.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.Filter;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_INOUT;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StringHolderHolder;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.UnknownUserException;

/**
 * A DynamicImplementation servant served on free loopback ports, called by dynamic invocation
 * by IIOP (from object_to_string) and by the native protocol (through a stand-in daemon object
 * in the same server, which also checks the Principal that daemon requests carry).
 */
public class ServerCallTest
{
    /**
     * Set only by serve; once it is non-null the server is running and serve returns at once.
     */
    static ORB orb;
    /**
     * The one servant all calls reach; serve connects it under marker m1.
     */
    static Calc calc = new Calc();
    /**
     * TypeCode of the user exception Oops with one long member; built in serve, written by raise
     * on the server and listed by the client's request.
     */
    static org.omg.CORBA.TypeCode oops;

    /**
     * Each operation builds its NVList with the modes and types the client sends, since a
     * DynamicImplementation has no skeleton to know them; r.arguments is called before any value
     * is read, and set_result only for operations that return one.
     */
    static class Calc extends org.omg.CORBA.DynamicImplementation
    {
        /**
         * Written by the oneway note call on a server thread and polled from the client thread,
         * hence volatile.
         */
        volatile String note;

        public String[] _ids()
        {
            // The second id makes _is_a answer true for Base as well, which calls checks.
            return new String[] { "IDL:Test/Calc:1.0", "IDL:Test/Base:1.0" };
        }

        public void invoke(org.omg.CORBA.ServerRequest r)
        {
            String op = r.operation();
            // Starts empty; arg appends the parameters in declaration order, which has to match
            // the order the client added them.
            org.omg.CORBA.NVList args = orb.create_list(0);
            org.omg.CORBA.Any result = orb.create_any();

            if (op.equals("calc")) {        // long calc(in long a, out long b, inout string s)
                org.omg.CORBA.Any a = arg(args, _CORBA._tc_long, ARG_IN.value);
                org.omg.CORBA.Any b = arg(args, _CORBA._tc_long, ARG_OUT.value);
                org.omg.CORBA.Any s = arg(args, _CORBA._tc_string, ARG_INOUT.value);
                r.arguments(args);
                int n = a.extract_long();
                b.insert_long(2 * n);
                // The inout value read from the client is replaced in the same Any, so hi comes
                // back as hi!.
                s.insert_string(s.extract_string() + "!");
                // With a = 20 the results are 21, b = 40 and s = hi!.
                result.insert_long(n + 1);
            } else if (op.equals("twice")) {
                org.omg.CORBA.Any a = arg(args, _CORBA._tc_long, ARG_IN.value);
                r.arguments(args);
                result.insert_long(2 * a.extract_long());
            } else if (op.equals("join")) {  // string join(in sequence<string>, in any)
                org.omg.CORBA.Any seq = arg(args, stringSeqHelper.type(), ARG_IN.value);
                org.omg.CORBA.Any any = arg(args, _CORBA._tc_any, ARG_IN.value);
                r.arguments(args);
                String[] s = stringSeqHelper.extract(seq);
                // For the sequence [a, b] and an Any holding 3 the result is ab3.
                result.insert_string(s[0] + s[1] + any.extract_any().extract_long());
            } else if (op.equals("note")) {  // oneway
                org.omg.CORBA.Any a = arg(args, _CORBA._tc_string, ARG_IN.value);
                r.arguments(args);
                note = a.extract_string();
                // Oneway: no result is set, as no reply goes back.
                return;
            } else if (op.equals("self")) {
                r.arguments(args);
                // Returns this servant as an object reference, which the client then calls twice
                // on.
                result.insert_Object(this);
            } else if (op.equals("raise")) {
                r.arguments(args);
                org.omg.CORBA.Any ex = orb.create_any();
                ex.type(oops);
                // After the type is set, the exception body is written straight into the Any's
                // stream: the single long member, 7.
                ex.create_output_stream().write_long(7);
                r.set_exception(ex);
                return;
            } else
                throw new BAD_PARAM("no " + op, 7, CompletionStatus.COMPLETED_MAYBE);
            r.set_result(result);
        }
    }

    /**
     * Answers getImplementationDetails in the argument order of the daemon's skeleton: the
     * server is found on this process's native port.
     */
    static class Daemon extends org.omg.CORBA.DynamicImplementation
    {
        /**
         * The server name from the first argument joined with the server of the current request's
         * Principal; callsByNativeProtocol expects S/S.
         */
        String caller;

        public String[] _ids()
        {
            return new String[] { "IDL:IT_daemon:1.0" };
        }

        public void invoke(org.omg.CORBA.ServerRequest r)
        {
            // The arguments are three in strings then four out strings, in that order; only the
            // first in value is read.
            org.omg.CORBA.NVList args = orb.create_list(7);
            org.omg.CORBA.Any server = arg(args, _CORBA._tc_string, ARG_IN.value);
            arg(args, _CORBA._tc_string, ARG_IN.value);
            arg(args, _CORBA._tc_string, ARG_IN.value);
            // Each out string goes in as a StringHolderHolder streamable, so the strings set
            // below, after arguments(), are the ones that go out in the reply.
            StringHolderHolder[] out = new StringHolderHolder[4];
            for (int i = 0; i < 4; i++) {
                out[i] = new StringHolderHolder();
                org.omg.CORBA.Any a = orb.create_any();
                a.insert_Streamable(out[i]);
                args.add_value(null, a, ARG_OUT.value);
            }
            r.arguments(args);
            caller = server.extract_string() + "/" + _CORBA.Orbix.current_request().server();
            out[0].value.value = "";
            out[1].value.value = "";
            // The third out value carries the port; this process's own native port sends the
            // client back to this server.
            out[2].value.value = String.valueOf(BOA.commsPort);
            out[3].value.value = "shared";
        }
    }

    /**
     * Connected in serve without a marker.
     */
    static Daemon daemon = new Daemon();

    /**
     * Appends one parameter and returns its Any for the servant to read or fill; out parameters
     * get no type here, their value is inserted later.
     */
    static org.omg.CORBA.Any arg(org.omg.CORBA.NVList args, org.omg.CORBA.TypeCode tc, int mode)
    {
        org.omg.CORBA.Any a = orb.create_any();
        if (mode != ARG_OUT.value)
            a.type(tc);
        args.add_value(null, a, mode);
        return a;
    }

    /**
     * Binds port 0 to get a free port number from the system, then closes the socket so the server
     * can listen there.
     */
    static int freePort() throws Exception
    {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    @BeforeClass
    public static void serve() throws Exception
    {
        // HookTest and SSLCallTest call serve too; whichever runs first does the setup and later
        // calls return here.
        if (orb != null)
            return;
        // 0 lets the IIOP listener take any free port, read back later through getIIOPListenPort.
        Config.setConfigItem("IT_IIOP_LISTEN_PORT", "0");
        BOA.commsPort = freePort();
        // The daemon port is set to the same free port as the native listener, so daemon requests
        // reach this process and Daemon answers them.
        Config.setConfigItem("IT_ORBIXD_PORT", String.valueOf(BOA.commsPort));
        orb = ORB.init();
        oops = orb.create_exception_tc("IDL:Test/Oops:1.0", "Oops", new StructMember[] {
            new StructMember("code", orb.get_primitive_tc(TCKind.tk_long), null) });
        // Connected before impl_is_ready, so it takes the server name S.
        orb.connect(calc, "m1");
        orb.connect(daemon);
        // objects connected before impl_is_ready take its name; it serves until the tests end
        Thread ready = new Thread() { public void run() { _CORBA.Orbix.impl_is_ready("S", -1); } };
        // impl_is_ready blocks while serving; as a daemon thread it does not keep the JVM from
        // exiting.
        ready.setDaemon(true);
        ready.start();
        // Polls every 10 ms until both servants report implementation S, that is until
        // impl_is_ready has named them, before any test calls them.
        while (!(_OrbixWeb.Object(calc)._implementation() + _OrbixWeb.Object(daemon)._implementation()).equals("SS"))
            Thread.sleep(10);
    }

    /**
     * The native string form of calc, :\host:S:m1:..., as opposed to the IOR form.
     */
    static String nativeRef()
    {
        return _OrbixWeb.Object(calc)._object_to_string(0);
    }

    /**
     * Runs the same checks whichever protocol the proxy uses; each call goes through a Request, so
     * every argument mode, exceptions, references, deferred and oneway sends all cross the wire.
     */
    void calls(org.omg.CORBA.Object ref) throws Exception
    {
        // in, out, inout and result; the second time without copying the in values
        org.omg.CORBA.Request q = null;
        for (int i = 0; i < 2; i++) {
            q = ref._request("calc");
            q.add_in_arg().insert_long(20);
            org.omg.CORBA.Any b = q.add_out_arg();
            // An out Any gets a type only, so the reply's long can be extracted from it.
            b.type(_CORBA._tc_long);
            org.omg.CORBA.Any s = q.add_inout_arg();
            s.insert_string("hi");
            q.set_return_type(_CORBA._tc_long);
            q.invoke();
            assertEquals(21, q.return_value().extract_long());
            assertEquals(40, b.extract_long());
            assertEquals("hi!", s.extract_string());
        }

        // a sequence and an any
        q = ref._request("join");
        // stringSeqHelper gives the Any the sequence TypeCode, matching the one the servant
        // declares for its first parameter.
        stringSeqHelper.insert(q.add_in_arg(), new String[] { "a", "b" });
        org.omg.CORBA.Any inner = orb.create_any();
        inner.insert_long(3);
        q.add_in_arg().insert_any(inner);
        q.set_return_type(_CORBA._tc_string);
        q.invoke();
        assertEquals("ab3", q.return_value().extract_string());

        // a system exception, with its minor code and completion
        try {
            ref._request("nothing").invoke();
            fail();
        } catch (BAD_PARAM e) {
            assertEquals(7, e.minor);
            assertEquals(CompletionStatus.COMPLETED_MAYBE, e.completed);
        }

        // a user exception that the request lists
        q = ref._request("raise");
        // Listing oops lets the client decode the Oops reply into an UnknownUserException held in
        // env(), so invoke returns instead of throwing.
        q.exceptions().add(oops);
        q.invoke();
        // The body was written as one long, so reading one long from the exception Any gives back
        // 7.
        UnknownUserException u = (UnknownUserException) q.env().exception();
        assertEquals(7, u.except.create_input_stream().read_long());

        // an object reference comes back and is called
        q = ref._request("self");
        // The interface TypeCode lets the reference in the reply be extracted as an object, which
        // becomes a proxy that takes the next call.
        q.set_return_type(orb.create_interface_tc("IDL:Test/Calc:1.0", "Calc"));
        q.invoke();
        q = q.return_value().extract_Object()._request("twice");
        q.add_in_arg().insert_long(4);
        q.set_return_type(_CORBA._tc_long);
        q.invoke();
        assertEquals(8, q.return_value().extract_long());

        // deferred, then oneway
        q = ref._request("twice");
        q.add_in_arg().insert_long(21);
        q.set_return_type(_CORBA._tc_long);
        // send_deferred returns at once; poll_response is retried every 10 ms until the reply has
        // come.
        q.send_deferred();
        while (!q.poll_response())
            try { Thread.sleep(10); } catch (InterruptedException e) {}
        assertEquals(42, q.return_value().extract_long());

        q = ref._request("note");
        q.add_in_arg().insert_string(ref.toString());
        // Oneway gives no reply, so the client polls calc.note up to 100 times at 50 ms until the
        // server thread has stored the string.
        q.send_oneway();
        for (int i = 0; i < 100 && !ref.toString().equals(calc.note); i++)
            try { Thread.sleep(50); } catch (InterruptedException e) {}
        assertEquals(ref.toString(), calc.note);

        // the built-in operations
        assertTrue(ref._is_a("IDL:Test/Base:1.0"));
        assertFalse(ref._is_a("IDL:Test/Other:1.0"));
        // _IT_PING returns nothing; the check passes if no exception is raised.
        _OrbixWeb.Object(ref)._IT_PING();
    }

    // The factory makes proxies; string_to_object would give this server's servant itself.
    @Test
    public void callsByIIOP() throws Exception
    {
        calls(_CORBA.Factory.New(orb.object_to_string(calc)));
    }

    @Test
    public void callsByNativeProtocol() throws Exception
    {
        // Binding by the native protocol asks the daemon, here Daemon in this server, for the
        // port, so after calls Daemon has recorded its caller.
        calls(_CORBA.Factory.New(nativeRef()));
        // the daemon's request carried the Principal; it was read before the arguments
        assertEquals("S/S", daemon.caller);
        // The native string begins with this host, server S and marker m1.
        assertTrue(nativeRef().startsWith(":\\" + orb.myHost() + ":S:m1:"));
        // its IOR names the interface in the IDL:<name>:1.0 form
        ObjectRef p = _OrbixWeb.Object(_CORBA.Factory.New(nativeRef()));
        assertEquals("IDL:" + p._interfaceMarker() + ":1.0",
                     _OrbixWeb.Object(_CORBA.Factory.New(p._object_to_string(1)))._id());
    }

    @Test
    public void locateAndForward() throws Exception
    {
        // LocateRequest: the object is here (1), an unknown one is not (0)
        assertEquals(1, locate(nativeRef().getBytes()));
        assertEquals(0, locate(nativeRef().replace(":m1:", ":m2:").getBytes()));

        // a filter forwards the first call to the native port; the client follows it once
        Filter forward = new Filter() {
            // Forwards only once: the forwarded call comes back through this same filter on the
            // native port and has to pass.
            boolean moved;
            public boolean inRequestPreMarshal(Request r) {
                if (!moved && r.operation().equals("twice")) {
                    moved = true;
                    ((ServerRequest) r).forward("127.0.0.1", BOA.commsPort);
                }
                return true;
            }
        };
        try {
            org.omg.CORBA.Object ref = _CORBA.Factory.New(orb.object_to_string(calc));
            org.omg.CORBA.Request q = ref._request("twice");
            q.add_in_arg().insert_long(5);
            q.set_return_type(_CORBA._tc_long);
            q.invoke();
            assertEquals(10, q.return_value().extract_long());
            // The proxy's port is now the native port, so the client followed the forward and kept
            // the new address.
            assertEquals(BOA.commsPort, _OrbixWeb.Object(ref)._port());
        } finally {
            _CORBA.process_filters = null;
        }
    }

    @Test
    public void transientIsSentAgain() throws Exception
    {
        // the first call is answered with TRANSIENT; invoke sends it again
        Filter busy = new Filter() {
            // Throws only once, so the second send goes through and returns 12.
            boolean once;
            public boolean inRequestPreMarshal(Request r) {
                if (!once && r.operation().equals("twice")) {
                    once = true;
                    // COMPLETED_NO says the call did not run on the server, so sending it again
                    // cannot run it twice.
                    throw new TRANSIENT("busy", 3, CompletionStatus.COMPLETED_NO);
                }
                return true;
            }
        };
        try {
            org.omg.CORBA.Request q = _CORBA.Factory.New(nativeRef())._request("twice");
            q.add_in_arg().insert_long(6);
            q.set_return_type(_CORBA._tc_long);
            q.invoke();
            assertEquals(12, q.return_value().extract_long());
        } finally {
            _CORBA.process_filters = null;
        }
    }

    @Test
    public void aDroppedConnectionIsOpenedAgain() throws Exception
    {
        // the server drops the connection of the first call; invoke reopens it and sends again,
        // by each protocol in turn
        String[] refs = { orb.object_to_string(calc), nativeRef() };
        // Each protocol gets a new filter, so its once flag starts false on each round.
        for (int i = 0; i < refs.length; i++) {
            Filter drop = new Filter() {
                boolean once;
                public boolean inRequestPreMarshal(Request r) {
                    if (!once && r.operation().equals("twice")) {
                        once = true;
                        // Closing the connection inside the request hook drops it before any reply
                        // is written.
                        r._conn.close();
                    }
                    return true;
                }
            };
            try {
                org.omg.CORBA.Request q = _CORBA.Factory.New(refs[i])._request("twice");
                q.add_in_arg().insert_long(7);
                q.set_return_type(_CORBA._tc_long);
                q.invoke();
                assertEquals(14, q.return_value().extract_long());
            } finally {
                _CORBA.process_filters = null;
            }
        }
    }

    @Test
    public void aDeclaredSizeTakesMemoryOnlyAsItsDataComes() throws Exception
    {
        // a header declares a message of nearly 2 GB and sends 100 bytes of it
        com.sun.management.ThreadMXBean threads =
            (com.sun.management.ThreadMXBean) java.lang.management.ManagementFactory.getThreadMXBean();
        // Allocation is summed over all live threads, the server's reader threads included, before
        // and after the oversized header.
        long before = allocated(threads);
        Socket s = new Socket("127.0.0.1", ((BOA) orb).getIIOPListenPort());
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        out.writeBytes("GIOP");
        out.write(new byte[] { 1, 0, 0, 0 });
        // Declares a body of Integer.MAX_VALUE - 8 bytes, about 2 GB, in big-endian as the flags
        // byte 0 says, while only 100 bytes follow.
        out.writeInt(Integer.MAX_VALUE - 8);
        out.write(new byte[100]);
        // Gives the server time to read the header and the 100 bytes; a reader that allocated the
        // declared size up front would show close to 2 GB here.
        Thread.sleep(500);
        long taken = allocated(threads) - before;
        s.close();
        // 100,000,000 bytes is far below the declared size and far above what 100 bytes of data
        // need.
        assertTrue(taken + " bytes", taken < 100000000);
    }

    static long allocated(com.sun.management.ThreadMXBean threads)
    {
        long sum = 0;
        // getThreadAllocatedBytes gives -1 for threads that have ended or are not measured, so
        // negatives count as 0.
        long[] bytes = threads.getThreadAllocatedBytes(threads.getAllThreadIds());
        for (int i = 0; i < bytes.length; i++)
            sum += Math.max(bytes[i], 0);
        return sum;
    }

    static int locate(byte[] key) throws Exception
    {
        Socket s = new Socket("127.0.0.1", ((BOA) orb).getIIOPListenPort());
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        out.writeBytes("GIOP");
        // Version 1.0, big-endian, message type 3 (LocateRequest).
        out.write(new byte[] { 1, 0, 0, 3 });
        // The body is the request id and the key length, 4 bytes each, plus the key.
        out.writeInt(8 + key.length);
        out.writeInt(9);
        out.writeInt(key.length);
        out.write(key);
        // A LocateReply is the 12-byte header, the 4-byte request id and the 4-byte locate status,
        // 20 bytes; in big-endian the status value sits in the last byte.
        byte[] reply = new byte[20];
        new DataInputStream(s.getInputStream()).readFully(reply);
        s.close();
        return reply[19];
    }
}

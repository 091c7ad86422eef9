package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.Activator;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.Enumeration;
import java.util.Hashtable;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * The server side of the ORB. Connected servants are kept in the object table; the listeners
 * accept connections on the native port (commsPort) and on IT_IIOP_LISTEN_PORT once the first
 * servant is connected; a dispatcher thread serves the requests that the connections' readers
 * put in the request cache, whether or not the server ever calls impl_is_ready.
 */
public class BOA extends ORB
{
    /**
     * The port that serves the native protocol. orbixd sets it, a server that the daemon
     * launches finds it in -Dorbixweb.env; 0 takes any free port.
     */
    public static int commsPort = 0;

    private static Listener _orbixListener = null;
    private static Listener _iiopListener = null;
    private static Dispatcher _dispatcher = null;
    private static volatile long _lastEvent;

    private static ServerRequestCache _requestCache = new ServerRequestCache();
    private static ObjectTable _objectTable = new ObjectTable();
    private static Hashtable _currentRequests = new Hashtable();
    private static int _lastMarker = 0;

    // A server launched by the daemon gets
    // comms:code:port:server:pid:marker:method:shared_m::daemonIIOPPort:iiopPort
    // and runs as an automatic launch (the daemon's LaunchStatus 2).
    static
    {
        String env = System.getProperty("orbixweb.env");
        if (env != null)
        {
            try
            {
                activationMode = 2;
                commsPort = Integer.parseInt(envField(env, 2));
                serverName = envField(env, 3);
                pid = Integer.parseInt(envField(env, 4));
                Config.setConfigItem("IT_IIOP_LISTEN_PORT", envField(env, 10));
            }
            catch (NumberFormatException e)
            {
                if (ORB.diag >= 1)
                    System.out.println("[OrbixWeb: bad orbixweb.env " + env + "]");
            }
        }
    }

    public BOA()
    {
        super();
    }

    private static String envField(String env, int n)
    {
        int start = 0;
        for (int i = 0; i < n && start >= 0; i++)
        {
            start = env.indexOf(':', start);
            if (start >= 0)
                start++;
        }
        if (start < 0)
            return "";
        int end = env.indexOf(':', start);
        return (end < 0) ? env.substring(start) : env.substring(start, end);
    }

    // ---------------------------------------- Objects ---------------------------

    public void connect(org.omg.CORBA.Object obj)
    {
        connect(obj, null, null);
    }

    public void connect(org.omg.CORBA.Object obj, String marker)
    {
        connect(obj, marker, null);
    }

    public void connect(org.omg.CORBA.Object obj, LoaderClass loader)
    {
        connect(obj, null, loader);
    }

    /**
     * The servant becomes its own proxy: its delegate is a reference to this server, with the
     * given marker or a new one.
     */
    public void connect(org.omg.CORBA.Object obj, String marker, LoaderClass loader)
    {
        ObjectImpl servant = (ObjectImpl) obj;
        String[] ids = servant._ids();

        if (marker == null || marker.length() == 0)
            marker = newMarker();

        BaseObject bo = new BaseObject(myHostname(), myServer(), marker, null, "IR",
                                       IOR.toOrbixType(ids[0]));
        bo._idlist = ids;
        bo._loader(loader);

        ServerObjectMgr mgr = new ServerObjectMgr(servant, bo);
        bo._objMgr(mgr);
        servant._set_delegate(bo);
        _objectTable.add(mgr);

        openListeners();
    }

    private static synchronized String newMarker()
    {
        return String.valueOf(++_lastMarker);
    }

    public void disconnect(org.omg.CORBA.Object obj)
    {
        ServerObjectMgr mgr = ((BaseObject) _OrbixWeb.Object(obj))._objMgr();
        if (mgr != null)
            _objectTable.remove(mgr);
    }

    /**
     * The object's loader may save it before it goes.
     */
    public void dispose(org.omg.CORBA.Object obj)
    {
        ((BaseObject) _OrbixWeb.Object(obj))._save(_CORBA.objectDeletion);
        disconnect(obj);
    }

    public ObjectTable orbixObjectTable()
    {
        return _objectTable;
    }

    /**
     * The servant named by an objref (by interface alone when it has no marker), or null. One that
     * is not loaded yet comes from the loaders, as for a request.
     */
    public org.omg.CORBA.Object checkServerObjectTable(String objref, boolean active)
    {
        String marker = BaseObject.objref_field(objref, 3);
        String itf = BaseObject.objref_field(objref, 6);
        ServerObjectMgr mgr = (marker == null || marker.length() == 0)
            ? _objectTable.consultByType(itf)
            : _objectTable.consultByMarker(marker, itf);

        if (mgr != null)
            return mgr.getImplObj();
        return doUseLoaders() ? tryLoaders(marker, itf, false) : null;
    }

    public boolean changeObjectMarker(String interfaceMarker, String oldMarker, String newMarker)
    {
        ServerObjectMgr mgr = _objectTable.consultByMarker(oldMarker, interfaceMarker);
        if (mgr == null)
            return false;
        mgr.getObjRef()._updateMarker(newMarker);
        return true;
    }

    // ---------------------------------------- Serving ---------------------------

    public ServerRequestCache globRequestCache()
    {
        return _requestCache;
    }

    /**
     * The dispatcher; the request cache notifies it. It starts with the first request or
     * listener.
     */
    public Thread mainServerThread()
    {
        return startDispatcher();
    }

    private static synchronized Thread startDispatcher()
    {
        if (_dispatcher == null)
        {
            _dispatcher = new Dispatcher(null);
            _dispatcher.setDaemon(true);
            _dispatcher.start();
        }
        return _dispatcher;
    }

    /**
     * The request that this thread is serving.
     */
    public DSIServerRequest current_request()
    {
        return (DSIServerRequest) _currentRequests.get(Thread.currentThread());
    }

    public int getIIOPListenPort()
    {
        return (_iiopListener != null) ? _iiopListener.port() : Config.get_IIOP_LISTEN_PORT();
    }

    /**
     * One listener serves both protocols when the two ports are the same.
     */
    private static synchronized void openListeners()
    {
        if (_orbixListener != null)
            return;
        try
        {
            _orbixListener = new Listener();
            _orbixListener.newListenSocket(commsPort);
            _iiopListener = _orbixListener;
            if (Config.get_IIOP_LISTEN_PORT() != commsPort)
            {
                _iiopListener = new Listener();
                _iiopListener.newListenSocket(Config.get_IIOP_LISTEN_PORT());
                _iiopListener.start();
            }
            _orbixListener.start();
        }
        catch (java.io.IOException e)
        {
            if (_iiopListener != null)
                _orbixListener.close();
            _orbixListener = null;
            _iiopListener = null;
            throw new org.omg.CORBA.COMM_FAILURE(e.toString(), 10088, CompletionStatus.COMPLETED_NO);
        }
        startDispatcher();

        if (ORB.diag >= 1)
            System.out.println("[OrbixWeb: listening on " + _orbixListener.port() + ", IIOP on "
                               + _iiopListener.port() + "]");
    }

    private static synchronized void closeListeners()
    {
        if (_orbixListener == null)
            return;
        _orbixListener.close();
        _iiopListener.close();
        _orbixListener = null;
        _iiopListener = null;
    }

    /**
     * Registers the daemon's activator. This process is then the daemon, server IT_daemon (the
     * name that its clients bind to and that makes them send their Principal), and a server that
     * runs in it reports its impl_is_ready to the activator instead of naming the process.
     */
    public void Activator(Activator activator)
    {
        super.Activator(activator);
        serverName = "IT_daemon";
    }

    /**
     * Names the server and the objects connected so far, and serves until no request has come
     * for timeout ms (for ever when it is negative). Then the server stops listening, so that
     * its process ends with its main; a server in the daemon's process leaves the daemon's
     * listeners open.
     */
    public void impl_is_ready(String serverName, int timeout)
    {
        if (activator != null)
            activator.serverReady(serverName, myMarkerName(), get_my_principal());
        else if (serverName != null && serverName.length() > 0)
        {
            BOA.serverName = serverName;
            for (Enumeration e = _objectTable.elements(); e.hasMoreElements(); )
                ((ServerObjectMgr) e.nextElement()).getObjRef()._implementation(serverName);
        }
        openListeners();
        waitForEvents(timeout);
        if (activator == null)
            closeListeners();
    }

    public void processEvents(int timeout)
    {
        openListeners();
        waitForEvents(timeout);
    }

    private static void waitForEvents(int timeout)
    {
        _lastEvent = System.currentTimeMillis();
        while (true)
        {
            long left = _lastEvent + timeout - System.currentTimeMillis();
            if (timeout >= 0 && left <= 0)
                return;
            try
            {
                Thread.sleep((timeout < 0) ? 60000 : left);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    /**
     * Serves one request and sends its reply.
     */
    static void dispatch(ServerRequest r)
    {
        DSIServerRequest request = new DSIServerRequest(r);
        _currentRequests.put(Thread.currentThread(), request);
        try
        {
            // A native-protocol request to the daemon carries the caller's Principal right after
            // its header, written by Request.outRequestPreMarshal. It is read here, and only here,
            // before any filter runs; it becomes the caller that filters (the daemon's
            // authentication filter) see through get_principal(). IIOP requests carry it in the
            // GIOP header instead.
            if (r.getProt().targetProtocol() == 0 && r.getObj()._interfaceMarker().equals("IT_daemon"))
                r._caller = new String(r.coder.read_Principal().name());

            r.inRequestPreMarshal();

            // a filter may have forwarded the request already
            if (r._exceptionType != 3)
            {
                ServerObjectMgr target = r.getTarget();
                String op = r.operation();

                if (op.equals("_IT_PING") || op.equals("_is_a") || op.equals("_non_existent"))
                    builtIn(r, target, request);
                else if (target == null)
                    throw new INV_OBJREF(ErrorMsgs.getMessage(10101, r.getObj()._object_to_string(0)),
                                         10101, CompletionStatus.COMPLETED_NO);
                else
                    ((DynamicImplementation) target.getImplObj()).invoke(request);

                if (r._except != null)
                    r.convertToException(null);
                else
                {
                    r.convertToReply(null);
                    r.marshalReplyArgs();
                }
            }
        }
        catch (SystemException e)
        {
            r.convertToException(e);
        }
        catch (RuntimeException e)
        {
            r.convertToException(new UNKNOWN(e.toString(), 10000, CompletionStatus.COMPLETED_MAYBE));
        }
        finally
        {
            _currentRequests.remove(Thread.currentThread());
        }

        if (!r.isOneway())
        {
            r.getProt().updateMsg(r);
            IntHolder len = new IntHolder(r.coder.length());
            r._conn.sendBuffer(r._conn.doOutgoingTransformer(r.coder.buffer(), len), 0, len.value);
            r.outReplyPostMarshal();
        }
    }

    /**
     * The operations that every object has: _IT_PING answers the object's objref,
     * _is_a whether it has a type, _non_existent whether it is gone.
     */
    private static void builtIn(ServerRequest r, ServerObjectMgr target, DSIServerRequest request)
    {
        String op = r.operation();
        NVList args = new NVList();
        Any result = new Any();

        if (op.equals("_non_existent"))
        {
            request.arguments(args);
            result.insert_boolean(target == null);
            request.set_result(result);
            return;
        }
        if (target == null)
            throw new INV_OBJREF(ErrorMsgs.getMessage(10101, r.getObj()._object_to_string(0)),
                                 10101, CompletionStatus.COMPLETED_NO);

        if (op.equals("_is_a"))
        {
            Any id = new Any();
            id.type(_CORBA._tc_string);
            args.add_value(null, id, ARG_IN.value);
            request.arguments(args);
            result.insert_boolean(target.getObjRef()._local_is_a(id.extract_string()));
            request.set_result(result);
        }
        else
        {
            Any objref = new Any();
            objref.insert_Streamable(new StringHolderHolder(
                new StringHolder(target.getObjRef()._object_to_string(0))));
            args.add_value(null, objref, ARG_OUT.value);
            request.arguments(args);
        }
    }

    /**
     * Takes the requests from the cache. With IT_MULTI_THREADED_SERVER each one is served on a
     * thread of its own, so that a request may wait for another.
     */
    static class Dispatcher extends Thread
    {
        private ServerRequest _request;

        Dispatcher(ServerRequest request)
        {
            super("OrbixWeb Dispatcher");
            _request = request;
        }

        public void run()
        {
            if (_request != null)
            {
                serve(_request);
                return;
            }
            while (true)
            {
                ServerRequest r = _requestCache.get_next_request();
                if (r == null)
                {
                    synchronized (this)
                    {
                        if (_requestCache.m_first == null)
                            try
                            {
                                wait();
                            }
                            catch (InterruptedException e)
                            {
                            }
                    }
                    continue;
                }
                _lastEvent = System.currentTimeMillis();
                if (Config.getConfigItem("IT_MULTI_THREADED_SERVER").equals("true"))
                    new Dispatcher(r).start();
                else
                    serve(r);
            }
        }

        private static void serve(ServerRequest r)
        {
            try
            {
                dispatch(r);
            }
            catch (RuntimeException e)
            {
                // the caller has gone; the server goes on
                if (ORB.diag >= 1)
                    System.out.println("[OrbixWeb: no reply to " + r.operation() + ": " + e + "]");
            }
        }
    }
}

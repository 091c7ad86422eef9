package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Activator.Activator;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.HDRcoder;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.applet.Applet;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.WrongTransaction;

/**
 * The ORB of this process. There is one, shared: the first instance made becomes
 * _CORBA.Orbix, and it is a BOA, which adds the server side. The OMG ORB.init makes a new
 * instance on each call; those share the same state, and hand the server's work to
 * _CORBA.Orbix.
 */
public class ORB extends org.omg.CORBA.ORB
{
    /**
     * Trace level: 0 prints nothing; 1 to 4 print more and more of what the runtime does.
     */
    public static int         diag = 0;
    /**
     * How often a failed connect is tried again.
     */
    public static int         max_connect_retries = 3;
    /**
     * Milliseconds to wait for a reply; 0 waits for ever.
     */
    public static int         tx_timeout = 0;
    /**
     * Whether a request reopens a connection that has failed.
     */
    public static boolean     reconnect_on_failure = true;
    /**
     * The certificate that an SSL listener presents.
     */
    public static Object      sslServerCert = null;
    /**
     * Where the applet that started the ORB came from; null outside an applet.
     */
    public static java.net.URL codeBase = null;

    public static ConnectTable connect_table = null;

    protected static IT_reqTransformer  transformer = null;
    protected static Context            defaultContext = new Context("", null);
    protected static Vector             deferred = new Vector();
    /**
     * The daemon's activator, told when a server is ready; null outside orbixd.
     */
    protected static Activator          activator = null;

    /**
     * Loaders that registered themselves (LoaderClass(true)), asked in order.
     */
    public static Vector              loaders = new Vector();

    // Identity of this process in the native protocol.
    protected static String     serverName = "";
    protected static String     markerName = "";
    protected static String     methodName = "";
    protected static int        pid = _CORBA.IT_PSEUDO_PID_BASE;
    protected static int        activationMode = 0;

    public ORB()
    {
        if (_CORBA.Orbix == null) {
            if (this instanceof BOA)
                _CORBA.Orbix = this;
            else
                new BOA();
        }
        if (connect_table == null)
            connect_table = new ConnectTable();
    }

    /**
     * The shared ORB, made on first use.
     */
    public static synchronized ORB init()
    {
        if (_CORBA.Orbix == null)
            new BOA();
        return _CORBA.Orbix;
    }

    public static ORB init(String[] args, Properties props)
    {
        ORB orb = init();
        orb.set_parameters(args, props);
        return orb;
    }

    public static ORB init(Applet app, Properties props)
    {
        ORB orb = init();
        orb.set_parameters(app, props);
        return orb;
    }

    /**
     * Settings given as properties ("IT_..." or "OrbixWeb.IT_...") go into Config. Arguments are
     * the program's own and are left to it.
     */
    protected void set_parameters(String[] args, Properties props)
    {
        if (props == null)
            return;
        Enumeration e = props.propertyNames();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            if (key.startsWith("IT_") || key.startsWith(Config.PREFIX + "IT_"))
                Config.setConfigItem(key, props.getProperty(key));
        }
    }

    protected void set_parameters(Applet app, Properties props)
    {
        if (app != null)
            codeBase = app.getCodeBase();
        set_parameters((String[]) null, props);
    }

    public static IT_reqTransformer getTransformer(String server, String host)
    {
        return transformer;
    }

    /**
     * Installs the transformer that the messages of every connection go through; null removes it.
     */
    public static void setTransformer(IT_reqTransformer t)
    {
        transformer = t;
    }

    /**
     * The ORB that does the server's work. A BOA overrides each server operation, so a call that
     * comes back to it here is one it does not offer.
     */
    protected ORB boa()
    {
        if (_CORBA.Orbix == this)
            throw new NO_IMPLEMENT("not offered by this ORB", 0, CompletionStatus.COMPLETED_NO);
        return init();
    }

    // Identity.

    public String myHost()
    {
        String host = Config.getConfigItem("IT_LOCAL_HOSTNAME");
        if (host.length() > 0)
            return host;
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return "localhost";
        }
    }

    public String myHostname()
        { return myHost(); }

    public String myServer()
        { return serverName; }

    public String myMarkerName()
        { return markerName; }

    public String myMethodName()
        { return methodName; }

    public int myPid()
        { return pid; }

    public int myActivationMode()
        { return activationMode; }

    public String get_principal_string()
        { return System.getProperty("user.name", ""); }

    public Principal get_my_principal()
        { return new Principal(get_principal_string()); }

    public boolean collocated()
        { return false; }

    public SecurityPolicy getSecurityPolicy()
        { return new SecurityPolicy(); }

    // Connections.

    public void closeConnection(BaseObject obj)
    {
        if (obj._get_key() != null)
            connect_table.closeConnection(obj._get_key());
    }

    public boolean hasValidOpenChannel(BaseObject obj)
    {
        ClientConnection conn = (obj._get_key() == null)
                                ? null : (ClientConnection) connect_table.table.get(obj._get_key());
        return conn != null && conn.is_open;
    }

    // Server side: the BOA does the work.

    public ServerRequestCache globRequestCache()
        { return boa().globRequestCache(); }

    public ObjectTable orbixObjectTable()
        { return boa().orbixObjectTable(); }

    public DSIServerRequest current_request()
        { return boa().current_request(); }

    public void connect(org.omg.CORBA.Object obj)
        { boa().connect(obj); }

    public void connect(org.omg.CORBA.Object obj, String marker)
        { boa().connect(obj, marker); }

    public void connect(org.omg.CORBA.Object obj, LoaderClass loader)
        { boa().connect(obj, loader); }

    public void connect(org.omg.CORBA.Object obj, String marker, LoaderClass loader)
        { boa().connect(obj, marker, loader); }

    public void disconnect(org.omg.CORBA.Object obj)
        { boa().disconnect(obj); }

    public void dispose(org.omg.CORBA.Object obj)
        { boa().dispose(obj); }

    public org.omg.CORBA.Object checkServerObjectTable(String objref, boolean active)
        { return boa().checkServerObjectTable(objref, active); }

    public boolean changeObjectMarker(String ifMarker, String oldMarker, String newMarker)
        { return boa().changeObjectMarker(ifMarker, oldMarker, newMarker); }

    public Thread mainServerThread()
        { return boa().mainServerThread(); }

    public void impl_is_ready(String server, int timeout)
        { boa().impl_is_ready(server, timeout); }

    public void processEvents(int timeout)
        { boa().processEvents(timeout); }

    /**
     * Registers the daemon's activator.
     */
    public void Activator(Activator activator)
        { ORB.activator = activator; }

    public boolean doUseLoaders()
        { return !loaders.isEmpty(); }

    /**
     * Asks each registered loader in turn for the object; the first one found is returned.
     */
    public org.omg.CORBA.Object tryLoaders(String marker, String ifMarker, boolean create)
    {
        for (int i = 0; i < loaders.size(); i++) {
            org.omg.CORBA.Object obj =
                ((LoaderClass) loaders.elementAt(i)).load(ifMarker, marker, create);
            if (obj != null)
                return obj;
        }
        return null;
    }

    // The OMG operations.

    public String[] list_initial_services()
    {
        String[] services = { "InterfaceRepository" };
        return services;
    }

    /**
     * Declared without InvalidName: BaseObject calls it unguarded. An unknown name gives
     * BAD_PARAM.
     */
    public org.omg.CORBA.Object resolve_initial_references(String name)
    {
        if (name.equals("InterfaceRepository"))
            return string_to_object(BaseObject._objref_assemble(myHost(), "IFR", "", null,
                                                                 "IR", "Repository"));
        throw new BAD_PARAM("no initial reference " + name, 0, CompletionStatus.COMPLETED_NO);
    }

    public String object_to_string(org.omg.CORBA.Object obj)
        { return _OrbixWeb.Object(obj)._object_to_string(_CORBA.IT_INTEROPERABLE_OR_KIND); }

    /**
     * A reference to an object of this server is that object, as when a request carries one: a
     * server that resolved it to a proxy would call itself, and with one dispatcher thread wait
     * on itself.
     */
    public org.omg.CORBA.Object string_to_object(String str)
    {
        org.omg.CORBA.Object obj = _CORBA.Factory.New(str);
        org.omg.CORBA.Object local =
            BaseObject._localObjectSearch(_OrbixWeb.Object(obj)._object_to_string(0), false);
        return (local != null) ? local : obj;
    }

    public org.omg.CORBA.NVList create_list(int count)
        { return new NVList(count); }

    public org.omg.CORBA.NamedValue create_named_value(String name, org.omg.CORBA.Any value, int flags)
        { return new NamedValue(name, value, flags); }

    public org.omg.CORBA.ExceptionList create_exception_list()
        { return new ExceptionList(); }

    public org.omg.CORBA.ContextList create_context_list()
        { throw new NO_IMPLEMENT(); }

    public org.omg.CORBA.Context get_default_context()
        { return defaultContext; }

    public org.omg.CORBA.Environment create_environment()
        { return new Environment(); }

    public org.omg.CORBA.portable.OutputStream create_output_stream()
    {
        MarshalBuffer coder = Config.get_BIND_USING_IIOP()
                              ? (MarshalBuffer) new CDRcoder(Config.get_BUFFER_SIZE())
                              : (MarshalBuffer) new HDRcoder(Config.get_BUFFER_SIZE());
        return coder.create_output_stream();
    }

    public org.omg.CORBA.Any create_any()
        { return new Any(); }

    public org.omg.CORBA.Current get_current()
        { return new OrbCurrent(); }

    public void send_multiple_requests_oneway(org.omg.CORBA.Request[] reqs)
    {
        for (int i = 0; i < reqs.length; i++)
            reqs[i].send_oneway();
    }

    public void send_multiple_requests_deferred(org.omg.CORBA.Request[] reqs)
    {
        for (int i = 0; i < reqs.length; i++) {
            reqs[i].send_deferred();
            deferred.addElement(reqs[i]);
        }
    }

    public boolean poll_next_response()
    {
        for (int i = 0; i < deferred.size(); i++)
            if (((org.omg.CORBA.Request) deferred.elementAt(i)).poll_response())
                return true;
        return false;
    }

    /**
     * The first deferred request whose reply is in, else the oldest one, once its reply comes.
     */
    public org.omg.CORBA.Request get_next_response() throws WrongTransaction
    {
        if (deferred.isEmpty())
            throw new BAD_PARAM("no deferred requests", 0, CompletionStatus.COMPLETED_NO);
        org.omg.CORBA.Request r = (org.omg.CORBA.Request) deferred.firstElement();
        for (int i = 0; i < deferred.size(); i++)
            if (((org.omg.CORBA.Request) deferred.elementAt(i)).poll_response()) {
                r = (org.omg.CORBA.Request) deferred.elementAt(i);
                break;
            }
        deferred.removeElement(r);
        r.get_response();
        return r;
    }

    // TypeCodes: members, bound or length, and content (or discriminator) as TypeCode holds them.

    public org.omg.CORBA.TypeCode get_primitive_tc(TCKind kind)
    {
        if (kind == TCKind.tk_string || kind == TCKind.tk_wstring)
            return new TypeCode(kind, null, null, null, 0, null);
        return new TypeCode(kind);
    }

    public org.omg.CORBA.TypeCode create_struct_tc(String id, String name, StructMember[] members)
        { return new TypeCode(TCKind.tk_struct, id, name, members, -1, null); }

    public org.omg.CORBA.TypeCode create_union_tc(String id, String name,
                                                  org.omg.CORBA.TypeCode discriminator_type,
                                                  UnionMember[] members)
        { return new TypeCode(TCKind.tk_union, id, name, members, -2, discriminator_type); }

    public org.omg.CORBA.TypeCode create_enum_tc(String id, String name, String[] members)
        { return new TypeCode(TCKind.tk_enum, id, name, members, -1, null); }

    public org.omg.CORBA.TypeCode create_alias_tc(String id, String name,
                                                  org.omg.CORBA.TypeCode original_type)
        { return new TypeCode(TCKind.tk_alias, id, name, null, -1, original_type); }

    public org.omg.CORBA.TypeCode create_exception_tc(String id, String name, StructMember[] members)
        { return new TypeCode(TCKind.tk_except, id, name, members, -1, null); }

    public org.omg.CORBA.TypeCode create_interface_tc(String id, String name)
        { return new TypeCode(TCKind.tk_objref, id, name, null, -1, null); }

    public org.omg.CORBA.TypeCode create_string_tc(int bound)
        { return new TypeCode(TCKind.tk_string, null, null, null, bound, null); }

    public org.omg.CORBA.TypeCode create_wstring_tc(int bound)
        { return new TypeCode(TCKind.tk_wstring, null, null, null, bound, null); }

    public org.omg.CORBA.TypeCode create_sequence_tc(int bound, org.omg.CORBA.TypeCode element_type)
        { return new TypeCode(TCKind.tk_sequence, null, null, null, bound, element_type); }

    public org.omg.CORBA.TypeCode create_recursive_sequence_tc(int bound, int offset)
        { throw new NO_IMPLEMENT(); }

    public org.omg.CORBA.TypeCode create_array_tc(int length, org.omg.CORBA.TypeCode element_type)
        { return new TypeCode(TCKind.tk_array, null, null, null, length, element_type); }
}

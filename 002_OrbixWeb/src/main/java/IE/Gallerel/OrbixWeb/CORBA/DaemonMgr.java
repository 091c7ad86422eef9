package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;

/**
 * The runtime's own client of the activation daemon IT_daemon. The arguments of each operation
 * go in the order in which the daemon's skeleton reads them. By the native protocol the request
 * also carries the caller's Principal after its header (Request.outRequestPreMarshal); the
 * daemon's BOA reads it (see BOA).
 */
public class DaemonMgr extends BaseObject
{
    public DaemonMgr()
    {
    }

    public static DaemonMgr _bind(String marker, String host)
    {
        DaemonMgr daemon = new DaemonMgr();
        daemon._set_ref(_objref_assemble(host, "IT_daemon", marker, null, "IR", "IT_daemon"));

        // With IIOP binding the daemon is reached on its IIOP port.
        if (Config.get_BIND_USING_IIOP())
        {
            daemon._objAttach = new IOR(daemon._getStaticTypeID(), host,
                                        Config.get_ORBIXD_IIOP_PORT(), daemon._getBytes());
            daemon._kind = 1;
            daemon._iiopBind = true;
        }
        return daemon;
    }

    /**
     * The hosts on which the daemon finds the server, in the sequence; in, out, in, in.
     */
    public boolean lookUp(String server, stringSeqHolder hosts, byte hops, String context)
    {
        Request request = new Request(this, "lookUp", false);

        request.add_in_arg().insert_string(server);
        request.add_out_arg().insert_Streamable(hosts);
        request.add_in_arg().insert_octet(hops);
        request.add_in_arg().insert_string(context);
        request.set_return_type(_CORBA._tc_boolean);

        request.invoke();
        return request.return_value().extract_boolean();
    }

    public void getImplementationDetails(String server, String marker, String method,
                                         StringHolder execPath, StringHolder implType,
                                         StringHolder port, StringHolder policy)
    {
        Request request = new Request(this, "getImplementationDetails", false);

        request.add_in_arg().insert_string(server);
        request.add_in_arg().insert_string(marker);
        request.add_in_arg().insert_string(method);
        request.add_out_arg().insert_Streamable(new StringHolderHolder(execPath));
        request.add_out_arg().insert_Streamable(new StringHolderHolder(implType));
        request.add_out_arg().insert_Streamable(new StringHolderHolder(port));
        request.add_out_arg().insert_Streamable(new StringHolderHolder(policy));

        request.invoke();
    }

    public void getIIOPDetails(String server, String marker, String method,
                               StringHolder port, StringHolder policy)
    {
        Request request = new Request(this, "getIIOPDetails", false);

        request.add_in_arg().insert_string(server);
        request.add_in_arg().insert_string(marker);
        request.add_in_arg().insert_string(method);
        request.add_out_arg().insert_Streamable(new StringHolderHolder(port));
        request.add_out_arg().insert_Streamable(new StringHolderHolder(policy));

        request.invoke();
    }
}

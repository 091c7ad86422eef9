/*
 * Represents a CORBA object reference in two forms: an Orbix objref string of six
 * separator-delimited fields (host, server, marker, interface host, interface server, interface
 * marker) and, when _kind is 1, an attached IOR used for IIOP. Static helpers parse and assemble
 * the objref string. The accessors read fields from that string or, for kind 1, from the IOR.
 * Setters rebuild the whole string through _objref_assemble and then call syncObject on any
 * attachment. Binding finds a host through the localhost daemon or a user locator, searches the
 * local server object table, and can ping; _is_a, _non_existent and _IT_PING are sent as Requests.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixProt;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.InterfaceDef;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;

/**
 * Acts as the portable Delegate for stubs, so each org.omg.CORBA.Object method that takes a target
 * or self argument ignores it and forwards to the matching underscore method on this reference.
 */
public
class BaseObject extends Delegate implements ObjectRef {
    
    /**
     * Orbix objref text of the form
     * :\host:server:marker:interfaceHost:interfaceServer:interfaceMarker; objref_field reads the
     * first two characters as the field separator and the escape character.
     */
    protected String         _objref;
    /**
     * Set through _set_key; _setIOR closes the old connection only when this is non-null, then
     * clears it.
     */
    private String           _key;
    /**
     * Protocol kind: 1 means _objAttach holds an IOR and IIOP is used; every other value,
     * including the default 0, takes the Orbix objref path.
     */
    public int               _kind = 0;
    /**
     * Second form of the reference, passed the updated object through syncObject after the objref
     * changes; every assignment in this class stores an IOR.
     */
    protected objectAttachment _objAttach;
    /**
     * Set together with _kind and _wellKnownPort by __bind when BIND_USING_IIOP is configured.
     */
    public boolean           _iiopBind = false;    // whether binding used IIOP
    /**
     * __bind sets this to the daemon IIOP port; _setIOR copies the old IOR's port into it only
     * while it is still zero or less.
     */
    public int               _wellKnownPort;
    protected LoaderClass    _myloader;
    protected ServerObjectMgr  _myobjMgr;
    /**
     * Repository ids this object supports; entry 0 becomes the static type id, and _local_is_a
     * checks every entry.
     */
    public String[]          _idlist;

    protected boolean firstRequest = true;

    public BaseObject() {
    }

    /**
     * Rejects a ref whose sixth field, the interface marker, is empty with INV_OBJREF 10105.
     * _checkObject then turns an IOR: string into an attached IOR plus an Orbix key.
     */
    public BaseObject(String ref) {
        if ( objref_field(ref,6).length() == 0) {
            String reason = ErrorMsgs.getMessage(10105, null);
            throw new INV_OBJREF(reason,10105, CompletionStatus.COMPLETED_NO);
        }
        _objref = new String(_checkObject(ref));
    }

    public BaseObject(
        String host,
        String implName,
        String markerName,
        String interfaceHost,
        String interfaceImplName,
        String interfaceMarkerName
    ) {
        // _objref_assemble throws INV_OBJREF if the interface marker is null or empty; any other
        // null part becomes an empty field.
        _objref = _objref_assemble(
            host,
            implName,
            markerName,
            interfaceHost,
            interfaceImplName,
            interfaceMarkerName
        );
    }

    // CORBA::Object method implementations
    
    public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object obj) {
        return _duplicate(); 
    }
    
    /**
     * There is no reference counting: duplicating hands back the same instance, and _release below
     * does nothing.
     */
    public org.omg.CORBA.Object _duplicate() {
        return this;
    }
    
    public void release(org.omg.CORBA.Object obj) {
        _release(); 
    }
    
    public void _release() {
    }

    // Orbix-specific
    
    public boolean _hasValidOpenChannel() {
        return _CORBA.Orbix.hasValidOpenChannel(this);
    }
    
    /**
     * Same validation as the string constructor, but on a live reference. For a kind 1 reference
     * given plain objref text, _checkObject also rebuilds the IOR from the new text.
     */
    public void _set_ref(String ref) {
         if ( objref_field(ref,6).length() == 0) {
            String reason = ErrorMsgs.getMessage(10105, null);
            throw new INV_OBJREF(reason,10105, CompletionStatus.COMPLETED_NO);
        }
        _objref = _checkObject(ref);
    }

    /**
     * For an IIOP reference only the IOR host changes and the objref text keeps its old host.
     * Otherwise the objref is rebuilt, with every other field read back from the current text.
     */
    public void _host(String host) {
        if (_kind == 1 && _objAttach != null) {
            ((IOR)_objAttach)._host(host);
        } else {
            _objref = _objref_assemble(host, _implementation(), _marker(), 
                                    _interfaceHost(), _interfaceImplementation(), _interfaceMarker());
        }
    }

    /**
     * Has no effect on Orbix references, whose objref has no port field.
     */
    public void _port(int port) {
        if (_kind == 1 && _objAttach != null) 
            ((IOR)_objAttach)._port(port);
    }
    
    /*
     * Update the marker name part of this objref. The ORB is asked first
     * to change the object marker; only when it does not, the objref is
     * updated here.
     */
    
    public void _marker(String timestamp) {
        if (!_CORBA.Orbix.changeObjectMarker(_interfaceMarker(), _marker(), timestamp)) {
            _updateMarker(timestamp);
        }
    }
    
    /* Simply update the marker name to the given one */
    public synchronized void _updateMarker(String timestamp) {
        // Rebuilds the whole string rather than editing field 3 in place, then calls syncObject on
        // any attachment with the updated object.
        _objref = _objref_assemble(_host(), _implementation(), timestamp, 
                                    _interfaceHost(), _interfaceImplementation(), _interfaceMarker());
        if (_objAttach != null) {
            _objAttach.syncObject(this);
        }
    }

    public synchronized void _implementation(String markerServer) {

        // Replaces field 2, the server name. It is synchronized like _updateMarker, so two
        // rebuilds of _objref from its own fields cannot interleave.
        _objref = _objref_assemble(_host(), markerServer, _marker(), 
                                    _interfaceHost(), _interfaceImplementation(), _interfaceMarker());
        if (_objAttach != null) {
            _objAttach.syncObject(this);
        }
    }

    /**
     * Kind 1 reads the host from the IOR, so after _host(String) it can differ from field 1 of the
     * objref.
     */
    public String _host() {
        if (_kind == 1 && _objAttach != null) {
            return( ((IOR)_objAttach).host() );
        }
        return( objref_field(_objref,1) );
    }

    public String _implementation() {
        return( objref_field(_objref,2) );
    }

    /**
     * IIOP references all share one fixed key, while Orbix references are keyed by their marker.
     */
    public String _markerKey() {
        if ( _kind == 1) {
            return ":_iiop_:";
        } else {
            return( _marker() );  // timestamp
        }
    }
    
    /**
     * Protocol 1 selects the IOR's SSL port and any other value its plain port. For Orbix
     * references the server name is the key whatever protocol is given.
     */
    public String _serverKey(int protocol) {
        // for an IOR return the port number for the given protocol
        if (_kind == 1) {
            if (protocol == 1)
                return String.valueOf(((IOR)_objAttach)._sslPort());
            return String.valueOf(((IOR)_objAttach)._port());
        } else {
            return( _implementation() );
        }
    }

    public String _marker() {
        return( objref_field(_objref,3) );
    }

    public String _interfaceHost() {
        return( objref_field(_objref,4) );
    }

    public String _interfaceImplementation() {
        return( objref_field(_objref,5) );
    }

    /**
     * For kind 1 the interface name comes from the IOR type id through IOR.toOrbixType rather than
     * from field 6.
     */
    public String _interfaceMarker() {
        if ( _kind == 1) {
            return IOR.toOrbixType(((IOR)_objAttach).m_typeID);
        }

        return( objref_field(_objref,6) );
    }

    public org.omg.CORBA.ImplementationDef get_implementation(org.omg.CORBA.Object target) {
        return _get_implementation();
    }

    /**
     * Wraps only the server name, and builds a new ImplementationDef on each call.
     */
    public org.omg.CORBA.ImplementationDef _get_implementation() {
        return( new ImplementationDef( _implementation() ) );
    }

    /*
     * Resolves the interface repository for this object reference.
     * No interface object is built, so null is returned.
     */
    
    public InterfaceDef get_interface(org.omg.CORBA.Object target) {
        return _get_interface();
    }

    public InterfaceDef _get_interface() {
    
        ObjectRef objRef = _OrbixWeb.Object(
                                _CORBA.Orbix.resolve_initial_references("InterfaceRepository")
                            );
    
        String obMarker = _interfaceMarker();
        String server = objRef._implementation();

        return null; 
    }

    public org.omg.CORBA.Object get_interface_def(org.omg.CORBA.Object target) {
        return _get_interface();
    }

    public org.omg.CORBA.Object _get_interface_def() {
        return _get_interface();
    }

    // Policies and domains are not supported.
    public org.omg.CORBA.Policy _get_policy(int type) {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }

    public org.omg.CORBA.DomainManager[] _get_domain_managers() {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }

    public org.omg.CORBA.Object _set_policy_override(org.omg.CORBA.Policy[] policies,
                                                     org.omg.CORBA.SetOverrideType how) {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }

    /*
     * Get the static type id of an object without asking the
     * application code to do lookups.
     */
    
    public String _getStaticTypeID() {
        // Example: with no id list and an objref whose sixth field is Grid, the result is
        // IDL:Grid:1.0. The last branch covers an object that has neither.
        if ( _idlist != null ) {
            return _idlist[0];
        } else if ( _objref != null ) {
            return ( "IDL:" + objref_field(_objref,6) + ":1.0");
        } else {
            return ("IDL:CORBA/Object:1.0");
        }
    }

    public String _object_to_string() {
        return _object_to_string( _kind );
    }

    /**
     * Uses the kind passed in, not _kind, so asking for kind 1 stringifies an Orbix reference as
     * an IOR, creating the IOR first if needed.
     */
    public String _object_to_string(int kind) {

        switch ( kind ) {
        case 1:
            // _create_ior keeps an existing IOR, so repeated calls stringify the same IOR object.
            _create_ior();
            return _objAttach.to_string();
        default:
            // Any kind other than 1 returns the objref text, which is null if it was never set.
            return _objref;
        }
    }

    public void _create_ior() {
        if ( _objAttach == null || !(_objAttach instanceof IOR) ) {
            // Starts from the configured listen port and replaces it with the BOA's port when the
            // ORB is a BOA. Any failure, the cast included, is ignored and keeps the configured
            // value.
            int iiopPort = Config.get_IIOP_LISTEN_PORT();
            try {
                iiopPort = ((BOA)_CORBA.Orbix).getIIOPListenPort();
            } catch ( Exception ex ) {}
            // The IOR names this host and carries the objref text as its object key; _setIOR later
            // recognises such a key by its leading :\ characters.
            _objAttach = new IOR(_getStaticTypeID(), _CORBA.Orbix.myHost(), iiopPort, _getBytes());
        }
    }

    public byte[] _getBytes() {
        // Uses the deprecated String.getBytes overload, which keeps only the low eight bits of
        // each char, so the array has exactly one byte per character.
        byte[] b = new byte[_objref.length()];
        _objref.getBytes(0,_objref.length(),b,0);
        return b;
    }

    public String toString() {
        return( _object_to_string() );
    }

    public boolean _isRemote() {
        if ( _isOneOfOurs( _objref ) ) {
            return false;
        }
        return true;
    }

    public IOR _getIOR() {
        return ( (IOR)_objAttach );
    }

    public void _setIOR(IOR ior) {
        IOR oldIor = (IOR)_objAttach;

        // Computed up front as the fallback type id for the new IOR; it is replaced by the old
        // IOR's type id when one exists.
        String staticTypeID = _getStaticTypeID();

        if ( oldIor != null ) {
            // Closes only when forwarder connections are not kept alive and a key was set. The
            // close runs before _objAttach is replaced, so it is given this object with its old
            // IOR; a failed close is reported only at diag level 2 or above.
            if (!Config.get_KEEP_ALIVE_FORWARDER_CONN() && _key != null ) {
                try {
                    _CORBA.Orbix.closeConnection( this );
                } catch ( SystemException ex ) {
                    if (ORB.diag >= 2) {
                       System.out.println("-- Exception on closing forwarder connection");
                    }
                }
            }
            staticTypeID = oldIor.m_typeID;
        }

        _objAttach = ior;

        // A type id that is null or shorter than eight characters is replaced by the inherited
        // one.
        if ( ior.m_typeID == null || ior.m_typeID.length()<8)
            ior.m_typeID = staticTypeID;

        // Cleared after the close check above, so a later _setIOR closes nothing for this
        // reference until _set_key is called again.
        _key = null;        
        byte[] ioridKey = ior.objectKey();

        // An object key starting with the two objref prefix characters is taken as an Orbix
        // objref, and _objref becomes the one the IOR carries; any other key leaves _objref
        // unchanged.
        if ( ioridKey != null && ioridKey[0] == ':' && ioridKey[1] == '\\'  ) {
                _objref = ior.getOrbixObjectKey();
        }


        // Keeps the first port seen: once _wellKnownPort is positive, later IORs do not overwrite
        // it.
        if ( _wellKnownPort <= 0 && oldIor != null ) {
            _wellKnownPort = oldIor._port();
        }

    }

    /**
     * Unlike _setIOR, this does no type id, key, connection or objref handling; only the
     * attachment and the kind change.
     */
    public void _initIOR(IOR ior) {
        _objAttach = ior;
        _kind = 1;
    }
    
    public void _IT_PING() {
        
        // The server's answer arrives in the single out string argument. If invoke throws, _objref
        // stays as it was and the exception reaches the caller.
        Request request = new Request(this, "_IT_PING", false);

        StringHolder resHolder = new StringHolder();
        request.add_out_arg().insert_Streamable(new StringHolderHolder(resHolder));

        request.invoke(); 

        // Adopts the returned text as this reference's whole objref, then passes the object to any
        // attachment's syncObject.
        _objref = resHolder.value;

        if (_objAttach != null) {
            _objAttach.syncObject(this);
        }
    }

    /*
     * No check is made for a null operation name.
     */
    
    public org.omg.CORBA.Request request(org.omg.CORBA.Object target, String oper) {
        return _request( oper );
    }
    
    public org.omg.CORBA.Request _request(String oper) {
        return new Request(this, oper);
    }
    
    // create single Request
    
    public org.omg.CORBA.Request create_request(org.omg.CORBA.Object target, org.omg.CORBA.Context ctx, String oper,
                                               org.omg.CORBA.NVList args, org.omg.CORBA.NamedValue result)  { 
        return _create_request(ctx, oper, args, result);                                             
    }                                           
                                                
    public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context ctx, String oper, 
                                                org.omg.CORBA.NVList args ,org.omg.CORBA.NamedValue result)  { 
        // Context and argument list are stored as given, nulls included. The result is set only
        // when one is supplied.
        Request req = new Request(this, oper);
        req.ctx(ctx);
        req.arguments(args);
        if(result != null)
            req.result(result);
        
        return req;
    }
                                                
    // create Request with exception and context lists; parameters are not checked
    
    public org.omg.CORBA.Request create_request(org.omg.CORBA.Object target, org.omg.CORBA.Context ctx, String operation, 
                                                org.omg.CORBA.NVList arg_list, org.omg.CORBA.NamedValue result, 
                                                org.omg.CORBA.ExceptionList exceptions, org.omg.CORBA.ContextList contexts) {
        return _create_request(ctx, operation, arg_list, result, exceptions, contexts);   
    }
    
    public org.omg.CORBA.Request _create_request(org.omg.CORBA.Context ctx, String operation, 
                                                org.omg.CORBA.NVList arg_list, org.omg.CORBA.NamedValue result, 
                                                org.omg.CORBA.ExceptionList exceptions, org.omg.CORBA.ContextList contexts) {

        // Reuses the four-argument builder, then sets the exception and context lists through the
        // OrbixWeb Request view of the result.
        org.omg.CORBA.Request retVal = _create_request(ctx, operation, arg_list, result);
        _OrbixWeb.Request(retVal).exceptions(exceptions);
        _OrbixWeb.Request(retVal).contexts(contexts);
        return retVal;
        
    }
    
    public String _get_key() {
        return _key;
    }

    public void _set_key(String key) {
        _key = key;
    }
    
    public Object clone() {
        // Always builds a plain BaseObject, even from a subclass instance. _idlist and
        // firstRequest are not copied, so the clone's static type id comes from field 6 of the
        // objref.
        BaseObject newObj = new BaseObject();

        newObj._kind = _kind;
        // Strings are copied with new String, so the clone shares no string instances with this
        // object.
        newObj._key = (_key == null) ? null : new String(_key);
        newObj._objref = new String(_objref); 
        newObj._iiopBind = _iiopBind;
        newObj._wellKnownPort = _wellKnownPort;
        newObj._myloader = _myloader;
        newObj._myobjMgr = _myobjMgr;


        switch ( _kind ) {
        case 1:
            // Kind 1 gets a new IOR built from this one; for other kinds the clone has no
            // attachment.
            newObj._objAttach = new IOR( (IOR)_objAttach);
            break;
        default:
            break;
        }

        return newObj;
    }

    public boolean equals(Object obj) {
        // Equality means reference equivalence from _is_equivalent, not identity; the instanceof
        // test also rejects null.
        if ( obj != null && obj instanceof BaseObject ) {
            return _is_equivalent( (BaseObject)obj );
        }
        return false;
    }

    /**
     * Returns field ifield, counted from 1, using the objref's first character as the separator
     * and its second as the escape. Example: for :\h:srv:ts:ih:IR:Grid, field 1 is h, field 2 is
     * srv, and field 6 is Grid, which runs to the end of the string. A null or one-character input
     * gives null; an exception during parsing gives an empty string.
     */
    public static String objref_field(String objref, int ifield) {
        if (objref == null || objref.length()<2)
            return null;
        char sep1 =  objref.charAt(0);
        char sep2 =  objref.charAt(1);
        
        int nfield =0,end = 0, start=0,pos=1;    
        try {
            while(nfield < ifield)
            {
                // start skips the separator found on the previous pass. On the first pass pos is
                // 1, so the scan begins just after the escape character.
                start = pos + 1;
                pos++;
                pos = objref.indexOf(sep1,pos);
                // a separator preceded by the escape character does not end the field
                while (pos > 2 && objref.charAt(pos-1) == sep2)
                    pos = objref.indexOf(sep1,pos+1);
                // With no further separator this is the final field and ends at the string's end;
                // a request for a field past the last one also stops here and returns the last
                // field.
                if (pos == -1) {
                    pos = objref.length();
                    break;
                }
                nfield++;
            }
            end = pos;
            
            return objref.substring(start,end);
        } catch (Exception e) {
            return "";
        }
    }
    
    
    public static String _objref_assemble(
        String host, 
        String implName, 
        String markerName, 
        String interfaceHost, 
        String interfaceImplName, 
        String interfaceMarkerName
    ){
        // The interface marker is the only required part; an empty one throws INV_OBJREF 10105,
        // the same error the constructors raise.
        if (interfaceMarkerName == null || interfaceMarkerName.length() == 0) {
            String reason = ErrorMsgs.getMessage(10105, null);
            throw new INV_OBJREF(reason, 10105,  CompletionStatus.COMPLETED_NO);
        }
        
        // Null parts become empty fields so there are always six. Example: (h, srv, null, null,
        // IR, Grid) gives :\h:srv:::IR:Grid.
        host = host == null ? "" : host;
        implName = ( implName == null ) ? "" : implName ;
        markerName = ( markerName == null ) ? "" : markerName ;
        interfaceHost = ( interfaceHost == null ) ? "" : interfaceHost ;
        interfaceImplName = ( interfaceImplName == null ) ? "" : interfaceImplName ;
        
        return( 
            ":" + 
            "\\" + 
            host + ":" + 
            implName + ":" + 
            markerName + ":" + 
            interfaceHost + ":" + 
            interfaceImplName + ":" + 
            interfaceMarkerName 
        );        
    }
    
    /*
     * Assemble an object reference for given marker_server name.
     * marker_server is in markerName:implName format
     */
    
    public static String objref_from_markerserver(
        String markerServer, 
        String impMarker, 
        String intfName, 
        String hostName
    ) {

        String timestamp = "", implName = "";
        int    colon;

        // Example: ts:srv gives marker ts and server srv; :srv gives an empty marker and server
        // srv; a string with no colon is all marker, and impMarker supplies the server name.
        if ((colon = markerServer.indexOf(':')) == -1) {
            // no colon
            timestamp = markerServer;
            implName = impMarker;
        } else if (colon == 0) {
            // marker_server = ":implName"
            timestamp = "";
            try {
                implName = markerServer.substring(1);
            } catch (Exception e) {
            }
        } else {
            try {
                /* Otherwise timestamp:implName */
                timestamp = markerServer.substring(0, colon);
                implName = markerServer.substring(colon + 1);
            } catch (StringIndexOutOfBoundsException e) {
            }
        }

        // The interface host is left empty and the interface server is fixed to IR.
        return _objref_assemble(hostName, implName, timestamp, 
                                null , "IR", intfName);
    }

    /*
     * Bind to the object named by the given objref.
     * Without a host, candidate hosts come from the localhost daemon or the
     * user defined locator and are tried in turn. With a host, the local
     * server object table is searched first.
     */

    public static org.omg.CORBA.Object __bind(String ref) {
    
        String[] hostList;

        // A collocated ORB gives a host-less ref this host, so it skips the locator and goes to
        // the local search. Example: :\:srv:ts:ih:IR:Grid becomes :\myhost:srv:ts:ih:IR:Grid,
        // because substring(2) keeps the leading separator.
        if (_CORBA.Orbix.collocated() && objref_field(ref,1).equals("")) {
            // if host is not specified within objref, treat this objref as one of ours
            ref = new String( ":\\" + _CORBA.Orbix.myHostname() + ref.substring(2) );
        }

        if (objref_field(ref,1).equals("")) {

            /*
             * If host is NOT given, use locator to get the correct host.
             */

            if (_CORBA.locator == null) {
                try {                
                    if (ORB.diag >= 2) {
                       System.out.println("-- Calling localhost daemon to do lookUp");
                    }

                    // The localhost daemon is asked by server name (field 2) with the configured
                    // hop limit. localhost is appended after its answers as the last host to try.
                    DaemonMgr daemon  = DaemonMgr._bind("", "localhost");
                    stringSeqHolder holder = new stringSeqHolder();

                    daemon.lookUp(objref_field(ref,2), holder, 
                        (byte)Config.get_LOCATOR_HOPS(), "");

                    hostList = new String[holder.value.length + 1];
                    System.arraycopy(holder.value, 0, hostList, 0, holder.value.length);
                    hostList[hostList.length-1] = "localhost";

                } catch (INITIALIZE initEx) {                 
                    // configuration problems are passed on unchanged
                    if (ORB.diag >= 2) {
                       System.out.println("-- localhost lookUp failed due to config file problem");
                    }
                    // Configuration failures propagate unchanged; the next catch turns any other
                    // system exception into COMM_FAILURE 10086.
                    throw initEx;
                } catch (SystemException ex) {
                    if (ORB.diag >= 2) {
                       System.out.println("-- localhost lookUp failed");
                    }
                    String reason = "no host specified";
                    throw new COMM_FAILURE(reason, 10086,  CompletionStatus.COMPLETED_NO);

                }
            } else {
                if (ORB.diag >= 2) {
                    System.out.println("-- Calling user defined locator lookUp");
                }
                // The user locator is asked by marker (field 3), not by server name, along with
                // the hop limit and the ORB's default context.
                hostList = _CORBA.locator.lookUp(
                                objref_field(ref,3), 
                                Config.get_LOCATOR_HOPS(), 
                                _CORBA.Orbix.get_default_context()
                            );
            
            }

            // Got the hosts list, try each in turn
            for ( int ihost = 0; ihost < hostList.length;) {

                // ihost advances only in the SystemException handler below, so the loop moves on
                // only after a failed ping. Without pinging, the first host is returned.
                String  newobjref = _objref_assemble(        // update objref with the new host name
                                        hostList[ihost],
                                        objref_field(ref,2),
                                        objref_field(ref,3),
                                        objref_field(ref,4),
                                        objref_field(ref,5),
                                        objref_field(ref,6)
                                    );

                org.omg.CORBA.Object p = _CORBA.Factory.New(newobjref);
                ObjectRef p_ = _OrbixWeb.Object(p);

                // With BIND_USING_IIOP each candidate gets an IOR aimed at the daemon's IIOP port
                // on that host and becomes kind 1 before any ping.
                if (Config.get_BIND_USING_IIOP()) {
                    BaseObject p__ = (BaseObject)p_;
                    p__._objAttach = new IOR(p__._getStaticTypeID(),
                                             hostList[ihost], Config.get_ORBIXD_IIOP_PORT(), p__._getBytes());
                    p__._kind = 1;
                    p__._iiopBind = true;
                    p__._wellKnownPort = Config.get_ORBIXD_IIOP_PORT();
                }

                try {
                    // INV_OBJREF ends the search at once, while any other system exception moves
                    // on to the next host.
                    if ( Config.getPingDuringBind() ) {
                        p_._IT_PING();
                    }
                    return p;
                } catch (INV_OBJREF ex) { 
                    // catch INV_OBJREF (_IT_Ping throw it as indication of object not found) then rethrow it
                        throw ex;
                }
                    catch (SystemException ex) {
                    ihost++;
                }
            }
            // Every host failed, so the server name is reported in COMM_FAILURE 10094.
            String reason = objref_field(ref ,2);
            throw new COMM_FAILURE(reason, 10094,  CompletionStatus.COMPLETED_NO);
        }

        org.omg.CORBA.Object p;
        // With a host given, the local server object table is tried first; in a collocated ORB a
        // miss throws there instead of returning null.
        if ((p = _localObjectSearch(ref, true)) != null) { 
            return p;  // local object search,all done
        }

        p = _CORBA.Factory.New(ref);
        ObjectRef p_ = _OrbixWeb.Object(p);

        // Same IIOP setup as in the loop, but against the host named in the ref; here a failed
        // ping is not caught and reaches the caller.
        if (Config.get_BIND_USING_IIOP()) {
            BaseObject p__ = (BaseObject)p_;
            p__._objAttach = new IOR(p__._getStaticTypeID(),
                                     objref_field(ref, 1),
                                     Config.get_ORBIXD_IIOP_PORT(),
                                     p__._getBytes()
                            );
            p__._kind = 1;
            p__._iiopBind = true;
            p__._wellKnownPort = Config.get_ORBIXD_IIOP_PORT();
        }

        if ( Config.getPingDuringBind() ) {
            p_._IT_PING();
        }
        return p;
    }

    public static org.omg.CORBA.Object _localObjectSearch(String ref , boolean checkActive_) {

        // search the local server object table for an object with the given marker name
        if (Config.get_ALWAYS_CHECK_LOCAL_OBJS() || _isOneOfOurs(ref)) {
            org.omg.CORBA.Object p = _CORBA.Orbix.checkServerObjectTable(ref, checkActive_);
            if (p != null)
                return p;
        }
        // object not found - fail
        if (_CORBA.Orbix.collocated()) {
            // A miss in a collocated ORB throws INV_OBJREF 10103; otherwise null tells __bind to
            // build a reference itself.
            throw new INV_OBJREF(ref, 10103, CompletionStatus.COMPLETED_NO);
        }
        return null;
    }
 
    synchronized protected String _checkObject(String ref) {
        // An IOR: string switches this reference to kind 1. It returns the Orbix objref carried in
        // the IOR, or one created from the IOR when it carries none.
        if ( ref.startsWith("IOR:") ) {
            _kind = 1;
            _objAttach = new IOR(ref);

            String ret = _objAttach.getOrbixObjectKey();
            if ( ret  !=  null)
                return ret;

            return _objAttach.createOrbixObjectKey();

        } else if (_kind == 1) {
            // _objref is set before the IOR is built because _getBytes reads it and
            // _getStaticTypeID can. A reference to this server gets this host and the BOA listen
            // port; any other gets the ref's host and the daemon IIOP port.
            _objref = ref;
            if (_isOneOfOurs(ref)) { 
                int portNum = ((BOA)_CORBA.Orbix).getIIOPListenPort();
                _objAttach = new IOR(_getStaticTypeID(), 
                                     _CORBA.Orbix.myHost(), 
                                     portNum, _getBytes());
            } else {
                _objAttach = new IOR(_getStaticTypeID(), 
                                     objref_field(ref, 1),
                                     Config.get_ORBIXD_IIOP_PORT(), _getBytes()
                            ); 
            }
        }
        // For a non-IOR string on a reference whose kind is not 1, the text is returned unchanged
        // and no attachment is made.
        return ref;
    }
    
    public int _port() {
        // Kind 1 with no attachment falls through to the default case and reports 0.
        switch ( _kind ) {
        case 1:
            if (_objAttach != null)
                return ((IOR) _objAttach)._port();
        default :
            return 0;
        }
    }

    public String _id() {
        // Kind 1 with no attachment falls through to the id built from the interface marker.
        switch ( _kind ) {
        case 1:
            if (_objAttach != null)
                return _getIOR().m_typeID;
        default:
            return ( "IDL:" + _interfaceMarker() + ":1.0");
        }
    }

    public String _name() {
        return _interfaceMarker();
    }

    /*
    * Get the protocol object for the kind of this object reference.
    * The protocol objects are shared and created on first use.
    */
    
    public Protocol _getProt() {

        // The instances are created on first use and kept in static _CORBA fields, so every
        // reference of one kind shares one protocol object.
        switch ( _kind ) {
        case 1:
            if ( _CORBA.globIIOPProtocol == null) {
                _CORBA.globIIOPProtocol = new IIOPProt();
            }
            return _CORBA.globIIOPProtocol;
        default:
            if ( _CORBA.globOrbixProtocol == null) {
                _CORBA.globOrbixProtocol = new OrbixProt();
            }
            return _CORBA.globOrbixProtocol;
        }
    }
    
    /*
    * Return an integer which encodes the protocol kind used in this
    * object reference.
    */
    public int _protocolKind() {
        return _kind;
    }

    /*
     * Accepts an object reference and determines whether its implementation
     * is part of this server. Used for local binding.
     * Always returns true if collocated.
     */
    public static boolean _isOneOfOurs(String objref) {
        // A collocated ORB treats every reference as its own without reading it.
        if (_CORBA.Orbix.collocated()) 
            return true;

        String myServer = _CORBA.Orbix.myServer();
        String myHostname = _CORBA.Orbix.myHostname();
        String serverName = objref_field(objref,2);
        String hostName = objref_field(objref,1);

        // objref_field returns null for a null or too-short objref, so such input counts as not
        // ours.
        if(myServer == null || myHostname == null || serverName == null || hostName == null) {
           return false;
        }

        // Server names must match exactly, while hosts are compared through
        // ConnectTable.HostCompare.
        if (myServer.equals(serverName) && ConnectTable.HostCompare(myHostname, hostName)) {
            return true;
        }

        return false;
    }

    public static boolean _hostCompare(String host1, String host2) {
        return( ConnectTable.HostCompare(host1,host2) );
    }
        
    public boolean is_a(org.omg.CORBA.Object self, String type_id) {
        return _is_a(type_id);
    }
    
    /* 
     * Returns true if this object implements the specified type.
     */        
    public boolean _is_a(String marker) {
        // The local checks run first, so a remote _is_a request is sent only when none of them
        // matches.
        if ( _local_is_a(marker) )
            return true;
        return _remote_is_a(marker);
    }
    
    /*
     * Check if this object implements the specified type without making a
     * server request. It checks the static type for the object and returns
     * true if that matches the given id. It also checks the type ids
     * that support this interface, and returns true if they match.
     */
    
    public boolean _local_is_a(String repositoryId) {

        // Checks run in order: the IOR type id for kind 1, then field 6 against the id converted
        // by IOR.toOrbixType, then each entry of _idlist, and finally the base CORBA Object id,
        // which every object matches.
        if ( _kind == 1 &&
             repositoryId.equals( ((IOR)_objAttach).m_typeID ) ) {
            return true;
        }

        if ( _objref != null  &&
             objref_field(_objref,6).equals( IOR.toOrbixType(repositoryId) ) ) {
            return true;
        }

        if ( _idlist != null ) {
            for ( int i=0 ; i < _idlist.length ; i++ ) {
                if ( _idlist[i].equals(repositoryId) ) {
                    return true;
                }
            }
        }

        if ( repositoryId.equals("IDL:CORBA/Object:1.0")) {
            return true;
        }

        return false;
    }

    public boolean _remote_is_a(String marker) {
        
        // The id goes as the single in argument, and a boolean return type is declared before
        // invoking; system exceptions from invoke propagate.
        Request request = new Request(this, "_is_a", false);

        org.omg.CORBA.Any markerArg = request.add_in_arg();
        markerArg.insert_string(marker);

        request.set_return_type(_CORBA._tc_boolean);  
           
        request.invoke();
        return request.return_value().extract_boolean();        
    }
    
    public boolean non_existent(org.omg.CORBA.Object self) {
        return _non_existent();
    }
    
    public boolean _non_existent() {

        /*
         * for one of our own objects, check the server object table
         */
        if ( _isOneOfOurs(_objref) ) {
            // Own objects are judged from the local table alone, with the active check turned off.
            if (_CORBA.Orbix.checkServerObjectTable(_objref, false) != null) {
                return false;
            } else {
                return true;
            }
        }

        try {
            // A successful ping also replaces _objref with the server's answer.
            _IT_PING();
            return false;                // object is alive if ping works

        } catch (INV_OBJREF ex) {
            // INV_OBJREF from the ping reports the object as gone; any other system exception
            // falls through to an explicit _non_existent request.
            return true;

        } catch (SystemException ex) {

            /* 
             * else fall through and invoke it;
             */
        }

        Request request = new Request( this, "_non_existent", false);
        request.set_return_type(_CORBA._tc_boolean);

        try {
            request.invoke();
            return request.return_value().extract_boolean();        
        } catch (SystemException ex) {
            // If that request also fails, the object is reported as existing.
            return false;
        }        
    }

    /* Arbitrary value that is related to this object reference.
     * Returns the java default hash value, restricted to
     * the range 0 - max.
     */
    public int hash(org.omg.CORBA.Object self, int maximum) {
        return _hash(maximum);
    }
    
    public int _hash(int maximum) {
        // Example: a hash code of -25 with maximum 9 becomes 25, then 25 % 10 = 5; values already
        // within range are returned as they are.
        int value = hashCode();
        if (value < 0)
            value = -value;
        if (value > maximum) {
            value = value % (maximum + 1);
        }
        return value;
    }

    /* 
     * Compare references without making a server request
     */
    public boolean is_equivalent(org.omg.CORBA.Object self, org.omg.CORBA.Object that) {
        return _is_equivalent(that);
    }
    
    public boolean _is_equivalent(org.omg.CORBA.Object that) {
        // The other reference's OrbixWeb view is cast to BaseObject. If either side has no objref
        // text, the stringified forms are compared; otherwise only the trimmed objref texts are,
        // and attached IORs play no part.
        BaseObject that1 = (BaseObject) _OrbixWeb.Object(that);

        if (this._objref == null || that1._objref == null) {
            String str1 = this._object_to_string();
            String str2 = that1._object_to_string();
            return( str1.equals(str2) );
        }
        return this._objref.trim().equals(that1._objref.trim());
    }

    /* 
     * Loader methods
     * This method returns the loader object set for this object.
     */
    
    public LoaderClass _loader() {
        return _myloader;
    }

    // set/change this object's loader instance
    public void _loader(LoaderClass loader) {
        _myloader = loader;
    }
 
    /* 
     * Asks the loader associated with this object to save it.
     * Does nothing if loaders are not used or no loader is set.
     */
    
    public void _save() {
        _save(2);
    }
    
    public void _save(int status) {
        if ( _CORBA.Orbix.doUseLoaders() ) {
            if ( _myloader != null ) {
                // Status 2 is the default used by _save(). The implementation object comes from
                // the object manager, so one must be set through _objMgr whenever a loader is.
                _myloader.save(_objMgr().getImplObj(), status);
            }
        }
    }

    /*
     * The _objMgr method returns the Obj_Mgr this object was found in.
     * It will be null for non-ObjectMgr objects.
     */
    
    public void _objMgr(ServerObjectMgr objMgr) {
        _myobjMgr = objMgr;
    }
    
    public ServerObjectMgr _objMgr() {
        return _myobjMgr;
    }

    public Object _deref() {
        return this;
    }

}

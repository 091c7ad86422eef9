package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.IIOP.IIOP;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.OrbixProt.HDRcoder;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.Bounds;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;
import org.omg.CORBA.portable.Streamable;

/**
 * DII Request class.
 *
 **/

public class Request extends org.omg.CORBA.Request
{
    // ---------------------------------------- Constructors ----------------------

    /**
     * Constructor. Enables an incomplete (and indeed invalid) request
     * object to be defined, before a target and operation etc. are set
     * up.
     *
     **/
    public Request()
    {
        super();
        _init(null, null, false);
    }

    /**
     * Constructor. Enables an incomplete request object to be defined,
     * before an operation etc. are set up.
     *
     **/
    public Request(ObjectRef obj)
    {
        super();
        _init(obj, null, false);
    }

    /**
     * Constructor. Enables an incomplete request object to be defined,
     * before other properties are set up.
     *
     **/
    public Request(ObjectRef obj, String opName)
    {
        // Builds the buffer and connects now, so a null obj throws INV_OBJREF.
        super();
        _init(obj, opName, false);
        initialiseBuffer();
    }

    /**
     * Wraps an existing buffer and connection. _have_response is set and no buffer is built, so
     * initialiseBuffer() and its filters do not run.
     */
    protected Request(ObjectRef obj, String opName, boolean isDynamic, MarshalBuffer coder, ClientConnection conn)
    {
        super();
        _init(obj, opName, isDynamic);
        _conn = conn;
        this.coder = coder;
        _have_response = true;
    }

    public Request(ObjectRef obj, String opName, boolean isDynamic)
    {
        super();
        _init(obj, opName, isDynamic);
        initialiseBuffer();
    }

    // ---------------------------------------- Private methods -------------------

    private void _init(ObjectRef obj, String opName, boolean isDynamic)
    {
        // This method sets the private instance variables but does not
        // touch the buffer.

        _target     = _OrbixWeb.Object(obj);
        // With a null opName, _opname is left as it was.
        if(opName != null)
            _opname = new String(opName);

        // 1 is the in direction, used as an index into _modes.
        _def_flags  = 1;
        _is_dynamic = isDynamic;
        _param_tc   = "Ro~" + _opname + "~";
        _can_insert = true;

        _exceptions = new ExceptionList();
    }

    /**
     * Obtains a ClientConnection, taking into account the applet environment,
     * firewall settings and SSL. If a connection to the requested target
     * is already open it is reused.
     *
     */

    private ClientConnection newConnection(BaseObject bo) throws SystemException
    {
        String          newKey;
        ClientConnection curConn;

        newKey = bo._get_key();
        curConn = null;
        if(newKey != null)
            curConn = (ClientConnection) _CORBA.Orbix.connect_table.table.get(newKey);

        // A cached connection under the same key is shared: its refcount is raised and it is
        // returned with no fallback logic. Each holder gives it back through
        // connect_table.releaseConnection(), as reset(), send_oneway() and get_response() do.
        if(curConn != null)
        {
            synchronized(_CORBA.Orbix.connect_table)
            {
                curConn.refcount++;
            }
            _CORBA.Orbix.connect_table.access(curConn);
            return curConn;
        }
        else
        {
            ((BaseObject) target()).firstRequest = true;
        }

        boolean permitted = !JvmSupport.runningInApplet();
        if(!permitted)
        {
            if(Config.get_USE_EXTENDED_CAPABILITIES() && JvmSupport.hasNetscapeCapabilities())
            {
                try
                {
                    permitted = true;
                }
                catch(Throwable t)
                {
                };
            }
        }

        // Targets whose _kind is not 1 get only a plain connection, with no secure, tunnel or
        // proxy fallback.
        if(bo._kind != 1)
        {
            return _CORBA.Orbix.connect_table.holdConnection(bo, 0);
        }

        // Connection kinds: 0 plain, 1 secure, 2 HTTP tunnel, 3 via Wonderwall.

        int[] order = new int[4];
        int[] secureOrder = new int[2];

        boolean trySecureFirst = _CORBA.Orbix.getSecurityPolicy().getTrySecureConnectFirst();
        // Once the NO_PERMISSION retry in invoke() is under way, the policy's secure-first choice
        // is inverted, so the retry gets the other kind of connection.
        if(_semi_secure_2nd_try)
            trySecureFirst = !trySecureFirst;

        if(trySecureFirst)
        {
            secureOrder[0] = 1;
            secureOrder[1] = 0;
        }
        else
        {
            secureOrder[0] = 0;
            secureOrder[1] = 1;
        }

        if(Config.get_IIOP_PROXY_PREFERRED())
        {
            order[0] = 3;
            order[1] = secureOrder[0];
            order[2] = secureOrder[1];
            order[3] = 2;
        }
        else if(Config.get_HTTP_TUNNEL_PREFERRED())
        {
            order[0] = 2;
            order[1] = secureOrder[0];
            order[2] = secureOrder[1];
            order[3] = 3;
        }
        else
        {
            // Example: with neither proxy nor tunnel preferred and secure-first on, order is {1,
            // 0, 2, 3}, meaning secure, plain, HTTP tunnel, then Wonderwall. With secure-first off
            // it is {0, 1, 2, 3}.
            order[0] = secureOrder[0];
            order[1] = secureOrder[1];
            order[2] = 2;
            order[3] = 3;
        }

        // A failed attempt is recorded and the next kind is tried. A secure attempt is skipped
        // without error when the IOR has no SSL port. If every attempt fails, the first failure is
        // thrown, not the last.
        SystemException firstFailure = null;

        for(int j = 0; j < order.length; j++)
        {
            int which = order[j];
            try
            {
                switch(which)
                {
                    case 0:
                        return _CORBA.Orbix.connect_table.holdConnection(bo, which);

                    case 1:
                        if(bo._getIOR()._sslPort() != 0)
                        {
                            return _CORBA.Orbix.connect_table.holdConnection(bo, which);
                        }
                        break;

                    case 2:
                        return _CORBA.Orbix.connect_table.holdConnection(bo, which);

                    case 3:
                        return _tryConnectViaWonderwall(bo);

                    default:
                        System.err.println("assert: bad value in tryOrder: " + which);
                        break;
                }
            }
            catch (SystemException e)
            {
                ((BaseObject) _target).firstRequest = true; // allow retry

                if(firstFailure == null)
                    firstFailure = e;
            }
        }
        throw firstFailure;
    }

    /**
     * Initialises the request object buffer by calling the requestCoder
     * method.
     *
     * @exception INV_OBJREF if private instance variable _target is null.
     */

    private void initialiseBuffer()
    {
        if(_target == null)
        {
            String e1 = ErrorMsgs.getMessage(10100, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new INV_OBJREF(e1, 10100, e2);
        }

        // The buffer is built once. reset() and redirection clear _initialised to force a rebuild.
        if(!_initialised)
        {
            BaseObject bo = (BaseObject) _target;

            // Obtain a connection to the target.

            _conn = newConnection(bo);

            // Support IT_daemon and orb.iiopBindNames style bindings.

            if((_conn.port == Config.get_ORBIXD_IIOP_PORT()) && !(bo._implementation().equals("IT_daemon")))
            {
                if(bo._iiopBind)
                {
                    IIOPProt.getIIOPDetails(_conn, bo);
                    _conn = newConnection(bo);
                    ((BaseObject) _target).firstRequest = false;
                }
                else
                {
                    // This flag will be reset if we return successfully from invoke().

                    ((BaseObject) _target).firstRequest = true;
                }
            }

            // In-arguments are copied on the first request or when configured to.

            _copyInArgs = ((BaseObject) _target).firstRequest || Config.get_DII_COPY_ARGS();

            if(coder == null)
                coder = ((BaseObject) _target)._getProt().getCoder();

            coder.reset();
            coder.requestCoder(true);

            ((BaseObject) _target)._getProt().buildRequest(this);

            // Request has been initialised, can now insert arguments.

            _can_insert = true;

            // Must check the return code from outRequestPreMarshal, in case
            // the invocation must be suppressed:

            if(_target != null && _opname != null)
                if(!outRequestPreMarshal())
                {
                    String e1 = ErrorMsgs.getMessage(10502, null);
                    CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

                    throw (new FILTER_SUPPRESS(e1, 10502, e2)).toSystemException();
                }

            // This is set only after the filters pass. A FILTER_SUPPRESS leaves the request
            // uninitialised, so the next call builds it again.
            _initialised = true;
        }
    }

    /**
     * Attempt to connect to the target via a Wonderwall.
     *
     * @exception IIOP
     */

    private ClientConnection _tryConnectViaWonderwall(BaseObject bo)
    {
        if(bo._kind != 1)
            throw new IIOP(ErrorMsgs.getMessage(10695, null), 10695, CompletionStatus.COMPLETED_NO);

        if(!ClientConnection.initIiopProxyRef())
            throw new IIOP(ErrorMsgs.getMessage(10696, null), 10696, CompletionStatus.COMPLETED_NO);

        // These checks stop the target being the proxy itself. The nested request below connects
        // to the proxy through newConnection(), which can reach this method again with the proxy
        // as target; the equivalence check ends that with 10697.
        if(bo._is_equivalent(ClientConnection.iiopProxyRef))
            throw new IIOP(ErrorMsgs.getMessage(10697, null), 10697, CompletionStatus.COMPLETED_NO);

        // The target must not be the proxy itself.

        if(ConnectTable.HostCompare(bo._host(), ClientConnection.iiopProxyRef._host()))
            if(bo._port() == ClientConnection.iiopProxyRef._port())
                throw new IIOP(ErrorMsgs.getMessage(10697, null), 10697, CompletionStatus.COMPLETED_NO);

        // Clear the key before asking the proxy for a connection.

        bo._set_key(null);

        org.omg.CORBA.Object tempRef = null;

        // A nested synchronous request asks the proxy for a reference that reaches bo. It goes
        // through the full invoke() path on its own connection.
        Request request = new Request(ClientConnection.iiopProxyRef, "_connectToObject", false);
        org.omg.CORBA.Any arg = request.add_in_arg();
        arg.insert_Object(bo);
        request.set_return_type(_CORBA._tc_Object);
        request.invoke();
        tempRef = request.return_value().extract_Object();

        if(tempRef == null)
            throw new IIOP(ErrorMsgs.getMessage(10697, null), 10697, CompletionStatus.COMPLETED_NO);

        // Use the address returned by the proxy.

        bo._setIOR(_OrbixWeb.Object(tempRef)._getIOR());
        bo._set_key(ClientConnection.iiopProxyKey);

        return _CORBA.Orbix.connect_table.holdConnection(bo, 3);
    }

    // ---------------------------------------- Public methods --------------------

    /**
     * Returns the name of the method being invoked.
     *
     **/
    public String operation()
    {
        return _opname;
    }

    /**
     * Set the method to be invoked.
     *
     **/
    public void setOperation(String operation)
    {
        reset(operation);
    }

    /**
     * Returns the target (called) object.
     *
     **/
    public org.omg.CORBA.Object target()
    {
        return _target;
    }

    /**
     * Return the protocol connection (e.g. IIOP, Orbix proprietary protocol).
     *
     **/
    public Protocol getProt()
    {
        return (((BaseObject) _target)._getProt());
    }

    /**
     * Defines the called object.
     *
     **/
    public void setTarget(org.omg.CORBA.Object target)
    {
        reset(target);
    }

    /**
     * Gets the argument list for the method being invoked.
     *
     **/
    public org.omg.CORBA.NVList arguments()
    {
        return _arguments;
    }

    protected void arguments(org.omg.CORBA.NVList args)
    {
        // A null list keeps the current argument list.
        if(args == null)
            return;

        this._arguments = new NVList();
        for(int i = 0; i < args.count(); i++)
        {
            org.omg.CORBA.NamedValue arg = null;

            try
            {
                arg = args.item(i);
            }
            catch (Bounds e)
            {
                // A Bounds failure leaves no argument list at all rather than a partial one.
                _arguments = null;

                return;
            }

            _arguments.add_value(arg.name(), arg.value(), arg.flags());
        }
    }

    protected void result(org.omg.CORBA.NamedValue val)
    {
        _result_type = val.value().type();
        _result_value = val.value();
    }

    /**
     * Gets the context for the method being invoked.
     *
     **/
    public org.omg.CORBA.Context ctx()

    {
        return _context;
    }

    /**
     * Sets the context for the method being invoked.
     *
     **/
    public void ctx(org.omg.CORBA.Context ctxt)
    {
        _context = ctxt;
    }

    /**
     * Gets the return value for the method being invoked.
     *
     **/
    public org.omg.CORBA.NamedValue result()
    {
        // Each call returns a new NamedValue with an empty name and the ARG_OUT flag, wrapping the
        // same Any.
        return new NamedValue("", _result_value, org.omg.CORBA.ARG_OUT.value);
    }

    /**
     * Gets the environment associated with the method being invoked.
     *
     **/
    public org.omg.CORBA.Environment env()

    {
        return _env;
    }

    /**
     * Sets the environment for the method being invoked.
     *
     **/
    public void env(org.omg.CORBA.Environment env)
    {
        _env = env;
    }

    /**
     * Sets the list of user-defined exceptions that can be raised by
     * the method being invoked.
     *
     **/
    public void exceptions(org.omg.CORBA.ExceptionList excl)
    {
        _exceptions = excl;
    }

    /**
     * Sets the list of contexts for the method being invoked.
     *
     **/
    public void contexts(org.omg.CORBA.ContextList ctxl)
    {
        _contexts = ctxl;
    }

    /**
     * Gets the list of user-defined exceptions that can be raised by
     * the method being invoked.
     *
     **/
    public org.omg.CORBA.ExceptionList exceptions()
    {
        return _exceptions;
    }

    /**
     * Returns the list of contexts that apply to the method being
     * invoked.
     *
     **/
    public org.omg.CORBA.ContextList contexts()
    {
        return _contexts;
    }

    /**
     * Defines the return type explicitly.
     *
     **/
    public void setTypeCode(org.omg.CORBA.TypeCode return_type)
    {
        if(!_can_insert)
        {
            String e1 = ErrorMsgs.getMessage(12322, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_INV_ORDER(e1, 12322, e2);
        }

        _optype = return_type;
    }

    /**
     * Resets the state of the request so that it can be reused.
     * Resets the request parameters, not the method being invoked.
     *
     * @exception INV_OBJREF
     *
     **/
    public void reset()
    {
        reset(_target, _opname);
    }

    /**
     * Resets the state of the request so that it can be reused.
     *
     **/
    public void reset(org.omg.CORBA.Object target)
    {
        reset(target, _opname);
    }

    /**
     * Resets the state of the request so that it can be reused.
     *
     **/
    public void reset(String operation)
    {
        reset(_target, operation);
    }

    /**
     * Resets the state of the request so that it can be reused.
     *
     **/
    public void reset(org.omg.CORBA.Object target, String operation)
    {
        if(coder != null)
            coder.reset();

        _target = _OrbixWeb.Object(target);

        // With a null operation, _param_tc keeps the previous operation's prefix.
        if(operation != null)
        {
            _opname = new String(operation);
            _param_tc = "Ro~" + _opname + "~";
        }
        else
            _opname = null;

        _arguments = null;
        _optype = null;
        _def_flags = 1;
        _context = null;
        // A fresh request starts with an empty exception list, but a reset one has none at all.
        _exceptions = null;
        _contexts = null;
        _result_value = null;
        _num_out_params = 0;
        _env = null;

        // ignore_response() detaches this request from any reply still pending. Release errors are
        // swallowed so the reset always completes.
        if(_conn != null)
        {
            _conn.ignore_response(this);

            try
            {
                _CORBA.Orbix.connect_table.releaseConnection(_conn);
            }catch (SystemException e)
            {
            };
            _conn = null;
        }

        _have_response = false;
        _want_result   = false;
        _can_insert    = true;
        _in_marshalable = 0;
        _seqn           = 0;
        _other_buffer   = null;
        _other_length   = 0;

        _initialised = false;
        // The buffer and connection are rebuilt at once, so a reset with a null target throws
        // INV_OBJREF.
        initialiseBuffer();
    }

    /**
     * Append a new argument to the argument list for the request object.
     *
     **/
    public void add_arg(String name, org.omg.CORBA.Any arg, int flag)
    {
        if(_arguments == null)
            _arguments = new NVList();
        _arguments.add_value(name, arg, flag);
    }

    /**
     * Define a new "in" parameter.
     *
     **/
    public org.omg.CORBA.Any add_in_arg()
    {
        Any arg = new Any();

        if(!_copyInArgs)
        {
            arg.coder(coder);
            return arg;
        }
        return add_arg(null, arg, org.omg.CORBA.ARG_IN.value);
    }

    /**
     * Define a new "in out" parameter.
     *
     **/
    public org.omg.CORBA.Any add_inout_arg()
    {
        Any arg = new Any();
        if(!_copyInArgs)
            arg.coder(coder);

        return (add_arg(null, arg, org.omg.CORBA.ARG_INOUT.value));
    }

    /**
     * Define a new "out" parameter.
     *
     **/
    public org.omg.CORBA.Any add_out_arg()
    {
        return add_arg(null, new Any(), org.omg.CORBA.ARG_OUT.value);
    }

    /**
     * Define a new named "in" parameter.
     *
     **/
    public org.omg.CORBA.Any add_named_in_arg(String name)
    {
        return add_arg(name, new Any(), org.omg.CORBA.ARG_IN.value);
    }

    /**
     * Define a new named "out" parameter.
     *
     **/
    public org.omg.CORBA.Any add_named_out_arg(String name)
    {
        return add_arg(name, new Any(), org.omg.CORBA.ARG_OUT.value);
    }

    /**
     * Define a new named "in out" parameter.
     *
     **/
    public org.omg.CORBA.Any add_named_inout_arg(String name)
    {
        return add_arg(name, new Any(), org.omg.CORBA.ARG_INOUT.value);
    }

    /**
     * Method used to add arguments to the argument list used for encoding
     * parameters.
     *
     **/

    private org.omg.CORBA.Any add_arg(String name, Any arg, int flag)
    {
        if(this._arguments == null)
            this._arguments = new NVList();

        this._arguments.add_value(name, arg, flag);

        return arg;
    }

    /**
     * Define the return type.
     *
     **/
    public void set_return_type(org.omg.CORBA.TypeCode tc)
    {
        // This needs coder, so it works only once the buffer has been built.
        if(_result_value == null)
            _result_value = new Any(coder.targetProtocol());

        _result_value.type(tc);
    }

    /**
     * Get the return value of the request.
     *
     **/
    public org.omg.CORBA.Any return_value()
    {
        return _result_value;
    }

    // ------------------- Methods defined for IIOP/Orbix compatibility ---------

    /**
     * Returns the default direction of arguments of values.
     *
     **/
    public int argFlag()
    {
        return _def_flags;
    }

    /**
     * Set the default direction of arguments of values.
     *
     **/
    public void setArgFlag(int def_flags)
    {
        _def_flags = def_flags;
    }

    // ----------------------------  Invocation methods.  --------------------------

    /**
     * Synchronously invoke a request. The call returns once the operation
     * has been performed or an exception occurs.
     *
     **/
    public void invoke()
    {
        boolean retry = false;
        int  retryCnt = 2;
        ClientConnection savedConn;

        // Retry budget: retryCnt starts at 2 and the loop condition pre-decrements it, so a
        // redirection is followed only once. A second redirection finds retryCnt at 1 and is
        // rethrown. COMM_FAILURE, TRANSIENT and the NO_PERMISSION retry each add one before the
        // decrement, so they do not use up the budget, and TRANSIENT is retried here without
        // limit.
        do
        {
            retry = false;

            send_deferred();
            // get_response() always sets _conn to null in its finally block, so the connection
            // used for this attempt is kept here for the COMM_FAILURE handler to reopen and the
            // NO_PERMISSION handler to inspect and close.
            savedConn = _conn;

            try
            {
                get_response();
            }
            catch (IIOP e)
            {
                if(e.minor == 10601) // Redirection
                {
                    if(retryCnt > 1)
                    {
                        ((ObjectRef) target())._setIOR(e.getIOR());
                        // initialiseBuffer() does nothing while _initialised is true, so it must
                        // be cleared first for the buffer and connection to be rebuilt against the
                        // redirected IOR.
                        _initialised  = false;
                        initialiseBuffer();
                        // Clearing this after the rebuild stops send() from restoring the saved
                        // buffer over the one just built.
                        _have_response = false;
                        retry          = true;
                    }
                    else
                    {
                        throw e;
                    }
                }
                else
                {
                    throw e; // re-throw
                }
            }
            catch (COMM_FAILURE e)
            {
                // get_response() has cleared _conn, so the failed connection is looked at again
                _conn = savedConn;
                if(reconnect_on_failure())
                {
                    // As for a redirection, the buffer is rebuilt for the resend, on the
                    // reopened connection, which the table takes back.
                    _CORBA.Orbix.connect_table.enterConnection(_conn);
                    _initialised  = false;
                    initialiseBuffer();
                    _env           = null;
                    retry = true;
                    retryCnt++;
                    _have_response = false;
                }
                else
                {
                    _conn = null;
                    throw e;
                }
            }
            catch (TRANSIENT e)
            {
                // As for a redirection, the buffer and connection are rebuilt for the resend.
                _initialised  = false;
                initialiseBuffer();
                _have_response = false;
                _env           = null;
                retry = true;
                retryCnt++;
            }
            catch (NO_PERMISSION e)
            {
                // Retry once with the opposite security setting when
                // that is permitted; otherwise re-throw.

                int savedType;
                if(savedConn != null)
                {
                    savedType = savedConn.getConnectionType();
                }
                else
                {
                    throw e; // re-throw
                }

                // Only minor 10121 qualifies, and only once per request. The retry is allowed when
                // a plain connection (type 0) was refused and secure connects are possible, or
                // when a secure one (type 1) was refused and the interface may be used insecurely.
                if(e.minor == 10121)
                    if(!_semi_secure_2nd_try)
                        if((_CORBA.Orbix.getSecurityPolicy().getCanSecureConnect()
                            && savedType == 0)
                          || (_CORBA.Orbix.getSecurityPolicy().isAllowedInsecureInterface(((BaseObject) _target)._interfaceMarker())
                            && savedType == 1))
                        {
                            // Closing the refused connection keeps newConnection() from handing it
                            // back out of the connection table. Setting _semi_secure_2nd_try first
                            // inverts the secure-first preference for that call.
                            _CORBA.Orbix.connect_table.closeConnection(savedConn.key);
                            _semi_secure_2nd_try             = true;
                            ((BaseObject) _target).firstRequest       = true;
                            _conn                            = newConnection((BaseObject) _target);
                            _have_response                   = false;
                            retryCnt++;
                            retry                            = true;
                        }
                        else
                        {
                            throw e; // re-throw
                        }
                    else
                    {
                        throw e; // re-throw
                    }
                else
                {
                    throw e; // re-throw
                }
            }
        }
        while(retry && (--retryCnt) > 0);

        ((BaseObject) target()).firstRequest = false;
    }

    /**
     * Send resets the request object and sends the request to the target.
     * The call returns immediately without waiting for the result.
     *
     **/
    public void send_deferred()
    {
        send(false);
    }

    /**
     * Transmit a one-way request. The request is asynchronous and no
     * reply is returned.
     *
     **/
    public void send_oneway()
    {
        _is_oneway = true;
        // The oneway marker must be in the buffer before send() transmits it.
        coder.set_oneway(oneway_index);
        send(true);
        // No reply will arrive, so the connection is released at once and _seqn is cleared.
        // get_response() and poll_response() on this request then throw BAD_INV_ORDER.
        _CORBA.Orbix.connect_table.releaseConnection(_conn);
        _conn = null;
        _seqn = 0;
    }

    protected void send(boolean oneway)
    {
        // A request made with the no-argument constructor fails here until a target and a
        // non-empty operation name are set.
        if(_target == null || _opname == null || _opname.length() < 1)
        {
            String e1 = ErrorMsgs.getMessage(12324, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_INV_ORDER(e1, 12324, e2);
        }

        if(_have_response)
        {
            // If the request is being reused, the buffer for the response
            // is still set. Restore the marshalling buffer so as to avoid
            // writing over the response buffer.

            coder.buffer(_other_buffer);
            coder.length(_other_length);

            _other_buffer = null;
            _other_length = 0;
            _have_response = false;
            _env = null;
        }

        // hdrLength is taken before the copied arguments are marshalled. They and the context
        // written below are therefore cut off again after sending, and a resend writes them afresh.
        int hdrLength = coder.length();

        if(_copyInArgs)
            _marshal();

        _can_insert = true;
        // While _in_marshalable is 1, doInsertChecks() appends nothing to _param_tc, so context
        // entries stay out of the operation's type string.
        if(_context != null)
        {
            _in_marshalable = 1; // allow insertion of Object
            _OrbixWeb.Context(_context)._encode(this, null);
            _in_marshalable = 0; // disallow insertion of Object
        }

        if(!_is_reply)
        {
            if(!outRequestPostMarshal())
            {
                String e1 = ErrorMsgs.getMessage(10502, null);
                CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

                throw (new FILTER_SUPPRESS(e1, 10502, e2)).toSystemException();
            }
        }

        if(!_is_reply)
            if(ORB.diag >= 2)
            {
                System.out.print("[Outgoing ");
                if(oneway)
                    System.out.print("oneway ");
                ObjectRef o = _OrbixWeb.Object(target());
                System.out.println("Request " + getOperation() + " to " + o._implementation()
                  + "@" + o._host() + "]");

                System.out.println("[ Sending request on connection " + _conn.key + " ]");
            }

        //	There will have been a connection established ...

        try
        {
            _conn.send_request(this, oneway);
        }
        catch (COMM_FAILURE e)
        {
            // Only one resend follows a reconnect. If that resend fails too, its exception
            // propagates.
            if(reconnect_on_failure())
            {
                _conn.send_request(this, oneway);
            }
            else
            {
                throw e;
            }
        }
        catch (TRANSIENT e)
        {
            // A TRANSIENT failure resends through a recursive call, with no limit on depth.
            coder.length(hdrLength);
            send(oneway);
        }

        // Truncate the buffer back to its length before this send's marshalling.

        coder.length(hdrLength);

        // From here until reset(), argument inserts fail with BAD_INV_ORDER 12323 and
        // setTypeCode() fails with 12322.
        _can_insert = false;
    }

    /**
     * Reopens a failed connection when reconnect_on_failure is enabled.
     * Returns true if a reconnection was attempted.
     *
     **/
    private boolean reconnect_on_failure()
    {
        if(_conn != null && !_conn.is_open)
        {
            // Reopen only a failed connection, and only if enabled.

            if(_conn.connection_failed)
            {
                if(ORB.reconnect_on_failure)
                {
                    if(ORB.diag >= 2)
                        System.out.println("[ Attempting to reopen failed connection " + _conn.key + "]");

                    BaseObject bo = (BaseObject) _target;
                    bo.firstRequest = true;

                    if(bo._wellKnownPort > 0)
                    {
                        // Prevent the orb from having to consult the table

                        bo._port(bo._wellKnownPort);
                        bo._set_key(null);

                        ClientConnection failed = _conn;
                        _conn = newConnection(bo);
                        _CORBA.Orbix.connect_table.releaseConnection(failed);
                    }
                    else
                    {
                        // Without a well-known port, the same connection object is reopened in
                        // place. With one, a new connection is looked up afresh.
                        getProt().openConnection(_conn, _target);
                    }
                    return true;
                }
            }
        }

        return false;
    }

    // ----------------------------------- Package/private methods ----------------

    /**
     * The _marshal method marshals the in and inout parameters only for
     * request messages, without type tags.
     *
     * @exception BAD_TYPECODE may be thrown if the NVList is inconsistent.
     *
     **/
    public void _marshal()
    {
        if(_arguments == null || _is_reply)
            return;

        org.omg.CORBA.NamedValue tmp = null;
        Any arg = null;
        for(int i = 0; i < this._arguments.count(); i++)
        {
            try
            {
                tmp = this._arguments.item(i);
            }
            catch (Bounds b)
            {
                // shouldn't happen
                throw new org.omg.CORBA.BAD_TYPECODE();
            }

            arg = (Any) tmp.value();
            // Only in and inout arguments go into the request; out arguments are filled from the
            // reply.
            if(inarg(tmp.flags()))
            {
                // A Streamable writes itself. Otherwise the Any's own buffer is rewound to 0 and
                // its value is re-encoded into coder by its type.
                Streamable s = arg.getStreamable();
                if(s != null)
                {
                    coder.insert(s);
                }
                else
                {
                    if(arg._coder == null)
                    {
                        arg._coder = Config.get_NON_COPYING_ANYS() ? new RefCoder() :
                                     (Config.get_BIND_USING_IIOP() ? (MarshalBuffer)new CDRcoder(Config
                                     .get_ANY_BUFFER_SIZE())
                                       :(MarshalBuffer)new HDRcoder(Config.get_ANY_BUFFER_SIZE()));
                    }

                    arg._coder.position(0);

                    if(arg._coder == null)
                    {
                        arg._coder = Config.get_NON_COPYING_ANYS() ? new RefCoder() :
                                     (Config.get_BIND_USING_IIOP() ? (MarshalBuffer)new CDRcoder(Config
                                     .get_ANY_BUFFER_SIZE())
                                       :(MarshalBuffer)new HDRcoder(Config.get_ANY_BUFFER_SIZE()));
                    }

                    MarshalHelper.remarshal(arg._coder, coder, arg.type());
                }
            }
        }
    }

    /**
     * Sets of methods to test for "in", "out" parameter mode.
     *
     **/
    public boolean inarg(int i)
    {
        // Only the low two bits give the direction. With ARG_IN 1, ARG_OUT 2 and ARG_INOUT 3, a
        // flag of 5 counts as in and 0 counts as neither.
        if((i & 3) == org.omg.CORBA.ARG_IN.value || (i & 3) == org.omg.CORBA.ARG_INOUT.value)
            return true;
        else
            return false;
    }

    /**
     * Sets of methods to test for "in", "out" parameter mode.
     *
     **/
    public boolean outarg(int i)
    {
        if((i & 3) == org.omg.CORBA.ARG_OUT.value || (i & 3) == org.omg.CORBA.ARG_INOUT.value)
            return true;
        else
            return false;
    }

    public String get_tc()
    {
        String ret = null;
        // Non-dynamic requests always return null.
        if(_is_dynamic)
        {
            if(_optype == null)
            {
                ret = _param_tc;
                try
                {
                    // The trailing separator is dropped: "Ro~op~" becomes "Ro~op", and after an
                    // array insert the final ',' goes.
                    if(ret.charAt(ret.length() - 1) == ',' || ret.charAt(ret.length() - 1) == '~')
                        ret = ret.substring(0, ret.length() - 1);
                }
                catch (Exception e)
                {
                };
            }
            else
            {
                OrbixTypeCode tmp = _OrbixWeb.TypeCode(_optype);
                ret = tmp._tc_string;
            }
        }
        return ret;
    }

    public boolean isDynamic()
    {
        return _is_dynamic;
    }

    public void tcAssert(String expected_tc_string)
    {
        String received_tc_string = coder.read_string();
        OrbixTypeCode received_tc_in = new OrbixTypeCode(received_tc_string);
        OrbixTypeCode expected_tc_in = new OrbixTypeCode(expected_tc_string);
    }

    public String getOperation()
    {
        return _opname;
    }

    // ----------------------------------- Private methods ------------------------

    public void get_response()
    {
        try
        {
            // Returning here still runs the finally block. An already answered request therefore
            // releases any connection and runs the reply-pre interceptors again, but is not
            // unmarshalled a second time.
            if(_have_response)
                return;

            // Zero means nothing awaiting a reply was sent; _set_response() also zeroes it once a
            // reply is installed.
            if(_seqn == 0)
            {
                String e1 = ErrorMsgs.getMessage(12326, null);
                CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

                throw new BAD_INV_ORDER(e1, 12326, e2);
            }

            _conn.get_response(this);

            if(_env != null)
            {
                Exception ex = _env.exception();

                // Only system exceptions are thrown. A user exception stays in _env for
                // isException() and _getException().
                if(ex instanceof SystemException)
                    throw (SystemException) ex;
            }
        }
        finally
        {
            // The connection is given back on every exit, failures included, so each send is
            // matched by one release.
            if(_conn != null)
                _CORBA.Orbix.connect_table.releaseConnection(_conn);
            _conn = null;

            // The reply interceptors run on every path out of here once a reply is installed.

            if(_env == null && _have_response && !inReplyPreMarshal())
            {
                String e1 = ErrorMsgs.getMessage(10502, null);
                CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

                throw (new FILTER_SUPPRESS(e1, 10502, e2)).toSystemException();
            }
        }

        // Arguments and the result are read only for a normal reply. An exception reply leaves
        // them untouched.
        if(_env == null)
        {
            _unmarshal();
            if(!inReplyPostMarshal())
            {
                String e1 = ErrorMsgs.getMessage(10502, null);
                CompletionStatus e2 = CompletionStatus.COMPLETED_YES;

                throw (new FILTER_SUPPRESS(e1, 10502, e2)).toSystemException();
            }
        }
    }

    public boolean poll_response()
    {
        if(_have_response)
            return true;

        if(_seqn == 0)
        {
            String e1 = ErrorMsgs.getMessage(12326, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_INV_ORDER(e1, 12326, e2);
        }

        // A reply that is in is taken at once, with its result and out values.
        boolean have_response = _conn.poll_response(this);

        if(have_response)
            get_response();

        return have_response;
    }

    // Returns true if an exception was received ...

    public boolean isException()
    {
        if(_env == null)
            return false;
        else
            return true;
    }

    public Exception _getException()
    {
        return _env.exception();
    }

    protected void _setException(Exception ex)
    {
        _env = new Environment();
        _env.exception(ex);
    }

    /**
     * Invoke pre-marshalling interceptors on client
     * (outRequestPreMarshal).
     *
     **/
    public boolean outRequestPreMarshal()
    {
        //	Check state

        if(!_can_insert)
        {
            String e1 = ErrorMsgs.getMessage(12323, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_INV_ORDER(e1, 12323, e2);
        }

        //	Special support for <IT_daemon>: add the principal to the
        //	request unless binding through IIOP.

        if(_target._implementation().equals("IT_daemon"))
        {
            if(!((BaseObject) _target)._iiopBind)
            {
                try
                {
                    if(ORB.diag >= 2)
                        System.out.println("-- Adding principal to request");

                    // The principal is written right after the request header and before any
                    // argument, because this runs from initialiseBuffer() straight after
                    // buildRequest().
                    coder.write_Principal(_CORBA.Orbix.get_my_principal());
                }catch (SystemException e)
                {
                    String e1 = ErrorMsgs.getMessage(10172, null);
                    CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

                    throw new MARSHAL(e1, 10172, e2);
                }
            }
        }
        else
        {
            //
            //	For `normal' objects invoke the auth_filter if set.
            //	If denied return false
            //
            if(_CORBA.auth_filter != null)
                if(!_CORBA.auth_filter.outRequestPreMarshal(this))
                    return false;
        }

        //
        //	Invoke Process IT_interceptors
        //

        if(_CORBA.process_filters != null)
        {
            for(int i = 0; i < _CORBA.process_filters.length; i++)
                if(!_CORBA.process_filters[i].outRequestPreMarshal(this))
                    return false;
        }

        //	all okay
        return true;
    }

    /**
     * Invoke post-marshalling interceptors on client (inReplyPostMarshal).
     *
     **/
    public boolean inReplyPostMarshal()
    {
        //	Check state

        if(!_have_response)
        {
            String e1 = ErrorMsgs.getMessage(12322, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_INV_ORDER(e1, 12322, e2);
        }

        //	Invoke the auth_filter if set.
        //	If denied return false

        if(_CORBA.auth_filter != null)
            if(!_CORBA.auth_filter.inReplyPostMarshal(this))
            {
                inReplyFailure(null);

                return false;
            }
        //
        //	Invoke Process IT_interceptors
        //
        if(_CORBA.process_filters != null)
        {
            try
            {
                for(int i = 0; i < _CORBA.process_filters.length; i++)
                    if(!_CORBA.process_filters[i].inReplyPostMarshal(this))
                    {
                        inReplyFailure(null);
                        return false; // must not return without inReplyFailure
                    }
            }
            catch (Exception e)
            {
                // Any exception from a process filter here is swallowed. The filters are told of
                // the failure and false is returned, which get_response() reports as
                // FILTER_SUPPRESS.
                inReplyFailure(null);

                return false;
            }
        }

        return true;
    }

    /**
     * Invoke post-marshalling interceptors on client (outRequestPostMarshal).
     *
     **/
    private boolean outRequestPostMarshal()
    {
        if(_CORBA.auth_filter != null)
            if(!_CORBA.auth_filter.outRequestPostMarshal(this))
                return false;

        if(_CORBA.process_filters != null)
        {
            for(int i = 0; i < _CORBA.process_filters.length; i++)
                if(!_CORBA.process_filters[i].outRequestPostMarshal(this))
                    return false;
        }

        return true;
    }

    /**
     * Invoke pre-marshalling interceptors on client (inReplyPreMarshal).
     *
     **/
    private boolean inReplyPreMarshal()
    {
        //	Check state

        if(!_have_response)
        {
            String e1 = ErrorMsgs.getMessage(12322, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_INV_ORDER(e1, 12322, e2);
        }

        //	Invoke the auth_filter if set.
        //	If denied return false

        if(_CORBA.auth_filter != null)
            if(!_CORBA.auth_filter.inReplyPreMarshal(this))
            {
                inReplyFailure(null);
                return false;
            }

        //	Invoke Process IT_interceptors

        if(_CORBA.process_filters != null)
        {
            try
            {
                for(int i = 0; i < _CORBA.process_filters.length; i++)
                    if(!_CORBA.process_filters[i].inReplyPreMarshal(this))
                    {
                        inReplyFailure(null);
                        return false; // must not return without inReplyFailure
                    }
            }
            catch (SystemException e)
            {
                // System exceptions are passed to inReplyFailure() and then rethrown; other
                // exceptions propagate without that notice.
                inReplyFailure(e);
                throw e;
            }
        }

        return true;
    }

    /**
     * Invoked on client if marshalling reject occurs (inReplyFailure).
     *
     **/

    public void inReplyFailure(Exception ex)
    {
        //	The auth_filter may not be set.
        if(_CORBA.auth_filter != null)
            _CORBA.auth_filter.inReplyFailure(this, ex);
        if(_CORBA.process_filters != null)
        {
            for(int i = 0; i < _CORBA.process_filters.length; i++)
                _CORBA.process_filters[i].inReplyFailure(this, ex);
        }
    }

    private void _unmarshal()
    {
        Protocol prot = getProt();
        // The result is read before or after the out arguments, following the protocol's reply
        // order.
        if(_result_value != null && prot.resultFirst())
        {
            MarshalBuffer from = coder;
            Any to = (Any) _result_value;

            if(to._coder == null)
            {
                to._coder = Config.get_NON_COPYING_ANYS() ? new RefCoder() :
                            (Config.get_BIND_USING_IIOP() ? (MarshalBuffer)new CDRcoder(Config
                            .get_ANY_BUFFER_SIZE())
                              :(MarshalBuffer)new HDRcoder(Config.get_ANY_BUFFER_SIZE()));
            }

            MarshalHelper.remarshal(from, to._coder, _result_value.type());
        }

        if(_arguments != null)
        {
            int len = _arguments.count();
            NamedValue[] tmps = new NamedValue[len];
            ((NVList) _arguments).m_list.copyInto(tmps);

            for(int i = 0; i<len; i++)
            {
                NamedValue tmp = null;

                tmp = tmps[i];
                Any arg = (Any) tmp.value();

                // Flags above 1 select ARG_OUT (2) and ARG_INOUT (3).
                if(tmp.flags() > 1)
                {
                    Streamable s = arg.getStreamable();
                    if(s != null)
                    {
                        coder.extract(s);
                    }
                    else
                    {
                        //	Create the Any's coder if needed, then clear it. An inout Any that
                        //	was written straight into the request shares its coder, which now
                        //	holds the reply, so it gets one of its own.

                        if(arg._coder == null || arg._coder == coder)
                        {
                            arg._coder = Config.get_NON_COPYING_ANYS() ? new RefCoder() :
                                         (Config.get_BIND_USING_IIOP() ? (MarshalBuffer)new CDRcoder(Config
                                         .get_ANY_BUFFER_SIZE())
                                           :(MarshalBuffer)new HDRcoder(Config.get_ANY_BUFFER_SIZE()));
                        }
                        arg._coder.reset();

                        MarshalBuffer from = coder;
                        Any to = arg;

                        if(to._coder == null)
                        {
                            to._coder = Config.get_NON_COPYING_ANYS() ? new RefCoder() :
                                        (Config.get_BIND_USING_IIOP() ? (MarshalBuffer)new CDRcoder(Config
                                            .get_ANY_BUFFER_SIZE())
                                            :(MarshalBuffer)new HDRcoder(Config.get_ANY_BUFFER_SIZE()));
                        }

                        MarshalHelper.remarshal(from, to._coder, arg.type());
                    }
                }
            }
        }

        if(_result_value != null && !prot.resultFirst())
        {
            if(_CORBA.process_filters != null)
            {
                MarshalBuffer from = coder;
                Any to = (Any) _result_value;

                if(to._coder == null)
                {
                    to._coder = Config.get_NON_COPYING_ANYS() ? new RefCoder() :
                                (Config.get_BIND_USING_IIOP() ? (MarshalBuffer)new CDRcoder(Config
                                .get_ANY_BUFFER_SIZE())
                                  :(MarshalBuffer)new HDRcoder(Config.get_ANY_BUFFER_SIZE()));
                }

                MarshalHelper.remarshal(from, to._coder, _result_value.type());
            }
            else
                ((Any) _result_value).coder(coder);
        }
    }

    // ----------------- Factories ----

    public static Request IT_create()
    {
        return new Request();
    }

    public static Request IT_create(org.omg.CORBA.Object obj)
    {
        return new Request(_OrbixWeb.Object(obj));
    }

    public static Request IT_create(org.omg.CORBA.Object obj, String str)
    {
        return new Request(_OrbixWeb.Object(obj), str);
    }

    public static Request _nil()
    {
        return null;
    }

    /*
     * Installs a received reply buffer, keeping the marshalling buffer
     * so that send() can restore it when the request is reused.
     */
    protected void _set_response(byte buf[], int len, int pos, boolean decodeTC, byte sex)
    {
        _have_response = true;

        _other_buffer = coder.buffer();
        _other_length = coder.length();

        coder.buffer(buf);
        coder.length(len);
        coder.position(pos);
        // The reply is decoded in the byte order the sender declared.
        coder.setCoderSex(sex);
        _seqn = 0; // response already received

        // For dynamic requests with decodeTC set, the reply begins with a type string, which is
        // read into _result_type.
        if(_is_dynamic && decodeTC)
            _result_type = new OrbixTypeCode(coder.read_string());
    }

    public synchronized int _get_seqn()
    {
        return _seqn;
    }

    public synchronized void _set_seqn()
    {
        _seqn = _conn.genSeqn();
    }

    protected boolean _dynamic()
    {
        return _is_dynamic;
    }

    /*
     * Consolidates the checks on can insert and null done before an
     * insertion, and appends the parameter type to _param_tc.
     */

    private void doInsertChecks(Object objRef, String idlTypeName)
    {
        if(!_can_insert)
        {
            String e1 = ErrorMsgs.getMessage(12323, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_INV_ORDER(e1, 12323, e2);
        }

        if(objRef == null)
        {
            String e1 = ErrorMsgs.getMessage(12021, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_PARAM(e1, 12021, e2);
        }

        // _modes maps the low two bits of _def_flags to a direction mark. With the default 1,
        // inserting type name T on operation op gives "Ro~op~+T".
        if(_is_dynamic && _optype == null && _in_marshalable == 0)
            if(idlTypeName != null)
                _param_tc = _param_tc + _modes[_def_flags & 3] + idlTypeName;
    }

    // Array variant of doInsertChecks(Object, String).

    private void doArrayInsertChecks(Object objRef, String idlTypeName, int length)
    {
        if(!_can_insert)
        {
            String e1 = ErrorMsgs.getMessage(12323, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_INV_ORDER(e1, 12323, e2);
        }

        if(objRef == null)
        {
            String e1 = ErrorMsgs.getMessage(12021, null);
            CompletionStatus e2 = CompletionStatus.COMPLETED_NO;

            throw new BAD_PARAM(e1, 12021, e2);
        }

        if(_is_dynamic && _optype == null && _in_marshalable == 0)
        {
            // When the coder marshals arrays itself, no type is appended.
            if(coder.array_marshal())
                return;
            // Example: with flags 1, an array of 3 elements of T on op gives "Ro~op~+{A{T},3},".
            _param_tc = _param_tc + _modes[_def_flags & 3] + "{A{" + idlTypeName + "}," + length + "},";
        }
    }

    public boolean isOneWay()
    {
        return _is_oneway;
    }

    public int targetProtocol()
    {
        // Before any buffer exists, this falls back to the target's _kind.
        return coder != null ? coder.targetProtocol() : ((BaseObject) _target)._kind;
    }

    protected ObjectRef getObj()
    {
        return _target;
    }

    public int getMessageLength()
    {
        return coder.length();
    }

    //
    // InputStream methods
    //

    public MarshalBuffer getCoder()
    {
        return coder;
    }

    public org.omg.CORBA.portable.InputStream create_input_stream()
    {
        return coder.create_input_stream();
    }

    public org.omg.CORBA.portable.OutputStream create_output_stream()
    {
        return coder.create_output_stream();
    }

    /**
     * _conn is null after get_response(), send_oneway() or reset(), so this works only while a
     * request is outstanding.
     */
    public Object getClientConnection()
    {
        return _conn.getConnectionObject();
    }

    // *************************** Private data members ***************************

    protected ObjectRef _target;
    private String _opname;
    private org.omg.CORBA.TypeCode _optype;		// _optype is set explicitly
    private int _def_flags;
    private org.omg.CORBA.Context _context;
    private String _param_tc;
    private int _num_out_params;

    public ClientConnection _conn;
    /**
     * True from buffer build until send(); inserts and setTypeCode() require it.
     */
    private boolean _can_insert;
    /**
     * This is 1 only while send() encodes the context.
     */
    private int _in_marshalable;
    /**
     * Zero means no reply is outstanding. _set_seqn() sets it on send; a reply, a oneway send or
     * reset() clears it.
     */
    private int _seqn;
    protected boolean _have_response;

    private boolean _is_dynamic;
    private boolean _want_result;

    private byte[] _other_buffer;  //Used to restore the
    private int _other_length;     //buffer to be used for marshalling.

    private static String _modes[] =
    {
        "", "+", "-", "*"	// "", "in ", "out ", "inout "
    };

    public MarshalBuffer coder;

    public int oneway_index;

    private boolean _initialised = false;

    public boolean _is_reply = false;

    public boolean _is_oneway = false;

    //	List of data members needed to support CORBA v2

    protected org.omg.CORBA.NVList _arguments;

    protected org.omg.CORBA.Any _result_value;

    protected org.omg.CORBA.TypeCode _result_type;

    private org.omg.CORBA.Environment _env;

    private org.omg.CORBA.ExceptionList _exceptions;

    private org.omg.CORBA.ContextList _contexts;

    // Set once a NO_PERMISSION retry with the opposite security
    // setting has been made.

    private boolean _semi_secure_2nd_try = false;

    /*
     * If true, copy in-arguments into the request buffer on send.
     */

    private boolean _copyInArgs;
}

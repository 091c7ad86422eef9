/*
 * Represents one incoming invocation on the server side and turns it into its reply in place. The
 * marshal buffer that held the request arguments is reset and reused for the reply header, the
 * results, an exception or a location-forward. arguments() unmarshals the request into the
 * caller's NVList and then runs the post-marshal filters. convertToReply, convertToException and
 * forward rebuild the buffer through the Protocol and the reply filters, and do nothing for oneway
 * requests. marshalReplyArgs writes the result and the out arguments in the order the protocol
 * asks for. Every filter chain calls the global authentication filter first and then each process
 * filter, and a veto raises FILTER_SUPPRESS.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.FILTER_SUPPRESS;
import IE.Gallerel.OrbixWeb.IIOP.CDRcoder;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.OrbixProt.HDRcoder;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Streamable;

public class ServerRequest extends Request
{
    /**
     * Sequence number given at construction; _get_seqn reads it under this object's lock.
     */
    public int _reply_seqn;
    public boolean _isOneway;
    public Protocol _prot;
    /**
     * convertToException(Exception, boolean) overwrites this flag, so a conversion made without
     * filtering leaves it false for the rest of this request.
     */
    public boolean doFiltering = true;	// extra processing by filters
					// at response time is suppressed
					// if doFiltering = false.
  
    public String _return_tc;

    /**
     * Inserted into the reply by convertToException whenever _exceptionType is not 2, that is, on
     * every path except the system-exception one.
     */
    public org.omg.CORBA.Any _except;		// exception to be marshalled
    public String _caller;
    /**
     * Set to 0 by convertToReply, 1 by convertToException with a null exception, 2 for a
     * SystemException and 3 by forward; each value is set before buildReply is called.
     */
    public int _exceptionType;		// exception vector
					// to reflect the exception type






    public ServerRequest(  ObjectRef objRef, int seqn,
                           String opName, boolean ow,
                           boolean respReq,
                           MarshalBuffer coder,
                           ClientConnection conn,
                           String caller,
                           Protocol prot)
    {
        super(objRef, opName,
              respReq, coder, conn);
        _prot            = prot;
        _isOneway        = ow;
        _reply_seqn      = seqn;
	_caller          = caller;
    }






    /**
     * Finds the server object manager for the target. A real marker (not null, not the text "null"
     * and not empty) is looked up together with the interface marker; otherwise the lookup uses
     * the interface marker alone. When nothing is found and loaders are enabled, the loaders are
     * asked for the object and its manager is taken from the result. Null means no target was
     * found.
     */
    protected ServerObjectMgr getTarget()
    {
	String marker = null;
	String itfMarker = null;

	ServerObjectMgr objMgr = null;

	marker    = getObj()._marker();
	itfMarker = getObj()._interfaceMarker();

	if ( (marker != null) && (! marker.equals("null")) && (! marker.equals("")) )
	{
	    objMgr = _CORBA.Orbix.orbixObjectTable().consultByMarker
		( marker,
		  itfMarker
		  );
	}
	else
	    objMgr =
		_CORBA.Orbix.orbixObjectTable().consultByType( itfMarker );

	if ( (objMgr == null) && _CORBA.Orbix.doUseLoaders() )
	{	
	    org.omg.CORBA.Object
		target = _CORBA.Orbix.tryLoaders( marker,
						  itfMarker,
						  false
						  );
	    if ( target != null )
		objMgr = ( (BaseObject) _OrbixWeb.Object(target) ) ._objMgr();
	}
	return objMgr;
    }







    // convert to a reply for this server request
    //
    public void convertToReply( String replyType )
    {
	// The buffer is reset so that no request bytes remain ahead of the reply header, and
	// _return_tc is stored before buildReply runs.
	if (! _isOneway )
	{
	    coder.reset();
	  
	    _have_response = false;
	    _is_reply      = true;
	    _exceptionType = 0;
	  
	    _return_tc     = replyType;
	  
	    _prot.buildReply( this );
		    
	    try
	    {
		outReplyPreMarshal();
	    }
	    catch ( SystemException sEx )
	    {
		// A vetoing pre-marshal filter turns the reply into an exception reply; passing false
		// keeps the filters from running a second time on that exception reply.
		convertToException( sEx, false );
	    }

	}
    }







    // convert to a reply for this server request
    // and place an exception in the buffer
    //
    public void convertToException( Exception except )
    {
	// Exceptions raised here go through the reply filters as usual.
	convertToException( except, true );
    }







    /**
     * Rebuilds the buffer as an exception reply. Only a null exception or a CORBA SystemException
     * sets _exceptionType and has buildReply called here; any other exception leaves both as they
     * were. A SystemException thrown by a filter replaces the exception being reported, and the
     * buffer then receives that exception on the system-exception path, or the _except Any
     * otherwise.
     */
    public void convertToException( Exception except, boolean doFiltering_ )
    {
	doFiltering = doFiltering_;

	if (! _isOneway )
	{
	    coder.reset();
      
	    _have_response = false;
	    _is_reply      = true;

	    if ( except == null )
	    {
		_exceptionType = 1;
		_prot.buildReply( this );
	    }
	    else
		if ( except instanceof org.omg.CORBA.SystemException )
		{
		    _exceptionType = 2;
		    _prot.buildReply( this );
		}
	  
	    // A filter's SystemException replaces the exception passed to outReplyFailure and, on the
	    // system-exception path, the one that is inserted.
	    if ( doFiltering )
	    {
		try
		{
		    outReplyPreMarshal();
		}
		catch ( SystemException sEx )
		{
		    except = sEx;
		}
	    }
	  
	    try
	    {
		// Failure filters are told of the exception even when pre-marshal filtering is off.
		outReplyFailure(except);
	    }
	    catch ( SystemException sEx )
	    {
		except = sEx;
	    }


	    if( _exceptionType == 2 )
		coder.insertException(except);
	    else
		coder.insertException(_except);
	}
    }







    /**
     * Turns the request into a location-forward reply that points at hostname and port.
     * Pre-marshal filters run before the buffer is reset, and a veto ends in an exception reply
     * instead. For an IIOP target the reply body is an IOR built from the new address and the
     * target's object key bytes; any other target protocol gets an INV_OBJREF exception.
     */
    public	void
	forward( String hostname, int port )
    {
	doFiltering = doFiltering;
      
	if ( ! _isOneway )
	{ 
            // call pre-marshal filter
            if (doFiltering)
		{
		    try
		    {
                        outReplyPreMarshal();
		    }
		    catch (SystemException ex)
		    {
			convertToException( ex, false );
			return;
		    }
                }
	  
            coder.reset();
	    
            _have_response = false;
            _is_reply = true;
	    
            _exceptionType = 3;
	    
            _prot.buildReply( this );
	    
	    if ( getProt().targetProtocol() == 1 )	// IIOP target
	    {
		IOR ior = new IOR( "", hostname, port, 
				   ((BaseObject) _target)._getBytes() );
		((CDRcoder) coder).insertIOR(ior, true);
	    }
	    else
		coder.insertException( new INV_OBJREF
				       ( "IIOP locate forward exception in response to a non-IIOP request"
					 )
				       );
	}
    }







    /**
     * Calls the authentication filter and then each process filter in array order. The first
     * filter to return false aborts with FILTER_SUPPRESS marked COMPLETED_NO, and later filters
     * are not called. Returns true whenever no filter vetoes.
     */
    public boolean inRequestPreMarshal()
    {
	if ( _CORBA.auth_filter != null )
	{ 
	    // local authentication filter 
	    if ( ! _CORBA.auth_filter.inRequestPreMarshal(this) )
		throw new FILTER_SUPPRESS
		    ( ErrorMsgs.getMessage( 10502, null ),
		      10502,
		      CompletionStatus.COMPLETED_NO
		      );
	}

	if ( _CORBA.process_filters != null )
	{ 
	    for ( int i = 0; i < _CORBA.process_filters.length; ++i )
		if ( ! _CORBA.process_filters[i].inRequestPreMarshal(this) )
		    throw new FILTER_SUPPRESS
			( ErrorMsgs.getMessage( 10502, null ),
			  10502,
			  CompletionStatus.COMPLETED_NO
			  );

	    return true;
	}

        return true;
    }








    /**
     * Same veto chain as inRequestPreMarshal; arguments() calls it once all in values have been
     * read.
     */
    public boolean inRequestPostMarshal()
    {
	if ( _CORBA.auth_filter != null )
	{ 
	    // local authentication filter 
	    if ( ! _CORBA.auth_filter.inRequestPostMarshal(this) )
		throw new FILTER_SUPPRESS
		    ( ErrorMsgs.getMessage( 10502, null ),
		      10502,
		      CompletionStatus.COMPLETED_NO
		      );
	}

	if ( _CORBA.process_filters != null )
	{ 
	    for ( int i = 0; i < _CORBA.process_filters.length; ++i )
		if ( ! _CORBA.process_filters[i].inRequestPostMarshal(this) )
		    throw new FILTER_SUPPRESS
			( ErrorMsgs.getMessage( 10502, null ),
			  10502,
			  CompletionStatus.COMPLETED_NO
			  );

	    return true;
	}
        return true;
    }








    /**
     * Tells the authentication filter and then every process filter that the reply failed. This
     * chain has no veto, and an exception thrown by a filter propagates to the caller.
     */
    public void outReplyFailure(Exception except)
    {

	if ( _CORBA.auth_filter != null )
	{ 	// local authentication filter 
	    _CORBA.auth_filter.outReplyFailure(this,except);
	}

	if ( _CORBA.process_filters != null )
	{ 
	    for ( int i = 0; i < _CORBA.process_filters.length; ++i )
		_CORBA.process_filters[i].outReplyFailure(this,except);

	    return;
	}

    }








    /**
     * Same veto chain, run by the reply conversions before the reply body is written.
     */
    public boolean outReplyPreMarshal()
    {
	if ( _CORBA.auth_filter != null )
	{ 	// local authentication filter 
	    if ( ! _CORBA.auth_filter.outReplyPreMarshal(this) )
		throw new FILTER_SUPPRESS
		    ( ErrorMsgs.getMessage( 10502, null ),
		      10502,
		      CompletionStatus.COMPLETED_NO
		      );
	}

	if ( _CORBA.process_filters != null )
	{ 
	    for ( int i = 0; i < _CORBA.process_filters.length; ++i )
		if ( ! _CORBA.process_filters[i].outReplyPreMarshal(this) )
		    throw new FILTER_SUPPRESS
			( ErrorMsgs.getMessage( 10502, null ),
			  10502,
			  CompletionStatus.COMPLETED_NO
			  );

	    return true;
	}

        return true;
    }







    /**
     * Same veto chain, for the point after the reply is marshalled.
     */
    public boolean outReplyPostMarshal()
    {
	if ( _CORBA.auth_filter != null )
	{ 
	    // local authentication filter 
	    if ( ! _CORBA.auth_filter.outReplyPostMarshal(this) )
		throw new FILTER_SUPPRESS
		    ( ErrorMsgs.getMessage( 10502, null ),
		      10502,
		      CompletionStatus.COMPLETED_NO
		      );
	}

	if ( _CORBA.process_filters != null )
	{ 
	    for ( int i = 0; i < _CORBA.process_filters.length; ++i )
		if ( ! _CORBA.process_filters[i].outReplyPostMarshal(this) )
		    throw new FILTER_SUPPRESS
			( ErrorMsgs.getMessage( 10502, null ),
			  10502,
			  CompletionStatus.COMPLETED_NO
			  );

	    return true;
	}

        return true;
    }


  
    public boolean isOneway()
    {
        return _isOneway;
    }






    public synchronized int _get_seqn()
    {
        return _reply_seqn;
    }






    public Protocol getProt()
    {
        return _prot;
    }

  






    /**
     * Receives the NVList to fill for a dynamic request, unmarshals the request body into it, then
     * runs the post-marshal filters. With a null list nothing is read and the filters run at once.
     */
    public void arguments(  org.omg.CORBA.NVList args )
    {
	_arguments = args;

       	if ( _arguments == null )
	    inRequestPostMarshal();	    // signal that post marshal
	// can start as all args available
	else
	{
	    NamedValue value = null;
	    NamedValue[] values = null;
	    Any any;
	    // Values are copied out of the request buffer when configuration asks for it, when process
	    // filters are installed, or when any argument is INOUT; otherwise each Any is attached to
	    // the request buffer itself.
	    boolean copyArgs = Config.get_DSI_COPY_ARGS();

	    if ((! copyArgs) && (_CORBA.process_filters != null)) {
		copyArgs = true;
	    }

	    // first map named value list into array

	    int count = _arguments.count();
	    java.util.Vector tmpVector = ((NVList) _arguments).m_list;
	    values = new NamedValue[count];

	    // The array is sized by count() and filled from the list's backing Vector.
	    tmpVector.copyInto(values);

	    // INOUT arguments force copying
	    if ( ! copyArgs ) {
		for ( int i = 0; i < count; ++i)
		    {
			value = values[i];
			// flags & 3 isolates the argument direction, so one INOUT argument is enough to force
			// copying for every argument.
			if ( (value.flags() & 3) == org.omg.CORBA.ARG_INOUT.value )
			    {
				copyArgs = true;
				break;
			    }
		    }
	    }

	    // The buffer is switched to request decoding and bound to this request before any argument
	    // is read.
	    coder.requestCoder( true );
	    coder.request( this );
      
	    for ( int i = 0; i < count; ++i)
	    {
		value = values[i];
		// The client sends no value for OUT arguments, so reading one would misalign every later
		// argument.
		if ( (value.flags() & 3 ) != org.omg.CORBA.ARG_OUT.value )	// skip OUT arguments
		{
		    any = (Any) value.value();

		    if ( copyArgs )
		    {
			// A Streamable reads its value straight from the request buffer. A plain Any has the
			// bytes remarshalled by type into its own coder, with its position reset before and
			// after so the value is later read from the start.
			Streamable stream = any.getStreamable();

			if ( stream != null )
			    coder.extract( stream );
			else
			{
			    // retrieve Any components under current buffer style
			    // copy marshalled value into buffer using new style
			    
			    any.resetPosition();
			    
			    MarshalHelper.remarshal
				( coder, anyCoder( any ), any.type()	);
			    
			    any.resetPosition();
			}

			// The Any's own coder is bound to this request once the value is in it.
			anyCoder( any ).request( this );
			
		    }
		    else
			any.coder( coder );
		}
	    }

	    // Post-marshal filters run only after every in and inout value has been read.
	    inRequestPostMarshal(); // can execute post marshal

	}
    }





    // the Any's private coder, created in the configured style if missing
    private static MarshalBuffer anyCoder( Any any )
    {
	// The style is chosen once per Any: a RefCoder when non-copying Anys are configured, else CDR
	// when binding over IIOP, else HDR, both sized by the configured Any buffer size. The coder is
	// stored on the Any and reused.
	if ( any._coder == null )
	    any._coder = Config.get_NON_COPYING_ANYS() ? new RefCoder()
		: Config.get_BIND_USING_IIOP() ? new CDRcoder( Config.get_ANY_BUFFER_SIZE() )
		: new HDRcoder( Config.get_ANY_BUFFER_SIZE() );
	return any._coder;
    }





    /**
     * Writes the reply body into the buffer. The result goes before the out arguments when the
     * protocol's resultFirst() is true and after them otherwise, so it is written once. Each
     * value's own coder is rewound to position 0 and remarshalled by type into the reply, while
     * Streamable arguments are inserted directly.
     */
    protected void marshalReplyArgs()
    {
	// Marshal results

	Any any;

	if ( (_result_value != null) && (getProt().resultFirst()) )
	{

	    any = (Any) _result_value;
	    anyCoder( any ).position(0 );	// start
      
	    // retrieve Any components under current buffer style
	    // copy marshalled value into buffer using new style
      
	    any = (Any) _result_value;
	    MarshalHelper.remarshal
		(
		 anyCoder( any ),
		 coder,
		 _result_value.type()
		 );
	}






	// Marshal parameters

        org.omg.CORBA.NamedValue value = null;

	if ( _arguments != null)
	    for (int i = 0; i < _arguments.count(); i++)
	    {
                try
		{
		    value = _arguments.item(i);
		}
                catch (Bounds bnds)
		{
		    // An index the list cannot supply is reported as BAD_TYPECODE.
		    throw new BAD_TYPECODE();
                }

		any = (Any) value.value();

		if ( outarg( value.flags() ) )
		{

		    Streamable stream = any.getStreamable();

		    if ( stream != null )
			coder.insert( stream );
		    else
		    {

			anyCoder( any ).position(0);

			MarshalHelper.remarshal
			    (
			     anyCoder( any ),
			     coder,
			     any.type()
			     );
		    }
		}
	    }

	if ( (_result_value != null) && ! (getProt().resultFirst()) )
	{




	    any = (Any) _result_value;
	    anyCoder( any ).position(0 );	// start
      
	    // retrieve Any components under current buffer style
	    // copy marshalled value into buffer using new style
      
	    any = (Any) _result_value;
	    MarshalHelper.remarshal
		(
		 anyCoder( any ),
		 coder,
		 _result_value.type()
		 );
	}
    }

    public
	org.omg.CORBA.Principal get_principal()
    {
	// The principal is built from the caller string given at construction.
	return new Principal( _caller );
    }

    public
	String server_name()
    {
	// The server name is the target object's implementation name.
	return getObj()._implementation();
    }

}

/*
 * Receives dynamic requests for the BindingIterator interface and routes them by operation name to
 * the abstract next_one, next_n and destroy, which a subclass implements. invoke hands itself to
 * the static _invoke. For each operation, _invoke builds an NVList describing the parameters and
 * passes it to params() so the ORB can fill in the inputs. It then calls the operation and stores
 * any boolean result with result().
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.DynamicImplementation;

/**
* Server-side skeleton for the BindingIterator interface; dispatches
* incoming requests to the abstract operations.
*/
/*===============================================================*/
abstract public class _BindingIteratorSkeleton
	   extends      DynamicImplementation
/*===============================================================*/
{
 protected _BindingIteratorSkeleton() {}
 /*===============================================================*/

	public String[] _ids() {return _BindingIteratorStub._interfaces;}

	/**
	*	The top-level invocation entry point for calls on this object (or servant).
	*	It passes the request on to the _invoke method.
	*/
	/*===============================================================*/
  	public void invoke(org.omg.CORBA.ServerRequest _r) 
	/*===============================================================*/
		{_invoke(_r,this);}

    /*===============================================================*/
    static public void _invoke(org.omg.CORBA.ServerRequest _r, _BindingIteratorSkeleton _obj) 
    /*===============================================================*/
    {
		String _on = _r.op_name();
        org.omg.CORBA.Any      _result = ORB.init().create_any();
        org.omg.CORBA.NVList   _args = null;

	if (_on.equals("next_one"))
		{
		    _result = ORB.init().create_any();
		    _args = ORB.init().create_list(1);
		    org.omg.CORBA.Any _p0 = ORB.init().create_any();
		    // The OUT argument wraps a BindingHolder as a Streamable, so whatever the servant
		    // writes into the holder is what gets marshalled back to the caller.
		    BindingHolder _p0_h = new BindingHolder();
		    _p0.insert_Streamable(_p0_h);
		    _args.add_value(null,_p0,org.omg.CORBA.ARG_OUT.value);
		    _r.params(_args);
		    _result.insert_boolean(_obj.next_one(_p0_h));
		    _r.result(_result);
		    return;
		}
	if (_on.equals("next_n"))
		{
		    _result = ORB.init().create_any();
		    _args = ORB.init().create_list(2);
		    org.omg.CORBA.Any _p0 = ORB.init().create_any();
		    // The IN count's type must be set to unsigned long before params() so the ORB knows
		    // how to decode the incoming value; extract_ulong then returns it as a Java int.
		    _p0.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong));
		    _args.add_value(null,_p0,org.omg.CORBA.ARG_IN.value);
		    org.omg.CORBA.Any _p1 = ORB.init().create_any();
		    BindingListHolder _p1_h = new BindingListHolder();
		    _p1.insert_Streamable(_p1_h);
		    _args.add_value(null,_p1,org.omg.CORBA.ARG_OUT.value);
		    _r.params(_args);
		    _result.insert_boolean(_obj.next_n(_p0.extract_ulong(),_p1_h));
		    _r.result(_result);
		    return;
		}
	if (_on.equals("destroy"))
		{
		    // destroy takes no arguments, so params() is given the null list, and no result is set
		    // for this void operation.
		    _r.params(_args);
		    _obj.destroy();
		    return;
		}

	// Any operation name not matched above ends here, and completion is reported as maybe.
	throw new org.omg.CORBA.BAD_OPERATION(0,org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
 }

	abstract public boolean next_one(BindingHolder b);
	/**
	 * how_many is an IDL unsigned long carried in a Java int.
	 */
	abstract public boolean next_n(int how_many, BindingListHolder bl);
	abstract public void destroy();
}

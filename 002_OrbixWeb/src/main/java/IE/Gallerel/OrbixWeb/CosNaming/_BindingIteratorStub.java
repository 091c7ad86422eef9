/*
 * Client-side proxy for BindingIterator. Each method builds a dynamic request named after the
 * operation and attaches the caller's holders as OUT arguments, so the reply fills them in place.
 * Where the operation returns a value, it sets a boolean return type, invokes synchronously and
 * extracts the result.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

/**
*This is the Stub implementation of the server interface (_BindingIterator)
on the client side
* @see BindingIterator
*/
/*===============================================================*/
	public class _BindingIteratorStub extends org.omg.CORBA.portable.ObjectImpl
			implements BindingIterator
/*===============================================================*/
	{
    /**
     * The same repository id is reported by this stub's _ids and by the skeleton's _ids.
     */
    protected static final String[] _interfaces = {"IDL:CosNaming/BindingIterator:1.0"};

	/*===============================================================*/
    public boolean next_one(BindingHolder b) 
	/*===============================================================*/
    {
		org.omg.CORBA.Request _r = null; 
		_r = _request("next_one");
		// After invoke, the caller's BindingHolder contains the binding sent back by the server.
		_r.add_out_arg().insert_Streamable(b);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

	/*===============================================================*/
    public boolean next_n(int how_many, BindingListHolder bl) 
	/*===============================================================*/
    {
		org.omg.CORBA.Request _r = null; 
		_r = _request("next_n");
		// A negative Java int is sent as its unsigned 32-bit value; for example, -1 arrives as
		// 4294967295.
		_r.add_in_arg().insert_ulong(how_many);
		_r.add_out_arg().insert_Streamable(bl);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

	/*===============================================================*/
    public void destroy() {org.omg.CORBA.Request _r = null; _r = _request("destroy"); _r.invoke();}

	/*===============================================================*/
	public String[] _ids() {return _interfaces;}
};

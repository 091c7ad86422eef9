/*
 * Each IT_daemon operation becomes a dynamic request named after the method. _request creates it,
 * the add calls fix each parameter's position and IDL type, and invoke sends it and blocks until
 * the reply. StringHolder and IntHolder outputs are wrapped in StringHolderHolder or
 * IntHolderHolder, while sequence holders are inserted directly. Operations with a boolean result
 * set the return TypeCode before invoke and read the value after it.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.IntHolderHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StringHolderHolder;

/**
*This is the Stub implementation of the server interface (IT_daemon)
on the client side: each operation is a DII request whose arguments are added in
_IT_daemonSkeleton's order. Out holders are filled when invoke returns.
* @see IT_daemon
*/
public class _IT_daemonStub extends org.omg.CORBA.portable.ObjectImpl
		implements IT_daemon
{
    /**
     * The only repository id this stub reports through _ids. The array is shared by every
     * instance, so it must not be changed.
     */
    protected static final String[] _interfaces = {"IDL:IT_daemon:1.0"};

    /**
     * Three in strings, then four out strings. The order of the add calls is the order on the
     * wire, so reordering them breaks the match with the daemon's side.
     */
    public void getImplementationDetails(String arg1, String arg2, String arg3, StringHolder arg4, StringHolder arg5, StringHolder arg6, StringHolder arg7)
    {
		org.omg.CORBA.Request _r = _request("getImplementationDetails");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.add_in_arg().insert_string(arg3);
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg4));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg5));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg6));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg7));
		_r.invoke();
    }

    /**
     * Like getImplementationDetails: three in strings, but only two out strings, arg4 and arg5.
     */
    public void getIIOPDetails(String arg1, String arg2, String arg3, StringHolder arg4, StringHolder arg5)
    {
		org.omg.CORBA.Request _r = _request("getIIOPDetails");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.add_in_arg().insert_string(arg3);
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg4));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg5));
		_r.invoke();
    }

    /**
     * arg2 goes out as an IDL unsigned long: the int's 32 bits are sent unchanged, so -1 arrives
     * as 4294967295.
     */
    public void registerPersistentServer(String arg1, int arg2, StringHolder arg3, StringHolder arg4, StringHolder arg5)
    {
		org.omg.CORBA.Request _r = _request("registerPersistentServer");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_ulong(arg2);
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg3));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg4));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg5));
		_r.invoke();
    }

    /**
     * The out sequence arg2 sits between the first string and the octet, matching the parameter
     * order rather than grouping the in arguments first. The return TypeCode is set to boolean so
     * that extract_boolean can read the result.
     */
    public boolean lookUp(String arg1, stringSeqHolder arg2, byte arg3, String arg4)
    {
		org.omg.CORBA.Request _r = _request("lookUp");
		_r.add_in_arg().insert_string(arg1);
		_r.add_out_arg().insert_Streamable(arg2);
		_r.add_in_arg().insert_octet(arg3);
		_r.add_in_arg().insert_string(arg4);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * stringSeqHelper writes the whole array as one string-sequence argument; the daemon's boolean
     * reply is returned as is.
     */
    public boolean addHostsToServer(String arg1, String[] arg2)
    {
		org.omg.CORBA.Request _r = _request("addHostsToServer");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * Differs from addHostsToServer only in the operation name sent.
     */
    public boolean addHostsToGroup(String arg1, String[] arg2)
    {
		org.omg.CORBA.Request _r = _request("addHostsToGroup");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * Same arguments and boolean reply as the other add calls; only the operation name changes.
     */
    public boolean addGroupsToServer(String arg1, String[] arg2)
    {
		org.omg.CORBA.Request _r = _request("addGroupsToServer");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * Same shape as addHostsToServer, with a different operation name.
     */
    public boolean delHostsFromServer(String arg1, String[] arg2)
    {
		org.omg.CORBA.Request _r = _request("delHostsFromServer");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * Same shape as delHostsFromServer, with a different operation name.
     */
    public boolean delHostsFromGroup(String arg1, String[] arg2)
    {
		org.omg.CORBA.Request _r = _request("delHostsFromGroup");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * Same shape as the other del calls.
     */
    public boolean delGroupsFromServer(String arg1, String[] arg2)
    {
		org.omg.CORBA.Request _r = _request("delGroupsFromServer");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * arg2 is passed directly as the out argument, so the returned sequence lands in the caller's
     * holder, while the boolean comes back as the result.
     */
    public boolean listHostsInServer(String arg1, stringSeqHolder arg2)
    {
		org.omg.CORBA.Request _r = _request("listHostsInServer");
		_r.add_in_arg().insert_string(arg1);
		_r.add_out_arg().insert_Streamable(arg2);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * As listHostsInServer, with only the operation name changed.
     */
    public boolean listHostsInGroup(String arg1, stringSeqHolder arg2)
    {
		org.omg.CORBA.Request _r = _request("listHostsInGroup");
		_r.add_in_arg().insert_string(arg1);
		_r.add_out_arg().insert_Streamable(arg2);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * As listHostsInServer, with only the operation name changed.
     */
    public boolean listGroupsInServer(String arg1, stringSeqHolder arg2)
    {
		org.omg.CORBA.Request _r = _request("listGroupsInServer");
		_r.add_in_arg().insert_string(arg1);
		_r.add_out_arg().insert_Streamable(arg2);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * The one operation with no in arguments: the single out argument is the caller's
     * serverDetailsSeqHolder, and there is no return value.
     */
    public void listActiveServers(serverDetailsSeqHolder arg1)
    {
		org.omg.CORBA.Request _r = _request("listActiveServers");
		_r.add_out_arg().insert_Streamable(arg1);
		_r.invoke();
    }

    /**
     * Two in strings and no reply value; completion is marked only by invoke returning.
     */
    public void killServer(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("killServer");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    /**
     * arg2 and arg3 are each sent as a string sequence, in that order, then arg4 as an unsigned
     * long.
     */
    public void newSharedServer(String arg1, String[] arg2, String[] arg3, int arg4)
    {
		org.omg.CORBA.Request _r = _request("newSharedServer");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		stringSeqHelper.insert(_r.add_in_arg(), arg3);
		_r.add_in_arg().insert_ulong(arg4);
		_r.invoke();
    }

    /**
     * Adds two arguments to newSharedServer's: arg5 as an unsigned long and arg6 as a signed IDL
     * long. A negative arg6 keeps its sign, while a negative arg4 or arg5 is read as a large
     * unsigned value.
     */
    public void newSharedServer2(String arg1, String[] arg2, String[] arg3, int arg4, int arg5, int arg6)
    {
		org.omg.CORBA.Request _r = _request("newSharedServer2");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		stringSeqHelper.insert(_r.add_in_arg(), arg3);
		_r.add_in_arg().insert_ulong(arg4);
		_r.add_in_arg().insert_ulong(arg5);
		_r.add_in_arg().insert_long(arg6);
		_r.invoke();
    }

    /**
     * Same argument list and types as newSharedServer; only the operation name differs.
     */
    public void newUnSharedServer(String arg1, String[] arg2, String[] arg3, int arg4)
    {
		org.omg.CORBA.Request _r = _request("newUnSharedServer");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		stringSeqHelper.insert(_r.add_in_arg(), arg3);
		_r.add_in_arg().insert_ulong(arg4);
		_r.invoke();
    }

    /**
     * Like newSharedServer without the trailing unsigned long.
     */
    public void newPerMethodServer(String arg1, String[] arg2, String[] arg3)
    {
		org.omg.CORBA.Request _r = _request("newPerMethodServer");
		_r.add_in_arg().insert_string(arg1);
		stringSeqHelper.insert(_r.add_in_arg(), arg2);
		stringSeqHelper.insert(_r.add_in_arg(), arg3);
		_r.invoke();
    }

    /**
     * Unlike listHostsInServer, there is no boolean result; the only output is the string sequence
     * placed in arg2.
     */
    public void listServers(String arg1, stringSeqHolder arg2)
    {
		org.omg.CORBA.Request _r = _request("listServers");
		_r.add_in_arg().insert_string(arg1);
		_r.add_out_arg().insert_Streamable(arg2);
		_r.invoke();
    }

    /**
     * One in string, no output and no result.
     */
    public void deleteServer(String arg1)
    {
		org.omg.CORBA.Request _r = _request("deleteServer");
		_r.add_in_arg().insert_string(arg1);
		_r.invoke();
    }

    /**
     * A boolean result and no out arguments; the TypeCode is set before invoke, as in the other
     * boolean operations.
     */
    public boolean serverExists(String arg1)
    {
		org.omg.CORBA.Request _r = _request("serverExists");
		_r.add_in_arg().insert_string(arg1);
		_r.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean));
		_r.invoke();
		return _r.return_value().extract_boolean();
    }

    /**
     * Ten outputs in a fixed order: three strings, one int, three strings, then three string
     * sequences. The int holder is wrapped like the string holders.
     */
    public void getServer(String arg1, StringHolder arg2, StringHolder arg3, StringHolder arg4, IntHolder arg5, StringHolder arg6, StringHolder arg7, StringHolder arg8, stringSeqHolder arg9, stringSeqHolder arg10, stringSeqHolder arg11)
    {
		org.omg.CORBA.Request _r = _request("getServer");
		_r.add_in_arg().insert_string(arg1);
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg2));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg3));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg4));
		_r.add_out_arg().insert_Streamable(new IntHolderHolder(arg5));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg6));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg7));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg8));
		_r.add_out_arg().insert_Streamable(arg9);
		_r.add_out_arg().insert_Streamable(arg10);
		_r.add_out_arg().insert_Streamable(arg11);
		_r.invoke();
    }

    /**
     * getServer's outputs plus two int holders, arg9 and arg10, placed after the seventh string
     * and before the three sequences; there is still one in argument.
     */
    public void getServer2(String arg1, StringHolder arg2, StringHolder arg3, StringHolder arg4, IntHolder arg5, StringHolder arg6, StringHolder arg7, StringHolder arg8, IntHolder arg9, IntHolder arg10, stringSeqHolder arg11, stringSeqHolder arg12, stringSeqHolder arg13)
    {
		org.omg.CORBA.Request _r = _request("getServer2");
		_r.add_in_arg().insert_string(arg1);
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg2));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg3));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg4));
		_r.add_out_arg().insert_Streamable(new IntHolderHolder(arg5));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg6));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg7));
		_r.add_out_arg().insert_Streamable(new StringHolderHolder(arg8));
		_r.add_out_arg().insert_Streamable(new IntHolderHolder(arg9));
		_r.add_out_arg().insert_Streamable(new IntHolderHolder(arg10));
		_r.add_out_arg().insert_Streamable(arg11);
		_r.add_out_arg().insert_Streamable(arg12);
		_r.add_out_arg().insert_Streamable(arg13);
		_r.invoke();
    }

    /**
     * Three in strings and no output; addUnsharedMarker, addSharedMarker and addMethod send the
     * same shape.
     */
    public void addMarker(String arg1, String arg2, String arg3)
    {
		org.omg.CORBA.Request _r = _request("addMarker");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.add_in_arg().insert_string(arg3);
		_r.invoke();
    }

    /**
     * Two in strings, one fewer than addMarker; the remove operations below follow this shape.
     */
    public void removeMarker(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("removeMarker");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    /**
     * Same three-string shape as addMarker, under its own operation name.
     */
    public void addUnsharedMarker(String arg1, String arg2, String arg3)
    {
		org.omg.CORBA.Request _r = _request("addUnsharedMarker");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.add_in_arg().insert_string(arg3);
		_r.invoke();
    }

    /**
     * Same two-string shape as removeMarker.
     */
    public void removeUnsharedMarker(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("removeUnsharedMarker");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    /**
     * Same three-string shape as addMarker.
     */
    public void addSharedMarker(String arg1, String arg2, String arg3)
    {
		org.omg.CORBA.Request _r = _request("addSharedMarker");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.add_in_arg().insert_string(arg3);
		_r.invoke();
    }

    /**
     * Same two-string shape as removeMarker.
     */
    public void removeSharedMarker(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("removeSharedMarker");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    /**
     * Three in strings, no output.
     */
    public void addMethod(String arg1, String arg2, String arg3)
    {
		org.omg.CORBA.Request _r = _request("addMethod");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.add_in_arg().insert_string(arg3);
		_r.invoke();
    }

    /**
     * Two in strings, no output.
     */
    public void removeMethod(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("removeMethod");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    /**
     * A single in string and no output.
     */
    public void newDirectory(String arg1)
    {
		org.omg.CORBA.Request _r = _request("newDirectory");
		_r.add_in_arg().insert_string(arg1);
		_r.invoke();
    }

    /**
     * arg2 is marshalled as an IDL boolean after the string.
     */
    public void deleteDirectory(String arg1, boolean arg2)
    {
		org.omg.CORBA.Request _r = _request("deleteDirectory");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_boolean(arg2);
		_r.invoke();
    }

    /**
     * Two in strings, no output.
     */
    public void changeOwnerServer(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("changeOwnerServer");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    /**
     * Same shape as changeOwnerServer.
     */
    public void changeOwnerDir(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("changeOwnerDir");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    /**
     * The rights operations from here to removeDirRights each send two in strings and expect no
     * result; only the operation name differs.
     */
    public void addInvokeRights(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("addInvokeRights");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    public void removeInvokeRights(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("removeInvokeRights");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    public void addLaunchRights(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("addLaunchRights");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    public void removeLaunchRights(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("removeLaunchRights");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    /**
     * Same two-string shape as addInvokeRights.
     */
    public void addInvokeRightsDir(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("addInvokeRightsDir");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    public void removeInvokeRightsDir(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("removeInvokeRightsDir");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    public void addLaunchRightsDir(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("addLaunchRightsDir");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    public void removeLaunchRightsDir(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("removeLaunchRightsDir");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    /**
     * Same two-string shape as the rights calls above.
     */
    public void addDirRights(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("addDirRights");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

    public void removeDirRights(String arg1, String arg2)
    {
		org.omg.CORBA.Request _r = _request("removeDirRights");
		_r.add_in_arg().insert_string(arg1);
		_r.add_in_arg().insert_string(arg2);
		_r.invoke();
    }

	/**
	 * Returns the shared _interfaces array itself, not a copy.
	 */
	public String[] _ids() {return _interfaces;}
}

/*
 * Declares the operations the daemon serves to clients and to tools such as putit and catit. They
 * cover finding and launching a server, locating hosts and groups, listing and killing running
 * servers, registering and editing repository entries, and setting rights and owners for servers
 * and directories. IT_daemonImpl implements them by delegating to DefImplFinder, LocatorImpl and
 * the shared launched-server table. IT_daemonHelper narrows plain object references to this type.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;

/**
 * The daemon's remote interface: the operations of _IT_daemonSkeleton, in its order and with its
 * parameter types. Out parameters are holders.
 */
public interface IT_daemon extends org.omg.CORBA.Object
{
    /**
     * In IT_daemonImpl this call starts the server if it is not running. It fills the port holder
     * with the running record's Orbix port, with policy "shared" and type "java".
     */
    public void getImplementationDetails(String arg1, String arg2, String arg3, StringHolder arg4, StringHolder arg5, StringHolder arg6, StringHolder arg7);

    /**
     * The same launch-if-needed path as the call above, but the port returned is the IIOP one.
     */
    public void getIIOPDetails(String arg1, String arg2, String arg3, StringHolder arg4, StringHolder arg5);

    /**
     * For a server started by hand, the holders come back with the comms, code and marker of the
     * record that IT_daemonImpl registers for it.
     */
    public void registerPersistentServer(String arg1, int arg2, StringHolder arg3, StringHolder arg4, StringHolder arg5);

    /**
     * Returns true when any host is found. IT_daemonImpl puts the local host first when the server
     * is registered on this daemon.
     */
    public boolean lookUp(String arg1, stringSeqHolder arg2, byte arg3, String arg4);

    public boolean addHostsToServer(String arg1, String[] arg2);

    public boolean addHostsToGroup(String arg1, String[] arg2);

    public boolean addGroupsToServer(String arg1, String[] arg2);

    public boolean delHostsFromServer(String arg1, String[] arg2);

    public boolean delHostsFromGroup(String arg1, String[] arg2);

    public boolean delGroupsFromServer(String arg1, String[] arg2);

    public boolean listHostsInServer(String arg1, stringSeqHolder arg2);

    public boolean listHostsInGroup(String arg1, stringSeqHolder arg2);

    public boolean listGroupsInServer(String arg1, stringSeqHolder arg2);

    public void listActiveServers(serverDetailsSeqHolder arg1);

    public void killServer(String arg1, String arg2);

    public void newSharedServer(String arg1, String[] arg2, String[] arg3, int arg4);

    /**
     * Adds to newSharedServer a prestart flag, where 1 launches the server at once, a server count
     * that is raised to at least 1, and a port.
     */
    public void newSharedServer2(String arg1, String[] arg2, String[] arg3, int arg4, int arg5, int arg6);

    public void newUnSharedServer(String arg1, String[] arg2, String[] arg3, int arg4);

    public void newPerMethodServer(String arg1, String[] arg2, String[] arg3);

    public void listServers(String arg1, stringSeqHolder arg2);

    public void deleteServer(String arg1);

    public boolean serverExists(String arg1);

    /**
     * The holders, in order, are comms, code, activation name, state, owner, invoke rights, launch
     * rights, markers, methods and commands. getServer2 adds a server count and a port before the
     * three lists.
     */
    public void getServer(String arg1, StringHolder arg2, StringHolder arg3, StringHolder arg4, IntHolder arg5, StringHolder arg6, StringHolder arg7, StringHolder arg8, stringSeqHolder arg9, stringSeqHolder arg10, stringSeqHolder arg11);

    public void getServer2(String arg1, StringHolder arg2, StringHolder arg3, StringHolder arg4, IntHolder arg5, StringHolder arg6, StringHolder arg7, StringHolder arg8, IntHolder arg9, IntHolder arg10, stringSeqHolder arg11, stringSeqHolder arg12, stringSeqHolder arg13);

    public void addMarker(String arg1, String arg2, String arg3);

    public void removeMarker(String arg1, String arg2);

    public void addUnsharedMarker(String arg1, String arg2, String arg3);

    public void removeUnsharedMarker(String arg1, String arg2);

    public void addSharedMarker(String arg1, String arg2, String arg3);

    public void removeSharedMarker(String arg1, String arg2);

    public void addMethod(String arg1, String arg2, String arg3);

    public void removeMethod(String arg1, String arg2);

    public void newDirectory(String arg1);

    /**
     * With the flag set, a non-empty directory is deleted together with every server entry under
     * it.
     */
    public void deleteDirectory(String arg1, boolean arg2);

    /**
     * For this and every owner and rights operation below, the user comes first and the server or
     * directory second.
     */
    public void changeOwnerServer(String arg1, String arg2);

    public void changeOwnerDir(String arg1, String arg2);

    public void addInvokeRights(String arg1, String arg2);

    public void removeInvokeRights(String arg1, String arg2);

    public void addLaunchRights(String arg1, String arg2);

    public void removeLaunchRights(String arg1, String arg2);

    public void addInvokeRightsDir(String arg1, String arg2);

    public void removeInvokeRightsDir(String arg1, String arg2);

    public void addLaunchRightsDir(String arg1, String arg2);

    public void removeLaunchRightsDir(String arg1, String arg2);

    public void addDirRights(String arg1, String arg2);

    public void removeDirRights(String arg1, String arg2);
}

/*
 * Remote calls are turned into changes on three stores. The first is the repository entries held
 * by DefImplFinder; their details lists are read and written by fixed item numbers (1 markers or
 * methods, 2 commands, 3 mode, 4 owner, 5 launch rights, 6 invoke rights, 8 server count, 9 port,
 * 10 comms, 11 code). The second is the shared DefImplFinder.launchedServers table, keyed by
 * server name alone. The third is the tables of LocatorImpl. An edit to an entry looks it up
 * through entry(), changes its NVList in place, then calls save(). Launch requests go through
 * launched(), which reuses an active record or asks the entry's manager to start one.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.LaunchStatus;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetails;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.serverDetailsSeqHolder;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;

/**
 * The daemon object: the implementation repository (through DefImplFinder), the launched
 * servers (through its LaunchTable) and the host and group tables (through LocatorImpl).
 * Every change to a server entry is written back to its file.
 */
public class IT_daemonImpl extends _IT_daemonImplBase
{
    /**
     * finder.find yields the manager whose launch starts a server; the finder also writes the
     * repository files.
     */
    private DefImplFinder finder;
    private LocatorImpl   locator;

    // Directory rights and owners have no place in the repository's files; they are kept here
    // while the daemon runs.
    private Hashtable     dirRights = new Hashtable();
    private Hashtable     dirOwners = new Hashtable();

    public IT_daemonImpl(DefImplFinder finder, LocatorImpl locator)
    {
        super();
        this.finder = finder;
        this.locator = locator;
    }

    // ------------------------------------------------------------------ launch protocol

    public void getImplementationDetails(String server, String marker, String unused,
                                         StringHolder execpath, StringHolder impltype,
                                         StringHolder port, StringHolder policy)
    {
        // Asking for details starts the server if needed. The answer comes from the launch record,
        // not from the repository entry.
        LaunchRecord rec = launched(server, marker);
        port.value = String.valueOf(rec.orbix_port);
        policy.value = "shared";
        execpath.value = "";
        impltype.value = "java";
    }

    public void getIIOPDetails(String server, String marker, String unused,
                               StringHolder port, StringHolder conType)
    {
        LaunchRecord rec = launched(server, marker);
        port.value = String.valueOf(rec.iiop_port);
        conType.value = "shared";
    }

    // A server started by hand tells the daemon where it listens.
    public void registerPersistentServer(String server, int port, StringHolder comms,
                                         StringHolder code, StringHolder marker)
    {
        // The record is stored under the marker-free key that launched servers use, so later
        // look-ups find it. Orbix and IIOP both get the one port given.
        LaunchRecord rec = new LaunchRecord(server, Constants.ANON_MARKER, caller(), "tcp", "xdr");
        rec.orbix_port = port;
        rec.iiop_port = port;
        DefImplFinder.launchedServers.add(
                LaunchTable.getLaunchKey(server, Constants.ANON_MARKER, null), rec);
        // With status manualLaunch the record is not inActive, so launched() returns it instead of
        // starting the server.
        rec.status = LaunchStatus.manualLaunch;
        comms.value = rec.comms;
        code.value = rec.code;
        marker.value = rec.marker;
    }

    // The running server, launched now if it does not run yet.
    private LaunchRecord launched(String server, String marker)
    {
        LaunchRecord rec = DefImplFinder.launchedServers.get(
                LaunchTable.getLaunchKey(server, Constants.ANON_MARKER, null));
        // A record that is present but inActive is passed on to the launch path as well.
        if (rec != null && rec.status != LaunchStatus.inActive)
            return rec;
        // The caller's principal becomes the launching user.
        ActiveServer as = finder.find(null, server).launch(marker, caller());
        return ((DefActiveServer)as).getLaunchRecord();
    }

    // ------------------------------------------------------------------ locator

    public boolean lookUp(String server, stringSeqHolder hosts, byte hops, String context)
    {
        // Example: the locator gives {"h1"} and the server is registered here, so hosts becomes
        // {local host, "h1"} and the result is true. With no hosts and no registration, hosts is
        // empty and the result is false.
        String found[] = locator.lookUp(server);
        if (serverExists(server))
        {
            String all[] = new String[found.length + 1];
            all[0] = _CORBA.Orbix.myHost();
            System.arraycopy(found, 0, all, 1, found.length);
            found = all;
        }
        hosts.value = found;
        return found.length > 0;
    }

    public boolean addHostsToServer(String server, String[] hosts)
    {
        // These locator operations return true once LocatorImpl returns.
        locator.addHostsToServer(server, hosts);
        return true;
    }

    public boolean addHostsToGroup(String group, String[] hosts)
    {
        locator.addHostsToGroup(group, hosts);
        return true;
    }

    public boolean addGroupsToServer(String server, String[] groups)
    {
        locator.addGroupsToServer(server, groups);
        return true;
    }

    public boolean delHostsFromServer(String server, String[] hosts)
    {
        locator.delHostsFromServer(server, hosts);
        return true;
    }

    public boolean delHostsFromGroup(String group, String[] hosts)
    {
        locator.delHostsFromGroup(group, hosts);
        return true;
    }

    public boolean delGroupsFromServer(String server, String[] groups)
    {
        locator.delGroupsFromServer(server, groups);
        return true;
    }

    public boolean listHostsInServer(String server, stringSeqHolder hosts)
    {
        hosts.value = locator.listHostsInServer(server);
        return true;
    }

    public boolean listHostsInGroup(String group, stringSeqHolder hosts)
    {
        hosts.value = locator.listHostsInGroup(group);
        return true;
    }

    public boolean listGroupsInServer(String server, stringSeqHolder groups)
    {
        groups.value = locator.listGroupsInServer(server);
        return true;
    }

    // ------------------------------------------------------------------ active servers

    public void listActiveServers(serverDetailsSeqHolder list)
    {
        Vector v = new Vector();
        // Each record in the table, whether started by hand or in process, gives one
        // serverDetails, with its Orbix port as text.
        Enumeration e = DefImplFinder.launchedServers.elements();
        while (e.hasMoreElements())
        {
            LaunchRecord rec = (LaunchRecord)e.nextElement();
            // Shared servers have no per-client principal; a null string cannot be sent.
            v.addElement(new serverDetails(rec.serverName, rec.marker, "", rec.code, rec.comms,
                                           String.valueOf(rec.orbix_port), rec.pid, rec.status));
        }
        list.value = new serverDetails[v.size()];
        v.copyInto(list.value);
    }

    public void killServer(String server, String marker)
    {
        // The marker argument does not pick a record: the key is the server alone, so the whole
        // server is stopped.
        String key = LaunchTable.getLaunchKey(server, Constants.ANON_MARKER, null);
        LaunchRecord rec = DefImplFinder.launchedServers.get(key);
        if (rec == null)
            DJException.throw_BAD_OPERATION_Exception(10244, server);
        // An unknown server raises BAD_OPERATION 10244 before anything changes. destroy runs
        // before the key is removed from the table.
        rec.destroy();
        DefImplFinder.launchedServers.remove(key);
    }

    // ------------------------------------------------------------------ registration

    public void newSharedServer(String name, String[] markers, String[] cmds, int perClient)
    {
        // The entry is registered with one server and port 0.
        register(name, markers, cmds, ActivationPolicy.SHARED, 1, 0);
    }

    public void newSharedServer2(String name, String[] markers, String[] cmds, int prestart,
                                 int nServers, int port)
    {
        // Example: an nServers of 0 or less is stored as 1. With prestart 1 the server is started
        // at once under its first marker, which needs markers to be non-empty.
        register(name, markers, cmds, ActivationPolicy.SHARED, Math.max(1, nServers), port);
        if (prestart == 1)
            launched(name, markers[0]);
    }

    public void newUnSharedServer(String name, String[] markers, String[] cmds, int perClient)
    {
        register(name, markers, cmds, ActivationPolicy.UNSHARED, 1, 0);
    }

    public void newPerMethodServer(String name, String[] methods, String[] cmds)
    {
        // Method names take the marker slots; getServer2 tells them apart by the activation mode.
        register(name, methods, cmds, ActivationPolicy.PER_METHOD, 1, 0);
    }

    // A new server gets a file; for a known one, putit's markers are added to its entry.
    private synchronized void register(String name, String[] markers, String[] cmds,
                                       int activation, int nServers, int port)
    {
        // For an existing server the activation, count and port arguments are not applied. Only
        // the marker and command pairs are added, matched by index, so cmds must be at least as
        // long as markers.
        if (!serverExists(name))
        {
            finder.newShared(caller(), name, markers, cmds, activation, nServers, port);
            return;
        }
        for (int i = 0; i < markers.length; i++)
            addMarker(name, markers[i], cmds[i]);
    }

    public void listServers(String dir, stringSeqHolder list)
    {
        // repositoryFile checks the name and keeps it inside the repository before anything is
        // listed.
        File d = repositoryFile(dir);
        if (!d.isDirectory())
            DJException.throw_BAD_OPERATION_Exception(10148, dir);
        String names[] = d.list();
        Vector v = new Vector();
        for (int i = 0; i < names.length; i++)
        {
            // Subdirectories are tagged " -dir-". Files with the standard extension lose their
            // last four characters, and other files are left out.
            if (new File(d, names[i]).isDirectory())
                v.addElement(names[i] + " -dir-");
            else if (names[i].toLowerCase().endsWith(Constants.STANDARD_EXTENSION))
                v.addElement(names[i].substring(0, names[i].length() - 4));
        }
        list.value = new String[v.size()];
        v.copyInto(list.value);
    }

    public void deleteServer(String name)
    {
        // The name is converted to native path form, as it is for every look-up in the
        // known-server table here.
        finder.delete(finder.find(null, DefImplFinder.convertToNativePathFormat(name)));
    }

    public boolean serverExists(String name)
    {
        return finder.getKnownServers().get(DefImplFinder.convertToNativePathFormat(name)) != null;
    }

    public void getServer(String name, StringHolder comms, StringHolder code,
                          StringHolder activation, IntHolder state, StringHolder owner,
                          StringHolder invoke, StringHolder launch, stringSeqHolder markers,
                          stringSeqHolder methods, stringSeqHolder commands)
    {
        // getServer is getServer2 with the server count and port written into holders that are
        // then discarded.
        getServer2(name, comms, code, activation, state, owner, invoke, launch,
                   new IntHolder(), new IntHolder(), markers, methods, commands);
    }

    public void getServer2(String name, StringHolder comms, StringHolder code,
                           StringHolder activation, IntHolder state, StringHolder owner,
                           StringHolder invoke, StringHolder launch, IntHolder nServers,
                           IntHolder port, stringSeqHolder markers, stringSeqHolder methods,
                           stringSeqHolder commands)
    {
        // entry() raises BAD_OPERATION 10241 for an unknown name before any holder is set.
        NVList nv = entry(name).details();
        try
        {
            comms.value = nv.item(10).value().extract_string();
            code.value = nv.item(11).value().extract_string();
            // Any mode other than SHARED or UNSHARED is reported as per_method.
            int mode = nv.item(3).value().extract_long();
            // catit knows the per-method mode as "per_method".
            activation.value = mode == ActivationPolicy.SHARED ? "shared"
                : mode == ActivationPolicy.UNSHARED ? "unshared" : "per_method";
            LaunchRecord rec = DefImplFinder.launchedServers.get(
                    LaunchTable.getLaunchKey(name, Constants.ANON_MARKER, null));
            // State comes from the launched-server table, not from the file: no record means
            // inActive.
            state.value = rec == null ? LaunchStatus._inActive : rec.status.value();
            owner.value = nv.item(4).value().extract_string();
            // Item 6 holds invoke rights and item 5 launch rights, the same numbers the rights
            // methods below write.
            invoke.value = DefImplFinder.rightsToString(DJNVList.getStringArrayFromNVList(6, nv));
            launch.value = DefImplFinder.rightsToString(DJNVList.getStringArrayFromNVList(5, nv));
            nServers.value = nv.item(8).value().extract_long();
            port.value = nv.item(9).value().extract_long();
            String names[] = DJNVList.getStringArrayFromNVList(1, nv);
            // Item 1 holds either markers or methods. The mode decides which holder gets it, and
            // the other holder gets an empty array.
            boolean perMethod = mode == ActivationPolicy.PER_METHOD;
            markers.value = perMethod ? new String[0] : names;
            methods.value = perMethod ? names : new String[0];
            commands.value = DJNVList.getStringArrayFromNVList(2, nv);
        }
        catch (Bounds e)
        {
            DJException.throw_BAD_PARAM_Exception(10146, e.toString());
        }
    }

    // ------------------------------------------------------------------ markers and methods

    public void addMarker(String server, String marker, String cmd)
    {
        if (!DefImplFinder.validateMarker(marker))
            DJException.throw_BAD_PARAM_Exception(10030, marker);
        // updateMarker returns the entry, and save writes that entry to its file.
        save(finder.updateMarker(DefImplFinder.convertToNativePathFormat(server), marker, cmd));
    }

    public void removeMarker(String server, String marker)
    {
        remove(server, marker, 10246);
    }

    public void addUnsharedMarker(String server, String marker, String cmd)
    {
        // The shared and unshared variants use the same marker list and behave exactly like
        // addMarker and removeMarker.
        addMarker(server, marker, cmd);
    }

    public void removeUnsharedMarker(String server, String marker)
    {
        removeMarker(server, marker);
    }

    public void addSharedMarker(String server, String marker, String cmd)
    {
        addMarker(server, marker, cmd);
    }

    public void removeSharedMarker(String server, String marker)
    {
        removeMarker(server, marker);
    }

    public void addMethod(String server, String method, String cmd)
    {
        // Methods get the same validation and go into the same slot as markers; only the error
        // number differs, 10031 here and 10030 for markers.
        if (!DefImplFinder.validateMarker(method))
            DJException.throw_BAD_PARAM_Exception(10031, method);
        save(finder.updateMarker(DefImplFinder.convertToNativePathFormat(server), method, cmd));
    }

    public void removeMethod(String server, String method)
    {
        // An unknown method is reported as 10247; an unknown marker is reported as 10246.
        remove(server, method, 10247);
    }

    // Drops a marker and its command. An entry keeps at least one, or its file could not be read.
    private synchronized void remove(String server, String marker, int unknown)
    {
        ServerEntry se = entry(server);
        String markers[] = null;
        String cmds[] = null;
        try
        {
            markers = DJNVList.getStringArrayFromNVList(1, se.details());
            cmds = DJNVList.getStringArrayFromNVList(2, se.details());
        }
        catch (Bounds e)
        {
            DJException.throw_BAD_PARAM_Exception(10146, e.toString());
        }
        // The same index is dropped from both markers and commands, which keeps the two lists
        // aligned. Example: markers {a,b,c} with commands {x,y,z}, removing b, leave {a,c} and
        // {x,z}.
        int idx = DefImplFinder.findIndexFor(marker, markers);
        if (idx == -1)
            DJException.throw_BAD_PARAM_Exception(unknown, marker);
        if (markers.length == 1)
            DJException.throw_BAD_OPERATION_Exception(10141, "Use rmit without -marker or -method to remove the server.");
        DJNVList.setValue(1, without(markers, idx), se.details());
        DJNVList.setValue(2, without(cmds, idx), se.details());
        save(se);
    }

    // ------------------------------------------------------------------ directories

    public void newDirectory(String dir)
    {
        File d = repositoryFile(dir);
        // mkdirs also returns false when the directory exists already, so an existing directory is
        // reported as 10153.
        if (!d.mkdirs())
            DJException.throw_BAD_OPERATION_Exception(10153, dir);
    }

    public void deleteDirectory(String dir, boolean recurse)
    {
        File d = repositoryFile(dir);
        // The repository root itself is refused, and a non-empty directory needs recurse.
        if (!d.isDirectory() || d.equals(repositoryFile("")))
            DJException.throw_BAD_OPERATION_Exception(10154, dir);
        if (!recurse && d.list().length > 0)
            DJException.throw_BAD_OPERATION_Exception(10154, dir);
        // Example: dir "/bank" gives the prefix "bank" + File.separator, which matches "bank" +
        // separator + "acct" but not "banking".
        String prefix = DefImplFinder.convertToNativePathFormat(strip(dir)) + File.separator;
        Vector names = new Vector();
        Enumeration e = finder.getKnownServers().elements();
        while (e.hasMoreElements())
        {
            ServerEntry se = (ServerEntry)e.nextElement();
            if (se.name().startsWith(prefix))
                names.addElement(se.name());
        }
        // Names are collected first and deleted afterwards, so the known-server table is not
        // changed while it is being enumerated.
        for (int i = 0; i < names.size(); i++)
            finder.delete(finder.find(null, (String)names.elementAt(i)));
        // Entries go through finder.delete before the files are removed.
        if (!deleteTree(d))
            DJException.throw_BAD_OPERATION_Exception(10154, dir);
    }

    public void changeOwnerDir(String user, String dir)
    {
        // The key is the path that repositoryFile builds, so a directory given with or without
        // leading slashes shares one slot.
        dirOwners.put(repositoryFile(dir).getPath(), user);
    }

    public void addDirRights(String user, String dir)
    {
        String path = repositoryFile(dir).getPath();
        // A directory with no rights yet starts from the empty marker {";"}, which with() replaces
        // by the user.
        dirRights.put(path, with(dirRights.containsKey(path) ? (String[])dirRights.get(path)
                                 : new String[] {";"}, user));
    }

    public void removeDirRights(String user, String dir)
    {
        String path = repositoryFile(dir).getPath();
        if (dirRights.containsKey(path))
            dirRights.put(path, without((String[])dirRights.get(path), user));
    }

    // ------------------------------------------------------------------ rights and owner

    public void changeOwnerServer(String user, String server)
    {
        ServerEntry se = entry(server);
        try
        {
            // The owner is item 4; its Any is overwritten in place and then saved.
            se.details().item(4).value().insert_string(user);
        }
        catch (Bounds e)
        {
            DJException.throw_BAD_PARAM_Exception(10146, e.toString());
        }
        save(se);
    }

    public void addInvokeRights(String user, String server)
    {
        rights(entry(server), 6, user, true);
    }

    public void removeInvokeRights(String user, String server)
    {
        rights(entry(server), 6, user, false);
    }

    public void addLaunchRights(String user, String server)
    {
        rights(entry(server), 5, user, true);
    }

    public void removeLaunchRights(String user, String server)
    {
        rights(entry(server), 5, user, false);
    }

    public void addInvokeRightsDir(String user, String dir)
    {
        rightsDir(dir, 6, user, true);
    }

    public void removeInvokeRightsDir(String user, String dir)
    {
        rightsDir(dir, 6, user, false);
    }

    public void addLaunchRightsDir(String user, String dir)
    {
        rightsDir(dir, 5, user, true);
    }

    public void removeLaunchRightsDir(String user, String dir)
    {
        rightsDir(dir, 5, user, false);
    }

    // Rights are kept in the entry and shown by catit; launches do not consult them.
    private synchronized void rights(ServerEntry se, int item, String user, boolean add)
    {
        try
        {
            // Example: item 6 holding {";"}, with "ann" added, becomes {"ann"}; removing "ann"
            // again gives back {";"}.
            String old[] = DJNVList.getStringArrayFromNVList(item, se.details());
            DJNVList.setValue(item, add ? with(old, user) : without(old, user), se.details());
        }
        catch (Bounds e)
        {
            DJException.throw_BAD_PARAM_Exception(10146, e.toString());
        }
        save(se);
    }

    // The same change for every server in the directory and below it.
    private void rightsDir(String dir, int item, String user, boolean add)
    {
        if (!repositoryFile(dir).isDirectory())
            DJException.throw_BAD_OPERATION_Exception(10148, dir);
        // Example: dir "/" strips to "", so the prefix stays empty and every known server is
        // changed. Otherwise the separator is appended so that only names below the directory
        // match.
        String prefix = DefImplFinder.convertToNativePathFormat(strip(dir));
        prefix = prefix.equals("") ? "" : prefix + File.separator;
        Enumeration e = finder.getKnownServers().elements();
        while (e.hasMoreElements())
        {
            ServerEntry se = (ServerEntry)e.nextElement();
            if (se.name().startsWith(prefix))
                rights(se, item, user, add);
        }
    }

    // ------------------------------------------------------------------ helpers

    private ServerEntry entry(String name)
    {
        // An unknown name raises BAD_OPERATION 10241; every edit and read of an entry here goes
        // through this look-up.
        ServerEntry se = finder.getKnownServers().get(DefImplFinder.convertToNativePathFormat(name));
        if (se == null)
            DJException.throw_BAD_OPERATION_Exception(10241, name);
        return se;
    }

    private void save(ServerEntry se)
    {
        try
        {
            // The whole file is rewritten from the entry's details. Any failure becomes
            // BAD_OPERATION 10141 with the text of the cause.
            finder.createImpRepFile(null, se.name(), se.details());
        }
        catch (Exception e)
        {
            DJException.throw_BAD_OPERATION_Exception(10141, e.toString());
        }
    }

    // The principal of the request being served, else the daemon's user.
    private static String caller()
    {
        String user = DJAuthenticationFilter.caller();
        // A null or empty principal falls back to the user.name system property.
        return user == null || user.equals("") ? System.getProperty("user.name") : user;
    }

    private static String strip(String dir)
    {
        // Both separator kinds are removed as leading roots; example: "//a" and "\\a" become "a".
        while (dir.startsWith("/") || dir.startsWith("\\"))
            dir = dir.substring(1);
        return dir;
    }

    // A directory of the repository. lsit names subdirectories "/sub".
    private File repositoryFile(String dir)
    {
        dir = strip(dir);
        // The name is validated first. Even a valid name must resolve canonically to the base or
        // below it, or BAD_PARAM 10033 is raised.
        if (!DefImplFinder.validateServerName(dir))
            DJException.throw_BAD_PARAM_Exception(10033, dir);
        File base = new File(Config.getConfigItem("IT_IMP_REP_PATH"));
        File d = dir.equals("") ? base : new File(base, DefImplFinder.convertToNativePathFormat(dir));
        try
        {
            String b = base.getCanonicalPath();
            String c = d.getCanonicalPath();
            // Comparing with base + separator stops a sibling such as "/rep2" from passing as
            // inside "/rep".
            if (!c.equals(b) && !c.startsWith(b + File.separator))
                DJException.throw_BAD_PARAM_Exception(10033, dir);
        }
        catch (IOException e)
        {
            DJException.throw_BAD_PARAM_Exception(10033, dir);
        }
        return d;
    }

    private static boolean deleteTree(File d)
    {
        String names[] = d.list();
        // list() gives null when d is not a directory or cannot be read; the loop then does
        // nothing and delete decides the result.
        for (int i = 0; names != null && i < names.length; i++)
        {
            File f = new File(d, names[i]);
            if (f.isDirectory()) deleteTree(f);
            else f.delete();
        }
        // Only the top directory's delete is returned, so a failure deeper down shows up as this
        // delete failing on a non-empty directory.
        return d.delete();
    }

    // A rights list: {";"} stands for an empty one.
    private static String[] with(String list[], String user)
    {
        // Adding to the empty marker replaces it, and adding a user who is already present returns
        // the list unchanged. Example: {"ann"} with "bob" added becomes {"ann","bob"}.
        if (list.length == 1 && list[0].equals(";"))
            return new String[] {user};
        if (DefImplFinder.findIndexFor(user, list) != -1)
            return list;
        String ret[] = new String[list.length + 1];
        System.arraycopy(list, 0, ret, 0, list.length);
        ret[list.length] = user;
        return ret;
    }

    private static String[] without(String list[], String user)
    {
        int idx = DefImplFinder.findIndexFor(user, list);
        if (idx == -1)
            return list;
        // Removing the last user leaves the empty marker {";"} rather than an empty array.
        if (list.length == 1)
            return new String[] {";"};
        return without(list, idx);
    }

    private static String[] without(String list[], int idx)
    {
        // The new array is copied from the parts before and after idx, which must satisfy 0 <= idx
        // < length. Example: {a,b,c} with idx 1 becomes {a,c}.
        String ret[] = new String[list.length - 1];
        System.arraycopy(list, 0, ret, 0, idx);
        System.arraycopy(list, idx + 1, ret, idx, list.length - idx - 1);
        return ret;
    }
}

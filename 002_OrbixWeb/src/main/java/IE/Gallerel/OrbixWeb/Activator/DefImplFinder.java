/*
 * Keeps an in-memory table of server entries that mirrors a directory of text files, and creates,
 * loads and deletes those files. `initialise` must run first: it builds the shared launch table
 * and the known-server table, then walks the repository directory depth-first and parses each file
 * with the standard extension. `create` writes a file and reads it back through the same parser,
 * so the table holds what a restart would load. Lookups return a new in-process or out-of-process
 * manager built from the stored details. Names may contain separators, which `findAll` treats as
 * context levels.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.NVList;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;

public class DefImplFinder implements ImplFinder
{
    // Returns the Table containing details about running processes
    //
    public static LaunchTable getLaunchTable()
    {
        return launchedServers;
    }

    // Returns the Table of known serverEntrys
    //
    public ServerEntryTable getKnownServers()
    {
        return knownServers;
    }

    // Makes an impl finder, givent the path to the imp rep, the
    // classpath to use by default and whether to run in process or not
    //
    public DefImplFinder(String path, String cp, boolean inProc,
                         boolean redirectFlag)
    {
        // `classPath` is static, so each construction replaces the default classpath seen by every
        // instance.
        implementationRepositoryPath = path;
        classPath = cp;
        inProcess = inProc;
        redirectProcess = redirectFlag;
    }

    // Initialise the ImplFinder.  This creates the launch table and the
    // table of known servers, and loads the servers from the imp rep
    //
    public void initialise()
            throws SystemException
    {
        // Both tables are replaced, so calling this again discards earlier entries and launch
        // records before reloading from disk.
        launchedServers = new LaunchTable();
        knownServers = new ServerEntryTable();
        loadServersFromRepository();
    }

    // Create a new entry in the ImplRepInterface.  Write the relevant
    // information to a file in the imp rep.
    //
    public ServerManager create(String context, String name, NVList details)
            throws SystemException
    {
        // Only the root context (null) is accepted; any other context, even an empty string, is
        // rejected with NO_IMPLEMENT.
        if (context != null)
            throw new NO_IMPLEMENT(ErrorMsgs.getMessage(DJErrorMessages.CONTEXT_NOT_SUPPORTED, ""),
                                   DJErrorMessages.CONTEXT_NOT_SUPPORTED,
                                   CompletionStatus.COMPLETED_NO);
        if (name == null || details == null)
        {
            DJException.throw_BAD_PARAM_Exception(12021, "");
        }
        
        // create the new imp rep file
        // The file is written first and then parsed back through loadServerFromFile. This way the
        // stored entry is exactly what a restart would load, and any failure removes the file.
        try
        {
            // create the file and write the details to it
            createImpRepFile(context, name, details);
        }
        catch(Exception e)
        {
            // if an exception is thrown (because the file couldn't be
            // created or written to etc.), delete the incomplete file and raise
            // an exception
            removeImpRepFile(context, name);
            DJException.throw_BAD_OPERATION_Exception(10145, name);
        }

        // try loading the server in, and then find it to return a manager; if
        // this fails, delete the file and pass the exception on
        try
        {
            // parse the imp rep, and create and store a ServerEntry
            loadServerFromFile(filePath(name));
            return find(context, name);
        }
        catch(SystemException e)
        {
            removeImpRepFile(context, name);
            throw e;
        }
    }

    // Remove the manager and any associated implementation files from the
    // imp. rep.
    //
    public void delete(ServerManager mgr)
    {
        // A null manager is reported through DJException as BAD_PARAM 12021.
        if (mgr == null) DJException.throw_BAD_PARAM_Exception(12021, "");

        String name    = mgr.name();
        String context = mgr.context();

	// As in `create`, only null contexts are handled; the table entry is removed before the file
	// so a failed delete still hides the server.
	if (context != null)
	    throw new NO_IMPLEMENT(12021, CompletionStatus.COMPLETED_NO);

        // Remove the server from the list of known servers
        knownServers.remove(name);

        // Remove the implementation file from the imp. rep
        removeImpRepFile(context, name);
    }

    // Kill all the running implimentations specified in the given list
    //
    private void killServers(ActiveServer[] servers)
    {
        // Each element must be a `DefActiveServer`; entries without a launch record are skipped.
        for (int i = 0; i < servers.length; i++)
        {  
            // invoke launch record to kill active server
            LaunchRecord rec =
                    ((DefActiveServer)servers[i]).getLaunchRecord();
            if (rec != null)
            {
                rec.destroy();

                // update the tables
                String serverName = rec.getServerName();
		// The result of `marker()` is discarded; the launch key is always built with the anonymous
		// marker, so only the anonymous-marker launch entry is removed.
		servers[i].marker();
                String key  = 
                    LaunchTable.getLaunchKey(serverName, Constants.ANON_MARKER, null);
                launchedServers.remove(key);
            }
        }
    }
    
    // Return the ServerManager associated to the specified name.
    //
    public ServerManager find(String context, String name)
            throws SystemException
    {
        // Each call builds a new manager from the entry's details rather than returning a cached
        // one; an unknown name gives BAD_OPERATION 10241.
        if (name == null)
        {
            DJException.throw_BAD_PARAM_Exception(12021, "");
        }

        ServerEntry se = knownServers.get(name);
        if (se == null)
        {
            DJException.throw_BAD_OPERATION_Exception(10241, name);
        }

        return newServerManager(name, se.details(), this);
    }

    // Return a list of the servers managed by this ImplFinder
    //
    public ServerManager[] findAll(String context)
    {
        // Two passes over the table: the first counts matching entries to size the array, the
        // second fills it, so both must apply the same membership test.
        int size = knownServers.size();

	// An empty context is treated as the root.
	if (context==null || context.equals("")) context=null;

        Enumeration e = knownServers.elements();
        ServerEntry se = null;
        int i        = 0;
        int j        = 0;
        int sep      = 0;

	// find how many servers are defined at this context level
	for (i = 0; i < size; i++)
	{
	    try { se = (ServerEntry) e.nextElement(); }
	    catch(NoSuchElementException ex)
	    {
	    }

	    if (context==null)
	    {
		// we are in the top level so any server with a no separators
		// in its name is in this context
	        sep = se.name().lastIndexOf(java.io.File.separator);
		// At the root, only names with no separator count; for example "srv" matches but
		// "dept/srv" (after native conversion) does not.
		if (sep<0) j++;
	    }
	    else
	    {
		// A context matches every name below it at any depth, so context "dept" takes both
		// "dept/srv" and "dept/sub/srv".
		if (se.name().startsWith(context + java.io.File.separator)) j++;
	    }
	}

        ServerManager sm[]  = new ServerManager[j];
        Enumeration e_list  = knownServers.elements();
	j = 0;
	int n = 0;

	// strip off the front of the path
	if (context==null)
	{
	    n = 0;
	}
	else
	{
	    // The prefix length includes the separator: for context "dept" n is 5, so "dept/sub/srv"
	    // is returned as "sub/srv".
	    n = context.length()+1;
	}

        for (i = 0; i < size; i++)
        {
            try
	    {
		se = (ServerEntry) e_list.nextElement();
	    }
	    catch(NoSuchElementException ex)
	    { 
	    }

	    boolean in_context=false;

	    if (context==null)
	    {
	        // check if this server is at the root context
	        sep = se.name().lastIndexOf(java.io.File.separator);
		if (sep<0) in_context = true;
	    }
	    else
	    {
		if (se.name().startsWith(context + java.io.File.separator)) in_context = true;
	    }

	    if (in_context)
	    {
	        // remove the context from the name
	        String scn = se.name().substring(n);	

	        sm[j++] = newServerManager(scn, se.details(), this);
	    }
        }

        return sm;
    }

    // the default classpath used to find
    // servers if no details are given in the activate call
    //
    public static String getDefaultClasspath()
    {
        return classPath;
    }

    /**
     * Adds or updates a marker's launch command in the entry's in-memory details only; the
     * repository file is not rewritten here.
     */
    public ServerEntry updateMarker(String name, String marker, String launch)
            throws SystemException
    {
        ServerEntry entry = knownServers.get(name);
        if (entry==null) DJException.throw_BAD_OPERATION_Exception(10241, name);
        
        NVList nv = entry.details();

        String markers[] = null;
	String cmds[] = null;

        try
        {
            // Positions 1 and 2 are the markers and commands, matching the positional layout that
            // `writeImpRepFile` reads. The two arrays are parallel by index.
            markers = DJNVList.getStringArrayFromNVList(1, nv);
            cmds    = DJNVList.getStringArrayFromNVList(2, nv);
        }
        catch(org.omg.CORBA.Bounds ex)
        {
            // A missing position is reported as BAD_PARAM 10146.
            DJException.throw_BAD_PARAM_Exception(10146, ex.toString());
        }

        // find the index for this marker if it exists already
        int idx      = findIndexFor(marker, markers);

        // if the marker is not already listed for this server, add it
        if (idx==-1)
        {
            // For a new marker, both arrays grow by one and the marker and its command go into the
            // same last slot. For example, markers {"a"} with commands {"x"} become {"a","m"} and
            // {"x","c"}.
            String new_markers[] = new String[markers.length+1];
	    String new_cmds[] = new String[cmds.length+1];

	    int i=0;

            for (i=0; i<markers.length; i++)
            {
		new_markers[i] = markers[i];
                new_cmds[i] = cmds[i];
            }

            new_markers[i] = marker;
	    new_cmds[i] = launch;

            DJNVList.setValue(1, new_markers, nv);
            DJNVList.setValue(2, new_cmds, nv);

            return entry;
        }

	// For an existing marker, only its command changes, so just the commands list is written back.
	markers[idx] = marker;
	cmds[idx] = launch;	    
	DJNVList.setValue(2, cmds, nv);
	return entry;
    }

    /**
     * Builds a root-context detail list and creates the entry through `create`. The `add` calls
     * must follow the positional order that `writeImpRepFile` reads: name, markers, commands,
     * activation, owner, launch, invoke, version, server count, port, comms, code.
     */
    public boolean newShared(String owner, String path, String[] mkrs,
			     String[] cmds, int activ, int numServers, int port) 
             throws SystemException
    {
        // Names and markers may contain neither ':' nor ' '. The table parser splits a marker row
        // at its first space, so a marker with a space would not read back intact.
        boolean v = (path.indexOf(':')==-1) && (path.indexOf(' ')==-1);
        if (!v)
	{
	    DJException.throw_BAD_PARAM_Exception(10032, path);
	}

        for (int i=0; i<mkrs.length; i++)
	{
	    v = (mkrs[i].indexOf(':')==-1) && (mkrs[i].indexOf(' ')==-1);

	    if (!v)
	    {
		DJException.throw_BAD_PARAM_Exception(10030, mkrs[i]);
	    }
	}

	DJNVList nv = new DJNVList(Constants.SERVERDETAILS_LIST_SIZE);

	// A lone ";" stands for an empty launch or invoke list and is written to the file unchanged.
	String launch[] = {";"};
	String inv[] = {";"};
        nv.add(Constants.SERVERDETAILS_NAME, path);
	nv.add(Constants.SERVERDETAILS_MARKERS, mkrs);
	nv.add(Constants.SERVERDETAILS_COMMANDS, cmds);
	nv.add(Constants.SERVERDETAILS_ACTIVATION, activ);
	nv.add(Constants.SERVERDETAILS_OWNER, owner);
	nv.add(Constants.SERVERDETAILS_LAUNCH, launch);
	nv.add(Constants.SERVERDETAILS_INVOKE, inv);
	nv.add(Constants.SERVERDETAILS_VERSION, IMP_REP_ENTRY_VERSIONNUM);
	nv.add(Constants.SERVERDETAILS_NUMSERVERS, numServers);
	nv.add(Constants.SERVERDETAILS_PORT, port);
	nv.add(Constants.SERVERDETAILS_COMMS, IMP_REP_ENTRY_COMM);
	nv.add(Constants.SERVERDETAILS_CODE, IMP_REP_ENTRY_CODE);

	// context not supported yet
	create(null, path, nv);

        // Failures surface as exceptions, so this only ever returns true.
        return true;
    }

    public static boolean validateServerName(String name)
    {
	// True only when the name holds neither a colon nor a space; for example, "srv 1" is rejected.
	if (!((name.indexOf(':')==-1) && (name.indexOf(' ')==-1)))
	    return false;
	else return true;
    }

    public static boolean validateMarker(String marker)
    {
        if (!((marker.indexOf(':')==-1) && (marker.indexOf(' ')==-1)))
            return false;
        else return true;
    }

    public static String rightsToString(String[] args)
    {
	String ret="";

	// A lone ";" is kept as is. Otherwise the list is joined with leading and trailing delimiters,
	// in the reversed order that `joinString` produces.
	if (args.length==1 && args[0].equals(";")) return ";";
	else ret = joinString(args, ';', true, true);

	return ret;
    }

    protected BufferedReader getImpRepStream(File file)
	throws SystemException
    {
	// The checks run in this order: missing file gives 10241 with the server name (null if the
	// extension is absent), unreadable gives 10158, and an open failure gives 10152.
	if (!file.exists()) 
	    DJException.throw_BAD_OPERATION_Exception(10241,
						      getServerName(file));

	if (!file.canRead())
	    DJException.throw_BAD_OPERATION_Exception(10158,
						      file.getPath());

	BufferedReader in = null;
	try
	{
	    in = new BufferedReader(new FileReader(file));
        }
        catch(FileNotFoundException e)
        {
            DJException.throw_BAD_OPERATION_Exception(10152,
                                                      file.getPath());
        }
	return in;
    }

    /**
     * Key labels are padded to this width before ": ", and markers are padded to the same width in
     * the table rows.
     */
    private static final int    COLON_POSITION               = 15;
    private static final int    IMP_REP_ENTRY_VERSIONNUM     = 2;
    private static final String IMP_REP_ENTRY_COMM           = "tcp";
    private static final String IMP_REP_ENTRY_CODE           = "xdr";

    /**
     * Each line is matched on read with `startsWith`, so these labels must stay identical for
     * writing and parsing.
     */
    private static final String IMP_REP_NAME                 = "Name";
    private static final String IMP_REP_COMMS                = "Comms";
    private static final String IMP_REP_ACTIVATION           = "Activation";
    private static final String IMP_REP_OWNER                = "Owner";
    private static final String IMP_REP_LAUNCH               = "Launch";
    private static final String IMP_REP_INVOKE               = "Invoke";
    private static final String IMP_REP_VERSION              = "ImpRep Version";
    private static final String IMP_REP_NUMSERVERS           = "no. of servers";
    private static final String IMP_REP_PORT                 = "server's port";

        
    private String implementationRepositoryPath;
    private static String classPath = null;
    public static LaunchTable launchedServers;
    private ServerEntryTable knownServers;
    private boolean inProcess = false;
    private boolean redirectProcess = false;

    private String getServerName(File f)
    {
        String name = f.getName();
        int idx   = name.lastIndexOf(Constants.STANDARD_EXTENSION);
        // Tries the configured extension first, then its upper-case form; if neither occurs,
        // `substring(0,-1)` throws and null is returned.
        if (idx<0) idx = name.lastIndexOf(Constants.STANDARD_EXTENSION.toUpperCase());

        String ret = null;

        try
        {
            ret = name.substring(0, idx);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            return null;
        }

        return ret;
    }

    // Check the implementation repository directory and load every
    // server file it contains.
    //
    private void loadServersFromRepository()
	    throws SystemException
    {
        // check the given path is valid
        File f  = null;
        try
        {
            // A null repository path makes the `File` constructor throw NullPointerException,
            // which is reported as IMP_REP_PATH_NOTSET.
            f = new File(implementationRepositoryPath);
        }
        catch(NullPointerException e)
        {
            DJException.throw_BAD_PARAM_Exception(DJErrorMessages.IMP_REP_PATH_NOTSET, "");
        }
        
        if (!f.isDirectory())
        {
            DJException.throw_BAD_OPERATION_Exception(10157,
                                                     implementationRepositoryPath);
        }

        loadServersFromDir(f);
    }

    /**
     * Loads this directory's server files before descending into subdirectories. The entry key
     * comes from the Name line inside each file, not from the file's location.
     */
    private void loadServersFromDir(File d)
    {
	if (!d.exists()) return;

	File files[] = getFilesFromDir(d);
	for (int i=0; i<files.length; i++)
	{
	    if (files[i].getName().toLowerCase().endsWith(Constants.STANDARD_EXTENSION))
	    {
		loadServerFromFile(files[i]);
	    }
	}

	File dirs[] = getDirsFromDir(d);
	for (int i=0; i<dirs.length; i++)
	{
	    loadServersFromDir(dirs[i]);
	}
    }

    /**
     * The expected layout is six keyed lines (Name, Comms, Activation, Owner, Launch, Invoke), an
     * optional three-line version block, then the marker table. Synchronized so concurrent loads
     * and file writes do not interleave.
     */
    private synchronized void loadServerFromFile(File f)
 	throws SystemException
    {
	BufferedReader in = getImpRepStream(f);
	try
	{
        String name_s    = readImpRepLine(in);
        String comms_s   = readImpRepLine(in);
        String activation_s = readImpRepLine(in);
        String owner_s      = readImpRepLine(in);
        String launch_s  = readImpRepLine(in);
        String invoke_s  = readImpRepLine(in);

        String      name_es       = extractImpRepParameter(name_s,
                                                           IMP_REP_NAME);

	// The stored name uses native separators, so table keys and `findAll` prefixes use
	// `File.separator`.
	name_es = convertToNativePathFormat(name_es);

        String      comms_es      = extractImpRepParameter(comms_s,
                                                           IMP_REP_COMMS);
        // Comms is "code/transport"; for example, "xdr/tcp" gives "tcp" here and "xdr" below. With
        // no '/', the substring call below throws and the value is rejected as 10142.
        String      comms2_es     = comms_es.substring(
                                        comms_es.indexOf('/')+1);
        
        String      xdr_es        = null;
        try
        {
            xdr_es = comms_es.substring(0,
                                        comms_es.indexOf('/'));
        }
        catch(StringIndexOutOfBoundsException e)
        {
	    // `closeStream` may run again in the finally block; closing an already closed
	    // `BufferedReader` does nothing.
	    closeStream(in);
            DJException.throw_BAD_PARAM_Exception(10142, comms_es);
        }

        String ac_s = extractImpRepParameter(activation_s,
                                             IMP_REP_ACTIVATION);
        
        int ac_es = ActivationPolicy.stringToActivationMode(ac_s);

        String owner_es    = extractImpRepParameter(owner_s,
                                                    IMP_REP_OWNER);

        String launch_es1 = extractImpRepParameter(launch_s,
                                                   IMP_REP_LAUNCH);
	
        String invoke_es1 = extractImpRepParameter(invoke_s,
                                                   IMP_REP_INVOKE);

        String version_s    = readImpRepLine(in);
        int    version_es   = 0;
        // If a seventh line is absent, the entry keeps version 0, one server and port 0.
        long    num_servers_es1  = 1;
        long    port_es1         = 0;

        // check if the imprep is versioned
        if (version_s!=null)
        {
            String temp_version_s = extractImpRepParameter(version_s,
                                                           IMP_REP_VERSION);
            // A non-numeric version, count or port throws NumberFormatException out of this
            // method; the finally block still closes the stream.
            version_es = new Integer(temp_version_s).intValue();
            
            String num_servers_s = readImpRepLine(in);
            String num_servers_es  = extractImpRepParameter(num_servers_s,
                                                           IMP_REP_NUMSERVERS);
            num_servers_es1 = new Integer(num_servers_es).intValue();

            String port_s = readImpRepLine(in);
            String port_es  = extractImpRepParameter(port_s,
                                                           IMP_REP_PORT);
            port_es1 = new Integer(port_es).intValue();
        }

        Vector markers = new Vector(5,5);
        Vector launch_cmds  = new Vector(5,5);

        // get markers and launch commands; returns no. of markers
        int m_len = getMarkersAndCommands(name_es, version_es, in, markers, launch_cmds);	
	closeStream(in);
        
        String markers_es[] = new String[m_len];
        String launch_es[]  = new String[m_len];
        markers.copyInto(markers_es);
        launch_cmds.copyInto(launch_es);
        
        String imp_rep_se_name  = null;
        String imp_rep_se_owner = null;
	String launch_es1_arr[] = null;
	String invoke_es1_arr[] = null;

	// Mirrors the writer: a lone ";" becomes a one-element array. Otherwise `StringTokenizer`
	// drops empty tokens, so ";b;a;" becomes {"b","a"}.
	if (launch_es1.equals(";"))
	{
	    launch_es1_arr = new String[1];
	    launch_es1_arr[0] = ";";
	}
    	else launch_es1_arr = splitString(launch_es1, ";");

	if (invoke_es1.equals(";"))
	{
	    invoke_es1_arr = new String[1];
	    invoke_es1_arr[0] = ";";
	}
	else invoke_es1_arr  = splitString(invoke_es1, ";");
        
	ServerEntry se = new ServerEntry(name_es);

        // fill the server entry with the parsed values
	se.add(Constants.SERVERDETAILS_NAME, name_es);
	se.add(Constants.SERVERDETAILS_MARKERS, markers_es);
	se.add(Constants.SERVERDETAILS_COMMANDS, launch_es);
	se.add(Constants.SERVERDETAILS_ACTIVATION, ac_es);
	se.add(Constants.SERVERDETAILS_OWNER, owner_es);
	se.add(Constants.SERVERDETAILS_LAUNCH, launch_es1_arr);
	se.add(Constants.SERVERDETAILS_INVOKE, invoke_es1_arr);
	se.add(Constants.SERVERDETAILS_VERSION, version_es);
	se.add(Constants.SERVERDETAILS_NUMSERVERS, num_servers_es1);
	se.add(Constants.SERVERDETAILS_PORT, port_es1);
	se.add(Constants.SERVERDETAILS_COMMS, comms2_es);
	se.add(Constants.SERVERDETAILS_CODE, xdr_es);

        // add this server entry to the table of known servers.
        knownServers.add(name_es, se);
	}
	finally
	{
	    // Runs on success and on every exception, so the reader is closed even when parsing fails.
	    closeStream(in);
	}
    }

    private void closeStream(BufferedReader in)
    {
	try
        {
            in.close();
        }
        catch(IOException _e)
        {
        }
    }

    private File[] getFilesFromDir(File dir)
    {
	// Splits the directory listing into plain files here and subdirectories in `getDirsFromDir`,
	// which lets `loadServersFromDir` handle files before recursing.
	String files[] = dir.list();

	Vector ret = new Vector(5,5);

	for (int i=0; i<files.length; i++)
 	{
	    File f = new File(dir, files[i]);
	    if (!f.isDirectory()) ret.addElement(f);
	}

	File ret2[] = new File[ret.size()];
	ret.copyInto(ret2);
	return ret2;
    }

    private File[] getDirsFromDir(File dir)
    {
	String files[] = dir.list();

	Vector ret = new Vector(5,5);

	for (int i=0; i<files.length; i++)
	{
	    File f = new File(dir, files[i]);
	    if (f.isDirectory()) ret.addElement(f);
	}

	File ret2[] = new File[ret.size()];
	ret.copyInto(ret2);

	return ret2;
    }

    private boolean isServerFile(File f)
    {
	return f.getName().toLowerCase().endsWith(Constants.STANDARD_EXTENSION);
    }

    /**
     * Consumes the rest of the file as the marker table and returns how many rows were read. The
     * markers and commands vectors stay index-aligned.
     */
    private int getMarkersAndCommands(String name_es, int version_es,
                                      BufferedReader in, Vector markers,
                                      Vector launch_cmds)
            throws SystemException
    {
        int m_len              = 0;
        String temp_es         = null;
        String launch_cmd_es   = null;
        String str_s           = null;

        // a versioned imp rep has an extra line before the table
        if (version_es!=0)
        {
            // In a versioned file this is the blank line written before the table header.
            str_s = readImpRepLine(in);
        }
        
        // skip the two lines heading the table
        str_s = readImpRepLine(in);
        str_s = readImpRepLine(in);
                
        // read first line in the 'mkr launch-cmd' table
        str_s     = readImpRepLine(in);
        // A table with no rows is rejected as BAD_OPERATION 10151.
        if (str_s==null) 
            DJException.throw_BAD_OPERATION_Exception(10151,
                                                      filePath(name_es).getPath());
        
        while(str_s!=null)
        {
            str_s = str_s.trim();
            try
            {
                // Each row is trimmed and then split at its first space; for example, "     srv1
                // java Foo" gives marker "srv1" and command "java Foo". A row without a space,
                // including a blank line, raises 10151.
                temp_es       = str_s.substring(0, str_s.indexOf(' '));
            }
            catch(StringIndexOutOfBoundsException e)
            {
                DJException.throw_BAD_PARAM_Exception(10151,
                                                      filePath(name_es).getPath());
            }
            
            // read the launch cmd by looking at the index in the real line
            launch_cmd_es = str_s.substring(str_s.indexOf(' ')).trim();
            
            // add extracted values to vectors
            markers.addElement(temp_es);
            launch_cmds.addElement(launch_cmd_es);
            
            // try to read in the next string in the stream
            str_s = readImpRepLine(in);
        }
        
        return markers.size();
    }

    /**
     * Prefers an existing file with the upper-case extension. Otherwise it returns the lower-case
     * path whether or not that file exists, so it also serves as the target for new files.
     */
    private File filePath(String name)
    {
	String name_nn = convertToNativePathFormat(name);
        File f = new File(implementationRepositoryPath, 
                          name_nn + Constants.STANDARD_EXTENSION.toUpperCase());
        if (!f.exists())
        {
            f = new File(implementationRepositoryPath, 
                         name_nn + Constants.STANDARD_EXTENSION);
        }
        // A name whose canonical path leaves the repository, such as "../x", is rejected with
        // BAD_PARAM 10032 before any file is opened or deleted.
        if (!isInsideRepository(f))
        {
            DJException.throw_BAD_PARAM_Exception(10032, name);
        }
        return f;
    }

    private boolean isInsideRepository(File f)
    {
        try
        {
            String base = new File(implementationRepositoryPath, ".").getCanonicalPath();
            // The trailing separator keeps a sibling directory such as "/repo2" from matching base
            // "/repo". If canonicalisation fails, the file counts as outside.
            if (!base.endsWith(File.separator)) base = base + File.separator;
            return f.getCanonicalPath().startsWith(base);
        }
        catch(IOException e)
        {
            return false;
        }
    }

    private String extractImpRepParameter(String line, String param)
	    throws SystemException
    {
        String ret = null;

        if (line==null || param==null)
        {
            DJException.throw_BAD_PARAM_Exception(10142, "");
        }

        try
        {
            int idx = line.indexOf(':');
            // The line must start with the expected label and contain a colon.
            if (idx==-1 || !line.startsWith(param))
            {
                DJException.throw_BAD_PARAM_Exception(10142, line);
            }
            // The value starts two characters after the first colon, skipping ": ". For example,
            // "Owner          : bob" gives "bob". A line ending at the colon makes `substring`
            // throw, which is reported as 10142.
            ret = line.substring(idx + 2).trim();
        }
        catch(Exception e)
        {
            DJException.throw_BAD_PARAM_Exception(10142, line);
        }

        return ret;
    }

    private String readImpRepLine(BufferedReader in)
	    throws SystemException
    {
        String ret = null;
        
        try
        {
            // Returns null at end of stream; callers treat null as the end of the table or as a
            // missing optional line.
            ret = in.readLine();
        }
        catch(IOException e)
        {
            DJException.throw_BAD_PARAM_Exception(10151, "");
        }

        return ret;
    }


    /**
     * Joins from the last element back to the first. With first and last both true, {"a","b"}
     * gives ";b;a;". With only last true, {"a"} gives "a;".
     */
    public static String joinString(String[] strArray, char delim,
                                    boolean first, boolean last)
    {
        String ret = "";
        int i=0;

        for (i=strArray.length; i>0; i--)
        {
            if (first && i==strArray.length)
            {
                ret += delim;
            }

            ret += strArray[i-1];

            if (last && (i==1))
            {
                ret += delim;
            }
            else
            {
                if (i>1) ret += delim;
            }
        }
        
        return ret;
    }

    // String tokeniser
    //
    public static String[] splitString(String args, String delim)
    {
        // The array is sized from `countTokens`, so consecutive delimiters yield no empty entries.
        StringTokenizer tokens = new StringTokenizer(args, delim);
        int numTokens = tokens.countTokens();
        String str[] = new String[numTokens];

        for (int i = 0; i < numTokens; i++)
        {
            try
            {
                str[i] = tokens.nextToken();
            }
            catch(NoSuchElementException e)
            {
            }
        }
        return str;
    }

    public synchronized void createImpRepFile(String context,
				  String name,
                                  NVList list)             
           throws Exception
    {
        BufferedWriter out = null;
	File f = null;

        // The path is resolved and checked first; `FileWriter` then truncates any existing file of
        // that name.
        f = filePath(name);

	out = new BufferedWriter(new FileWriter(f));
    
	try
	{
	    writeImpRepFile(f, out, context, name, list);
        }
        catch(Exception e)
        {
            // The writer is closed before the failure is rethrown, so `create` can delete the
            // partial file.
            out.close();
            throw e;
        }

        out.close();
    }

    private void writeImpRepFile(File f, BufferedWriter out,
                                 String context,  
                                 String name, NVList list) 
		    throws IOException, org.omg.CORBA.Bounds
    {
        int     item_pos = 0;
       
        // Reads the list strictly by position, so the caller's item order must match the layout
        // listed at `newShared`.
        String name_s          = list.item(item_pos++).value().extract_string();
        String markers_s[]     = DJNVList.getStringArrayFromNVList(item_pos++, list);
        String cmds_s[]        = DJNVList.getStringArrayFromNVList(item_pos++, list);
        int activ_s            = list.item(item_pos++).value().extract_long();
        String owner_s         = list.item(item_pos++).value().extract_string();
        String launch_s[]      = DJNVList.getStringArrayFromNVList(item_pos++,list);
        String inv_s[]         = DJNVList.getStringArrayFromNVList(item_pos++,list);
        int version_s          = list.item(item_pos++).value().extract_long();
        int num_servers_s      = list.item(item_pos++).value().extract_long();
        int port_s             = list.item(item_pos++).value().extract_long();
        String comms_s         = list.item(item_pos++).value().extract_string();
        String code_s          = list.item(item_pos++).value().extract_string();

	String launch_s2 = null;
        if (launch_s.length==1 && launch_s[0].equals(";"))
        {
            launch_s2 = ";";
        }
	else launch_s2 = joinString(launch_s, ';', true, true);

	String inv_s2 = null;
	if (inv_s.length==1 && inv_s[0].equals(";"))
	{
	    inv_s2 = ";";
	}
        else inv_s2 = joinString(inv_s, ';', true, true);
        
	writeImpRepLine(f.getPath(), out, IMP_REP_NAME, name_s);
	writeImpRepLine(f.getPath(), out, IMP_REP_COMMS,
		code_s+"/"+comms_s);

	// 0 = shared, 1 = unshared, 2 = per-method
	String activ_s2 = null;
	if (activ_s==0) activ_s2 = "shared";
	else if (activ_s==1) activ_s2 = "unshared";
	else if (activ_s==2) activ_s2 = "per-method";
	else DJException.throw_BAD_PARAM_Exception(10150, String.valueOf(activ_s));

	writeImpRepLine(f.getPath(), out, IMP_REP_ACTIVATION, activ_s2);
	writeImpRepLine(f.getPath(), out, IMP_REP_OWNER, owner_s);
	writeImpRepLine(f.getPath(), out, IMP_REP_LAUNCH, launch_s2);
	writeImpRepLine(f.getPath(), out, IMP_REP_INVOKE, inv_s2);
	writeImpRepLine(f.getPath(), out, IMP_REP_VERSION, String.valueOf(version_s));
	writeImpRepLine(f.getPath(), out, IMP_REP_NUMSERVERS,
				String.valueOf(num_servers_s));
	writeImpRepLine(f.getPath(), out, IMP_REP_PORT, String.valueOf(port_s));
	// This blank line is the extra line that `getMarkersAndCommands` skips for versioned files.
	out.newLine();
	writeImpRepMarkers(f.getPath(), out, markers_s, cmds_s);
    }

    private void writeImpRepMarkers(String fname, BufferedWriter out, 
				    String markers[], String cmds[]) 
                                               throws IOException
    {
        String str_s = null;
        
        // "Launch Command" starts at column 21, the same column as each row's command: 5 spaces, a
        // 15-wide marker, then 1 space. This holds for markers up to 15 characters.
        out.write("     Marker          Launch Command");
        out.newLine();
        out.newLine();
        
        for (int i=0; i<markers.length; i++)
        {
            String mrk_name = markers[i];
            String mrk      = rightPad(mrk_name, COLON_POSITION, ' ');
            str_s = "     " + mrk + " " + cmds[i];
            out.write(str_s);
            out.newLine();
        }
    }

    private String rightPad(String str1, int len, char ch)
    {
        // Longer strings are returned unchanged, so a 20-character marker simply pushes its
        // command further right. The reader still splits at the first space.
        if (str1.length()>len)
        {
            return str1;
        } 
        else
        {
            int pad_len = len - str1.length();
            char[] pad_chars = new char[pad_len];
            for (int i=0; i<pad_len; i++)
            {
                pad_chars[i] = ch;
            }
            StringBuffer sb = new StringBuffer(len);
            sb.append(str1);
            sb.append(pad_chars);
            return sb.toString();
        }
    }

    private void writeImpRepLine(String fname, BufferedWriter out, 
				 String para, String descr)
    	    throws IOException
    {
	StringBuffer sb = new StringBuffer(para);
	// For example, "Owner" (5 characters) gets 10 spaces, so the colon falls at index 15. The
	// longest labels, "ImpRep Version" and "no. of servers" (14 characters), get one space.
	while (sb.length()<COLON_POSITION)
            sb = sb.append(' ');
	sb = sb.append(": "+descr);

	out.write(sb.toString());

        out.newLine();
    }


    /**
     * Remove any resources associated with this server.  This
     * includes imp rep file, etc. 
     */
    public synchronized void removeImpRepFile(String context, String name)
    {
        // `filePath` can throw for names outside the repository. The result of `delete()` is
        // ignored.
        File f = filePath(name);
        if (f.exists())
        {
	    f.delete();
        }
    }

    public static int findIndexFor(String key, String array[])
    {
	// Returns the first exact match, or -1 when the key is absent or the array is empty.
	for (int i=0; i<array.length; i++)
	{
	    if (array[i].equals(key)) return i;
	}

	return -1;
    }

    /** 
     * Factory method for making a server manager
     */
    private DefServerManager newServerManager(String name, NVList details, DefImplFinder impf)
    {
	// `ProcessManager` is returned as a `DefServerManager`; the redirect flag is passed only to
	// it.
	if (inProcess) return new DefServerManager(name, details, impf);
	return new ProcessManager(name, details, impf, redirectProcess);	
    }

    /**
     * Convert any slash or backslash in the supplied path into the
     * default file separator for the underlying architecture
     */
    public static String convertToNativePathFormat(String path)
    {	
	if (path==null) return null;

	// Both slash forms become the platform separator; for example, "a\b/c" becomes "a/b/c" where
	// the separator is '/'.
	path = path.replace('/', java.io.File.separatorChar);
	path = path.replace('\\', java.io.File.separatorChar);
	return path;
    }
}

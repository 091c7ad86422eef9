package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.Features.IT_reqTransformer;
import IE.Gallerel.OrbixWeb.Features.JvmSupport;
import IE.Gallerel.OrbixWeb.IIOP.DomainProfile;
import IE.Gallerel.OrbixWeb.IIOP.IIOP;
import IE.Gallerel.OrbixWeb.IIOP.IIOPProt;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb.IIOP.iiopBody;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixProt;
import IE.Gallerel.OrbixWeb.SSL.SSLSocketConnection;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.IOException;
import java.net.UnknownHostException;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.NO_RESPONSE;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;

public class ClientConnection implements Runnable {
 // index
 public int refcount;
 public String key;           // in ConnectTable hashtable
 public ClientConnection next, prev;
 public long accesstime;      // time of last access

 // connection settings
 public String user_name;
 public String policy;        // connection lifetime policy
 public String host, server, marker, remote_marker, remote_user;
 public int remote_pid;
 public int port;
 public BaseObject target_object; 
 public boolean is_open;

 protected boolean connection_failed;
 public ClientConnection daemon_conn;

 // request cache. it grows as necessary and never shrinks.
 private int num_requests, max_requests;
 /**
  * Parallel arrays sharing one index. Slots 0 to num_requests - 1 hold pending or answered
  * requests in send order.
  */
 private int[] req_seqn, resp_type, resp_offset;
 private Request[] reqs; private byte[][] resp_data; private byte resp_sex[];

 // sequence number
 protected int seqn = 1;

 // line communication
 protected SocketConnection socket; 

 // reader thread
 protected Thread recv_thread;

 // message type 
 public static final int IT_MSG_REQ = 0;
 public static final int IT_MSG_REPLY = 1;
 public static final int IT_MSG_SYS_EXCEPTION = 2;
 public static final int IT_MSG_PROTOCOL = 3;
 public static final int IT_MSG_USER_EXCEPTION = 4;

 // connection types
 public static final int USE_DIRECT_CONN = 0;
 public static final int USE_DIRECT_SSL = 1;
 public static final int USE_HTTP_TUNNELLING = 2;
 public static final int USE_IIOP_PROXY = 3;

 private static String proxyConnectionKey = null;
 
 public boolean _fromClient = false;
 private boolean _isIIOPConnection = true;  // default, until determined by the incoming message header
 private int connection_type;
 private boolean _isBiDir = false;
 private static int _biDirKey;

 protected static BaseObject iiopProxyRef = null;
 protected static String iiopProxyKey = null;

 /*
  * Last failure during a connect attempt.
  * DomainConnect rethrows it when no connection could be made.
  */
 private static Exception lastConnectFailure = null;

 // Fixed message buffers taken from the protocol classes
 private byte[] fixed_marshal_buffer = null;
 private byte[] fixed_timeout_buffer = null;
 private byte[] fixed_failure_buffer = null;


 //////////////////////////////////////////////////////////////////////////
 // Constructors
 //////////////////////////////////////////////////////////////////////////

 public ClientConnection() { // for dummy ConnectTable header node
  host = ""; server = ""; marker = "*";
  // The header node's key is "@:*".
  key = server + "@" + host + ":" + marker;
  policy = "shared";
  connection_type = USE_DIRECT_CONN;
  user_name = _CORBA.Orbix.get_principal_string();
 }

 public ClientConnection(BaseObject target_object, int connection_type) {
  this.target_object = target_object;
  this.host = target_object._host();
  this.server = target_object._implementation();
  this.marker = target_object._marker();
  // Key form is serverKey@host:markerKey, used to find the connection in ConnectTable.
  key = target_object._serverKey(connection_type)
        + "@" + host + ":" + target_object._markerKey();
  policy = "shared";
  this.connection_type = connection_type;
  _initRequestCache ();
  user_name = _CORBA.Orbix.get_principal_string();
 }

 private void _initRequestCache () {
  max_requests = Config.get_REQ_CACHE_SIZE();
  req_seqn = new int[max_requests];
  reqs = new Request[max_requests];
  resp_type = new int[max_requests];
  resp_offset = new int[max_requests];
  resp_data = new byte[max_requests][];
  resp_sex = new byte[max_requests];
}

 //////////////////////////////////////////////////////////////////////////
 //  Connect System Service
 ///////////////////////////////////////////////////////////////////////////

 private SocketConnection DomainConnect () throws Exception {
  SocketConnection sockConn = null;
  iiopBody iiop, best = null;
  IOR proxyIOR = DomainProfile.outboundProxy();
  IOR targetIOR = target_object._getIOR();

  if (targetIOR == null)
   throw new Error ("got non-IIOP objref in DomainConnect");

  for (iiop = targetIOR.iterateIopProfiles(); iiop != null;
       iiop = targetIOR.iterateIopProfiles(iiop)) {

   // best ends up as the last domain profile in iteration order.
   if (iiop.isDomainProfile()) // use last domain tag
    best = iiop;

   // A profile that is itself one of the proxy's endpoints is dialled directly. The first profile
   // matching either test here wins, and later profiles are never tried.
   if (proxyIOR != null) {
    iiopBody iiop2;
    for (iiop2 = proxyIOR.iterateIopProfiles(); iiop2 != null;
         iiop2 = proxyIOR.iterateIopProfiles(iiop2))
     if (iiop2.port == iiop.port &&
         ConnectTable.HostCompare(iiop2.host, iiop.host)) {
      // Destination is the proxy, connect to it directly
      sockConn = connectWithIopProfile (iiop);
      if (sockConn != null)
       return sockConn;
      // connectWithIopProfile records the cause before every null return, so this rethrows the
      // real failure.
      throw lastConnectFailure;
     }
   }

   if (DomainProfile.isIntranetHost(iiop.host)) {
    // Destination is on intranet, connect to it directly
    sockConn = connectWithIopProfile (iiop);
    if (sockConn != null)
     return sockConn;
    throw lastConnectFailure;
   }
  }

  if (proxyIOR != null) {
   // An outbound proxy is configured: route through it

   for (iiop = proxyIOR.iterateIopProfiles(); iiop != null;
         iiop = proxyIOR.iterateIopProfiles(iiop)) {
    DomainProfile dom;
    dom = DomainProfile.connectViaProxy (targetIOR, iiop, proxyIOR);
    if (dom != null) {
     target_object._setIOR(dom.objViaProxy._getIOR());
     target_object._set_key(dom.keyViaProxy);
     // The target's IOR and key now point at the proxy. Code 10699 with COMPLETED_NO asks for the
     // connection to be redone against them.
     throw new IIOP ("redo connection via proxy",
	      10699,
	      CompletionStatus.COMPLETED_NO);
    }
   }
   // null when no proxy profile accepted the target.
   return null;
  } else {
   if (best != null) {
     // search the domain tags of the last domain profile for a proxy
     IOR domain;
     for (domain = best.iterateDomainTags(); domain != null;
          domain = best.iterateDomainTags(domain)) {
      iiopBody iiop2;
      for (iiop2 = domain.iterateIopProfiles(); iiop2 != null;
           iiop2 = domain.iterateIopProfiles(iiop2))
       if (DomainProfile.isIntranetHost(iiop2.host)) {
	// Proxy of the domain is on intranet: connect via it
	DomainProfile dom;
	dom = DomainProfile.connectViaProxy (targetIOR, iiop2, domain);
	if (dom != null) {
	 target_object._setIOR(dom.objViaProxy._getIOR());
	 target_object._set_key(dom.keyViaProxy);
	 throw new IIOP ("redo connection via proxy",
	    10699,
	    CompletionStatus.COMPLETED_NO);
	}
       }
    } 
    return null;
   } else {
    // there is no domain profile
    return null;
   }
  } 
 } 

 private SocketConnection connectWithIopProfile (iiopBody iiop) {
  int nretries = 1;
  SocketConnection sc;

  // Daemon endpoints get a single attempt. Others get 1 + ORB.max_connect_retries; with 3 retries
  // that is 4 attempts and up to 8 s of sleeping.
  if ((iiop.port != Config.get_ORBIXD_IIOP_PORT()) &&
      (!server.equals("IT_daemon")))
   nretries += ORB.max_connect_retries;

  for (int n = 1; n <= nretries; n++) {
   try {
    if (connection_type == USE_DIRECT_SSL) {
     // SSL connects to the profile's SSL port, not iiop.port.
     int port = iiop.getSSLPort();
     sc = new SSLSocketConnection (iiop.host, port,
	                           target_object._getIOR());
    } else {
     sc = new SocketConnection (iiop.host, iiop.port,
	                          target_object._getIOR());
    }
    return sc;

   } catch (java.io.IOException e) {
      // The 2 s pause also follows the final failed attempt, before null is returned.
      try { Thread.sleep (2000); } catch (Exception ee) {}
      if (n == nretries) {
         lastConnectFailure = e;
         return null;
      }
   } catch (Exception e) {
      lastConnectFailure = e;
      return null;
   }
  }
  return null;
 }

 /***************************************************** 
  *                                                   *
  *  IIOP-specific Connect                          
  *                                                   *
  ****************************************************/

 private SocketConnection 
 IIOPConnect (String connectHost, int connectPort) throws Exception {
   // An empty host or port 0 is refused before any security policy check.
   if (connectHost == null || connectHost.equals("") || connectPort == 0)
    throw new IOException("host or port are invalid: forbidden by security policy?");

   if (connection_type == USE_DIRECT_SSL) {
    if (!_CORBA.Orbix.getSecurityPolicy().getCanSecureConnect())
     throw new IOException("security policy does not allow secure connections");
   } else {
    if (!_CORBA.Orbix.getSecurityPolicy().isAllowedInsecureInterface(target_object._interfaceMarker()))
     throw new IOException("security policy does not allow insecure connections");
   }

   switch (connection_type) {
    case USE_DIRECT_CONN:
    case USE_DIRECT_SSL:
    // These types take their endpoints from the target IOR profiles, so connectHost and
    // connectPort are used only for tunnelling.
    case USE_IIOP_PROXY:

     // SSL and plain direct connections
     return DomainConnect ();

    case USE_HTTP_TUNNELLING:

     SocketConnection sc = new HttpSocketConnection (connectHost, connectPort,
	                                 target_object._getIOR());
     // Probing here makes a tunnelling failure show up as an open failure rather than on the first
     // request.
     sc.testConnection();
     return sc;

    // An unknown type returns null without throwing, leaving socket null.
    default:
     if (ORB.diag > 2)
      System.err.println ("-- assert: unknown conn type " + connection_type);
     new Exception().printStackTrace();
     return null;
  }
 }

 /***************************************************** 
  *                                                   *
  *  Orbix-specific Connect                          
  *                                                   *
  ****************************************************/

 private SocketConnection OrbixProtConnect (String connectHost, int connectPort) throws Exception {
  SocketConnection sc;
  int nretries = 1;
  IOException lastError = null;

  if ((connectPort != Config.get_ORBIXD_PORT()) &&
      !(server.equals("IT_daemon")))
   nretries += ORB.max_connect_retries;

  for (int n = 1; n <= nretries; n++) {
   try {

    sc = new SocketConnection (connectHost, connectPort, null);
    return sc;

   } catch (java.io.IOException e) {
      try { Thread.sleep (2000); } catch (Exception ee) {}
      lastError = e;
   }
  }

  // The loop only ends after an IOException on every attempt, so lastError is set here.
  throw lastError;
 }

   /**
    * Open client end of connection to host and port, using either
    * IIOP or the Orbix protocol.
    */

 public synchronized
 void openConnection (boolean iiop) {
  String connectHost;
  int connectPort;
  _isIIOPConnection = iiop;
  try {
   connectHost = host; connectPort = port;
   if (!_isIIOPConnection) {
     // The buffers of the protocol chosen here decode this connection's own failures.
     fixed_marshal_buffer = OrbixProt.fixed_marshal_buffer;
     fixed_timeout_buffer = OrbixProt.fixed_timeout_buffer;
     fixed_failure_buffer = OrbixProt.fixed_failure_buffer;
     socket = OrbixProtConnect(connectHost, connectPort);
   } else {
     fixed_marshal_buffer = IIOPProt.fixed_marshal_buffer;
     fixed_timeout_buffer = IIOPProt.fixed_timeout_buffer;
     fixed_failure_buffer = IIOPProt.fixed_failure_buffer;
     socket = IIOPConnect(connectHost, connectPort);
   }

   if (_CORBA.connection_callback != null) 
    _CORBA.connection_callback.OpenCallBack (host, server, port);

  } catch (UnknownHostException e) {
      // UnknownHostException is caught before IOException, its superclass. Every failure path
      // releases daemon_conn, so a connection that never opened does not hold it.
      if (daemon_conn != null) {
       _CORBA.Orbix.connect_table.releaseConnection(daemon_conn);
       daemon_conn = null;
      }
      throw new COMM_FAILURE (host, 10086,
                                   CompletionStatus.COMPLETED_NO);
 
  } catch (IOException e) {
   if (daemon_conn != null) {
    _CORBA.Orbix.connect_table.releaseConnection(daemon_conn);
    daemon_conn = null;
   }
   // The daemon and ordinary servers report different codes for the same I/O failure.
   if (server.equals("IT_daemon")) {
    throw new COMM_FAILURE (host + "/" + port,
                                 12082,
                                 CompletionStatus.COMPLETED_NO);
   } else {
    throw new COMM_FAILURE (host + "/" + port,
                                 10091,
                                 CompletionStatus.COMPLETED_NO);
   }
  } catch (Exception e) {
    if (daemon_conn != null) {
     _CORBA.Orbix.connect_table.releaseConnection(daemon_conn);
     daemon_conn = null;
    }
    // The redo-via-proxy signal passes through to the caller. Any other exception ends in
    // NO_PERMISSION.
    if (e instanceof IIOP)
     throw (SystemException) e;
    throw new NO_PERMISSION (host, 12121,
                                   CompletionStatus.COMPLETED_NO);
  }
 }

   /**
    * Mark the connection open and start its reader thread.
    */

 public synchronized void completeConnect () {
  // is_open is set before the reader starts, so send_request accepts requests from this point.
  is_open = true;

  recv_thread = new Thread (this, toString());
  // Outside applets the reader is a daemon thread, so it does not keep the JVM alive.
  if (!JvmSupport.runningInApplet())
   try {
      recv_thread.setDaemon(true);
   } catch (Exception e) {
     System.out.println("[OrbixWeb: to suppress that exception, use the applet ORB.init() method]");
   }
  recv_thread.start();

  if (ORB.diag >= 1) 
   System.out.println("[New Connection (" + host + "," + server + ", " +
    remote_marker + "," +
    remote_user + ",pid=" + remote_pid + ") ]");
 }


 public String toString() {
  return "OrbixWeb Client Reader thread connected to : " +
    ((socket!=null)?socket.toString():"[closed socket]");
 }


   /**
    * Close client end of connection.
    */

 public synchronized boolean close () {

   // On an already closed connection the result is true only when no requests are pending. The
   // open path always returns false.
   if (!is_open) {
    if (num_requests > 0) return false;
    else return true;
   }

   if (ORB.diag >= 1)
    System.out.println ("[ End of Connection (" + host + "," + server + "," +
                                            remote_user + ",pid=" + remote_pid + ") ]");
  try { 
   socket.close();
   socket = null;
  } catch (Exception e) {}

  if (_CORBA.connection_callback != null) 
   _CORBA.connection_callback.CloseCallBack (host, server, port);
  is_open = false;

  // A closed connection leaves the table, so the next request opens a new one.
  if (key != null && _CORBA.Orbix.connect_table.table.get(key) == this)
   _CORBA.Orbix.connect_table.table.remove(key);

  // The thread is not stopped when close() runs on the reader itself, through socketFailure or a
  // per_method reply.
  if (recv_thread != Thread.currentThread() && recv_thread != null) recv_thread.stop();
  recv_thread = null;

  if (daemon_conn != null) { 
   try { _CORBA.Orbix.connect_table.releaseConnection(daemon_conn);
   } catch (SystemException e) {}
   daemon_conn = null;
  }

  if (_fromClient) ServerConnection.removeClient();
  
  // Wakes threads blocked in get_response.
  notifyAll();
  return false;
 }

   /**
    * Send a buffer of data to the server.
    */

 public synchronized void
 sendBuffer (byte[] buffer, int start, int length) {

  try {
   socket.write (buffer, start, length);
  } catch (IOException e) {
   throw new COMM_FAILURE (ErrorMsgs.getMessage(10083, null),
                  10083, CompletionStatus.COMPLETED_NO);

  }
 }

   /**
    * Callback to pass a completed request to this connection for
    * transmission to the server.
    */

 public synchronized
 void send_request (Request req, boolean oneway) {
  if (!is_open) {
   throw new COMM_FAILURE (ErrorMsgs.getMessage(12081, null),
      12081, CompletionStatus.COMPLETED_NO);
  }

  // The message is updated before the transformer runs, so the transformer sees the final bytes.
  req.getProt().updateMsg(req);
  IntHolder dataLen = new IntHolder (req.coder.length());
  byte[] buffer = doOutgoingTransformer (req.coder.buffer(), dataLen);
  sendBuffer (buffer, 0, dataLen.value);

  // Oneway requests get no cache entry because no reply is matched to them. Entries are kept in
  // send order.
  if (!oneway) {
   // Connections built by the no-argument constructor have no cache until their first two-way
   // request.
   if (reqs == null) _initRequestCache ();
   // The cache grows by REQ_CACHE_SIZE each time it fills and never shrinks. With a size of 10, an
   // eleventh pending request grows every array to 20.
   if (num_requests >= max_requests) {
    int growth = Config.get_REQ_CACHE_SIZE();
    int[] req_seqn2 = new int[num_requests + growth];
    Request[] reqs2 = new Request[num_requests + growth];
    int[] resp_type2 = new int[num_requests + growth];
    byte[][] resp_data2 = new byte[num_requests + growth][];
    int[] resp_offset2 = new int[num_requests + growth];
    byte[] resp_sex2 = new byte[num_requests + growth];
    System.arraycopy(reqs,0, reqs2,0, num_requests);
    System.arraycopy(req_seqn,0,req_seqn2,0, num_requests);
    System.arraycopy(resp_type,0,resp_type2,0, num_requests);
    System.arraycopy(resp_offset,0,resp_offset2,0,num_requests);
    System.arraycopy(resp_data,0,resp_data2,0,num_requests);
    System.arraycopy(resp_sex,0,resp_sex2,0,num_requests);
    reqs = reqs2; req_seqn = req_seqn2;
    resp_type = resp_type2; resp_offset = resp_offset2;
    resp_data = resp_data2;        
    max_requests = num_requests + growth; resp_sex = resp_sex2;
   }
   reqs[num_requests] = req;  
   req_seqn[num_requests] = req._get_seqn();
   resp_type[num_requests] = IT_MSG_REQ; 
   resp_offset[num_requests] = 0;
   resp_data[num_requests] = null;
   resp_sex[num_requests] = 0;
   ++num_requests;
  }
 }

   /**
    * Callback to fetch the response to a specific request from the
    * connection.
    */

 public synchronized 
 int get_response (Request req) {

  if (ORB.diag >= 2) System.out.println("-- Getting response from '" + key + "'");
  boolean got_resp = false; int i = -1;

  // start time for the timeout check
  long starttime = System.currentTimeMillis();

  // loop until we get the requested response or the timeout expires
  while (!got_resp) {
   // Lookup is by identity and is redone after every wakeup, because other threads removing
   // entries shift the indexes.
   for (i=0;i<num_requests; i++)
    if (reqs[i] == req) break;

   if (i >= num_requests) 
    throw new NO_RESPONSE (ErrorMsgs.getMessage(10280, null),
			       10280, CompletionStatus.COMPLETED_NO);
      
   if (resp_type[i]!=IT_MSG_REQ) {
    got_resp = true;
   } else {
    // The timeout runs from entry into get_response, not from the send. A tx_timeout of 0 waits
    // forever. With tx_timeout 30000, a request still pending 30 s after entry gets the fixed
    // timeout buffer as a system exception.
    if ((ORB.tx_timeout != 0) && 
         (starttime+ORB.tx_timeout < System.currentTimeMillis())) {
      got_resp = true; 
      resp_type[i] = IT_MSG_SYS_EXCEPTION; 
      resp_data[i] = fixed_timeout_buffer;
    }

    if (!got_resp) {
     if (ORB.diag >= 2) System.out.println ("-- Waiting for response on "+key);
     // wait() releases the monitor so that cacheMsg and socketFailure can store replies and
     // notify.
     try { if (ORB.tx_timeout == 0) wait();
           else wait(ORB.tx_timeout);
     } catch (InterruptedException e) {}
    }
   }
  }

  ObjectRef objref = _OrbixWeb.Object(req.target());
  if (ORB.diag >=2) System.out.println ("[Incoming reply to "+req.operation() +
     " from " + objref._implementation() +"@"+objref._host()+"]");

  int resp_type2 = resp_type[i];
  int resp_offset2 = resp_offset[i];
  byte[] resp_data2 = resp_data[i];
  byte resp_sex2 = resp_sex[i];

  // Hand the response data to the request
  if (_isIIOPConnection || (resp_type2 != IT_MSG_REPLY)) {
    req._set_response (resp_data2,resp_data2.length,resp_offset2,
	          false,
                  resp_sex2);
  } else {
    req._set_response (resp_data2,resp_data2.length,resp_offset2,
	          true,
                  resp_sex2);
  }

  // Remove request entry from queue
  num_requests--;
  for (;i<num_requests;i++) {
     reqs[i] = reqs[i+1]; 
     req_seqn[i] = req_seqn[i+1]; 
     resp_type[i] = resp_type[i+1];
     resp_offset[i] = resp_offset[i+1];
     resp_data[i] = resp_data[i+1];
     resp_sex[i] = resp_sex[i+1];
  }
  reqs[i] = null; 
  resp_type[i] = 0;
  resp_offset[i] = 0;
  resp_data[i] = null;

  // act on the response we've received
  switch (resp_type2) {
   case IT_MSG_PROTOCOL:
    ((BaseObject) req.getObj())._getProt().handleSpecialMsg(req);
    break;
   case IT_MSG_REPLY:
    break;


   case IT_MSG_SYS_EXCEPTION:
   case IT_MSG_USER_EXCEPTION:
    // extract the exception from the reply into the request
    ExceptionHelper.extract(req, resp_type2); 
    break;

   default:
    // Any unknown response type ends in UNKNOWN after the entry has already been removed.
    throw new UNKNOWN (ErrorMsgs.getMessage(10000, null), 10000, 
								CompletionStatus.COMPLETED_NO);
  }

  return 1;
 }

   /**
    * Callback to fetch a response to any outstanding request from the server
    * connection. This call returns a reference to one of the requests 
    * outstanding at the server end of this connection: the request concerned
    * will have received its response. If no response is available, a Null 
    * reference is returned, in contrast to <CODE><I>get_response(req)</I></CODE>
    * which will block if the response is not yet available.
    */

 public synchronized 
 Request get_any_response () {
  // Returns the first answered entry in send order.
  for (int i=0; i < num_requests; i++) 
   if (resp_type[i] != IT_MSG_REQ) {
     Request req = reqs[i];
     req.get_response();
     return req;
   }
  return null;
 }

   /**
    * Callback to check if the response to a specific
    * request has been received.
    */

 public synchronized 
 boolean poll_response (Request req) {
  int i=0;
  for (; i<num_requests && reqs[i] != req; i++);
  if (i >= num_requests) {
   throw new NO_RESPONSE (ErrorMsgs.getMessage(10280, null),
		                   10280, CompletionStatus.COMPLETED_NO);
  }
  if (resp_type[i] == IT_MSG_REQ) return false;
  return true;  
 }
  
   /**
    * Callback to check if a response to any outstanding request to the 
    * server connection has been received: the response can be fetched
    * using the <CODE>get_any_response()</CODE> callback.
    */

 public synchronized 
 boolean poll_any_response () {
  for (int i=0; i<num_requests; i++)
   if (resp_type[i] != IT_MSG_REQ) return true; 
  return false;  
 }

   /**
    * Callback to clear an outstanding request from the queue.
    */
    
 public synchronized  
 void ignore_response (Request req) {
  for (int i=0; i < num_requests; i++)
   if (reqs[i] == req) {

    // Remove request entry from queue
    num_requests--;
    for (;i<num_requests;i++) {
     reqs[i] = reqs[i+1]; 
     req_seqn[i] = req_seqn[i+1]; 
     resp_type[i] = resp_type[i+1];
     resp_offset[i] = resp_offset[i+1];
     resp_data[i] = resp_data[i+1];
     resp_sex[i] = resp_sex[i+1];
    }
    reqs[i] = null; 
    req_seqn[i] = 0;
    resp_type[i] = 0;
    resp_offset[i] = 0;
    resp_data[i] = null;
    return;
   }

  throw new NO_RESPONSE (ErrorMsgs.getMessage(10280, null),
	                      10280, CompletionStatus.COMPLETED_NO);
 }

 //////////////////////////////////////////////////////////////////////////
 // reader thread
 //////////////////////////////////////////////////////////////////////////

   /**
    * Client connection reader thread. This thread loop continuously
    * reads message headers from the input stream and passes
    * each message to the matching protocol.
    */

 public void run () {

  if (ORB.diag >= 2) 
   System.out.println ("-- Receive thread started for "+key);

  while (true) { 
   // A fresh array on every pass, so the header given to incomingMessage is never overwritten by
   // the next read.
   byte header_buffer[] = new byte[4];
   try {

    socket.read(header_buffer,0,4);

    // The first four bytes of every message decide its protocol: a match with _CORBA.magic goes to
    // IIOPProt, anything else to OrbixProt. Either way those four bytes are handed on as the
    // header. _isIIOPConnection is reset on each message, so it follows the last header read.
    if (header_buffer[0] == _CORBA.magic[0] && header_buffer[1] == _CORBA.magic[1]  &&
        header_buffer[2] == _CORBA.magic[2] && header_buffer[3] == _CORBA.magic[3]) {
       _isIIOPConnection = true;
       if (fixed_marshal_buffer == null) {
	fixed_marshal_buffer = IIOPProt.fixed_marshal_buffer;
	fixed_timeout_buffer = IIOPProt.fixed_timeout_buffer;
	fixed_failure_buffer = IIOPProt.fixed_failure_buffer;
       }
       if (_CORBA.globIIOPProtocol == null)
        _CORBA.globIIOPProtocol = new IIOPProt ();

       _CORBA.globIIOPProtocol.incomingMessage (this, header_buffer);
    } else {
      _isIIOPConnection = false;
      if (fixed_marshal_buffer == null) {
       fixed_marshal_buffer = OrbixProt.fixed_marshal_buffer;
       fixed_timeout_buffer = OrbixProt.fixed_timeout_buffer;
       fixed_failure_buffer = OrbixProt.fixed_failure_buffer;
      }

      if (_CORBA.globOrbixProtocol == null)
        _CORBA.globOrbixProtocol = new OrbixProt();
       _CORBA.globOrbixProtocol.incomingMessage(this, header_buffer);
    }

   } catch (Exception e) {

    // Any exception ends the reader. socketFailure fails the pending requests and closes the
    // connection before the thread exits.
    socketFailure(e);
    break;
   }
  }
 }

   /**
    * Receive a buffer from the server. A read failure is handled
    * as a socket failure.
    */

 public void
 receiveBuffer (byte[] buffer, int start, int length) {
  try {
   socket.read(buffer, start, length);
  } catch (IOException e) { 
   socketFailure(e);
  }
 }

   /**
    * Receive length bytes from the server into a new buffer, after start
    * free bytes. The buffer grows as the bytes arrive, so the length that
    * a header declares takes memory only as its data comes. A read failure
    * is handled as a socket failure, and the buffer is returned as far as
    * it got.
    */

 public byte[]
 receiveBuffer (int start, int length) {
  byte[] buffer = new byte[start + Math.min(length, 65536)];
  int taken = 0;
  try {
   while (taken < length) {
    if (start + taken == buffer.length) {
     byte[] larger = new byte[start + (int) Math.min(length, 2L * taken)];
     System.arraycopy(buffer, 0, larger, 0, buffer.length);
     buffer = larger;
    }
    socket.read(buffer, start + taken, buffer.length - start - taken);
    taken = buffer.length - start;
   }
  } catch (IOException e) {
   socketFailure(e);
  }
  return buffer;
 }

 //////////////////////////////////////////////////////////////////////////
 // accept filter transformer
 //////////////////////////////////////////////////////////////////////////

   /**
    * Perform outgoing transform from the buffer passed. If data is 
    * produced it will be returned in a buffer, with the new data
    * length put into the data holder, dataHolder.
    */

 public byte[]
 doOutgoingTransformer (byte[] buffer, IntHolder dataHolder) {
 
  IT_reqTransformer trans = ORB.getTransformer(server, host);

  // Daemon traffic, including anything on the daemon ports checked below, bypasses the
  // transformer.
  if (server.equals("IT_daemon") || trans == null)
    return buffer;
  
  if (_isIIOPConnection && Config.get_ORBIXD_IIOP_PORT() == port)
    return buffer;
  if (!_isIIOPConnection && Config.get_ORBIXD_PORT() == port)
    return buffer;

   if (_isIIOPConnection) {
    // IIOP keeps its 12-byte header and transforms only the body. Bytes 8 to 11 then get the new
    // body length, big-endian. A 300-byte result gives 0, 0, 1, 44 and a total of 312.
    byte[] data = new byte[dataHolder.value - 12];
    System.arraycopy(buffer, 12, data, 0, dataHolder.value-12);

    if (ORB.diag >= 2)
     System.out.println("-- Calling IIOP transformer");
    octetSeqHolder data2 = new octetSeqHolder(data);
    boolean isSuccess = trans.transform(data2,host,true); 
    if (!isSuccess) {
     throw new COMM_FAILURE (trans.transform_error(),
         10097, CompletionStatus.COMPLETED_NO);
    }
    byte[] data3 = data2.value;
    byte[] buffer2 = new byte[12 + data3.length];
    System.arraycopy(buffer, 0, buffer2, 0, 12);
    buffer = buffer2;
    // update the length of the message
    buffer[8] = (byte)(  (data3.length >> 24) & 0xFF ); 
    buffer[9] = (byte)(  (data3.length >> 16) & 0xFF ); 
    buffer[10] = (byte)(  (data3.length >>  8) & 0xFF ); 
    buffer[11] = (byte)(  (data3.length      ) & 0xFF ); 
    System.arraycopy(data3,0, buffer,12, data3.length);
    dataHolder.value = data3.length+12;
   } else {
    // Here the first 4 bytes are only the length. They are rebuilt from the transformed data: 300
    // bytes gives 0, 0, 1, 44 and a total of 304.
    byte[] data = new byte[dataHolder.value - 4];
    System.arraycopy(buffer, 4, data, 0, dataHolder.value-4);

    if (ORB.diag >= 2)
     System.out.println("-- Calling Orbix Prot. transformer");
    octetSeqHolder data2 = new octetSeqHolder(data);
    boolean isSuccess =  trans.transform(data2,host,true); 
    if (!isSuccess) {
     throw new COMM_FAILURE (trans.transform_error(), 
				10097, CompletionStatus.COMPLETED_NO);
    }
    byte[] data3 = data2.value;
    byte[] buffer2 = new byte[4 + data3.length];
    buffer = buffer2;
    // update the length of the message
    buffer[0] = (byte)(  (data3.length >> 24) & 0xFF ); 
    buffer[1] = (byte)(  (data3.length >> 16) & 0xFF ); 
    buffer[2] = (byte)(  (data3.length >>  8) & 0xFF ); 
    buffer[3] = (byte)(  (data3.length      ) & 0xFF ); 
    System.arraycopy(data3,0, buffer,4, data3.length);
    dataHolder.value = data3.length+4;
   }
  return buffer;
 }


   /**
    * Perform incoming transform from the buffer passed.
    * If data is produced it will be returned in a new byte[] buffer,
    * otherwise the original buffer will be returned.
    */

 public byte[]
 doIncomingTransformer (byte[] buffer) {

  IT_reqTransformer trans = ORB.getTransformer(server, host);
  
  if (trans == null) return buffer;

  if (server.equals("IT_daemon")) return buffer;

  // IIOP input keeps 4 leading bytes out of the transform and reserves the same space in the
  // result. Other input is transformed whole.
  int headerSize = 0;

  if (_isIIOPConnection) {
  	headerSize = 4;
  	if (Config.get_ORBIXD_IIOP_PORT() == port)
    	return buffer;
  } else {
  	headerSize = 0;
  	if (Config.get_ORBIXD_PORT() == port)
    	return buffer;
  }

  if (ORB.diag >= 2)
    System.out.println("-- Calling transformer");
  byte[] data = new byte[buffer.length - headerSize];
  System.arraycopy(buffer, headerSize, data, 0, buffer.length-headerSize);

  octetSeqHolder data2 = new octetSeqHolder(data);
  boolean isSuccess = trans.transform(data2, host, false); 
  // A failed transform, or one yielding fewer than 8 bytes, is replaced by the fixed marshal
  // buffer.
  if (isSuccess && data2.value.length >= 8) {
   byte[] data3 = data2.value;
   byte[] buffer2;

   if (_isIIOPConnection) buffer2 = new byte[data3.length + headerSize];
   else buffer2 = new byte[data3.length + headerSize];
   System.arraycopy(data3, 0, buffer2, headerSize, data3.length);
   buffer = buffer2;
  } else {
   buffer = fixed_marshal_buffer;
  }

  return buffer;
 }

 //////////////////////////////////////////////////////////////////////////
 // internal request handling
 //////////////////////////////////////////////////////////////////////////

   /**
    * Store a response from the server together with the request
    * sequence number. This information is used later to
    * match the correct thread to the response.
    */

 public synchronized 
 void cacheMsg (byte[] data, int pos, int type, int req_seqn2, byte sex) {

  // locate the request we received the data for
  int i=0; 
  for (;i<num_requests; i++) {
   // Only a still-pending entry with the same sequence number takes the reply. A second reply for
   // a number that is already answered finds no entry and is dropped.
   if (req_seqn[i] != req_seqn2 || resp_type[i] != IT_MSG_REQ) continue;
   resp_type[i] = type; 
   resp_offset[i] = pos; 
   resp_data[i] = data;
   resp_sex[i] = sex;
   notifyAll();

   // A per_method connection closes after each reply. close() leaves the cache alone, so the
   // thread waiting in get_response still finds its data.
   if (policy.equals("per_method")) {
    close();
   }

   break;
  }

  // not found: error on server side - ignore it
  if ((i >= num_requests) && (ORB.diag >= 4))
    System.out.println ("-- No request for response.  Ignoring it.");
 }

   /**
    * Processing to perform when the socket has an exception on either
    * read or write.
    */

 protected  synchronized
 void socketFailure (Exception e) {
  connection_failed = true;
  // Only unanswered entries get the failure buffer. Replies already cached are still delivered.
  for (int i=0; i<num_requests; i++) 
   if (resp_type[i]==IT_MSG_REQ) {
    resp_type[i] = IT_MSG_SYS_EXCEPTION; 
    resp_data[i] = fixed_failure_buffer;
   }
  close();
  notifyAll();
 }

 //////////////////////////////////////////////////////////////////////////
 // byte manipulation routines
 //////////////////////////////////////////////////////////////////////////

 private synchronized
 void storeIntInArray (byte[] buffer, int pos, int i) {
  buffer[pos] = (byte)((i >> 24) & 0xFF);
  buffer[pos+1] = (byte)((i >> 16) & 0xFF);
  buffer[pos+2] = (byte)((i >> 8) & 0xFF);
  buffer[pos+3] = (byte)(i & 0xFF);
 }

 private int getIntFromArray(byte[] buffer, int pos) {
  // Big-endian decode. The masks drop sign extension, so bytes 0, 0, 1, 0x2C give 300.
  return buffer[pos]<<24&0xFF000000|buffer[pos+1]<<16&0x00FF0000|
         buffer[pos+2]<<8&0x0000FF00|buffer[pos+3]&0x000000FF;
 }

 protected int genSeqn  () { 
  // Pre-increment: seqn starts at 1, so the first number handed out is 2.
  return ++seqn;
 }

 public Object
 getConnectionObject() { return socket.getConnectionObject (); }

   /**
    * Here to terminate any active reader threads correctly. If we
    * lose a reference to our connection, then a reader thread is
    * left running, and we will eventually terminate, having no reason
    * to live.
    */

 protected void finalize () {
  if (ORB.diag >= 1)
    System.out.println ("[ End of Connection (" + host + "," + server + "," +
                                            remote_user + ",pid=" + remote_pid + ") ]");
  // The end-of-connection line is logged even when the connection was already closed.
  if (!is_open) return;
  try { 
   socket.close();
   socket = null;
  } catch (Exception e) {}
  if (_CORBA.connection_callback != null)
   _CORBA.connection_callback.CloseCallBack (host, server, port);
  try { if (recv_thread != Thread.currentThread()) recv_thread.stop(); recv_thread = null;
  } catch (Exception f) {}
 }

 protected static boolean initIiopProxyRef () {

  if (iiopProxyRef != null) return true;
  try {
   // An unparsable proxy port counts as no proxy configured.
   if (Config.get_IIOP_PROXY_HOST() == null ||
       Config.get_IIOP_PROXY_PORT() == 0) return false;
  } catch (NumberFormatException e) {
    return false; }
  
  String host = Config.get_IIOP_PROXY_HOST();
  // A host with no dot, or whose first dot is at index 0, gets the local domain appended: "gw"
  // with domain "lan" becomes "gw.lan".
  if (host.indexOf(".")<=0 && !Config.get_LOCAL_DOMAIN().equals(""))
       host += "." + Config.get_LOCAL_DOMAIN();

  try {
    String iiopProxyIOR = InitService.makeIOR (host,Config.get_IIOP_PROXY_PORT(),host,
              "IIOPProxy","", "IDL:IIOPProxy/1.0");
    iiopProxyRef = (BaseObject) _OrbixWeb.Object (
	       _CORBA.Orbix.string_to_object(iiopProxyIOR));
  } catch (SystemException e) {
    if (ORB.diag > 2)
      System.err.println("failed to create Wonderwall object reference! " + e);
    return false;
  } catch (ClassCastException e2) {
      if (ORB.diag > 2)
      System.err.println("class cast exception failed! ");
      e2.printStackTrace();
      return false;
  }

  // The key has the form server@host::_iiop_:.
  iiopProxyKey = iiopProxyRef._serverKey(USE_DIRECT_CONN) +
		"@" + iiopProxyRef._host() + ":" + ":_iiop_:";
  return true;
 }

 protected static void updateIiopProxyRef (IOR newIOR) {

  // Requires iiopProxyRef to be set, that is, initIiopProxyRef has returned true.
  iiopProxyRef._setIOR (newIOR);
  iiopProxyKey = iiopProxyRef._serverKey(USE_DIRECT_CONN) +
		"@" + iiopProxyRef._host() + ":" + ":_iiop_:";
 }


  //////////////////////////////////////////////////////////////////////////
  // BiDir connections 
  //////////////////////////////////////////////////////////////////////////

  public synchronized void enableBiDir() {
   if (_fromClient && !_isBiDir && is_open) {
     // Only an open, client-originated connection is changed, and only once. The "bidir:" key with
     // a counter keeps its table entry apart from the server-keyed ones.
     key = "bidir:"+(_biDirKey++);
     _CORBA.Orbix.connect_table.enterConnection(this);
     _isBiDir = true;
   } 
 } 

  protected boolean isSecureConnection() {
   return false;
  }

  /*
   * authenticated TLS callback...
   */

  protected boolean authenticationFailed() {
    return socket.authenticationFailed();
  }

  public int getConnectionType() {
    return connection_type;
  }

  public static String dumpBuffer(String prefix, byte[] buf, int offset, int length) {
  StringBuffer str = new StringBuffer("");
  StringBuffer ascdump, str2;

  int bytesToDump = length;
  // length is clamped to the bytes left after offset.
  if ((offset + bytesToDump) > buf.length) {
   bytesToDump = buf.length - offset;
  }
  // index just past the last byte to dump
  int end = offset + bytesToDump;

  // Eight bytes per line: a 4-digit zero-padded offset, each byte as a 4-wide decimal (negative
  // bytes shown as 256 + b), padding to column 47, then ASCII with '.' for non-printables.
  for (int i = offset; i < end; i+=8) { // loop for each line
    ascdump = new StringBuffer();
    str2 = new StringBuffer(toPaddedDec(i, 4, '0') + "   "); // start position in line
    for (int j = i; j < (i + 8); j+=4) {
     if (j >= end) break;
     for (int k = j; k < (j + 4); k++) {
	  if (k >= end) break;
	  if (	   !(buf[k]>=0x20 && buf[k]<0x80)) {
	  ascdump.append('.');
	  } else {
	    ascdump.append((char)buf[k]);
	  }
     }

	str2.append(" ");
	str2.append(toPaddedDec((buf[j]>=0)?buf[j]:256+buf[j],4,' '));

     if (j+1 < end){
	  str2.append(toPaddedDec((buf[j+1]>=0)?buf[j+1]:256+buf[j+1],4,' '));
	  if (j+2 < end){
	    str2.append(toPaddedDec((buf[j+2]>=0)?buf[j+2]:256+buf[j+2],4,' '));
	    if (j+3 < end){
	      str2.append(toPaddedDec((buf[j+3]>=0)?buf[j+3]:256+buf[j+3],4,' '));
	    }
	  }
	}
    }
    // pad out the numbers with ' '
    for (int pad = str2.length(); pad < 47; pad++) str2.append(" ");

    // append these values to the string buffer
    str.append(prefix);
    str.append(str2.toString());
    str.append(ascdump.toString());

    str.append("\n");
  

    }
    
    return str.toString();
  }

  public static String dumpBuffer(byte[] buf, int start, int length) {
    return dumpBuffer("--  dump: ",buf,start,length);
  }

  public static String dumpBuffer(byte[] buf, int length) {
    return dumpBuffer("--  dump: ",buf,0,length);
  }

  public static String dumpBuffer(byte[] buf) {
    return dumpBuffer("--  dump: ",buf,0,buf.length);
  }

  private static String toPaddedDec(int value, int width, char pad) {
   String padded = Integer.toString(value);
   for (; padded.length() < width; padded = pad + padded);
   return padded;
  }

  private static String toPaddedHex(int value, int width, char pad) {
   String padded = Integer.toHexString(value);
   for (; padded.length() < width; padded = pad + padded);
   return padded;
  }

}

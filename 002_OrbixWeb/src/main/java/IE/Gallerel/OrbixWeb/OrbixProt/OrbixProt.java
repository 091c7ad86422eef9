package IE.Gallerel.OrbixWeb.OrbixProt;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.DaemonMgr;
import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.Protocol;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.CORBA.ServerRequest;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Implementation of the 'Orbix' protocol.
 * It implements the Protocol interface.
 */
public class OrbixProt
    implements Protocol
{

        // constructor

    public OrbixProt()
    {
    }

        // Protocol methods

    public int targetProtocol()
        { return 0; }


    public boolean 
    resultFirst() 
    { return false; }


    /*
     * Method called when a message arrives.
     * If the message is a request, it is cached in the global request cache and
     * a server thread takes the request later.
     * If the message is a connect message, its details are extracted and a connect
     * message is sent back.
     * All other messages are cached on the relevant ClientConnection and the waiting
     * client (re)woken.
     */
    public void
    incomingMessage(ClientConnection     conn,
                    byte[]               data)
    {
        synchronized (conn)
        {
                // length
            int len = getIntFromArray(data, 0);

            if (len <= 0)
                throw new COMM_FAILURE();

                // read the whole packet off the 
                // socket (blocking)
            data = conn.receiveBuffer(0, len);

            data = conn.doIncomingTransformer(data);
            len = data.length;

            int msgType = getIntFromArray(data, 0);
            int seqno = getIntFromArray(data, 4);

            switch (msgType) {
                case 0:
                        // create a ServerRequest and cache it to be taken by a server thread
                    ServerRequest req = createServerRequest(data, len, 8, seqno, conn);
                    _CORBA.Orbix.globRequestCache();
                    _CORBA.Orbix.globRequestCache().cache_request(req);
                    break;
                case 3:
                    extractConnectMessageBody(conn, data, 8);
                    sendConnectMessage(conn);
                    break;
                default:
                        // cache the message which will wake a waiting client
                    conn.cacheMsg(data, 8, msgType, seqno, (byte) 0);
            }
        } // synchronized
    }

    /** Returns a new coder. */
    public MarshalBuffer
    getCoder()
        { return new HDRcoder(); }


        // Method not relevant to this protocol

    public void
    handleSpecialMsg(Request req)
    {}

    /**
     * Writes the message size into the first 4 bytes of the request buffer.
     * For a dynamic request (not a reply) the request header is put in
     * front of the marshalled data first.
     */
    public void
    updateMsg(Request req)
    {
        synchronized (req) {
            HDRcoder coder = (HDRcoder) req.coder;
            int msgSize = req.coder.length() - 4;

            if (req.isDynamic() && !req._is_reply) {
                msgSize += 4;
                IntHolder size = new IntHolder(1);

                byte[] hdr = buildReqHeader(req, size);
                int total = msgSize + size.value;
                byte[] outbuf = new byte[total];
                System.arraycopy(hdr, 0, outbuf, 0, size.value);
                System.arraycopy(coder._buffer, 0, outbuf, size.value, msgSize);
                coder.replace(outbuf, total, false);
                msgSize = total - 4;
            }

            storeIntInArray(coder._buffer, 0, msgSize);
        } // synchronized
    }

        // Other methods called by ClientConnection, ServerRequest and Request

    /**
     * Creates a new instance of a server request from data in
     * a Buffer (passed in message array form).
     */
    public ServerRequest
    createServerRequest(byte[] data, int len, int idx, int seqno, ClientConnection conn)
    {
        synchronized (conn) {
            String markerString;

            HDRcoder hdr = new HDRcoder(data, len, false);

                // skip up to the request header section

            hdr.position(idx);

            hdr.read_char();
            hdr.read_char();
            boolean oneWay = hdr.read_boolean();

            markerString = hdr.read_string();
            String serverName = hdr.read_string();
            String hostName = hdr.read_string();
            String method = hdr.read_string();

                // create the base object
            BaseObject obj = new BaseObject(_CORBA.Orbix.myHostname(), _CORBA.Orbix.myServer(),
                                            markerString, serverName, "IR", hostName);

            boolean dynamic = hdr.read_boolean();

            ServerRequest new_req = new ServerRequest(obj, seqno, method, dynamic, oneWay, hdr, conn, conn.remote_user, this);

            return new_req;
        } // synchronized
    }

    /**
     * Returns the request message header, built from the
     * information available in the Request.
     */
    public byte[] 
    buildReqHeader(Request req, IntHolder size)
    {
        synchronized (req) {
            ObjectRef obj = _OrbixWeb.Object(req.target());
            String objMkr = obj._marker();
            String host = obj._interfaceHost();
            String serv = obj._interfaceMarker();

                // fixed part of the header plus the string contents
            int header_size = (44 +
                            objMkr.length() + host.length() + serv.length() +
                                req.getOperation().length());

            // now add on padding for strings

            String tc = null;

            // if it's a dynamic call, we need to add on the space for one string
            if (req.isDynamic()) {
                tc = req.get_tc();
                header_size += 4+tc.length();

                // pad for the TypeCode string
                if (tc.length() % 4 != 0) {
                    header_size += 4-(tc.length()%4);
                }
            }

            // pad for string Marker
            if (objMkr.length() % 4 != 0)
                header_size += (4 - (objMkr.length()% 4));

            // pad for host name
            if (host.length() % 4 != 0)
                header_size += (4 - (host.length()% 4));

            // pad for interface name
            if (serv.length() % 4 != 0)
                header_size += (4 - (serv.length()% 4));

            // pad for method string
            if (req.getOperation().length() % 4 != 0)
                header_size += (4 - (req.getOperation().length() % 4));

            // add on for any null strings which take up 4 bytes
            if (objMkr.length() == 0) header_size += 4;
            if (host.length() == 0) header_size += 4;
            if (serv.length() == 0) header_size += 4;
            if (req.getOperation().length() == 0) header_size += 4;

            byte[] outbuf = new byte[header_size];

            req._set_seqn();

            int idx = 0;
            // total buffer size
            idx += storeIntInArray(outbuf, idx, header_size-4);
            // a 0 to separate message size and message type
            idx += storeIntInArray(outbuf, idx, 0);
            // sequence number
            idx += storeIntInArray(outbuf, idx, req._get_seqn());

            String oid = obj._object_to_string(0);

            // the first two characters of the object reference, in reverse order
            idx += storeIntInArray(outbuf, idx, (int) oid.charAt(1));
            idx += storeIntInArray(outbuf, idx, (int) oid.charAt(0));

            if (req.isDynamic())
                idx += storeIntInArray(outbuf, idx, 1);
            else
                idx += storeIntInArray(outbuf, idx, 0);

            idx += storeStringInArray(outbuf, idx, objMkr);
            idx += storeStringInArray(outbuf, idx, host);
            idx += storeStringInArray(outbuf, idx, serv);
            idx += storeStringInArray(outbuf, idx, req.getOperation());


            if (req.isDynamic() && req.isOneWay()) {
                idx += storeIntInArray(outbuf, idx, 1);
            } else {
                idx += storeIntInArray(outbuf, idx, 0);
            }

            req.oneway_index = idx-4;

            if (tc != null)
                idx += storeStringInArray(outbuf, idx, tc);

            if (idx != header_size)
                if (ORB.diag >= 2)
                    System.out.println("-- request message header size mismatch");

            size.value = idx;

            return outbuf;
        } // synchronized
    }

    /*
     * Generic reply writing method called from a server thread
     * to write a reply in the default protocol.
     */
    public void
    buildReply(ServerRequest request)
    {
        synchronized (request) {
            request.coder.write_long(0);
            switch (request._exceptionType) {
               case 1:
                   request.coder.write_long(2);
                   request.coder.write_long(request._get_seqn());
                   break;
               case 2:
               case 3:
                   request.coder.write_long(2);
                   request.coder.write_long(request._get_seqn());
                   request.coder.write_long(2);
                   break;
                default:
                    request.coder.write_long(1);
                    request.coder.write_long(request._get_seqn());
                    if (request.isDynamic())
                        request.coder.write_string(request._return_tc);
            }
        } // synchronized
    }

    /**
     * Called by ClientConnection - requests the message buffer
     * from the request.
     */
     public void
     buildRequest(Request request)
     {
         synchronized (request) {
                 // for a dynamic call the header is added in updateMsg()
             if (!request.isDynamic()) {
                 IntHolder size = new IntHolder(1);

                 byte[] outbuf = buildReqHeader(request, size);
                 request.coder.replace(outbuf, size.value, false);
             }
         } // synchronized
     }


    /**
     * Opens a connection and sends the connection message to Orbix.
     * If the connection fails for any reason, this throws a COMM_FAILURE.
     */
    public void
    openConnection(ClientConnection conn, ObjectRef obj)
     {
         synchronized (conn) {
             if (conn.is_open)
                 return;
         } // synchronized

         if (conn.server.equals("IT_daemon")) {
             conn.port = _CORBA.Orbix.connect_table.getHostPort(conn.host);
         } else {
             // find out about the implementation and grab the info we need
             DaemonMgr daemon = _CORBA.Orbix.connect_table.get_daemon(conn.host);
             StringHolder execpath = new StringHolder(), impltype = new StringHolder();
             StringHolder port = new StringHolder(), policy = new StringHolder();

             daemon.getImplementationDetails(conn.server, obj._marker(), "",
                                             execpath, impltype, port, policy);
             conn.port = (Integer.parseInt(port.value));
             conn.policy = policy.value;
             conn.daemon_conn = _CORBA.Orbix.connect_table.holdConnection(daemon, 0);
         }

         if (conn.host.length() == 0) {
             if (conn.daemon_conn != null)
                 _CORBA.Orbix.connect_table.releaseConnection(conn.daemon_conn);
             throw new COMM_FAILURE(conn.host, 10086, CompletionStatus.COMPLETED_NO);
         }

         if (ORB.diag >= 2) {
             System.out.println("-- Opening connection to '"+conn.server+"' on host '"+conn.host+"'");
         }

         conn.openConnection(false);

         try {
             sendConnectMessage(conn);
             readConnectMessage(conn);
         } catch (SystemException e) {
             conn.close();
             if (ORB.diag >= 2)
                 System.out.println("-- Connection failed.");
             throw new COMM_FAILURE(ErrorMsgs.getMessage(12083, null), 12083,
                                    CompletionStatus.COMPLETED_NO);
         }

        conn.completeConnect();
        // at this point, the client is good to send or wait for a reply
    }

    // creates a connection message and sends it on the socket

    public void sendConnectMessage(ClientConnection conn)
    {
        String myhost = _CORBA.Orbix.myHostname();
        String myprog = _CORBA.Orbix.myServer();
        String mykey = _CORBA.Orbix.myMarkerName();
        String starting_method = _CORBA.Orbix.myMethodName();

        HDRcoder coder;
        int ulen = conn.user_name.length();
        int slen =  myprog.length(), hlen = myhost.length();
        int mlen = starting_method.length(), klen = mykey.length();


        int size = (8+ // for msg size and msg type
                    header.length+                                  // fixed
                    footer.length+                                  // fixed
                    hlen+                                           // myhost name
                    ulen+                                           // user_name
                    slen+                                           // myprog name
                    klen+                                           // server's marker
                    mlen+                                           // starting method
                    12+                                             // fixed
                    (4-(hlen % 4))+                                 // padding for myhost name
                    (4-(ulen % 4))+                                 // padding for user_name
                    (4-(slen % 4))+                                 // padding for myprog name
                    (4-(klen % 4))+                                 // padding for server's marker
                    (4-(mlen % 4)));                                // padding for starting_method

        coder = new HDRcoder(size+4);
        coder.array_marshal(true);

        coder.write_long(size);

        // write main header

        coder.write_octet_array(header, 0, header.length);

        // write parameters section

        coder.write_string(myprog);
        coder.write_string(mykey);
        coder.write_string(starting_method);
        coder.write_string(myhost);
        coder.write_string(conn.user_name);
        coder.write_long(_CORBA.Orbix.myPid());
        coder.write_long(6);

        // get the 4 byte buffer size and write it in the first 4 bytes
        IntHolder bufSize = new IntHolder(coder.length());

        storeIntInArray(coder._buffer, 0, bufSize.value - 4);

        byte[] msg = coder.buffer();
        byte[] out_msg = conn.doOutgoingTransformer(msg, bufSize);

        conn.sendBuffer(out_msg, 0, bufSize.value);
    }

    /**
     * Reads an Orbix connect message.
     */
    public void
    readConnectMessage(ClientConnection conn)
     {
         byte[] data;
         int bufSize;

         data = new byte[4];
         conn.receiveBuffer(data, 0, 4);          // read 4 byte size of next msg

         bufSize = getIntFromArray(data, 0);

         if (bufSize <= 0) {
            throw new COMM_FAILURE(ErrorMsgs.getMessage(12083, null), 12083, CompletionStatus.COMPLETED_NO);
         }

         data = conn.receiveBuffer(0, bufSize);          // read rest of the msg
         data = conn.doIncomingTransformer(data);
         if (data.length == 0) {
             throw new COMM_FAILURE(ErrorMsgs.getMessage(12083, null), 12083,
                                    CompletionStatus.COMPLETED_NO);
         }

         getIntFromArray(data, 0);
         getIntFromArray(data, 4);

         extractConnectMessageBody(conn, data, 8);
     }


    /**
     * Extracts information from a connect message
     */

     protected void extractConnectMessageBody(ClientConnection conn, byte[] data, int i)
     {
         StringHolder str = new StringHolder();

         getIntFromArray(data, i);
         i += 4;

         getIntFromArray(data, i);
         i += 4;

         getIntFromArray(data, i);
         i += 4;

         i += getStringFromArray(data, i, str);

         conn.server = str.value;

         i += getStringFromArray(data, i, str);

         conn.remote_marker = str.value;

         i += getStringFromArray(data, i, str);
         i += getStringFromArray(data, i, str);
         i += getStringFromArray(data, i, str);

         conn.remote_user = str.value;

         conn.remote_pid = getIntFromArray(data, i);
         i += 4;

         getIntFromArray(data, i);
         i += 4;

            // we've connected alright so map the host name
         _CORBA.Orbix.connect_table.map_host(conn.host);


         if (conn.policy != null) {
            if (conn.policy.equals("shared"))
                conn.marker = "*";
            else if (conn.policy.equals("per_method"))
                conn.marker = "_per_method_";
            else
                conn.marker = conn.remote_marker;
         } else
            conn.marker = "*";

         conn.key = conn.server+"@"+conn.host+":"+conn.marker;

         conn.is_open = true;

            // we've now connected, so enter it in the ConnectTable

         _CORBA.Orbix.connect_table.enterConnection(conn);
     }


        // private methods

    private int 
    storeIntInArray(byte[] arr, int idx, int number) {

        int i0, i1, i2, i3;

        i0 = (number >> 24) & 0xff;
        i1 = (number >> 16) & 0xff;
        i2 = (number >> 8)  & 0xff;
        i3 = (number)       & 0xff;

        arr[idx] = (byte) i0;
        arr[idx+1] = (byte) i1;
        arr[idx+2] = (byte) i2;
        arr[idx+3] = (byte) i3;

        return 4;
    }

    private int 
    storeStringInArray(byte arr[], int idx, String str) {

        int orIdx = idx, origEnd, len, padding = 0;

        len = str.length();

        if (len == 0) {
            // a length of 1 and a null byte
            idx += storeIntInArray(arr, idx, 1);
            idx += storeIntInArray(arr, idx, 0);
        } else {
            idx += storeIntInArray(arr, idx, len);
            origEnd = idx+len;
            str.getBytes(0, len, arr, idx);
            idx = origEnd;

            // now pad

            if (len % 4 != 0)
                padding = (4-(len % 4));

            for (int i = 0; i < padding; i++)
                arr[idx++] = 0;
        }

        return (idx-orIdx);
    }

    private int 
    getIntFromArray(byte arr[], int idx) {

        int i0, i1, i2, i3;

        i0 = ((int) arr[idx])   << 24 & 0xff000000;
        i1 = ((int) arr[idx+1]) << 16 & 0x00ff0000;
        i2 = ((int) arr[idx+2]) <<  8 & 0x0000ff00;
        i3 = ((int) arr[idx+3]) &       0x000000ff;

        return(i0 | i1 | i2 | i3);
    }

    /**
     * Treats the supplied array as a CDR string.
     * Holds the string in the String object.
     * Returns the increased index (4+length+padding)
     */

     private int
     getStringFromArray(byte[] arr, int idx, StringHolder strObj)
     {
         int len = getIntFromArray(arr, idx);
         int padding = 0;
         int newidx = idx+4;
         char[] str;

         if (len == 0) {
             strObj.value = "";
             return 4;
         }

         if (len < 0 || len > arr.length - newidx) {
             throw new COMM_FAILURE(ErrorMsgs.getMessage(12083, null), 12083,
                                    CompletionStatus.COMPLETED_NO);
         }

         str = new char[len];
         for (int i = 0; i < len; i++)
             str[i] = (char) arr[newidx++];

         if (len % 4 != 0)
             padding = (4-(len % 4));

         strObj.value = String.valueOf(str);

         return (4 + padding + strObj.value.length());
     }


    static byte header[] = { 0, 0, 0, 3, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0 };
    static byte footer[] = { 0, 0, -128, -128, 0, 0, 0, 6 };


    public static byte fixed_marshal_buffer [] 
        = {0, 0, 0, 2, 0, 0, 0, 23, 67, 79, 82, 66,
           65, 58, 58, 83, 116, 69, 120, 99, 101, 112, 58, 58, 77,
           65, 82, 83, 72, 65, 76, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0,
           0, 0, 0}; 

    public static byte fixed_timeout_buffer [] 
        = {0, 0, 0, 2, 0, 0, 0, 28, 67, 79, 82, 66, 65, 58, 58, 83, 116, 69,
           120, 99, 101, 112, 58, 58, 67, 79, 77, 77, 95, 70, 65, 73, 76, 85,
           82, 69, 0, 0, 39, 103, 0, 0, 0, 2, 0, 0, 0, 0};


    public static byte fixed_failure_buffer [] 
        = {0, 0, 0, 2, 0, 0, 0, 28, 67, 79, 82, 66, 65, 58, 58, 83, 116, 69,
           120, 99, 101, 112, 58, 58, 67, 79, 77, 77, 95, 70, 65, 73, 76, 85,
           82, 69, 0, 0, 39, 97, 0, 0, 0, 2, 0, 0, 0, 0};

}

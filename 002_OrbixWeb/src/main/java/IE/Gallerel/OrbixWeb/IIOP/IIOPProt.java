package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.DaemonMgr;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.Protocol;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.CORBA.ServerRequest;
import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.StringHolder;

public class IIOPProt implements Protocol {

	private static byte[] fixed_iiop_version={0,0,0,2,0,0,0,24,73,68,
				      76,58,111,109,103,46,111,114,103,
				      46,47,67,79,82,66,65,47,73,73,79,
				      80,0,0,0,0,2,0,0,0,1,0,0,0,0};

	// GIOP 1.0 MessageError message.
	private static final byte[] message_error={71,73,79,80,1,0,0,6,0,0,0,0};
	private static final byte Request=0;
	private static final byte Reply=1;
	private static final byte CancelRequest=2;
	private static final byte LocateRequest=3;
	private static final byte LocateReply=4;
	private static final byte CloseConnection=5;
	private static final byte MessageError=6;

    public static byte[] fixed_marshal_buffer={
				0, 0, 0, 31, 73, 68, 76, 58, 111, 109, 
				103, 46, 111, 114, 103, 46, 47, 67, 79,
				82, 66, 65, 47, 77, 65, 82, 83, 72, 65, 
				76, 58, 49, 58, 48, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2};
    public static byte[] fixed_timeout_buffer={
				0, 0, 0, 36, 73, 68, 76, 58, 111, 109, 103,
				46, 111, 114, 103, 46, 47, 67, 79, 82, 66, 65,
				47, 67, 79, 77, 77, 95, 70, 65, 73, 76, 85,
				82, 69, 58, 49, 58, 48, 0, 0, 0, 39, 103, 0, 0, 0, 2};


    public static byte[] fixed_failure_buffer={
				0 , 0, 0, 36, 73, 68, 76, 
				58, 111, 109, 103, 46, 111, 114, 103, 
				46, 47, 67, 79, 82, 66, 65, 47,
				67, 79, 77, 77, 95, 70, 65, 73,
				76, 85, 82, 69, 58, 49, 58, 48, 
				0, 0, 0, 39, 97, 0, 0, 0, 2};
 
	public boolean resultFirst() {
		return true;
	}

	/**
	 * Get target protocol kind 
	 */
	public int targetProtocol() {
		return 1;
	}

	public void buildReply(ServerRequest req) {
		synchronized(req) {
			// Headers.
			req.coder.write_octet_array(_CORBA.magic,0,4); // bytes 0 ->3
			req.coder.write_octet((byte)1); // major version (byte 4)
			req.coder.write_octet((byte)0); // minor (byte 5)
			req.coder.write_octet((byte)0); // flags (byte 6)	
			req.coder.write_octet((byte)1); // Reply (byte 7)
			// message size placeholder (bytes 8->11)
			req.coder.write_ulong(0);
			// Reply service context list - length=0 (bytes 12->15)
			req.coder.write_ulong(0);
			// Request_id (bytes 16->19)
			req.coder.write_ulong(req._get_seqn());
			// Exception type
			req.coder.write_ulong(req._exceptionType);
		}
	}

	public void buildLocateReply(MarshalBuffer mb,int id, 
								 int result) {
		synchronized(mb) {
			mb.write_octet_array(_CORBA.magic,0,4);   // bytes 0 ->3
			mb.write_octet((byte)1);          // major version (byte 4)
			mb.write_octet((byte)0);          // minor (byte 5)
			mb.write_octet((byte)0);          // flags (byte 6)
			mb.write_octet((byte)4);          // LocateReply (byte 7)
			mb.write_ulong(8);                // message size (bytes 8->11)
			// locate request_id (bytes 12->15)
			mb.write_ulong(id);
			// result (bytes 16->19)
			mb.write_ulong(result);
		}
	}

	/*
	 * Builds a GIOP 1.0 Request header with an empty
	 * service context list.
	 */
	public void buildRequest(Request req) {
		synchronized(req) {
			BaseObject obj = (BaseObject)req.target();

			// check the kind of this objref is iiop
			if(obj._protocolKind() != 1) return;

			IOR ior = obj._getIOR();
			TaggedProfile[] profiles = ior.profiles;
			int num = ior.numProfiles;
			int pno = 0;
			// find the first IIOP profile here
			for(pno=0; pno<num; pno++)
				if(profiles[pno].profileID == 0)
					break;

			iiopBody b = profiles[pno].getBody();
			int keylen        = b.keyLen;
			byte[] objectKey  = b.objectKey;

			String operation = req.getOperation();
			String principal = _CORBA.Orbix.get_principal_string();
			int lop = operation.length();
			int lpr = principal.length();
			try {
				// Headers.
				req.coder.write_octet_array(_CORBA.magic,0,4); // bytes 0 ->3
				req.coder.write_octet((byte)1); // major version (byte 4)
				req.coder.write_octet((byte)0); // minor (byte 5)
				req.coder.write_octet((byte)0); // flags (byte 6)
				req.coder.write_octet((byte)0); // Request (byte 7)
				// message size placeholder (bytes 8->11)
				req.coder.write_ulong(0);
				// Request service context list - length=0 (bytes 12->15)
				req.coder.write_ulong(0);

				req._set_seqn();
				// Request_id (bytes 16->19)
				req.coder.write_ulong(req._get_seqn());

				req.oneway_index=req.coder.length(); // 20

	            req.coder.write_boolean(true); // response expected

				// keylen
				req.coder.write_ulong(keylen);
				// key
				req.coder.write_octet_array(objectKey,0,keylen);
				// operation
				req.coder.write_string(operation);
				// principal
				req.coder.write_string(principal);
			}catch(Exception e) {throw new MARSHAL();}
		}
	}

    /**
     * Open a connection to the host and port of the reference
     */
	public void openConnection(ClientConnection c,ObjectRef ref) {
        synchronized(c){
            c.host = ref._host();
            if(c.getConnectionType() == 1)
		    	c.port = ref._getIOR()._sslPort();
    		else
	    		c.port = ref._port();	

    		BaseObject  obj = (BaseObject)ref;
    		c.openConnection(true);
            //need an initial key for building get_iiop_details message
    		c.key = obj._serverKey(c.getConnectionType())+"@"+
                    c.host + ":" + ":_iiop_:";
            c.completeConnect();
        }
	}

    public static void getIIOPDetails(ClientConnection c, BaseObject b) {

        b._iiopBind = false;
            
        DaemonMgr mgr = new DaemonMgr();
        mgr._kind = 1;
        mgr._set_ref(":\\"+c.host+":" + "IT_daemon" + ":::" + "IR" + ":" + "IT_daemon");
        mgr._port(c.port);
        mgr._set_key(c.key); 
        mgr._iiopBind = true;

        StringHolder portstr = new StringHolder();
        StringHolder conType= new StringHolder();
        mgr.getIIOPDetails(b._implementation(), b._marker(), "", portstr,conType);

        //server connection types
        String key = b._marker();

        if(conType.value != null) {
            if(conType.value.equals("shared"))
                key = ":_iiop_:";
            else {
                if(c.policy.equals ("per_method")) {
                    key = "_per_method_";
                }
            }
        }
        else
            key  = ":_iiop_:";

        int ps = Integer.parseInt(portstr.value);

        b._getIOR()._port(ps);
        //and reset the name@connType to go with it
        b._set_key(b._serverKey(c.getConnectionType())+"@"+
                      c.host + ":" + key);

    }
    
	/**
	 * Store the message size in the header.
	 */
	public void updateMsg(Request req) {
		CDRcoder coder = (CDRcoder)req.coder;
		int msglen = coder.length()-4;
		// Headers.
		// bytes 8->11 message size
		storeIntInArray(coder._buffer,8,msglen-8);
	}

	public MarshalBuffer getCoder () {
		return new CDRcoder();
	}

	public ServerRequest createServerRequest
			(CDRcoder coder, ClientConnection conn) {
			synchronized(conn) {
				// request_id
				int reqid=coder.read_long();
				// response expected flag
            boolean one_way = !coder.read_boolean();
				// key length
				int len = coder.read_ulong();
				checkLength(coder, len);
				// key
				byte[] key=new byte[len];
				coder.read_octet_array(key,0,len);

				// find the number of trailing null bytes
				int count = 0;
				while(count < len && key[len-count-1]==0) count++;
				String name=new String(key,0,0,len-count);
				BaseObject target=new BaseObject(name);

				// Now read the operation.
				String operation=coder.read_string();

				// Read the principal as well
				len= coder.read_ulong();
				checkLength(coder, len);
				byte[] principal_data=new byte[len];
				coder.read_octet_array(principal_data,0,len);
				String principal=new String(principal_data,0);

				// build the ServerRequest here.
				ServerRequest sreq=new ServerRequest
                    (target, reqid, operation, one_way,
                                           false,coder,
                                           conn, principal, this);
				coder.request(sreq);
				return sreq;
			}
	}

    /*
     * Read one incoming GIOP message and dispatch it by message type
     */
	public void incomingMessage(ClientConnection conn, byte[] msg) {
            synchronized(conn) {
            // check for magic characters
            for (int i=0; i<4; i++)
                if(msg[i]!=_CORBA.magic[i])
                    throw new IIOP(10605,
			   CompletionStatus.COMPLETED_NO);

            //version is at bytes 4->5
            CDRcoder input = new CDRcoder(8);
            conn.receiveBuffer(input._buffer,0,8);
            input.length(8);
            //major and minor versions repectively -- major first.
            byte byinc = input.read_octet();
            byte byuni = input.read_octet();
            if (byinc != 1 || byuni > 0) {   //must adhere to these bounds
                conn.sendBuffer(message_error, 0, 12);
                throw new IIOP(10602,
                    CompletionStatus.COMPLETED_MAYBE);
            }
        
            //byte 6 is byte order
            byte byte_sex = input.read_octet();  //byte 6 assignment
        
            //do sex check before any other read ops.
            input.setCoderSex(byte_sex);
        
            //message type at byte 7
            byte msgtype = input.read_octet();
            //msg size at bytes 8->11
            int  msgsize = input.read_ulong();
            if (msgsize < 0 || msgsize > Integer.MAX_VALUE - 4) {
                conn.sendBuffer(message_error, 0, 12);
                throw new MARSHAL();
            }
        
            //need to possibly pass this message to security mechanisms
            CDRcoder data = new CDRcoder(4);
            data.setCoderSex(byte_sex);
        
            /**
             * LEAVE first 4 magic bytes intact for header validation ...
             */
            data._buffer = conn.receiveBuffer(4,msgsize);
        
            data._buffer = conn.doIncomingTransformer(data._buffer);
            data.length(data._buffer.length);
        
            data.position(4);  //start after magic bytes
            switch(msgtype)  {
                case Request:
                    //Get ServiceContextList
                    skipServiceContextList(data);
                    ServerRequest req = 
                        createServerRequest(data, conn);
                    _CORBA.Orbix.globRequestCache().cache_request(req);
                    break;
                case Reply:
                    skipServiceContextList(data);
                    //int request_id
                    int id=data.read_ulong();
                    //Get the reply status code
                    int i=data.read_ulong();
                    switch (i) {
                        case 0: //no_exception
                            conn.cacheMsg(data._buffer,data.position(),
                                              1,id,byte_sex);
                            break;
                        case 1: //user_exception
                            conn.cacheMsg
                                (data._buffer,data.position(),
                                 4,id,byte_sex);
                            break;
                        case 2:	//system exception
                            conn.cacheMsg
                                (data._buffer,data.position(),
                                 2,id,byte_sex);
                            break;
                        case 3: //location forward
                            conn.cacheMsg
                                (data._buffer,data.position(),
                                 3,id,byte_sex);
                            break;
                    }
                    break;
                case LocateRequest: {
                    int rq_id = data.read_ulong();
                    int   len = data.read_ulong();
                    int result = 0; // unknown object
                    try {
                        if(len>0) {
                            checkLength(data, len);
                            byte[] key=new byte[len];
                            data.read_octet_array(key,0,len);
                            if(BaseObject._localObjectSearch(new String(key,0),
                                                    false) == null) {
                                result = 0; // unknown object
                            } else {
                                result = 1; // object here
                            }
                        }
                    } catch (Exception e) {}
                    data.reset();
                    buildLocateReply(data,rq_id,result);
                    //number of bytes to send in len pointer
                    IntHolder len_holder = new IntHolder(data.length());
                    byte[] send_rply = conn.doOutgoingTransformer(data.buffer(),len_holder);
                    conn.sendBuffer(send_rply, 0, len_holder.value);
                    break;
                }
                case LocateReply:
                    data.read_ulong(); // request_id
                    data.read_ulong(); // locate status
                    break;
                case CancelRequest:
                    data.read_ulong(); // request_id
                    break;
                case CloseConnection:
                    {
                        throw new IIOP(10604,
                            org.omg.CORBA.CompletionStatus.COMPLETED_NO);
                    }
                default:
                    {
                        conn.cacheMsg(fixed_iiop_version,0,2,0,byte_sex);
                        break;
                    }
                }
        }
	}

    /*
     * Location forward: throw with the forwarded IOR.
     */
	public void handleSpecialMsg(Request req) {
		IOR ior=new IOR();
		((CDRcoder)req.getCoder()).extractIOR(ior,true);
	    throw new IIOP(10601,
			   CompletionStatus.COMPLETED_NO,ior); 
 	}


	public void skipServiceContextList(MarshalBuffer coder) {
            int count = coder.read_ulong();
            if(count > 0) {
                for(int i=0; i<count; i++) {
                    coder.read_ulong(); //service context id
                    int len= coder.read_ulong();
                    if(coder instanceof CDRcoder)
                        checkLength((CDRcoder)coder, len);
                    //now the data
                    coder.read_octet_array(new byte[len], 0, len);
                }
            }
	}

	/* a length read from the message must fit in what is left of it */
	private static void checkLength(CDRcoder coder, int len) {
		if (len < 0 || len > coder.length() - coder.position())
			throw new MARSHAL();
	}

	/* store int big-endian in the array */
	private void storeIntInArray(byte[] buf,int start, int word) {
		buf[start]=(byte)(((word)>>24) & 0xff);
		buf[start+1]=(byte)(((word)>>16) & 0xff);
		buf[start+2]=(byte)(((word)>>8) & 0xff);
		buf[start+3]=(byte)((word) & 0xff);	
	}
}

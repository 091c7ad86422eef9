/*
 * Turns a numeric system-exception code into a readable message of one or two parts. Codes are
 * grouped in blocks of 20: a multiple of 20 names a general category (the headline), and codes up
 * to 19 above it can add a detail line. getMessage splits a code into its block start and its
 * offset, asks lookup_message for the headline and, when the offset is not zero, for the detail.
 * It then fills the first "%s" of the detail with the caller's parameter. lookup_message is a
 * fixed table held in one switch, and neither method keeps state between calls.
 */
package IE.Gallerel.OrbixWeb.CORBA;

/**
 * Has no fields, and both methods are static, so callers use it without creating an instance.
 */
public class ErrorMsgs
{
/**
 * Builds the message for exno from up to two table entries. Example: for 10027 the offset is 7 and
 * the block start is 10020. The result is "An invalid parameter was passed", a newline, then the
 * 10027 detail with %s replaced by param, so "Foo" gives "a `Foo*'". If the block start has no
 * entry, the fixed text "Undefined system exception" is returned whatever the offset is.
 */
public static String
getMessage (int exno, String param)
{
    int    extra      = 0;
    String msg        = null;
    // Width of each code block. Every headline code is a multiple of this value, so changing it
    // would pair every detail code with a different headline.
    int    STD_STRIDE = 20;
    
    // Offset within the block. Java's % keeps the sign of the left operand, so a negative exno
    // such as -5 gives -5 here and a block start of 0. Code 0 has no entry, so the result is the
    // undefined message.
    extra  = (exno % STD_STRIDE);
    // Subtracting the offset rounds exno down to its block start for non-negative codes. Example:
    // 12171 - 11 = 12160, which is the marshalling headline.
    msg    = lookup_message( exno - extra );
    
    // A code whose block has no headline is reported as undefined. No detail is looked up in that
    // case, so param is ignored.
    if ( msg == null )
        return "Undefined system exception";
        
    // An offset of zero means exno is itself a headline, so msg already holds the whole result and
    // param is not used.
    if ( extra != 0 ) {
        // An offset with no detail entry returns null here, and the headline alone is returned.
        // Example: 10010 is offset 10 under 10000 and has no entry.
        String extra_msg = lookup_message( exno );
        if ( extra_msg != null ) {
            // Only the first occurrence of %s is found and replaced. A template with no
            // placeholder is appended unchanged, and param is ignored.
            int p =  extra_msg.indexOf("%s");
            if ( p >= 0 ) {
                // A null parameter is shown as "(unknown)" instead of the text "null" that string
                // concatenation would insert.
                if (param == null)
                    param = "(unknown)";
                // The two-character placeholder is cut out by keeping the text before p and the
                // text from p+2 on. Any "%s" inside param itself is not expanded, because the
                // search runs only once, before the splice.
                extra_msg = 
		    extra_msg.substring(0,p) +
                    param + 
                    extra_msg.substring(p+2);
            }
        
            // Headline and detail are joined by a newline. Detail templates start with spaces, so
            // the detail prints indented under the headline. The 10140 headline already ends in a
            // newline, so its details follow an empty line.
            msg = msg + "\n" + extra_msg;
        }
    }

    // Never null here: the only null-headline path returned earlier.
    return msg;            
}

/**
 * Maps one exact code to its template, or to null when the code has no entry. It does no block
 * arithmetic itself; getMessage calls it once with the rounded block start and once with the full
 * code. Headlines have no indent, most detail texts start with four spaces, and many contain a %s
 * placeholder that getMessage fills in.
 */
public static String
lookup_message (int exno)
{
    String msg = null;
    
    // Case labels are matched by value, so their order does not matter. The 10126-10131 and
    // 10141-10261 entries listed after the 13000 block still pair with headlines defined above.
    // Java rejects duplicate labels, so each code maps to exactly one text.
    switch(exno)
    {
        // Stacked labels give the 10000 series and the 12000 series the same headline, while each
        // series keeps its own detail codes. For example, 12001 and 12002 sit under 12000, but no
        // 100xx detail sits under 10000.
        case 10000 : 
        case 12000 : msg = "Unknown error";   break;

        // Headline for offsets 1-19 of both series. Details 10021-10037 and 12021-12026 are joined
        // to this text.
        case 10020 :
        case 12020 : msg = "An invalid parameter was passed";
                     break;

        case 10021 : msg = "    When launching persistent servers \n" +
                           "    the function ORB.impl_is_ready() must be given the server name";
                     break;
        case 10022 : msg = "    The server name as specified in the function ORB.impl_is_ready()\n" +
                           "    conflicts with the server name defined by the daemon. \n" +
                           "    (Change the argument passed to ORB.impl_is_ready()\n" +
                           "    to be the name of the server as registered in the\n" +
                           "    implementation repository)";
                     break;
        case 10023 : msg = "    CORBA::Object::_narrow (Object*) failed"; break;
        case 10024 : msg = "    Null CORBA::ObjectRef value given"; break;
        case 10025 : msg = "    The supplied object name does not match the object name\n" +
                           "    in the Implementation Repository used to launch this\n" +
                           "    unshared server";
                     break;
        case 10026 : msg = "    The CORBA::Object has no object (marker) name"; break;
        // The placeholder sits inside quote marks. With param "Account", the line ends in
        // `Account*'.
        case 10027 : msg = "    _bind failed to convert the object reference it found to \n" +
                           "    a `%s*'";
                     break;
        case 10028 : msg = "    Null ImplementationDef given"; break;
        case 10029 : msg = "    The CORBA::Object* argument is not a valid value"; break;
        case 10030 : msg = "    The specified marker `%s' is invalid. Colons and whitespaces\n" +
                           "    are not valid characters within markers.";
                     break;
        case 10031 : msg = "    The specified method `%s' is invalid. Colons and whitespaces\n" +
                           "    are not valid characters within methods.";
                     break;
        case 10032 : msg = "    The specified server `%s' is invalid. Leading backslashes and colons\n" +
                           "    are not valid characters within servers.";
                     break;
        case 10033 : msg = "    The specified directory `%s' is invalid. Leading backslashes \n" +
                           "    are not valid characters within directories.";
                     break;
        case 10034 : msg = "    The protocol `%s' is not recognised."; break;
        case 10035 : msg = "    The transport `%s' is not recognised."; break;
        case 10036 : msg = "    Invalid context value passed to Context:: set_one_value ()."; break;
        case 10037 : msg = "    Bad value"; break;

        // The 10040 and 10060 headlines have only one detail between them, 10061. Every other code
        // from 10041 to 10079 yields just its headline.
        case 10040 : msg = "Dynamic memory allocation failure";
                     break;

        case 10060 : msg = "Violated implementation limit";
                     break;

        // The only detail in block 10060, reached as offset 1.
        case 10061 : msg = "    Insufficient ports available to the Orbix daemon to allocate \n" +
                           "    Increase the range of ports allocated via the Orbix.cfg file.";
                     break;

        // Communication-failure block. Details 10081-10099 use the whole 19-code span, so 10099
        // (offset 19) is the last code joined to this headline. 12081-12083 join it through 12080.
        case 10080 :
        case 12080 : msg = "Communication failure";
                     break;

        // The %s follows the "Reason" label, so param becomes the reason text. The line after the
        // placeholder survives because the splice keeps everything from p+2 on.
        case 10081 : msg = "    end of connection \n" +
                           "    Reason: %s\n" +
                           "    (Possibly your target server has crashed/exitted)";
                     break;
        case 10082 : msg = "    read error \n" +
                           "    Reason: %s \n" +
                           "    (Possibly your target server has crashed/exitted)";
                     break;
        case 10083 : msg = "    write error \n" +
                           "    Reason: %s \n" +
                           "    (Possibly your target server has crashed/exitted)";
                     break;
        case 10084 : msg = "    select error \n" +
                           "    Reason: %s";
                     break;
        case 10085 : msg = "    no server at host : %s"; break;
        case 10086 : msg = "    unknown host : %s"; break;
        case 10087 : msg = "    timeout"; break;
        case 10088 : msg = "    TCP/IP Socket interface failure\n" +
                           "    Reason: %s";
                     break;
        case 10089 : msg = "    can't decode message"; break;
        case 10090 : msg = "    Unexpected message received"; break;
        case 10091 : msg = "    Unable to connect to node : %s"; break;
        case 10092 : msg = "    No Orbix daemon at node : %s"; break;
        case 10093 : msg = "    Read call would block"; break;
        case 10094 : msg = "    Unable to find an Orbix daemon at any node which knows of \n" +
                           "    service `%s'";
                     break;
        case 10095 : msg = "    Incompatible on-the-wire Orbix protocol"; break;
        case 10096 : msg = "    unknown host IP address : %s"; break;
        case 10097 : msg = "    Error in request transformer : %s"; break;
        case 10098 : msg = "    Rendezvous error : %s"; break;
        case 10099 : msg = "    TP-TIB error : %s"; break;

        // Invalid-reference block. Details 10101 to 10110 all reach this headline through block
        // start 10100.
        case 10100 : msg = "Invalid object reference";
                     break;

        // 10101, 10103, 10104 and 10109 quote a reference or marker through %s. 10105-10108 take
        // no parameter.
        case 10101 : msg = "    The server application cannot find the object denoted \n" +
                           "    by the object reference `%s' given to it. \n" +
                           "    A possible explanation is that the object has been deleted \n" +
                           "    by your server in its marshalling code.";
                     break;
        case 10102 : msg = "    Missing proxy factory: \n" +
                           "    The client application does not appear to have been linked \n" +
                           "    with the correct client source file generated by the IDL compiler";
                     break;
        case 10103 : msg = "    The application is operating in collocated mode and cannot find  \n" +
                           "    the object denoted by the object reference `%s' given to it.";
                     break;
        case 10104 : msg = "    Unable to build a proxy for object reference `%s'."; break;
        case 10105 : msg = "    The object should be a proxy."; break;
        case 10106 : msg = "    The object should not be a proxy."; break;
        case 10107 : msg = "    The object should be a proxy."; break;
        case 10108 : msg = "    The object should not be a proxy."; break;
        case 10109 : msg = "    Null interface marker `%s' \n" +
                           "    perhaps an invalid string was passed to object_to_string";
                     break;
        case 10110 : msg = "    The specified service name is invalid."; break;

        // Permission headline shared by 10120 and 12120. Details 10121-10131 belong to the first
        // and 12121 to the second. 10126-10131 are listed further down but still resolve here.
        case 10120 :
        case 12120 : msg = "No permission for attempted op.";
                     break;

        // The second line of these templates starts at column zero, so after joining it is not
        // indented like the first line.
        case 10121 : msg = "    You are denied INVOKE rights to server '%s' \n" +
                           "(Use the 'chmodit' command to change your rights to the server)";
                     break;
        case 10122 : msg = "    You are denied LAUNCH rights to server '%s' \n" +
                           "(Use the 'chmodit' command to change your rights to the server)";
                     break;
        case 10123 : msg = "    You are denied MODIFY rights to server '%s' \n" +
                           "(Use the 'chmodit' command to change your rights to the server)";
                     break;
        case 10124 : msg = "    You are denied READ access to the target directory : %s \n" +
                           "(Use the 'chmodit' command to change your rights to the server)";
                     break;
        case 10125 : msg = "    You are denied MODIFY access to the target directory : %s \n" +
                           "(Use the 'chmodit' command to change your rights to the server)";
                     break;

        // This headline ends with a newline, so joined results contain an empty line before the
        // detail. Details 10141-10159, listed later, and 12141 use it.
        case 10140 :
        case 12140 : msg = "ORB internal error: \n";
                     break;

        // Marshalling headline for 10160 and 12160. Its details are 10161-10175, 12161, 12171 and
        // 12172.
        case 10160 :
        case 12160 : msg = "Error marshalling param/result"; 
                     break;

        // There is no 12200 label, so 12201-12219 come out as "Undefined system exception".
        // 10201-10206 below use this headline.
        case 10200 : msg = "No implementation available"; break;

        case 10220 :
        case 12220 : msg = "Bad typecode"; break;
        
        case 10240 :
        case 12240 : msg = "Invalid operation"; break;

        // 10300, 10340, 10360, 10380 and 10400 have no detail entries, so only their headlines can
        // be produced.
        case 10300 : msg = "Persistent storage failure";
                     break;

        case 10320 : 
        case 12320 : msg = "Routine invocations out of order";
                     break;

        case 10340 : msg = "Transient failure, re-issue request";
                     break;

        case 10360 : msg = "Cannot free memory"; break;

        case 10380 : msg = "Invalid identifier syntax"; break;

        case 10400 : msg = "Invalid flag was specified"; break;

        // Interface-repository block with details 10421-10426.
        case 10420 : msg = "Error accessing interface repository";
                     break;

        case 10421 : msg = "    Incomplete object reference"; break;
        case 10422 : msg = "    The interface part of the object reference does not denote  \n" +
                           "    an object managed by the Interface Repository server `IR'";
                     break;
        case 10423 : msg = "    Null pointer for OperationDef"; break;
        case 10424 : msg = "    Failed to get correct type code from Interface Repository"; break;
        case 10425 : msg = "    The libIRclt library may not be linked, or the -DUSE_IR flag \n" +
                           "    may not have been set.";
                     break;
        case 10426 : msg = "    Cannot bind to Interface Repository"; break;

        // Context block with details 10441-10443. Each code from 10444 to 10459 gives just this
        // headline.
        case 10440 : msg = "Error processing a Context object";
                     break;

        case 10441 : msg = "    Attempt to delete Context object without also\n" +
                           "    deleting its children";
                     break;
        case 10442 : msg = "    Operation attempted on an empty Context object"; break;
        case 10443 : msg = "    Inappropriate NVList as a basis to form a Context"; break;

        // In 10461, the %s names the environment variable that could not be set.
        case 10460 : msg = "Failure detected by object adapter";
                     break;

        case 10461 : msg = "    Environment variable problems\n" +
                           "    Unable to set the environment variable %s";
                     break;
        case 10462 : msg = "    Operation returned an unknown user exception"; break;

        // Single detail, 10481. Its text starts with three spaces instead of four, so it prints
        // one column closer to the margin.
        case 10480 : msg = "Data conversion error";
                     break;

        case 10481 : msg = "   Char value outside of permissible range"; break;

        // Block 10500 with details 10501 and 10502, neither of which takes a parameter.
        case 10500 : msg = "Filter suppressed call";
                     break;

        case 10501 : msg = "    Filtered per-object call"; break;
        case 10502 : msg = "    Filter suppression forced"; break;

        // ================= [10520-29] Locator Error Messages ================

        case 10520 : msg = "Locator error"; break;
        // Block 10520 has details 10521-10525, each naming a duplicate or missing host, group or
        // server through %s.
        case 10521 :
        {
            msg = "    You are trying to add the host name %s which already exists";
            break;
        }
        
        case 10522 :
        {
            msg = "    You are trying to add the group name %s which already exists";
            break;
        }

        case 10523 :
        {
            msg = "    The server %s does not exist";
            break;
        }

        case 10524 :
        {
            msg = "    The host %s does not exist for this server";
            break;
        }

        case 10525 :
        {
            msg = "    The group %s does not exist for this server";
            break;
        }
        
        /* Ascii File manipulation errors */
        case 10540 :
        {
            // Headline 10540, with details 10541-10546 where %s is the file the operation was
            // applied to.
            msg = "ASCII file error";
            break;
        }

        case 10541 :
        {
            msg = "    Cannot open %s";
            break;
        }

        case 10542 :
        {
            msg = "    Cannot close %s";
            break;
        }

        case 10543 :
        {
            msg = "    Cannot create %s";
            break;
        }

        case 10544 :
        {
            msg = "    Cannot copy %s";
            break;
        }

        case 10545 :
        {
            msg = "    Cannot delete %s";
            break;
        }

        case 10546 :
        {
            msg = "    Cannot move %s";
            break;
        }

        /* Licencing */
        case 10560 :
        {
            // Block 10560 with details 10561-10563. None has a placeholder, so param is ignored
            // for them.
            msg = "Licencing error";
            break;
        }
        case 10561 :
        {
            msg = "    Licence for this product has expired";
            break;
        }
        case 10562 :
        {
            msg = "    Licence password for this product is invalid";
            break;
        }
        case 10563 :
        {
            msg = "    The system clock is not consistent - check for possible time warp";
            break;
        }

        /* VxWorks */
        case 10580 :
        {
            // Block 10580 with details 10581 and 10582. Only 10582 uses param, as the server name.
            msg = "VxWorks error";
            break;
        }
        case 10581 :
        {
            msg = "    The VxWorks daemon does not support the target operation.";
            break;
        }
        case 10582 :
        {
            msg = "    The server `%s' is not active. VxWorks based Orbix server must be manually started.";
            break;
        }

        /* IIOP */
        case 10600 : 
        {
            // Protocol block 10600 with details 10601-10605 and 10607. 10606 has no entry, so it
            // returns the headline alone.
            msg = "Internet Protocol Error";
            break;
        }
                
        case 10601:
        {
            msg = "    Received IIOP Location Forward exception from server, transparent retries" +
                  " limit set by IT_LOCATE_ATTEMPTS";
            break;
        }

        case 10602:
        {
            msg =  "    Incompatible protocol version. Connection closed.";
            break;
        }
        case 10603:
        {
            msg =  "    External ORB raised : %s ";
            break;
        }
        case 10604:
        {
            msg =  "    Received a shutdown indication from server : %s";
            break;
        }
                
        case 10605:
        {
            // This literal ends in a newline, so the joined message finishes with a line break.
            msg = "    Error using Internet Interoperability Protocol \n   Possibly your server has gone down or it does not support this protocol \n";
            break;
        }
        
        case 10607:
        {
            msg = "    The server was launched persistently and the Orbix daemon cannot \n" +
                  "    determine its IIOP port. \n" +
                  "    Please stop the server and rerun the client to launch automatically.\n" +
                  "    (or use the Orbix protocol to bind.)";
            break;
        }

        // 10680 heads a block whose details sit at the top of its span, 10695-10699. Codes
        // 10681-10694 have no entries and give just this headline.
        case 10680:
        {
            msg = "IIOP Proxy Error";
            break;
        }

        case 10695:
        {
            msg = "    IIOP Proxy Error : not an IIOP object";
            break;
        }
                
        case 10696:
        {
            msg = "    IIOP Proxy Error : don't know of any IIOP Proxy";
            break;
        }

        case 10697:
        {
            msg = "    IIOP Proxy Error : must not recurse, connect directly";
            break;
        }
                
        case 10698:
        {
            msg = "    IIOP Proxy Error : failed to contact IIOP Proxy";
            break;
        }
                
        case 10699:
        {
            msg = "    IIOP Proxy Internal Error : reconnecting via proxy";
            break;
        }
                
        /* Activator Errors */
        case 10800 : 
        {
            // Activator block. 10801-10812 share headline 10800; 10812 is offset 12 in the block.
            msg = "Activator Error";
            break;
        }
           
        case 10801 : 
        {
            msg = "Timed out waiting for server to call impl_is_ready";
            break;
        }
           
        case 10802 : 
        {
            msg = "Failed to add entry to internal table";
            break;
        }

        case 10803 : 
        {
            msg = "The path to the implementation repository is not set";
            break;
        }

        case 10804 : 
        {
            // The placeholder is wrapped in escaped double quotes, so param prints inside quotes.
            msg = "Invalid implementation repository file \"%s\".";
            break;
        }

        case 10805 : 
        {
            msg = "Only shared activation policies are supported";
            break;
        }

        case 10806 : 
        {
            msg = "Only OrbixWeb servers can be launched";
            break;
        }

        case 10807 : 
        {
            msg = "There is an instance of this server already running";
            break;
        }

        case 10808 : 
        {
            msg = "Could not find class when trying to launch server.  ( Check IT_DEFAULT_CLASSPATH in OrbixWeb.properties ).";
            break;
        }

        case 10809 : 
        {
            msg = "Contexts are not supported in this version of the activator";
            break;
        }

        case 10810 : 
        {
            msg = "In-process servers cannot use the exit method.";
            break;
        }

        case 10811 : 
        {
            msg = "The path to the java interpreter is incorrect. ( Check IT_JAVA_INTERPRETER in OrbixWeb.properties ).";
            break;
        }

        case 10812 : 
        {
            msg = "The activator requires JDK 1.1 or greater.";
            break;
        }
          
        // ================= [12000-] Error Messages ==========================

        case 12001: 
        {
            // The 12000 series reuses headlines from the stacked labels above. For example, 12001
            // is joined to "Unknown error".
            msg =  "    An unexpected user exception was returned.";
            break;
        }

        case 12002: 
        {
            // Joined to "Unknown error" through block start 12000. It takes no parameter.
            msg = "    The specified type is unknown to the ORB - \n" +
                  "    perhaps its stub class has not yet been loaded."; 
            break;
        }

        // Details 12021-12026 are joined to "An invalid parameter was passed", the same headline
        // used by 10021-10037.
        case 12021: 
        {
            msg =  "    Unexpected null parameter.";
            break;
        }

        case 12022: 
        {
            msg =  "    Typecode and data value to not match.";
            break;
        }

        case 12023: 
        {
            msg =  "    Supplied array is null or is smaller than expected size.";
            break;
        }

        case 12024: 
        {
            msg =  "    Type mismatch.";
            break;
        }

        case 12025: 
        {
            msg = "    Array contains uninitialized data members.";
            break;
        }
        
        case 12026:
        {
            msg = "    _narrow failed.";
            break;
        }

        // 12081-12083 are joined to the communication-failure headline. Only 12082 takes a param,
        // as the node and port text.
        case 12081: 
        {
            msg =  "    Connection closed due to failure and will not re-open.";
            break;
        }

        case 12082: 
        {
            msg =  "    No Orbix daemon on the following node/port \n" +
                   "    combination : %s ";
            break;
        }

        case 12083: 
        {
            msg =  "    Error during connection establishment.";
            break;
        }

        // 12121 is the only detail in the 12120 series. Param is the host name it quotes.
        case 12121: 
        {
            msg =  "    Security violation when opening connection to host '%s'. \n" +
                   "Only the host which supplied this applet can be called.";
            break;
        }

        case 12141: 
        {
            msg =  "    Invalid type kind encountered.";
            break;
        }

        case 12161: 
        {
            msg =  "    Unable to unmarshal exception.";
            break;
        }

        // 12171 and 12172 are offsets 11 and 12 of block 12160. They therefore print under "Error
        // marshalling param/result", even though their text is about strings.
        case 12171: 
        {
            msg =  "    Supplied string is null";
            break;
        }

        case 12172: 
        {
            msg =  "    Supplied string has length exceeding permissible bounds";
            break;
        }

        case 12221: 
        {
            msg =  "    Unable to decode result because no typecode is available.";
            break;
        }

        // 12227 and 12228 are offsets 7 and 8 of block 12220 and are joined to "Bad typecode".
        case 12227: 
        {
            msg =  "    Discriminator does not match selected type.";
            break;
        }

        case 12228: 
        {
            msg =  "    Unable to create object - duplicate marker names not allowed in the same server";
            break;
        }

        case 12241: 
        {
            msg =  "    The type being extracted does not match the type of the data.";
            break;
        }

        case 12242: 
        {
            msg =  "    Not enough data is available to extract the requested type.";
            break;
        }

        case 12243: 
        {
            msg =  "    Too many segments have been inserted to/extracted from the array.";
            break;
        }

        case 12244: 
        {
            msg =  "    It is illegal to use the simple insert operation for out parameters.";
            break;
        }

        case 12245: 
        {
            msg =  "    Union member is not of a compatible type.";
            break;
        }
        
        // Listed out of numeric order, but 12250 is offset 10 of block 12240 and is joined to
        // "Invalid operation", like 12241-12246.
        case 12250: 
        {
            msg =  "    Initial references list cannot be parsed";
            break;
        }

        case 12246: 
        {
            msg = "    Invalid server process identifier.\n" +
                  "    Did you use an appropriate wrapper to launch the server?";
            break;
        }

        // 12321-12326 are joined to "Routine invocations out of order", the headline shared by
        // 10320 and 12320.
        case 12321: 
        {
            msg =  "    Cannot end insert/extract of array until all segments are done.";
            break;
        }

        case 12322: 
        {
            msg =  "    Cannot extract data until response is received.";
            break;
        }

        case 12323: 
        {
            msg =  "    Cannot insert data after request is invoked. \n" + 
                   "    (Use reset to clear the request first.)";
            break;
        }

        case 12324: 
        {
            msg = "    Cannot invoke request unless both target and operation are set.";
            break;
        }

        case 12325: 
        {
            msg =  "    Cannot invoke request while a current invocation is in progress.";
            break;
        }

        case 12326: 
        {
            msg =  "    Cannot get response before request is invoked.";
            break;
        }
        
        // ================= [13000-] Transaction Service Exceptions ==========

        // Transaction Required Exception
        case 13000 :
        {
            // Transaction blocks start at 13000, 13200, 13400 and 13600, each with details at
            // offsets 1 to 10. Offsets 11-19 have no entry and give the headline alone.
            msg = "Transaction Required Exception";
            break;
        }
        case 13001 :
        {
            // None of the transaction details contain %s, so param has no effect on any of these
            // codes.
            msg = "    Transaction Required Error - Transaction Required Number 1.";
            break;
        }
        case 13002 :
        {
            msg = "    Transaction Required Error - Transaction Required Number 2.";
            break;
        }
        case 13003 :
        {
            msg = "    Transaction Required Error - Transaction Required Number 3.";
            break;
        }
        case 13004 :
        {
            msg = "    Transaction Required Error - Transaction Required Number 4.";
            break;
        }
        case 13005 :
        {
            msg = "    Transaction Required Error - Transaction Required Number 5.";
            break;
        }
        case 13006 :
        {
            msg = "    Transaction Required Error - Transaction Required Number 6.";
            break;
        }
        case 13007 :
        {
            msg = "    Transaction Required Error - Transaction Required Number 7.";
            break;
        }
        case 13008 :
        {
            msg = "    Transaction Required Error - Transaction Required Number 8.";
            break;
        }
        case 13009 :
        {
            msg = "    Transaction Required Error - Transaction Required Number 9.";
            break;
        }
        case 13010 :
        {
            msg = "    Transaction Required Error - Transaction Required Number 10.";
            break;
        }
        // Transaction Rolledback Exception
        case 13200 :
        {
            // Second transaction block. 13201-13210 reach this headline through block start 13200.
            msg = "Transaction Rolledback Exception";
            break;
        }
        case 13201 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 1.";
            break;
        }
        case 13202 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 2.";
            break;
        }
        case 13203 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 3.";
            break;
        }
        case 13204 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 4.";
            break;
        }
        case 13205 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 5.";
            break;
        }
        case 13206 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 6.";
            break;
        }
        case 13207 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 7.";
            break;
        }
        case 13208 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 8.";
            break;
        }
        case 13209 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 9.";
            break;
        }
        case 13210 :
        {
            msg = "    Transaction Rolledback Error - Transaction Rolledback Number 10.";
            break;
        }
        // Invalid Transaction Exception
        case 13400 :
        {
            // 13401-13410 reach this headline through block start 13400.
            msg = "Invalid Transaction Exception";
            break;
        }
        case 13401 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 1.";
            break;
        }
        case 13402 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 2.";
            break;
        }
        case 13403 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 3.";
            break;
        }
        case 13404 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 4.";
            break;
        }
        case 13405 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 5.";
            break;
        }
        case 13406 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 6.";
            break;
        }
        case 13407 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 7.";
            break;
        }
        case 13408 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 8.";
            break;
        }
        case 13409 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 9.";
            break;
        }
        case 13410 :
        {
            msg = "    Invalid Transaction Error - Invalid Transaction Number 10.";
            break;
        }
        // Wrong Transaction Exception
        case 13600 :
        {
            // 13601-13610 reach this headline through 13600. A code such as 13620 starts a block
            // with no entry and comes out undefined.
            msg = "Wrong Transaction Exception";
            break;
        }
        case 13601 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 1.";
            break;
        }
        case 13602 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 2.";
            break;
        }
        case 13603 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 3.";
            break;
        }
        case 13604 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 4.";
            break;
        }
        case 13605 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 5.";
            break;
        }
        case 13606 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 6.";
            break;
        }
        case 13607 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 7.";
            break;
        }
        case 13608 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 8.";
            break;
        }
        case 13609 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 9.";
            break;
        }
        case 13610 :
        {
            msg = "    Wrong Transaction Error - Wrong Transaction Number 10.";
            break;
        }
        
        // Details 10126-10131 are placed here, away from 10121-10125, yet getMessage still joins
        // them to the 10120 headline.
        case 10126: msg = "    You cannot delete or modify the server '%s' because you are not \n" +
                       "the owner.";
                   break;
        case 10127: msg = "    You cannot make any changes in the \n" + 
                       "directory '%s' because you are not the \n" +
                       "owner of the directory.";
                   break;
        case 10128: msg = "    The user '%s' is not recognised by the orbixd.";
                   break;
        case 10129: msg = "    The server '%s' can only be launched persistently.";
                   break;

        /* ImR modification and internal errors */
        case 10130: 
        {
            // 10130 and 10131 use %s for a user name and a host name respectively.
            msg = "    The orbixd is running in protected mode. Only user `%s' can modify\n" +
                  "the implementation repository.";
            break;
        }
        case 10131: 
        {
            msg = "    The orbixd is running in protected mode. Modifications to the \n" +
                  "implementation repository will only be accepted from host `%s'.";
            break;
        }
        // From here to 10159 the details belong to block 10140. Several end with a bare %s line,
        // so param prints as its own indented line.
        case 10141: 
        {
            msg = "    Fatal error modifying an implementation repository record.\n" +
                  "    %s ";
            break;
        }
        case 10142: 
        {
            msg = "    Format error in an implementation repository entry.\n" +
                  "    %s";
            break;
        }
        case 10143: 
        {
            msg = "    Invalid communications configuration \n" +
                  "    The communications configuration %s is not valid.";
            break;
        }
        // 10144 has no placeholder, so any param passed with it is dropped.
        case 10144: 
        {
            msg = "    Fatal internal error";
            break;
        }
        case 10145: 
        {
            msg = "    Fatal error creating a new implementation repository record.\n" +
                  "    %s";
            break;
        }
        // Param is placed between a backquote and a quote, as the name of the actual system
        // exception.
        case 10146: 
        {
            msg = "    Internal Error in activator \n" +
                  "    Actual system exception is `%s'\n" +
                  "    (please contact Example Software Ltd)";
            break;
        }

        case 10147: 
        {
            msg = "    No DII marshalling support for a basic type \n" + 
                  "   (please contact Example Software Ltd)";
            break;
        }

        // 10148 and 10149 quote the repository directory name through %s and add a second hint
        // line.
        case 10148: 
        {
            msg = "    The Implementation Repository directory '%s' does not exist.\n" +
                  "    (Check the Orbix Configuration file 'Orbix.cfg')";
            break;
        }

        case 10149: 
        {
            msg = "    The Implementation Repository directory '%s' is not a directory.\n" +
                  "    (Check the Orbix Configuration file 'Orbix.cfg')";
            break;
        }

        // The %s is on the second of four lines; the text after it is kept unchanged by the
        // splice.
        case 10150: 
        {
            msg = "    Invalid activation policy in implementation repository entry. \n" +
                  "    (The activation policy '%s' is garbage! This file may \n" + 
                  "    have been corrupted externally. Try removing it and \n" +
                  "    re-entering it in the implementation repository)";
            break;
        }

        case 10151: 
        {
            msg = "    Fatal error reading an implementation repository record.\n" +
                  "    %s";
            break;
        }

        case 10152: 
        {
            msg = "    Fatal error opening an implementation repository record. \n" +
                  "    %s";
            break;
        }

        case 10153: 
        {
            msg = "    Cannot create the directory '%s' \n" +
                  "    (Is this a valid path or directory name)";
            break;
        }

        case 10154: 
        {
            msg = "    Cannot delete the directory '%s' \n" +
                  "    (Is this a valid path or directory name)";
            break;
        }

        case 10155: 
        {
            msg = "    Fatal error in the Orbix implementation repository. \n" +
                  "    %s";
            break;
        }

        case 10156: 
        {
            msg = "    Error deleting a server from the Implementation Repository:\n" +
                  "    (Check the daemon's rights to the file %s)";
            break;
        }

        case 10157: 
        {
            msg = "    The Implementation Repository directory `%s' appears to have been deleted";
            break;
        }

        case 10158: 
        {
            msg = "    The Orbix daemon does not have read access to the file `%s'";
            break;
        }

        case 10159: 
        {
            msg = "    The process is unable to obtain any more file descriptors. ";
            break;
        }
        
        // 10161-10175 are details of marshalling block 10160. 10169 is the only one of them with a
        // placeholder.
        case 10161: 
        {
            msg = "    String returned is too large for `inout' parameter";
            break;
        }
        case 10162: 
        {
            msg = "    Sequence returned is too large for `inout' parameter";
            break;
        }
        case 10163: 
        {
            msg = "    `_maximum' is too large in `inout' sequence parameter";
            break;
        }
        case 10164: 
        {
            msg = "    Pointer to first element of array is unexpectedly nil";
            break;
        }
        case 10165: 
        {
            msg = "    No name has been given to the operation (using the DII)";
            break;
        }
        case 10166: 
        {
            msg = "    Value of type `any' appears incomplete";
            break;
        }
        case 10167: 
        {
            msg = "    Value of a sequence type appears incomplete";
            break;
        }
        case 10168: 
        {
            msg = "    TypeCode given for a nameless `struct' ";
            break;
        }
        case 10169: 
        {
            msg = "    No marshalling support for `any' which is a \n"+
                  "    value of type `struct %s'";
            break;
        }
        case 10170: 
        {
            msg = "    Encoding/decoding error";
            break;
        }
        case 10171: 
        {
            msg = "    Attempt to marshal a bad CORBA::Object*.      \n" +
                  "    The CORBA::Request::operator<< requires a Object*&,  so you \n" +
                  "    should not attempt to pass a derived class pointer.";
            break;
        }
        
        case 10172: 
        {
            msg = "    Bad marshall attempt";
            break;
        }
        
        case 10173: 
        {
            msg = "    OUT/INOUT argument needs the address of a string  ";
            break;
        }
        
        case 10174: 
        {
            msg = "    Value of a complex type appears incomplete";
            break;
        }
        case 10175: 
        {
            msg = "    Typecode supplied to manipulator is unknown";
            break;
        }
        
        // 10180 is a separate headline, not a detail of 10160, because 10180 % 20 is 0. Its
        // details are 10181-10183.
        case 10180: 
        {
            msg = "ORB initialisation failure";
            break;
        }

        case 10181: 
        {
            msg = "    Incoming call received for interface `%s' but \n" +
                  "    the server marshalling code (*S.cc/C/cpp) is not linked \n" +
                  "    (did you link with the *C.cc/C/cpp code by mistake ?)";
            break;
        }
        case 10182: 
        {
            msg = "    Incompletely initialised Request";
            break;
        }
        case 10183: 
        {
            msg = "    The default locator service could not find, or found them mis-formatted, \n" +
                  "    its configuration files \"Orbix.hosts\" and \"Orbix.hostgroups\"";
            break;
        }
        
        // 10201-10206 are joined to "No implementation available" through block start 10200.
        case 10201: 
        {
            msg = "    The server `%s' is unknown to implementation repository      \n" +
                  "    (the server you requested is not registered in \n" +
                  "    the implementation repository)";
            break;
        }
        case 10202: 
        {
            msg = "    The server `%s' could not be run\n" +
                  "    (check the implementation repository)";
            break;
        }
        case 10203: 
        {
            msg = "    An attempt was made to receive a Request without using the \n" +
                  "    ITsrv library.  Relink the application with ITsrv.";
            break;
        }

        case 10204: 
        {
            msg = "    The server is not currently active\n" +
                  "    (Has the BOA function deactivate_impl or deactivate_obj been called?)";
            break;
        }
        
        case 10205: 
        {
            msg = "The orbixd daemon cannot find the server executable file `%s'.";
            break;
        }

        case 10206: 
        {
            msg = "    This operation can only be carried out on objects of type BOA.";
            break;
        }

        // 10221-10223 are joined to "Bad typecode" through block start 10220.
        case 10221: 
        {
            msg = "    Bounds error in call to TypeCode::any";
            break;
        }
        case 10222: 
        {
            msg = "    A dynamically composed request failed its type checking";
            break;
        }
        case 10223: 
        {
            msg = "    The return result of a dynamically composed request failed \n" +
                  "    its type checking ";
            break;
        }
        // 10241-10259 fill offsets 1 to 19 of block 10240, the whole span, and are joined to its
        // "Invalid operation" headline.
        case 10241: 
        {
            msg = "    The server `%s' is not registered in the implementation repository.\n" +
                  "    (Use the 'putit' command to register a new server.)";
            break;
        }
        case 10242: 
        {
            msg = "    The requested IDL operation is not known by the target object";
            break;
        }
        case 10243: 
        {
            msg = "    The server `%s' is already active";
            break;
        }
        case 10244: 
        {
            msg = "    The server `%s' is not active";
            break;
        }
        case 10245: 
        {
            msg = "    The server `%s' is not registered as a CORBA shared server.\n" +
                  "    Only shared servers can be manually started.";
            break;
        }
        case 10246: 
        {
            msg = "    The object marker '%s' does not match any marker registered \n" +
                  "    with the target server.\n" +
                  "    (Try using the 'catit' command to inspect the \n" +
                  "    server's Implementation Repository record)";
            break;
        }
        case 10247: 
        {
            msg = "    The method '%s' does not match any method registered \n" + 
                  "    with the target server.\n" +
                  "    (Try using the 'catit' command to inspect the \n" +
                  "    server's Implementation Repository record)";
            break;
        }
        case 10248: 
        {
            msg = "    The server '%s' has  already been registered \n" +
                  "    in the Implementation Repository.\n" +
                  "    (Use the 'catit' command to examine it!)";
            break;
        }
        case 10249: 
        {
            msg = "    The server '%s' is a PER METHOD server. This operation is \n" +
                  "    only applicable to SHARED and UNSHARED servers.\n" +
                  "    (Try using the 'catit' command to inspect the \n" +
                  "    server's Implementation Repository record)";
            break;
        }
        case 10250: 
        {
            msg = "    The server '%s' is not a PER METHOD server. This operation is \n" +
                  "    only applicable to PER METHOD servers.\n" +
                  "    (Try using the 'catit' command to inspect the \n" +
                  "    server's Implementation Repository record)";
            break;
        }
        case 10251: 
        {
            msg = "    The server '%s' is not a SHARED server. This operation is \n" +
                  "    only applicable to SHARED  servers.\n" +
                  "    (Try using the 'catit' command to inspect the \n" +
                  "    server's Implementation Repository record)";
            break;
        }
        case 10252: 
        {
            msg = "    `NVList::add_item' tried to access beyond the size of the NVList";
            break;
        }
        case 10253: 
        {
            msg = "   The directory '%s' already exists !\n" +
                  "    (use the 'lsit' command to examine the Implementation Repository)";
            break;
        }
        case 10254: 
        {
            msg = "    The directory '%s' doesn't exist in \n" +
                  "    the Implementation Repository! \n" +
                  "    (Use the 'mkdirit' command to add it to your Implementation Repository)";
            break;
        }
        case 10255: 
        {
            msg = "    There are no CORBA requests in progress!";
            break;
        }
        case 10256: 
        {
            msg = "    The directory '%s' is not empty!\n" +
                  "    (use the 'lsit' command to examine the Implementation Repository)";
            break;
        }
        case 10257: 
        {
            msg = "    `obj_is_ready/deactivate_obj' should only be used by unshared servers";
            break;
        }
        // This six-line template has no placeholder, so the result is just the headline and this
        // text.
        case 10258: 
        {
            msg = "    `delete' was either explicitly or implicitly called on a CORBA::Object.  \n" +
                  "    Instead `_release()' should have been used.  One possibility is \n" +
                  "    that you used an automatically allocated CORBA::Object,  whose  \n" +
                  "    destructor was called when the enclosing scope terminated.      \n" +
                  "    You can override the error-checking for this condition by defining \n" +
                  "    your own error handler and setting it using CORBA::Orbix.set_unsafeDelete";
            break;
        }
        
        case 10259: 
        {
            msg = "    The server `%s' is registered as a PRIVATE Orbix server.\n" +
                  "    Private servers cannot be started manually.";
            break;
        }
        
        // 10260 starts its own block, so this headline, which ends in a space, is separate from
        // the 10240 text. 10261 is its only detail.
        case 10260:
        {
            msg = "Invalid operation ";
            break;
        }

        // Offset 1 of block 10260, so it is joined to the headline with the trailing space, not to
        // the 10240 one.
        case 10261 : 
        {
            msg = "    Attempt to modify an Implementation Repository record for server \n" +
                  "    '%s' using a different activiation mode to the existing one. \n" +
                  "    (Try using the 'catit' command to inspect the \n" +
                  "    server's Implementation Repository record)";
            break;
       } 

                   
        // 10280 has no details, so 10281-10299 give this headline alone.
        case 10280: msg="Response to request not available"; break;
            
        // Any code without a label yields null, which getMessage treats as a missing headline or a
        // missing detail.
        default :
            msg = null;
    }

    // Single exit for every case. The result is null only through the default branch, since every
    // labelled case assigns a string.
    return msg;
}

}

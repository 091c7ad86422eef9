package IE.Gallerel.OrbixWeb.IIOP;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.SystemException;

public class DomainProfile
{
  static String                      outboundStringified; 
  static IOR                       outboundIOR;
  static String[]         inboundStringifieds; 
  static IOR[]        inboundIORs;

	/**
	 * Check whether the hostname is part of the intranet. This is done
	 * by the following algorithm:
	 * 
	 * for (each host name resolved for the given host) {
	 *     for (each suffix of the hostname) {
	 *         if (suffix is one of the intranet domains) {
	 *             return true;
	 *         }
	 *     }
	 * }
	 * return false
	 *
	 * An empty list of intranet domains makes every host an intranet host.
	 *
	 * @param hostname the host to check
	 */
  public static boolean isIntranetHost(String hostname) {
    String intranetdomains = "";

    if (intranetdomains.equals("")) {
      return true;
    }

    StringTokenizer tok = new StringTokenizer(intranetdomains);
    String domList[] = new String[tok.countTokens()];
    int i = 0;
    while (tok.hasMoreElements()) {
      try {
        domList[i] = (String) tok.nextElement();
      } catch (NoSuchElementException e) {
        domList[i] = "..ignore..";
      }
      i++;
    }

    InetAddress hostIps[] = null; 

    try {
      hostIps = InetAddress.getAllByName(hostname);
    } catch (UnknownHostException e) {
      return false;
    }

    for (i = 0; i < hostIps.length; i++) {
      if (checkIntranet(hostIps[i].getHostName(),domList)) {
        return true;
      }
    }

    return false;
  }

  private static boolean checkIntranet(String       domName,
                                       String[] domainList) {
    if (domName.endsWith(".")) {
      domName = domName.substring(0,domName.length() - 1);
    } 
    int dot = domName.indexOf('.');
    if (dot < 0) {
      return true;
    }
    while (dot >= 0) {
      String stmp = domName.substring(dot + 1);
      for (int i = 0; i < domainList.length; i++) {
        if (stmp.equalsIgnoreCase(domainList[i])) {
          System.out.println("-- hostname '" + stmp + 
                             "' is intranet -- matches " +
                             domainList[i]);
          return true;
        }
      }
      domName = stmp;
      dot = domName.indexOf('.');
    }
    return false;
  }
 
  /**
   * Build the outbound proxy profile, or return null when
   * no outbound proxy is set
   */
  public static IOR outboundProxy() {
    // Cache the last one we built, for basic performance.
    // Valid only if stringified hasn't changed.
    String curr = "";
    if (outboundIOR != null && 
        outboundStringified != null &&
        curr != null &&
        outboundStringified.equals(curr)) {
      return outboundIOR;
    }

    outboundStringified = curr;

    if (curr.equals("")) {
      return null; // no stringified IOR
    } 

    outboundIOR = new IOR(curr);
    return outboundIOR;
  }

  /**
   * Get an array of all the configured inbound PROXY profiles
   */
  public static IOR[] inboundProxies() {
    Vector      v = new Vector(); 
    int        c1 = (inboundStringifieds!=null ? 
                     inboundStringifieds.length : -1);
    boolean unchanged = true;
    for (int i  = 1;; i++) {
      String curr = Config.getConfigItem("OrbixWeb.IT_INBOUND_IIOP_PROXY_" + i);
      if (curr.equals("")) {
        break;
      }
      if (i <= c1 && curr.equals(inboundStringifieds[i-1])) {
      } else {
        unchanged = false;
      }
      v.addElement(curr);
    }

    int c2 = v.size();
    if (c1 != c2 || inboundIORs == null) {
      unchanged = false;
    }

    // return cached result if nothing changed
    if (unchanged) {
      return inboundIORs;
    }
    inboundStringifieds = new String[c2];
    inboundIORs         = new IOR[c2];
    for (int i  = 0; i < c2; i++) {
      String curr = (String)v.elementAt(i);
      inboundStringifieds[i] = curr;
      inboundIORs[i]         = new IOR(curr);
    }
    return inboundIORs;
  }

  public String keyViaProxy;
  public ObjectRef  objViaProxy;

  /**
   * Ask a proxy server to connect to the given object.
   *
   * Return a DomainProfile holding the connection key and the
   * object reached via the proxy, or null if unsuccessful
   */
  public static DomainProfile connectViaProxy(
                                      IOR               outIOR,
                                      iiopBody          hopsIp,
                                      IOR       sourceTypeIOR) {
    IOR targetIor = new IOR();
    targetIor.numProfiles = 1;
    targetIor.m_typeID    = sourceTypeIOR.typeID();
    targetIor.profiles    = new TaggedProfile[1];
    targetIor.profiles[0] = new TaggedProfile();
    targetIor.profiles[0].profileBody = hopsIp;

    /*
     * Issue a _connectToObject call to the proxy, asking it to connect
     * to the given object.
     * if it raises a SystemException return null.
     * otherwise return a DomainProfile.
     */
    BaseObject targetObj = new BaseObject();
    targetObj._initIOR(targetIor); 
    BaseObject dstObj = new BaseObject();
    dstObj._initIOR(outIOR);
    try {
      Request req = new Request(targetObj,"_connectToObject",false);
      req.add_in_arg().insert_Object(dstObj);
      req.set_return_type(_CORBA._tc_Object);
      req.invoke();
      String connectionKey = req._conn.key;
      org.omg.CORBA.Object o  = 
        req.return_value().extract_Object();
      DomainProfile res = new DomainProfile();
      res.keyViaProxy   = connectionKey;
      // Note we make this an Orbix object.
      res.objViaProxy   = _OrbixWeb.Object(o);
      return res;
    } catch (SystemException e) {
      return null;
    }
	}

}

package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.IIOP.IOR;

/**
 * Builds the stringified IOR of a well-known service (such as the IIOP proxy) from its host,
 * port and names.
 */
public class InitService
{
    public static String makeIOR(String host, int port, String objHost, String server,
                                 String marker, String typeId)
    {
        String objref = BaseObject._objref_assemble(objHost, server, marker, null, "IR",
                                                    IOR.toOrbixType(typeId));
        byte[] key = new byte[objref.length()];
        objref.getBytes(0, objref.length(), key, 0);
        return new IOR(typeId, host, port, key).to_string();
    }
}

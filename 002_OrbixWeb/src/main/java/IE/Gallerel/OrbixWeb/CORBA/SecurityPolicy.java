package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;

/**
 * What kinds of connection this process may make and accept. SSL is not installed, so only
 * insecure connections are allowed.
 */
public class SecurityPolicy
{
    public boolean getCanSecureConnect()
        { return false; }

    public boolean getTrySecureConnectFirst()
        { return false; }

    public boolean isAllowedInsecureInterface(String interfaceName)
        { return true; }

    public boolean getCanInsecureAccept()
        { return true; }

    public boolean getCanSecureAccept()
        { return false; }

    public boolean getAuthenticateClients()
        { return Config.get_SECURITY_AUTHENTICATE_CLIENTS(); }
}

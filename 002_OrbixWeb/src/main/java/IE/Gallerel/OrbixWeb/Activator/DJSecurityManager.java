package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;

import java.security.Permission;

/**
 * Installed with -inProcess: a server run in the daemon may not exit it. Everything else is
 * allowed.
 */
public class DJSecurityManager extends SecurityManager
{
    public void checkExit(int status)
    {
        if (InProcessServer.servers.parentOf(Thread.currentThread().getThreadGroup()))
            throw new SecurityException(ErrorMsgs.getMessage(DJErrorMessages.EXIT_SECURITY_VIOLATION, null));
    }

    public void checkPermission(Permission perm)
    {
    }

    public void checkPermission(Permission perm, Object context)
    {
    }
}

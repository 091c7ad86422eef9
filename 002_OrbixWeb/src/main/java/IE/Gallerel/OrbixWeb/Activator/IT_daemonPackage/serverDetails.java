/*
 * Holds one server's details as public fields, set in one step by the full constructor or left
 * empty by the no-argument one for the caller to fill.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

public final class serverDetails
{
        public String server;
        public String marker;
        public String principal;
        public String code;
        public String comms;
        public String port;
        public int OSspecific;
        public LaunchStatus status;

        /**
         * Leaves every String and status null and OSspecific 0 until they are assigned.
         */
        public serverDetails()
        {
        }

        public serverDetails(String _server, String _marker, String _principal,
                             String _code, String _comms, String _port,
                             int _OSspecific, LaunchStatus _status)
        {
                server = _server;
                marker = _marker;
                principal = _principal;
                code = _code;
                comms = _comms;
                port = _port;
                OSspecific = _OSspecific;
                status = _status;
        }
}

/*
 * CosNaming user exception holding the context reached and the unresolved rest of the name; both
 * start null.
 */
package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CosNaming.NameComponent;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContext;

public final class CannotProceed extends org.omg.CORBA.UserException
{
        public NamingContext cxt;
        public NameComponent[] rest_of_name;

        public CannotProceed()
        {
        }

}

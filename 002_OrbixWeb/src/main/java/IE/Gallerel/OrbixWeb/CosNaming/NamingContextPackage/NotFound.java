/*
 * CosNaming user exception giving the failure reason and the unresolved name; the no-argument
 * constructor leaves both fields null.
 */
package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

import IE.Gallerel.OrbixWeb.CosNaming.NameComponent;

public final class NotFound extends org.omg.CORBA.UserException
{
        public NotFoundReason why;
        public NameComponent[] rest_of_name;

        public NotFound()
        {
        }

        public NotFound(NotFoundReason _why, NameComponent[] _rest_of_name)
        {
                why = _why;
                rest_of_name = _rest_of_name;
        }

}

/*
 * Memberless CosNaming user exception; AlreadyBoundHelper supplies its id and type code.
 */
package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

public final class AlreadyBound extends org.omg.CORBA.UserException
{
        public AlreadyBound()
        {
        }

}

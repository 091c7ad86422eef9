/*
 * Memberless CosNaming user exception; InvalidNameHelper supplies its id and type code.
 */
package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

public final class InvalidName extends org.omg.CORBA.UserException
{
        public InvalidName()
        {
        }

}

/*
 * Memberless CosNaming user exception; NotEmptyHelper supplies its id and type code.
 */
package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

public final class NotEmpty extends org.omg.CORBA.UserException
{
        public NotEmpty()
        {
        }

}

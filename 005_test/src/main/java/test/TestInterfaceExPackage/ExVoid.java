/*
 * A CORBA user exception with no members, marshalled by ExVoidHelper.
 */
package test.TestInterfaceExPackage;

public final class ExVoid extends org.omg.CORBA.UserException
{
}

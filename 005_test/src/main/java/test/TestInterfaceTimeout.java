/*
 * A CORBA object type that declares no operations of its own.
 */
package test;

public interface TestInterfaceTimeout extends org.omg.CORBA.Object
{
}

/*
 * Declares a CORBA object type for the test suites that has no operations of its own.
 */
package test;

public interface TestInterface extends org.omg.CORBA.Object
{
}

/*
 * A subtype of TestInterface that adds no operations.
 */
package test;

public interface TestInterfaceEx extends TestInterface
{
}

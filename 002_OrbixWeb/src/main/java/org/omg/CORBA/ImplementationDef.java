package org.omg.CORBA;

/**
 * The implementation of an object, as BaseObject.get_implementation returns it. The OMG API jar
 * does not carry this type.
 */
public interface ImplementationDef
{
}

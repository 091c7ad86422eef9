/*
 * Declares the naming context operations. Names are passed as NameComponent arrays, and failures
 * are reported through the NamingContextPackage exceptions. NamingContextHelper narrows generic
 * CORBA objects to this type.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotEmpty;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound;

//----------------------------------------------------------------------------------------------------
// File        : NamingContext.java
// Facility    : OrbixWeb Java Naming Service
// Description : Generic Naming Context Interface
//----------------------------------------------------------------------------------------------------

public interface NamingContext 
extends org.omg.CORBA.Object
{

	
/**
 * bind declares AlreadyBound, while rebind below does not.
 */
void 
bind ( 
    NameComponent[] name, 
    org.omg.CORBA.Object obj
) throws
	NotFound, 
	CannotProceed, 
	InvalidName, 
	AlreadyBound;
	
void 
rebind ( 
    NameComponent[] name, 
    org.omg.CORBA.Object obj
) throws 
	NotFound, 
	CannotProceed, 
	InvalidName;
	
/**
 * The context counterpart of bind, taking a NamingContext instead of a plain object and declaring
 * the same exceptions.
 */
void 
bind_context ( 
    NameComponent[] name, 
    NamingContext context
) throws 
	NotFound, 
	CannotProceed, 
	InvalidName,
	AlreadyBound;
	
void 
rebind_context ( 
    NameComponent[] name, 
    NamingContext context
) throws 
	NotFound, 
	CannotProceed, 
	InvalidName;

org.omg.CORBA.Object 
resolve ( 
    NameComponent[] name
) throws 
	NotFound, 
	CannotProceed, 
	InvalidName;


void 
unbind ( 
    NameComponent[] name 
) throws 
	NotFound, 
	CannotProceed, 
	InvalidName;

/**
 * Declares no exceptions.
 */
NamingContext 
new_context(
);

/**
 * Declares the same exceptions as bind, including AlreadyBound.
 */
NamingContext 
bind_new_context ( 
    NameComponent[] name 
    
) throws 
	NotFound, 
	CannotProceed, 
	InvalidName, 
	AlreadyBound;

/**
 * NotEmpty is its only declared exception.
 */
void 
destroy(
) throws
	NotEmpty;

/**
 * Results come back through the two holders rather than a return value; how_many is passed as an
 * int.
 */
void 
list ( 
    int how_many, 
    BindingListHolder bl, 
    BindingIteratorHolder bi
    
);


}

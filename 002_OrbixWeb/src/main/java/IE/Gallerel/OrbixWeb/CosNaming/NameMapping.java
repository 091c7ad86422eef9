/*
 * Pairs one NSEntry with its object reference. The byte constructor parses a stored record, and
 * the other builds an entry from the first name component, a binding type and an object. getObject
 * turns the stored IOR string into a reference only when first asked, then keeps it.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import org.omg.CORBA.SystemException;

public class NameMapping {

	/**
	 * Null until getObject resolves it, unless the object constructor supplied it.
	 */
	private org.omg.CORBA.Object objectRef;
	public  NSEntry entry;
	 
public int 
length() {
	return entry.length();
}

public String 
id() {
	return entry.id;
}

//----------------------------------------------------------------------------------------------------
public final org.omg.CORBA.Object 
getObject() throws SystemException {

	// string_to_object runs only while no reference is cached; later calls return the cached one.
	if (objectRef == null) 
		objectRef = ORB.init().string_to_object(entry.objectRef);
	
	return objectRef;
}

//----------------------------------------------------------------------------------------------------
protected byte[] 
toByteArray() {
 	return entry.toByteArray();
}

//----------------------------------------------------------------------------------------------------
public String 
toString() {
	return entry.toString();
}

//----------------------------------------------------------------------------------------------------
public Binding 
getBinding() {

 	Binding thisBinding = null;
	NameComponent[] theNameComponent = new NameComponent[1];
	// The binding's name is a single component built from the entry's id and kind.
	theNameComponent[0] = new NameComponent(entry.id,entry.kind);

	// Only "ncontext" gives a context binding; every other string is reported as an object.
	if (entry.bindingType.equals("ncontext")) 
  		thisBinding = new Binding(theNameComponent,BindingType.ncontext);
	else 
	        thisBinding = new Binding(theNameComponent,BindingType.nobject);
	
	return thisBinding;
	
}

//----------------------------------------------------------------------------------------------------
// Function: NameMapping
// Brief:    NameMapping class constructor
//----------------------------------------------------------------------------------------------------
public
NameMapping(byte[] theData) {
	entry = new NSEntry(theData);
}

//----------------------------------------------------------------------------------------------------
// Function: NameMapping
// Brief:    NameMapping class constructor
//----------------------------------------------------------------------------------------------------
public 
NameMapping(NameComponent[] name,int bindingType, org.omg.CORBA.Object objectRef) {
	
	String theBindingType = "";
	this.objectRef = objectRef;
	// The reference is stringified now because NSEntry keeps it as text.
	String theObjectRef = ORB.init().object_to_string(objectRef);
	
 	Binding thisBinding = null;
	
	// Any value other than BindingType._ncontext is recorded as "nobject".
	if (bindingType == BindingType._ncontext) 
  		theBindingType = "ncontext";
	else theBindingType = "nobject";
	
	// Only name[0] is stored and further components are ignored; an empty array throws
	// ArrayIndexOutOfBoundsException.
	entry = new NSEntry(name[0].id, name[0].kind,theObjectRef, theBindingType);
	
}

}

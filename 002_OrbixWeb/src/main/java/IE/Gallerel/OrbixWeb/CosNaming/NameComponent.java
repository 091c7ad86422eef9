/*
 * One element of a naming path, holding an id and kind pair; clone gives copies of both strings.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

public final class NameComponent 
implements java.lang.Cloneable
{

	public String id;
	public String kind;

public 
NameComponent() {}

	public 
	NameComponent(String id_arg, String kind_arg) {
		id = id_arg;
		kind = kind_arg;
	}
	/**
	 * super.clone copies the fields, then each non-null string is replaced by a new copy and null
	 * fields stay null. CloneNotSupportedException cannot arise because the class is Cloneable, so
	 * it is rethrown as an Error.
	 */
	public Object
	clone() {
		try {
			NameComponent c =(NameComponent) super.clone();
			if (id != null) 
				c.id = new String(id); 
			if (kind != null) 
				c.kind = new String(kind); 
			return c;
		}
		catch(CloneNotSupportedException e) {
			throw new Error(e.getMessage());
		}
	}

} // eof NameComponent

package IE.Gallerel.OrbixWeb;

import IE.Gallerel.OrbixWeb.CORBA.InputCoder;
import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.OutputCoder;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

 /**
  * Casts from the OMG types to this ORB's own types.
  *
  * <P> Application code reaches the ORB's extra operations with, for example:
  *<PRE>
  *	_OrbixWeb.ORB(orb).connect(obj, marker);
  *</PRE>
  */

public	class _OrbixWeb {
	private _OrbixWeb() {
	}

	/**
	 * A stub, servant or BaseObjectImpl gives the reference it delegates to.
	 */
	public static ObjectRef Object(org.omg.CORBA.Object obj) {
		if ( obj == null )
			return null;
		if ( obj instanceof ObjectRef )
			return (ObjectRef)obj;
		return (ObjectRef)((ObjectImpl)obj)._get_delegate();
	}

	public static IE.Gallerel.OrbixWeb.CORBA.Request Request(org.omg.CORBA.Request r) {
		return (IE.Gallerel.OrbixWeb.CORBA.Request)r;
	}

	public static OrbixTypeCode TypeCode(org.omg.CORBA.TypeCode tc) {
		if ( tc instanceof OrbixTypeCode )
			return (OrbixTypeCode)tc;
		if ( tc instanceof IE.Gallerel.OrbixWeb.CORBA.TypeCode )
			return ((IE.Gallerel.OrbixWeb.CORBA.TypeCode)tc).orbixTypeCode();
		return new OrbixTypeCode(tc);
	}

	public static IE.Gallerel.OrbixWeb.CORBA.Any Any(org.omg.CORBA.Any a) {
		return (IE.Gallerel.OrbixWeb.CORBA.Any)a;
	}

	public static IE.Gallerel.OrbixWeb.CORBA.Context Context(org.omg.CORBA.Context ctx) {
		return (IE.Gallerel.OrbixWeb.CORBA.Context)ctx;
	}

	public static MarshalBuffer MarshalBuffer(InputStream s) {
		return ((InputCoder)s).coder();
	}

	public static MarshalBuffer MarshalBuffer(OutputStream s) {
		return ((OutputCoder)s).coder();
	}

	public static IE.Gallerel.OrbixWeb.CORBA.ORB ORB(org.omg.CORBA.ORB orb) {
		return (IE.Gallerel.OrbixWeb.CORBA.ORB)orb;
	}
}

package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
* Base class for NamingContext servants; each constructor connects
* the new servant to the ORB.
*/
/*===============================================================*/
public abstract class _NamingContextImplBase
	   extends _NamingContextSkeleton
	   implements NamingContext
/*===============================================================*/
{
	/**
	*   Connects this servant to the ORB.
	*/
	/*===============================================================*/
	public _NamingContextImplBase() {super();
	/*===============================================================*/
		ORB.init().connect(this);
	}

	/**
	*   Connects this servant to the ORB under the given marker.
	*/
	/*===============================================================*/
	public _NamingContextImplBase(String _marker) {super();
	/*===============================================================*/
		_OrbixWeb.ORB(ORB.init()).connect(this,_marker);
	}

	/*===============================================================*/
	public _NamingContextImplBase(LoaderClass ld) {super();
	/*===============================================================*/
		_OrbixWeb.ORB(ORB.init()).connect(this,ld);
	}

	/*===============================================================*/
	public _NamingContextImplBase(String _marker,LoaderClass ld) {super();
	/*===============================================================*/
		_OrbixWeb.ORB(ORB.init()).connect(this,_marker,ld);
	}
}

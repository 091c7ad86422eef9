package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb._OrbixWeb;

/**
* Base class for BindingIterator servants; each constructor connects
* the new servant to the ORB.
*/
/*===============================================================*/
public abstract class _BindingIteratorImplBase
       extends _BindingIteratorSkeleton
	   implements BindingIterator
/*===============================================================*/
{
	/**
	*   Connects this servant to the ORB.
	*/
	/*===============================================================*/
	public _BindingIteratorImplBase() {super();
	/*===============================================================*/
		ORB.init().connect(this);
	}

	/**
	*   Connects this servant to the ORB under the given marker.
	*/
	/*===============================================================*/
	public _BindingIteratorImplBase(String _marker) {super();
	/*===============================================================*/
		_OrbixWeb.ORB(ORB.init()).connect(this,_marker);
	}

	/*===============================================================*/
	public _BindingIteratorImplBase(LoaderClass ld) {super();
	/*===============================================================*/
		_OrbixWeb.ORB(ORB.init()).connect(this,ld);
	}

	/*===============================================================*/
	public _BindingIteratorImplBase(String _marker,LoaderClass ld) {super();
	/*===============================================================*/
		_OrbixWeb.ORB(ORB.init()).connect(this,_marker,ld);
	}
}

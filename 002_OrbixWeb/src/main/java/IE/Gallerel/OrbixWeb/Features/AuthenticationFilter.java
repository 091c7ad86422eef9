package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb._CORBA;

/**
* The AuthenticationFilter class allows an application
* to intercept Orbix authentication on incoming connections.
* It allows applications to examine and validate the credentials
* presented by each incoming connection.
*/

public class AuthenticationFilter extends Filter
{

	/*
	 * Construct an AuthenticationFilter and register it as the
	 * current authentication filter.
	 */
	protected AuthenticationFilter()
	{
		super(false);  // false = do not add filter to OrbixWeb (yet)
		_CORBA.auth_filter = this;
	}

}

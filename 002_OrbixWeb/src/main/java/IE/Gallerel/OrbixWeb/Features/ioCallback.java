package IE.Gallerel.OrbixWeb.Features;

/**
 * The ioCallback class call back methods in the server every time a 
 * physical connection to another server is opened and closed.
 */

public interface ioCallback
{

/**
 *	A new connection is opened
 *
 */

	public void OpenCallBack(String ipAddress, String otherServerName, int Port); 

 /**
  *	Existing connection is closed
  */

	public void CloseCallBack(String ipAddress, String otherServerName, int Port); 

}

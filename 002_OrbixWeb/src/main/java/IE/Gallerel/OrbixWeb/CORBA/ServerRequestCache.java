/*
 * Queues server requests in arrival order as a doubly linked list of entries. cache_request
 * appends at the tail and wakes the main server thread, and get_next_request removes from the
 * head, returning null when the queue is empty. The wake-up also locks the main server thread
 * object, because notify requires owning its monitor.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb._CORBA;

public class ServerRequestCache
{

    RequestCacheEntry m_first;

    public ServerRequestCache()
    {
    }

    public synchronized ServerRequest get_next_request()
    {
        RequestCacheEntry tmp;

        if ( m_first == null )
            return null;

        tmp = m_first;
        m_first = m_first.next;
        if ( m_first != null )
            (m_first.prev) = null;
        return (tmp.sReq);
    }

    protected int count()
    {
	int i = 0;
        RequestCacheEntry tmp;

        tmp = m_first;

	while( tmp != null )
	{
	    i++;
	    tmp = tmp.next;
	}

	return i;
    }

    public synchronized boolean poll_request()
    {
        if ( m_first != null )
            return true;
        else
            return false;
    }

    public synchronized
	void
	cache_request( ServerRequest sReq )
    {
	if ( m_first == null )
        {
	    m_first = new RequestCacheEntry( sReq );

            synchronized(_CORBA.Orbix.mainServerThread())
	    {
		_CORBA.Orbix.mainServerThread().notify();
	    }
	}
	else
	{
	    RequestCacheEntry tmp = m_first;

	    // The tail is found by walking from the head, so each append takes one step per queued
	    // request.
	    while ( tmp.next != null )
		tmp = tmp.next;
      
	    tmp.next = new RequestCacheEntry( sReq );

	    tmp.next.prev = tmp;

	    synchronized(_CORBA.Orbix.mainServerThread())
	    {
		_CORBA.Orbix.mainServerThread().notify();
	    }
	}
    }
}

package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb._CORBA;

/**
* The ThreadFilter class allows for a pool of threads to be used
* in processing incoming messages. This is used as a replacement for the
* "thread per connection" approach used by default in OrbixWeb.
*/
public class ThreadFilter extends Filter
{

	public ThreadFilter m_next;		// used in chaining ThreadFilters

	/*
	 * Construct a ThreadFilter and put it at the head of the
	 * chain of registered ThreadFilters.
	 */
	public ThreadFilter()
	{
		super(false);
		if(_CORBA.thread_filter == null)
		{
			_CORBA.thread_filter = this;
			return;
		}
		m_next = _CORBA.thread_filter;
		_CORBA.thread_filter = this;
	}
}

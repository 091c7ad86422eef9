package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.Request;
import IE.Gallerel.OrbixWeb._CORBA;

/**
 * A process filter: the ORB calls it at each marshalling point of every request and reply that
 * this process sends or receives. A hook that returns false stops the call. Subclasses
 * override the hooks they need; the ones here let everything through.
 */
public class Filter
{
	/**
	 * Construct a Filter and add it to the end of the process filter chain.
	 */
	public Filter()
	{
		this(true);
	}

	protected Filter(boolean add)
	{
		if (!add)
			return;
		Filter[] old = _CORBA.process_filters;
		int n = (old == null) ? 0 : old.length;
		Filter[] filters = new Filter[n + 1];
		if (old != null)
			System.arraycopy(old, 0, filters, 0, n);
		filters[n] = this;
		_CORBA.process_filters = filters;
	}

	public boolean outRequestPreMarshal(Request r)		{ return true; }
	public boolean outRequestPostMarshal(Request r)		{ return true; }
	public boolean inRequestPreMarshal(Request r)		{ return true; }
	public boolean inRequestPostMarshal(Request r)		{ return true; }
	public boolean outReplyPreMarshal(Request r)		{ return true; }
	public boolean outReplyPostMarshal(Request r)		{ return true; }
	public boolean inReplyPreMarshal(Request r)		{ return true; }
	public boolean inReplyPostMarshal(Request r)		{ return true; }

	public void outReplyFailure(Request r, Exception e)	{ }
	public void inReplyFailure(Request r, Exception e)	{ }
}

package IE.Gallerel.OrbixWeb.CORBA;

/**
 * One link of the ServerRequestCache list.
 */
class RequestCacheEntry
{
    RequestCacheEntry next;
    RequestCacheEntry prev;
    ServerRequest     sReq;

    RequestCacheEntry(ServerRequest sReq)
    {
        this.sReq = sReq;
    }
}

/*
 * The remote iterator over bindings: next_one and next_n fill a holder and return a boolean, and
 * destroy ends the iterator.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

public interface BindingIterator extends org.omg.CORBA.Object
{
        public boolean next_one(BindingHolder b);

        public boolean next_n(int how_many, BindingListHolder bl);

        public void destroy();
}

package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.octetSeqHolder;

/** The IT_reqTransformer is a filter that will be called on every octet sequence
  * before it is sent over the network . Implementation may transform the
  * octet sequence (for example as a form of encryption) however must also
  * return an octet sequence that can be detransformed (unencrypted) back
  * to its original octet sequence by the detransform mechanism.
  *<p> There can only be one transformer class in any given process and all
  * communicating process must be using the same transformer
  */

public class IT_reqTransformer
{

	public boolean transform(octetSeqHolder args,String source, boolean isRequest)
	{
		return(true);
	}

	public String transform_error()
	{
		return(null);
	}

}

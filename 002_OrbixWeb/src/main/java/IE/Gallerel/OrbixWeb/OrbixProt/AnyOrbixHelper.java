package IE.Gallerel.OrbixWeb.OrbixProt;

import IE.Gallerel.OrbixWeb.CORBA.MarshalHelper;
import IE.Gallerel.OrbixWeb.Features.Config;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.TypeCode;

/**
 * Native protocol helper for HDRcoder's extraction of an Any.
 */
public class AnyOrbixHelper
{
    /**
     * Moves from past one value of type tc and sets len to the number of bytes it takes. The caller
     * then copies those bytes into the Any.
     */
    protected static void _extractAnyElem(IntHolder len, HDRcoder from, TypeCode tc, Any any)
    {
	int pos = from.position();
	MarshalHelper.remarshal(from, new HDRcoder(Config.get_ANY_BUFFER_SIZE()), tc);
	len.value = from.position() - pos;
    }
}

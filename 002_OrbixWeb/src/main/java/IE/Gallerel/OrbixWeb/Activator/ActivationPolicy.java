package IE.Gallerel.OrbixWeb.Activator;

/**
 * Activation modes as DefImplFinder stores them: 0 shared, 1 unshared, 2 per-method.
 */
public class ActivationPolicy
{
    public static final int SHARED     = 0;
    public static final int UNSHARED   = 1;
    public static final int PER_METHOD = 2;

    public static int stringToActivationMode(String mode)
    {
        if (mode.equals("shared")) return SHARED;
        if (mode.equals("unshared")) return UNSHARED;
        // The file says "per-method"; catit and putit also use "per_method".
        if (mode.equals("per-method") || mode.equals("per_method")) return PER_METHOD;
        DJException.throw_BAD_PARAM_Exception(10150, mode);
        return -1;
    }
}

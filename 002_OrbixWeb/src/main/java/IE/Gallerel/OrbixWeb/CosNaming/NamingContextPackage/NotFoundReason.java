/*
 * Type-safe enum of the three CosNaming NotFound reasons. Each constant wraps its int, value()
 * returns that int, and from_int maps it back to the shared instance. Because the constructor is
 * private, only these three instances exist, so reasons can be compared with ==.
 */
package IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage;

public final class NotFoundReason
{

        public static final int _missing_node = 0;
        public static final NotFoundReason missing_node = new NotFoundReason(_missing_node);

        public static final int _not_context = 1;
        public static final NotFoundReason not_context = new NotFoundReason(_not_context);

        public static final int _not_object = 2;
        public static final NotFoundReason not_object = new NotFoundReason(_not_object);

        public int value()
        {
                return _IT_value;
        }

        public static NotFoundReason from_int(int value)
        {
                switch(value)
                {
                        case _missing_node:
                        return missing_node;

                        case _not_context:
                        return not_context;

                        case _not_object:
                        return not_object;

                        default:
                        // Any other int, such as -1 or 3, is refused rather than turned into a new
                        // instance.
                        throw new org.omg.CORBA.BAD_PARAM("Enum out of range");
                }
        }

        private NotFoundReason(int value)
        {
                _IT_value = value;
        }

        private int _IT_value;

}

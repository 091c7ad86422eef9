/*
 * The binding type enum, held as a closed set of shared instances with the ints 0 and 1. Because
 * from_int maps an int back to one of these instances, values can be compared by identity.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

public final class BindingType implements java.lang.Cloneable
{

  		public static final int _nobject = 0;
    	public static final BindingType nobject = new BindingType(_nobject);

	 	public static final int _ncontext = 1;
	 	public static final BindingType ncontext = new BindingType(_ncontext);

 	 	/**
 	 	 * Holds Integer.MAX_VALUE and is not one of the instances from_int returns.
 	 	 */
 	 	public static final BindingType IT_ENUM_MAX = new BindingType(java.lang.Integer.MAX_VALUE);

		public int value()
		{
			return _IT_value;
		}

 		public static BindingType from_int(int value)
	 	{
   	  		switch(value)
  	 		{
    				case _nobject:
				return nobject;

    				case _ncontext:
				return ncontext;

    				default:
				// Any int other than 0 or 1, such as a 2 read off the wire, raises BAD_PARAM.
				throw new org.omg.CORBA.BAD_PARAM("Enum out of range");
   	  		}
 		}

		private BindingType(int value)
        {
            _IT_value = value;
        }

  		private int _IT_value;

        public java.lang.Object clone()
        {
                // Hands back the shared instance for this value rather than a new object.
                return BindingType.from_int(_IT_value);
        }

}

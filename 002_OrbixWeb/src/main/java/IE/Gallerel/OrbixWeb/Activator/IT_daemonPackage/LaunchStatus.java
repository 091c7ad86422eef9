/*
 * Enumerates three launch states as shared instances, each paired with an int code. from_int turns
 * a code back into its instance, so states can be compared with ==.
 */
package IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage;

public final class LaunchStatus implements java.lang.Cloneable
{

  		public static final int _inActive = 0;
    	public static final LaunchStatus inActive = new LaunchStatus(_inActive);

	 	public static final int _manualLaunch = 1;
	 	public static final LaunchStatus manualLaunch = new LaunchStatus(_manualLaunch);

	 	public static final int _automaticLaunch = 2;
	 	public static final LaunchStatus automaticLaunch = new LaunchStatus(_automaticLaunch);

		public int value()
		{
			return _IT_value;
		}

 		/**
 		 * Codes 0, 1 and 2 give the shared instances; any other code, such as 3 or -1, throws
 		 * BAD_PARAM.
 		 */
 		public static LaunchStatus from_int(int value)
	 	{
   	  		switch(value)
  	 		{
    				case _inActive:
				return inActive;

    				case _manualLaunch:
				return manualLaunch;

    				case _automaticLaunch:
				return automaticLaunch;

    				default:
				throw new org.omg.CORBA.BAD_PARAM("Enum out of range");
   	  		}
 		}

		private LaunchStatus(int value)
        {
            _IT_value = value;
        }

  		private int _IT_value;

        /**
         * Returns the same shared instance through from_int, not a new object.
         */
        public java.lang.Object clone()
        {
                return LaunchStatus.from_int(_IT_value);
        }

}

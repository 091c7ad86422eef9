/*
 * Gathers process-wide CORBA definitions in one class that cannot be instantiated: a typecode for
 * each basic kind, CORBA 2.0 context and argument flags, security and timeout constants, and
 * mutable static slots for shared runtime objects. The protocols, locator, filters, callbacks and
 * the Orbix ORB reference all start null and must be assigned by other code before use. Activator,
 * for example, calls get_current() and current_request() on Orbix. Factory is the only slot that
 * is created when the class loads. is_nil treats only a Java null as a nil reference.
 */
package IE.Gallerel.OrbixWeb;

import IE.Gallerel.OrbixWeb.CORBA.FactoryTable;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.Protocol;
import IE.Gallerel.OrbixWeb.CORBA.TypeCode;
import IE.Gallerel.OrbixWeb.Features.Filter;
import IE.Gallerel.OrbixWeb.Features.ThreadFilter;
import IE.Gallerel.OrbixWeb.Features.ioCallback;
import IE.Gallerel.OrbixWeb.Features.locatorClass;
import IE.Gallerel.OrbixWeb.OrbixProt.OrbixTypeCode;

import org.omg.CORBA.TCKind;

 /**
  * Provides data type definitions and constants from CORBA.
  *
  * <P> Application code typically imports the definitions contained
  * in the <code>_CORBA</code> class with:
  *<PRE>
  *	import IE.Gallerel.OrbixWeb._CORBA;
  *</PRE>
  */

public	class _CORBA {
	/**
	 * The private constructor stops instances from being created; all members are static.
	 */
	private _CORBA() {
	}

	public static final boolean DEBUG = false;

	// Typecodes.
	public static final org.omg.CORBA.TypeCode  _tc_null            = new TypeCode(TCKind.tk_null);
	/**
	 * Each basic typecode wraps only its TCKind. It is created once when the class initialises and
	 * is shared by every user.
	 */
	public static final org.omg.CORBA.TypeCode  _tc_void            = new TypeCode(TCKind.tk_void);
	public static final org.omg.CORBA.TypeCode  _tc_short           = new TypeCode(TCKind.tk_short);
	public static final org.omg.CORBA.TypeCode  _tc_long            = new TypeCode(TCKind.tk_long);
	public static final org.omg.CORBA.TypeCode  _tc_ushort          = new TypeCode(TCKind.tk_ushort);
	public static final org.omg.CORBA.TypeCode  _tc_ulong           = new TypeCode(TCKind.tk_ulong);
	public static final org.omg.CORBA.TypeCode  _tc_float           = new TypeCode(TCKind.tk_float);
	public static final org.omg.CORBA.TypeCode  _tc_double          = new TypeCode(TCKind.tk_double);
	public static final org.omg.CORBA.TypeCode  _tc_boolean         = new TypeCode(TCKind.tk_boolean);
	public static final org.omg.CORBA.TypeCode  _tc_char            = new TypeCode(TCKind.tk_char);
	public static final org.omg.CORBA.TypeCode  _tc_octet           = new TypeCode(TCKind.tk_octet);
	public static final org.omg.CORBA.TypeCode  _tc_any             = new TypeCode(TCKind.tk_any);
	public static final org.omg.CORBA.TypeCode  _tc_TypeCode        = new TypeCode(TCKind.tk_TypeCode);
	public static final org.omg.CORBA.TypeCode  _tc_Principal       = new TypeCode(TCKind.tk_Principal);
	public static final org.omg.CORBA.TypeCode  _tc_Object          = new TypeCode(TCKind.tk_objref);

	public static final org.omg.CORBA.TypeCode  _tc_struct          = new TypeCode(TCKind.tk_struct);
	public static final org.omg.CORBA.TypeCode  _tc_union           = new TypeCode(TCKind.tk_union);
	public static final org.omg.CORBA.TypeCode  _tc_enum            = new TypeCode(TCKind.tk_enum);
	public static final org.omg.CORBA.TypeCode  _tc_string          = new TypeCode(TCKind.tk_string);
	/**
	 * Unlike the basic typecodes, this one is built by OrbixTypeCode from an encoded descriptor
	 * string.
	 */
	public static final org.omg.CORBA.TypeCode  _tc_NamedValue      =
	      new OrbixTypeCode(
	      "R~NamedValue~name{0},argument{a},len{l},arg_modes{ul}"
	    );

	// CORBA 2.0 additions.
	public static final org.omg.CORBA.TypeCode  _tc_wchar          =   new TypeCode (TCKind.tk_wchar);
	public static final org.omg.CORBA.TypeCode  _tc_wstring        =   new TypeCode (TCKind.tk_wstring);
	public static final org.omg.CORBA.TypeCode  _tc_longlong       =   new TypeCode (TCKind.tk_longlong);
	public static final org.omg.CORBA.TypeCode  _tc_ulonglong      =   new TypeCode (TCKind.tk_ulonglong);
	public static final org.omg.CORBA.TypeCode  _tc_fixed          =   new TypeCode (TCKind.tk_fixed);

	// Internal static values.
	public	static Protocol		globOrbixProtocol = null;
	/**
	 * These runtime slots are public and writable, and they hold null until some other code
	 * assigns them.
	 */
	public	static Protocol		globIIOPProtocol = null;
	public	static locatorClass	locator = null;
	public	static Filter[]		process_filters = null;
	public	static Filter		auth_filter = null;
	public	static ioCallback	connection_callback = null;
	public	static ThreadFilter	thread_filter = null;
	public	static FactoryTable	Factory = new FactoryTable();

    /**
     * Codes 0 to 2, one for each way listed here in which an object's lifetime can end.
     */
    public static final  int processTermination    = 0;
    public static final  int objectDeletion        = 1;
    public static final  int explicitCall          = 2;

     // IT-specific additions to CORBA interface
     public	final static int IT_BYREF_KIND                    = 2;
     public     final static int IT_INTEROPERABLE_OR_KIND      = 1;
     public final static  int IT_ORBIX_OR_KIND               = 0;
     /**
      * Not final and never initialised here, so it starts at 0, the same as IT_ORBIX_OR_KIND,
      * until other code assigns it.
      */
     public static int			    IT_DEFAULT_OR_KIND              ;
     /**
      * -1 is used as the value for no time limit.
      */
     public final static int  IT_INFINITE_TIMEOUT     = -1;
     public     final static int IT_DEFAULT_TIMEOUT      = 120000; //2mins
    // IT-specific additions for security enforcement points
    public final static int	SEC_ENT_SECURE_CLIENT						=		1;
    /**
     * Together with SEC_ENT_SECURE_CLIENT above, these enforcement-point codes run from 1 to 14
     * without gaps.
     */
    public final static int	SEC_ENT_SEMI_SECURE_CLIENT					=		2;
    public final static int	SEC_ENT_SEMI_INSECURE_CLIENT				=		3;
    public final static int	SEC_ENT_INSECURE_CLIENT						=		4;
    public final static int	SEC_ENT_SECURE_SERVER						=		5;
    public final static int	SEC_ENT_INSECURE_SERVER					=		6;
    public final static int	SEC_ENT_SEMI_SECURE_SERVER					=		7;
    public final static int	SEC_ENT_SECURE_SERVER_SECURE_CLIENT		=		8;
    public final static int	SEC_ENT_SECURE_SERVER_SEMI_SECURE_CLIENT		=		9;
    public final static int	SEC_ENT_SECURE_SERVER_SEMI_INSECURE_CLIENT =		10;
    public final static int	SEC_ENT_SEMI_SECURE_SERVER_SECURE_CLIENT	=		11;
    public final static int	SEC_ENT_SEMI_SECURE_SERVER_SEMI_SECURE_CLIENT =		12;
    public final static int	SEC_ENT_SEMI_SECURE_SERVER_INSECURE_CLIENT	=		13;
    public final static int	SEC_ENT_INSECURE_SERVER_INSECURE_CLIENT	=		14;
    // Values for SECURE Communications Traffic modes.
    public final static int	SEC_COMMS_INSECURE	=			1;
    public final static int	SEC_COMMS_SECURE	=			2;
    public     final static int IT_PSEUDO_PID_BASE             = -889275714;
    public     final static short IT_LOCATE_ATTEMPTS             =          2;
    public     final static boolean IT_IIOP_TC_NO_ENCAP          =      false;
    /**
     * Not final, so other code can change this size while the program runs.
     */
    public static int IT_IIOP_TC_ENCAP_SIZE         =   100;
    /**
     * Null until other code assigns it; Activator's myMarkerName dereferences it, so it must be
     * set before that method is called.
     */
    public static ORB				Orbix = null;
    final public static String	_ORBIX_VERSION = "OrbixWeb 3.0 beta";
    final public static int		_MAX_LOCATOR_HOPS = 10;

    // CORBA 2.0 Constants.
	public final static int /* CTX_FLAGS */ CTX_RESTRICT_SCOPE		          =	(0x1);
	public final static int /* CTX_FLAGS */ CTX_DELETE_DESCENDENTS		=	(0x2);
	public final static int /* ARG_MODES */ ARG_IN				  			        =	(1);
	public final static int /* ARG_MODES */ ARG_OUT						          =	(2);
	/**
	 * ARG_INOUT is 3, which equals ARG_IN | ARG_OUT.
	 */
	public final static int /* ARG_MODES */ ARG_INOUT							        =	(3);
	public final static int /* ARG_FLAGS */ IN_COPY_VALUE				        =	(0x04);
	public final static int /* ARG_FLAGS */ DEPENDENT_LIST						=	(0x08);
	/**
	 * 0x0F covers bits 0x1, 0x2, 0x4 and 0x8, so it takes in both argument mode bits and both
	 * argument flag bits.
	 */
	public final static int /* ARG_FLAGS */ ARG_FLAGS								        =	(0x0F);
    /**
     * The four ASCII bytes that begin a GIOP message header in the CORBA standard.
     */
    final public static byte[]	magic = {'G','I','O','P'};
	
	/*********************************************************************/
	public	static boolean is_nil(org.omg.CORBA.Object obj)  {
		// Only a Java null counts as nil; any non-null reference is reported as not nil.
		if ( obj == null)
			return true;
		return false;
	}
	
}

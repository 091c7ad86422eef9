/*
 * Client-side proxy that turns each naming-context operation into a dynamic invocation request on
 * the inherited object reference. Most methods follow one order: create the request by operation
 * name, register the user-exception typecodes it may raise, add in arguments in interface
 * parameter order, set a return type when a result is expected, invoke, then inspect the
 * environment. A user exception from the server arrives as an UnknownUserException whose Any is
 * matched against those typecodes and decoded into the declared Java exception; an unmatched one
 * becomes MARSHAL. Calls share no state beyond the inherited reference and the repository id list.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBoundHelper;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceedHelper;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidNameHelper;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotEmpty;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotEmptyHelper;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound;
import IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundHelper;

/**
 * Extends ObjectImpl so that _request and the delegate it wraps carry every call to the remote
 * context; the class holds no fields apart from the static id list.
 */
public class _NamingContextStub extends org.omg.CORBA.portable.ObjectImpl
implements IE.Gallerel.OrbixWeb.CosNaming.NamingContext {

    /**
     * Repository ids this proxy answers to, returned by _ids; ObjectImpl uses that list for its
     * type queries, so the string has to match the interface id of the remote context.
     */
    protected static final String[] _interfaces = {
	"IDL:CosNaming/NamingContext:1.0"};

    // Methods
    // ** op bind ****************************************************************
  public void bind(NameComponent n[], org.omg.CORBA.Object obj) throws NotFound,
	CannotProceed,
	InvalidName, AlreadyBound {
	// The string passed to _request is the operation name sent on the wire, so it has to match the
	// IDL operation exactly.
	org.omg.CORBA.Request $req = _request("bind");
	// Registering each exception typecode before invoke tells the request which user exceptions it
	// may receive; the four registered here are the ones the dispatch below turns back into typed
	// exceptions.
	$req.exceptions().add(NotFoundHelper.type());
	$req.exceptions().add(CannotProceedHelper.type());
	$req.exceptions().add(InvalidNameHelper.type());
	$req.exceptions().add(AlreadyBoundHelper.type());
	// In arguments are positional: the name sequence goes first and the object second, matching
	// the operation's parameter order, so swapping these two lines would send mismatched values.
	NameHelper.insert($req.add_in_arg(), n);
	$req.add_in_arg().insert_Object(obj);
	// invoke sends the request and waits for the reply; any failure is then read from the
	// request's environment rather than surfacing from this call.
	$req.invoke();
	// The null test on env() comes first so that the exception lookup never runs on a missing
	// environment; with no exception recorded the method returns normally.
	if (($req.env() != null) && ($req.env().exception() != null)) {
	    java.lang.Throwable $ex = $req.env().exception();

	    // Exceptions declared by the operation come back wrapped in UnknownUserException, whose
	    // except field is an Any carrying the exception's typecode and marshalled body.
	    if ($ex instanceof org.omg.CORBA.UnknownUserException) {
		org.omg.CORBA.UnknownUserException $uuex =
		    (org.omg.CORBA.UnknownUserException)$ex;

		// Branches are tried in order by typecode equality. For example, if the server raises
		// NotFound, the Any's typecode equals NotFoundHelper.type(), this first branch runs, and
		// NotFoundHelper.read rebuilds the NotFound object from the Any's stream so the caller can
		// catch it by type.
		if ($uuex.except.type().equal(NotFoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(NotFoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    // The decoded exception is thrown at once, so none of the later branches are examined.
		    throw NotFoundHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(CannotProceedHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(CannotProceedHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw CannotProceedHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(InvalidNameHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(InvalidNameHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw InvalidNameHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(AlreadyBoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(AlreadyBoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw AlreadyBoundHelper.read($except.create_input_stream());
		} else {

		    // unknown user exception

		    throw new org.omg.CORBA.MARSHAL($ex.toString());
		}
	    }
	}
    }
    // ** op rebind **************************************************************
    public void rebind(NameComponent n[], org.omg.CORBA.Object obj) throws NotFound,
	CannotProceed,
	InvalidName {

	// Same request shape as bind, but AlreadyBound is neither registered nor handled, so only the
	// three remaining exceptions are mapped back to their types.
	org.omg.CORBA.Request $req = _request("rebind");
	$req.exceptions().add(NotFoundHelper.type());
	$req.exceptions().add(CannotProceedHelper.type());
	$req.exceptions().add(InvalidNameHelper.type());
	NameHelper.insert($req.add_in_arg(), n);
	$req.add_in_arg().insert_Object(obj);
	$req.invoke();
	if (($req.env() != null) && ($req.env().exception() != null)) {
	    java.lang.Throwable $ex = $req.env().exception();

	    if ($ex instanceof org.omg.CORBA.UnknownUserException) {
		org.omg.CORBA.UnknownUserException $uuex =
		    (org.omg.CORBA.UnknownUserException)$ex;

		if ($uuex.except.type().equal(NotFoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(NotFoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw NotFoundHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(CannotProceedHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(CannotProceedHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw CannotProceedHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(InvalidNameHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(InvalidNameHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw InvalidNameHelper.read($except.create_input_stream());
		} else {

		    // unknown user exception

		    throw new org.omg.CORBA.MARSHAL($ex.toString());
		}
	    }
	}
    }
    // ** op bind_context ********************************************************
    public void bind_context(NameComponent n[],
	IE.Gallerel.OrbixWeb.CosNaming.NamingContext nc) throws NotFound,
	CannotProceed,
	InvalidName, AlreadyBound {

	org.omg.CORBA.Request $req = _request("bind_context");
	$req.exceptions().add(NotFoundHelper.type());
	$req.exceptions().add(CannotProceedHelper.type());
	$req.exceptions().add(InvalidNameHelper.type());
	$req.exceptions().add(AlreadyBoundHelper.type());
	NameHelper.insert($req.add_in_arg(), n);
	// The target context goes through its helper rather than insert_Object, so it is sent with the
	// context interface typecode; it still follows the name, matching parameter order.
	NamingContextHelper.insert($req.add_in_arg(), nc);
	$req.invoke();
	if (($req.env() != null) && ($req.env().exception() != null)) {
	    java.lang.Throwable $ex = $req.env().exception();

	    if ($ex instanceof org.omg.CORBA.UnknownUserException) {
		org.omg.CORBA.UnknownUserException $uuex =
		    (org.omg.CORBA.UnknownUserException)$ex;

		if ($uuex.except.type().equal(NotFoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(NotFoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw NotFoundHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(CannotProceedHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(CannotProceedHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw CannotProceedHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(InvalidNameHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(InvalidNameHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw InvalidNameHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(AlreadyBoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(AlreadyBoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw AlreadyBoundHelper.read($except.create_input_stream());
		} else {

		    // unknown user exception

		    throw new org.omg.CORBA.MARSHAL($ex.toString());
		}
	    }
	}
    }
    // ** op rebind_context ******************************************************
    public void rebind_context(NameComponent n[],
	IE.Gallerel.OrbixWeb.CosNaming.NamingContext nc) throws NotFound,
	CannotProceed,
	InvalidName {

	// Mirrors bind_context with the rebind operation name and without AlreadyBound among the
	// registered or handled exceptions.
	org.omg.CORBA.Request $req = _request("rebind_context");
	$req.exceptions().add(NotFoundHelper.type());
	$req.exceptions().add(CannotProceedHelper.type());
	$req.exceptions().add(InvalidNameHelper.type());
	NameHelper.insert($req.add_in_arg(), n);
	NamingContextHelper.insert($req.add_in_arg(), nc);
	$req.invoke();
	if (($req.env() != null) && ($req.env().exception() != null)) {
	    java.lang.Throwable $ex = $req.env().exception();

	    if ($ex instanceof org.omg.CORBA.UnknownUserException) {
		org.omg.CORBA.UnknownUserException $uuex =
		    (org.omg.CORBA.UnknownUserException)$ex;

		if ($uuex.except.type().equal(NotFoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(NotFoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw NotFoundHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(CannotProceedHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(CannotProceedHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw CannotProceedHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(InvalidNameHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(InvalidNameHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw InvalidNameHelper.read($except.create_input_stream());
		} else {

		    // unknown user exception

		    throw new org.omg.CORBA.MARSHAL($ex.toString());
		}
	    }
	}
    }
    // ** op resolve *************************************************************
    public org.omg.CORBA.Object resolve(NameComponent n[]) throws NotFound,
	CannotProceed,
	InvalidName {

	// Takes only the name as an in argument and, unlike the bind family, expects a value back.
	org.omg.CORBA.Request $req = _request("resolve");
	$req.exceptions().add(NotFoundHelper.type());
	$req.exceptions().add(CannotProceedHelper.type());
	$req.exceptions().add(InvalidNameHelper.type());
	NameHelper.insert($req.add_in_arg(), n);
	// Setting the return type to the primitive object-reference typecode before invoke lets the
	// final return_value().extract_Object() read the result; the plain object is returned without
	// narrowing, so callers narrow it to the type they expect.
	$req.set_return_type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_objref));
	$req.invoke();
	if (($req.env() != null) && ($req.env().exception() != null)) {
	    java.lang.Throwable $ex = $req.env().exception();

	    if ($ex instanceof org.omg.CORBA.UnknownUserException) {
		org.omg.CORBA.UnknownUserException $uuex =
		    (org.omg.CORBA.UnknownUserException)$ex;

		if ($uuex.except.type().equal(NotFoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(NotFoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw NotFoundHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(CannotProceedHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(CannotProceedHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw CannotProceedHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(InvalidNameHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(InvalidNameHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw InvalidNameHelper.read($except.create_input_stream());
		} else {

		    // unknown user exception

		    throw new org.omg.CORBA.MARSHAL($ex.toString());
		}
	    }
	}

	// normal return

	return $req.return_value().extract_Object();
    }
    // ** op unbind **************************************************************
    public void unbind(NameComponent n[]) throws NotFound,
	CannotProceed,
	InvalidName {

	// Sends only the name; no object argument and no return type are set, and the three registered
	// exceptions are mapped as in resolve.
	org.omg.CORBA.Request $req = _request("unbind");
	$req.exceptions().add(NotFoundHelper.type());
	$req.exceptions().add(CannotProceedHelper.type());
	$req.exceptions().add(InvalidNameHelper.type());
	NameHelper.insert($req.add_in_arg(), n);
	$req.invoke();
	if (($req.env() != null) && ($req.env().exception() != null)) {
	    java.lang.Throwable $ex = $req.env().exception();

	    if ($ex instanceof org.omg.CORBA.UnknownUserException) {
		org.omg.CORBA.UnknownUserException $uuex =
		    (org.omg.CORBA.UnknownUserException)$ex;

		if ($uuex.except.type().equal(NotFoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(NotFoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw NotFoundHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(CannotProceedHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(CannotProceedHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw CannotProceedHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(InvalidNameHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(InvalidNameHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw InvalidNameHelper.read($except.create_input_stream());
		} else {

		    // unknown user exception

		    throw new org.omg.CORBA.MARSHAL($ex.toString());
		}
	    }
	}
    }
    // ** op new_context *********************************************************
    public IE.Gallerel.OrbixWeb.CosNaming.NamingContext new_context() {

	// No exception typecodes are registered and the environment is not examined; the result is
	// read straight from return_value after invoke.
	org.omg.CORBA.Request $req = _request("new_context");
	// The expected return typecode is built from the context's repository id and name; the same
	// typecode is built again below for the comparison.
	$req.set_return_type(ORB.init().create_interface_tc("IDL:CosNaming/" +
	    "NamingContext:1.0", "NamingContext"));
	$req.invoke();
	org.omg.CORBA.Any $result = $req.return_value();

	// If the Any's typecode differs from the context interface typecode, BAD_TYPECODE is thrown
	// instead of reading a reference of the wrong kind.
	if (!$result.type().equal(ORB.init().create_interface_tc("IDL:CosNaming/" +
		    "NamingContext:1.0", "NamingContext")))
	    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
		"value from typecode.");
	// The reference is read from the Any's stream and narrowed to the context interface so the
	// caller gets a typed proxy.
	return (NamingContextHelper.narrow($result.create_input_stream().read_Object()));
    }
    // ** op bind_new_context ****************************************************
    public IE.Gallerel.OrbixWeb.CosNaming.NamingContext bind_new_context(NameComponent n[]) throws NotFound,
	CannotProceed,
	InvalidName, AlreadyBound {

	// Combines both patterns: four exceptions are registered as in bind, and the context return
	// type is set as in new_context before invoking.
	org.omg.CORBA.Request $req = _request("bind_new_context");
	$req.exceptions().add(NotFoundHelper.type());
	$req.exceptions().add(CannotProceedHelper.type());
	$req.exceptions().add(InvalidNameHelper.type());
	$req.exceptions().add(AlreadyBoundHelper.type());
	NameHelper.insert($req.add_in_arg(), n);
	$req.set_return_type(ORB.init().create_interface_tc("IDL:CosNaming/" +
	    "NamingContext:1.0", "NamingContext"));
	$req.invoke();
	if (($req.env() != null) && ($req.env().exception() != null)) {
	    java.lang.Throwable $ex = $req.env().exception();

	    if ($ex instanceof org.omg.CORBA.UnknownUserException) {
		org.omg.CORBA.UnknownUserException $uuex =
		    (org.omg.CORBA.UnknownUserException)$ex;

		if ($uuex.except.type().equal(NotFoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(NotFoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw NotFoundHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(CannotProceedHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(CannotProceedHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw CannotProceedHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(InvalidNameHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(InvalidNameHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw InvalidNameHelper.read($except.create_input_stream());
		} else if ($uuex.except.type().equal(AlreadyBoundHelper.type())) {
		    org.omg.CORBA.Any $except = $uuex.except;

		    if (!$except.type().equal(AlreadyBoundHelper.type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error ins" +
			    "erting/extracting value from typecode.");
		    throw AlreadyBoundHelper.read($except.create_input_stream());
		} else {

		    // unknown user exception

		    throw new org.omg.CORBA.MARSHAL($ex.toString());
		}
	    }
	}
	// The result is read only after the exception check, because a matched or unmatched user
	// exception has already left the method by a throw.
	org.omg.CORBA.Any $result = $req.return_value();

	if (!$result.type().equal(ORB.init().create_interface_tc("IDL:CosNaming/" +
		    "NamingContext:1.0", "NamingContext")))
	    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extract" +
		"ing value from typecode.");
	return (NamingContextHelper.narrow($result.create_input_stream().read_Object()));
    }

// ** op destroy *************************************************************
    
    
    public void destroy() throws NotEmpty {

      // Takes no arguments; NotEmpty is the only exception registered and the only one declared.
      org.omg.CORBA.Request $req = _request("destroy");
      $req.exceptions().add(NotEmptyHelper.type());
  
      $req.invoke();
      if(($req.env() != null) && ($req.env().exception() != null)) {
        java.lang.Throwable $ex = $req.env().exception();

        if($ex instanceof org.omg.CORBA.UnknownUserException) {
          org.omg.CORBA.UnknownUserException $uuex =
                ((org.omg.CORBA.UnknownUserException)$ex);

          // With a single registered exception there is one branch: a NotEmpty typecode is decoded
          // and thrown, and anything else becomes MARSHAL carrying the wrapped exception's text.
          if($uuex.except.type().equal(NotEmptyHelper.type())) {
            org.omg.CORBA.Any $except = $uuex.except;

            if(!$except.type().equal(NotEmptyHelper.type())) throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
            throw NotEmptyHelper.read($except.create_input_stream());
          } else {
	    // unknown user exception
            throw new org.omg.CORBA.MARSHAL($ex.toString());
          }
        }
      }
    }
    /**
     * The count is sent as an unsigned long in argument, and both holders are added as out
     * arguments by wrapping the caller's holder objects as Streamable values. No return type is
     * set and the environment is not examined after invoke.
     */
    public void list(int i, BindingListHolder b, BindingIteratorHolder  r) {

    org.omg.CORBA.Request $req = _request("list");
    $req.add_in_arg().insert_ulong(i);
    $req.add_out_arg().insert_Streamable(b);
    $req.add_out_arg().insert_Streamable(r);
    $req.invoke();
  }
    // Type methods
    public String[] _ids() {
	// Returns the static array itself, shared by every instance of this proxy.
	return _interfaces;
    }
}

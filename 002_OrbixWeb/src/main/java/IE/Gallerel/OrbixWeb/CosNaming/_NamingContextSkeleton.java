/*
 * Serves naming-context requests that arrive through the dynamic skeleton interface, by handing
 * them to abstract methods that a concrete naming service subclass implements. The ORB calls
 * invoke, which passes the ServerRequest to the static _invoke. _invoke matches the operation name
 * and builds an NVList of typed Any values for that operation's parameters. It passes the list to
 * the request so the ORB fills in the arguments, then decodes them and calls the subclass method.
 * Each branch then writes either a return value or a declared user exception back into the request
 * and returns, and an unknown operation name raises BAD_OPERATION.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

/**
 * Subclasses supply the ten naming operations declared at the bottom, and this base class turns
 * each incoming request into one call on them.
 */
public abstract class _NamingContextSkeleton extends org.omg.CORBA.DynamicImplementation {

    /**
     * Protected so that only subclasses create instances, since the class is abstract and does
     * nothing useful without the operation bodies.
     */
    protected _NamingContextSkeleton() {}

    /**
     * The ORB uses these repository IDs to learn which interfaces this servant supports, and they
     * come from the stub class so that client and server share one list.
     */
    public String[] _ids() {
        return _NamingContextStub._interfaces;
    }

    /**
     * Entry point the ORB calls for every request on this servant; it forwards to the static
     * dispatcher with this object as the target.
     */
    public void invoke(org.omg.CORBA.ServerRequest _req) {
        _invoke(_req, this);
    }

    /**
     * Static so the same dispatch logic can be reused with any servant of this type; every branch
     * ends by returning or by throwing.
     */
    public static void _invoke(org.omg.CORBA.ServerRequest _req, _NamingContextSkeleton _obj) {
        // The operation name is matched exactly and case-sensitively against the string literals
        // below, so a name with different spelling or case falls through to BAD_OPERATION.
        String _opName = _req.op_name();
        // Shared holder for user exceptions in branches that have no return value; it is created
        // for every request, even when the branch never uses it.
        org.omg.CORBA.Any _resultAny = ORB.init().create_any();
        // Stays null and is handed to params by the operations that take no parameters
        // (new_context and destroy).
        org.omg.CORBA.NVList _list = null;

        // bind takes a Name and an object reference, both inbound, and returns nothing, so success
        // simply returns without setting a result.
        if (_opName.equals("bind")) {

            // create param list & get parameters
            org.omg.CORBA.NVList _args = ORB.init().create_list(2);
            // param 1
            org.omg.CORBA.Any _name_any = ORB.init().create_any();
            // The ORB decodes an incoming argument according to the TypeCode already set on its
            // Any, so the type must be set before the list is passed to params.
            _name_any.type(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type()); // set type
            // A null name is passed, so the arguments are matched by position: the name first,
            // then the object.
            _args.add_value(null, _name_any, org.omg.CORBA.ARG_IN.value);

            // param 2
            org.omg.CORBA.Any _obj_any = ORB.init().create_any();
            // The second argument is declared as a generic object reference TypeCode, not as a
            // specific interface.
            _obj_any.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_objref)); // set type
            _args.add_value(null, _obj_any, org.omg.CORBA.ARG_IN.value);

            // upcall
            _req.params(_args);
            // Everything from here to the upcall may raise the naming exceptions, and each one is
            // caught below and turned into a reply to the client.
            try {
                // Guards against an Any whose TypeCode was changed while params filled it; in that
                // case BAD_TYPECODE propagates as a system exception, because none of the catch
                // clauses handle it.
                if (!_name_any.type().equal(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type())) {
                    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
                                                         "value from typecode.");
                }
                // The sequence of NameComponent is read back out of the Any through a CDR input
                // stream, since there is no typed extractor for a sequence.
                IE.Gallerel.OrbixWeb.CosNaming.NameComponent[] _arg0 = IE.Gallerel.OrbixWeb.CosNaming.NameHelper.read(_name_any.create_input_stream());

                // extract_Object works directly because the TypeCode was set to tk_objref before
                // params filled the Any.
                org.omg.CORBA.Object _arg1 = _obj_any.extract_Object();

                // Reaching return with no result or exception set tells the ORB the call completed
                // with a void reply.
                _obj.bind(_arg0, _arg1);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundHelper.insert(_resultAny, _exception);
                // Sending the exception Any through except makes the client see the declared user
                // exception rather than a system exception; the return that follows keeps later
                // code from touching the request again.
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceedHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidNameHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBoundHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            }

        } else if (_opName.equals("rebind")) {

            // create param list & get parameters
            org.omg.CORBA.NVList _args = ORB.init().create_list(2);
            // param 1
            org.omg.CORBA.Any _name_any = ORB.init().create_any();
            // rebind decodes its arguments exactly like bind, but its upcall declares no
            // AlreadyBound, so the catch list below has one fewer clause.
            _name_any.type(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type()); // set type
            _args.add_value(null, _name_any, org.omg.CORBA.ARG_IN.value);

            // param 2
            org.omg.CORBA.Any _obj_any = ORB.init().create_any();
            _obj_any.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_objref)); // set type
            _args.add_value(null, _obj_any, org.omg.CORBA.ARG_IN.value);

            // upcall
            _req.params(_args);
            // An AlreadyBound thrown here would not compile, because rebind does not declare it,
            // so only the three exceptions below can reach the client as user exceptions.
            try {
                if (!_name_any.type().equal(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type())) {
                    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
                                                         "value from typecode.");
                }
                IE.Gallerel.OrbixWeb.CosNaming.NameComponent[] _arg0 = IE.Gallerel.OrbixWeb.CosNaming.NameHelper.read(_name_any.create_input_stream());

                org.omg.CORBA.Object _arg1 = _obj_any.extract_Object();

                _obj.rebind(_arg0, _arg1);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceedHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidNameHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            }

        } else if (_opName.equals("bind_context")) {

            // create param list & get parameters
            org.omg.CORBA.NVList _args = ORB.init().create_list(2);
            // param 1
            org.omg.CORBA.Any _name_any = ORB.init().create_any();
            // The parameter order matches bind, but the second argument is a NamingContext, not a
            // plain object.
            _name_any.type(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type()); // set type
            _args.add_value(null, _name_any, org.omg.CORBA.ARG_IN.value);

            // param 2
            org.omg.CORBA.Any _nc_any = ORB.init().create_any();
            // The interface TypeCode is built from the NamingContext repository ID, so the ORB
            // decodes the second argument as a reference of that interface.
            _nc_any.type(ORB.init().create_interface_tc("IDL:CosNaming/NamingContext:1.0", "NamingContext")); // set type
            _args.add_value(null, _nc_any, org.omg.CORBA.ARG_IN.value);

            // upcall
            _req.params(_args);
            try {
                if (!_name_any.type().equal(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type())) {
                    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
                                                         "value from typecode.");
                }
                IE.Gallerel.OrbixWeb.CosNaming.NameComponent[] _arg0 = IE.Gallerel.OrbixWeb.CosNaming.NameHelper.read(_name_any.create_input_stream());

                // The same interface TypeCode is built again for the comparison, and the check
                // passes only when the TypeCode set before params is still on the Any.
                if (!_nc_any.type().equal(ORB.init().create_interface_tc("IDL:CosNaming/NamingContext:1.0", "NamingContext"))) {
                    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
                                                         "value from typecode.");
                }
                // The reference is read as a generic Object and then narrowed to NamingContext;
                // narrowing gives a typed reference for the upcall.
                IE.Gallerel.OrbixWeb.CosNaming.NamingContext _arg1 = IE.Gallerel.OrbixWeb.CosNaming.NamingContextHelper.narrow(_nc_any.create_input_stream().read_Object());

                _obj.bind_context(_arg0, _arg1);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceedHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidNameHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBoundHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            }

        } else if (_opName.equals("rebind_context")) {

            // create param list & get parameters
            org.omg.CORBA.NVList _args = ORB.init().create_list(2);
            // param 1
            org.omg.CORBA.Any _name_any = ORB.init().create_any();
            // rebind_context decodes like bind_context and reports the same exceptions as rebind,
            // with no AlreadyBound.
            _name_any.type(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type()); // set type
            _args.add_value(null, _name_any, org.omg.CORBA.ARG_IN.value);

            // param 2
            org.omg.CORBA.Any _nc_any = ORB.init().create_any();
            _nc_any.type(ORB.init().create_interface_tc("IDL:CosNaming/NamingContext:1.0", "NamingContext")); // set type
            _args.add_value(null, _nc_any, org.omg.CORBA.ARG_IN.value);

            // upcall
            _req.params(_args);
            try {
                if (!_name_any.type().equal(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type())) {
                    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
                                                         "value from typecode.");
                }
                // The name must be read before the context argument is checked, which keeps the
                // decoding order the same as the parameter order.
                IE.Gallerel.OrbixWeb.CosNaming.NameComponent[] _arg0 = IE.Gallerel.OrbixWeb.CosNaming.NameHelper.read(_name_any.create_input_stream());

                if (!_nc_any.type().equal(ORB.init().create_interface_tc("IDL:CosNaming/NamingContext:1.0", "NamingContext"))) {
                    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
                                                         "value from typecode.");
                }
                IE.Gallerel.OrbixWeb.CosNaming.NamingContext _arg1 = IE.Gallerel.OrbixWeb.CosNaming.NamingContextHelper.narrow(_nc_any.create_input_stream().read_Object());

                _obj.rebind_context(_arg0, _arg1);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceedHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidNameHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            }

        } else if (_opName.equals("resolve")) {

            // create return any for results and exceptions
            org.omg.CORBA.Any _r_any = ORB.init().create_any();

            // create param list & get parameters
            org.omg.CORBA.NVList _args = ORB.init().create_list(1);
            // param 1
            org.omg.CORBA.Any _arg0_a_any = ORB.init().create_any();
            // resolve has a single in parameter, so the list holds one entry, created with
            // capacity 1.
            _arg0_a_any.type(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type()); // set type
            _args.add_value(null, _arg0_a_any, org.omg.CORBA.ARG_IN.value);

            // upcall
            _req.params(_args);
            // The return value and any exception share the one _r_any, which is safe because each
            // path sets only one of result or except before returning.
            try {
                if (!_arg0_a_any.type().equal(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type())) {
                    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
                                                         "value from typecode.");
                }
                IE.Gallerel.OrbixWeb.CosNaming.NameComponent[] _arg0 = IE.Gallerel.OrbixWeb.CosNaming.NameHelper.read(_arg0_a_any.create_input_stream());

                // The resolved reference is stored as a generic object reference, for example the
                // reference bound under the name a/b, and result sends it back as the return
                // value.
                _r_any.insert_Object(_obj.resolve(_arg0));
                _req.result(_r_any);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundHelper.insert(_r_any, _exception);
                _req.except(_r_any);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceedHelper.insert(_r_any, _exception);
                _req.except(_r_any);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidNameHelper.insert(_r_any, _exception);
                _req.except(_r_any);
                return;
            }

        } else if (_opName.equals("unbind")) {
            // create param list & get parameters
            org.omg.CORBA.NVList _args = ORB.init().create_list(1);
            // param 1
            org.omg.CORBA.Any _n_any = ORB.init().create_any();
            // unbind takes only the name and, like bind, reports nothing on success.
            _n_any.type(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type()); // set type
            _args.add_value(null, _n_any, org.omg.CORBA.ARG_IN.value);

            // upcall
            _req.params(_args);
            try {
                if (!_n_any.type().equal(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type())) {
                    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
                                                         "value from typecode.");
                }
                IE.Gallerel.OrbixWeb.CosNaming.NameComponent[] _arg0 = IE.Gallerel.OrbixWeb.CosNaming.NameHelper.read(_n_any.create_input_stream());

                // No result is set, so a normal return sends a void reply.
                _obj.unbind(_arg0);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceedHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidNameHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            }

        } else if (_opName.equals("new_context")) {
            // create return any to insert results
            org.omg.CORBA.Any _r_any = ORB.init().create_any();

            // There are no in or inout parameters in this particular operation, so
            // the param list can be set with a null list.
            _req.params(_list);
            // There are no arguments, so the servant's new context is wrapped with the
            // NamingContext helper and returned directly; this branch declares no user exceptions,
            // so it has no try block.
            IE.Gallerel.OrbixWeb.CosNaming.NamingContextHelper.insert(_r_any, _obj.new_context());
            _req.result(_r_any);
            return;

        } else if (_opName.equals("bind_new_context")) {
            // create return any for results and exceptions
            org.omg.CORBA.Any _r_any = ORB.init().create_any();

            // create param list & get parameters
            org.omg.CORBA.NVList _args = ORB.init().create_list(1);
            // param 1
            org.omg.CORBA.Any _n_any = ORB.init().create_any();
            // bind_new_context combines a name argument with a NamingContext return value, so it
            // uses _r_any both for the result and for its four possible exceptions.
            _n_any.type(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type()); // set type
            _args.add_value(null, _n_any, org.omg.CORBA.ARG_IN.value);

            // upcall
            _req.params(_args);
            try {
                if (!_n_any.type().equal(IE.Gallerel.OrbixWeb.CosNaming.NameHelper.type())) {
                    throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting " +
                                                         "value from typecode.");
                }
                IE.Gallerel.OrbixWeb.CosNaming.NameComponent[] _arg0 = IE.Gallerel.OrbixWeb.CosNaming.NameHelper.read(_n_any.create_input_stream());

                // The new context is inserted only after the upcall returns, so if any naming
                // exception is raised, no result is set and only the exception is sent.
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextHelper.insert(_r_any, _obj.bind_new_context(_arg0));
                _req.result(_r_any);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFoundHelper.insert(_r_any, _exception);
                _req.except(_r_any);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceedHelper.insert(_r_any, _exception);
                _req.except(_r_any);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidNameHelper.insert(_r_any, _exception);
                _req.except(_r_any);
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBoundHelper.insert(_r_any, _exception);
                _req.except(_r_any);
                return;
            }

        } else if (_opName.equals("destroy")) {
            // There are no in or inout parameters in this particular operation, so
            // the param list can be set with a null list.
            _req.params(_list);
            // destroy takes no arguments, and its only declared user exception is NotEmpty, which
            // is reported through except.
            try {
                _obj.destroy();
                return;
            } catch (IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotEmpty _exception) {
                // add exception to any
                IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotEmptyHelper.insert(_resultAny, _exception);
                _req.except(_resultAny);
                return;
            }

        } else if (_opName.equals("list")) {
            // create param list & get parameters
            org.omg.CORBA.NVList _args = ORB.init().create_list(3);
            // param 1
            org.omg.CORBA.Any _how_many_any = ORB.init().create_any();
            // how_many is an IDL unsigned long decoded into a Java int, so counts above
            // Integer.MAX_VALUE reach the servant as negative numbers.
            _how_many_any.type(ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong)); // set type
            _args.add_value(null, _how_many_any, org.omg.CORBA.ARG_IN.value);

            // param 2
            org.omg.CORBA.Any _bl_any = ORB.init().create_any();
            // A holder wrapped as a Streamable lets the ORB marshal whatever the servant stores in
            // it, without copying it back into the Any by hand.
            IE.Gallerel.OrbixWeb.CosNaming.BindingListHolder _bl_hld = new IE.Gallerel.OrbixWeb.CosNaming.BindingListHolder();
            _bl_any.insert_Streamable(_bl_hld);
            // The list is marked ARG_OUT, so the ORB reads nothing into it from the request and
            // instead sends its contents back in the reply.
            _args.add_value(null, _bl_any, org.omg.CORBA.ARG_OUT.value);

            // param 3
            org.omg.CORBA.Any _bi_any = ORB.init().create_any();
            // The iterator holder works the same way and is sent back as the second out parameter.
            IE.Gallerel.OrbixWeb.CosNaming.BindingIteratorHolder _bi_hld = new IE.Gallerel.OrbixWeb.CosNaming.BindingIteratorHolder();
            _bi_any.insert_Streamable(_bi_hld);
            _args.add_value(null, _bi_any, org.omg.CORBA.ARG_OUT.value);

            // upcall
            _req.params(_args);
            // The servant has to fill both holders before returning, because the ORB writes them
            // to the reply only after this dispatch returns.
            _obj.list(_how_many_any.extract_ulong(), _bl_hld, _bi_hld);
            return;

        } else {
            // COMPLETED_MAYBE is reported because the operation name did not match any branch, so
            // no upcall was made.
            throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }
    }

    /**
     * Binds an object under the given name; the dispatcher reports each of the four declared
     * exceptions to the client as a user exception.
     */
    public abstract void bind(IE.Gallerel.OrbixWeb.CosNaming.NameComponent n[], org.omg.CORBA.Object obj)
    throws IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound;

    /**
     * Like bind but has no AlreadyBound, so the dispatcher has no reply path for that case.
     */
    public abstract void rebind(IE.Gallerel.OrbixWeb.CosNaming.NameComponent n[], org.omg.CORBA.Object obj)
    throws IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName;

    /**
     * Binds a naming context under a name; the reference arrives already narrowed to
     * NamingContext.
     */
    public abstract void bind_context(IE.Gallerel.OrbixWeb.CosNaming.NameComponent n[], IE.Gallerel.OrbixWeb.CosNaming.NamingContext nc)
    throws IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound;

    /**
     * Context form of rebind, with the same three declared exceptions.
     */
    public abstract void rebind_context(IE.Gallerel.OrbixWeb.CosNaming.NameComponent n[], IE.Gallerel.OrbixWeb.CosNaming.NamingContext nc)
    throws IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName;

    /**
     * The returned reference is sent to the client as an object reference return value.
     */
    public abstract org.omg.CORBA.Object resolve(IE.Gallerel.OrbixWeb.CosNaming.NameComponent n[])
    throws IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName;

    /**
     * Removes the binding for the name; a normal return becomes a void reply.
     */
    public abstract void unbind(IE.Gallerel.OrbixWeb.CosNaming.NameComponent n[])
    throws IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName;

    /**
     * Declares no checked exceptions, so the dispatcher calls it without a try block.
     */
    public abstract IE.Gallerel.OrbixWeb.CosNaming.NamingContext new_context();

    /**
     * The returned context is inserted with the NamingContext helper before the reply is sent.
     */
    public abstract IE.Gallerel.OrbixWeb.CosNaming.NamingContext bind_new_context(IE.Gallerel.OrbixWeb.CosNaming.NameComponent n[])
    throws IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotFound,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.CannotProceed,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.InvalidName,
           IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.AlreadyBound;

    /**
     * Only NotEmpty is reported as a user exception here.
     */
    public abstract void destroy()
    throws IE.Gallerel.OrbixWeb.CosNaming.NamingContextPackage.NotEmpty;

    /**
     * Results go back only through the two holders, whose contents the ORB sends as out parameters
     * after the dispatcher returns.
     */
    public abstract void list(int how_many, IE.Gallerel.OrbixWeb.CosNaming.BindingListHolder bl, IE.Gallerel.OrbixWeb.CosNaming.BindingIteratorHolder bi);

}

/*
 * Converts BindingIterator object references to and from Any values and marshal streams, and
 * obtains them by binding or narrowing. References travel as plain CORBA objects, and read turns
 * what it reads back into a typed reference by passing it through narrow. The bind overloads ask
 * BaseObject.__bind for a reference, either from a fixed string or from a reference built from a
 * marker name and an optional server name, then narrow the result.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.CORBA.ORB;

public class BindingIteratorHelper
{
        public static void insert(org.omg.CORBA.Any a, BindingIterator that)
        {
                a.type(type());
                org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
                out.write_Object(that);
        }

        public static BindingIterator extract(org.omg.CORBA.Any a)
        {
                if (!a.type().equal(type()))
                {
                        throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
                }
                org.omg.CORBA.portable.InputStream in = a.create_input_stream();
                return read(in);
        }

        public static org.omg.CORBA.TypeCode type()
        {
                // An interface typecode carrying the same repository id that id() returns and that
                // narrow tests with _is_a.
                return ORB.init().create_interface_tc("IDL:CosNaming/BindingIterator:1.0", "BindingIterator");
        }

        public static String id()
        {
                return "IDL:CosNaming/BindingIterator:1.0";
        }

        public static BindingIterator read(org.omg.CORBA.portable.InputStream in)
        {
                // Through narrow, a nil reference comes back as null, and a reference to another
                // interface raises BAD_PARAM.
                return BindingIteratorHelper.narrow(in.read_Object());
        }

        public static void write(org.omg.CORBA.portable.OutputStream out, BindingIterator that)
        {
                out.write_Object(that);
        }

        public static final BindingIterator bind()
        {
                return BindingIteratorHelper.narrow(BaseObject.__bind(":\\:CosNaming_BindingIterator:::IR:CosNaming_BindingIterator"));
        }

        public static final BindingIterator bind(java.lang.String markerName)
        {
                // When only a marker is given, null fills the server-name slot; the two-argument
                // overload passes its server name there instead.
                return BindingIteratorHelper.narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerName,"CosNaming_BindingIterator","CosNaming_BindingIterator",null)));
        }

        public static final BindingIterator bind(java.lang.String markerName, java.lang.String serverName)
        {
                return BindingIteratorHelper.narrow(BaseObject.__bind(BaseObject.objref_from_markerserver(markerName,"CosNaming_BindingIterator","CosNaming_BindingIterator", serverName)));
        }

        public static BindingIterator narrow(org.omg.CORBA.Object obj) throws org.omg.CORBA.BAD_PARAM
        {
                // Checks run in order: nil becomes null, existing stubs and local implementations
                // are returned as they are, and only other objects are asked _is_a.
                if (obj == null)
                {
                        return null;
                }
                else if (obj instanceof _BindingIteratorStub)
                {
                        return (BindingIterator) obj;
                }
                else if (obj instanceof BindingIterator)
                {
                        return (BindingIterator) obj;
                }
                else if (obj._is_a("IDL:CosNaming/BindingIterator:1.0"))
                {
                		_BindingIteratorStub stub;
                	 	stub = new _BindingIteratorStub();
                        // The new stub takes over the wrapped object's delegate, so calls on the
                        // stub go through that same delegate.
                        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
                        return stub;
                }
                else
                {
                        // Reached when the object reports that it is not a BindingIterator.
                        throw new org.omg.CORBA.BAD_PARAM();
                }
        }
}

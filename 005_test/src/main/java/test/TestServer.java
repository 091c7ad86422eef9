/*
 * invoke dispatches on the operation name alone: the _set_attr, _get_attr, op and Ex affixes pick
 * the path. The rest of the name is a type that type() maps to a TypeCode and put() to an
 * addition. Parameters are declared with arg() before req.params fills them, and results are
 * written back into those same Any values.
 */
package test;

import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.FileOutputStream;
import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

import test.TestInterfaceExPackage.ExDouble;
import test.TestInterfaceExPackage.ExDoubleHelper;
import test.TestInterfaceExPackage.ExShort;
import test.TestInterfaceExPackage.ExShortHelper;
import test.TestInterfaceExPackage.ExStringSequence;
import test.TestInterfaceExPackage.ExStringSequenceHelper;
import test.TestInterfaceExPackage.ExVoid;
import test.TestInterfaceExPackage.ExVoidHelper;
import test.TestInterfacePackage.StringSequenceHelper;
import test.TestInterfacePackage.VariableArrayHelper;

/**
 * The test server the DII suites run against, written for them (no server came with the tests).
 * A dynamic servant of TestInterface and TestInterfaceEx: attributes keep what was set, each
 * op<T> returns in + inout through the result, the inout and the out argument, and each op<T>Ex
 * raises Ex<T> carrying that sum. main serves it under the marker "test" and the server name
 * "TestServer", writing its IOR to the file named by -I.
 */
public class TestServer extends org.omg.CORBA.DynamicImplementation
{
    /**
     * Default ORB used only to build TypeCodes, NVLists and Any values; main's ORB does the
     * serving.
     */
    private ORB orb_ = ORB.init();
    /**
     * Attribute values keyed by type name, such as Short, each an Any from the last _set_attr
     * call.
     */
    private Hashtable attributes_ = new Hashtable();

    public String[] _ids()
    {
        return new String[] { TestInterfaceExHelper.id(), TestInterfaceHelper.id() };
    }

    /**
     * Maps a type name to its TypeCode; e.g. Float gives tk_float. An unknown name throws
     * BAD_OPERATION, which also rejects an operation such as opLong.
     */
    private org.omg.CORBA.TypeCode type(String t)
    {
        if(t.equals("Short"))
            return orb_.get_primitive_tc(TCKind.tk_short);
        if(t.equals("Double"))
            return orb_.get_primitive_tc(TCKind.tk_double);
        if(t.equals("Float"))
            return orb_.get_primitive_tc(TCKind.tk_float);
        if(t.equals("Char"))
            return orb_.get_primitive_tc(TCKind.tk_char);
        if(t.equals("String"))
            return orb_.get_primitive_tc(TCKind.tk_string);
        if(t.equals("StringSequence"))
            return StringSequenceHelper.type();
        if(t.equals("VariableArray"))
            return VariableArrayHelper.type();
        throw new org.omg.CORBA.BAD_OPERATION();
    }

    /**
     * Adds an unnamed parameter of that type and mode; req.params fills the list by position, so
     * calls must follow the operation's parameter order.
     */
    private Any arg(NVList args, String t, int mode)
    {
        Any a = orb_.create_any();
        a.type(type(t));
        args.add_value(null, a, mode);
        return a;
    }

    /**
     * Puts a, plus b when b is given, into each of r as a value of type t. a and b are read once,
     * before any of r is written, so r may hold b.
     */
    private void put(String t, Any a, Any b, Any[] r)
    {
        int i;
        if(t.equals("Short"))
        {
            // The cast wraps on overflow: 30000 + 30000 gives -5536.
            short v = (short)(a.extract_short() + (b == null ? 0 : b.extract_short()));
            for(i = 0; i < r.length; i++)
                r[i].insert_short(v);
        }
        else if(t.equals("Double"))
        {
            double v = a.extract_double() + (b == null ? 0.0 : b.extract_double());
            for(i = 0; i < r.length; i++)
                r[i].insert_double(v);
        }
        else if(t.equals("Float"))
        {
            float v = a.extract_float() + (b == null ? 0.0f : b.extract_float());
            for(i = 0; i < r.length; i++)
                r[i].insert_float(v);
        }
        else if(t.equals("Char"))
        {
            char v = (char)(a.extract_char() + (b == null ? 0 : b.extract_char()));
            for(i = 0; i < r.length; i++)
                r[i].insert_char(v);
        }
        else if(t.equals("String"))
        {
            String v = a.extract_string() + (b == null ? "" : b.extract_string());
            for(i = 0; i < r.length; i++)
                r[i].insert_string(v);
        }
        else if(t.equals("VariableArray"))
        {
            // b is ignored: each target receives a's array unchanged.
            String[][] v = VariableArrayHelper.extract(a);
            for(i = 0; i < r.length; i++)
                VariableArrayHelper.insert(r[i], v);
        }
        else
        {
            // Every other type name is handled as StringSequence, and the sum is concatenation:
            // [a] and [b, c] give [a, b, c].
            String[] s1 = StringSequenceHelper.extract(a);
            String[] s2 = b == null ? new String[0] : StringSequenceHelper.extract(b);
            String[] v = new String[s1.length + s2.length];
            System.arraycopy(s1, 0, v, 0, s1.length);
            System.arraycopy(s2, 0, v, s1.length, s2.length);
            for(i = 0; i < r.length; i++)
                StringSequenceHelper.insert(r[i], v);
        }
    }

    public void invoke(org.omg.CORBA.ServerRequest req)
    {
        String op = req.op_name();
        NVList args = orb_.create_list(3);

        if(op.startsWith("_set_attr"))
        {
            // Strips the nine-character prefix: _set_attrShort gives Short.
            Any a = arg(args, op.substring(9), org.omg.CORBA.ARG_IN.value);
            req.params(args);
            Any value = orb_.create_any();
            // Copies the argument into an Any made here, so the stored value is not the request's
            // own argument.
            put(op.substring(9), a, null, new Any[] { value });
            attributes_.put(op.substring(9), value);
            return;
        }
        if(op.startsWith("_get_attr"))
        {
            // params is called even with no parameters, since a DSI servant must take its
            // arguments before setting a result or exception.
            req.params(args);
            req.result((Any)attributes_.get(op.substring(9)));
            return;
        }
        if(op.startsWith("opVoid"))
        {
            req.params(args);
            if(op.endsWith("Ex"))
            {
                Any e = orb_.create_any();
                ExVoidHelper.insert(e, new ExVoid());
                req.except(e);
            }
            return;
        }
        // Names without the op prefix are unknown here; opVoid and opVoidEx were handled above.
        if(!op.startsWith("op"))
            throw new org.omg.CORBA.BAD_OPERATION();

        boolean raise = op.endsWith("Ex");
        // E.g. opShortEx gives raise true and t Short; opDouble gives Double.
        String t = op.substring(2, op.length() - (raise ? 2 : 0));
        Any in = arg(args, t, org.omg.CORBA.ARG_IN.value);
        Any inout = arg(args, t, org.omg.CORBA.ARG_INOUT.value);
        Any out = arg(args, t, org.omg.CORBA.ARG_OUT.value);
        req.params(args);

        Any result = orb_.create_any();
        if(raise)
        {
            // Only result gets the sum here; inout and out are not written.
            put(t, in, inout, new Any[] { result });
            Any e = orb_.create_any();
            // Only Short and Double have their own exception; any other type must be
            // StringSequence, or extract throws BAD_OPERATION.
            if(t.equals("Short"))
                ExShortHelper.insert(e, new ExShort(result.extract_short()));
            else if(t.equals("Double"))
                ExDoubleHelper.insert(e, new ExDouble(result.extract_double()));
            else
                ExStringSequenceHelper.insert(e, new ExStringSequence(StringSequenceHelper.extract(result)));
            req.except(e);
            return;
        }
        // put reads in and inout before writing, so inout may take its own sum: in 2 and inout 3
        // put 5 into result, out and inout.
        put(t, in, inout, new Any[] { result, out, inout });
        req.result(result);
    }

    public static void main(String args[]) throws Exception
    {
        ORB orb = ORB.init(args, null);
        TestServer servant = new TestServer();
        _OrbixWeb.ORB(orb).connect(servant, "test");
        // i + 1 < args.length skips a trailing -I that has no file name.
        for(int i = 0; i + 1 < args.length; i++)
        {
            if(args[i].equals("-I"))
            {
                FileOutputStream f = new FileOutputStream(args[i + 1]);
                f.write(orb.object_to_string(servant).getBytes());
                f.close();
            }
        }
        // Comes after the IOR is written, since SuiteTest starts its client once that file is
        // non-empty.
        _CORBA.Orbix.impl_is_ready("TestServer", -1);
    }
}

/*
 * Calls operations that are expected to raise user exceptions through DII and checks how each
 * request reports them. With no exception TypeCode registered, the ORB cannot decode the reply and
 * the result is UNKNOWN. Once the exception's TypeCode is added to exceptions(), invoke returns
 * normally and env().exception() holds an UnknownUserException whose except Any carries the user
 * exception. That exception's value field holds the in and inout arguments combined.
 */
package test;

import org.omg.CORBA.ORB;

import test.TestInterfaceExPackage.ExDouble;
import test.TestInterfaceExPackage.ExDoubleHelper;
import test.TestInterfaceExPackage.ExShort;
import test.TestInterfaceExPackage.ExShortHelper;
import test.TestInterfaceExPackage.ExStringSequence;
import test.TestInterfaceExPackage.ExStringSequenceHelper;
import test.TestInterfaceExPackage.ExVoidHelper;
import test.TestInterfacePackage.StringSequenceHelper;

class TestDIIException extends TestBase
{
    TestDIIException(org.omg.CORBA.Object o)
    {
        // The ORB is used only to obtain primitive TypeCodes for the return types.
        ORB orb = ORB.init();

        //
        // void opEx()
        //
        org.omg.CORBA.Request req1 = o._request("opVoidEx");
        // With no exception TypeCode listed, UNKNOWN is expected: invoke throws it and leaves it
        // in env(), and any other type fails the cast.
        try { req1.invoke(); } catch(org.omg.CORBA.UNKNOWN ex1) { }
        org.omg.CORBA.UNKNOWN ex2 = (org.omg.CORBA.UNKNOWN)req1.env().exception();

        org.omg.CORBA.Request req2 = o._request("opVoidEx");
        // Registering ExVoid's TypeCode turns the reply into an UnknownUserException instead of
        // UNKNOWN, so invoke is expected not to throw here.
        req2.exceptions().add(ExVoidHelper.type());
        req2.invoke();
        org.omg.CORBA.UnknownUserException ex3 = (org.omg.CORBA.UnknownUserException)req2.env().exception();
        // The extraction itself is the check; its result is not tested.
        ExVoidHelper.extract(ex3.except);

        //
        // short opShortEx(in short, inout short, out short)
        //
        org.omg.CORBA.Request req3 = o._request("opShortEx");
        req3.exceptions().add(ExShortHelper.type());
        req3.add_in_arg().insert_short((short)10);
        req3.add_inout_arg().insert_short((short)20);
        // The arguments must still match the operation's signature; the 0 only gives the out Any
        // its short TypeCode.
        req3.add_out_arg().insert_short((short)0);
        req3.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short));
        req3.invoke();
        org.omg.CORBA.UnknownUserException ex5 = (org.omg.CORBA.UnknownUserException)req3.env().exception();
        ExShort es = ExShortHelper.extract(ex5.except);
        // Expected 10 + 20 = 30, carried in the exception instead of in a return value.
        TEST(es.value == (short)30);

        //
        // double opDoubleEx(in double, inout double, out double)
        //
        org.omg.CORBA.Request req4 = o._request("opDoubleEx");
        req4.exceptions().add(ExDoubleHelper.type());
        req4.add_in_arg().insert_double(10.0);
        req4.add_inout_arg().insert_double(20.0);
        req4.add_out_arg().insert_double(0.0);
        req4.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_double));
        req4.invoke();
        org.omg.CORBA.UnknownUserException ex7 = (org.omg.CORBA.UnknownUserException)req4.env().exception();
        ExDouble ed = ExDoubleHelper.extract(ex7.except);
        TEST(ed.value == 30.0);

        //
        // StringSequence opStringSequenceEx(in StringSequence,
        //                                   inout StringSequence,
        //                                   out StringSequence)
        //
        String[] instrings = { "!!!", "@@@", "###" };
        String[] inoutstrings = { "%", "^^" };
        org.omg.CORBA.Request req5 = o._request("opStringSequenceEx");
        req5.exceptions().add(ExStringSequenceHelper.type());
        StringSequenceHelper.insert(req5.add_in_arg(), instrings);
        StringSequenceHelper.insert(req5.add_inout_arg(), inoutstrings);
        // The empty array gives the out Any the StringSequence TypeCode.
        String[] outstrings = new String[0];
        StringSequenceHelper.insert(req5.add_out_arg(), outstrings);
        req5.set_return_type(StringSequenceHelper.type());
        req5.invoke();
        org.omg.CORBA.UnknownUserException ex9 = (org.omg.CORBA.UnknownUserException)req5.env().exception();
        ExStringSequence ess = ExStringSequenceHelper.extract(ex9.except);
        // 3 in strings followed by 2 inout strings make 5 in all.
        TEST(ess.value.length == 5);
        TEST(ess.value[0].equals("!!!"));
        TEST(ess.value[1].equals("@@@"));
        TEST(ess.value[2].equals("###"));
        TEST(ess.value[3].equals("%"));
        TEST(ess.value[4].equals("^^"));
    }
}

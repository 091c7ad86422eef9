/*
 * Drives a remote object through the CORBA Dynamic Invocation Interface alone, with no typed stub.
 * Each call builds a Request by operation name, adds in, inout and out arguments as Anys, sets the
 * return TypeCode, sends it, and then reads the results back out of those same Anys. Attributes
 * are tested by a _set_ request followed by a _get_ request. Operations are expected to return the
 * in and inout values combined, in the return value, the inout Any and the out Any alike. Three
 * ways of waiting are covered: blocking invoke, send_deferred with get_response, and send_deferred
 * with poll_response.
 */
package test;

import org.omg.CORBA.ORB;

import test.TestInterfacePackage.StringSequenceHelper;
import test.TestInterfacePackage.VariableArrayHelper;

class TestDII extends TestBase
{
    TestDII(org.omg.CORBA.Object o)
    {
        try
        {
            // The no-argument ORB.init() returns the singleton ORB; here it serves only as a
            // factory for primitive TypeCodes and makes no calls itself.
            ORB orb = ORB.init();

            //
            // void op()
            //
            o._request("opVoid").invoke();

            //
            // short attribute
            //
            org.omg.CORBA.Request req1 = o._request("_set_attrShort");
            // -0x8000 is -32768, the smallest short, and 0x7fff below is 32767, the largest, so
            // both ends of the range must survive the set/get round trip.
            req1.add_in_arg().insert_short((short)-0x8000);
            req1.invoke();
            org.omg.CORBA.Request req2 = o._request("_get_attrShort");
            // The return TypeCode has to be set before invoke so that the reply's result can be
            // decoded into return_value().
            req2.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short));
            req2.invoke();
            TEST(req2.return_value().extract_short() == -0x8000);

            org.omg.CORBA.Request req3 = o._request("_set_attrShort");
            req3.add_in_arg().insert_short((short)0x7fff);
            req3.invoke();
            org.omg.CORBA.Request req4 = o._request("_get_attrShort");
            req4.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short));
            req4.invoke();
            TEST(req4.return_value().extract_short() == 0x7fff);

            //
            // short op(in short, inout short, out short)
            //
            org.omg.CORBA.Request req = o._request("opShort");
            req.add_in_arg().insert_short((short)10);
            // The Any is kept because the ORB writes the reply's inout value back into it, so
            // reading it after invoke gives the server's result rather than the 20 that was sent.
            org.omg.CORBA.Any inoutShort = req.add_inout_arg();
            inoutShort.insert_short((short)20);
            org.omg.CORBA.Any outShort = req.add_out_arg();
            // The 0 only gives the out Any its short TypeCode; the value in the reply replaces it.
            outShort.insert_short((short)0);
            req.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_short));
            req.invoke();
            short s2 = inoutShort.extract_short();
            short s3 = outShort.extract_short();
            // Expected 10 + 20 = 30, the same in the return value, the inout Any and the out Any.
            TEST(req.return_value().extract_short() == (short)30);
            TEST(s2 == (short)30);
            TEST(s3 == (short)30);

            //
            // double attribute
            //
            org.omg.CORBA.Request req5 = o._request("_set_attrDouble");
            // Double.MAX_VALUE here and Double.MIN_NORMAL below test the largest double and the
            // smallest normal one; exact == holds because each value is only marshalled and never
            // computed on.
            req5.add_in_arg().insert_double(Double.MAX_VALUE);
            req5.invoke();
            org.omg.CORBA.Request req6 = o._request("_get_attrDouble");
            req6.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_double));
            req6.invoke();
            TEST(req6.return_value().extract_double() == Double.MAX_VALUE);

            org.omg.CORBA.Request req7 = o._request("_set_attrDouble");
            req7.add_in_arg().insert_double(Double.MIN_NORMAL);
            req7.invoke();
            org.omg.CORBA.Request req8 = o._request("_get_attrDouble");
            req8.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_double));
            req8.invoke();
            TEST(req8.return_value().extract_double() == Double.MIN_NORMAL);

            //
            // double op(in double, inout double, out double);
            //
            org.omg.CORBA.Request req9 = o._request("opDouble");
            req9.add_in_arg().insert_double(10.0);
            org.omg.CORBA.Any inoutDouble = req9.add_inout_arg();
            inoutDouble.insert_double(20.0);
            org.omg.CORBA.Any outDouble = req9.add_out_arg();
            outDouble.insert_double(0.0);
            req9.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_double));
            req9.invoke();
            double d2 = inoutDouble.extract_double();
            double d3 = outDouble.extract_double();
            TEST(req9.return_value().extract_double() == 30.0);
            TEST(d2 == 30.0);
            TEST(d3 == 30.0);

            //
            // string attribute
            //
            org.omg.CORBA.Request req10 = o._request("_set_attrString");
            req10.add_in_arg().insert_string("Hello");
            req10.invoke();
            org.omg.CORBA.Request req11 = o._request("_get_attrString");
            req11.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
            req11.invoke();
            TEST(req11.return_value().extract_string().equals("Hello"));

            //
            // string op(in string, inout string, out string)
            //
            org.omg.CORBA.Request req12 = o._request("opString");
            req12.add_in_arg().insert_string("Hello, ");
            org.omg.CORBA.Any inoutString = req12.add_inout_arg();
            inoutString.insert_string("world!");
            org.omg.CORBA.Any outString = req12.add_out_arg();
            // The empty string is there only to give the out Any a string TypeCode.
            outString.insert_string("");
            req12.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
            req12.invoke();
            String s4 = inoutString.extract_string();
            String s5 = outString.extract_string();
            // "Hello, " + "world!" gives "Hello, world!" for the return, inout and out values.
            TEST(req12.return_value().extract_string().equals("Hello, world!"));
            TEST(s4.equals("Hello, world!"));
            TEST(s5.equals("Hello, world!"));

            //
            // StringSequence
            //
            String[] inStringSeq = { "!!!", "@@@", "###" };
            org.omg.CORBA.Request req13 = o._request("_set_attrStringSequence");
            StringSequenceHelper.insert(req13.add_in_arg(), inStringSeq);
            req13.invoke();
            org.omg.CORBA.Request req14 = o._request("_get_attrStringSequence");
            req14.set_return_type(StringSequenceHelper.type());
            req14.invoke();
            String[] outStringSeq = StringSequenceHelper.extract(
                    req14.return_value());
            TEST(outStringSeq.length == 3);
            TEST(outStringSeq[0].equals("!!!"));
            TEST(outStringSeq[1].equals("@@@"));
            TEST(outStringSeq[2].equals("###"));

            //
            // StringSequence op(in StringSequence, inout StringSequence,
            //                   out StringSequence)
            //
            String[] strings = { "%", "^^" };
            org.omg.CORBA.Request req15 = o._request("opStringSequence");
            StringSequenceHelper.insert(req15.add_in_arg(), inStringSeq);
            org.omg.CORBA.Any inoutStringSeq = req15.add_inout_arg();
            StringSequenceHelper.insert(inoutStringSeq, strings);
            org.omg.CORBA.Any outStringSeqAny = req15.add_out_arg();
            // Here the out Any gets a TypeCode and no value, which is enough for the ORB to decode
            // the reply into it.
            outStringSeqAny.type(StringSequenceHelper.type());
            req15.set_return_type(StringSequenceHelper.type());
            req15.invoke();
            String[] outStringSeq2 = StringSequenceHelper.extract(
                    req15.return_value());
            String[] outStringSeqInout = StringSequenceHelper.extract(inoutStringSeq);
            String[] outStringSeqOutArg = StringSequenceHelper.extract(outStringSeqAny);

            // The result is the in sequence followed by the inout one: 3 + 2 = 5 strings, in that
            // order.
            TEST(outStringSeq2.length == 5);
            TEST(outStringSeq2[0].equals("!!!"));
            TEST(outStringSeq2[1].equals("@@@"));
            TEST(outStringSeq2[2].equals("###"));
            TEST(outStringSeq2[3].equals("%"));
            TEST(outStringSeq2[4].equals("^^"));

            TEST(outStringSeqInout.length == 5);
            TEST(outStringSeqInout[0].equals("!!!"));
            TEST(outStringSeqInout[1].equals("@@@"));
            TEST(outStringSeqInout[2].equals("###"));
            TEST(outStringSeqInout[3].equals("%"));
            TEST(outStringSeqInout[4].equals("^^"));

            TEST(outStringSeqOutArg.length == 5);
            TEST(outStringSeqOutArg[0].equals("!!!"));
            TEST(outStringSeqOutArg[1].equals("@@@"));
            TEST(outStringSeqOutArg[2].equals("###"));
            TEST(outStringSeqOutArg[3].equals("%"));
            TEST(outStringSeqOutArg[4].equals("^^"));

            //
            // char attribute
            //
            org.omg.CORBA.Request req16 = o._request("_set_attrChar");
            req16.add_in_arg().insert_char('a');
            req16.invoke();
            org.omg.CORBA.Request req17 = o._request("_get_attrChar");
            req17.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_char));
            // send_deferred returns without waiting; get_response then blocks until the reply
            // arrives, and return_value() is filled only after that. get_response is the call that
            // can raise the WrongTransaction caught at the end.
            req17.send_deferred();
            req17.get_response();
            TEST(req17.return_value().extract_char() == 'a');

            //
            // char op(in char, inout char, out char)
            //
            org.omg.CORBA.Request req18 = o._request("opChar");
            req18.add_in_arg().insert_char('a');
            org.omg.CORBA.Any inoutChar = req18.add_inout_arg();
            // With in 'a' and inout (char)1, the expected result is 'a' + 1 = 'b' in all three
            // places.
            inoutChar.insert_char((char)1);
            org.omg.CORBA.Any outChar = req18.add_out_arg();
            outChar.type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_char));
            req18.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_char));
            req18.send_deferred();
            req18.get_response();
            char c2 = inoutChar.extract_char();
            char c3 = outChar.extract_char();
            TEST(req18.return_value().extract_char() == 'b');
            TEST(c2 == 'b');
            TEST(c3 == 'b');

            //
            // VariableArray
            //
            String[][] varArray = { { "aa", "bb", "cc" }, { "AA", "BB", "CC" } };
            // This array is replaced by the one extracted from the reply; its 2 by 3 shape matches
            // the loops below.
            String[][] varArrayRead = new String[2][3];
            org.omg.CORBA.Request req19 = o._request("_set_attrVariableArray");
            VariableArrayHelper.insert(req19.add_in_arg(), varArray);
            req19.invoke();
            org.omg.CORBA.Request req20 = o._request("_get_attrVariableArray");
            req20.set_return_type(VariableArrayHelper.type());
            req20.send_deferred();
            // Spins with no pause and no limit; the only exit is the break once poll_response
            // returns true, and return_value() is read only after that.
            while (true)
            {
                if (req20.poll_response())
                {
                    varArrayRead = VariableArrayHelper.extract(
                            req20.return_value());
                    break;
                }
            }
            for (int i = 0; i < 2; i++)
            {
                for (int j = 0; j < 3; j++)
                {
                    TEST(varArray[i][j].equals(varArrayRead[i][j]));
                }
            }

            //
            // float attribute
            //
            org.omg.CORBA.Request req23 = o._request("_set_attrFloat");
            req23.add_in_arg().insert_float(1.0f);
            // Four deferred requests go out before any reply is collected: set 1.0, get, set -1.0,
            // get. The expected 1.0 and -1.0 rely on the server handling them in the order they
            // were sent.
            req23.send_deferred();
            org.omg.CORBA.Request req24 = o._request("_get_attrFloat");
            req24.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_float));
            req24.send_deferred();

            org.omg.CORBA.Request req25 = o._request("_set_attrFloat");
            req25.add_in_arg().insert_float(-1.0f);
            req25.send_deferred();
            org.omg.CORBA.Request req26 = o._request("_get_attrFloat");
            req26.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_float));
            req26.send_deferred();

            //
            // float op(in float, inout float, out float);
            //
            org.omg.CORBA.Request req27 = o._request("opFloat");
            req27.add_in_arg().insert_float(10.0f);
            org.omg.CORBA.Any inoutFloat = req27.add_inout_arg();
            inoutFloat.insert_float(20.0f);
            org.omg.CORBA.Any outFloat = req27.add_out_arg();
            outFloat.insert_float(0.0f);
            req27.set_return_type(orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_float));
            // opFloat is sent and collected while the four float attribute requests are still
            // outstanding, so replies are taken out of send order.
            req27.send_deferred();
            req27.get_response();
            float f1 = inoutFloat.extract_float();
            float f2 = outFloat.extract_float();
            TEST(req27.return_value().extract_float() == 30.0f);
            TEST(f1 == 30.0f);
            TEST(f2 == 30.0f);

            // Each deferred request is collected once, here in a different order from sending; the
            // two set requests have nothing to check, but they are still collected.
            req24.get_response();
            TEST(req24.return_value().extract_float() == 1.0f);
            req26.get_response();
            TEST(req26.return_value().extract_float() == -1.0f);
            req23.get_response();
            req25.get_response();
        }
        catch(org.omg.CORBA.WrongTransaction ex)
        {
            // get_response() declares a checked exception; pass it on unchecked
            throw rethrow(ex);
        }
    }

    /**
     * The cast to T is erased, so the checked exception is thrown unchanged without being
     * declared. The RuntimeException return type only lets the caller write throw rethrow(ex); the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }
}

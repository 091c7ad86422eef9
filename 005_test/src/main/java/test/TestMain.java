package test;

import java.io.BufferedReader;
import java.io.FileReader;

import org.omg.CORBA.ORB;

/**
 * Runs both DII suites against the object named by the argument, a stringified reference or a
 * file holding one, and prints the totals. The exit status is the number of failed checks.
 */
public class TestMain
{
    public static void main(String args[]) throws Exception
    {
        ORB orb = ORB.init(args, null);
        String ref = args[args.length - 1];
        if(!ref.startsWith("IOR:") && !ref.startsWith(":"))
        {
            BufferedReader r = new BufferedReader(new FileReader(ref));
            ref = r.readLine();
            r.close();
        }
        org.omg.CORBA.Object o = orb.string_to_object(ref);
        new TestDII(o);
        new TestDIIException(o);
        TestBase.report();
        System.exit(TestBase.failed_);
    }
}

package test;

/**
 * Counts the checks of every suite run in this process. A failed check prints where it was made.
 */
class TestBase
{
    static int passed_ = 0;
    static int failed_ = 0;

    static void TEST(boolean ok)
    {
        if(ok)
        {
            passed_++;
        }
        else
        {
            failed_++;
            System.out.println("TEST failed at " + new Throwable().getStackTrace()[1]);
        }
    }

    static void report()
    {
        System.out.println(passed_ + " passed, " + failed_ + " failed");
    }
}

/*
 * Enum-like class with three singleton constants; each constructor records its instance in a
 * static table at its own ordinal, so from_int maps 0, 1 and 2 back to A, B and C.
 */
package test;

public final class TestEnum
{
    /**
     * This must be declared before A, B and C, because static fields initialise in text order and
     * the constructors write into it.
     */
    private static TestEnum[] values_ = new TestEnum[3];
    private int value_;

    private TestEnum(int value)
    {
        values_[value] = this;
        value_ = value;
    }

    public int value()
    {
        return value_;
    }

    public static TestEnum from_int(int value)
    {
        return values_[value];
    }

    public static final int _A = 0;
    public static final TestEnum A = new TestEnum(_A);

    public static final int _B = 1;
    public static final TestEnum B = new TestEnum(_B);

    public static final int _C = 2;
    public static final TestEnum C = new TestEnum(_C);
}

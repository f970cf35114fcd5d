// Stand-in for Kotlin's Result failure value and throwOnFailure (I).
package s;

public final class d_2 {
    public final Throwable exception;

    public d_2(Throwable exception) {
        this.exception = exception;
    }

    /** Throws the carried exception when result is a failure. */
    public static void I(Object result) throws Throwable {
        if (result instanceof d_2) throw ((d_2) result).exception;
    }
}

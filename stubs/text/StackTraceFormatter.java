// Stand-in for a library string-concatenation helper.
package text;

public final class StackTraceFormatter {
    private StackTraceFormatter() {
    }

    public static String concat(String a, Object cause, String b, String trace) {
        return a + cause + b + trace;
    }
}

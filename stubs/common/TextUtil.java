// Stand-in for a library string-concatenation helper.
package common;

public final class TextUtil {
    private TextUtil() {
    }

    public static String join(String a, int b, String c) {
        return a + b + c;
    }
}

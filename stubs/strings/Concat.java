// Stand-in for a library StringBuilder-concatenation helper.
package strings;

public final class Concat {
    private Concat() {
    }

    public static String build(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }
}

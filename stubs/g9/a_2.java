// Stand-in for a Firebase executor qualifier annotation (the default executor).
package g9;

public @interface a_2 {
}

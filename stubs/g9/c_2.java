// Stand-in for Firebase's @Background executor qualifier.
package g9;

public @interface c_2 {
}

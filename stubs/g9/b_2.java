// Stand-in for Firebase's @Blocking executor qualifier.
package g9;

public @interface b_2 {
}

// Stand-in for Firebase's @Lightweight executor qualifier.
package g9;

public @interface d_2 {
}

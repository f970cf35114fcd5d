// Stand-in for Kotlin's Function2.
package kc;

public interface p_2 {
    Object invoke(Object p1, Object p2);
}

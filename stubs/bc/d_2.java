// Stand-in for Kotlin's Continuation: resumed with a value or a failure (s.d_2).
package bc;

public interface d_2<T> {
    i_2 getContext();

    void resumeWith(Object result);
}

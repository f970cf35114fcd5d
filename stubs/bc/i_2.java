// Stand-in for Kotlin's CoroutineContext.
package bc;

public interface i_2 {
    /** The empty context. */
    i_2 EMPTY = new i_2() {
    };
}

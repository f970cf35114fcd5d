// Stand-in for Firebase components' ComponentContainer.
package da;

import k9.q_2;

public interface u_2 {
    /** The instance registered under key, or null. */
    <T> T f(q_2<T> key);
}

// Stand-in for androidx's Pools.Pool.
package pools;

public interface Pool<T> {
    T acquire();

    boolean release(T instance);
}

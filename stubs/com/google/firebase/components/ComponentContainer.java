// Stand-in for Firebase components' ComponentContainer.
package com.google.firebase.components;

public interface ComponentContainer {
    /** The instance registered under key, or null. */
    <T> T get(Qualified<T> key);
}

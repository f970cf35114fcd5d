// Stand-in for Firebase's @UiThread executor qualifier (the factory's default executor).
package com.google.firebase.annotations.concurrent;

public @interface UiThread {
}

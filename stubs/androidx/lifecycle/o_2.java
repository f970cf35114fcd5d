// Stand-in: androidx Lifecycle under an obfuscated name.
package androidx.lifecycle;

public abstract class o_2 extends Lifecycle {
}

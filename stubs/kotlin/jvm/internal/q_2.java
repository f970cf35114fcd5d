// Stand-in for Kotlin's Ref.ObjectRef under an obfuscated name: a captured variable, element a.
package kotlin.jvm.internal;

public final class q_2 {
    public Object a;
}

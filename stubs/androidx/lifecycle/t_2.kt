// Stand-in for androidx LifecycleOwner under an obfuscated name: the served type itself.
package androidx.lifecycle

typealias t_2 = LifecycleOwner

// Stand-in for androidx Lifecycle.Event under an obfuscated name: the served type itself.
package androidx.lifecycle

typealias m_2 = Lifecycle.Event

/*
 * Checks Version ordering, equality and printing, and ValueHolder's require and compute.
 */
package app.core

import org.junit.Assert.*
import org.junit.Test

class VersionValueUtilityTest {
    @Test fun versionOrdersEqualsAndPrints() {
        assertEquals(listOf("0.9.9", "1.0.9", "1.1.0"),
            listOf(Version(1, 1, 0, ""), Version(0, 9, 9, ""), Version(1, 0, 9, "")).sorted().map { "$it" })
        val beta = Version(1, 0, 0, "beta")
        // Equality and hash ignore the suffix, so beta 1.0.0 equals VERSION_1_0_0.
        assertEquals(Version.VERSION_1_0_0, beta); assertEquals(Version.VERSION_1_0_0.hashCode(), beta.hashCode())
        assertNotEquals(Version.VERSION_0_1_0, Version.VERSION_0_0_0)
        // A non-blank suffix is printed after a dash, and a blank one is dropped.
        assertEquals("1.2.3-beta" to "0.0.0", "${Version(1, 2, 3, "beta")}" to "${Version(0, 0, 0, " ")}")
    }

    @Test fun valueHolderCheck() {
        val h = ValueHolder("x", 0, object : Logger {})
        assertSame(h, h.require("must be x") { it == "x" })
        // A failing predicate returns a FailedValueHolder with the value and message instead of
        // throwing.
        val f = h.require("must be y") { it == "y" } as FailedValueHolder
        assertEquals("x" to "must be y", f.value to f.message)
        assertEquals("x", h.compute())
    }
}

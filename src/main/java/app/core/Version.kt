/*
 * Represents a version whose ordering, equality and hash use only major, minor and patch, while
 * preRelease appears only in toString. Ordering packs the three numbers into one BigInteger, so a
 * single comparison settles all three fields in priority order.
 */
package app.core

import java.math.BigInteger

class Version(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String,
) : Comparable<Version> {

    /**
     * Major lands from bit 64 up, minor in bits 32 to 63 and patch in the low 32 bits; for
     * example, 1.2.3 becomes (1 shl 64) or (2 shl 32) or 3.
     */
    private val bigInteger by lazy {
        BigInteger.valueOf(major.toLong())
        .shiftLeft(32)
        .or(BigInteger.valueOf(minor.toLong()))
        .shiftLeft(32)
        .or(BigInteger.valueOf(patch.toLong()))
    }

    override fun compareTo(other: Version): Int {
        return bigInteger.compareTo(other.bigInteger)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Version) {
            return false
        }
        return this.major == other.major && minor == other.minor && patch == other.patch
    }

    override fun hashCode(): Int {
        // Starts from 17*31 = 527 and folds in the same three fields that equals compares, so
        // equal versions hash alike.
        return (17 * 31 + major.hashCode()).let { hashCode ->
            (hashCode * 31) + minor.hashCode()
        }.let { hashCode ->
            (hashCode * 31) + patch.hashCode()
        }
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append(major)
            append('.')
            append(minor)
            append('.')
            append(patch)
            if (preRelease.isNotBlank()) {
                append('-')
                append(preRelease)
            }
        }.toString()
    }

    companion object {

        val VERSION_0_0_0 = Version(0, 0, 0, "")

        val VERSION_0_1_0 = Version(0, 1, 0, "")

        val VERSION_1_0_0 = Version(1, 0, 0, "")

    }
}

/*
 * Holds no state; PlayerCore keeps one as its current format.
 */
package app.common

class FormatInfo

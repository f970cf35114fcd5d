// Stand-in for the transport runtime's PriorityMapping: stored ints to priorities.
package scheduling

object PriorityMapping {
    @JvmStatic
    fun valueOf(value: Int) = when (value) {
        0 -> Priority.DEFAULT
        1 -> Priority.VERY_LOW
        2 -> Priority.HIGHEST
        else -> throw IllegalArgumentException("Unknown Priority for value $value")
    }
}

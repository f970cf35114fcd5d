// Stand-in for the transport runtime's Priority.
package scheduling

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }

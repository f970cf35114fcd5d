/*
 * RegistryOwner holds one ReportRegistry whose ReportListeners keep entries in registration order,
 * duplicates included.
 */
package app.report

class ReportEntry

/** The entries registered with the activity's registry. */
class ReportListeners {
    val entries = mutableListOf<ReportEntry>()

    fun register(entry: ReportEntry) {
        entries += entry
    }
}

class ReportRegistry {
    val listeners = ReportListeners()
}

class RegistryOwner {
    private val registry = ReportRegistry()

    fun registry() = registry
}

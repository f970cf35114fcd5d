package app.cache

import java.io.File
import java.io.IOException

/** A config persisted in a file; cache holds the stores in memory by file name. */
class ConfigStore(val file: File) {
    fun clearStorage() {
        if (file.exists() && !file.delete()) throw IOException("Could not delete $file")
    }

    companion object {
        val cache = HashMap<String, ConfigStore>()
    }
}

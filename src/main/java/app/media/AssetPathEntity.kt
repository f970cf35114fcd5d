/*
 * Describes a media album by id, name, asset count and type code; modifiedDate is its only mutable
 * field and still takes part in equality.
 */
package app.media

internal data class AssetPathEntity(
    val id: String,
    val name: String,
    val assetCount: Int,
    val typeInt: Int,
    val isAll: Boolean = false,
    var modifiedDate: Long? = null
) {
    override fun toString(): String =
        "AssetPathEntity(id=$id, name=$name, assetCount=$assetCount, typeInt=$typeInt, " +
                "isAll=$isAll, modifiedDate=$modifiedDate)"
}

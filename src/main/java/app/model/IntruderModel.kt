/*
 * Holds one intruder record's row id, file location, file name and creation time, and path simply
 * reads filePath.
 */
package app.model

/**
 * An intruder photo shown in the intruder gallery, with the record it came from.
 */
class IntruderModel : BaseModel() {
    var id: Long? = null
    var filePath: String? = null
    var fileName: String? = null
    var createdAt: Long = 0L

    val path: String?
        get() = filePath
}

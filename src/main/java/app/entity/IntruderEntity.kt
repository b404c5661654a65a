/*
 * Plain mutable holder filled by IntruderDao, which binds null fields as NULL and skips null ids
 * when deleting.
 */
package app.entity

/**
 * A row of the intruder table: one photo taken after a wrong PIN.
 */
class IntruderEntity {
    var id: Long? = null
    var filePath: String? = null
    var fileName: String? = null
    var createdAt: Long = 0L
}

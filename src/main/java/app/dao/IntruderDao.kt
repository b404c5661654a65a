/*
 * Reads and writes the intruder_entity table by hand through RoomDatabase. Inserts use an
 * EntityInsertionAdapter, reads use a raw query walked with a cursor, and deletes use a compiled
 * statement. Both writes run inside runInTransaction, so a batch commits or rolls back as one. The
 * insert column order, the bind indexes and the cursor column indexes must stay aligned.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.IntruderEntity
import java.util.concurrent.Callable

/** The data access object of the table `intruder_entity`: one row per intruder photo. */
class IntruderDao(@JvmField val db: RoomDatabase) {

    private val insertAdapter = object : EntityInsertionAdapter<IntruderEntity>(db) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `intruder_entity` (`id`,`file_path`,`file_name`,`created_at`) VALUES (?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: IntruderEntity) {
            // Nullable fields bind NULL when they are null. created_at is always bound as a
            // number.
            value.id?.let { stmt.bindLong(1, it) } ?: stmt.bindNull(1)
            value.filePath?.let { stmt.bindString(2, it) } ?: stmt.bindNull(2)
            value.fileName?.let { stmt.bindString(3, it) } ?: stmt.bindNull(3)
            stmt.bindLong(4, value.createdAt)
        }
    }

    /** Inserts the record and returns its new id. */
    fun insert(entity: IntruderEntity): Long = db.runInTransaction(Callable { insertAdapter.insertAndReturnId(entity) })

    /** All records, newest first. */
    fun getAll(): List<IntruderEntity> {
        val cursor = db.query("SELECT `id`, `file_path`, `file_name`, `created_at` FROM `intruder_entity` ORDER BY `created_at` DESC", null)
        cursor.use {
            val list = ArrayList<IntruderEntity>(it.count)
            while (it.moveToNext()) list.add(IntruderEntity().apply {
                // Columns are read by position 0 to 3, which must match the order of the SELECT
                // list.
                id = it.getLong(0)
                filePath = it.getString(1)
                fileName = it.getString(2)
                createdAt = it.getLong(3)
            })
            return list
        }
    }

    /** Deletes the records with the given ids; returns how many rows went. */
    fun delete(vararg entities: IntruderEntity): Int = db.runInTransaction(Callable {
        var count = 0
        // One statement is compiled and rebound for each entity. Entities without an id are
        // skipped and add nothing to the count; for example, three entities of which one has a
        // null id delete at most two rows.
        val stmt = db.compileStatement("DELETE FROM `intruder_entity` WHERE `id` = ?")
        for (entity in entities) {
            val id = entity.id ?: continue
            stmt.bindLong(1, id)
            count += stmt.executeUpdateDelete()
        }
        count
    })
}

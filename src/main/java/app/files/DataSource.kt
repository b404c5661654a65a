/*
 * Gives the vault its file and folder rows from file_entity; files and folders share the table and
 * are told apart by the directory column. Writes (insert, update and delete) run on the caller's
 * thread inside a transaction, through adapters that all bind columns with bindRecord, and each
 * write publishes a FileEvent on RxBus afterwards. Reads build a RoomSQLiteQuery and hand it to
 * RecordQueryTask inside an RxRoom Single, with a mode number (0, 2 or 5 here) whose result is
 * cast to one record, a count or a list.
 */
package app.files

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import androidx.sqlite.db.SupportSQLiteStatement
import entity.FileRecord
import helper.RxBus
import model.FileEvent
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable

/**
 * The data access object of the table `file_entity`, written the way Room generates one: writes go
 * through Room's statement adapters, reads through a prepared query run by [RecordQueryTask].
 */
class DataSource(@JvmField val db: RoomDatabase) {

    private val insertAdapter = object : EntityInsertionAdapter<FileRecord>(db) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `file_entity` (`rowid`,`name`,`mime_type`,`encrypted_name`,`parent_id`," +
                "`original_folder`,`cache_path`,`size`,`duration`,`title`,`artist`,`content`,`orientation`," +
                "`resolution`,`added_date`,`modified_date`,`encrypted_type`,`directory`,`favorite`,`note`) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // bindRecord fills positions 1 to 20 in the same order as the column list above.
        override fun bind(stmt: SupportSQLiteStatement, value: FileRecord) = bindRecord(stmt, value)
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<FileRecord>(db) {
        override fun createQuery() =
            "UPDATE OR ABORT `file_entity` SET `rowid` = ?,`name` = ?,`mime_type` = ?,`encrypted_name` = ?," +
                "`parent_id` = ?,`original_folder` = ?,`cache_path` = ?,`size` = ?,`duration` = ?,`title` = ?," +
                "`artist` = ?,`content` = ?,`orientation` = ?,`resolution` = ?,`added_date` = ?," +
                "`modified_date` = ?,`encrypted_type` = ?,`directory` = ?,`favorite` = ?,`note` = ? " +
                "WHERE `rowid` = ?"

        override fun bind(stmt: SupportSQLiteStatement, value: FileRecord) {
            bindRecord(stmt, value)
            // Position 21 is the WHERE rowid, and the SET list rewrites rowid with the same value.
            // A record with a null rowid therefore binds NULL in both places and matches no row.
            bindLong(stmt, 21, value.rowid)
        }
    }

    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<FileRecord>(db) {
        override fun createQuery() = "DELETE FROM `file_entity` WHERE `rowid` = ?"

        // Only the rowid is bound, so the record's other fields do not affect which row is
        // deleted.
        override fun bind(stmt: SupportSQLiteStatement, value: FileRecord) = bindLong(stmt, 1, value.rowid)
    }

    /** Inserts the records and returns their new rowids. */
    fun insert(records: List<FileRecord>): List<Long> = inTransaction { insertAdapter.insertAndReturnIdsList(records) }.also { changed() }

    /** Updates the rows with the records' rowids; returns the number of rows changed. */
    fun update(records: List<FileRecord>): Int = inTransaction { updateAdapter.handleMultiple(records) }.also { changed() }

    /** Deletes the rows with the records' rowids; returns the number of rows deleted. */
    fun delete(records: List<FileRecord>): Int = inTransaction { deleteAdapter.handleMultiple(records) }.also { changed() }

    /** Tells the screens that follow the vault (home's counts and recent files) that its files changed. */
    private fun changed() = RxBus.publish(FileEvent())

    /** The number of files (not folders) whose MIME type starts with [type], e.g. "image". */
    fun countByMimeType(type: String): Single<Int> {
        // The pattern is the bound type followed by '%', so 'image' matches 'image/jpeg' and
        // 'image/png'. SQLite's LIKE ignores ASCII case, so 'IMAGE' matches as well.
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM file_entity WHERE directory = 0 AND mime_type LIKE ? || '%'", 1
        )
        query.bindString(1, type)
        // Mode 2 returns the count boxed, hence the cast to Int.
        return RxRoom.createSingle(RecordQueryTask(this, query, 2)).map { it as Int }
    }

    /** The [limit] files added last, newest first. */
    fun getRecentFiles(limit: Int): Single<List<FileRecord>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM file_entity WHERE directory = 0 ORDER BY rowid DESC LIMIT ?", 1
        )
        // Recency is judged by rowid, not by added_date. For example, limit 3 over rowids 1 to 10
        // gives 10, 9 and 8.
        query.bindLong(1, limit.toLong())
        return records(query)
    }

    /** The row with this rowid; the Single fails with EmptyResultSetException when there is none. */
    fun findById(id: Long?): Single<FileRecord> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM file_entity WHERE rowid = ?", 1)
        // A null id binds -1; when no row has that rowid, the Single fails as described above.
        query.bindLong(1, id ?: -1)
        // Mode 0 yields a single FileRecord.
        return RxRoom.createSingle(RecordQueryTask(this, query, 0)).map { it as FileRecord }
    }

    /** The files whose MIME type starts with [type], newest first. */
    fun findByMimeType(type: String): Single<List<FileRecord>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM file_entity WHERE directory = 0 AND mime_type LIKE ? || '%' ORDER BY modified_date DESC", 1
        )
        query.bindString(1, type)
        return records(query)
    }

    /** The files of the folder with rowid [parentId], newest first. */
    fun findByParent(parentId: Long?): Single<List<FileRecord>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM file_entity WHERE directory = 0 AND parent_id = ? ORDER BY modified_date DESC", 1
        )
        // A null parentId binds -1, as in findById, so files whose parent_id is NULL are never
        // returned: NULL never equals a bound value.
        query.bindLong(1, parentId ?: -1)
        return records(query)
    }

    /** How many folders the vault holds; read on the caller's thread (the folder picker asks on a click). */
    fun getSizeDefaultFolder(): Int =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM file_entity WHERE directory = 1").use {
            if (it.moveToFirst()) it.getInt(0) else 0
        }

    /** The folder rows. */
    fun getFolders(): Single<List<FileRecord>> =
        records(RoomSQLiteQuery.acquire("SELECT * FROM file_entity WHERE directory = 1 ORDER BY name", 0))

    @Suppress("UNCHECKED_CAST")
    private fun records(query: RoomSQLiteQuery): Single<List<FileRecord>> =
        RxRoom.createSingle(RecordQueryTask(this, query, 5)).map { it as List<FileRecord> }

    private fun <T> inTransaction(block: () -> T): T {
        // Room's check throws IllegalStateException when a suspending transaction is active,
        // instead of letting a blocking transaction mix into it.
        db.assertNotSuspendingTransaction()
        // runInTransaction commits when block returns, and rolls back and rethrows when block
        // throws.
        return db.runInTransaction(Callable(block))
    }

    private fun bindRecord(stmt: SupportSQLiteStatement, r: FileRecord) {
        bindLong(stmt, 1, r.rowid)
        bindString(stmt, 2, r.name)
        bindString(stmt, 3, r.mimeType)
        bindString(stmt, 4, r.encryptedName)
        bindLong(stmt, 5, r.parentId)
        bindString(stmt, 6, r.originalFolder)
        bindString(stmt, 7, r.cachePath)
        bindLong(stmt, 8, r.size)
        // Int fields are widened to Long. A null duration binds NULL, not 0.
        bindLong(stmt, 9, r.duration?.toLong())
        bindString(stmt, 10, r.title)
        bindString(stmt, 11, r.artist)
        bindString(stmt, 12, r.content)
        bindLong(stmt, 13, r.orientation?.toLong())
        bindString(stmt, 14, r.resolution)
        bindLong(stmt, 15, r.addedDate?.toLong())
        bindLong(stmt, 16, r.modifiedDate?.toLong())
        bindString(stmt, 17, r.encryptedType)
        // directory, favorite and note always bind a number, never NULL. The folder and file
        // queries above rely on directory being 1 for folders and 0 for files.
        stmt.bindLong(18, r.directory.toLong())
        stmt.bindLong(19, r.favorite.toLong())
        stmt.bindLong(20, r.note.toLong())
    }

    private fun bindLong(stmt: SupportSQLiteStatement, index: Int, value: Long?) {
        if (value == null) stmt.bindNull(index) else stmt.bindLong(index, value)
    }

    private fun bindString(stmt: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) stmt.bindNull(index) else stmt.bindString(index, value)
    }
}

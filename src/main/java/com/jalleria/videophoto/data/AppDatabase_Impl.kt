/*
 * Supplies by hand what Room needs to open the database: an open helper whose delegate creates or
 * drops both tables. The delegate forwards onCreate and onOpen to the registered callbacks and
 * accepts any existing schema. The DAOs are made once per database instance. clearAllTables
 * empties both tables in one transaction, then checkpoints the WAL and vacuums.
 */
package com.jalleria.videophoto.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.dao.IntruderDao
import app.files.DataSource

/**
 * What Room's annotation processor would generate for [AppDatabase]: the schema of `file_entity`
 * and the DAO instance.
 */
class AppDatabase_Impl : AppDatabase() {

    @Volatile
    private var fileDao: DataSource? = null

    @Volatile
    private var intruderDao: IntruderDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_FILE_ENTITY)
                db.execSQL(CREATE_INTRUDER_ENTITY)
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `file_entity`")
                db.execSQL("DROP TABLE IF EXISTS `intruder_entity`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                // Forwards to the builder's callbacks, so AppDatabase.callback inserts its default
                // album only when the file is first created.
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            // Always reports valid, so a file whose tables differ from the statements below still
            // opens, without a migration error.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }
        // The VERSION given to the delegate and the identity hash here are what RoomOpenHelper
        // records for a new database and checks on later opens.
        val callback = RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH)
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, "file_entity", "intruder_entity")

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        // beginTransaction and endTransaction are RoomDatabase's own calls, acting on the writable
        // database fetched above.
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `file_entity`")
            db.execSQL("DELETE FROM `intruder_entity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // The checkpoint and VACUUM run in finally even when a delete failed. VACUUM is
            // skipped while a transaction is still open, since SQLite rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * Double-checked: the volatile field is read without the lock, and a DataSource is created at
     * most once under the database's monitor.
     */
    override fun fileDao(): DataSource =
        fileDao ?: synchronized(this) { fileDao ?: DataSource(this).also { fileDao = it } }

    override fun intruderDao(): IntruderDao =
        intruderDao ?: synchronized(this) { intruderDao ?: IntruderDao(this).also { intruderDao = it } }

    private companion object {
        const val VERSION = 1
        const val IDENTITY_HASH = "file_entity-1"
        /**
         * rowid is declared as the SQLite row id. directory, favorite and note default to 0, so
         * the album insert in AppDatabase needs only name and directory.
         */
        const val CREATE_FILE_ENTITY = "CREATE TABLE IF NOT EXISTS `file_entity` (" +
            "`rowid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `mime_type` TEXT, `encrypted_name` TEXT, " +
            "`parent_id` INTEGER, `original_folder` TEXT, `cache_path` TEXT, `size` INTEGER, `duration` INTEGER, " +
            "`title` TEXT, `artist` TEXT, `content` TEXT, `orientation` INTEGER, `resolution` TEXT, " +
            "`added_date` INTEGER, `modified_date` INTEGER, `encrypted_type` TEXT, " +
            "`directory` INTEGER NOT NULL DEFAULT 0, `favorite` INTEGER NOT NULL DEFAULT 0, " +
            "`note` INTEGER NOT NULL DEFAULT 0)"
        const val CREATE_INTRUDER_ENTITY = "CREATE TABLE IF NOT EXISTS `intruder_entity` (" +
            "`id` INTEGER PRIMARY KEY AUTOINCREMENT, `file_path` TEXT, `file_name` TEXT, `created_at` INTEGER NOT NULL)"
    }
}

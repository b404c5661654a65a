/*
 * Holds one process-wide Room database, built on first use with double-checked locking. Its
 * helpers convert MediaItem lists with Utils.toDtoList and write them through the file DAO.
 * saveFiles clears each id so the insert makes new rows, keeps any existing backupPath or else
 * uses the item's path, then writes the returned rowids back onto the items in list order. The
 * creation callback adds a default album row when the database file is first made.
 */
package com.jalleria.videophoto.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.IntruderDao
import app.files.DataSource
import app.model.MediaItem
import config.DatabaseOptions
import util.Utils

/**
 * The app's Room database. Room's annotation processor is not run in this build, so the
 * implementation that Room.databaseBuilder looks up is written by hand: [AppDatabase_Impl].
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun fileDao(): DataSource

    /**
     * Records files just copied into the vault: each gets its new rowid, and the folder it came
     * from is kept as the folder a restore puts it back in.
     */
    fun saveFiles(items: List<MediaItem>) {
        items.forEach {
            it.id = null
            it.backupPath = it.backupPath ?: it.path
        }
        val ids = fileDao().insert(Utils.toDtoList(items))
        // Relies on insert returning one id per item in the same order: three items get ids[0],
        // ids[1] and ids[2].
        items.forEachIndexed { i, item -> item.id = ids[i] }
    }

    /** Writes the items back to their rows; returns the number of rows changed. */
    fun update(items: List<MediaItem>): Int = fileDao().update(Utils.toDtoList(items))
    abstract fun intruderDao(): IntruderDao

    companion object {
        @JvmField
        val lock = Any()

        @Volatile
        @JvmStatic
        var instance: AppDatabase? = null

        /** Added to the builder of the shared instance: a new database starts with one album to hide files into. */
        @JvmField
        val callback = object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                val album = ContentValues().apply {
                    put("name", MyApplication.instance.getString(R.string.default_album))
                    put("directory", 1)
                }
                db.insert("file_entity", SQLiteDatabase.CONFLICT_ABORT, album)
            }
        }

        /** The shared instance, built on first use from the application context. */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            // The unlocked read is a quick path. The second check inside the lock stops two
            // threads from both building a database, and @Volatile makes the stored instance
            // visible to other threads.
            instance?.let { return it }
            synchronized(lock) {
                instance?.let { return it }
                val database = Room.databaseBuilder(
                    context.applicationContext, AppDatabase::class.java, DatabaseOptions.DEFAULT
                ).addCallback(callback).build()
                instance = database
                return database
            }
        }
    }
}

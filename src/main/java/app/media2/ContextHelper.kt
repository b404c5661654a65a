/*
 * Fetches the vault's file table from AppDatabase on every access and converts its rows to and
 * from MediaItem lists through Utils. Reads return Single values that run when subscribed;
 * deleteMediaItems and updateItems run at once on the caller's thread.
 */
package app.media2

import android.content.Context
import app.files.DataSource
import app.model.MediaItem
import com.jalleria.videophoto.data.AppDatabase
import entity.FileRecord
import io.reactivex.rxjava3.core.Single
import util.Utils
import java.io.File

/**
 * The file records of the vault, read from the shared database.
 */
class ContextHelper(val context: Context) {

    val fileDao: DataSource
        get() = AppDatabase.getInstance(context).fileDao()

    fun fileDao(): DataSource = fileDao

    /** The files hidden last, newest first, as many as home shows. */
    fun getRecentFiles(): Single<List<FileRecord>> = fileDao.getRecentFiles(RECENT_FILES)

    /** The row with this id; fails with EmptyResultSetException when there is none. */
    fun findById(id: Long?): Single<FileRecord> = fileDao.findById(id)

    fun findByMimeType(type: String): Single<List<FileRecord>> = fileDao.findByMimeType(type)

    /** The vault folders. */
    fun getFolders(): Single<List<MediaItem>> = fileDao.getFolders().map { Utils.fromDtoList(it) }

    /** Removes the items' rows and their hidden copies; returns the number of rows removed. */
    fun deleteMediaItems(items: List<MediaItem>): Int {
        val removed = fileDao.delete(Utils.toDtoList(items))
        // Folders and items without a uniqueId keep their files; a failed File.delete is ignored,
        // and the count comes from the database alone.
        items.filter { !it.isFolder && it.uniqueId != null }.forEach { File(it.destinationPath()).delete() }
        return removed
    }

    /** Writes the items' new folders (and other fields) to their rows; returns the rows changed. */
    fun updateItems(items: List<MediaItem>): Int = fileDao.update(Utils.toDtoList(items))

    private companion object {
        // the home grid's six cells
        const val RECENT_FILES = 6
    }
}

/** The vault folders (the same list as getFolders). */
fun ContextHelper.folders(): Single<List<MediaItem>> = getFolders()

/** Writes the items back to their rows; returns the number of rows changed. */
fun ContextHelper.updateFiles(items: List<MediaItem>): Int = updateItems(items)

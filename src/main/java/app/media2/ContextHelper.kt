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

    fun findById(id: Long?): Single<FileRecord> = fileDao.findById(id)

    fun findByMimeType(type: String): Single<List<FileRecord>> = fileDao.findByMimeType(type)

    private companion object {
        // the home grid's six cells
        const val RECENT_FILES = 6
    }
}

/** The vault folders. */
fun ContextHelper.folders(): Single<List<MediaItem>> = fileDao.getFolders().map { Utils.fromDtoList(it) }

/**
 * Records files just copied into the vault: each gets its new rowid, and the folder it came from
 * is kept as the folder a restore puts it back in.
 */
fun ContextHelper.saveFiles(items: List<MediaItem>) {
    items.forEach {
        it.id = null
        it.backupPath = it.backupPath ?: it.path
    }
    val ids = fileDao.insert(Utils.toDtoList(items))
    items.forEachIndexed { i, item -> item.id = ids[i] }
}

/** Writes the items back to their rows. */
fun ContextHelper.update(items: List<MediaItem>) {
    fileDao.update(Utils.toDtoList(items))
}

/** Writes the items back to their rows; returns the number of rows changed. */
fun ContextHelper.updateFiles(items: List<MediaItem>): Int = fileDao.update(Utils.toDtoList(items))

/** Writes the items' new folders to their rows; returns the number of rows changed. */
fun ContextHelper.prepareItems(items: List<MediaItem>): Int = fileDao.update(Utils.toDtoList(items))

/** Removes the items' rows and their hidden copies; returns the number of rows removed. */
fun ContextHelper.deleteMediaItems(items: List<MediaItem>): Int {
    val removed = fileDao.delete(Utils.toDtoList(items))
    items.filter { !it.isFolder && it.uniqueId != null }.forEach { File(it.destinationPath()).delete() }
    return removed
}

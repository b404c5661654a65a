package app.media2

import android.content.Context
import app.files.DataSource
import com.jalleria.videophoto.data.AppDatabase
import entity.FileRecord
import io.reactivex.rxjava3.core.Single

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

    /** The vault folders. */
    fun pendingOperation(): Single<List<FileRecord>> = fileDao.getFolders()

    private companion object {
        // the home grid's six cells
        const val RECENT_FILES = 6
    }
}

/*
 * Serves media lists as Singles from two stores. Folder and MIME-type queries go through the
 * ContextHelper records, and MIME results pass through Utils.fromDtoList. The intruder list comes
 * from DataManager, and each row becomes a fresh MediaItem carrying only a name and a path; a null
 * file name becomes an empty name.
 */
package repository

import android.content.Context
import app.media2.ContextHelper
import app.media2.findByFolder
import app.model.MediaItem
import io.reactivex.rxjava3.core.Single
import managers.DataManager
import util.Utils

/** The vault files the player and the slider show, read from `file_entity` as items, and the intruder photos. */
class MediaRepository(context: Context) {
    private val records = ContextHelper(context)
    /**
     * Created on the first loadAll call only, so the folder and type queries never build a
     * DataManager.
     */
    private val intruders by lazy { DataManager(context) }

    /** The files of the folder with rowid [folderId]. */
    fun findById(folderId: Long?): Single<List<MediaItem>> = records.findByFolder(folderId)

    /** Every vault file whose MIME type starts with [type]. */
    fun findByMimeType(type: String): Single<List<MediaItem>> = records.findByMimeType(type).map { Utils.fromDtoList(it) }

    /** The intruder photos, newest first, as items named after their files. */
    fun loadAll(): Single<List<MediaItem>> = intruders.getIntruders().map { list ->
        list.map { MediaItem().apply { name = it.fileName ?: ""; uri = it.filePath } }
    }
}

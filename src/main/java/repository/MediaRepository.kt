package repository

import android.content.Context
import app.media2.ContextHelper
import app.media2.findByFolder
import app.model.MediaItem
import io.reactivex.rxjava3.core.Single
import util.Utils

/** The vault files the player and the slider show, read from `file_entity` as items. */
class MediaRepository(context: Context) {
    private val records = ContextHelper(context)

    /** The files of the folder with rowid [folderId]. */
    fun findById(folderId: Long?): Single<List<MediaItem>> = records.findByFolder(folderId)

    /** Every vault file whose MIME type starts with [type]. */
    fun findByMimeType(type: String): Single<List<MediaItem>> = records.findByMimeType(type).map { Utils.fromDtoList(it) }

    /** Every vault image. */
    fun loadAll(): Single<List<MediaItem>> = findByMimeType("image")
}

package app.media2

import app.model.MediaItem
import io.reactivex.rxjava3.core.Single
import util.Utils

// The vault screen's reads and writes of items (MediaItem) over ContextHelper's file_entity rows.

/** The vault files of one folder, as items. */
fun ContextHelper.findByFolder(folderId: Long?): Single<List<MediaItem>> =
    fileDao.findByParent(folderId).map { Utils.fromDtoList(it) }

package app.home.actions

import android.content.Context
import app.core.LazyUtils
import app.media2.ContextHelper
import app.model.MediaItem
import app.ui.ProgressPresenter
import entity.FileRecord
import util.Utils

class ResourceHolder(ctx: Context): ProgressPresenter(ctx) {

    /**
     * The file records home counts and lists; made on first use.
     */
    val repository by LazyUtils.lazyValue { ContextHelper(context) }

    /** The shared database (LazyFactory id 1), which the child counts query. */
    val firstLazy = lazy(app.dialog.LazyFactory(ctx, 1))

    val secondLazy by LazyUtils.lazyValue { }

    fun toMediaItems(records: List<FileRecord>): List<MediaItem> = Utils.fromDtoList(records)
}

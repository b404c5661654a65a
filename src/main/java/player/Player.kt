/*
 * Holds the player screen's interface, a presenter with a lazily made MediaRepository, and the
 * action that filters a loaded list before handing it to the screen.
 */
package player

import android.content.Context
import app.model.MediaItem
import app.ui.ProgressPresenter
import repository.MediaRepository
import util.Utils

/** The player screen as its presenter sees it. */
interface MediaPlayerView {
    fun showMedia(list: List<MediaItem>)
}

/**
 * Presenter whose repository is built on first use of lazyRepository.
 */
class PlayerPresenter(context: Context) : ProgressPresenter(context) {
    val lazyRepository = lazy { MediaRepository(context) }
}

/**
 * Hands a loaded playlist to the screen: kind 1 a folder's files, kind 0 every video; of them the
 * videos and audio that play in the app, as the vault counts the index it opens on.
 */
class PlayerViewAction(private val view: MediaPlayerView, private val kind: Int) : (Any?) -> Unit {
    /**
     * An item passes only if it is a video or an audio file and Utils.isPreviewable also accepts
     * it; everything else is dropped before showMedia.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: Any?) = view.showMedia((list as List<MediaItem>).filter {
        (Utils.isVideoFile(it) || Utils.isAudioFile(it)) && Utils.isPreviewable(it)
    })
}

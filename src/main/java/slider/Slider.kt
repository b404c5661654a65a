/*
 * A loaded list reaches the view's showImages through SliderViewAction; the presenter builds its
 * repository only on first use.
 */
package slider

import android.content.Context
import app.model.MediaItem
import app.ui.ProgressPresenter
import repository.MediaRepository
import util.Utils

/** The image slider as its presenter sees it. */
interface SliderView {
    fun showImages(list: List<MediaItem>)
}

class SliderPresenter(context: Context) : ProgressPresenter(context) {
    val lazyRepository = lazy { MediaRepository(context) }
}

/** Hands loaded images to the slider: kind 0 a folder's images (of its files), 1 every image, 2 the intruder photos. */
class SliderViewAction(private val view: SliderView, private val kind: Int) : (Any?) -> Unit {
    /**
     * Kind 0 keeps only Utils.isImageFile items, so a folder with two photos and a video shows
     * two; other kinds pass every item.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: Any?) = view.showImages((list as List<MediaItem>).filter { kind != 0 || Utils.isImageFile(it) })
}

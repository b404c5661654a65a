/*
 * Handles a lookup by Uri: kinds 0, 2 and 5 open the first item of the result list, or fall back
 * to the Uri when it is null or empty. Other kinds take a Throwable, fall back to the Uri and
 * print it.
 */
package app.home.actions

import android.net.Uri
import app.model.MediaItem
import com.jalleria.videophoto.ui.main.HomeActivity

class VideoListCallback(val activity: HostScreen, val uri: Uri, val kind: Int): (Any?) -> Any? {

    override fun invoke(data: Any?): Any? {
        when (kind) {
            0, 2, 5 -> {
                val items = data as List<MediaItem>?
                if (items.isNullOrEmpty().not()) {
                    (activity as HomeActivity).onModelReady(items.first())
                } else {
                    (activity as HomeActivity).onUriSelected(uri)
                }
            }

            else -> {
                val throwable = data as Throwable
                (activity as HomeActivity).onUriSelected(uri)
                throwable.printStackTrace()
            }
        }
        return Unit
    }
}

/*
 * Holds one video row's thumbnail, name and size texts, check badge, play icon and divider, each
 * looked up once by id, with a MediaAdapter reference.
 */
package vault

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

internal class VideoItemHolder(
    val adapter: MediaAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val thumbView: ImageView = itemView.findViewById(R.id.item_thumb)
    val nameView: TextView = itemView.findViewById(R.id.item_name)
    val sizeView: TextView = itemView.findViewById(R.id.item_size)
    /**
     * badgeView is bound to the item_check id, and playView to item_play.
     */
    val badgeView: ImageView = itemView.findViewById(R.id.item_check)
    val playView: ImageView = itemView.findViewById(R.id.item_play)
    val divider: View = itemView.findViewById(R.id.item_divider)
}

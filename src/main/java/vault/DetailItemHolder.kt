/*
 * Holds the views of one detail row in a RecyclerView: preview image, name and size texts, badge,
 * play icon and divider. Each is found once by id, and the holder keeps a MediaAdapter reference.
 */
package vault

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

class DetailItemHolder(val adapter: MediaAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val thumbView: ImageView = itemView.findViewById(R.id.item_preview)
    val nameView: TextView = itemView.findViewById(R.id.item_name)
    val sizeView: TextView = itemView.findViewById(R.id.item_size)
    /**
     * badgeView is bound to the item_check id.
     */
    val badgeView: ImageView = itemView.findViewById(R.id.item_check)
    val playView: ImageView = itemView.findViewById(R.id.item_play)
    val divider: View = itemView.findViewById(R.id.item_divider)
}

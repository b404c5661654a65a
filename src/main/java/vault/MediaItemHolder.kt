/*
 * Holds one media row's name and size texts, two image views and a divider, each looked up once by
 * id, with a MediaAdapter reference.
 */
package vault

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

internal class MediaItemHolder(
    val adapter: MediaAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = itemView.findViewById(R.id.item_name)
    val sizeView: TextView = itemView.findViewById(R.id.item_size)
    /**
     * thumbView uses the item_check id, and badgeView the item_play id.
     */
    val thumbView: ImageView = itemView.findViewById(R.id.item_check)
    val badgeView: ImageView = itemView.findViewById(R.id.item_play)
    val divider: View = itemView.findViewById(R.id.item_divider)
}

/*
 * Holds the image, title, badge and check views of one compact RecyclerView row, each found once
 * by id, together with a reference to a MediaAdapter.
 */
package vault

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

internal class CompactItemHolder(
    val adapter: MediaAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val thumbView: ImageView = itemView.findViewById(R.id.item_image)

    val nameView: TextView = itemView.findViewById(R.id.item_title)

    val badgeView: ImageView = itemView.findViewById(R.id.item_badge)

    val checkView: ImageView = itemView.findViewById(R.id.item_check)
}

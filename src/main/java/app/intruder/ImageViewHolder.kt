/*
 * Caches the thumbnail and check-mark views of one intruder grid cell, found once by id when the
 * holder is created.
 */
package app.intruder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

class ImageViewHolder(
    adapter: IntruderAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val thumbnailIv: ImageView = itemView.findViewById(R.id.thumbnailIv)
    val checkIv: ImageView = itemView.findViewById(R.id.checkIv)
}

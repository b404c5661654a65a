/*
 * Holds one image row's thumbnail, container layout, name text and check badge. Each is found once
 * by id when the holder is built, alongside a reference to a MediaAdapter.
 */
package vault

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

class ImageItemHolder(val adapter: MediaAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val thumbView: ImageView = itemView.findViewById(R.id.item_thumb)
    val container: ConstraintLayout = itemView.findViewById(R.id.item_layout)
    val nameView: TextView = itemView.findViewById(R.id.item_name)
    val badgeView: ImageView = itemView.findViewById(R.id.item_check)
}

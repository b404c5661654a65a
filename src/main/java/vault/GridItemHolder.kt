/*
 * Holds one grid cell's container layout and title text, each looked up once by id, with a
 * MediaAdapter reference.
 */
package vault

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

class GridItemHolder(val adapter: MediaAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val container: ConstraintLayout = itemView.findViewById(R.id.item_container)
    val titleView: TextView = itemView.findViewById(R.id.item_name)
    /**
     * thumbView is found by the item_check id.
     */
    val thumbView: ImageView = itemView.findViewById(R.id.item_check)
}

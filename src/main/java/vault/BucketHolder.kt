/*
 * Caches the thumbnail, name and count views of one bucket row, looked up once when the row is
 * inflated.
 */
package vault

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalleria.videophoto.R

class BucketHolder(itemView: View) {
    val thumbnail: ImageView = itemView.findViewById(R.id.item_thumbnail)
    val name: TextView = itemView.findViewById(R.id.item_name)
    val size: TextView = itemView.findViewById(R.id.item_count)
}

/*
 * Holds the views of one video row at gridSpan 1, looked up once when the holder is created so
 * that MediaAdapter's bindPhoto only sets them; the adapter reference lets that bind read the
 * adapter's sizes and selection mode.
 */
package vault

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

class PhotoHolder(val adapter: MediaAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnail: ImageView = itemView.findViewById(R.id.image)
    val nameView: TextView = itemView.findViewById(R.id.name)
    val detailsView: TextView = itemView.findViewById(R.id.details)
    val checkIcon: ImageView = itemView.findViewById(R.id.check)
    val optionsButton: ImageView = itemView.findViewById(R.id.context_menu)
    val typeIcon: ImageView = itemView.findViewById(R.id.type)
    val separator: View = itemView.findViewById(R.id.separator)
}

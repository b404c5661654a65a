/*
 * Holds the image view of the last grid row built by FileListAdapter, along with that adapter.
 */
package app.home.actions

import com.jalleria.videophoto.R
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ImageHolder(
    val adapter: FileListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image)
}

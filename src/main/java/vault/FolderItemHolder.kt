/*
 * Holds the preview image and the check mark of one folder cell in a RecyclerView, found once by
 * id, along with a MediaAdapter reference.
 */
package vault

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

internal class FolderItemHolder(
    val adapter: MediaAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val thumbView: ImageView = itemView.findViewById(R.id.item_preview)
    val checkView: ImageView = itemView.findViewById(R.id.item_check)
}

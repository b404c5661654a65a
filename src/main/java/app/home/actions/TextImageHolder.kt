/*
 * Holds the title and image views of a regular FileListAdapter row, plus a reference to the
 * adapter that the click handlers receive.
 */
package app.home.actions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

class TextImageHolder(
    val adapter: FileListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
    val image: ImageView = itemView.findViewById(R.id.image)
}

/*
 * Holds the title view of a header row in the app lock list, along with its adapter.
 */
package app.lists

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

class TextItemHolder(val adapter: ItemAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = itemView.findViewById(R.id.text_title)
}

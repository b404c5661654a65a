/*
 * Holds the title text view of a row created by an ItemAdapter and keeps a reference to that
 * adapter.
 */
package app.home.actions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R
import app.lists.ItemAdapter

class TitleHolder(
    val adapter: ItemAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
}

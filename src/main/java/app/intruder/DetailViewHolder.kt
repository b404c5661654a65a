/*
 * Holds the views of one row in the detailed intruder list, looking each up once by id so that
 * binding code reuses them instead of searching the layout again.
 */
package app.intruder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

class DetailViewHolder(
    adapter: IntruderAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val thumbnailIv: ImageView = itemView.findViewById(R.id.thumbnailIv)
    val titleTv: TextView = itemView.findViewById(R.id.titleTv)
    val dateTv: TextView = itemView.findViewById(R.id.dateTv)
    val checkIv: ImageView = itemView.findViewById(R.id.checkIv)
    /**
     * Looked up under the id actionIb.
     */
    val actionIv: ImageView = itemView.findViewById(R.id.actionIb)
    val dividerView: View = itemView.findViewById(R.id.fullDividerView)
}

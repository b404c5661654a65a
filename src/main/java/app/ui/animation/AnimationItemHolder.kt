/*
 * Looks up the icon, title and subtitle views once, when the holder is made, so each bind reuses
 * them. The fragment is kept for the row's callers.
 */
package app.ui.animation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalleria.videophoto.R

/** One animation settings row: icon, title and description. */
class AnimationItemHolder(val fragment: AnimationFragment, view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.icon)
    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)
}

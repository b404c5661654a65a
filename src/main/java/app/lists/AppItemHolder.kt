/*
 * Holds the views of one app row in the app lock list: icon, label, status text, a Lottie
 * animation and a separator. They are looked up once when the holder is created, so each bind
 * reuses them.
 */
package app.lists

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.R

class AppItemHolder(val adapter: ItemAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView                = itemView.findViewById(R.id.app_icon)
    val title: TextView                = itemView.findViewById(R.id.app_title)
    val statusText: TextView           = itemView.findViewById(R.id.status_text)
    val animation: LottieAnimationView = itemView.findViewById(R.id.swipe_anim)
    val separator: View                = itemView.findViewById(R.id.separator)
}

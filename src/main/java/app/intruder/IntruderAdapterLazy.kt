/*
 * Computes on demand one value the intruder adapter needs, chosen by type: a date-time pattern, an
 * inflater, or a pixel size.
 */
package app.intruder

import android.text.format.DateFormat
import android.view.LayoutInflater
import app.utils.ScreenUtils
import com.jalleria.videophoto.R
import java.text.SimpleDateFormat

class IntruderAdapterLazy(
    val adapter: IntruderAdapter,
    val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> (DateFormat.getDateFormat(adapter.activity) as SimpleDateFormat).toLocalizedPattern() + " " + (DateFormat.getTimeFormat(
                adapter.activity
            ) as SimpleDateFormat).toLocalizedPattern()
            1 -> LayoutInflater.from(adapter.activity)
            // This is the width of one of two columns after three large spacings: a 1080 px screen
            // with 32 px spacing gives (1080 - 96) / 2 = 492.
            2 -> (ScreenUtils.screenWidth(adapter.activity) - ScreenUtils.dimensionPixels(
                adapter.activity,
                R.dimen.spacing_large
            ) * 3) / 2
            3 -> {
                // Falls back to 0 when the activity is null.
                adapter.activity?.resources?.getDimension(R.dimen.image_item_size)?.toInt() ?: 0
            }
            else -> {
                adapter.activity?.resources?.getDimension(R.dimen.detail_item_img_size)?.toInt() ?: 0
            }
        }
    }
}

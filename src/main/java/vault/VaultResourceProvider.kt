/*
 * Computes lazily used values for a MediaAdapter from its activity, chosen by kind. Kind 0 gives a
 * localized date-and-time pattern, 1 a LayoutInflater and 2 a grid cell width. Kinds 3, 4 and any
 * other kind give the x20, x18 and x45 dimensions as whole pixels, or 0 without an activity.
 */
package vault

import android.text.format.DateFormat
import android.view.LayoutInflater
import app.function.ValueProvider
import app.util.AppHelper
import com.jalleria.videophoto.R
import java.text.SimpleDateFormat

internal class VaultResourceProvider(
    private val owner: MediaAdapter,
    private val kind: Int
) : ValueProvider {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Joins the localized date pattern and time pattern with one space, so d/M/yy and
                // H:mm give "d/M/yy H:mm".
                return (DateFormat.getDateFormat(owner.activity) as SimpleDateFormat).toLocalizedPattern() +
                        " " +
                        (DateFormat.getTimeFormat(owner.activity) as SimpleDateFormat).toLocalizedPattern()
            }

            1 -> {
                return LayoutInflater.from(owner.activity)
            }

            2 -> {
                val activity = owner.activity
                val width = AppHelper.getWindowWidth(activity)
                // Splits the width left after four x16 gaps among three columns. A width of 1080
                // with a gap of 24 gives (1080 - 96) / 3 = 328.
                return (width - AppHelper.sumDimensions(activity, R.dimen.x16) * 4) / 3
            }

            3 -> {
                val dimenIds = intArrayOf(R.dimen.x20)
                return owner.activity?.run {
                    resources.getDimension(dimenIds[0]).toInt()
                } ?: 0
            }

            4 -> {
                val dimenIds = intArrayOf(R.dimen.x18)
                return owner.activity?.run {
                    resources.getDimension(dimenIds[0]).toInt()
                } ?: 0
            }

            else -> {
                val dimenIds = intArrayOf(R.dimen.x45)
                return owner.activity?.run {
                    resources.getDimension(dimenIds[0]).toInt()
                } ?: 0
            }
        }
    }
}

/*
 * Supplies lazily built values for a BucketAdapter, chosen by kind: 0 gives the context's
 * LayoutInflater service, and any other kind gives the x18 dimension as whole pixels.
 */
package vault

import android.content.Context
import android.view.LayoutInflater
import app.function.ValueProvider
import com.jalleria.videophoto.R

internal class AdapterValueProvider(
    private val owner: BucketAdapter,
    private val kind: Int
) : ValueProvider {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            }

            else -> {
                val dimenIds = intArrayOf(R.dimen.x18)
                return owner.context?.run {
                    // toInt truncates the fractional pixel size, so 17.5 becomes 17.
                    resources.getDimension(dimenIds[0]).toInt()
                } ?: 0
            }
        }
    }
}

/*
 * Resolves parts of a VaultActivity on demand by kind: 0 the toolbar, 1 the title text and 2 the
 * sort spinner, each found by id. Any other kind runs the activity's back action instead.
 */
package vault

import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import app.function.ValueProvider
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.vault.VaultActivity

internal class VaultViewProvider(
    private val activity: VaultActivity,
    private val kind: Int
) : ValueProvider {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return activity.findViewById<Toolbar>(R.id.toolbar)
            }

            1 -> {
                return activity.findViewById<TextView>(R.id.activity_title)
            }

            2 -> {
                return activity.findViewById<AppCompatSpinner>(R.id.spinner_sort)
            }

            else -> {
                activity.onBackPressed()
                // Returning Unit makes this kind an action that yields no value.
                return Unit
            }
        }
    }
}

/*
 * Supplies the PIN keypad's child views by kind as a ValueProvider, doing a new findViewById on
 * each call. Besides digit keys it returns the app icon, app name, expression label, delete key
 * and native ad container.
 */
package app.ui.login

import com.jalleria.videophoto.R
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.functions.ValueProvider

class SettingsViewLookup(
    @JvmField val host: PinKeypadView,
    @JvmField val kind: Int,
) : ValueProvider {

    // Resolves the keypad child view selected by kind.
    override fun invoke(): Any? = when (kind) {
        // Results differ in type, so callers cast by kind: ImageView for 0 and 8, FrameLayout for
        // 10, TextView otherwise.
        0 -> (host as View).findViewById<ImageView>(R.id.imgAppIcon)
        1 -> (host as View).findViewById<TextView>(R.id.btnThree)
        2 -> (host as View).findViewById<TextView>(R.id.btnFour)
        3 -> (host as View).findViewById<TextView>(R.id.btnFive)
        4 -> (host as View).findViewById<TextView>(R.id.btnSix)
        5 -> (host as View).findViewById<TextView>(R.id.btnSeven)
        6 -> (host as View).findViewById<TextView>(R.id.btnEight)
        7 -> (host as View).findViewById<TextView>(R.id.btnNine)
        8 -> (host as View).findViewById<ImageView>(R.id.btnDel)
        9 -> (host as View).findViewById<TextView>(R.id.lblExpression)
        10 -> (host as View).findViewById<FrameLayout>(R.id.layoutNativeAd)
        11 -> (host as View).findViewById<TextView>(R.id.lblAppName)
        12 -> (host as View).findViewById<TextView>(R.id.btnZero)
        // Kinds 12 and 13 give zero and one, and any value outside 0 to 13 falls through to the
        // two key.
        13 -> (host as View).findViewById<TextView>(R.id.btnOne)
        else -> (host as View).findViewById<TextView>(R.id.btnTwo)
    }
}

package app.ui.login

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.functions.ValueProvider

/**
 * Several ids here match those in LoginViewLookup, but each is resolved only within this host's
 * own hierarchy.
 */
class SettingsViewLookup(
    @JvmField val host: PinKeypadView,
    @JvmField val kind: Int,
) : ValueProvider {

    // Resolves the keypad child view selected by kind.
    override fun invoke(): Any? = when (kind) {
        // Kinds outside 0 to 13 fall through to the last lookup.
        0 -> (host as View).findViewById<ImageView>(2131362319)
        1 -> (host as View).findViewById<TextView>(2131362045)
        2 -> (host as View).findViewById<TextView>(2131362026)
        3 -> (host as View).findViewById<TextView>(2131362025)
        4 -> (host as View).findViewById<TextView>(2131362042)
        5 -> (host as View).findViewById<TextView>(2131362041)
        6 -> (host as View).findViewById<TextView>(2131362022)
        7 -> (host as View).findViewById<TextView>(2131362032)
        8 -> (host as View).findViewById<ImageView>(2131362020)
        9 -> (host as View).findViewById<TextView>(2131362420)
        10 -> (host as View).findViewById<FrameLayout>(2131362398)
        11 -> (host as View).findViewById<TextView>(2131362409)
        12 -> (host as View).findViewById<TextView>(2131362048)
        13 -> (host as View).findViewById<TextView>(2131362034)
        else -> (host as View).findViewById<TextView>(2131362046)
    }
}

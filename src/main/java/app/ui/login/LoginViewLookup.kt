package app.ui.login

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.functions.ValueProvider
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.widget.LayoutLoginPassword

/**
 * Each instance resolves one fixed item of the login layout, picked by kind at construction.
 */
class LoginViewLookup(
    @JvmField val host: LayoutLoginPassword,
    @JvmField val kind: Int,
) : ValueProvider {

    // Resolves the child view or string resource selected by kind.
    override fun invoke(): Any? = when (kind) {
        // Any kind outside 0 to 28, negatives included, falls through to the last lookup.
        // findViewById yields null when the id is absent from host's hierarchy.
        0 -> host.findViewById<TextView>(2131362048)
        1 -> host.findViewById<TextView>(2131362430)
        2 -> host.findViewById<TextView>(2131362034)
        3 -> host.findViewById<ImageView>(2131362322)
        4 -> host.findViewById<TextView>(2131362425)
        5 -> host.findViewById<LottieAnimationView>(2131362501)
        6 -> host.findViewById<FrameLayout>(2131362398)
        7 -> host.findViewById<FrameLayout>(2131362274)
        // Kinds 8, 9, 10, 12 and 13 yield strings rather than views, so callers must cast by kind.
        8 -> host.context.getString(2131951813)
        9 -> host.context.getString(2131951647)
        10 -> host.context.getString(2131952039)
        11 -> host.findViewById<TextView>(2131362023)
        12 -> host.context.getString(2131952146)
        13 -> host.context.getString(2131951834)
        14 -> host.findViewById<TextView>(2131362046)
        15 -> host.findViewById<TextView>(2131362045)
        16 -> host.findViewById<TextView>(2131362026)
        17 -> host.findViewById<TextView>(2131362025)
        18 -> host.findViewById<TextView>(2131362042)
        19 -> host.findViewById<TextView>(2131362041)
        20 -> host.findViewById<TextView>(2131362022)
        21 -> host.findViewById<TextView>(2131362032)
        22 -> host.findViewById<TextView>(2131362019)
        23 -> host.findViewById<ImageView>(2131362020)
        24 -> host.findViewById<TextView>(2131362014)
        25 -> host.findViewById<TextView>(2131362029)
        26 -> host.findViewById<TextView>(2131362030)
        27 -> host.findViewById<TextView>(2131362021)
        28 -> host.findViewById<TextView>(2131362420)
        else -> host.findViewById<TextView>(2131362447)
    }
}

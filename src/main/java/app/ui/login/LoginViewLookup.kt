/*
 * Supplies, as a ValueProvider, either a child view of the password layout or an operator sign
 * string, picked by kind. Each call does a fresh findViewById or resource lookup, so nothing is
 * cached here.
 */
package app.ui.login

import com.jalleria.videophoto.R
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.functions.ValueProvider
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.widget.LayoutLoginPassword

class LoginViewLookup(
    @JvmField val host: LayoutLoginPassword,
    @JvmField val kind: Int,
) : ValueProvider {

    // Resolves the child view or string resource selected by kind.
    override fun invoke(): Any? = when (kind) {
        // Digit buttons are not in kind order: zero and one sit at kinds 0 and 2, and two to nine
        // at kinds 14 to 21.
        0 -> host.findViewById<TextView>(R.id.btnZero)
        1 -> host.findViewById<TextView>(R.id.lblMessage)
        2 -> host.findViewById<TextView>(R.id.btnOne)
        3 -> host.findViewById<ImageView>(R.id.imgClearResult)
        4 -> host.findViewById<TextView>(R.id.lblHelp)
        5 -> host.findViewById<LottieAnimationView>(R.id.ltClick)
        6 -> host.findViewById<FrameLayout>(R.id.layoutNativeAd)
        7 -> host.findViewById<FrameLayout>(R.id.layoutPlaceHolder)
        // Kinds 8, 9, 10, 12 and 13 return Strings rather than views, so callers must cast the
        // result by kind.
        8 -> host.context.getString(R.string.sign_decimal)
        9 -> host.context.getString(R.string.sign_add)
        10 -> host.context.getString(R.string.sign_minus)
        // Kind 11 sits among the sign strings but returns the equal button.
        11 -> host.findViewById<TextView>(R.id.btnEqual)
        12 -> host.context.getString(R.string.sign_multiply)
        13 -> host.context.getString(R.string.sign_divide)
        14 -> host.findViewById<TextView>(R.id.btnTwo)
        15 -> host.findViewById<TextView>(R.id.btnThree)
        16 -> host.findViewById<TextView>(R.id.btnFour)
        17 -> host.findViewById<TextView>(R.id.btnFive)
        18 -> host.findViewById<TextView>(R.id.btnSix)
        19 -> host.findViewById<TextView>(R.id.btnSeven)
        20 -> host.findViewById<TextView>(R.id.btnEight)
        21 -> host.findViewById<TextView>(R.id.btnNine)
        22 -> host.findViewById<TextView>(R.id.btnDecimal)
        // The delete key is an ImageView, unlike the TextView keys around it.
        23 -> host.findViewById<ImageView>(R.id.btnDel)
        24 -> host.findViewById<TextView>(R.id.btnAdd)
        25 -> host.findViewById<TextView>(R.id.btnMinus)
        26 -> host.findViewById<TextView>(R.id.btnMultiply)
        27 -> host.findViewById<TextView>(R.id.btnDivide)
        // Kind 28 is the expression label. Any value outside 0 to 28, negatives included, falls
        // through to the result label.
        28 -> host.findViewById<TextView>(R.id.lblExpression)
        else -> host.findViewById<TextView>(R.id.lblResult)
    }
}

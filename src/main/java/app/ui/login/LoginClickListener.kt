/*
 * Maps a click on the password layout's keypad to its handler by kind. Digit, equal and extra keys
 * go through onKeyPressed with the matching key view. Decimal and the four operators call static
 * handlers on LayoutLoginPassword.
 */
package app.ui.login

import android.view.View
import com.jalleria.videophoto.widget.LayoutLoginPassword

class LoginClickListener(
    @JvmField val host: LayoutLoginPassword,
    @JvmField val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Kind order does not follow the digits: 0 is nine, 8 to 15 are zero through seven,
            // and any other value is eight.
            0 -> host.onKeyPressed(host.nineKey)
            1 -> LayoutLoginPassword.onDecimalClick(host)
            2 -> host.onKeyPressed(host.equalKey)
            3 -> LayoutLoginPassword.onAddClick(host)
            4 -> LayoutLoginPassword.onMinusClick(host)
            5 -> LayoutLoginPassword.onMultiplyClick(host)
            6 -> LayoutLoginPassword.onDivideClick(host)
            7 -> host.onKeyPressed(host.extraKey)
            8 -> host.onKeyPressed(host.zeroKey)
            9 -> host.onKeyPressed(host.oneKey)
            10 -> host.onKeyPressed(host.twoKey)
            11 -> host.onKeyPressed(host.threeKey)
            12 -> host.onKeyPressed(host.fourKey)
            13 -> host.onKeyPressed(host.fiveKey)
            14 -> host.onKeyPressed(host.sixKey)
            15 -> host.onKeyPressed(host.sevenKey)
            else -> host.onKeyPressed(host.eightKey)
        }
    }
}

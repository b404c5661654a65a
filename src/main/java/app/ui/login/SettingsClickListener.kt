/*
 * Forwards clicks on the PIN keypad to onKeyPressed with the key view matching kind: kind 0 is
 * nine, 1 is delete, 2 to 9 are zero through seven and any other value is eight.
 */
package app.ui.login

import android.view.View

class SettingsClickListener(
    @JvmField val host: PinKeypadView,
    @JvmField val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> host.onKeyPressed(host.key9)
            1 -> host.onKeyPressed(host.keyDel)
            2 -> host.onKeyPressed(host.key0)
            3 -> host.onKeyPressed(host.key1)
            4 -> host.onKeyPressed(host.key2)
            5 -> host.onKeyPressed(host.key3)
            6 -> host.onKeyPressed(host.key4)
            7 -> host.onKeyPressed(host.key5)
            8 -> host.onKeyPressed(host.key6)
            9 -> host.onKeyPressed(host.key7)
            else -> host.onKeyPressed(host.key8)
        }
    }
}

/*
 * Shows a PIN keypad for a locked app and, once the typed digits equal the stored password,
 * removes the lock overlay from the service held in lockCallback. Construction inflates the
 * layout, loads the last auth model once and routes every digit button into onKeyPressed.
 * onKeyPressed appends each digit to expression, shows one asterisk in lblExpression and re-checks
 * the password after every digit. Unlocking only reaches the service when lockCallback is
 * non-null, set through showAppInfo or directly. expression and lblExpression stay the same length
 * only because onKeyPressed, the long-press handler and clearExpression always change them
 * together.
 */
package app.ui.login

import android.content.Context
import android.content.pm.PackageManager
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.actions.PairAction
import app.model.AuthModel
import app.util.AppHelper
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.applock.RestarterService
import com.zipoapps.premiumhelper.util.p_2

class PinKeypadView(context: Context) : FrameLayout(context) {

    /**
     * Read only once, from init; a password changed after construction is not seen by
     * checkPassword.
     */
    private var userInfo: AuthModel? = null
    /**
     * checkPassword casts service to RestarterService and packageName to String, so a holder
     * carrying other types throws ClassCastException on a correct PIN.
     */
    var lockCallback: PairAction? = null

    private val imgAppIcon by lazy { findViewById<ImageView>(R.id.imgAppIcon) }
    private val lblAppName by lazy { findViewById<TextView>(R.id.lblAppName) }

    private val btnZero by lazy { findViewById<TextView>(R.id.btnZero) }
    private val btnOne by lazy { findViewById<TextView>(R.id.btnOne) }
    private val btnTwo by lazy { findViewById<TextView>(R.id.btnTwo) }
    private val btnThree by lazy { findViewById<TextView>(R.id.btnThree) }
    private val btnFour by lazy { findViewById<TextView>(R.id.btnFour) }
    private val btnFive by lazy { findViewById<TextView>(R.id.btnFive) }
    private val btnSix by lazy { findViewById<TextView>(R.id.btnSix) }
    private val btnSeven by lazy { findViewById<TextView>(R.id.btnSeven) }
    private val btnEight by lazy { findViewById<TextView>(R.id.btnEight) }
    private val btnNine by lazy { findViewById<TextView>(R.id.btnNine) }
    private val btnDel by lazy { findViewById<ImageView>(R.id.btnDel) }

    private val lblExpression by lazy { findViewById<TextView>(R.id.lblExpression) }

    private val layoutNativeAd by lazy { findViewById<FrameLayout>(R.id.layoutNativeAd) }

    /**
     * Digit keys are appended to expression as they are; keyDel and keyEqual are only matched by
     * value in onKeyPressed.
     */
    val key0 = "0"
    val key1 = "1"
    val key2 = "2"
    val key3 = "3"
    val key4 = "4"
    val key5 = "5"
    val key6 = "6"
    val key7 = "7"
    val key8 = "8"
    val key9 = "9"
    val keyDel = "del"
    val keyEqual = "equal"

    /**
     * Holds the real digits, while lblExpression shows only asterisks.
     */
    var expression: String = ""

    init {
        // The layout is attached to this view here, and the lazy lookups cache the first
        // findViewById result, so none of them may be read before this line.
        val view = inflate(context, R.layout.layout_login_pin_keypad, this)
        loadUserInfo()

        // Handle back key
        view.apply {
            // Focus lets the key listener get hardware keys; returning true for KEYCODE_BACK
            // consumes it, so back cannot dismiss the keypad.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }

        // Handle click events
        btnZero.setOnClickListener {
            onKeyPressed(key0)
        }

        btnOne.setOnClickListener {
            onKeyPressed(key1)
        }

        btnTwo.setOnClickListener {
            onKeyPressed(key2)
        }

        btnThree.setOnClickListener {
            onKeyPressed(key3)
        }

        btnFour.setOnClickListener {
            onKeyPressed(key4)
        }

        btnFive.setOnClickListener {
            onKeyPressed(key5)
        }

        btnSix.setOnClickListener {
            onKeyPressed(key6)
        }

        btnSeven.setOnClickListener {
            onKeyPressed(key7)
        }

        btnEight.setOnClickListener {
            onKeyPressed(key8)
        }

        btnNine.setOnClickListener {
            onKeyPressed(key9)
        }

        btnDel.setOnClickListener {
            onKeyPressed(keyDel)
        }

        // Long press on delete clears the whole input
        btnDel.setOnLongClickListener {
            lblExpression?.text = ""
            expression = ""
            // Returning true consumes the long press, so the single-character delete click does
            // not also run.
            true
        }

        p_2.v0(context)
    }

    private fun loadUserInfo() {
        userInfo = AppHelper.getLastAuthModel(context)
    }

    fun showAppInfo(packageName: String, callback: PairAction?) {
        // The callback is stored even when packageName is empty; the icon and name are then left
        // as the layout sets them.
        lockCallback = callback

        if (packageName.isNotEmpty()) {
            val pm = context.packageManager

            // Icon and label are looked up in separate try blocks, so a failed icon lookup still
            // lets the label load; an unknown package ends with an empty name.
            try {
                val icon = pm.getApplicationIcon(packageName)
                imgAppIcon.setImageDrawable(icon)
            } catch (e: java.lang.Exception) {
            }

            var appName = ""

            try {
                val appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                appName = pm.getApplicationLabel(appInfo).toString()
            } catch (e: java.lang.Exception) {
            }

            lblAppName.text = appName
        }
    }

    fun onKeyPressed(key: String) {
        if (key == keyDel) {
            // Delete drops the last character from both the mask and the digits, and leaves them
            // empty when already empty; for example "**" and "12" become "*" and "1".
            lblExpression.text = if (lblExpression.text.isNotEmpty()) lblExpression.text.substring(0, lblExpression.text.length - 1) else ""
            expression = if (expression.isNotEmpty()) expression.take(expression.length - 1) else ""
        } else if (key == keyEqual) {
            // Re-checks the current input without changing it.
            checkPassword()
        } else {
            lblExpression.append("*")
            expression = expression + key
            // Checking after every digit unlocks as soon as the input equals the password, with no
            // confirm step; for password "1234" the fourth press unlocks, and a fifth digit will
            // not match until one is deleted.
            checkPassword()
        }
    }

    private fun checkPassword() {
        // A null userInfo yields null on the left, which never equals the non-null expression, so
        // nothing happens.
        if (userInfo?.password == expression) {
            if (userInfo != null) {
                val now = System.currentTimeMillis()

                // Save last login time
                MyApplication.instance.lastLoginTime = now
                val holder = lockCallback

                if (holder != null) {
                    val service = holder.service as RestarterService
                    val currentPackageName = service.currentPackageName
                    val lockedPackageName = holder.packageName as String
                    val unlockedPackages = service.unlockedPackages
                    // The service state is reset only if the locked package is the current one, is
                    // already among the unlocked packages, or no package is unlocked yet;
                    // otherwise the state is kept, although the overlay is still removed below.
                    if (lockedPackageName == currentPackageName || unlockedPackages.contains(lockedPackageName) || unlockedPackages.isEmpty()) {
                        service.updateState(RestarterService.DEFAULT_STATE)
                    }
                    service.isLockShowing = false
                    // A failure in removeView is only printed, so the remaining teardown steps
                    // still run.
                    try {
                        if (service.lockView != null) {
                            service.windowManager.removeView(service.lockView)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    service.lockView = null
                    service.onOverlayRemoved()
                    service.startMonitoring()
                }
            }
        }
    }

    companion object {
        /** Long press on delete (LoginLongClickListener kind 1): clears the mask and the typed digits. */
        fun clearExpression(keypad: PinKeypadView) {
            keypad.lblExpression?.text = ""
            keypad.expression = ""
        }
    }
}

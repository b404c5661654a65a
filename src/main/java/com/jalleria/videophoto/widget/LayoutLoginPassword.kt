/*
 * Shows a calculator keypad that also serves as the PIN entry. Keys build an expression in
 * lblExpression, and '=' does one of four things: it evaluates the expression as arithmetic,
 * compares it with the stored password, opens a reset view for a fixed macro, or saves a new
 * password during vault setup. The init block inflates the layout, reads the saved AuthModel and
 * wires the keys. setInInitVault (or attach) must then supply the host, because every step that
 * reaches LoginActivity runs inside mHost?.run. The companion object and the aliases at the end
 * hand the same handlers to outside dispatchers such as BackKeyListener and LoginActionHandler.
 */
package com.jalleria.videophoto.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import appcore.*
import calculator.precedence
import host.LoginHost
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.main.HomeActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.zipoapps.premiumhelper.util.p_2
import app.util.AppHelper.Companion.getLastAuthModel as getAuthModel
import app.compat.hide
import app.compat.show
import app.compat.throttleClicks
import app.model.AuthModel
import app.dialog.FormatUtils
import app.dialog.DialogHelper
import java.util.Stack

/**
 * The AttributeSet constructor lets the view be created from XML. Child views are looked up lazily
 * by id, and those lookups work only after init has inflated layout_login_password into this
 * frame.
 */
class LayoutLoginPassword(context: Context, attributeSet: AttributeSet): FrameLayout(context, attributeSet) {

    /**
     * Each view is found on first access, so nothing may touch these fields before the inflate in
     * init.
     */
    private val lblExpression: TextView by lazy {
        findViewById(R.id.lblExpression)
    }

    private val lblResult: TextView by lazy {
        findViewById(R.id.lblResult)
    }

    private val lblMessage: TextView by lazy {
        findViewById(R.id.lblMessage)
    }

    private val imgClearResult: ImageView by lazy {
        findViewById(R.id.imgClearResult)
    }

    private val lblHelp: TextView by lazy {
        findViewById(R.id.lblHelp)
    }

    private val ltClick: LottieAnimationView by lazy {
        findViewById(R.id.ltClick)
    }

    private val btnZero: TextView by lazy {
        findViewById(R.id.btnZero)
    }

    private val btnOne: TextView by lazy {
        findViewById(R.id.btnOne)
    }

    private val btnTwo: TextView by lazy {
        findViewById(R.id.btnTwo)
    }

    private val btnThree: TextView by lazy {
        findViewById(R.id.btnThree)
    }

    private val btnFour: TextView by lazy {
        findViewById(R.id.btnFour)
    }

    private val btnFive: TextView by lazy {
        findViewById(R.id.btnFive)
    }

    private val btnSix: TextView by lazy {
        findViewById(R.id.btnSix)
    }

    private val btnSeven: TextView by lazy {
        findViewById(R.id.btnSeven)
    }

    private val btnEight: TextView by lazy {
        findViewById(R.id.btnEight)
    }

    private val btnNine: TextView by lazy {
        findViewById(R.id.btnNine)
    }

    private val btnEqual: TextView by lazy {
        findViewById(R.id.btnEqual)
    }

    private val btnDel: ImageView by lazy {
        findViewById(R.id.btnDel)
    }

    private val btnDecimal: TextView by lazy {
        findViewById(R.id.btnDecimal)
    }

    private val btnAdd: TextView by lazy {
        findViewById(R.id.btnAdd)
    }

    private val btnMinus: TextView by lazy {
        findViewById(R.id.btnMinus)
    }

    private val btnMultiply: TextView by lazy {
        findViewById(R.id.btnMultiply)
    }

    private val btnDivide: TextView by lazy {
        findViewById(R.id.btnDivide)
    }

    private val layoutNativeAd: FrameLayout by lazy {
        findViewById(R.id.layoutNativeAd)
    }

    /**
     * Holds the reset-password view. Whether it is visible decides what the back key does in
     * onKey.
     */
    private val layoutPlaceHolder: FrameLayout by lazy {
        findViewById(R.id.layoutPlaceHolder)
    }


    /**
     * Digit keys pass these strings to onDigitClick, which appends them to the expression.
     * equalValue and delValue are command words and are never appended.
     */
    private val zeroValue = "0"
    private val oneValue = "1"
    private val twoValue = "2"
    private val threeValue = "3"
    private val fourValue = "4"
    private val fiveValue = "5"
    private val sixValue = "6"
    private val sevenValue = "7"
    private val eightValue = "8"
    private val nineValue = "9"

    private val equalValue = "equal"
    private val delValue = "del"

    /**
     * The minimum length of a new password on the save path. For example, "123" only shows the
     * prompt again, while "1234" opens the confirm dialog.
     */
    private val passwordLimit = 4

    /**
     * The stored login data. Null means no password is saved yet, which sends '=' down the save
     * path.
     */
    private var mAuthModel: AuthModel? = null

    /**
     * When true, '=' saves the expression instead of comparing it, and the operator and decimal
     * keys are ignored.
     */
    private var mIsInitVault = false

    private var mHasCallback = false

    /**
     * Supplies the activity, which is cast to LoginActivity. It stays null until setInInitVault
     * runs, and until then every step that needs it does nothing.
     */
    private var mHost: LoginHost? = null

    /**
     * Gates the hint animation in onShowIntroduce. It is cleared once the save-confirm dialog
     * opens, and outside callers reach it as hintEnabled.
     */
    private var mIsShowAd = true

    /**
     * Stores the mode and the host and shows the confirm prompt for vault setup. This is needed
     * because getUserInfo ran during init while mIsInitVault was still false, so only its
     * no-password branch could take effect then.
     */
    @SuppressLint("SetTextI18n")
    fun setInInitVault(mIsInitVault: Boolean, host: LoginHost) {
        this.mIsInitVault = mIsInitVault
        this.mHasCallback = false
        this.mHost = host

        if(mIsInitVault) {
            lblMessage.show()
            lblMessage.text = context.getString(R.string.confirm_password)
        }

        val isLoaded = appInstance().adManager().interstitialAdLoginLoaded()
        if(isLoaded != true) {

        }
    }

    init {
        // Inflating with this frame as root attaches the layout and returns the frame itself, so
        // view is this layout.
        val view = View.inflate(context, R.layout.layout_login_password, this)
        // Hides the navigation bar; with the sticky immersive flag, a swipe shows it only briefly.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // At this point mIsInitVault still holds its initial false.
        getUserInfo()

        view.run {
            // Focus in touch mode is needed for the key listener below to receive back-key events.
            isFocusableInTouchMode = true
            requestFocus()
            // Back first closes an open reset view and only leaves the screen when none is shown
            // (onKey below, through BackKeyListener kind 0).
            setOnKeyListener(app.ui.login.BackKeyListener(this@LayoutLoginPassword, 0))
        }

        // Each key routes through onDigitClick. The operator and decimal keys pass their own
        // button text, read through the lazy sign fields.
        btnZero.setOnClickListener { onDigitClick(zeroValue) }
        btnOne.setOnClickListener { onDigitClick(oneValue) }
        btnTwo.setOnClickListener { onDigitClick(twoValue) }
        btnThree.setOnClickListener { onDigitClick(threeValue) }
        btnFour.setOnClickListener { onDigitClick(fourValue) }
        btnFive.setOnClickListener { onDigitClick(fiveValue) }
        btnSix.setOnClickListener { onDigitClick(sixValue) }
        btnSeven.setOnClickListener { onDigitClick(sevenValue) }
        btnEight.setOnClickListener { onDigitClick(eightValue) }
        btnNine.setOnClickListener { onDigitClick(nineValue) }
        btnDecimal.setOnClickListener { onDigitClick(decimalSign) }
        btnEqual.setOnClickListener { onDigitClick(equalValue) }
        btnAdd.setOnClickListener { onDigitClick(addSign) }
        btnMinus.setOnClickListener { onDigitClick(minusSign) }
        btnMultiply.setOnClickListener { onDigitClick(multiplySign) }
        btnDivide.setOnClickListener { onDigitClick(divideSign) }
        // A long press clears the whole expression. Returning true consumes the press, so the
        // single-character delete does not also fire.
        btnDel.apply {
            setOnClickListener { onDigitClick(delValue) }
            setOnLongClickListener {
                onClearText()
                true
            }
        }
        // Tapping the clear icon empties lblResult and shows the prompt again, but leaves the
        // typed expression (onClearClick below, through LoginActionHandler kind 0).
        throttleClicks(app.ui.login.LoginActionHandler(this, 0), imgClearResult)
        // The help label starts the hint animation, but only under the conditions checked in
        // onShowIntroduce.
        throttleClicks({ onShowIntroduce() }, lblHelp)
        // Tapping the hint opens the help dialog (LoginActionHandler kind 1), which also retires the hint.
        throttleClicks(app.ui.login.LoginActionHandler(this, 1), ltClick)
    }

    /**
     * With no saved data, this shows the prompt and the help label. With data, it shows the prompt
     * only in setup mode.
     */
    private fun getUserInfo() {
        mAuthModel = getAuthModel(context)
        if(mAuthModel != null) {
            if (mIsInitVault) {
                lblMessage.show()
                lblMessage.text = context.getString(R.string.confirm_password)
            }
        } else {
            lblMessage.show()
            lblMessage.text = context.getString(R.string.confirm_password)
            lblHelp.show()
        }
    }

    /**
     * The single dispatcher for every key value: delete, '=', or an appended character.
     */
    fun onDigitClick(value: String) {
        // Removes the last character. An empty expression stays empty.
        if(value == delValue) {
            lblExpression.run {
                text = if (text.isNotEmpty()) text.take(text.length - 1) else ""
            }
        } else if(value == equalValue){
            // the saved login data, which a PIN taken on another screen (the reset, settings) replaces
            mAuthModel = getAuthModel(context) ?: mAuthModel
            // The expression is checked against the password only when one is stored (see
            // getUserInfo) and this is not vault setup; otherwise '=' takes the path that saves a
            // new password.
            val login = mAuthModel != null && !mIsInitVault
            // Login checks run in a fixed order: arithmetic first, then an exact password match,
            // then the macro, then a failed attempt. Because of this order, any expression
            // containing a sign is computed and never compared as a password.
            if(login) {
                val expressionValue = lblExpression.text.toString()
                // For example, "12" followed by the add sign and "3" is computed. A trailing sign
                // makes the evaluation pop an empty stack; the exception is caught here and the
                // expression is left as typed.
                if(expressionValue.contains(decimalSign) || expressionValue.contains(addSign) || expressionValue.contains(minusSign)
                    || expressionValue.contains(multiplySign) || expressionValue.contains(divideSign)) {
                    try {
                        onComputerExpression()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else if(mAuthModel?.password == expressionValue) {
                    mAuthModel?.let { authModel ->
                        appInstance().appLockTime = System.currentTimeMillis()
                        mHost?.run {
                            val isFirstLogin = appInstance().appLockModel().isFirstTimeLogin()
                            // The cast assumes the host's activity is a LoginActivity; any other
                            // activity would throw ClassCastException.
                            val loginActivity = activity as LoginActivity
                            if(isFirstLogin) {
                                initApp(appInstance().appLockModel(), authModel)
                                loginActivity.interstitialHelper().showInterAds()
                                loginActivity.finish()
                            } else {
                                initApp(appInstance().appLockModel(), authModel)
                                val intent = Intent(loginActivity, HomeActivity::class.java)
                                // CLEAR_TOP together with SINGLE_TOP reuses a HomeActivity already
                                // in the task: the activities above it are removed and it receives
                                // the intent instead of being recreated.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                loginActivity.startActivity(intent)
                                loginActivity.interstitialHelper().showInterAds()
                                loginActivity.finish()
                            }
                        }
                    }
                } else if(expressionValue == passwordMacro) {
                    val password = mAuthModel?.password
                    val answer = mAuthModel?.answer

                    if((password != null && password.isNotEmpty()) || (answer != null && answer.isNotEmpty())) {
                        mAuthModel?.let { authModel ->
                            try {
                                // Inflating with a null root means the layout_ attributes on the
                                // reset layout's root are not applied.
                                val resetPasswordView: View? = LayoutInflater.from(context).inflate(R.layout.layout_reset_password, null)
                                val txtForgotPassword: TextView? = resetPasswordView?.findViewById(R.id.txtForgotPassword)
                                val imgClose: TextView? = resetPasswordView?.findViewById(R.id.imgClose)
                                txtForgotPassword?.let {
                                    // The forgot-password link hands the current password and
                                    // answer to LoginActivity.onResetPasswordClick.
                                    throttleClicks({
                                        mHost?.run {
                                            (activity as LoginActivity).onResetPasswordClick(authModel.password, authModel.answer)
                                        }
                                    }, it)
                                }
                                imgClose?.let {
                                    throttleClicks({ closePlaceHolder() }, it)
                                }

                                // Removing old children first keeps repeated macro entries from
                                // stacking one reset view on top of another.
                                layoutPlaceHolder.show()
                                layoutPlaceHolder.removeAllViews()
                                layoutPlaceHolder.addView(resetPasswordView)
                                // consume clicks so they do not reach the keypad behind
                                throttleClicks({ }, layoutPlaceHolder)
                            } catch (e: Exception) {
                                // If building the view fails, the placeholder is emptied and
                                // hidden so the keypad stays usable.
                                closePlaceHolder()
                                e.printStackTrace()
                            }
                        }
                    } else {
                        p_2.g1(context, R.string.can_not_reset_password, false)
                    }
                    onClearText()
                } else {
                    // Any other text counts as a failed attempt. If the camera is allowed,
                    // loginPasswordV2 receives the text, after a ProcessCameraProvider has been
                    // obtained if needed. The provider future completes asynchronously, and the
                    // listener runs on the main executor. If the camera is not allowed, nothing
                    // happens and the text stays.
                    mHost?.run {
                        val loginActivity = activity as LoginActivity
                        if (loginActivity.isCameraAllowed()) {
                            if (loginActivity.cameraProvider != null) {
                                loginActivity.loginPasswordV2(expressionValue)
                            } else {
                                val cameraProviderFuture = ProcessCameraProvider.getInstance(loginActivity)
                                cameraProviderFuture.addListener({
                                    loginActivity.cameraProvider = cameraProviderFuture.get()
                                    loginActivity.loginPasswordV2(expressionValue)
                                }, ContextCompat.getMainExecutor(loginActivity))
                            }
                        }
                    }
                }
            } else {
                // The save path. The expression holds only digits here, because the sign keys are
                // filtered out below when not in login mode. Confirming the dialog passes the text
                // to LoginActivity.savePassword.
                val expressionValue = lblExpression.text.toString()
                if(expressionValue.length >= passwordLimit) {
                    DialogHelper.showMessageDialog(context,
                        message = context.getString(R.string.confirm_info_login, expressionValue),
                        title = R.string.password_login,
                        textOk = R.string.ok,
                        listener = {
                            mHost?.run {
                                (activity as LoginActivity).savePassword(expressionValue)
                            }
                        }
                    )

                    // Set as soon as the dialog opens, whether or not it is then confirmed.
                    mIsShowAd = false
                } else {
                    p_2.g1(context, R.string.confirm_password, true)
                }
            }
        } else {
            // Outside login mode only digits pass. For example, in setup the add key does nothing,
            // while 5 is appended.
            val login = mAuthModel != null && !mIsInitVault
            if(login || !listOf(decimalSign, addSign, minusSign, multiplySign, divideSign).contains(value)) {
                onAppendExpression(value)
            }
        }
    }

    /**
     * Signs are read from the button labels on first use, after the inflate. The comparisons and
     * replacements therefore use whatever text the layout shows.
     */
    private val addSign: String by lazy { btnAdd.text.toString() }
    private val minusSign: String by lazy { btnMinus.text.toString() }
    private val multiplySign: String by lazy { btnMultiply.text.toString() }
    private val divideSign: String by lazy { btnDivide.text.toString() }
    private val decimalSign: String by lazy { btnDecimal.text.toString() }
    /**
     * Typing exactly this expression and pressing '=' opens the reset view instead of logging in.
     */
    private val passwordMacro = "123123"

    /**
     * Applies the input rules. An operator is rejected on an empty expression or right after any
     * sign or decimal point, so an expression cannot start with a sign and two signs never sit
     * next to each other. The decimal point has the same checks, plus one decimal point per
     * number.
     */
    fun onAppendExpression(sign: String) {
        val value = lblExpression.text.toString()
        when(sign) {
            addSign, minusSign, multiplySign, divideSign -> {
                if (value.isEmpty() || value.endsWith(addSign) || value.endsWith(minusSign) ||
                    value.endsWith(multiplySign) || value.endsWith(divideSign) ||
                    value.endsWith(decimalSign)
                ) {
                    return
                }
            }
            decimalSign -> {
                if (value.isEmpty() || value.endsWith(addSign) || value.endsWith(minusSign) ||
                    value.endsWith(multiplySign) || value.endsWith(divideSign) ||
                    value.endsWith(decimalSign)
                ) {
                    return
                }
                var decimalIndex = -1
                var addIndex = -1
                var minusIndex = -1
                var multiplyIndex = -1
                var divideIndex = -1

                run {
                    if (value.contains(decimalSign)) {
                        decimalIndex = value.lastIndexOf(decimalSign)
                    }

                    if (value.contains(addSign)) {
                        addIndex = value.lastIndexOf(addSign)
                    }

                    if (value.contains(minusSign)) {
                        minusIndex = value.lastIndexOf(minusSign)
                    }

                    if (value.contains(multiplySign)) {
                        multiplyIndex = value.lastIndexOf(multiplySign)
                    }

                    if (value.contains(divideSign)) {
                        divideIndex = value.lastIndexOf(divideSign)
                    }
                }

                // a second decimal point is only allowed in a number after the last operator
                if (decimalIndex >= 0) {
                    // Traces: for "1.5+2", the decimal point is at 1 and the last operator at 3,
                    // so the point is allowed. For "1.5", max is -1, so it is rejected. For
                    // "1+2.5", the point is at 3, past the operator at 1, so it is rejected.
                    val max =
                        listOf(addIndex, minusIndex, multiplyIndex, divideIndex).maxOrNull()
                            ?: 0
                    if (max <= 0 || decimalIndex >= max) {
                        return
                    }
                }
            }
        }
        lblExpression.append(sign)
    }

    /**
     * Turns the button signs into ASCII operators, balances brackets, and splits the text into
     * tokens. It then converts infix to postfix with a shunting-yard pass, evaluates the postfix
     * on a Double stack, shows the result in lblResult and clears the expression.
     */
    fun onComputerExpression() {
        // Whatever the button labels are, they become + - * / here, the characters the regexes and
        // the evaluator expect.
        val value = lblExpression.text.toString()
            .run {
                var result = this
                if(result.contains(addSign)) {
                    result = result.replace(addSign, "+")
                }

                if(result.contains(minusSign)) {
                    result = result.replace(minusSign, "-")
                }

                if(result.contains(multiplySign)) {
                    result = result.replace(multiplySign, "*")
                }

                if(result.contains(divideSign)) {
                    result = result.replace(divideSign, "/")
                }
                result
            }

        val output = StringBuilder()
        val operators = Stack<String>()
        val sb = StringBuilder(value)
        var left = 0
        for (i in 0 until sb.length) {
            if ('(' == sb[i]) {
                left++
            }
        }
        var right = 0
        for (i in 0 until sb.length) {
            if (')' == sb[i]) {
                right++
            }
        }
        // Missing closing brackets are appended, so "(1+2" becomes "(1+2)". Extra closing brackets
        // leave hasValidBrackets false.
        val inSufficient = left - right

        var hasValidBrackets = false

        if (inSufficient > 0) {
            val brackets = StringBuilder()

            for (i in 0 until inSufficient) {
                brackets.append(')')
            }
            sb.append(brackets)

            hasValidBrackets = true
        } else if (inSufficient == 0) {
            // When the counts are equal, order still matters: ")1+2(" fails this stack check.
            val brackets: Stack<Char> = Stack()
            var isBalanced = true
            for (char in value.toCharArray()) {
                if (char == '(') {
                    brackets.push(char)
                } else if (char == ')') {
                    if (!brackets.isEmpty()) {
                        brackets.pop()
                    } else {
                        isBalanced = false
                        break
                    }
                }
            }
            hasValidBrackets = isBalanced && brackets.isEmpty()
        }

        // When the brackets are invalid, postfix stays empty and the evaluation below fails on an
        // empty stack. Despite its name, this string holds infix tokens separated by spaces. For
        // example, "2(3+4)" becomes "2*(3+4)" and then "2 * ( 3 + 4 )".
        val postfix: String = if (hasValidBrackets) {
            sb.toString()
                .replace("\\s+".toRegex(), "")
                .replace("([(*/%^])-(\\d+(\\.(\\d+)?)?)".toRegex(), "$1(0-$2)") // A*-B to A*(0-B); A(-B+C) to A(0-B+C)
                .replace("([(*/%^])-\\(".toRegex(), "$1(-1)*(") // A*-(B+C) to A*(-1)*(B+C)
                .replace("\\)\\(".toRegex(), ")*(") // (A)(B) to (A)*(B)
                .replace("(\\d)\\(".toRegex(), "$1*(") // A(CDE+F) to A*(CDE+F); 87(CDE+F) to 87*(CDE+F)
                .replace("[+\\-*/%^()]".toRegex(), "$0 ") // put tokenizing whitespace after tokens
                .replace("\\d+(\\.(\\d+)?)?".toRegex(), "$0 ") // put whitespace back after numbers
                .trim { it <= ' ' } // trim leading/trailing whitespace
        } else {
            ""
        }

        // extract tokens from whitespace-delimited string
        for (token in postfix.split("\\s+".toRegex()).toTypedArray()) {
            // Operators of equal or higher precedence are popped first, so a repeated operator is
            // left-associative: "8 - 3 - 2" becomes "8 3 - 2 -".
            if ("+-*/^".contains(token)) {
                while (!operators.isEmpty() && precedence(token) <= precedence(operators.peek())
                ) {
                    output.append(operators.pop()).append(' ')
                }
                operators.push(token)
            } else if ("(" == token) {
                operators.push(token)
            } else if (")" == token) {
                // Pops operators back to the matching "(" and then discards it. The bracket check
                // above means a "(" is there to be found.
                while ("(" != operators.peek()) {
                    output.append(operators.pop()).append(' ')
                }
                operators.pop()
            } else {
                // Numbers go straight to the output.
                output.append(token).append(' ')
            }
        }
        while (!operators.isEmpty()) {
            output.append(operators.pop()).append(' ')
        }
        val expression = output.toString()

        // Tracing "8 3 - 2 -": push 8 and 3; '-' gives 5; push 2; '-' gives 3. b is popped before
        // a so that a - b and a / b keep the operands in order.
        val stack: Stack<Double> = Stack()
        val tokens = expression.trim { it <= ' ' }.split("\\s+".toRegex()).toTypedArray()
        for (token in tokens) {
            if ("+-*/%^".contains(token)) {
                //extract the two numbers to which this token applies
                val b = stack.pop()
                val a = stack.pop()
                val value1: Double = when (token[0]) {
                    '+' -> a + b
                    '-' -> a - b
                    '*' -> a * b
                    '/' -> a / b
                    '%' -> a % b
                    '^' -> Math.pow(a, b)
                    else -> throw IllegalStateException("Unknown operator '" + token[0] + "'")
                }
                stack.push(value1)
            } else {
                stack.push(token.toDouble())
            }
        }
        val result = stack.peek()

        // The digit count comes from the Double's own text. For example, 7.0 gives 1, and 0.1+0.2
        // prints as 0.30000000000000004, which gives 17.
        var numberMax = 0
        if(result.toString().contains(".")) {
            val numberAfterPoint = result.toString().substring(result.toString().lastIndexOf(".") + 1)
            numberMax = numberAfterPoint.length
        }

        lblResult.text = FormatUtils.formatNumber(result, numberMax)
        imgClearResult.show()

        // Reached only when evaluation succeeds; a thrown exception leaves the expression in
        // place.
        onClearText()
    }

    fun onClearText() {
        lblExpression?.text = ""
    }

    /**
     * Used by the reset view's close button, by the failure path that builds it, and by the back
     * key.
     */
    fun closePlaceHolder() {
        layoutPlaceHolder.removeAllViews()
        layoutPlaceHolder.hide()
    }

    /**
     * Starts the hint only when it is enabled, the help label is visible and the animation is
     * gone, so a tap while the hint is showing does not restart it.
     */
    @SuppressLint("SetTextI18n")
    fun onShowIntroduce() {
        if(mIsShowAd) {
            val isHelpTextVisible = lblHelp.visibility == View.VISIBLE
            val isClickButtonInvisible = ltClick.visibility == View.GONE

            if(isHelpTextVisible && isClickButtonInvisible) {
                ltClick.show()
                ltClick.playAnimation()
            }
        }

    }

    /**
     * Stops and hides the hint, but only when it is visible.
     */
    fun onCloseIntroduce() {
        val isClickButtonVisible = ltClick.visibility == View.VISIBLE

        if(isClickButtonVisible) {
            ltClick.cancelAnimation()
            ltClick.hide()
        }
    }

    /**
     * isEnable switches '=' between the save path (true) and the compare path (false). The title
     * changes nothing when mAuthModel is null.
     */
    @SuppressLint("SetTextI18n")
    fun onEnableGuide(title: String?, isEnable: Boolean) {
        mIsInitVault = isEnable

        mAuthModel?.run {
            // A null title keeps the current password; otherwise the new value is the one '='
            // compares against.
            this.password = title?: this.password
        }

        if(isEnable) {
            lblMessage.show()
            lblMessage.text = context.getString(R.string.confirm_password)
        } else {
            lblMessage.hide()
        }
    }

    // The names the login screen and its dispatchers use for the members above
    val authModel: AuthModel? get() = mAuthModel
    val onPasswordEntered: LoginHost? get() = mHost
    var isFakePassword = false
    var fakePasswordCallback: FakePasswordCallback? = null
    fun clearInput() = onClearText()
    fun hidePlaceHolder() = closePlaceHolder()
    fun updateState(title: String?, isEnable: Boolean) = onEnableGuide(title, isEnable)
    fun release() = onCloseIntroduce()
    fun onKeyPressed(key: String) = onDigitClick(key)
    fun showHint() = onShowIntroduce()
    fun hideHint() = onCloseIntroduce()
    /**
     * Delegates to the mIsShowAd property, so reads and writes both go to that same field.
     */
    var hintEnabled by ::mIsShowAd
    /**
     * Let outside callers feed onKeyPressed the same strings the keys use. extraKey is the delete
     * command.
     */
    val zeroKey get() = zeroValue
    val oneKey get() = oneValue
    val twoKey get() = twoValue
    val threeKey get() = threeValue
    val fourKey get() = fourValue
    val fiveKey get() = fiveValue
    val sixKey get() = sixValue
    val sevenKey get() = sevenValue
    val eightKey get() = eightValue
    val nineKey get() = nineValue
    val equalKey get() = equalValue
    val extraKey get() = delValue

    /** The login screen a fake password opened, closed before the question reset starts. */
    class FakePasswordCallback(val showLoginActivity: Any?)

    /**
     * Entry points that take the layout as a parameter. Because the companion sits inside the
     * class, they can reach its private members.
     */
    companion object {
        fun attach(layout: LayoutLoginPassword, isInitVault: Boolean, host: LoginHost) =
            layout.setInInitVault(isInitVault, host)

        /**
         * Read the layout's private lazy signs and route them through onDigitClick like the keys
         * do.
         */
        fun onDecimalClick(layout: LayoutLoginPassword) = layout.run { onDigitClick(decimalSign) }
        fun onAddClick(layout: LayoutLoginPassword) = layout.run { onDigitClick(addSign) }
        fun onMinusClick(layout: LayoutLoginPassword) = layout.run { onDigitClick(minusSign) }
        fun onMultiplyClick(layout: LayoutLoginPassword) = layout.run { onDigitClick(multiplySign) }
        fun onDivideClick(layout: LayoutLoginPassword) = layout.run { onDigitClick(divideSign) }

        /** The clear icon: empties the result and shows the prompt again, leaving the typed expression. */
        fun onClearClick(layout: LayoutLoginPassword) = layout.run {
            lblMessage.show()
            lblMessage.text = lblMessage.context.getString(R.string.confirm_password)
            lblResult.text = ""
            imgClearResult.hide()
        }

        /** The back key, as BackKeyListener kind 0 (the layout's own key listener) hands it on. */
        fun onKey(layout: LayoutLoginPassword, keyCode: Int, event: KeyEvent?): Boolean {
            // Acts once per press, on release. Other keys and down events return false and pass
            // on.
            if (event?.action != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) return false
            // An open reset view is closed first; only when none is shown does the back press go
            // to LoginActivity.
            if (layout.layoutPlaceHolder.visibility == View.VISIBLE) {
                layout.closePlaceHolder()
            } else {
                layout.mHost?.run { (activity as LoginActivity).onBackPressed() }
            }
            // Returning true consumes the back press.
            return true
        }
    }
}

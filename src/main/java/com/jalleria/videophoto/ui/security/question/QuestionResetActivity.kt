/*
 * QuestionResetActivity shows the stored security question from an AuthModel passed in the
 * "auth_model" extra, and collects the answer that the confirm action checks. As on the question
 * screen, a counter and the button background follow the answer's length while the watcher is
 * attached between onStart and onStop. Each update also hides the error label, so a wrong-answer
 * message disappears as soon as the user edits.
 */
package com.jalleria.videophoto.ui.security.question

import com.jalleria.videophoto.R
import app.compat.CallbackFunction
import app.compat.setThrottledClickListener
import app.compat.hide

import app.lists.OnboardPresenter

import app.ui.BaseActivity
import app.ui.ActivityView
import app.ui.ProgressPresenter

import app.model.AuthModel

import questionflow.ResetAction
import questionflow.ResetTextWatcher

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import lazyinit.LazyValue
import app.core.LazyUtils

class QuestionResetActivity : BaseActivity() {

    /**
     * Stays null when the extra is absent. The title then shows an empty string, and
     * securityQuestion returns null.
     */
    var authModel: AuthModel? = null
    val titleView: LazyValue = LazyUtils.lazyValue(ResetAction(this, 1))
    val answerField: LazyValue = LazyUtils.lazyValue(ResetAction(this, 2))
    val counterView: LazyValue = LazyUtils.lazyValue(ResetAction(this, 3))
    val errorLabel: LazyValue = LazyUtils.lazyValue(ResetAction(this, 4))
    val confirmButton: LazyValue = LazyUtils.lazyValue(ResetAction(this, 5))
    val textWatcher: LazyValue = LazyUtils.lazyValue(ResetAction(this, 6))

    override val contentLayoutId: Int?
        get() = R.layout.activity_reset_question

    override fun createPresenter(): ProgressPresenter = OnboardPresenter(this)

    override fun createView(): ActivityView = this

    // The names the confirm action (CallbackFunction kind 8) reads
    val txtAnswer get() = answerInput()
    val securityQuestion get() = authModel
    val activityContext get() = self
    val lblAnswerError get() = errorLabel.value as TextView

    override fun setupViews() {
        intent?.extras?.let {
            if (it.containsKey("auth_model")) {
                // The extra must hold a serialized AuthModel; any other type fails this cast.
                authModel = it.getSerializable("auth_model") as AuthModel?
            }
        }

        setupNavigation { ResetAction(this, 0).invoke() }

        (titleView.value as TextView).text = authModel?.question ?: ""

        // Shows the empty-answer state before the user types.
        updateCounter()

        setThrottledClickListener(CallbackFunction(this, 8), confirmButton.value as TextView)

    }

    override fun onStart() {
        super.onStart()
        answerInput().addTextChangedListener(textWatcher.value as ResetTextWatcher)
    }

    override fun onStop() {
        super.onStop()
        answerInput().removeTextChangedListener(textWatcher.value as ResetTextWatcher)
    }

    fun answerInput(): EditText {
        return answerField.value as EditText
    }

    /**
     * Shares the counter format and maximum with the question screen. In addition, it hides the
     * error label on every call, including the first one from setupViews.
     */
    fun updateCounter() {
        (counterView.value as TextView).text = getString(R.string.answer_counter).format(answerInput().length(), resources.getInteger(R.integer.max_answer_length))

        if (answerInput().text.toString().length == 0) {
            (confirmButton.value as TextView).setBackgroundResource(R.drawable.bg_button_confirm_disabled)
        } else {
            (confirmButton.value as TextView).setBackgroundResource(R.drawable.bg_button_confirm)
        }
        (errorLabel.value as TextView).hide()
    }

    companion object {
        const val NO_REQUEST = 0
    }
}

/*
 * QuestionActivity lets the user choose a security question from a spinner and type an answer. A
 * live counter shows the answer length, and the confirm button's background marks whether the
 * answer is empty. Views are looked up lazily. The text watcher is added in onStart and removed in
 * onStop, so updates only happen while the screen is visible. openedByUser, read in onCreate,
 * decides between user-opened mode with navigation and first-run mode, where a Skip menu item
 * appears and back clears the shared auth model.
 */
package com.jalleria.videophoto.ui.security.question

import com.jalleria.videophoto.R
import app.ui.BaseActivity
import com.jalleria.videophoto.ui.main.HomeActivity
import app.ui.ProgressPresenter
import app.ui.ActivityView

import questionflow.ActivityAction
import questionflow.QuestionPresenter
import questionflow.QuestionView
import questionflow.QuestionTextWatcher
import questionflow.SpinnerListener

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner

import app.compat.CallbackFunction
import app.compat.setThrottledClickListener
import lazyinit.LazyValue
import app.core.LazyUtils

class QuestionActivity : BaseActivity(), QuestionView {

    /**
     * Read from the "opened_by_user" extra in onCreate. False means first-run setup.
     */
    var openedByUser: Boolean = false
    val securitySpinner: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 0))
    val titleView: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 1))
    val answerLabel: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 2))
    val answerField: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 3))
    val counterView: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 4))
    val confirmButton: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 5))
    val textWatcher: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 6))

    override val contentLayoutId: Int?
        get() = R.layout.activity_security_question

    override fun createPresenter(): ProgressPresenter = QuestionPresenter(this)

    override fun createView(): ActivityView = this

    // The names the confirm action (CallbackFunction kind 7) reads
    val spinnerQuestion get() = securitySpinner.value as AppCompatSpinner
    /**
     * Uses findViewById on first access, so it must not be read before the content view is set.
     */
    val txtQuestion: EditText by lazy { findViewById(com.jalleria.videophoto.R.id.txtQuestion) }
    val txtAnswer get() = answerInput()

    override fun setupViews() {
        // The spinner lists the security_questions string array, with the same item layout for the
        // closed view and the dropdown.
        ArrayAdapter.createFromResource(this, R.array.security_questions, R.layout.item_spinner_question).also {
            it.setDropDownViewResource(R.layout.item_spinner_question)
            (securitySpinner.value as AppCompatSpinner).adapter = it
        }

        // Run once before any typing, so the counter and button start with an empty answer.
        updateCounter()

        (securitySpinner.value as AppCompatSpinner).onItemSelectedListener = SpinnerListener(this, 0)

        setThrottledClickListener(CallbackFunction(this, 7), confirmButton.value as TextView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.extras?.let {
            if (it.containsKey("opened_by_user")) {
                openedByUser = it.getBoolean("opened_by_user", false)
            }
        }
        if (openedByUser) {
            setupNavigation { ActivityAction(this, 7).invoke() }
        }
    }

    fun answerInput(): EditText {
        return answerField.value as EditText
    }

    /**
     * The answer_counter string is filled with the current length and the max_answer_length
     * integer. For example, typing "blue" gives 4 and the maximum, and the button switches to the
     * enabled background. An empty answer only changes the background; the click listener stays
     * attached.
     */
    fun updateCounter() {
        (counterView.value as TextView).text = getString(R.string.answer_counter).format(answerInput().length(), resources.getInteger(R.integer.max_answer_length))

        if (answerInput().text.toString().length == 0) {
            (confirmButton.value as TextView).setBackgroundResource(R.drawable.bg_button_confirm_disabled)
        } else {
            (confirmButton.value as TextView).setBackgroundResource(R.drawable.bg_button_confirm)
        }

    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the watcher is never added twice across stop and
        // start.
        answerInput().addTextChangedListener(textWatcher.value as QuestionTextWatcher)
    }

    override fun onStop() {
        super.onStop()
        answerInput().removeTextChangedListener(textWatcher.value as QuestionTextWatcher)
    }

    override fun onBackPressed() {
        // In first-run setup, backing out clears all five pending credential fields, so the shared
        // auth model keeps none of the values entered earlier in setup.
        if (!openedByUser) {
            val authModel = LazyUtils.services().authModel
            authModel.password = null
            authModel.pattern = null
            authModel.email = null
            authModel.question = null
            authModel.answer = null
        }
        super.onBackPressed()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_question, menu)
        // Skip is made visible only in first-run mode.
        if (!openedByUser) {
            menu.findItem(R.id.menuSkip)?.isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // first run only: home opens without a question, as after a saved one
            com.jalleria.videophoto.R.id.menuSkip -> {
                // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task, delivering
                // the intent to it and removing the activities above it.
                startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val NO_REQUEST = 0
    }
}

package com.jalleria.videophoto.ui.security.question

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

    var openedByUser: Boolean = false
    val securitySpinner: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 0))
    val titleView: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 1))
    val answerLabel: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 2))
    val answerField: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 3))
    val counterView: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 4))
    val confirmButton: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 5))
    val textWatcher: LazyValue = LazyUtils.lazyValue(ActivityAction(this, 6))

    override val contentLayoutId: Int?
        get() = 2131558445

    override fun createPresenter(): ProgressPresenter = QuestionPresenter(this)

    override fun createView(): ActivityView = this

    // The names the confirm action (CallbackFunction kind 7) reads
    val spinnerQuestion get() = securitySpinner.value as AppCompatSpinner
    val txtQuestion: EditText by lazy { findViewById(com.jalleria.videophoto.R.id.txtQuestion) }
    val txtAnswer get() = answerInput()

    override fun setupViews() {
        ArrayAdapter.createFromResource(this, 2130903043, 2131558557).also {
            it.setDropDownViewResource(2131558557)
            (securitySpinner.value as AppCompatSpinner).adapter = it
        }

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

    fun updateCounter() {
        (counterView.value as TextView).text = getString(2131952394).format(answerInput().length(), resources.getInteger(2131427383))

        if (answerInput().text.toString().length == 0) {
            (confirmButton.value as TextView).setBackgroundResource(2131231039)
        } else {
            (confirmButton.value as TextView).setBackgroundResource(2131231022)
        }

    }

    override fun onStart() {
        super.onStart()
        answerInput().addTextChangedListener(textWatcher.value as QuestionTextWatcher)
    }

    override fun onStop() {
        super.onStop()
        answerInput().removeTextChangedListener(textWatcher.value as QuestionTextWatcher)
    }

    override fun onBackPressed() {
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
        menuInflater.inflate(2131689481, menu)
        if (!openedByUser) {
            menu.findItem(2131362569)?.isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // first run only: home opens without a question, as after a saved one
            com.jalleria.videophoto.R.id.menuSkip -> {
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

/*
 * Shows the tips layout as a BaseActivity that is its own ActivityView, with an OnboardPresenter
 * as its presenter; the toolbar's navigation runs CallbackFunction kind 11 with a null argument.
 */
package com.jalleria.videophoto.ui.settings

import app.compat.CallbackFunction
import app.lists.OnboardPresenter
import app.ui.ActivityView
import app.ui.BaseActivity
import app.ui.ProgressPresenter
import com.jalleria.videophoto.R

/** The usage tips: one page of text; the back arrow closes it. */
class TipsActivity : BaseActivity() {
    override val contentLayoutId: Int?
        get() = R.layout.activity_tips

    override fun createPresenter(): ProgressPresenter = OnboardPresenter(this)

    override fun createView(): ActivityView = this

    override fun setupViews() {
        setupNavigation { CallbackFunction(this, 11).invoke(null) }
    }
}

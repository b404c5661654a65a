package com.jalleria.videophoto.ui.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compat.CallbackFunction
import app.compat.hide
import app.core.LazyUtils
import app.dialog.DialogHelper
import app.model.AppEvent
import app.model.FolderItem
import app.navigation.Navigator
import app.settings.SettingsLazyInit
import app.settings.SettingsPresenter
import app.settings.SettingsView
import app.settings.applyDisguise
import app.ui.ActivityView
import app.ui.BaseActivity
import app.ui.ProgressPresenter
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.disguise.DisguiseAdapter
import com.jalleria.videophoto.ui.language.LanguageActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.jalleria.videophoto.ui.security.question.QuestionActivity
import helper.RxBus
import settings.SettingsCheckListener

/** Settings: intruder camera, app icon (disguise), language and the reset of all app data. */
class SettingsActivity : BaseActivity(), SettingsView {

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.all { it }) cameraSwitch.isChecked = true
    }

    val cameraSwitch by lazy { SettingsLazyInit(this, 10).invoke() as SwitchMaterial }
    private val appIconRow by lazy { SettingsLazyInit(this, 12).invoke() as ConstraintLayout }
    val layoutRemoveAd: View by lazy { findViewById(R.id.layoutRemoveAd) }

    override val contentLayoutId: Int?
        get() = R.layout.activity_settings

    override fun createPresenter(): ProgressPresenter = SettingsPresenter(this)

    override fun createView(): ActivityView = this

    override fun setupViews() {
        setScreenTitle(R.string.settings)
        setupNavigation { SettingsLazyInit(this, 0).invoke() }
        if (LazyUtils.services().settings.isPurchased) layoutRemoveAd.hide()

        cameraSwitch.isChecked = LazyUtils.services().settings.isCameraEnabled
        cameraSwitch.setOnCheckedChangeListener(SettingsCheckListener(this, 1))
        appIconRow.setOnClickListener { showDisguiseDialog() }
        findViewById<TextView>(R.id.btnLanguage).setOnClickListener {
            startActivity(Intent(this, LanguageActivity::class.java).putExtra("opened_by_user", true))
        }
        // the security question and the PIN, changed from inside the app
        (SettingsLazyInit(this, 5).invoke() as TextView).setOnClickListener {
            startActivity(Intent(this, QuestionActivity::class.java).putExtra("opened_by_user", true))
        }
        (SettingsLazyInit(this, 6).invoke() as TextView).setOnClickListener { Navigator.openLogin(this, true, LoginActivity.NO_REQUEST) }
        findViewById<TextView>(R.id.btnResetData).setOnClickListener {
            DialogHelper.showMessageDialog(this, R.string.reset_app, R.string.reset_app, textCancel = R.string.cancel,
                listener = { SettingsLazyInit(this, 27).invoke() })
        }

        presenter.getDisposables().add(
            RxBus.listen(AppEvent::class.java).subscribe({ CallbackFunction(this, 9).invoke(it) }, { it.printStackTrace() })
        )
    }

    /** The app-icon choices with the current one marked; OK shows the app under the selected one. */
    private fun showDisguiseDialog() {
        @Suppress("UNCHECKED_CAST")
        val choices = SettingsLazyInit(this, 18).invoke() as List<FolderItem>
        val dialog = DialogHelper.createDialog(this, R.layout.dialog_disguise, true)
        dialog.findViewById<RecyclerView>(R.id.recyclerDisguise).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DisguiseAdapter(this@SettingsActivity, choices)
        }
        dialog.findViewById<TextView>(R.id.cancel_textview).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.yes_textview).setOnClickListener {
            choices.firstOrNull { it.selected }?.let { applyDisguise(this, LazyUtils.services().preferences, choices, it) }
            dialog.dismiss()
        }
        dialog.show()
    }
}

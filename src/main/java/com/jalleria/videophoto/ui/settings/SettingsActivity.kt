/*
 * Wires each settings row to its action and reacts to app events. Most views come from
 * SettingsLazyInit by index, both for the lazy fields and through onRowClick. The camera switch is
 * driven by SettingsCheckListener kind 1 and by the permission launcher, and the RxBus
 * subscription sits in the presenter's disposables. Every action that opens another app calls
 * ignoreNextReturn first. The reset and app-icon dialogs are built again on each tap, and their
 * state lives in local references.
 */
package com.jalleria.videophoto.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compat.CallbackFunction
import app.compat.hide
import app.compat.setThrottledClickListener
import app.compat.show
import app.config.ConfigKeys
import app.core.LazyUtils
import app.dialog.CancelListener
import app.dialog.CountdownAction
import app.dialog.DialogHelper
import app.dialog.DismissDialogAction
import app.dialog.DismissListener
import app.model.AppEvent
import app.model.FolderItem
import app.navigation.Navigator
import app.premium.PremiumHelper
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
import com.jalleria.videophoto.ui.intruder.IntruderActivity
import com.jalleria.videophoto.ui.language.LanguageActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import com.jalleria.videophoto.ui.security.question.QuestionActivity
import com.zipoapps.premiumhelper.ui.support.ContactSupportActivity
import helper.RxBus
import kotlin.jvm.internal.Ref
import offering.PremiumOffering
import settings.SettingsCheckListener

/**
 * Settings: remove ads (the premium offer), intruder camera, app icon (disguise), language, the reset of
 * all app data, help (tips), contact us, the security question, the PIN, privacy policy, terms, share of
 * the app and the intruder photos.
 */
class SettingsActivity : BaseActivity(), SettingsView {

    // The switch is already on when the answer comes: allowed, the listener saves it on; refused or
    // dismissed (no answer), it goes off.
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.isNotEmpty() && granted.values.all { it }) SettingsCheckListener(this, 1).onCheckedChanged(cameraSwitch, true)
        else cameraSwitch.isChecked = false
    }

    /**
     * SettingsLazyInit kind 10; the permission launcher's callback reads it as well, once
     * setupViews has run.
     */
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
        // A purchase only hides the row; its click handler is still set below.
        if (LazyUtils.services().settings.isPurchased) layoutRemoveAd.hide()
        layoutRemoveAd.setOnClickListener { PremiumOffering.show(this, "SOURCE_SETTINGS", -1) }

        // The saved value is set before the listener is attached, so loading it does not trigger
        // the listener.
        cameraSwitch.isChecked = LazyUtils.services().settings.isCameraEnabled
        cameraSwitch.setOnCheckedChangeListener(SettingsCheckListener(this, 1))
        appIconRow.setOnClickListener { showDisguiseDialog() }
        findViewById<TextView>(R.id.btnLanguage).setOnClickListener {
            startActivity(Intent(this, LanguageActivity::class.java).putExtra("opened_by_user", true))
        }
        findViewById<TextView>(R.id.btnResetData).setOnClickListener { showResetDialog() }
        // The numbers are SettingsLazyInit kinds, not positions on screen.
        onRowClick(1) { startActivity(Intent(this, TipsActivity::class.java)) }
        onRowClick(2) {
            // The support address comes from the premium configuration and is null when that
            // configuration is missing.
            startActivity(Intent(this, ContactSupportActivity::class.java)
                .putExtra(ContactSupportActivity.EXTRA_EMAIL, premiumSetting(ConfigKeys.SUPPORT_EMAIL)))
        }
        // the security question and the PIN, changed from inside the app
        onRowClick(5) { startActivity(Intent(this, QuestionActivity::class.java).putExtra("opened_by_user", true)) }
        onRowClick(6) { Navigator.openLogin(this, true, LoginActivity.NO_REQUEST) }
        onRowClick(7) { openAddress(premiumSetting(ConfigKeys.PRIVACY_URL)) }
        onRowClick(9) { openAddress(premiumSetting(ConfigKeys.TERMS_URL)) }
        onRowClick(15) {
            // The share text is the app name and, on the next line, the store page of this
            // package.
            val text = getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + packageName
            appcore.ignoreNextReturn()
            // With a null title the chooser shows its default heading.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
        }
        onRowClick(25) { startActivity(Intent(this, IntruderActivity::class.java)) }

        // Held in the presenter's disposables, so the subscription ends when they are cleared.
        presenter.getDisposables().add(
            RxBus.listen(AppEvent::class.java).subscribe({ CallbackFunction(this, 9).invoke(it) }, { it.printStackTrace() })
        )
    }

    /** The row SettingsLazyInit looks up under [index] runs [action] when tapped. */
    private fun onRowClick(index: Int, action: () -> Unit) =
        (SettingsLazyInit(this, index).invoke() as View).setOnClickListener { action() }

    /**
     * Both a missing helper and a missing configuration give null.
     */
    private fun premiumSetting(key: ConfigKeys) = PremiumHelper.instance?.configuration?.get(key) as String?

    private fun openAddress(address: String?) {
        // A row with no configured address does nothing when tapped.
        if (address == null) return
        appcore.ignoreNextReturn()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
    }

    /**
     * Reset all app data: OK starts a countdown (CountdownAction) on the OK button; when it ends the
     * dialog closes and the reset runs. Cancel, back or a dismissal drop the pending tick.
     */
    private fun showResetDialog() {
        val dialog = DialogHelper.createDialog(this, R.layout.layout_msg_dialog, true)
        dialog.findViewById<TextView>(R.id.dialog_title).apply { show(); setText(R.string.reset_app) }
        val message = dialog.findViewById<TextView>(R.id.message).apply { setText(R.string.reset_app) }
        val ok = dialog.findViewById<TextView>(R.id.yes_textview)
        // Handler, runnable and seconds live in Ref holders, so the countdown and the cancel and
        // dismiss listeners share the same pending tick.
        val handler = Ref.ObjectRef<Handler?>()
        val runnable = Ref.ObjectRef<Runnable?>()
        // The countdown starts from 3.
        val seconds = Ref.IntRef().apply { element = 3 }
        ok.setThrottledClickListener(
            CountdownAction(Ref.BooleanRef(), message, this, ok, seconds, handler, runnable, dialog, SettingsLazyInit(this, 27))
        )
        dialog.findViewById<TextView>(R.id.cancel_textview).setThrottledClickListener(DismissDialogAction(dialog, 2))
        // The cancel and dismiss listeners get the same refs, so whichever ends the dialog can
        // drop the pending tick.
        dialog.setOnCancelListener(CancelListener(handler, runnable))
        dialog.setOnDismissListener(DismissListener(0, handler, runnable))
        dialog.show()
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
            // With nothing selected, OK only closes the dialog; otherwise the first selected
            // choice is applied.
            choices.firstOrNull { it.selected }?.let { applyDisguise(this, LazyUtils.services().preferences, choices, it) }
            dialog.dismiss()
        }
        dialog.show()
    }
}

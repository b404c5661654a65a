package com.jalleria.videophoto.ui.settings

import android.Manifest
import android.content.ComponentName
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.disguise.DisguiseSix
import com.jalleria.videophoto.ui.disguise.DisguiseZero
import com.jalleria.videophoto.ui.language.LanguageActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup()

    @Test
    fun theCameraSwitchSavesTheIntruderSetting() {
        val a = settings().get()
        val switch = a.findViewById<SwitchMaterial>(R.id.btnSwitch)
        switch.isChecked = true
        assertFalse(app.appSettings.isCameraEnabled)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        switch.isChecked = false
        switch.isChecked = true
        assertTrue(app.appSettings.isCameraEnabled)
        assertTrue(app.preferences.getString("app_settings_model", "")!!.contains("\"isCameraEnabled\":true"))
    }

    @Test
    fun theAppIconChoiceSwitchesTheLauncherAlias() {
        val a = settings().get()
        a.findViewById<View>(R.id.btnAppIcon).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerDisguise)
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.yes_textview).performClick()
        val pm = app.packageManager
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(ComponentName(app, DisguiseSix::class.java.name)))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(ComponentName(app, DisguiseZero::class.java.name)))
        assertEquals(DisguiseSix::class.java.name, app.preferences.getString("disguise_class_name", null))
    }

    @Test
    fun resetWipesTheAppDataAndRestartsAtLogin() {
        File(app.filesDir, "vault").apply { mkdirs(); File(this, "a.jpg").writeText("x") }
        app.preferences.edit().putString("last_auth_model", "{\"password\":\"1234\"}").commit()
        val a = settings().get()
        a.findViewById<View>(R.id.btnResetData).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_textview).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Thread.sleep(500)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(File(app.filesDir, "vault").exists())
        assertFalse(app.preferences.contains("last_auth_model"))
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLanguageRowOpensTheLanguageScreen() {
        val a = settings().get()
        a.findViewById<View>(R.id.btnLanguage).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("opened_by_user", false))
    }

    @Test
    fun messageDialogShowsTitleMessageAndRunsOk() {
        val a = settings().get()
        var ok = 0
        DialogHelper.showMessageDialog(a, title = R.string.password_login, message = "Hello", listener = { ok++ })
        val d = ShadowDialog.getLatestDialog()
        assertEquals("Hello", d.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(View.GONE, d.findViewById<View>(R.id.cancel_textview).visibility)
        d.findViewById<View>(R.id.yes_textview).performClick()
        assertEquals(1, ok)
        assertFalse(d.isShowing)
    }
}

package com.jalleria.videophoto.ui.security.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.model.AuthModel
import app.off
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.data.AppDatabase
import com.jalleria.videophoto.ui.language.LanguageActivity
import com.jalleria.videophoto.ui.main.HomeActivity
import com.jalleria.videophoto.ui.onboard.OnboardActivity
import com.jalleria.videophoto.ui.security.question.QuestionActivity
import com.jalleria.videophoto.ui.security.question.QuestionResetActivity
import managers.DataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication

    @After
    fun tearDown() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    // Clicks go through a 300 ms throttle, so the clock moves on after each.
    private fun click(a: Activity, vararg ids: Int) = ids.forEach {
        a.findViewById<View>(it).performClick()
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
    }

    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    private fun routed() = app.preferences.edit().putBoolean("language_status", true).putBoolean("onboarding_status", true).commit()

    private fun savePin(pin: String, answer: String?) {
        val auth = AuthModel().apply { password = pin; question = "Q?"; this.answer = answer }
        routed()
        app.preferences.edit().putString("last_auth_model", auth.toJson()).commit()
        app.authModel = auth
    }

    private fun login(intent: Intent? = null) = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    @Test
    fun firstUseCreatesThePinAndOpensHome() {
        routed()
        val a = login()
        click(a, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnEqual)
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        click(a, R.id.btnFour, R.id.btnEqual)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_textview).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(app.preferences.getString("last_auth_model", "")!!.contains("\"password\":\"1234\""))
        assertEquals(HomeActivity::class.java.name, started(a).component!!.className)
    }

    @Test
    fun theRightPinOpensHomeAndAWrongOneDoesNot() {
        savePin("1234", null)
        val a = login()
        click(a, R.id.btnFour, R.id.btnFour, R.id.btnEqual)
        assertNull(started(a))
        a.findViewById<View>(R.id.btnDel).performLongClick()
        click(a, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnEqual)
        assertEquals(HomeActivity::class.java.name, started(a).component!!.className)
    }

    @Test
    fun theCalculatorComputes() {
        savePin("1234", null)
        val a = login()
        click(a, R.id.btnSeven, R.id.btnMultiply, R.id.btnSix, R.id.btnAdd, R.id.btnOne, R.id.btnEqual)
        assertEquals("43", a.findViewById<TextView>(R.id.lblResult).text.toString())
        click(a, R.id.btnNine, R.id.btnDel, R.id.btnTwo)
        assertEquals("2", a.findViewById<TextView>(R.id.lblExpression).text.toString())
    }

    @Test
    fun aWrongPinPhotographsTheIntruderWhenTheCameraIsOn() {
        savePin("1234", null)
        app.appSettings.isCameraEnabled = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(login(), R.id.btnNine, R.id.btnNine, R.id.btnEqual)
        ShadowLooper.idleMainLooper()
        val photo = config.DatabaseOptions.directory.listFiles()!!.single()
        assertTrue(app.appSettings.hasNewIntruder)
        // the gallery lists the photo's record
        val records = { off { DataManager(app).intruderDao.getAll() } }
        repeat(50) { if (records().isEmpty()) Thread.sleep(20) }
        assertEquals(listOf(photo.path), records().map { it.filePath })
    }

    @Test
    fun forgotPasswordLeadsToTheQuestionResetAndANewPin() {
        savePin("1234", "rex")
        val a = login()
        click(a, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnEqual)
        click(a, R.id.txtForgotPassword)
        val reset = started(a)
        assertEquals(QuestionResetActivity::class.java.name, reset.component!!.className)

        val q = Robolectric.buildActivity(QuestionResetActivity::class.java, reset).setup().get()
        assertEquals("Q?", q.findViewById<TextView>(R.id.lblQuestion).text.toString())
        q.findViewById<EditText>(R.id.txtAnswer).setText("nope")
        click(q, R.id.btnConfirm)
        assertEquals(View.VISIBLE, q.findViewById<View>(R.id.lblAnswerError).visibility)
        q.findViewById<EditText>(R.id.txtAnswer).setText(" Rex ")
        click(q, R.id.btnConfirm)
        val again = started(q)
        assertTrue(again.getBooleanExtra("opened_by_user", false))

        val b = login(again)
        click(b, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnEqual)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_textview).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(app.preferences.getString("last_auth_model", "")!!.contains("\"password\":\"5678\""))
    }

    @Test
    fun theSecurityQuestionIsConfirmedThenSaved() {
        savePin("1234", null)
        val intent = Intent(app, QuestionActivity::class.java).putExtra("opened_by_user", true)
        val a = Robolectric.buildActivity(QuestionActivity::class.java, intent).setup().get()
        click(a, R.id.btnConfirm)
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        a.findViewById<EditText>(R.id.txtAnswer).setText("Paris ")
        click(a, R.id.btnConfirm)
        val d = ShadowDialog.getLatestDialog()
        assertEquals("Paris", d.findViewById<TextView>(R.id.lblAnswer).text.toString())
        d.findViewById<View>(R.id.btnOk).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(app.preferences.getString("last_auth_model", "")!!.contains("\"answer\":\"paris\""))
        assertTrue(a.isFinishing)
    }

    @Test
    fun aFirstLaunchGoesToLanguageThenOnboardingThenLogin() {
        assertEquals(LanguageActivity::class.java.name, started(login()).component!!.className)
        app.preferences.edit().putBoolean("language_status", true).commit()
        assertEquals(OnboardActivity::class.java.name, started(login()).component!!.className)

        val onboard = Robolectric.buildActivity(OnboardActivity::class.java).setup().get()
        click(onboard, R.id.btnNext, R.id.btnNext)
        assertFalse(app.preferences.getBoolean("onboarding_status", false))
        click(onboard, R.id.btnNext)
        assertTrue(app.preferences.getBoolean("onboarding_status", false))
        assertEquals(LoginActivity::class.java.name, started(onboard).component!!.className)
    }

    @Test
    fun theHelpShowsTheHintThenTheHelpDialog() {
        routed()
        val a = login()
        click(a, R.id.lblHelp)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ltClick).visibility)
        click(a, R.id.ltClick)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ltClick).visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(a, R.id.lblHelp)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ltClick).visibility)
    }
}

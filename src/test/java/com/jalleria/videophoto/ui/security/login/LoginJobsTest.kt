/*
 * Walks the calculator-style login screen and the screens around it under Robolectric. It covers
 * creating and changing a PIN, the security question and its reset, and the first-launch route
 * through language and onboarding. It also covers relocking after the background, the calculator
 * itself, the help hint and the intruder photo on a wrong PIN. savePin and routed write the auth
 * model and route flags straight into preferences before a screen is built. Results are read
 * through started, the saved last_auth_model JSON and the latest dialog, and tearDown closes and
 * clears the shared database.
 */
package com.jalleria.videophoto.ui.security.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.ImageButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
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
import com.jalleria.videophoto.ui.settings.SettingsActivity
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
import org.robolectric.shadows.ShadowEnvironment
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
        // 400 ms is past the 300 ms window, so the next click in the same call is not dropped.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
    }

    /**
     * nextStartedActivity removes the intent it returns, so a second call gives the next one or
     * null.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    /**
     * Marks language and onboarding done so login does not hand over to those screens, as it does
     * in aFirstLaunchGoesToLanguageThenOnboardingThenLogin; commit writes at once.
     */
    private fun routed() = app.preferences.edit().putBoolean("language_status", true).putBoolean("onboarding_status", true).commit()

    /**
     * The auth model is both saved as JSON under last_auth_model and set on the application;
     * answer may be null where no question is needed.
     */
    private fun savePin(pin: String, answer: String?) {
        val auth = AuthModel().apply { password = pin; question = "Q?"; this.answer = answer }
        routed()
        app.preferences.edit().putString("last_auth_model", auth.toJson()).commit()
        app.authModel = auth
    }

    /**
     * A null intent is the launch case; passing a started intent rebuilds the screen the way it
     * was opened.
     */
    private fun login(intent: Intent? = null) = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    @Test
    fun firstUseCreatesThePinThenAsksTheSecurityQuestionThenOpensHome() {
        routed()
        val a = login()
        // 1, 2, 3 and = show no dialog; pressing 4 and = then yields the saved 1234, so the
        // earlier digits are kept and the fourth brings up the confirm dialog.
        click(a, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnEqual)
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        click(a, R.id.btnFour, R.id.btnEqual)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_textview).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(app.preferences.getString("last_auth_model", "")!!.contains("\"password\":\"1234\""))
        assertTrue(a.isFinishing)
        val question = started(a)
        assertEquals(QuestionActivity::class.java.name, question.component!!.className)
        val q = Robolectric.buildActivity(QuestionActivity::class.java, question).setup().get()
        q.findViewById<EditText>(R.id.txtAnswer).setText("Rex")
        click(q, R.id.btnConfirm)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        ShadowLooper.idleMainLooper()
        // Rex is saved as rex, lowercased.
        assertTrue(app.preferences.getString("last_auth_model", "")!!.contains("\"answer\":\"rex\""))
        assertEquals(HomeActivity::class.java.name, started(q).component!!.className)
    }

    @Test
    fun settingsChangeTheQuestionAndThePin() {
        savePin("1234", "rex")
        app.authModel.status = 1L
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        click(settings, R.id.btnPinActivation)
        val question = started(settings)
        assertEquals(QuestionActivity::class.java.name, question.component!!.className)
        assertTrue(question.getBooleanExtra("opened_by_user", false))
        // The change-PIN button starts login, and that intent builds the new-PIN screen.
        click(settings, R.id.btnChangePassward)
        val b = login(started(settings))
        click(b, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnEqual)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_textview).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(app.preferences.getString("last_auth_model", "")!!.contains("\"password\":\"5678\""))
        // Both the saved JSON and the in-memory auth model hold the new PIN.
        assertEquals("5678", app.authModel.password)
        assertTrue(b.isFinishing)
    }

    @Test
    fun theBackKeyAndTheArrowCloseTheLoginScreenOpenedForANewPin() {
        savePin("1234", "rex")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        click(settings, R.id.btnChangePassward)
        val intent = started(settings)
        val a = login(intent)
        a.onBackPressed()
        assertTrue(a.isFinishing)
        val toolbar = login(intent).findViewById<Toolbar>(R.id.toolbarBase)
        (0 until toolbar.childCount).map(toolbar::getChildAt).single { it is ImageButton }.performClick()
        assertTrue((toolbar.context as Activity).isFinishing)
        // the login screen of a launch stays
        val launch = login()
        launch.onBackPressed()
        assertFalse(launch.isFinishing)
    }

    @Test
    fun theUnlockedAppAsksForThePinAgainWhenItComesBackFromTheBackground() {
        savePin("1234", null)
        // The same storage setup HomeActivityTest uses before it builds home.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        ShadowEnvironment.addExternalDir("sdcard")
        val launch = Robolectric.buildActivity(LoginActivity::class.java).setup()
        click(launch.get(), R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnEqual)
        val home = Robolectric.buildActivity(HomeActivity::class.java, started(launch.get())).setup()
        // The launch screen is destroyed so only home remains.
        launch.pause().stop().destroy()
        // a moment away is a move between screens; a longer one is the background
        home.pause().stop().restart().resume()
        // A stop and restart with no clock movement starts nothing.
        assertNull(started(home.get()))
        home.pause().stop()
        // One second away counts as the background, so on resume home starts login with
        // is_from_background true.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        home.restart().resume()
        val relock = started(home.get())
        assertTrue(relock.getBooleanExtra("is_from_background", false))
        val b = login(relock)
        click(b, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnEqual)
        // the PIN uncovers the screens below instead of opening a new home
        assertTrue(b.isFinishing)
        assertNull(started(b))
    }

    @Test
    fun aReturnFromAScreenTheAppOpenedDoesNotRelockButAReturnThroughTheHomeKeyDoes() {
        savePin("1234", null)
        val launch = Robolectric.buildActivity(LoginActivity::class.java).setup()
        click(launch.get(), R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnEqual)
        // Takes home's intent off the queue so the next started call reads the chooser.
        started(launch.get()) // home, which the PIN opens
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        launch.pause().stop().destroy()
        click(settings.get(), R.id.btnShare)
        assertEquals(Intent.ACTION_CHOOSER, started(settings.get()).action)
        // Two stop-restart cycles with a second away each: the first, right after the chooser,
        // starts nothing (null), and the second starts login with is_from_background true.
        val returns = (1..2).map {
            settings.pause().stop()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            settings.restart().resume()
            started(settings.get())?.getBooleanExtra("is_from_background", false)
        }
        assertEquals(listOf(null, true), returns)
    }

    @Test
    fun theRightPinOpensHomeAndAWrongOneDoesNot() {
        savePin("1234", null)
        val a = login()
        // 44 and = is wrong and starts nothing; the long press on delete then clears the input so
        // 1234 is read on its own.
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
        // 7 times 6 is 42, plus 1 gives 43, which shows with the clear-result icon.
        click(a, R.id.btnSeven, R.id.btnMultiply, R.id.btnSix, R.id.btnAdd, R.id.btnOne, R.id.btnEqual)
        assertEquals("43", a.findViewById<TextView>(R.id.lblResult).text.toString())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.imgClearResult).visibility)
        click(a, R.id.imgClearResult)
        assertEquals("", a.findViewById<TextView>(R.id.lblResult).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.imgClearResult).visibility)
        // 9, delete, then 2 leaves the expression 2.
        click(a, R.id.btnNine, R.id.btnDel, R.id.btnTwo)
        assertEquals("2", a.findViewById<TextView>(R.id.lblExpression).text.toString())
    }

    @Test
    fun aWrongPinPhotographsTheIntruderWhenTheCameraIsOn() {
        savePin("1234", null)
        app.appSettings.isCameraEnabled = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // With the camera setting on and permission granted, the wrong PIN 99 saves exactly one
        // file in DatabaseOptions.directory and sets hasNewIntruder.
        click(login(), R.id.btnNine, R.id.btnNine, R.id.btnEqual)
        ShadowLooper.idleMainLooper()
        val photo = config.DatabaseOptions.directory.listFiles()!!.single()
        assertTrue(app.appSettings.hasNewIntruder)
        // the gallery lists the photo's record
        val records = { off { DataManager(app).intruderDao.getAll() } }
        // Polls up to 50 times, 20 ms apart, about one second in all, until a record appears.
        repeat(50) { if (records().isEmpty()) Thread.sleep(20) }
        // The single record's filePath equals the saved photo's path.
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
        // nope does not match and shows the error.
        assertEquals(View.VISIBLE, q.findViewById<View>(R.id.lblAnswerError).visibility)
        // Spaces and a capital still match the saved rex, so the answer is trimmed and lowercased
        // before comparing; login then starts with opened_by_user true.
        q.findViewById<EditText>(R.id.txtAnswer).setText(" Rex ")
        click(q, R.id.btnConfirm)
        val again = started(q)
        assertTrue(again.getBooleanExtra("opened_by_user", false))

        val b = login(again)
        click(b, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnEqual)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_textview).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(app.preferences.getString("last_auth_model", "")!!.contains("\"password\":\"5678\""))

        // the login screen below takes the new PIN
        while (started(a) != null) Unit
        // The earlier screen a accepts 5678, so it reads the updated auth model.
        click(a, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnEqual)
        assertEquals(HomeActivity::class.java.name, started(a).component!!.className)
    }

    @Test
    fun theSecurityQuestionIsConfirmedThenSaved() {
        savePin("1234", null)
        val intent = Intent(app, QuestionActivity::class.java).putExtra("opened_by_user", true)
        val a = Robolectric.buildActivity(QuestionActivity::class.java, intent).setup().get()
        // Confirming an empty answer shows no dialog.
        click(a, R.id.btnConfirm)
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        a.findViewById<EditText>(R.id.txtAnswer).setText("Paris ")
        click(a, R.id.btnConfirm)
        val d = ShadowDialog.getLatestDialog()
        // The dialog shows the answer trimmed; the saved one is also lowercased, paris.
        assertEquals("Paris", d.findViewById<TextView>(R.id.lblAnswer).text.toString())
        d.findViewById<View>(R.id.btnOk).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(app.preferences.getString("last_auth_model", "")!!.contains("\"answer\":\"paris\""))
        assertTrue(a.isFinishing)
    }

    @Test
    fun aFirstLaunchGoesToLanguageThenOnboardingThenLogin() {
        // the launch's login screen hands over and closes, so none stays behind home
        val first = login()
        // With no flags set, login hands over to the language screen.
        assertEquals(LanguageActivity::class.java.name, started(first).component!!.className)
        assertTrue(first.isFinishing)
        app.preferences.edit().putBoolean("language_status", true).commit()
        val second = login()
        assertEquals(OnboardActivity::class.java.name, started(second).component!!.className)
        assertTrue(second.isFinishing)

        val onboard = Robolectric.buildActivity(OnboardActivity::class.java).setup().get()
        // Two Next clicks leave the onboarding flag false; the third sets it and starts login.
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
        // The first Help click shows the hint.
        click(a, R.id.lblHelp)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ltClick).visibility)
        // Clicking the hint hides it and shows the help dialog, which its OK button closes.
        click(a, R.id.ltClick)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ltClick).visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(a, R.id.lblHelp)
        // A second Help click does not show the hint again.
        assertEquals(View.GONE, a.findViewById<View>(R.id.ltClick).visibility)
    }
}

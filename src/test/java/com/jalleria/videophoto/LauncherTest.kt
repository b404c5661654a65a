/*
 * Checks the app's start path. The application object is MyApplication, the launcher entry points
 * at LoginActivity, and LoginActivity on a fresh install goes on to start LanguageActivity.
 */
package com.jalleria.videophoto

import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.language.LanguageActivity
import com.jalleria.videophoto.ui.security.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun theLauncherEntryIsTheLoginScreenWhichSendsAFirstLaunchToTheLanguageScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, MyApplication.instance)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent names an activity-alias, and the alias's targetActivity is
        // LoginActivity.
        assertEquals(LoginActivity::class.java.name, app.packageManager.getActivityInfo(launch.component!!, 0).targetActivity)
        val login = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        assertEquals(LanguageActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}

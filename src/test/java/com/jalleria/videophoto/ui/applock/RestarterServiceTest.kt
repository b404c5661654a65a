/*
 * Robolectric tests for RestarterService, the foreground service that covers a locked app in front
 * with a PIN keypad window. Each test seeds the locked-package file and the overlay permission,
 * creates the service, then adds resume events to the shadow UsageStatsManager and advances the
 * main looper a second so the service can react. The tests assert on lockView, isLockShowing, the
 * views held by the shadow window manager, the SystemDialogReceiver registrations and monitor,
 * which must stay active after the keypad goes. keypadOverTheLockedApp is the shared setup for the
 * PIN tests and stores the PIN 12.
 */
package com.jalleria.videophoto.ui.applock

import android.Manifest
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.view.View
import app.lists.SystemDialogReceiver
import app.model.AuthModel
import app.ui.login.PinKeypadView
import app.util.AppHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication

@RunWith(RobolectricTestRunner::class)
class RestarterServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun lockedAppInFrontGetsTheKeypadAndHomeTakesItAway() {
        // Writing the locked-package file directly sets the locked list, here one package, before
        // the service starts.
        AppHelper.getLockedPackagesFile(context).writeText("org.example.bank")
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(RestarterService::class.java).create().get()
        assertTrue(RestarterService.isRunning)
        val usage = shadowOf(context.getSystemService(UsageStatsManager::class.java))

        // an unlocked app comes to the front: nothing
        usage.addEvent("org.example.notes", System.currentTimeMillis() - 2000, UsageEvents.Event.ACTIVITY_RESUMED)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(null, service.lockView)

        // the locked app comes to the front: the keypad covers it
        usage.addEvent("org.example.bank", System.currentTimeMillis() - 1, UsageEvents.Event.ACTIVITY_RESUMED)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(service.lockView is PinKeypadView)
        assertTrue(service.isLockShowing)
        // The window manager holds exactly the keypad, so one view was added and nothing else.
        assertEquals(listOf(service.lockView), Shadow.extract<ShadowWindowManagerImpl>(service.windowManager).views)

        // Home: the keypad goes and the watch goes on
        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        ShadowLooper.idleMainLooper()
        assertEquals(null, service.lockView)
        assertFalse(service.isLockShowing)
        assertTrue(Shadow.extract<ShadowWindowManagerImpl>(service.windowManager).views.isEmpty())
        // Removing the keypad does not stop the watch; monitor stays active.
        assertTrue(service.monitor.isActive)
    }

    /** The service with the PIN 12 and the locked app in front, which its keypad covers. */
    private fun keypadOverTheLockedApp(): RestarterService {
        (context as MyApplication).preferences.edit().putString("last_auth_model", AuthModel().apply { password = "12" }.toJson()).commit()
        AppHelper.getLockedPackagesFile(context).writeText("org.example.bank")
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(RestarterService::class.java).create().get()
        // lastForegroundApp is shared across instances, so it is cleared to keep a value from an
        // earlier test out of this one.
        RestarterService.lastForegroundApp = null
        shadowOf(context.getSystemService(UsageStatsManager::class.java))
            .addEvent("org.example.bank", System.currentTimeMillis() - 1, UsageEvents.Event.ACTIVITY_RESUMED)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        return service
    }

    @Test
    fun theRightPinOnTheKeypadUnlocksAndAWrongOneDoesNot() {
        val service = keypadOverTheLockedApp()
        val keypad = service.lockView!!
        // 99 is not the PIN 12, so the keypad stays.
        listOf(R.id.btnNine, R.id.btnNine).forEach { keypad.findViewById<View>(it).performClick() }
        assertTrue(service.isLockShowing)
        // A long press on delete clears the digits entered so far, so the next two presses make 12
        // rather than following 99.
        keypad.findViewById<View>(R.id.btnDel).performLongClick()
        listOf(R.id.btnOne, R.id.btnTwo).forEach { keypad.findViewById<View>(it).performClick() }
        assertEquals(null, service.lockView)
        assertFalse(service.isLockShowing)
        assertTrue(Shadow.extract<ShadowWindowManagerImpl>(service.windowManager).views.isEmpty())
        assertTrue(service.monitor.isActive)
    }

    @Test
    fun theRightPinTakesTheDialogReceiverWithTheKeypad() {
        val service = keypadOverTheLockedApp()
        val usage = shadowOf(context.getSystemService(UsageStatsManager::class.java))
        // Counts only SystemDialogReceiver registrations on the shadow application.
        val receivers = { shadowOf(context).registeredReceivers.count { it.broadcastReceiver is SystemDialogReceiver } }
        // One receiver is registered while the keypad shows; entering 12 removes it together with
        // the keypad.
        assertEquals(1, receivers())
        listOf(R.id.btnOne, R.id.btnTwo).forEach { service.lockView!!.findViewById<View>(it).performClick() }
        assertEquals(0, receivers())

        // later, another app, then the locked one again: one keypad, one receiver
        (context as MyApplication).lastUnlockTime = 0L
        // Notes (2 ms back) then bank (1 ms back) makes bank the newest resume again.
        usage.addEvent("org.example.notes", System.currentTimeMillis() - 2, UsageEvents.Event.ACTIVITY_RESUMED)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        usage.addEvent("org.example.bank", System.currentTimeMillis() - 1, UsageEvents.Event.ACTIVITY_RESUMED)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(service.lockView is PinKeypadView)
        // One keypad and one receiver after the relock show that the earlier receiver was removed
        // and a new one was not stacked on top.
        assertEquals(1, receivers())
    }

    @Test
    fun theLockServiceRunsInTheForegroundWithItsNotification() {
        val service = Robolectric.buildService(RestarterService::class.java).create().get()
        // lastForegroundNotification is the notification the service passed when it went into the
        // foreground.
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(RestarterService.CHANNEL_ID, notification.channelId)
        assertEquals("App lock is on", shadowOf(notification).contentTitle.toString())
        val info = context.packageManager.getServiceInfo(ComponentName(context, RestarterService::class.java), 0)
        // The type and permissions come from the app's manifest: the service declares the
        // special-use type, and the app requests both permissions it needs.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, info.foregroundServiceType)
        val requested = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
        assertTrue(requested.containsAll(listOf(Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE)))
    }
}

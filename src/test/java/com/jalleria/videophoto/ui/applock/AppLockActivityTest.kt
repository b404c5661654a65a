/*
 * Robolectric tests for the app-lock screen. One test installs three launcher apps, waits with
 * settle for the list to fill, filters it through the search field, and toggles the lock on the
 * first row, checking the locked-package store that AppHelper reads and the permission guide sheet
 * the screen raises. The other fakes overlay, usage-access and auto-start state, builds a
 * PermissionGuideSheet directly with recording callbacks, then drives the screen's own guide
 * through startLoading to see which activities its buttons start.
 */
package com.jalleria.videophoto.ui.applock

import app.dispatch2.installLauncherApp
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.lists.PermissionGuideSheet
import app.settle
import app.util.AppHelper
import com.jalleria.videophoto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class AppLockActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun listsSearchesLocksAndUnlocksApps() {
        installLauncherApp(context, "org.example.notes", "Notes")
        installLauncherApp(context, "org.example.bank", "Bank")
        installLauncherApp(context, "com.whatsapp", "WhatsApp")
        val activity = Robolectric.buildActivity(AppLockActivity::class.java).setup().get()
        // Waits until all three rows are shown before checking their order and that the loading
        // indicator has gone.
        settle { activity.shownItems.size == 3 }
        // The expected order is neither install order nor alphabetical, so this pins whatever
        // ranking the screen applies.
        assertEquals(listOf("WhatsApp", "Bank", "Notes"), activity.shownItems.map { it.label() })
        assertEquals(View.GONE, activity.pbLoading.visibility)

        // An empty query keeps all three rows.
        activity.searchField.setText("")
        assertEquals(3, activity.shownItems.size)
        // "AN" keeps only Bank: Bank contains "an", while Notes and WhatsApp do not, so the filter
        // matches substrings regardless of case.
        activity.searchField.setText("AN")
        assertEquals(listOf("Bank"), activity.shownItems.map { it.label() })
        // the list shows a row per app; its lock toggle locks or unlocks that app
        val toggle = {
            activity.rclApps.measure(1000, 1000); activity.rclApps.layout(0, 0, 1000, 1000)
            val row = activity.rclApps.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Bank", row.findViewById<TextView>(R.id.app_title).text.toString())
            row.findViewById<View>(R.id.status_text).performClick()
        }

        // locking Bank saves it; with no overlay permission the guide shows instead of the service
        toggle()
        // No overlay permission is granted here, so locking raises the guide sheet; by the time it
        // is set, the package is already stored.
        settle { activity.guideSheet != null }
        assertEquals(listOf("org.example.bank"), AppHelper.readLockedPackages(context))
        assertTrue(activity.guideSheet!!.isShowing)

        // A second toggle on the same row unlocks Bank, and settle waits until the stored list is
        // empty.
        toggle()
        settle { AppHelper.readLockedPackages(context).isEmpty() }
        assertEquals(emptyList<String>(), AppHelper.readLockedPackages(context))
    }

    @Test
    fun permissionGuideShowsGrantsAndRunsEachStep() {
        val activity = Robolectric.buildActivity(AppLockActivity::class.java).setup().get()
        // Overlay is granted and usage access is set to ignored, so the sheet has one step done
        // and one still missing.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_IGNORED)
        // a maker's auto-start screen exists on this device
        val autoStart = Intent().setComponent(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"))
        // Registering an activity for the auto-start intent makes it resolvable, which is what
        // brings up the sheet's auto-start row.
        shadowOf(context.packageManager).addResolveInfoForIntent(autoStart, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.miui.securitycenter"; name = "Auto" }
        })
        val clicks = ArrayList<String>()
        // The three lambdas are the usage, overlay and auto-start callbacks, in that order; each
        // records a tag so the clicks can be traced.
        val sheet = PermissionGuideSheet(activity, { clicks.add("usage"); Unit }, { clicks.add("overlay"); Unit }, { clicks.add("auto"); Unit })
        sheet.show()
        // Idling the main looper runs work posted by show() before the views are checked.
        shadowOf(Looper.getMainLooper()).idle()

        // overlay granted: its check shows; usage access not granted; the auto-start row shows
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.lottie_overlay)!!.visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.lottie_usage)!!.visibility)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.btn_allow_autostart)!!.visibility)

        sheet.findViewById<View>(R.id.btn_allow_overlay)!!.performClick()
        sheet.findViewById<View>(R.id.btn_allow_usage)!!.performClick()
        sheet.findViewById<View>(R.id.btn_allow_autostart)!!.performClick()
        // The buttons were pressed overlay, usage, auto, and the tags come back in that order, so
        // each button calls its own callback.
        assertEquals(listOf("overlay", "usage", "auto"), clicks)

        // the screen's own auto-start step opens that screen and remembers the request
        sheet.dismiss()
        // After guideSheet is cleared, startLoading sets it to the screen's own sheet, whose
        // buttons start activities instead of recording tags.
        activity.guideSheet = null
        activity.startLoading()
        activity.guideSheet!!.findViewById<View>(R.id.btn_allow_autostart)!!.performClick()
        // The auto-start button starts the resolved component and sets the flag that
        // hasRequestedAutoStart reads.
        assertEquals(autoStart.component, shadowOf(activity).nextStartedActivity.component)
        assertTrue(AppHelper.hasRequestedAutoStart(context))
        activity.guideSheet!!.findViewById<View>(R.id.btn_allow_usage)!!.performClick()
        // Usage access goes through PermissionGuideActivity, which carries the settings action in
        // EXTRA_ACTION.
        val guide = shadowOf(activity).nextStartedActivity
        assertEquals(PermissionGuideActivity::class.java.name, guide.component!!.className)
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, guide.getStringExtra(PermissionGuideActivity.EXTRA_ACTION))
    }
}

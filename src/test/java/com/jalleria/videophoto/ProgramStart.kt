/*
 * Plays Android's side of a run of the app under Robolectric, keeping its own list of activity
 * controllers as the task and driving their lifecycles by hand. start sets up the device and opens
 * the launcher target, then acts on each click text and calls settle, which repeats step until 25
 * rounds in a row change nothing. Each step handles one change (a toast, a permission request, a
 * service start, a finishAffinity, started activities or one finished screen). Screens open, hide
 * and return through open, outside, hide and reveal, so pause, stop, restart and resume come in
 * Android's order.
 */
package com.jalleria.videophoto

import android.app.Activity
import android.app.AppOpsManager
import android.app.Notification
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.media2.TestMediaProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.net.URLConnection
import java.time.Duration

/**
 * The start command (README): does the device's part as Android does it — the application, then the
 * launcher activity the manifest names — under Robolectric, and prints each screen that shows.
 * With -Dclicks="text;text;..." it taps the view, overflow-menu item, popup-menu item or spinner row
 * showing each text in turn ("text#2" the second view showing it); `<type>words` types the words into
 * the text field in front, `<back>` presses the back key, `<home>` leaves the app and comes back to it
 * and `<wait>` lets a second pass;
 * `<open Bank>` leaves the app for the phone's app "Bank", and what the app shows over it is printed.
 * Time passes on a screen outside the app as it does away from it after `<home>`.
 * With -Dgallery=<folder> the folder's files are on the device as its camera left them.
 * Not a test: surefire runs it only when asked for by name (-Dtest=ProgramStart).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProgramStart.TaskShadow::class])
class ProgramStart {
    private val app = RuntimeEnvironment.getApplication()

    /** An activity of the task and the intent its caller waits on a result for, if any. */
    private class Screen(val controller: ActivityController<Activity>, val forResult: Intent?) {
        // True while the screen is paused and stopped behind another screen or app; hide and
        // reveal read it so that each lifecycle step runs only once.
        var stopped = false
        val activity: Activity get() = controller.get()
    }

    /** The task, the screen in front last. */
    private val task = ArrayList<Screen>()
    /**
     * Holds one controller per service class name, so a service started again gets another
     * onStartCommand on the same instance rather than a new one.
     */
    private val services = HashMap<String, ServiceController<Service>>()
    /**
     * The permission request already answered, compared by identity, so the same request object is
     * allowed only once however many steps read it.
     */
    private var answered: ShadowActivity.PermissionsRequest? = null
    /**
     * How many toasts have been printed, so that each step prints only a new one.
     */
    private var toasts = 0
    /** The other app in front, after `<open ...>`. */
    private var away: String? = null

    @Test
    fun start() {
        device()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // An activity-alias launcher entry gives its target class; a plain activity entry has
        // none, so its own class name is used.
        val target = app.packageManager.getActivityInfo(launch.component!!, 0).targetActivity ?: launch.component!!.className
        // The intent keeps the launcher's action and category but names the target class, so open
        // can build it directly.
        open(Intent(launch).setClassName(app, target), null)
        settle()
        // Empty steps, such as those left by a trailing semicolon, are skipped.
        for (text in System.getProperty("clicks", "").split(';').filter { it.isNotBlank() }) {
            check(task.isNotEmpty()) { "the app is closed" }
            // The dialog is looked up before acting, so back, clicks and typing go to it while it
            // shows over the front screen.
            val dialog = dialog(top().activity)
            when (text) {
                "<back>" -> if (dialog != null) dialog.onBackPressed() else top().activity.onBackPressed()
                "<home>" -> {
                    // The front screen stops, and the broadcast with reason homekey is the one a
                    // home press sends. AWAY then passes before the usage stats record the app in
                    // front again and the screen restarts.
                    hide(top())
                    app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
                    shadowOf(Looper.getMainLooper()).idleFor(AWAY)
                    println("(left the app and came back)")
                    away = null
                    resumed(app.packageName)
                    reveal(top())
                }
                "<open Bank>" -> {
                    // The app's screen stops and the usage stats record Bank as resumed. away
                    // stays set until a later <home>, so settle prints the other app while the
                    // app's task stays stopped.
                    hide(top())
                    away = "Bank"
                    resumed(BANK)
                }
                "<wait>" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                // "<type>words": the user types the words into the text field in front
                else -> if (!text.startsWith("<type>")) click(text, dialog)
                    else fields(dialog?.window?.decorView ?: top().activity.window.decorView).first().setText(text.removePrefix("<type>"))
            }
            // Every action is followed by settling, which also prints the screen the action led
            // to.
            settle()
        }
    }

    /** The phone: external storage, and with -Dgallery the camera's files in it and in the media index. */
    private fun device() {
        // Lets lookups by the process's uid, such as app-op checks, resolve to this package.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        // a new install has neither all-files access nor usage access until the user allows it on the system screen
        for (op in listOf(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_GET_USAGE_STATS))
            // MODE_DEFAULT rather than allowed, so the app has to send the user to the settings
            // screens that outside answers.
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(op, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        ShadowEnvironment.addExternalDir("sdcard")
        // another app on the phone, with its launcher entry
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = BANK
            applicationInfo = ApplicationInfo().apply { packageName = BANK; nonLocalizedLabel = "Bank" }
        })
        // Bank's main activity gets a MAIN/LAUNCHER filter, so it is found like any launchable
        // app.
        val bank = ComponentName(BANK, "$BANK.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(bank)
        shadowOf(app.packageManager).addIntentFilterForActivity(bank, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Without -Dgallery the device has no camera files and no media provider.
        val gallery = System.getProperty("gallery")?.takeIf { it.isNotBlank() } ?: return
        val media = Robolectric.setupContentProvider(TestMediaProvider::class.java, MediaStore.AUTHORITY)
        val camera = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").apply { mkdirs() }
        // Files are added in sorted path order, so provider ids 1, 2, 3 and on follow the file
        // names. Subfolders are skipped, and an existing copy is overwritten.
        File(gallery).listFiles()!!.filter { it.isFile }.sorted().forEach {
            val file = it.copyTo(File(camera, it.name), true)
            // The MIME type is guessed from the file name alone.
            val mime = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
            // Videos get the same row shape as images, and the provider picks rows by MIME prefix,
            // so they turn up only when the video collection is queried. Files of any other type
            // are copied but given no row.
            if (mime.startsWith("image/") || mime.startsWith("video/")) media.addImage(file, "Camera", mime)
            else if (mime.startsWith("audio/")) media.addAudio(file, "Camera", mime)
        }
    }

    private fun click(text: String, dialog: Dialog?) {
        // A showing popup menu takes the click first when one of its visible items has exactly
        // this title.
        val popup = ShadowPopupMenu.getLatestPopupMenu()?.takeIf { shadowOf(it).isShowing }
        popup?.menu?.let { item(it, text) }?.let {
            // The popup is dismissed before its listener runs, as a tap on an item closes it.
            popup.dismiss()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(it)
            return
        }
        // "text#2": the second view in front showing the text
        val nth = Regex("(.+)#(\\d+)").matchEntire(text)?.groupValues
        // The numbered form searches only the dialog, or the front screen when there is no dialog.
        // The plain form tries the overlays, then the dialog, then the front screen.
        val view = if (nth != null) matches(dialog?.window?.decorView ?: top().activity.window.decorView, nth[1]).getOrNull(nth[2].toInt() - 1)
            else overlays().firstNotNullOfOrNull { find(it, text) } ?: dialog?.window?.decorView?.let { find(it, text) }
            ?: find(top().activity.window.decorView, text)
        // When nothing in view shows the text, a spinner row showing it is selected. Failing that,
        // a visible toolbar item with that title is run; otherwise the run stops with an error.
        if (view == null) {
            // a spinner's choice: the user opens its list and picks the row showing the text
            spinners(top().activity.window.decorView).firstNotNullOfOrNull { spinner ->
                (0 until spinner.adapter.count).firstOrNull { find(spinner.adapter.getView(it, null, spinner), text) != null }?.let { spinner to it }
            }?.let { (spinner, position) -> spinner.setSelection(position); return }
            val menu = menus(top().activity.window.decorView).firstOrNull { item(it, text) != null } ?: error("no view shows \"$text\"")
            menu.performIdentifierAction(item(menu, text)!!.itemId, 0)
            return
        }
        var clickable: View = view
        // Climbs from the view showing the text to its nearest clickable ancestor, since a tap on
        // a label lands on the row or button around it. When there is none, the topmost view of
        // the tree gets the click.
        while (!clickable.isClickable && clickable.parent is View) clickable = clickable.parent as View
        clickable.performClick()
    }

    /**
     * Android's part until the app is still: it starts what the app started, plays the user who allows
     * what a system screen or permission prompt asks, and closes the screens that finished. Prints each
     * screen that comes to the front.
     */
    private fun settle() {
        // Settling ends once the task is empty or after 25 steps in a row with nothing to do. Each
        // idle step lets 20 ms pass on the main looper and 20 ms of real time for work on other
        // threads, so any change restarts the count.
        var quiet = 0
        while (quiet < 25 && task.isNotEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (step()) quiet = 0 else { quiet++; Thread.sleep(20) }
        }
        // While another app is in front, its name is printed instead of the stopped screen.
        if (task.isEmpty()) println("== (the app is closed)") else if (away != null) println("== $away (another app)") else show(top().activity)
        // Overlay windows are printed after whichever of these was printed.
        overlays().forEach { println("   over it: " + texts(it).joinToString(" | ")) }
    }

    /** One change of the device's state, if any is due; false when none is. */
    private fun step(): Boolean {
        val activity = top().activity
        // shownToastCount only grows, so comparing it with the printed count finds new toasts; if
        // several came at once, only the latest one's text is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("   toast: " + ShadowToast.getTextOfLatestToast())
        }
        // A request not yet answered is allowed in full: the permissions are granted to the app,
        // then the activity gets its result callback with every permission granted, as after the
        // user taps allow.
        val request = shadowOf(activity).lastRequestedPermission
        if (request != null && request !== answered) {
            answered = request
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            println("   allowed: " + request.requestedPermissions.joinToString())
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            return true
        }
        // A started service is built and created once per class name, then handed the start
        // intent, with startId equal to the number of services known.
        shadowOf(app).nextStartedService?.let { service ->
            val name = service.component!!.className
            @Suppress("UNCHECKED_CAST")
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, service).create() }
                .withIntent(service).startCommand(0, services.size)
            // The title of the service's last foreground notification shows whether it went to the
            // foreground.
            println("   service started: " + name.substringAfterLast('.') + (shadowOf(services[name]!!.get()).lastForegroundNotification
                ?.let { " (in the foreground, notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)})" } ?: ""))
            return true
        }
        // a finishAffinity closes the screens the task held when it was called, not those it started
        if (affinityFinished) {
            affinityFinished = false
            task.forEach { it.activity.finish() }
        }
        // Robolectric hands the started screens back newest first; Android opens them in the order they were started
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList().asReversed()
        // Result requests are paired with started intents by filterEquals and each is used once,
        // so two equal intents each get their own request.
        val forResults = generateSequence { shadowOf(activity).nextStartedActivityForResult }.toMutableList()
        for (next in started) {
            val forResult = forResults.firstOrNull { it.intent.filterEquals(next) }?.also { forResults.remove(it) }?.intent
            // Only explicit intents for this package's components open in the task; implicit
            // intents and other packages' components go to outside.
            val name = next.component?.className?.takeIf { next.component!!.packageName == app.packageName }
            // the permission prompt was answered above, from the request the activity recorded
            if (next.action == PackageManager.ACTION_REQUEST_PERMISSIONS) Unit
            else if (name == null) outside(next, forResult) else open(next, forResult)
        }
        // Screens started in this round settle first, and finished screens are removed in a later
        // step.
        if (started.isNotEmpty()) return true
        // The lowest finishing screen in the task is removed first, one per step.
        val finished = task.indexOfFirst { it.activity.isFinishing }
        if (finished < 0) return false
        val screen = task.removeAt(finished)
        // as Android does: the finished screen pauses, the one below comes back, then the finished one stops
        screen.controller.pause()
        // The screen right below the finished one is taken as its caller.
        val caller = task.getOrNull(finished - 1)
        if (screen.forResult != null && caller != null)
            // resultCode and resultIntent are whatever the finished activity set before finishing.
            shadowOf(caller.activity).receiveResult(screen.forResult, shadowOf(screen.activity).resultCode, shadowOf(screen.activity).resultIntent)
        // The new front screen is restarted only if it had been stopped.
        if (task.isNotEmpty()) reveal(top())
        screen.controller.stop().destroy()
        return true
    }

    /** Starts an activity of the app, as its flags ask. */
    private fun open(intent: Intent, forResult: Intent?) {
        val name = intent.component!!.className
        // CLEAR_TASK marks every screen as finishing, and step then removes them one per step.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) task.forEach { it.activity.finish() }
        // Finds the newest screen of the same class, or -1 when there is none.
        val existing = task.indexOfLast { it.activity.javaClass.name == name }
        // CLEAR_TOP with SINGLE_TOP reuses the existing screen through onNewIntent. Without
        // SINGLE_TOP the existing screen finishes too, and a new instance is created on top.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && existing >= 0) {
            task.drop(existing + 1).forEach { it.activity.finish() }
            if (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
                task[existing].controller.newIntent(intent)
                return
            }
            task[existing].activity.finish()
        }
        // as Android does: the screen below pauses, the new one shows, then the one below stops
        val below = task.lastOrNull()?.takeIf { !it.stopped && !it.activity.isFinishing }
        below?.controller?.pause()
        @Suppress("UNCHECKED_CAST")
        task += Screen(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup(), forResult)
        below?.run { controller.stop(); stopped = true }
    }

    /** A screen of the system or of another app: the user allows what it asks for, then comes back. */
    private fun outside(intent: Intent, forResult: Intent?) {
        val uid = Process.myUid()
        // Each settings screen the app can send the user to is answered by switching on what it
        // asks for; any other intent is only printed.
        val allowed = when (intent.action) {
            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION -> {
                shadowOf(app.getSystemService(AppOpsManager::class.java))
                    .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.packageName, AppOpsManager.MODE_ALLOWED)
                "all-files access"
            }
            Settings.ACTION_USAGE_ACCESS_SETTINGS -> {
                shadowOf(app.getSystemService(AppOpsManager::class.java))
                    .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.packageName, AppOpsManager.MODE_ALLOWED)
                "usage access"
            }
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> {
                ShadowSettings.setCanDrawOverlays(true)
                "display over other apps"
            }
            else -> null
        }
        // A chooser carries the intent it offers in EXTRA_INTENT, so that intent is printed;
        // otherwise the intent itself is printed.
        val shown = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent
        println("== outside the app: " + (allowed?.let { "${intent.action}, allowed $it" }
            ?: listOfNotNull(shown.action, shown.type, shown.dataString, shown.component?.className).joinToString()))
        // The screen that started the outside one, still the front of the task, stops for AWAY and
        // then restarts, so the app sees time spent away as it would on a device.
        val screen = top()
        hide(screen)
        shadowOf(Looper.getMainLooper()).idleFor(AWAY)
        // A caller waiting for a result gets RESULT_CANCELED with no data, whatever the outside
        // screen was.
        if (forResult != null) shadowOf(screen.activity).receiveResult(forResult, Activity.RESULT_CANCELED, null)
        reveal(screen)
    }

    /**
     * Gives the front screen; callers reach it only while the task is not empty.
     */
    private fun top() = task.last()

    /** [pkg] comes to the front, as the usage stats record it. */
    private fun resumed(pkg: String) = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        .addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED)

    /** What the app shows over other apps (the lock keypad). */
    private fun overlays() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        .filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

    /**
     * Screens already stopped or finishing are left as they are, so hiding twice does nothing.
     */
    private fun hide(screen: Screen) {
        if (screen.stopped || screen.activity.isFinishing) return
        screen.controller.pause().stop()
        screen.stopped = true
    }

    /**
     * Only a hidden screen is restarted, so revealing a running one does nothing.
     */
    private fun reveal(screen: Screen) {
        if (!screen.stopped) return
        screen.stopped = false
        screen.controller.restart().resume()
    }

    /**
     * Prints the screen's class name and its texts, the deduplicated titles of its toolbar menus,
     * the dialog over it and any showing popup menu.
     */
    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        println(texts(activity.window.decorView).joinToString(" | "))
        menus(activity.window.decorView).flatMap { titles(it) }.distinct().takeIf { it.isNotEmpty() }
            ?.let { println("   menu: " + it.joinToString(" | ")) }
        dialog(activity)?.let {
            println("   dialog: " + texts(it.window!!.decorView).joinToString(" | "))
        }
        ShadowPopupMenu.getLatestPopupMenu()?.takeIf { shadowOf(it).isShowing }
            ?.let { println("   popup: " + titles(it.menu).joinToString(" | ")) }
    }

    /** The dialog showing over [activity], if any. */
    private fun dialog(activity: Activity) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && owner(it.context) === activity }

    /**
     * Unwraps context wrappers, such as a dialog's themed context, until it reaches an activity or
     * a context that wraps nothing, so a dialog can be matched to the activity it was made from.
     */
    private fun owner(context: Context): Context = if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    /** The views shown in [view]'s tree, each before its children. */
    private fun shown(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shown(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Reads only leaf views: a TextView's non-blank text, or else a non-blank content description
     * in brackets, which matches accepts back as click text.
     */
    private fun texts(view: View): List<String> = shown(view).filter { it !is ViewGroup }.mapNotNull {
        if (it is TextView && it.text.isNotBlank()) it.text.toString()
        else it.contentDescription?.takeIf(CharSequence::isNotBlank)?.let { description -> "[$description]" }
    }

    /** The view showing [text]; a button before a label that shows the same (the calculator's display and keys). */
    private fun find(view: View, text: String): View? = matches(view, text).let { all -> all.firstOrNull { it.isClickable } ?: all.firstOrNull() }

    /**
     * The text must equal the whole of a TextView's text, while a content description matches with
     * or without the brackets that texts puts around it.
     */
    private fun matches(view: View, text: String): List<View> = shown(view).filter {
        (it is TextView && it.text.toString() == text) || it.contentDescription?.toString() == text.removeSurrounding("[", "]")
    }

    /** The menus of the toolbars on screen (the action bar's overflow items among them). */
    private fun menus(view: View): List<Menu> = shown(view).filterIsInstance<Toolbar>().map { it.menu }

    private fun fields(view: View): List<EditText> = shown(view).filterIsInstance<EditText>()

    /**
     * Spinners without an adapter have no rows to pick, so they are left out.
     */
    private fun spinners(view: View): List<Spinner> = shown(view).filterIsInstance<Spinner>().filter { it.adapter != null }

    /**
     * Lists the titles of visible items only, in menu order.
     */
    private fun titles(menu: Menu) = (0 until menu.size()).map(menu::getItem).filter { it.isVisible }.map { it.title.toString() }

    /**
     * Finds the first visible item whose title equals text exactly, or null.
     */
    private fun item(menu: Menu, text: String) = (0 until menu.size()).map(menu::getItem).firstOrNull { it.isVisible && it.title.toString() == text }

    /** Android's finishAffinity closes every screen of the task; Robolectric's closes only the one. */
    @Implements(Activity::class)
    class TaskShadow : ShadowActivity() {
        @Implementation
        override fun finishAffinity() {
            // The flag is raised before the inherited finishAffinity finishes this activity, and
            // step then finishes the rest of the task.
            affinityFinished = true
            super.finishAffinity()
        }
    }

    private companion object {
        /**
         * The package of the other app installed on the phone for <open Bank>.
         */
        const val BANK = "org.example.bank"
        /** How long the user stays on another screen: longer than the relock's delay. */
        val AWAY: Duration = Duration.ofSeconds(2)
        /**
         * Lives in the companion because the shadow has no reference to the running test.
         */
        var affinityFinished = false
    }
}

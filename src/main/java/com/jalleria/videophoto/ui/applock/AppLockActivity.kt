/*
 * Lists installed apps with a lock toggle on each, filters them by the search text, and saves
 * every lock choice off the main thread. After an app is first locked, it starts RestarterService,
 * or the permission guide if a permission is missing. setupViews ties the list to shownItems and
 * starts the app load through AppListScreen, whose two callbacks (AppLockCallbacks kinds 1 and 2),
 * like the search callback (kind 0), receive this activity. The loaded flag and guideSheet carry
 * the permission flow across onResume, so a return from the settings screens completes what
 * startLoading began. Every Rx subscription goes into disposables, which onDestroy clears.
 */
package com.jalleria.videophoto.ui.applock

import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lists.ActionFactory
import app.lists.AppLockCallbacks
import app.lists.ItemAdapter
import app.lists.AppLockView
import app.lists.OnboardPresenter
import app.lists.PermissionGuideSheet
import app.model.AppItem
import app.ui.ActivityView
import app.ui.BaseActivity
import app.ui.ProgressPresenter
import applist.AppListScreen
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import folders.FolderViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The app-lock screen: the installed apps (AppListScreen), a search field that filters them, and a
 * lock toggle per app whose choice is saved (FolderViewModel.saveApps). Once some app is locked the
 * lock service is started, after the permission guide when the overlay or usage access is missing.
 * Its result comes back through TypedAdapter.onActivityResult.
 */
class AppLockActivity : BaseActivity(), AppLockView {
    /** Every app loaded; the search always filters this list. */
    val appItems = ArrayList<AppItem>()
    /** The apps on screen (the list's rows). */
    val shownItems = ArrayList<AppItem>()
    lateinit var searchField: EditText
    lateinit var pbLoading: ProgressBar
    lateinit var rclApps: RecyclerView
    /**
     * Set only by startLoading once both permissions hold; toggleLock and onResume both check it
     * so the service is not started again from this screen.
     */
    private var loaded = false
    private val disposables = CompositeDisposable()
    /**
     * The guide last built, or null if none was shown; onResume uses non-null to know that the
     * permission flow is under way.
     */
    var guideSheet: PermissionGuideSheet? = null

    override val contentLayoutId get() = R.layout.activity_app_lock
    override fun createPresenter(): ProgressPresenter = OnboardPresenter(this)
    override fun createView(): ActivityView = this

    override fun setupViews() {
        searchField = findViewById(R.id.edtSearchApp)
        pbLoading = findViewById(R.id.pbLoading)
        rclApps = findViewById(R.id.rclApps)
        rclApps.layoutManager = LinearLayoutManager(this)
        // The adapter keeps a reference to shownItems, so showItems must refill this same list
        // rather than replace it.
        rclApps.adapter = ItemAdapter(this, shownItems) { toggleLock(it) }
        val search = AppLockCallbacks(this, 0)
        // Each change passes the whole current text, so the filter is recomputed from the full
        // query every time.
        searchField.doAfterTextChanged { search.invoke(it.toString()) }
        // Added to disposables so that destroying the activity before the load ends disposes it.
        disposables.add(AppListScreen(this).loadApps(AppLockCallbacks(this, 1), AppLockCallbacks(this, 2)))
    }

    override fun onDestroy() {
        // Disposed subscriptions no longer call their handlers, so a save that finishes after this
        // point skips its success branch.
        disposables.clear()
        super.onDestroy()
    }

    fun showItems(list: List<AppItem>) {
        // The list is refilled in place because the adapter holds it; notifyDataSetChanged then
        // rebinds every row.
        shownItems.clear()
        shownItems.addAll(list)
        rclApps.adapter?.notifyDataSetChanged()
    }

    /** The lock toggle of a row: flips the app's lock and saves every app's choice. */
    fun toggleLock(item: AppItem) {
        // The flip comes before the save, so the snapshot below already holds the new value.
        item.setSaved(!item.isLocked())
        rclApps.adapter?.notifyDataSetChanged()
        // The whole list is saved, not just this item; the copy freezes it as it is now, so later
        // changes to appItems do not reach this save.
        val save = FolderViewModel(this).saveApps(ArrayList(appItems))
        disposables.add(Completable.fromCallable(save).subscribeOn(Schedulers.io()).subscribe({
            // Runs only after a successful save, and only when this toggle locked the app;
            // startLoading may show a sheet, so it goes back to the main thread. Unlocking never
            // starts anything.
            if (item.isLocked() && !isLoaded()) runOnUiThread { startLoading() }
        }, { it.printStackTrace() }))
    }

    /** Whether the lock service was started from this screen. */
    fun isLoaded() = loaded

    /** Starts the lock service, or first shows the permission guide while a permission is missing. */
    fun startLoading() {
        // Both the overlay permission and usage access are needed; with either missing the guide
        // is shown instead.
        if (Settings.canDrawOverlays(this) && hasUsageAccess()) {
            loaded = true
            startService(Intent(this, RestarterService::class.java))
        } else if (guideSheet?.isShowing != true) {
            // The three actions open the usage-access screen through PermissionGuideActivity, this
            // package's overlay-permission screen, and the auto-start screen.
            guideSheet = PermissionGuideSheet(
                this,
                { PermissionGuideActivity.start(this, Settings.ACTION_USAGE_ACCESS_SETTINGS) },
                { appcore.ignoreNextReturn(); startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))) },
                { openAutoStartSettings() }
            ).apply { show() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the settings: the service starts once both permissions are there.
        if (!loaded && guideSheet != null && Settings.canDrawOverlays(this) && hasUsageAccess()) {
            // The guide closes first; startLoading then takes its first branch, since both
            // permissions were just confirmed.
            guideSheet?.dismiss()
            startLoading()
        }
    }

    /**
     * unsafeCheckOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts, so
     * MODE_DEFAULT and the rest read as not granted.
     */
    private fun hasUsageAccess() = getSystemService(AppOpsManager::class.java)
        .unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName) == AppOpsManager.MODE_ALLOWED

    /** Opens the first of the makers' auto-start screens that exists, and remembers the request. */
    private fun openAutoStartSettings() {
        @Suppress("UNCHECKED_CAST")
        val intent = (ActionFactory(1).invoke() as List<Intent>).firstOrNull {
            packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
        } ?: return
        // Written only when a screen was found, right before it opens.
        MyApplication.preferenceStore().defaultPreferences.edit().putBoolean("has_requested_auto_start_permission", true).apply()
        appcore.ignoreNextReturn()
        startActivity(intent)
    }

    fun hideKeyboard() {
        // Flag 0 asks for no special hiding behaviour; clearing focus keeps the field from
        // bringing the keyboard back.
        getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(searchField.windowToken, 0)
        searchField.clearFocus()
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}

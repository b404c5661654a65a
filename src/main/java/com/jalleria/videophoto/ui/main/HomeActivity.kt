/*
 * Runs the vault's main screen: counts of hidden photos and videos, the number of locked apps and
 * a three-column grid of recent files. It opens the vault and app-lock screens through a result
 * launcher, and each return refreshes the counts. Data comes as Rx streams from the ResourceHolder
 * presenter's repository and from RxBus. Every subscription is added to the presenter's
 * disposables and delivered through the HostScreen callbacks such as onCountsLoaded, onFilesLoaded
 * and onSettingsChanged. setupViews runs first: it increments openCount in the saved settings,
 * loads data only when b_2.P is true, and registers the bus listeners. Opening or sharing a file
 * goes through a permission step in ViewStateHelper whenever b_2.P is false.
 */
package com.jalleria.videophoto.ui.main

import android.content.SharedPreferences
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import app.ui.ActivityView
import app.ui.BaseActivity
import app.ui.ProgressPresenter
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.applock.AppLockActivity
import com.jalleria.videophoto.ui.settings.SettingsActivity
import com.jalleria.videophoto.ui.vault.VaultActivity
import com.zipoapps.premiumhelper.util.p_2
import app.dialog.DialogHelper
import helper.RxBus
import app.home.actions.FileListAdapter
import app.home.actions.HomeViewProvider
import app.home.actions.HostScreen
import app.home.actions.ResourceHolder
import app.model.AuthModel
import model.FileEvent
import model.LanguageChangedEvent
import app.model.MediaItem
import offering.PremiumOffering
import app.ui2.ViewStateHelper
import picker.PickerLauncher
import reactive.addTo
import reactive.applySchedulers
import util.Utils.Companion.isPremium
import app.compat.hide
import app.compat.setThrottledClickListener
import app.compat.show
import java.util.ArrayList

class HomeActivity : BaseActivity(), HostScreen {

    private val toolbarHome by lazy { findViewById<Toolbar>(R.id.toolbarHome) }
    private val btnApps by lazy { findViewById<ConstraintLayout>(R.id.btnApps) }
    private val tvFileCount by lazy { findViewById<TextView>(R.id.tvFileCount) }
    private val btnPhotos by lazy { findViewById<ConstraintLayout>(R.id.btnPhotos) }
    private val btnAddPhotos by lazy { findViewById<ImageView>(R.id.btnAddPhotos) }
    private val layoutNativeAd by lazy { findViewById<View>(R.id.layoutNativeAd) }
    private val btnVideos by lazy { findViewById<ConstraintLayout>(R.id.btnVideos) }
    private val btnAddVideos by lazy { findViewById<ImageView>(R.id.btnAddVideos) }
    private val ltClickAddPhoto by lazy { findViewById<LottieAnimationView>(R.id.ltClickAddPhoto) }
    private val btnLockFile by lazy { findViewById<TextView>(R.id.tvLockFolder) }
    private val btnVideosBox by lazy { findViewById<View>(R.id.btnVideosBox) }
    private val btnAddVideosBox by lazy { findViewById<View>(R.id.btnAddVideosBox) }
    private val btnAddPhotosBox by lazy { findViewById<View>(R.id.btnAddPhotosBox) }
    private val btnPhotosBox by lazy { findViewById<View>(R.id.btnPhotosBox) }
    private val btnAppsBox by lazy { findViewById<View>(R.id.btnAppsBox) }
    private val btnLockBox by lazy { findViewById<View>(R.id.btnLockBox) }
    private val btnLockBoxAlt by lazy { findViewById<View>(R.id.btnLockBoxAlt) }
    /**
     * Views come from HomeViewProvider with the given numbers. Each cast throws if the returned
     * view has another type.
     */
    private val lblVideoCount by lazy { HomeViewProvider(this, 2).invoke() as TextView }
    private val rclRecentFiles by lazy { HomeViewProvider(this, 6).invoke() as RecyclerView }
    private val lblPhotoCount by lazy { HomeViewProvider(this, 13).invoke() as TextView }

    private val photoPickerLauncher = PickerLauncher(self)
    /**
     * Used only through runWithPermission in launchFile.
     */
    private val adManager: ViewStateHelper = ViewStateHelper(self)

    var adapter: FileListAdapter? = null
    private var pendingPath: String? = null
    var selectedModel: MediaItem? = null
    private var homeMenuItem: MenuItem? = null
    /**
     * Used as the choices of the list dialog in onModelReady.
     */
    val fileList: ArrayList<String> by lazy { ArrayList<String>() }
    /**
     * Registered during construction, as the Activity Result API requires before the activity
     * starts. Every return refreshes the counts, whatever the result code.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        updateFileCounts()
    }

    override val contentLayoutId get() = R.layout.fragment_home
    override fun createPresenter(): ProgressPresenter = ResourceHolder(this)
    override fun createView(): ActivityView = this

    /**
     * Clears the shared session fields on the application object, so they do not outlive this
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        val sessionCache = MyApplication.instance.sessionCache
        sessionCache.callback = null
        sessionCache.currentFolder = null
        sessionCache.selectedItems = null
        sessionCache.sharedText = null
        sessionCache.pendingAction = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Premium users only get a message. Otherwise d_2.j runs before the offering opens
            // with source SOURCE_MAIN_TOOLBAR and -1.
            R.id.action_remove_ads ->
                if (isPremium()) p_2.g1(this, R.string.purchase_already_done, false)
                else {
                    com.bumptech.glide.manager.d_2.j()
                    PremiumOffering.show(this, "SOURCE_MAIN_TOOLBAR", -1)
                }

            R.id.action_settings ->
                com.google.android.play.core.appupdate.b_2.U(this, SettingsActivity::class.java)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Each preparation starts from an empty menu, so the items are not added twice.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_home, menu)
        homeMenuItem = menu?.findItem(R.id.action_remove_ads)
        // Hidden for premium users. onResume repeats this so the item updates on returning to this
        // screen.
        homeMenuItem?.isVisible = !isPremium()
        return super.onPrepareOptionsMenu(menu)
    }

    /** The hidden files of [type], or with [picker] the device files of that type to hide; the counts refresh on return. */
    private fun openVault(type: String, picker: Boolean = false) =
        resultLauncher.launch(VaultActivity.intent(this, null, type).putExtra("hidden", !picker))

    override fun onResume() {
        super.onResume()
        homeMenuItem?.isVisible = !isPremium()
    }

    override fun setupViews() {
        MyApplication.instance.appSettings.apply {
            // The incremented count is saved at once under app_settings_model, and the rating
            // check below reads this new value.
            openCount = openCount + 1
            val preferences: SharedPreferences = MyApplication.instance.preferences
            android.support.v4.media.session.b_2.G("app_settings_model", this.toJson(), preferences)
        }

        initToolbarBase()
        setupToolbar(toolbarHome)
        if (MyApplication.instance.appSettings.hideNavigationBar)
            hideNavigationBars()

        // When b_2.P is false, nothing is loaded and the add-photo animation plays.
        // updateFileCounts later swaps it for the lock folder once b_2.P holds.
        if (com.google.android.play.core.appupdate.b_2.P(this)) {
            // When the settings are not initialised, loading waits for the callback passed to
            // p_2.C.
            if (MyApplication.instance.appSettings.isInitialized) {
                updateFileCounts()
                loadRecentFiles()
            } else {
                p_2.C(this) {
                    updateFileCounts()
                    loadRecentFiles()
                }
            }
            show(btnLockFile)
        } else {
            show(ltClickAddPhoto)
            ltClickAddPhoto.playAnimation()
        }

        // Ask for a rating on selected app launches
        val sharedText = MyApplication.instance.sessionCache.sharedText
        // Skipped while shared text is waiting. Otherwise the rating dialog appears only when
        // openCount is 2, 6, 10 or 15; for example, the second launch asks and the third does not.
        // The listener ignores the choice.
        if (sharedText == null || sharedText.isBlank()) {
            val status = MyApplication.instance.appSettings.openCount
            if (status == 2 || status == 6 || status == 10 || status == 15)
                DialogHelper.showMessageDialog(
                    self,
                    title = R.string.rate_our_app,
                    message = R.string.love_our_application_please_consider_giving_us_a_five_star_rating,
                    textOk = R.string.i_love_it,
                    textCancel = R.string.maybe_later,
                    listener = { }
                )
        }
        // Each of the three bus subscriptions below is made only when the presenter's view is a
        // HostScreen. Each one prints errors through its error consumer and is disposed with the
        // presenter's disposables.
        val fileEventPresenter = presenter as ResourceHolder
        (fileEventPresenter.view as HostScreen?)?.let { host ->
            RxBus.listen(FileEvent::class.java)
                .applySchedulers()
                .subscribe({ host.onFileAdded(it) }, { it.printStackTrace() })
                .addTo(fileEventPresenter.disposables)
        }
        val languagePresenter = presenter as ResourceHolder
        (languagePresenter.view as HostScreen?)?.let { host ->
            RxBus.listen(LanguageChangedEvent::class.java)
                .applySchedulers()
                .subscribe({ host.onSettingsChanged(it) }, { it.printStackTrace() })
                .addTo(languagePresenter.disposables)
        }
        val authPresenter = presenter as ResourceHolder
        (authPresenter.view as HostScreen?)?.let { host ->
            RxBus.listen(AuthModel::class.java)
                .applySchedulers()
                .subscribe({ host.onAuthChanged(it) }, { it.printStackTrace() })
                .addTo(authPresenter.disposables)
        }
        // App lock also returns through resultLauncher, so the locked-app count in tvFileCount
        // refreshes afterwards.
        btnApps.setThrottledClickListener { resultLauncher.launch(android.content.Intent(this, AppLockActivity::class.java)) }
        btnPhotos.setThrottledClickListener { openVault("image") }

        btnAddPhotos.setThrottledClickListener { openVault("image", true) }

        btnVideos.setThrottledClickListener { openVault("video") }
        btnAddVideos.setThrottledClickListener { openVault("video", true) }

        // the hidden files that are neither photos nor videos
        btnLockFile.setThrottledClickListener { openVault("file") }
        // Back always finishes this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * The image and video counts reload only when b_2.P holds. The locked-app count below is read
     * on every call.
     */
    override fun updateFileCounts() {
        if (com.google.android.play.core.appupdate.b_2.P(this)) {
            val homePresenter = presenter as ResourceHolder
            (homePresenter.view as HostScreen?)?.let { host ->
                val imagesCount = homePresenter.repository.fileDao.countByMimeType("image")
                val videosCount = homePresenter.repository.fileDao.countByMimeType("video")
                // zipWith pairs the two counts by position, images first and videos second, which
                // onCountsLoaded writes to the photo and video labels.
                imagesCount.zipWith(videosCount) { images, videos -> Pair(images, videos) }
                    .applySchedulers()
                    .subscribe({ host.onCountsLoaded(it) }, { it.printStackTrace() })
                    .addTo(homePresenter.disposables)
            }
            // access allowed since home started: the add-photo hint gives way to the lock folder
            hideAnimation(ltClickAddPhoto) { show(btnLockFile) }
        }
        // The size of the list from AppHelper.readLockedPackages, read on the calling thread.
        tvFileCount.text = AppHelper.readLockedPackages(this).size.toString()
    }

    /**
     * Each call adds a new subscription to the presenter's disposables. onFileAdded calls this on
     * every FileEvent.
     */
    override fun loadRecentFiles() {
        val homePresenter = presenter as ResourceHolder
        (homePresenter.view as HostScreen?)?.let { host ->
            homePresenter.repository.getRecentFiles()
                .map { homePresenter.toMediaItems(it) }
                .applySchedulers()
                .subscribe({ host.onFilesLoaded(it) }, { it.printStackTrace() })
                .addTo(homePresenter.disposables)
        }
    }

    override fun onFilesLoaded(list: List<MediaItem>) {
        // A tap opens the file itself (sourcePath), not the folder it came from (path).
        adapter = FileListAdapter(this, ArrayList(list)) { it.sourcePath()?.let { path -> openFile(path, it.mimeType) } }
        // The grid has three columns.
        rclRecentFiles.layoutManager = GridLayoutManager(this, 3)
        rclRecentFiles.adapter = adapter
        // Shown only when there is nothing to list.
        if (list.isEmpty()) DialogHelper.showMessageDialog(this, message = R.string.no_file_found)
    }

    override fun onCountsLoaded(counts: Pair<Int, Int>) {
        lblPhotoCount.text = counts.first.toString()
        lblVideoCount.text = counts.second.toString()
    }

    /**
     * Any FileEvent triggers both reloads, whatever it holds.
     */
    override fun onFileAdded(event: FileEvent) {
        updateFileCounts()
        loadRecentFiles()
    }

    /** The texts are reloaded in the new language. */
    override fun onSettingsChanged(event: LanguageChangedEvent) {
        recreate()
    }

    /** Once the login data holds no password, the vault closes. */
    override fun onAuthChanged(model: AuthModel) {
        if (!model.isEnabled) finish()
    }

    /**
     * Any uri, including null, ends in the no-file message.
     */
    override fun onUriSelected(uri: Uri?) {
        DialogHelper.showMessageDialog(this, message = R.string.no_file_found)
    }

    /**
     * The model is kept in selectedModel. The list dialog's selection callback does nothing.
     */
    override fun onModelReady(model: MediaItem) {
        selectedModel = model
        DialogHelper.showListDialog(this, fileList, R.string.select_file_to_open) { }
    }

    /**
     * With b_2.P true, the file opens through d_2.m with the given mimeType. Otherwise launchFile
     * asks ViewStateHelper to run openFile again once permission is granted.
     */
    fun openFile(s: String, mimeType: String? = null) {
        if (com.google.android.play.core.appupdate.b_2.P(this)) {
            // Open immediately if we have permission; a hidden copy's name has no extension to tell its type
            com.bumptech.glide.manager.d_2.m(this, null, mimeType, null, s, true)
        } else {
            // Otherwise request the permission first
            pendingPath = s
            launchFile(s, mimeType = mimeType)
        }
    }

    fun launchFile(s: String, share: Boolean = false, mimeType: String? = null) {
        // On API 30 (R) and above, the request leaves the app for the system screen; it sets the
        // flags of appcore.ignoreNextReturn itself, so the return doesn't relock.
        adManager.runWithPermission { if (share) shareFile(s) else openFile(s, mimeType) }
    }

    /**
     * Same gate as openFile; after the permission it shares again. Only the arguments passed to
     * d_2.m differ.
     */
    fun shareFile(s: String) {
        if (com.google.android.play.core.appupdate.b_2.P(this)) {
            // Share immediately if we have permission
            com.bumptech.glide.manager.d_2.m(this, null, null, true, s, null)
        } else {
            // Otherwise request the permission first
            pendingPath = s
            launchFile(s, true)
        }
    }

    companion object {
        /**
         * Acts only on a visible view: it pauses and cancels the animation, hides the view, then
         * runs onHidden. For a view that is already hidden nothing happens, so later calls from
         * updateFileCounts leave btnLockFile as it is.
         */
        fun hideAnimation(view: LottieAnimationView, onHidden: (() -> Unit)?) {
            if (view.visibility == View.VISIBLE) {
                view.pauseAnimation()
                view.cancelAnimation()
                hide(view)
                onHidden?.invoke()
            }
        }
    }
}

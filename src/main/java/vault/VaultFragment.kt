/*
 * Shows one vault list in three modes chosen from the arguments: a folder's records, the hidden
 * files of a type, or device media to hide. load fills the lists, either from the repository or
 * through MultiHandler once storage access is granted. updateItems then copies the result into all
 * and models, and refreshList redraws the adapter, the empty state, the selection count and the
 * album spinner. Action buttons and adapter callbacks go to VaultActionListener2 by kind. The
 * companion reaches the last resumed fragment through a weak reference, so finished tasks can
 * reset it.
 */
package vault

import android.support.v4.media.session.b_2
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compat.hide
import app.compat.setThrottledClickListener
import app.compat.show
import app.compat.showToast
import app.handler.MultiHandler
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.manager.d_2
import entity.FileRecord
import folders.FolderViewModel
import app.dialog.PermissionCallback
import app.media2.findByFolder
import app.media2.folders
import app.model.MediaItem
import app.ui.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.vault.VaultActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import reactive.addTo
import reactive.applySchedulers
import util.Utils

/**
 * The vault list of one folder, or of the hidden files of one type with "hidden" (vault mode), or
 * the device's media of one type to hide (picker mode, [selectionMode]). The arguments are
 * "folder" (a MediaItem), "type" and "hidden".
 */
class VaultFragment : BaseFragment<VaultFragment, VaultViewModel>() {

    override val layoutId = R.layout.fragment_vault

    override fun createPresenter() = VaultViewModel(requireContext())

    override fun createView() = this

    lateinit var rclVault: RecyclerView
    lateinit var llNoData: View
    lateinit var btnSort: View
    lateinit var ltGuideClickHide: LottieAnimationView
    private lateinit var tvSelected: TextView
    private lateinit var tvFolderSize: TextView
    private lateinit var selectionBar: View
    lateinit var vaultAdapter: MediaAdapter

    /** The rows shown (one album of [otherModels] in picker mode). */
    val models = ArrayList<MediaItem>()

    /** Every item of the folder, or every device item of the type. */
    private val all = ArrayList<MediaItem>()

    /** The vault folders, for the move dialog and the folder-name check. */
    val moveList = lazy { ArrayList<MediaItem>() }

    /**
     * Read from the arguments on every access, so it is null when there are no arguments or no
     * folder key.
     */
    val folder: MediaItem? get() = arguments?.getSerializable("folder") as MediaItem?
    val folderType: String? get() = arguments?.getString("type")

    /** Picker mode: the list holds gallery files to hide. */
    val selectionMode: Boolean get() = folderType != null && !isFolderPaste
    val isVaultMode: Boolean get() = !selectionMode
    var fromSlider = false
    var pendingModel: MediaItem? = null

    // The cases MultiHandler loads for this screen
    var isPaste = false
    var cutItem: MediaItem? = null
    // the hidden files of folderType (home's Photos, Videos and lock-folder buttons)
    var isFolderPaste = false
    /**
     * Always equal to selectionMode.
     */
    val isNewFolder: Boolean get() = selectionMode

    /** Actions that need the storage permission. */
    val permissionHelper = StoragePermission()
    /**
     * Another name for permissionHelper, the same instance.
     */
    val actionQueue get() = permissionHelper

    /**
     * Another name for presenter.
     */
    val viewModel get() = presenter

    /**
     * Both return the whole models list, not only the selected rows; each item's selected flag
     * marks the choice.
     */
    fun visibleItems() = models
    fun getSelectedItems() = models
    /**
     * These three all return the same all list.
     */
    fun otherModels() = all
    fun allItems() = all
    fun getAllItems() = all

    /**
     * isFolderPaste is set first because selectionMode depends on it, and the button and guide
     * setup below reads selectionMode.
     */
    override fun bindViews(view: View) {
        // Comparing with true turns missing arguments or a missing key into false.
        isFolderPaste = arguments?.getBoolean("hidden") == true
        // one folder's files: the slider and the player show that folder's
        fromSlider = folder != null && folderType == null
        rclVault = view.findViewById(R.id.rclVault)
        llNoData = view.findViewById(R.id.llNoData)
        btnSort = view.findViewById(R.id.btnSort)
        ltGuideClickHide = view.findViewById(R.id.ltGuideClickHide)
        tvSelected = view.findViewById(R.id.tvSelected)
        tvFolderSize = view.findViewById(R.id.tvFolderSize)
        selectionBar = view.findViewById(R.id.selectionBar)
        vaultAdapter = MediaAdapter(
            parentActivity, models, VaultActionListener2(this, 10), VaultActionListener2(this, 0),
            ::share, VaultActionListener2(this, 4), VaultActionListener2(this, 2),
            VaultActionListener2(this, 1), VaultActionListener2(this, 5)
        )
        // The column count comes from the adapter, and reload treats a span above 1 as the grid
        // view.
        rclVault.layoutManager = GridLayoutManager(parentActivity, vaultAdapter.gridSpan)
        rclVault.adapter = vaultAdapter
        btnSort.setThrottledClickListener(VaultActionListener2(this, 7))
        view.findViewById<View>(R.id.btnViewMode)!!.setThrottledClickListener(VaultActionListener2(this, 8))
        view.findViewById<View>(R.id.btnSelectAll)!!.setThrottledClickListener(VaultActionListener2(this, 6))
        view.findViewById<View>(R.id.btnHide)!!.setThrottledClickListener(VaultActionListener2(this, 11))
        view.findViewById<View>(R.id.btnRestore)!!.setThrottledClickListener(VaultActionListener2(this, 12))
        view.findViewById<View>(R.id.btnMove)!!.setThrottledClickListener(VaultActionListener2(this, 13))
        view.findViewById<View>(R.id.btnDelete)!!.setThrottledClickListener(VaultActionListener2(this, 14))
        view.findViewById<View>(R.id.btnAddImages)!!.setThrottledClickListener(VaultActionListener2(this, 15))
        view.findViewById<View>(R.id.btnAddVideos)!!.setThrottledClickListener(VaultActionListener2(this, 16))
        // Audio goes straight to the picker with type audio instead of through a listener kind.
        view.findViewById<View>(R.id.btnAddAudio)!!.setThrottledClickListener { openPicker("audio") }
        // Hide is visible only in picker mode; otherwise it is gone and takes no space.
        view.findViewById<View>(R.id.btnHide)!!.visibility = if (selectionMode) View.VISIBLE else View.GONE
        // In picker mode only Hide acts: a tap selects, and the vault's own actions are not offered
        if (selectionMode) {
            listOf(R.id.btnRestore, R.id.btnMove, R.id.btnDelete).forEach { view.findViewById<View>(it)!!.hide() }
            vaultAdapter.toggleSelectionMode()
            selectionBar.show()
        } else if (isFolderPaste) view.findViewById<View>(R.id.addBar)!!.show()
        // home's Other files: the add bar also adds audio files
        if (isFolderPaste && folderType == "file") view.findViewById<View>(R.id.btnAddAudio)!!.show()
        // The guide animation stays only in picker mode while did_show_click_hide is not stored as
        // true. An unwritten key reads as false, so a first picker visit shows it.
        if (!selectionMode || MyApplication.instance.preferences.getBoolean("did_show_click_hide", false)) {
            ltGuideClickHide.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading waits until the views exist, because its results go straight to rclVault and the
        // bars.
        load()
    }

    /**
     * Loads the folder's records; with a type, once all-files access is granted, the hidden files or
     * the device's media of that type (MultiHandler's branches for this screen).
     */
    fun load() {
        // With a type, MultiHandler kind 0 runs only after access is granted. Without one, the
        // folder's records load directly, with a null id when no folder argument was given.
        if (folderType != null) {
            permissionHelper.request(MultiHandler(this, 0))
        } else {
            presenter.repository.findByFolder(folder?.id).applySchedulers()
                .subscribe(::updateItems, Throwable::printStackTrace)
                .addTo(presenter.getDisposables())
        }
        // The folder list loads in both modes; its result replaces moveList wholesale, so repeated
        // loads never duplicate folders.
        presenter.repository.folders().applySchedulers()
            .subscribe({ moveList.value.clear(); moveList.value.addAll(it); showAlbums() }, Throwable::printStackTrace)
            .addTo(presenter.getDisposables())
    }

    /** Shows the device media loaded for the picker, and their albums in the activity's spinner. */
    fun showFiles(list: List<MediaItem>) {
        // The albums go to the activity's spinner here in every mode, unlike showAlbums, which
        // acts only in vault mode.
        updateItems(list)
        (activity as? VaultActivity)?.showAlbums(list)
    }

    /**
     * all and models receive the same items, so any sort applied to models is lost on each reload.
     */
    fun updateItems(list: List<MediaItem>) {
        all.clear()
        all.addAll(list)
        models.clear()
        models.addAll(list)
        refreshList()
    }

    /** In vault mode the activity's spinner lists the albums with their files of the type. */
    private fun showAlbums() {
        // as? leaves other host activities untouched.
        if (isFolderPaste) (activity as? VaultActivity)?.showAlbums(all)
    }

    /** Hands the file to another app (the item menu's Share). */
    fun share(item: MediaItem) {
        d_2.m(parentActivity, getString(R.string.item_menu_share), item.mimeType, true, item.sourcePath()!!, null)
    }

    /** The edit dialog's OK for a new album: a name no album has yet, saved off the main thread. */
    fun createAlbum(dialog: android.app.Dialog, name: String) {
        // Case is ignored, so Trips clashes with an existing trips; on a clash the dialog stays
        // open for another name.
        if (moveList.value.any { it.name.equals(name, ignoreCase = true) }) {
            context?.showToast(R.string.error_folder_exists, false)
            return
        }
        // Dismissed only after the name passes the check.
        dialog.dismiss()
        val album = FileRecord().apply { this.name = name; directory = 1 }
        // The folder is written on an io thread; load then runs on the main thread, so both lists
        // pick up the new album.
        Completable.fromCallable(FolderViewModel(requireContext()).createFolder(album))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ load() }, Throwable::printStackTrace)
            .addTo(presenter.getDisposables())
    }

    fun showFolderSize(item: MediaItem, size: Long) {
        tvFolderSize.text = android.text.format.Formatter.formatFileSize(requireContext(), size)
        tvFolderSize.show()
    }

    /**
     * Redraws the rows, then the empty state and the selection count, which all read models.
     */
    fun refresh() {
        vaultAdapter.notifyDataSetChanged()
        updateEmptyState()
        refreshSelection()
    }

    /** The list, and in vault mode the albums with their counts and names. */
    fun refreshList() {
        refresh()
        showAlbums()
    }

    fun updateUi() = updateEmptyState()

    /**
     * Exactly one of the list and the empty view is visible, picked by whether models has rows.
     */
    fun updateEmptyState() {
        if (models.isEmpty()) {
            rclVault.hide()
            llNoData.show()
        } else {
            llNoData.hide()
            rclVault.show()
        }
    }

    /** The count of selected rows in the selection bar. */
    fun refreshSelection() {
        // With 3 of 10 rows flagged, the string receives 3 and 10.
        tvSelected.text = getString(R.string.selected_count, models.count { it.selected }, models.size)
    }

    fun updateSelectionUi() {
        // The bar follows the adapter's mode, so call this after any toggle.
        if (vaultAdapter.isSelectionMode) selectionBar.show() else selectionBar.hide()
    }

    /** Sort: 1 by name, 2 images first, 3 videos first. View mode: 1 list, 2 grid. */
    fun reload(viewMode: Int? = null, sortType: Int? = null) {
        // The new mode goes into the settings before either branch saves them. viewMode 2 with a
        // span of 1 toggles the columns; viewMode 1 with a span of 1 only saves.
        if (viewMode != null) {
            val settings = MyApplication.instance.settings
            settings.viewMode = viewMode
            // toggleColumnCount saves the settings itself, the new view mode with them
            if ((viewMode == 2) != (vaultAdapter.gridSpan > 1)) vaultAdapter.toggleColumnCount()
            else b_2.G("app_settings_model", settings.toJson(), MyApplication.instance.preferences)
        }
        // Sorting acts on models only, and all keeps its order. The sorts are stable and true
        // ranks first when descending, so sort 2 turns video a, image b, image c into b, c, a. A
        // null sortType only refreshes.
        when (sortType) {
            1 -> models.sortBy { it.name.lowercase() }
            2 -> models.sortByDescending { Utils.isImageFile(it) }
            3 -> models.sortByDescending { Utils.isVideoFile(it) }
        }
        refresh()
    }

    /**
     * Registered as a property, so it exists before the fragment is created, as the result API
     * requires; any return, even a cancel, reloads.
     */
    private val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { load() }

    /** Opens the picker of device files of [type] to hide; the list reloads when it returns. */
    fun openPicker(type: String) {
        pickerLauncher.launch(VaultActivity.intent(requireContext(), folder, type))
    }

    /** Runs the action with the storage permission (all-files access from API 30), asking for it first when missing. */
    inner class StoragePermission {
        /**
         * From API 30 the all-files app op must be allowed; below that, WRITE_EXTERNAL_STORAGE
         * decides.
         */
        fun request(callback: PermissionCallback) {
            // All-files access is an app op (what Environment.isExternalStorageManager reads)
            val granted = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) requireContext().getSystemService(android.app.AppOpsManager::class.java)
                .unsafeCheckOpNoThrow(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), requireContext().packageName) ==
                android.app.AppOpsManager.MODE_ALLOWED
            else androidx.core.content.ContextCompat.checkSelfPermission(
                requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            // A missing grant hands the callback to the host's permission requester, so the host
            // must be a VaultActivity.
            if (granted) callback.onGranted() else (parentActivity as VaultActivity).permissions.request(callback)
        }

        /**
         * Runs at once, exactly like request; nothing is deferred.
         */
        fun post(callback: PermissionCallback) = request(callback)
    }

    override fun onResume() {
        super.onResume()
        // Each resume makes this fragment the companion's target; the weak reference does not keep
        // a destroyed fragment alive.
        current = java.lang.ref.WeakReference(this)
    }

    companion object {
        // The screen in front, which the finished tasks reset.
        private var current: java.lang.ref.WeakReference<VaultFragment>? = null

        /** Clears every selected flag and leaves selection mode. */
        fun resetSelection() {
            // Does nothing when no fragment has resumed or the fragment has been collected.
            current?.get()?.run {
                // Clears the flags on all, which also covers every row shown in models.
                all.forEach { it.selected = false }
                // Toggles only when selection mode is on, so it always ends off.
                if (vaultAdapter.isSelectionMode) vaultAdapter.toggleSelectionMode()
                updateSelectionUi()
            }
        }

        /** Reloads the folder list after items moved between folders. */
        fun clearCache() {
            // Reloads both the items and the folder list of the current fragment.
            current?.get()?.load()
        }

        /** Forgets the album chosen for deletion. */
        fun clearChoice() {
            current?.get()?.pendingModel = null
        }
    }
}

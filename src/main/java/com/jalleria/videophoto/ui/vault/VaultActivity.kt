/*
 * Sets up the toolbar, title and spinner on creation, then reuses the VaultFragment already in
 * vaultContainer or adds a new one with folder, type and hidden arguments. The fragment and the
 * spinner call back through showAlbums and onAlbumPicked. currentItem is the album that the
 * toolbar's rename, size and delete actions work on. The fragment's isFolderPaste marks vault
 * mode, and its moveList holds the vault folders that both the album rows and the delete action
 * read.
 */
package com.jalleria.videophoto.ui.vault

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.dialog.DialogHelper
import app.model.MediaItem
import app.ui2.ViewStateHelper
import com.jalleria.videophoto.R
import vault.BucketAdapter
import vault.FolderTaskCallback
import vault.VaultActionListener2
import vault.VaultFragment
import vault.VaultItemSelectedListener
import vault.VaultViewProvider

/**
 * Hosts the vault list of one folder ("folder" extra) or of the hidden files of one type ("type"
 * with "hidden"), or the picker of device files of one type ("type": image, video or audio); the
 * last two with an album spinner.
 */
class VaultActivity : AppCompatActivity() {

    val titleView: Lazy<TextView> = lazy { VaultViewProvider(this, 1).invoke() as TextView }
    val spinner: AppCompatSpinner by lazy { VaultViewProvider(this, 2).invoke() as AppCompatSpinner }
    var currentItem: MediaItem? = null
    var fragment: VaultFragment? = null

    /** Asks for all-files access for the screen's actions; registered before the screen starts. */
    val permissions = ViewStateHelper(this)

    /**
     * Each read runs a new VaultViewProvider kind 0, so the toolbar is looked up again every time
     * instead of being kept.
     */
    private val toolbar get() = VaultViewProvider(this, 0).invoke() as Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vault)
        toolbar.setNavigationOnClickListener { VaultViewProvider(this, 3).invoke() }
        toolbar.inflateMenu(R.menu.vault_albums)
        toolbar.setOnMenuItemClickListener(::onAlbumAction)
        // This stays null when no folder was passed, which keeps the title empty and the album
        // actions hidden.
        currentItem = intent.getSerializableExtra("folder") as MediaItem?
        val type = intent.getStringExtra("type")
        titleView.value.text = currentItem?.name
        spinner.visibility = if (type != null) android.view.View.VISIBLE else android.view.View.GONE
        // After a recreation the fragment restored in vaultContainer is reused, so no second one
        // gets stacked. commitNow attaches a new one at once, before showAlbumActions reads its
        // selectionMode.
        fragment = supportFragmentManager.findFragmentById(R.id.vaultContainer) as VaultFragment?
            ?: VaultFragment().also {
                it.arguments = bundleOf("folder" to currentItem, "type" to type, "hidden" to intent.getBooleanExtra("hidden", false))
                supportFragmentManager.beginTransaction().add(R.id.vaultContainer, it).commitNow()
            }
        // This must run after inflateMenu, because showAlbumActions looks up the menu items by id.
        showAlbumActions()
    }

    /**
     * The spinner lists "all" and then one row per album with its item count: the vault's albums
     * in vault mode, the device's (MediaStore buckets) in picker mode.
     */
    fun showAlbums(items: List<MediaItem>) {
        val albums = ArrayList<MediaItem>()
        // The "all" row counts every item and takes its thumbnail from the first item; an empty
        // list leaves that thumbnail null.
        albums.add(MediaItem().apply { name = getString(R.string.all_albums); size = items.size.toLong(); thumbnailPath = items.firstOrNull()?.thumbPath() })
        val vault = fragment?.isFolderPaste == true
        // In vault mode there is one row per moveList folder, in moveList order, and empty folders
        // get a count of 0. In picker mode the rows are the MediaStore buckets in order of first
        // appearance, with a null bucket named "".
        val groups = if (vault) fragment!!.moveList.value.map { folder -> folder.name to items.filter { it.folderId == folder.id } }
            else items.groupBy { it.bucket }.map { (bucket, list) -> (bucket ?: "") to list }
        groups.forEachIndexed { i, (name, list) ->
            albums.add(MediaItem().apply {
                this.name = name
                size = list.size.toLong()
                // Index i matches moveList because in vault mode the groups were built straight
                // from moveList. Picker rows get folderId 0, which matches no vault folder.
                folderId = if (vault) fragment!!.moveList.value[i].id else 0L
                thumbnailPath = list.firstOrNull()?.thumbPath()
            })
        }
        spinner.adapter = BucketAdapter(this, intent.getStringExtra("type"), albums)
        // Below, the reselection sets the "all" row when no row has currentItem's folder id;
        // indexOfFirst gives -1 and coerceAtLeast turns it into 0.
        spinner.onItemSelectedListener = VaultItemSelectedListener(this, albums)
        // a reload keeps the album picked
        if (vault) spinner.setSelection(albums.indexOfFirst { it.folderId != null && it.folderId == currentItem?.id }.coerceAtLeast(0))
    }

    /** In vault mode, the album picked in the spinner (none for "all") is the one the album actions act on. */
    fun onAlbumPicked(album: MediaItem) {
        val fragment = fragment ?: return
        // In picker mode a pick changes neither currentItem nor the actions.
        if (!fragment.isFolderPaste) return
        // The "all" row's folderId matches no folder, so currentItem becomes null and the rename,
        // size and delete actions are hidden.
        currentItem = fragment.moveList.value.firstOrNull { it.id == album.folderId }
        fragment.fromSlider = currentItem != null
        showAlbumActions()
    }

    /** A new album anywhere; renaming, sizing and deleting one while it is shown. */
    private fun showAlbumActions() {
        // A missing fragment makes the comparison false, so the actions stay hidden. They are also
        // hidden while the fragment is in selection mode.
        val album = currentItem != null && fragment?.selectionMode == false
        listOf(R.id.albumRename, R.id.albumSize, R.id.albumDelete).forEach { toolbar.menu.findItem(it).isVisible = album }
    }

    /**
     * Returns false when there is no fragment or the item is not one of the four actions, so the
     * toolbar treats it as unhandled.
     */
    private fun onAlbumAction(item: MenuItem): Boolean {
        val fragment = fragment ?: return false
        val album = currentItem
        when (item.itemId) {
            R.id.albumNew -> DialogHelper.showEditDialog(this, MediaItem().apply { isFolder = true }, fragment::createAlbum)
            // album!! relies on rename, size and delete being visible only while currentItem is
            // set (see showAlbumActions). Rename and size run FolderTaskCallback kinds 1 and 0
            // through the fragment's permission request.
            R.id.albumRename -> fragment.permissionHelper.request(FolderTaskCallback(1, album!!, fragment))
            R.id.albumSize -> fragment.permissionHelper.request(FolderTaskCallback(0, album!!, fragment))
            // Nothing changes until the dialog is confirmed; then the album is kept as the
            // fragment's pendingModel, and VaultActionListener2 kind 20 runs with the number of
            // vault folders.
            R.id.albumDelete -> DialogHelper.showMessageDialog(this, message = getString(R.string.delete_album_message, album!!.name),
                textCancel = R.string.cancel, listener = {
                    fragment.pendingModel = album
                    VaultActionListener2(fragment, 20)(fragment.moveList.value.size)
                })
            else -> return false
        }
        return true
    }

    /**
     * The hidden extra is not set here, so the fragment gets false for it.
     */
    companion object {
        /** Opens a vault folder, or with [type] the picker of device files of that type to hide. */
        fun intent(context: Context, folder: MediaItem?, type: String? = null): Intent =
            Intent(context, VaultActivity::class.java).putExtra("folder", folder).putExtra("type", type)
    }
}

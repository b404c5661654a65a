package com.jalleria.videophoto.ui.vault

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.model.MediaItem
import com.jalleria.videophoto.R
import vault.BucketAdapter
import vault.VaultFragment
import vault.VaultItemSelectedListener
import vault.VaultViewProvider

/**
 * Hosts the vault list of one folder ("folder" extra), or the picker of device files of one type
 * ("type": image, video or audio) with an album spinner.
 */
class VaultActivity : AppCompatActivity() {

    val titleView: Lazy<TextView> = lazy { VaultViewProvider(this, 1).invoke() as TextView }
    val spinner: AppCompatSpinner by lazy { VaultViewProvider(this, 2).invoke() as AppCompatSpinner }
    var currentItem: MediaItem? = null
    var fragment: VaultFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vault)
        (VaultViewProvider(this, 0).invoke() as Toolbar).setNavigationOnClickListener { VaultViewProvider(this, 3).invoke() }
        currentItem = intent.getSerializableExtra("folder") as MediaItem?
        val type = intent.getStringExtra("type")
        titleView.value.text = currentItem?.name
        spinner.visibility = if (type != null) android.view.View.VISIBLE else android.view.View.GONE
        fragment = supportFragmentManager.findFragmentById(R.id.vaultContainer) as VaultFragment?
            ?: VaultFragment().also {
                it.arguments = bundleOf("folder" to currentItem, "type" to type)
                supportFragmentManager.beginTransaction().add(R.id.vaultContainer, it).commitNow()
            }
    }

    /** The spinner lists "all" and then one row per album (MediaStore bucket) with its item count. */
    fun showAlbums(items: List<MediaItem>) {
        val albums = ArrayList<MediaItem>()
        albums.add(MediaItem().apply { name = getString(R.string.all_albums); size = items.size.toLong(); thumbnailPath = items.firstOrNull()?.thumbPath() })
        items.groupBy { it.bucket }.forEach { (bucket, list) ->
            albums.add(MediaItem().apply {
                name = bucket ?: ""
                size = list.size.toLong()
                folderId = 0L
                thumbnailPath = list.first().thumbPath()
            })
        }
        spinner.adapter = BucketAdapter(this, intent.getStringExtra("type"), albums)
        spinner.onItemSelectedListener = VaultItemSelectedListener(this, albums)
    }

    companion object {
        /** Opens a vault folder, or with [type] the picker of device files to hide into it. */
        fun start(context: Context, folder: MediaItem?, type: String? = null) {
            context.startActivity(Intent(context, VaultActivity::class.java).putExtra("folder", folder).putExtra("type", type))
        }
    }
}

/*
 * Receives its playlist from PlayerPresenter through showMedia and plays one item in a VideoView,
 * with the item's name as the title. The intent carries type, index and, optionally, folder, all
 * set by startPlayVideoByType. onCreate attaches this view to the presenter and then triggers the
 * load through MultiHandler kind 6.
 */
package com.jalleria.videophoto.ui.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import app.handler.MultiHandler
import app.model.MediaItem
import com.jalleria.videophoto.R
import player.MediaPlayerView
import player.PlayerPresenter

/** Plays the vault's videos and audio: a folder's (type 1) or every video (type 2), from [index]. */
class MediaPlayerActivity : AppCompatActivity(), MediaPlayerView {
    val presenter by lazy { PlayerPresenter(this) }
    /**
     * Without the extra the type defaults to 2.
     */
    val mediaType get() = intent.getIntExtra("type", 2)
    /**
     * Null when no folder was passed, so the -1 default is never returned.
     */
    val folderId get() = if (intent.hasExtra("folder")) intent.getLongExtra("folder", -1) else null
    val playlist = ArrayList<MediaItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        presenter.lastValue = this
        MultiHandler(this, 6).onGranted()
    }

    override fun showMedia(list: List<MediaItem>) {
        playlist.clear()
        playlist.addAll(list)
        // An index out of range falls back to the first item, e.g. index 5 with 3 items plays item
        // 0; an empty list shows nothing.
        val item = playlist.getOrNull(intent.getIntExtra("index", 0)) ?: playlist.firstOrNull() ?: return
        findViewById<TextView>(R.id.tvMediaTitle)!!.text = item.name
        findViewById<VideoView>(R.id.videoView)!!.setVideoPath(item.sourcePath())
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    companion object {
        fun startPlayVideoByType(context: Context, type: Int, index: Int, folder: Long?) {
            val intent = Intent(context, MediaPlayerActivity::class.java).putExtra("type", type).putExtra("index", index)
            // Only a non-null folder is added, which is what lets folderId return null.
            folder?.let { intent.putExtra("folder", it) }
            context.startActivity(intent)
        }
    }
}

/*
 * Opens on the extras that startSliderImageByType writes: slider_type (default 2), position and an
 * optional folder id. onCreate creates the presenter by its first use, hands it this activity and
 * runs MultiHandler kind 18. The loaded images come back through showImages, which fills the
 * images list and builds the pager over it. The pager's page-change dispatcher reads items and
 * toolbarSlider from this activity. onDestroy releases the presenter before the activity goes.
 */
package com.jalleria.videophoto.ui.slider

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.handler.MultiHandler
import androidx.viewpager2.widget.ViewPager2
import app.indicator.PageChangeDispatcher
import app.slider.SliderAdapter
import app.model.MediaItem
import com.jalleria.videophoto.R
import slider.SliderPresenter
import slider.SliderView

/** Shows images one page each: a vault folder's (mode 1), every vault image (2) or the intruder photos (3), from [index]. */
class SliderActivity : AppCompatActivity(), SliderView {
    val presenter by lazy { SliderPresenter(this) }
    val loadMode get() = intent.getIntExtra("slider_type", 2)
    /**
     * This is null when no folder extra was sent, so callers can tell a single folder apart from
     * every image.
     */
    val folderId get() = if (intent.hasExtra("folder")) intent.getLongExtra("folder", -1) else null
    val images = ArrayList<MediaItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slider)
        presenter.lastValue = this
        MultiHandler(this, 18).onGranted()
    }

    override fun showImages(list: List<MediaItem>) {
        images.clear()
        images.addAll(list)
        // A position outside the list falls back to the first page; for example, position 5 with 3
        // images opens page 0.
        val index = intent.getIntExtra("position", 0).takeIf { it in images.indices } ?: 0
        // An empty list returns here, before the pager gets an adapter or a callback, so the
        // screen stays blank.
        val item = images.getOrNull(index) ?: return
        val pager = findViewById<ViewPager2>(R.id.vpSlider)!!
        pager.adapter = SliderAdapter(images, this)
        // Passing false jumps straight to the page, with no scrolling through the pages before it.
        pager.setCurrentItem(index, false)
        pager.registerOnPageChangeCallback(PageChangeDispatcher(this, 2))
        updateTitle(item.name)
    }

    // What the pager's dispatchers use: the images, the title bar (shown and hidden by a tap) and its title.
    val items get() = images
    val toolbarSlider: View get() = findViewById(R.id.tvSliderTitle)

    fun updateTitle(title: String?) {
        findViewById<TextView>(R.id.tvSliderTitle)!!.text = title
    }

    /** Hides the navigation bar while the title bar is hidden (a tap shows both again). */
    fun hideNavigationBars() {
        // From API 30 the WindowInsetsController hides the bar. Older versions use the system UI
        // flags, where sticky immersive lets a swipe show the bar for a moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.hide(WindowInsets.Type.navigationBars())
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * The folder extra is put only when the folder is not null, so folderId reads null for the
         * modes that have no folder.
         */
        fun startSliderImageByType(context: Context, type: Int, index: Int, folder: Long?) {
            val intent = Intent(context, SliderActivity::class.java).putExtra("slider_type", type).putExtra("position", index)
            folder?.let { intent.putExtra("folder", it) }
            context.startActivity(intent)
        }
    }
}

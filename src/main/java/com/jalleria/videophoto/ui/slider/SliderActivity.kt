package com.jalleria.videophoto.ui.slider

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.handler.MultiHandler
import image.ImageLoader
import app.model.MediaItem
import com.jalleria.videophoto.R
import slider.SliderPresenter
import slider.SliderView

/** Shows the vault's images one at a time: a folder's (mode 1), every image (2) or all (3), from [index]. */
class SliderActivity : AppCompatActivity(), SliderView {
    val presenter by lazy { SliderPresenter(this) }
    val loadMode get() = intent.getIntExtra("type", 2)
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
        val item = images.getOrNull(intent.getIntExtra("index", 0)) ?: images.firstOrNull() ?: return
        findViewById<TextView>(R.id.tvSliderTitle)!!.text = item.name
        val view = findViewById<ImageView>(R.id.ivSlide)!!
        ImageLoader.load(view, item.sourcePath(), resources.displayMetrics.widthPixels)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    companion object {
        fun startSliderImageByType(context: Context, type: Int, index: Int, folder: Long?) {
            val intent = Intent(context, SliderActivity::class.java).putExtra("type", type).putExtra("index", index)
            folder?.let { intent.putExtra("folder", it) }
            context.startActivity(intent)
        }
    }
}

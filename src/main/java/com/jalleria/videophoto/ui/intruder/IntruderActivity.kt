package com.jalleria.videophoto.ui.intruder

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compat.hide
import app.compat.show
import app.core.LazyUtils
import app.delegate.ComponentDispatcher
import app.model.IntruderModel
import intruder.IntruderView
import intruder.IntruderViewModel

/**
 * The intruder gallery, in its shortest form: the photos' list, or a "no data" label. With storage
 * access the records load (ComponentDispatcher.refreshIntruderList); without it the empty state shows.
 */
class IntruderActivity : AppCompatActivity(), IntruderView {
    lateinit var rclIntruder: RecyclerView
    lateinit var lblNoData: TextView
    val intruderList = ArrayList<IntruderModel>()
    val intruderAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = intruderList[position].fileName
        }
        override fun getItemCount() = intruderList.size
    }
    val presenter by lazy { IntruderViewModel(this) }

    fun getViewModel() = presenter

    fun presenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rclIntruder = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context); adapter = intruderAdapter }
        lblNoData = TextView(this).apply { setText(com.jalleria.videophoto.R.string.intruder_no_data); hide() }
        setContentView(FrameLayout(this).apply { addView(rclIntruder); addView(lblNoData) })
        presenter.lastValue = this
        val callback = ComponentDispatcher(this, 0)
        val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (granted) callback.refreshIntruderList() else callback.showIntruderList()
    }

    override fun onDestroy() {
        presenter.lastValue = null
        presenter.disposables().clear()
        super.onDestroy()
    }

    /** Appends the batch; the list or the label shows for the whole list; the new-intruder flag is cleared. */
    override fun showIntruders(list: List<IntruderModel>) {
        val start = intruderList.size
        intruderList.addAll(list)
        if (intruderList.isNotEmpty()) {
            rclIntruder.show()
            lblNoData.hide()
            intruderAdapter.notifyItemRangeInserted(start, list.size)
        } else {
            rclIntruder.hide()
            lblNoData.show()
        }
        val settings = LazyUtils.app().settings()
        if (settings.hasNewIntruder) {
            settings.hasNewIntruder = false
            android.support.v4.media.session.b_2.G("app_settings_model", settings.toJson(), LazyUtils.app().preferences())
        }
    }
}

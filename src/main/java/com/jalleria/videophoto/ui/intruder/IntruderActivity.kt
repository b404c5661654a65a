/*
 * Shows the stored intruder records in one RecyclerView whose span switches between two columns
 * and one, while IntruderAdapter keeps the selection state. onCreate wires the buttons, attaches
 * this view to IntruderViewModel through lastValue, and runs the storage check: granted leads to
 * the refresh, denied to showIntruderList. onDestroy detaches the view and clears the view model's
 * subscriptions. Any change to the selection must be followed by updateSelectionViews, as
 * onBackPressed does.
 */
package com.jalleria.videophoto.ui.intruder

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compat.CallbackFunction
import app.compat.hide
import app.compat.show
import app.delegate.ComponentDispatcher
import app.dialog.PermissionCallback
import app.intruder.IntruderAdapter
import app.intruder.IntruderItemListener
import app.model.IntruderModel
import app.ui2.ViewStateHelper
import com.jalleria.videophoto.R
import intruder.IntruderView
import intruder.IntruderViewModel

/**
 * The intruder gallery: the photos in a two-column grid or a list, or a "no data" label. With storage
 * access (all-files access from API 30, asked for when missing) the records load
 * (ComponentDispatcher.refreshIntruderList); without it the empty state shows.
 * A long press starts the selection; the bar then shows the count, "select all" and "delete".
 */
class IntruderActivity : AppCompatActivity(), IntruderView {
    lateinit var rclIntruder: RecyclerView
    lateinit var lblNoData: TextView
    lateinit var lblSelected: TextView
    lateinit var btnSelectAll: TextView
    lateinit var btnDelete: TextView
    /**
     * The adapter holds this same list, so changes to it appear after a notify call.
     */
    val intruderList = ArrayList<IntruderModel>()
    /**
     * listIntruder, intruders() and intruderList are one list; getViewModel() and presenter()
     * return the same object.
     */
    val listIntruder get() = intruderList
    /**
     * Built at construction, before onCreate; listener kinds 0 and 1 get this activity.
     */
    val intruderAdapter = IntruderAdapter(this, intruderList, IntruderItemListener(this, 0), IntruderItemListener(this, 1))
    val presenter by lazy { IntruderViewModel(this) }

    /** Runs an action that needs storage access: granted, or asked for and then granted or denied. */
    val actionHandler = StorageAccess()
    /**
     * Used by StorageAccess only when the access check fails.
     */
    private val access = ViewStateHelper(this)

    fun getViewModel() = presenter

    fun presenter() = presenter

    fun intruders(): List<IntruderModel> = intruderList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intruder)
        rclIntruder = findViewById(R.id.rclIntruder)
        lblNoData = findViewById(R.id.lblNoData)
        lblSelected = findViewById(R.id.lblSelected)
        btnSelectAll = findViewById(R.id.btnSelectAll)
        btnDelete = findViewById(R.id.btnDeleteIntruder)
        btnSelectAll.setOnClickListener { IntruderItemListener(this, 3).invoke(it) }
        btnDelete.setOnClickListener { IntruderItemListener(this, 4).invoke(it) }
        findViewById<TextView>(R.id.btnViewMode).setOnClickListener {
            intruderAdapter.isGrid = !intruderAdapter.isGrid
            (rclIntruder.layoutManager as GridLayoutManager).spanCount = if (intruderAdapter.isGrid) 2 else 1
            // Every row changes layout with the mode, so all of them are rebound.
            intruderAdapter.notifyDataSetChanged()
        }
        rclIntruder.layoutManager = GridLayoutManager(this, 2)
        rclIntruder.adapter = intruderAdapter
        // Attached before the permission check, so results from the refresh have a view to reach.
        presenter.lastValue = this
        val callback = ComponentDispatcher(this, 0)
        actionHandler.execute(object : PermissionCallback {
            override fun onGranted() = callback.refreshIntruderList()

            override fun onDenied() = callback.showIntruderList()
        })
        updateSelectionViews()
    }

    override fun onDestroy() {
        // The view reference is dropped first, then the view model's subscriptions are disposed.
        presenter.lastValue = null
        presenter.disposables().clear()
        super.onDestroy()
    }

    /** In selection mode: the number selected and the delete button; otherwise neither. */
    fun updateSelectionViews() {
        if (intruderAdapter.isSelectionMode()) {
            // Counts the selected records across the whole list, e.g. 3 selected of 10 shows "3".
            lblSelected.text = intruderList.count { it.selected }.toString()
            btnDelete.show()
        } else {
            lblSelected.text = ""
            btnDelete.hide()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back leaves the selection first; only a second back closes the screen.
        if (intruderAdapter.isSelectionMode()) {
            intruderAdapter.disableSelectionMode()
            updateSelectionViews()
        } else {
            super.onBackPressed()
        }
    }

    /** Appends the batch; the list or the label shows for the whole list; the new-intruder flag is cleared. */
    override fun showIntruders(list: List<IntruderModel>) {
        CallbackFunction(this, 2).invoke(list)
    }

    inner class StorageAccess {
        fun execute(callback: PermissionCallback) {
            // When the check passes, the callback runs at once; otherwise the request goes through
            // ViewStateHelper, which later calls one of the two outcomes.
            if (com.google.android.play.core.appupdate.b_2.P(this@IntruderActivity)) callback.onGranted() else access.request(callback)
        }
    }
}

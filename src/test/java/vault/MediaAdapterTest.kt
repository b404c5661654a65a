/*
 * Drives a MediaAdapter inside a real RecyclerView under Robolectric, over four fixed items of
 * different mime types. list() saves the column count in the app settings before it builds the
 * adapter, wires each callback to append "tag name" to calls, and lays the view out. The tests
 * then click rows or call the adapter directly. They compare the recorded calls, each item's
 * selection, the holder classes in use and the saved settings.
 */
package vault

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaItem
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaAdapterTest {
    /**
     * Read through a getter so each use returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    /**
     * Every callback appends here; JUnit makes a new instance for each test, so each test starts
     * with this list empty.
     */
    private val calls = ArrayList<String>()

    private fun item(name: String, mime: String) = MediaItem().apply {
        // 1536 bytes is the size the detail row is expected to show as 1.5 kB.
        this.name = name; mimeType = mime; size = 1536; path = "/sdcard/DCIM"; dateModified = 86400
    }

    private val items = arrayListOf(
        item("a.jpg", "image/jpeg"), item("b.mp4", "video/mp4"), item("c.mp3", "audio/mpeg"), item("d.pdf", "application/pdf")
    )

    private fun list(span: Int): Pair<MediaAdapter, RecyclerView> {
        // Set before the adapter is built, because adapter.gridSpan seeds the GridLayoutManager
        // below.
        app.appSettings.gridSpan = span
        // The theme is set before setup so the activity's views inflate with the app's styles.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        fun cb(tag: String): (MediaItem) -> Unit = { calls.add("$tag ${it.name}") }
        // Each of the seven callbacks gets its own tag, so calls shows which one fired and for
        // which item.
        val adapter = MediaAdapter(activity, items, cb("open"), cb("select"), cb("share"), cb("delete"), cb("rename"), cb("move"), cb("info"))
        val view = RecyclerView(activity)
        view.layoutManager = GridLayoutManager(activity, adapter.gridSpan)
        view.adapter = adapter
        activity.setContentView(view)
        layout(view)
        return adapter to view
    }

    private fun layout(view: RecyclerView) {
        // An exact height of 4000 pixels leaves room for all four rows to be laid out as children,
        // which holders() and getChildAt rely on.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        // Runs work posted to the main looper, such as rebinding after a layout pass.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Holder class names of the laid-out children, in position order.
     */
    private fun RecyclerView.holders() = (0 until childCount).map { getChildViewHolder(getChildAt(it))::class.java.simpleName }

    @Test
    fun listAndGridRowsAndTheSavedColumnCount() {
        val (adapter, view) = list(1)
        // With one column, each kind of item gets its own list-row holder.
        assertEquals(listOf("DetailItemHolder", "PhotoHolder", "MediaItemHolder", "VideoItemHolder"), view.holders())
        val detail = view.getChildAt(0).findViewById<TextView>(R.id.item_size).text.toString()
        // the date in the locale's pattern, then the size in bytes (not "N items")
        assertTrue(detail, detail.matches(Regex(".+ \\| 1\\.5 kB")))

        // The toggle goes from 1 to 3 columns; the layout pass rebinds the rows with the grid
        // holders.
        adapter.toggleColumnCount()
        layout(view)
        assertEquals(3, (view.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("FolderItemHolder", "CompactItemHolder", "GridItemHolder", "ImageItemHolder"), view.holders())
        // The new count is written to preferences as JSON under app_settings_model.
        assertEquals(3, JSONObject(app.preferences.getString("app_settings_model", null)!!).getInt("gridSpan"))
        // A second toggle returns to 1 column and saves again; no layout is needed because only
        // the preference is checked.
        adapter.toggleColumnCount()
        assertEquals(1, JSONObject(app.preferences.getString("app_settings_model", null)!!).getInt("gridSpan"))
    }

    @Test
    fun selectionModeByLongPressTapAndToggle() {
        val (adapter, view) = list(3)
        // A long press on b.mp4 enters selection mode, selects it and reports it to the select
        // callback.
        view.getChildAt(1).performLongClick()
        layout(view)
        assertTrue(adapter.isSelectionMode)
        assertTrue(items[1].selected)
        // After relayout the check view shows on every row, including a.jpg, which is not
        // selected.
        assertEquals(View.VISIBLE, view.getChildAt(0).findViewById<ImageView>(R.id.item_check).visibility)

        // In selection mode a tap flips the item's selection and, per the calls list below, also
        // reaches the open callback: d.pdf becomes selected and b.mp4 is cleared.
        view.getChildAt(3).performClick()
        view.getChildAt(1).performClick()
        assertEquals(listOf(false, false, false, true), items.map { it.selected })
        assertEquals(listOf("select b.mp4", "open d.pdf", "open b.mp4"), calls)

        // Leaving selection mode clears every item's selection and hides the check views once
        // relaid out.
        adapter.toggleSelectionMode()
        layout(view)
        assertFalse(adapter.isSelectionMode)
        assertFalse(items[3].selected)
        assertEquals(View.GONE, view.getChildAt(0).findViewById<ImageView>(R.id.item_check).visibility)
    }

    @Test
    fun itemMenuSharesDeletesRenamesMovesAndShowsInfo() {
        val (_, view) = list(1)
        val ids = listOf(R.id.share, R.id.delete, R.id.rename, R.id.move, R.id.info)
        ids.forEach { id ->
            ShadowSystemClock.advanceBy(Duration.ofMillis(400)) // past the click throttle
            // The play button of a.jpg's row opens a popup menu; each pass picks one entry from
            // it.
            view.getChildAt(0).findViewById<View>(R.id.item_play).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            // Invokes the menu's listener directly, as a tap on that entry would.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        }
        assertEquals(listOf("share a.jpg", "delete a.jpg", "rename a.jpg", "move a.jpg", "info a.jpg"), calls)
    }
}

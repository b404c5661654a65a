/*
 * Exercises ActionHandler, which is built from a number and up to two captured values and then
 * invoked with one argument. Each case pairs a number with the objects it acts on and checks the
 * effect on them. The first test covers div variables, collection items and visibility changes.
 * The second covers view properties such as input type, text, orientation, scale, tab selection,
 * clipping and preview visibility. The third covers list insertion, future completion, call
 * release and billing logs.
 */
package dispatch

import android.text.InputType
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import components.VisibilityAdapter
import div.core.DivContext
import divview.DivView
import expressions.ExpressionResolver
import expressions.ValueExpression
import itemlists.IndexedItem
import itemlists.ItemCollector
import model.CollectionNode
import model.KeyboardType
import model.KeyedItem
import model.LayoutOrientation
import model.ScaleMode
import model.VisibilityMode
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import tabs.TabsBinder
import values.StoredVariable
import variables.ArrayVariable
import widgets.InputView
import widgets.LinearLayoutView
import widgets.ScalableImageView
import widgets.TabsView
import widgets.WrapLayoutView

@RunWith(RobolectricTestRunner::class)
class ActionHandlerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun divVariablesAndCollectionsFollowTheirKinds() {
        val host = DivView(DivContext(app))
        val array = ArrayVariable("list", JSONArray("[1]"))
        val append: (Any?) -> Any? = { (it as JSONArray).put(2) }
        // The lambda receives the variable's JSONArray and appends to it, so the array changes in
        // place and the handler returns the same variable object.
        assertSame(array, ActionHandler(1, host, append).invoke(array))
        assertEquals("[1,2]", array.currentValue().toString())
        // A variable holding a number is the wrong kind: nothing is appended, and single() asserts
        // that exactly one error was recorded on the host.
        ActionHandler(1, host, append).invoke(StoredVariable("n", 3))
        assertEquals("Action requires array variable", host.errors.single().message)

        val seen = ArrayList<Any?>()
        val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        // Two calls with the same ref and an equal value reach the observer only once.
        repeat(2) { ActionHandler(4, ref, observers.ValueObserver { seen += it }).invoke(StoredVariable("v", "a")) }
        assertEquals(listOf<Any?>("a"), seen)

        val resolver = ExpressionResolver(mapOf("i" to 7, "k" to "key"))
        val collector = ItemCollector()
        // The item's index comes from resolving variable i to 7; it is added to the collector and
        // the call reports true.
        assertEquals(true, ActionHandler(7, collector, resolver).invoke(CollectionNode(CollectionNode.Properties(ValueExpression(variable = "i")))))
        assertEquals(listOf<Any?>(7), collector.indices)
        // Variable k resolves to "key", which equals the captured key, so the match is true.
        assertEquals(true, ActionHandler(17, resolver, "key").invoke(KeyedItem(ValueExpression(variable = "k"))))

        val adapter = VisibilityAdapter()
        // Items 1, 7 and 4 become visible in turn and the visible list stays ordered by index: 1
        // goes in at position 0 ("+0"), 7 after it at 1 ("+1"), 4 between them at 1 ("+1"); hiding
        // 7 then removes position 2 of [1, 4, 7] ("-2").
        for (i in listOf(1, 7, 4)) ActionHandler(20, adapter, IndexedItem("k$i", i)).invoke(VisibilityMode.VISIBLE)
        ActionHandler(20, adapter, IndexedItem("k7", 7)).invoke(VisibilityMode.GONE)
        assertEquals(listOf(1, 4), adapter.visibleItems.map { (it as IndexedItem).index })
        assertEquals(listOf("+0", "+1", "+1", "-2"), adapter.changes)
    }

    @Test
    fun divViewsTakeTheirBoundProperties() {
        val input = InputView(app)
        ActionHandler(14, null, input).invoke(KeyboardType.EMAIL)
        // The EMAIL keyboard type becomes the text input class combined with the email-address
        // variation.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input.inputType)
        val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        // The state carries both the text and the cursor position, and both are applied to the
        // view.
        ActionHandler(15, ref, input).invoke(inputs.InputState("12-34", 2))
        assertEquals("12-34", input.text.toString())
        assertEquals(2, input.selectionStart)
        // The ref now names the div variable "phone"; handler 16 writes the entered text into that
        // variable on the host.
        ref.element = "phone"
        val host = DivView(DivContext(app))
        ActionHandler(16, ref, host).invoke("555")
        assertEquals("555", host.variables["phone"])

        val linear = LinearLayoutView(app)
        ActionHandler(11, linear, null).invoke(LayoutOrientation.VERTICAL)
        // VERTICAL maps to LinearLayout's vertical constant 1, HORIZONTAL on the wrap layout to
        // direction 0.
        assertEquals(1, linear.orientation)
        val wrap = WrapLayoutView(app)
        ActionHandler(12, wrap, null).invoke(LayoutOrientation.HORIZONTAL)
        assertEquals(0, wrap.wrapDirection)
        val image = ScalableImageView(app)
        ActionHandler(13, null, image).invoke(ScaleMode.FIT)
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.scaleType)

        // The adapter gives three pages, so a selection beyond them has a last page to land on.
        val pager = pager.SwipePagerView(app).apply {
            adapter = object : androidx.viewpager.widget.PagerAdapter() {
                override fun getCount() = 3
                override fun isViewFromObject(view: View, o: Any) = view === o
                override fun instantiateItem(container: android.view.ViewGroup, position: Int) = View(app).also { container.addView(it) }
            }
        }
        val tabs = TabsView(app).apply { divTabsAdapter = TabsView.TabsAdapter(TabsView.PagerHolder(pager)) }
        val binder = TabsBinder()
        // 3_000_000_000 does not fit an Int: the binder keeps the Long as given, while the pager
        // moves to index 2, the last of its three pages.
        ActionHandler(22, binder, tabs).invoke(3_000_000_000L)
        assertEquals(3_000_000_000L, binder.selectedTab)
        assertEquals(2, pager.currentItem)

        val parent = FrameLayout(app)
        // A view that records the flag passed to setNeedClipping.
        val clipping = object : FrameLayout(app), widgets.ClippingView {
            var clip = true
            override fun setNeedClipping(needClipping: Boolean) { clip = needClipping }
        }
        parent.addView(clipping)
        // Turning clipping off reaches the view and also its parent, whose clipChildren becomes
        // false.
        ActionHandler(10, null, clipping).invoke(false)
        assertFalse(clipping.clip)
        assertFalse(parent.clipChildren)

        // Starting from GONE shows that the handler makes the preview container visible.
        val preview = overlay.PreviewContainer(app).apply { visibility = View.GONE }
        ActionHandler(19, preview, ImageView(app)).invoke(null)
        assertEquals(View.VISIBLE, preview.visibility)
    }

    @Test
    fun completionsListsAndBillingAcknowledgeLog() {
        val list = mutableListOf<Any?>("a", "c")
        // The handler inserts "b" at index 1 of the list it is given.
        ActionHandler(0, 1, "b").invoke(list)
        assertEquals(listOf("a", "b", "c"), list)

        val completer = futures.FutureCompleter<Any?>(null)
        // A plain exception fails the completer with that exception, while a CancellationException
        // marks it cancelled instead.
        ActionHandler(3, completer, null).invoke(IllegalStateException("x"))
        assertEquals("x", completer.failure!!.message)
        ActionHandler(3, completer, null).invoke(java.util.concurrent.CancellationException())
        assertTrue(completer.cancelled)

        val call = tasks.PendingCall()
        // An IOException on the call makes the handler release it.
        ActionHandler(21, connection.ConnectionPool(), call).invoke(java.io.IOException())
        assertTrue(call.released)

        // The log is cleared first, so only the two billing results below are counted.
        ShadowLog.clear()
        val purchase = Purchase("""{"productId":"remove_ads"}""", "s")
        // An OK result logs at INFO; response code 6 logs at ERROR with a message ending in
        // "failed 6", both under the PremiumHelper tag.
        ActionHandler(99, billing.BillingController(), purchase).invoke(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        ActionHandler(99, billing.BillingController(), purchase).invoke(BillingResult.newBuilder().setResponseCode(6).build())
        val logs = ShadowLog.getLogsForTag("PremiumHelper")
        assertEquals(listOf(android.util.Log.INFO, android.util.Log.ERROR), logs.map { it.type })
        assertTrue(logs[1].msg.endsWith("failed 6"))
    }
}

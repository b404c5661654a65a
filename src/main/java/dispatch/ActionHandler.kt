/*
 * Packs many unrelated one-argument callbacks into one class: the integer kind picks a branch of
 * invoke, and target and payload hold whatever that branch captured, cast back to the types it
 * expects. The value passed to invoke is what the caller produces, such as a list, a stored
 * variable, a loaded image, an orientation, a throwable or a billing result. Most branches update
 * views, variables or futures and return Unit, while a few return a variable or a Boolean. Each
 * instance keeps its state only in target and payload. A kind paired with fields of the wrong
 * types fails with a ClassCastException at its first cast.
 */
package dispatch

import accessibility.AccessibilityProperty
import accessibility.ViewPropertyRegistry
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import billing.BillingController
import div.binding.ActionBinder
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.zipoapps.premiumhelper.util.p_2
import components.UrlActionHandler
import components.VisibilityAdapter
import connection.ConnectionPool
import core.Initializers
import coroutines.ContextHolders
import coroutines.DeferredResult
import coroutines.ScopeLauncher
import expressions.ExpressionResolver
import futures.FutureCompleter
import divview.DivView as HostView
import images.BitmapImage
import images.DrawableImage
import images.LoadedImage
import inject.LazyProvider
import inputs.InputState
import itemlists.IndexedItem
import itemlists.ItemCollector
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import logging.Logs
import model.ActionModel
import model.CollectionNode
import model.KeyboardType
import model.KeyedItem
import model.LayoutNode
import model.LayoutOrientation
import model.ScaleMode
import model.VisibilityMode
import observers.ValueObserver
import org.json.JSONArray
import overlay.PreviewContainer
import app.widget.PagerView
import pager.SwipePagerView
import reporting.ErrorReporter
import scheduling.MainHandlerScheduler
import status.StatusDeliveryTask
import status.StatusReceiver
import status.StatusValue
import storage.RawJsonStatement
import storage.StatementMode
import tabs.TabsBinder
import tasks.PendingCall
import variables.ArrayVariable
import values.StoredVariable
import views.TaggableView
import widgets.BoundView
import widgets.ClippingView
import widgets.ImageHolderView
import widgets.InputView
import widgets.LinearLayoutView
import widgets.ScalableImageView
import widgets.TabsView
import widgets.WrapLayoutView

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class ActionHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Dispatches on kind alone. Each branch casts p1, target and payload to its own types, so a
     * caller must build the handler with values that match the kind it chose.
     */
    override fun invoke(p1: Any?): Any {
        // Only kinds 1, 7 and 17 replace this Unit default. Kind 1 returns the variable, 7 returns
        // true and 17 returns the key comparison.
        var result: Any = Unit
        when (kind) {
            // Inserts payload at position target and shifts later elements right. A position
            // outside 0..size makes List.add throw.
            0 -> {
                val list = p1 as MutableList<Any?>
                val pos = target as Int
                list.add(pos, payload as Any?)
            }
            // Both paths yield the variable. A valid JSON array is passed through the payload
            // function and written back. A variable that is not an array, or holds no JSONArray,
            // is reported against the host view instead.
            1 -> {
                val varSetter = p1 as StoredVariable
                val host = target as HostView
                val view: HostView
                val error: IllegalArgumentException
                if (varSetter !is ArrayVariable) {
                    view = host.view
                    error = IllegalArgumentException("Action requires array variable")
                } else {
                    val varValue = varSetter.currentValue() as? JSONArray
                    if (varValue != null) {
                        val action = payload as (Any?) -> Any?
                        val jsonArray = action(varValue) as JSONArray
                        varSetter.update(jsonArray)
                        // Returns early so a successful update skips the error report below.
                        return varSetter
                    }
                    view = host.view
                    error = IllegalArgumentException("Invalid variable value")
                }
                ErrorReporter.report(view, error)
                result = varSetter
            }
            // Removes the payload Runnable from the scheduler's handler so a pending post never
            // runs. The throwable argument does not affect this.
            2 -> {
                val cause = p1 as Throwable?
                val scheduler = target as MainHandlerScheduler
                scheduler.handler.removeCallbacks(payload as Runnable)
            }
            // Settles the completer from the outcome. A CancellationException marks it cancelled,
            // any other throwable fails it, and null completes it with the deferred's value.
            3 -> {
                val throwable = p1 as Throwable?
                val subscriber = target as FutureCompleter<Any?>
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        subscriber.cancelled = true
                        val future = subscriber.future
                        // Cancels the delegate with interruption allowed. The tag, future and
                        // cancellation fields are cleared only if that cancel succeeds, so a
                        // delegate that already finished keeps them.
                        if (future != null && future.delegate.cancel(true)) {
                            subscriber.tag = null
                            subscriber.future = null
                            subscriber.cancellation = null
                        }
                    } else {
                        subscriber.fail(throwable)
                    }
                } else {
                    subscriber.complete((payload as DeferredResult<*>).completedValue())
                }
            }
            // The ObjectRef holds the last value seen. The observer fires only when the new value
            // differs by equals, so repeated identical values give one notification.
            4 -> {
                val varGetter = p1 as StoredVariable
                val value = varGetter.currentValue()
                val callback = target as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                if (callback.element != value) {
                    callback.element = value
                    (payload as ValueObserver).onValueChanged(value)
                }
            }
            // Does nothing unless the update's b field equals 3. In that case it logs and passes
            // the update, the payload Activity and fresh options to the target's b method.
            5 -> {
                val update = p1 as com.google.android.play.core.appupdate.a_2
                if (update.b == 3) {
                    Logs.tag("PremiumHelper").info("UpdateManager: resuming update flow $update")
                    val options = com.google.android.play.core.appupdate.k_2.a()
                    (target as com.google.android.play.core.appupdate.e_2).b(update, payload as Activity, options)
                    com.bumptech.glide.manager.d_2.j().g()
                }
            }
            // Wraps the payload list of raw JSON values in one statement with the DEFAULT mode and
            // appends it to the caller's list.
            6 -> {
                val list = p1 as MutableList<Any?>
                val mode = StatementMode.DEFAULT
                val rawJsons = payload as List<Any?>
                list.add(RawJsonStatement(rawJsons, mode))
            }
            // Returns true for every node. Only a CollectionNode has its value expression
            // evaluated with the payload resolver and added to the collector.
            7 -> {
                val div = p1 as LayoutNode
                if (div is CollectionNode) {
                    val index = div.properties.valueExpression.evaluate(payload as ExpressionResolver)
                    (target as ItemCollector).add(index)
                }
                result = true
            }
            // Forwards the image, possibly null, to the target callback first and then clears a
            // tag on the holder view.
            8 -> {
                val image = p1 as LoadedImage?
                (target as (Any?) -> Any?)(image)
                (payload as ImageHolderView as TaggableView).setTag(2131361996, null)
            }
            // Writes the description into the payload view through an accessibility property built
            // from fixed arguments.
            9 -> {
                val description = p1 as String
                val registry = ViewPropertyRegistry.entries
                AccessibilityProperty(2131362876, CharSequence::class.java, 64, 30, 2).setValue(payload as View, description)
            }
            // Sets clipping on the container. Disabling clipping also sets clipChildren false on a
            // ViewGroup parent, while enabling it leaves the parent unchanged.
            10 -> {
                val enabled = p1 as Boolean
                val container = payload as ViewGroup
                (container as ClippingView).setNeedClipping(enabled)
                val parent = container.parent
                if (!enabled && parent is ViewGroup) {
                    parent.setClipChildren(false)
                }
            }
            // HORIZONTAL maps to 0 and every other orientation to 1.
            11 -> {
                val orientation = p1 as LayoutOrientation
                val direction = when (orientation) {
                    LayoutOrientation.HORIZONTAL -> 0
                    else -> 1
                }
                (target as LinearLayoutView).setOrientation(direction)
            }
            // Uses the same mapping as kind 11 (HORIZONTAL to 0, anything else to 1), applied as
            // the wrap direction.
            12 -> {
                val orientation = p1 as LayoutOrientation
                val direction = when (orientation) {
                    LayoutOrientation.HORIZONTAL -> 0
                    else -> 1
                }
                (target as WrapLayoutView).setWrapDirection(direction)
            }
            13 -> {
                val scale = p1 as ScaleMode
                val scaleType = p_2.Y0(scale)
                (payload as ScalableImageView).setImageScale(scaleType)
            }
            // Maps each keyboard type to the integer passed to setInputType. The when lists every
            // enum entry, so it needs no else branch.
            14 -> {
                val keyboardType = p1 as KeyboardType
                val inputType = when (keyboardType) {
                    KeyboardType.SINGLE_LINE_TEXT -> 1
                    KeyboardType.MULTI_LINE_TEXT -> 131073
                    KeyboardType.EMAIL -> 33
                    KeyboardType.URI -> 17
                    KeyboardType.NUMBER -> 12290
                    KeyboardType.PHONE -> 3
                    KeyboardType.PASSWORD -> 129
                }
                val input = payload as InputView
                input.setInputType(inputType)
                // Horizontal scrolling stays on for every type except MULTI_LINE_TEXT, so only
                // multi-line input can wrap.
                input.setHorizontallyScrolling(keyboardType != KeyboardType.MULTI_LINE_TEXT)
            }
            // The ObjectRef is updated even when the state is null. Text and selection are written
            // only for a non-null state.
            15 -> {
                val state = p1 as InputState?
                (target as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = state
                if (state != null) {
                    val text = state.displayText()
                    val input = payload as InputView
                    input.setText(text)
                    input.setSelection(state.selection)
                }
            }
            // Sets the host variable named in the ObjectRef to the new string. Nothing happens
            // while the ref holds null.
            16 -> {
                val value = p1 as String
                (target as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element?.let { name ->
                    (payload as HostView).setVariable(name as String, value)
                }
            }
            // Result is true only when the item's key, evaluated with the target resolver, equals
            // the payload string.
            17 -> {
                val item = p1 as KeyedItem
                result = item.keyExpression.evaluate(target as ExpressionResolver) == payload as String
            }
            // Evaluates the action's url with the payload resolver. Only a non-null url causes the
            // handler's lazily provided loader to be fetched and passed to Initializers.ensure.
            18 -> {
                val event = p1 as ActionModel
                val binder = target as ActionBinder
                val handler = binder.urlHandler as UrlActionHandler
                val state = payload as ExpressionResolver
                val url = event.url?.evaluate(state) as Uri?
                if (url != null) {
                    Initializers.ensure((handler.loaderProvider as LazyProvider<*>).get())
                }
            }
            // The preview container is always shown. The image view is shown only for a non-null
            // image and gets a drawable or bitmap by subclass; any other subclass leaves its
            // content unchanged.
            19 -> {
                val image = p1 as LoadedImage?
                if (image != null) {
                    val imageView = payload as ImageView
                    imageView.setVisibility(View.VISIBLE)
                    if (image is DrawableImage) {
                        imageView.setImageDrawable(image.drawable)
                    } else if (image is BitmapImage) {
                        imageView.setImageBitmap(image.bitmap)
                    }
                }
                (target as PreviewContainer).setVisibility(View.VISIBLE)
            }
            // Keeps visibleItems sorted by index and the visibility map in step with it. An insert
            // or removal happens only when visibility actually changes, and each one is notified
            // to the adapter at the same position.
            20 -> {
                val visibility = p1 as VisibilityMode
                val adapter = target as VisibilityAdapter
                val visibilityMap = adapter.visibilityByKey
                val newItem = payload as IndexedItem
                val existingItem = (visibilityMap.get(newItem.key) as Boolean?) ?: false
                val newItemVisible = visibility != VisibilityMode.GONE
                val visibleQueue = adapter.visibleItems
                // A key missing from the map counts as not visible. For example, visible indices
                // [1, 4, 7] and a new index 5 give position 2, while a new index 9 finds nothing
                // greater and appends at 3.
                if (!existingItem && newItemVisible) {
                    // Insert before the first item with a greater index, or at the end.
                    val insertIndex = visibleQueue.indexOfFirst { (it as IndexedItem).index > newItem.index }.let { index ->
                        if (index != -1) index else null
                    } ?: visibleQueue.size
                    visibleQueue.add(insertIndex, newItem)
                    adapter.notifyInserted(insertIndex)
                } else if (existingItem && !newItemVisible) {
                    val removeIndex = visibleQueue.indexOf(newItem)
                    visibleQueue.removeAt(removeIndex)
                    adapter.notifyRemoved(removeIndex)
                }
                // Recorded after the list change, so the next call compares against this state.
                visibilityMap[newItem.key] = newItemVisible
            }
            // Releases the pending call while holding the pool's monitor, so the release does not
            // overlap other code that locks the same pool.
            21 -> {
                val error = p1 as IOException
                val pool = target as ConnectionPool
                val call = payload as PendingCall
                synchronized(pool) {
                    call.release()
                }
            }
            // Stores the full Long selection on the binder, then moves the pager only if one
            // exists and is not already at that item.
            22 -> {
                val index = (p1 as Number).toLong()
                val binder = target as TabsBinder
                binder.selectedTab = index
                val viewPager = (payload as TabsView).divTabsAdapter?.pagerHolder
                if (viewPager != null) {
                    // Clamp the value to the Int range.
                    val high = index shr 31
                    // A shift by 31 is 0 or -1 only when the value fits an Int. So 5 stays 5, -5
                    // gives -1 and stays -5, and 3000000000 gives 1 and clamps to Int.MAX_VALUE.
                    val position = if (high == 0L || high == -1L) index.toInt() else if (index > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    val pager: PagerView = viewPager.pager as SwipePagerView
                    if (pager.currentItem != position) {
                        pager.scrollToItem(position)
                    }
                }
            }
            // Launches delivery of the status to the receiver on a background scope. It then calls
            // the target function right away without waiting for that delivery.
            23 -> {
                val status = p1 as StatusValue
                ScopeLauncher.launch(
                    ScopeLauncher.scopeOf(ContextHolders.background),
                    null,
                    null,
                    StatusDeliveryTask(status, payload as StatusReceiver, null),
                    3
                )
                (target as () -> Any?)()
            }
            else -> {
                // Covers every kind not matched above. It logs the acknowledgement at info level
                // when the result check passes and at error level otherwise, always with the
                // response code.
                val billingResult = p1 as BillingResult
                val isOk = androidx.work.K_2.r(billingResult)
                val purchase = payload as Purchase
                val billing = target as BillingController
                if (isOk) {
                    val logger = billing.logger()
                    val code = billingResult.responseCode
                    logger.info("Auto Acknowledge $purchase result: $code")
                } else {
                    val logger = billing.logger()
                    val code = billingResult.responseCode
                    logger.error("Auto Acknowledge $purchase failed $code")
                }
            }
        }
        return result
    }

    /**
     * Builds a kind 18 handler with the binder as target and the resolver as payload.
     */
    constructor(binder: ActionBinder, divView: HostView, resolver: ExpressionResolver, view: BoundView) : this(18, binder, resolver)
}

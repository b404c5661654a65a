/*
 * Routes clicks by a `kind` fixed at construction, casting the untyped `owner` and `payload` to
 * the types that kind expects, so a mismatched pair throws ClassCastException on click. Kind 0
 * starts a purchase on a StartLikeProActivity, using the offer that `loadPrices` stores in
 * `activity.c`. Kinds 1 to 3 keep at most one item selected in a list adapter and redraw only the
 * rows that changed. Kind 4 hands an item to a file adapter's listener, and any other kind clears
 * the main content and finishes the activity.
 */
package app.onboarding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.flow.PurchaseCollector
import app.home.actions.FileListAdapter
import app.home.actions.TitleHolder
import app.lists.ItemAdapter
import app.media.util.MediaListAdapter
import app.media.util.MediaViewHolder
import app.model.MediaItem
import app.premium.PremiumHelper
import app.screens.ScreenController
import com.jalleria.videophoto.R
import com.jalleria.videophoto.ui.disguise.DisguiseAdapter
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import kotlinx.coroutines.launch

class ActionClickListener(
    private val kind: Int,
    private val owner: Any?,
    private val payload: Any?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = owner as StartLikeProActivity
                val premiumHelper = payload as PremiumHelper
                // `activity.c` is set by `loadPrices`, so a click that arrives before prices have
                // loaded returns without doing anything.
                val offer = activity.c ?: return
                // In debug mode, an offer with an empty sku id skips analytics and the purchase
                // flow and calls `activity.g()` instead.
                if (premiumHelper.configuration.settings.isDebugMode &&
                    offer.skuId().isEmpty()
                ) {
                    activity.g()
                    return
                }

                val skuId = offer.skuId()
                premiumHelper.analytics.trackSource("onboarding", skuId)

                // Collecting in `lifecycleScope` cancels the purchase flow collection when the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    premiumHelper.createPurchaseFlow(activity, offer).collect(
                        PurchaseCollector(premiumHelper, offer, activity, 3)
                    )
                }
            }
            1 -> {
                val adapter = owner as DisguiseAdapter
                val holder = payload as DisguiseAdapter.ItemViewHolder
                val position = holder.bindingAdapterPosition
                val items = adapter.items
                val item = items[position]
                // Clicking an already selected row does nothing. For example, with A selected and
                // B clicked, A is cleared and row 0 is notified, then B is set and row 1 is
                // notified.
                if (!item.selected) {
                    val oldItem = items.firstOrNull { it.selected }
                    if (oldItem != null) {
                        oldItem.selected = false
                        val indexOf = items.indexOf(oldItem)
                        adapter.notifyItemChanged(indexOf)
                    }
                    // `item.selected` is known to be false here, so the toggle always sets it to
                    // true.
                    item.selected = !item.selected
                    adapter.notifyItemChanged(position)
                }
            }
            // Same single-selection logic as kind 1, applied to a MediaListAdapter.
            2 -> {
                val adapter = owner as MediaListAdapter
                val holder = payload as MediaViewHolder
                val position = holder.bindingAdapterPosition
                val items = adapter.items
                val item = items[position]
                if (!item.selected) {
                    val oldItem = items.firstOrNull { it.selected }
                    if (oldItem != null) {
                        oldItem.selected = false
                        val indexOf = items.indexOf(oldItem)
                        adapter.notifyItemChanged(indexOf)
                    }
                    item.selected = !item.selected
                    adapter.notifyItemChanged(position)
                }
            }
            3 -> {
                val adapter = owner as ItemAdapter
                val holder = payload as TitleHolder
                val position = holder.bindingAdapterPosition
                // The cast is unchecked, so an element that is not a MediaItem only fails when it
                // is read.
                @Suppress("UNCHECKED_CAST")
                val items = adapter.items as List<MediaItem>
                val item = items[position]
                if (!item.selected) {
                    val oldItem = items.firstOrNull { it.selected }
                    if (oldItem != null) {
                        oldItem.selected = false
                        val indexOf = items.indexOf(oldItem)
                        adapter.notifyItemChanged(indexOf)
                    }
                    item.selected = !item.selected
                    adapter.notifyItemChanged(position)
                    // The listener fires only when the selection actually changes, and only after
                    // both rows have been notified.
                    @Suppress("UNCHECKED_CAST")
                    val listener = adapter.extra as (MediaItem) -> Unit
                    listener(item)
                }
            }
            // No selection bookkeeping happens here; the item goes straight to the adapter's
            // listener.
            4 -> {
                val adapter = owner as FileListAdapter
                val item = payload as MediaItem
                adapter.listener(item)
            }
            else -> {
                val activity = owner as Activity
                val controller = payload as ScreenController
                activity.findViewById<ViewGroup>(R.id.main_content).removeAllViews()
                controller.isShowing = false
                activity.finish()
            }
        }
    }
}

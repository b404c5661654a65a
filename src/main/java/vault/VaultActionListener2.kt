/*
 * Dispatches one UI callback per instance: the actionId fixed at construction selects the branch
 * of invoke, and the single untyped argument is cast to what that branch expects (MediaItem,
 * MenuItem, a list of MediaItem or an Int). Most item and selection branches do not act directly
 * but post a TaggedHolder, ActionTask or MoveDialogCallback to the fragment's actionQueue.
 * Instances chain to each other: branch 7 hands a listener with id 9 to the sort popup, and branch
 * 20 subscribes one with id 21, handled by the else branch, to an album delete.
 */
package vault

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.core.content.FileProvider
import app.compat.hide
import app.compat.showPopupMenu
import app.compat.showToast
import app.core.ActionTask
import app.core.TaggedHolder
import app.dialog.PremiumConfigurator
import app.logging.ErrorHandler
import util.Utils
import app.model.MediaItem
import android.support.v4.media.session.b_2.G as savePreference
import app.core.LazyUtils
import io.reactivex.rxjava3.core.Single
import reactive.addTo
import reactive.applySchedulers
import com.jalleria.videophoto.R
import com.jalleria.videophoto.common.MyApplication
import com.jalleria.videophoto.ui.player.MediaPlayerActivity
import com.jalleria.videophoto.ui.slider.SliderActivity
import java.io.File

/**
 * Implements a one-argument Kotlin function type so an instance can be passed wherever such a
 * callback is expected; any actionId outside 0 to 20 falls through to the album-deletion else
 * branch.
 */
class VaultActionListener2(val fragment: VaultFragment, val actionId: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (actionId) {
            0 -> {
                // The cast throws ClassCastException for anything but a MediaItem; the item is not
                // used further, and the branch only resyncs selection state and its UI while
                // selection mode is on.
                val mediaItem = it as MediaItem
                if (fragment.vaultAdapter.isSelectionMode) {
                    fragment.refreshSelection()
                    fragment.updateSelectionUi()
                }
                Unit
            }
            1 -> {
                val mediaItem = it as MediaItem
                // The single item is wrapped in a list, matching the tag 28 holder that branches
                // 11 and 13 post for a multi-selection.
                fragment.actionQueue.post(TaggedHolder(28, fragment, listOf(mediaItem)))
                Unit
            }
            2 -> {
                val mediaItem = it as MediaItem
                // Unlike branch 1, tag 29 receives the bare item rather than a list.
                fragment.actionQueue.post(TaggedHolder(29, fragment, mediaItem))
                Unit
            }
            3 -> {
                val mediaItem = it as MediaItem
                // Same MoveDialogCallback with mode 1 that branch 12 posts for the selection, here
                // for one item.
                fragment.actionQueue.post(MoveDialogCallback(fragment, listOf(mediaItem), 1))
                Unit
            }
            4 -> {
                val mediaItem = it as MediaItem
                // Same ActionTask tag 28 with flag false that branch 14 posts for the whole
                // selection.
                fragment.actionQueue.post(ActionTask(28, fragment, listOf(mediaItem), false))
                Unit
            }
            5 -> {
                val mediaItem = it as MediaItem
                // Tag 27 gets the bare item, not a list.
                fragment.actionQueue.post(ActionTask(27, fragment, mediaItem, false))
                Unit
            }
            6 -> {
                // The first press only enters selection mode; later presses alternate between
                // selecting all and clearing all.
                if (!fragment.vaultAdapter.isSelectionMode) {
                    fragment.vaultAdapter.toggleSelectionMode()
                    fragment.refreshSelection()
                    fragment.updateSelectionUi()
                } else {
                    // select everything unless every item is already selected
                    val needSelect = fragment.getSelectedItems().any { !(it.selected) }
                    // Example: if one of three entries in getSelectedItems is unselected, all
                    // three become selected; if all three already are, all three are cleared
                    // instead.
                    if (needSelect) {
                        // Flags are set here synchronously, and VaultSelectionTask with 0 applies
                        // the same change again through loadModels, limited to items also found in
                        // getAllItems.
                        fragment.getSelectedItems().forEach {
                            if (!it.selected) it.selected = true
                        }
                        (fragment.viewModel as VaultViewModel).loadModels(
                            VaultSelectionTask(
                                fragment,
                                0
                            ),
                            null
                        )
                    } else {
                        // Mirrors the select branch, with VaultSelectionTask 1 clearing the flags
                        // through loadModels.
                        fragment.getSelectedItems().forEach {
                            if (it.selected) it.selected = false
                        }
                        (fragment.viewModel as VaultViewModel).loadModels(
                            VaultSelectionTask(
                                fragment,
                                1
                            ),
                            null
                        )
                    }
                    fragment.refreshSelection()
                    // A full redraw is used because many selection flags can change at once.
                    fragment.vaultAdapter.notifyDataSetChanged()
                }
                Unit
            }
            7 -> {
                // The chosen menu item comes back to a new listener with id 9, which maps it to a
                // sort type.
                fragment.btnSort.showPopupMenu(
                    R.menu.vault_filters,
                    VaultActionListener2(fragment, 9)
                )
            }
            8 -> {
                // toggle between the two view modes
                val viewMode = if (fragment.context != null) {
                    MyApplication.instance
                    val settings = LazyUtils.getInstance().settings()
                    // Example: stored viewMode 1 gives 2, while any other value or missing
                    // settings gives 1, so only mode 1 flips; with no context the mode is forced
                    // to 1.
                    if (settings != null && 1 == settings.viewMode) 2 else 1
                } else {
                    1
                }
                fragment.reload(viewMode = viewMode)
            }
            9 -> {
                val popupItem = it as MenuItem
                when (popupItem.itemId) {
                    // Sort types are name 1, image 2 and video 3; any other menu id yields null,
                    // the let is skipped and no reload happens.
                    R.id.sortByName -> 1
                    R.id.sortByImage -> 2
                    R.id.sortByVideo -> 3
                    else -> null
                }?.let {
                    fragment.reload(sortType = it)
                }
                Unit

            }
            10 -> {
                val mediaItem = it as MediaItem
                when {
                    // In selection mode a tap only refreshes selection state instead of opening
                    // the item.
                    fragment.vaultAdapter.isSelectionMode -> {
                        fragment.refreshSelection()
                    }
                    else -> {
                        // Nothing opens while the fragment has no context; inside, it is that
                        // Context.
                        fragment.context?.let {
                            when {
                                // Images are checked first, then video or audio, and every other
                                // type goes to the share chooser.
                                Utils.isImageFile(mediaItem) -> {

                                    // the images shown, in the order they were loaded
                                    val images = ArrayList<MediaItem>()
                                    images.addAll(
                                        fragment.getAllItems().filter {
                                            // The filter keeps getAllItems order, so the index
                                            // below is a position among visible images in that
                                            // order.
                                            it in fragment.visibleItems() && Utils.isImageFile(
                                                it
                                            )
                                        })
                                    // get index from path
                                    var index = -1
                                    // Matching is by sourcePath, and the first match wins.
                                    // Example: images A, B, C with the tapped item's path equal to
                                    // B's gives index 1; if no image matches, index stays -1 and
                                    // is passed on unchanged.
                                    images.forEachIndexed { i, item ->
                                        if (index == -1 && item.sourcePath() == mediaItem.sourcePath()) {
                                            index = i
                                        }
                                    }
                                    // With one album shown (fromSlider), type 1 plus the item's
                                    // folder is passed. Otherwise type 2 is passed with no folder.
                                    if (fragment.fromSlider) {
                                        SliderActivity.startSliderImageByType(
                                            it,
                                            1,
                                            index,
                                            mediaItem.folder,
                                        )
                                    } else {
                                        SliderActivity.startSliderImageByType(
                                            it,
                                            2,
                                            index,
                                            null,
                                        )
                                    }
                                }

                                Utils.isVideoFile(mediaItem) || Utils.isAudioFile(
                                    mediaItem
                                ) -> {
                                    // Only previewable video or audio goes to the player; anything
                                    // else is opened externally below.
                                    if (Utils.isPreviewable(mediaItem)) {
                                        // put all videos item to list
                                        val videos = ArrayList<MediaItem>()
                                        videos.addAll(fragment.getAllItems().filter {
                                            // Same visible-and-ordered filtering as for images,
                                            // but also requiring isPreviewable, so the index
                                            // counts only previewable visible media.
                                            it in fragment.visibleItems() && (Utils.isVideoFile(it) || Utils.isAudioFile(
                                                it
                                            )) && Utils.isPreviewable(it)
                                        })
                                        // get index from path
                                        var index = -1
                                        // Found by sourcePath as for images, staying -1 when
                                        // nothing matches.
                                        videos.forEachIndexed { i, item ->
                                            if (index == -1 && item.sourcePath() == mediaItem.sourcePath()) {
                                                index = i
                                            }
                                        }
                                        // Same choice as the slider: type 1 with the item's
                                        // folder, or type 2 with no folder.
                                        if (fragment.fromSlider) {
                                            MediaPlayerActivity.startPlayVideoByType(
                                                it,
                                                1,
                                                index,
                                                mediaItem.folder
                                            )
                                        } else {
                                            MediaPlayerActivity.startPlayVideoByType(
                                                it,
                                                2,
                                                index,
                                                null
                                            )
                                        }
                                    } else {
                                        // The item's file opens in the app chosen, through the
                                        // helper the vault's Share uses (FileProvider URI with a
                                        // read grant, typed with the item's MIME type).
                                        // If no activity can handle the intent, the exception is
                                        // caught and nothing is shown to the user.
                                        try {
                                            com.bumptech.glide.manager.d_2.m(fragment.parentActivity, it.getString(R.string.open_with), mediaItem.mimeType, null, mediaItem.sourcePath()!!, true)
                                        } catch (e: ActivityNotFoundException) {
                                            // The message is read but not used, so the branch
                                            // simply ends.
                                            e.message
                                        }
                                    }
                                }
                                else -> {
                                    // Other file types go to a system chooser as ACTION_SEND with
                                    // the content URI in EXTRA_STREAM.
                                    val intent = Intent(Intent.ACTION_SEND)
                                    // Without the read grant the receiving app could not open the
                                    // content URI.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.type = mediaItem.mimeType
                                    // The authority must match a FileProvider declared as the
                                    // package name plus .fileprovider, and the file must lie under
                                    // one of its configured paths, or getUriForFile throws
                                    // IllegalArgumentException; sourcePath()!! throws
                                    // NullPointerException when the item has no path.
                                    val target =
                                        FileProvider.getUriForFile(
                                            it,
                                            "${it.packageName}.fileprovider",
                                            File(mediaItem.sourcePath()!!)
                                        )
                                    intent.putExtra(Intent.EXTRA_STREAM, target)
                                    appcore.ignoreNextReturn()
                                    // createChooser makes the user pick the target app each time,
                                    // titled with the open_with string.
                                    it.startActivity(
                                        Intent.createChooser(
                                            intent,
                                            it.getString(R.string.open_with)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                Unit

            }
            11 -> {
                // This branch checks getAllItems, while branches 12 to 14 check getSelectedItems;
                // with nothing selected a toast is shown and nothing is posted.
                val isSelected = fragment.getAllItems().any { (it.selected) }
                if (isSelected) {
                    val listUnhideSelected = fragment.getAllItems().filter { (it.selected) }
                    fragment.actionQueue.post(
                        TaggedHolder(
                            28,
                            fragment,
                            listUnhideSelected
                        )
                    )
                    // hide the click guide once it has been used
                    if (fragment.ltGuideClickHide.visibility == View.VISIBLE) {
                        // The animation is paused and cancelled before the view is hidden, and the
                        // did_show_click_hide flag is stored as true only when a context exists.
                        fragment.ltGuideClickHide.pauseAnimation()
                        fragment.ltGuideClickHide.cancelAnimation()
                        fragment.ltGuideClickHide.hide()
                        fragment.context?.let {
                            MyApplication.instance
                            val preferences = LazyUtils.getInstance().preferences()
                            savePreference("did_show_click_hide", true, preferences)
                        }
                    }
                } else {
                    fragment.context?.showToast(R.string.choose_at_least_one, false)
                }
                Unit

            }
            12 -> {
                // One selected entry is enough to go on, and only entries whose flag is set are
                // passed to the move dialog.
                val listMoveSelected = fragment.getSelectedItems().any { (it.selected) }
                if (listMoveSelected) {
                    val list = fragment.getSelectedItems().filter { it.selected }
                    fragment.actionQueue.post(
                        MoveDialogCallback(
                            fragment,
                            list,
                            1
                        )
                    )
                } else {
                    fragment.context?.showToast(R.string.choose_at_least_one, false)
                }
                Unit

            }
            13 -> {
                val isDeleteSelected = fragment.getSelectedItems().any { (it.selected) }
                if (isDeleteSelected) {
                    // Same tag 28 holder that branches 1 and 11 post.
                    val list = fragment.getSelectedItems().filter { it.selected }
                    fragment.actionQueue.post(
                        TaggedHolder(
                            28,
                            fragment,
                            list
                        )
                    )
                } else {
                    fragment.context?.showToast(R.string.choose_at_least_one, false)
                }

                Unit
            }
            14 -> {
                val listDeleteSelected = fragment.getSelectedItems().any { (it.selected) }
                if (listDeleteSelected) {
                    // Same ActionTask tag 28 with flag false as branch 4, for the whole selection.
                    val list = fragment.getSelectedItems().filter { it.selected }
                    fragment.actionQueue.post(
                        ActionTask(
                            28,
                            fragment,
                            list,
                            false
                        )
                    )

                } else {
                    fragment.context?.showToast(R.string.choose_at_least_one, false)
                }
                Unit
            }
            15 -> {
                // The picker opens only while attached; branch 15 asks for image and branch 16 for
                // video.
                fragment.context?.let {
                    fragment.openPicker("image")
                }
                Unit
            }
            16 -> {
                fragment.context?.let {
                    fragment.openPicker("video")
                }
                Unit
            }
            17 -> {
                // Branches 17 to 19 behave identically. The cast to a generic list is unchecked,
                // so a list of another element type only fails later, when an element is read as a
                // MediaItem.
                fragment.updateItems(it as List<MediaItem>)
                Unit
            }
            18 -> {
                fragment.updateItems(it as List<MediaItem>)
                Unit
            }
            19 -> {
                fragment.updateItems(it as List<MediaItem>)
                Unit
            }
            20 -> {
                // The argument is a count; nothing happens when pendingModel is null. Deletion
                // starts only above 1, so count 2 starts it while count 1 or less shows the
                // album_limited toast.
                val count = it as Int
                fragment.pendingModel?.let { pending ->
                    if (count > 1) {
                        val viewModel = fragment.viewModel as VaultViewModel
                        // The view is read back from the view model and must be a VaultFragment;
                        // when it is null, no deletion starts.
                        val view = viewModel.view as VaultFragment?
                        if (view != null) {
                            // AlbumDeleteCallable with mode 0 runs through applySchedulers;
                            // success goes to a listener with id 21, handled by the else branch,
                            // errors go to ErrorHandler(26), and the subscription is added to the
                            // view model's disposables.
                            Single.fromCallable(AlbumDeleteCallable(viewModel, pending, 0)).applySchedulers()
                                .subscribe(VaultActionListener2(view, 21), ErrorHandler(26))
                                .addTo(viewModel.getDisposables())
                        }
                    } else {
                        fragment.context?.showToast(R.string.album_limited, false)
                    }
                }
                Unit
            }
            // album deletion finished
            else -> {
                // Reached for id 21 and any other unmatched id: the event is tracked, the stored
                // choice cleared, then the host activity finished; requireActivity throws
                // IllegalStateException if the fragment is no longer attached.
                PremiumConfigurator.trackEvent("album_deleted")
                VaultFragment.clearChoice()
                fragment.requireActivity().finish()
            }
        }
    }

}

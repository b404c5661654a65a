/*
 * Implements the folder dialogs' button and list callbacks, switching on kind. Kind 0 checks a
 * typed name, kind 1 stores a tapped folder in a shared Ref.ObjectRef, and any other kind confirms
 * the folder held in that ref. Kind 1 and the confirm branch must share the same ObjectRef so the
 * tap reaches the confirm step, which passes the folder on, then clears its isSelected flag and
 * dismisses. Both also stop a Lottie hint and pass a "did_show_click_folder" style key to b_2.G,
 * and kind 1 reads the "_ok" key from mPrefs to decide whether to start the second hint.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.compat.hide
import app.compat.setTextColorRes
import app.compat.show
import app.core.LazyUtils
import app.model.MediaItem
import com.airbnb.lottie.LottieAnimationView
import com.jalleria.videophoto.R
import kotlin.jvm.internal.Ref

class ClickDispatcher : (Any?) -> Any? {
    /**
     * Selects the branch. The primary constructor takes it from the caller, while the folder-tap
     * constructor always sets 1.
     */
    val kind: Int
    /**
     * May be null. Kind 1 and the confirm branch then skip their b_2.G calls, but the value is
     * still passed to p_2.g1.
     */
    val context: Context?
    val target: Any?
    val input: Any?
    val animView: Any?
    val callback: Any?

    constructor(
        target: Dialog,
        input: Any?,
        animView: Any?,
        callback: Any?,
        context: Context?,
        kind: Int
    ) {
        this.kind = kind
        this.context = context
        this.target = target
        this.input = input
        this.animView = animView
        this.callback = callback
    }

    /**
     * Folder-tap constructor. It fixes kind to 1 and stores two Lottie views: the one to stop goes
     * in animView and the confirm hint goes in callback.
     */
    constructor(
        target: Ref.ObjectRef<MediaItem?>,
        input: TextView,
        animView: LottieAnimationView,
        context: Context?,
        callback: LottieAnimationView
    ) {
        this.kind = 1
        this.context = context
        this.target = target
        this.input = input
        this.animView = animView
        this.callback = callback
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Handles name entry. Here animView carries the (Dialog, String) callback and callback
            // carries the MediaItem. Input "  " trims to blank, so the message is chosen by
            // model.isAlternate. " Trip " reaches onOk as "Trip". This branch never dismisses the
            // dialog itself.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                run {
                    val dialog = target as Dialog
                    val onOk = animView as (Dialog, String) -> Unit
                    val model = callback as MediaItem
                    if (dialog.isShowing) {
                        val input =
                            (this.input as AppCompatEditText).text.toString().trim()
                        if (!input.isBlank()) {
                            onOk.invoke(dialog, input)
                        } else {
                            com.zipoapps.premiumhelper.util.p_2.g1(
                                context,
                                if (model.isAlternate) R.string.vp_please_not_leave_blank else R.string.vp_enter_folder_name,
                                false
                            )
                        }
                    }
                }
            }
            1 -> {
                p1 as MediaItem
                @Suppress("UNCHECKED_CAST")
                val selectFolder = target as Ref.ObjectRef<MediaItem?>
                // Overwrites any earlier pick, so only the last folder tapped before confirming is
                // used.
                selectFolder.element = p1
                val textSelect = input as TextView
                textSelect.setTextColorRes(R.color.colorTextColor)
                val lottieAnimationView = animView as LottieAnimationView
                // The first hint is stopped only while it is visible, and its b_2.G call runs only
                // in that case and only with a non-null context.
                if (lottieAnimationView.isVisible) {
                    lottieAnimationView.pauseAnimation()
                    lottieAnimationView.cancelAnimation()
                    lottieAnimationView.hide()
                    context?.let {
                        // remember that the folder hint was shown
                        android.support.v4.media.session.b_2.G(
                            "did_show_click_folder",
                            true,
                            LazyUtils.instance().mPrefs
                        )
                    }
                }
                // show the confirm hint only while no default folder exists and it was never shown
                if (LazyUtils.instance().folderDAO.getSizeDefaultFolder() <= 0 &&
                    !LazyUtils.instance().mPrefs.getBoolean("did_show_click_folder_ok", false)
                ) {
                    val lottieOk = callback as LottieAnimationView
                    // The isGone check keeps repeated taps from restarting a hint that is already
                    // playing.
                    if (lottieOk.isGone) {
                        lottieOk.show()
                        lottieOk.playAnimation()
                    }
                }
            }
            else -> {
                // Confirms the selection and ignores p1. With no folder stored, the dialog stays
                // open and p_2.g1 gets the select-folder message.
                val dialog = target as Dialog
                @Suppress("UNCHECKED_CAST")
                val selectFolder = input as Ref.ObjectRef<MediaItem?>
                @Suppress("UNCHECKED_CAST")
                val onOk = callback as (MediaItem) -> Unit
                if (dialog.isShowing) {
                    val item = selectFolder.element
                    if (item != null) {
                        val lottieAnimationView = animView as LottieAnimationView
                        if (lottieAnimationView.isVisible) {
                            lottieAnimationView.pauseAnimation()
                            lottieAnimationView.cancelAnimation()
                            lottieAnimationView.hide()
                            context?.let {
                                android.support.v4.media.session.b_2.G(
                                    "did_show_click_folder_ok",
                                    true,
                                    LazyUtils.instance().mPrefs
                                )
                            }
                        }
                        // The callback runs before isSelected is cleared and the dialog dismissed,
                        // so it still sees the item as selected.
                        onOk.invoke(item)
                        item.isSelected = false
                        dialog.dismiss()
                    } else {
                        com.zipoapps.premiumhelper.util.p_2.g1(context, R.string.vp_select_folder, false)
                    }
                }
            }
        }
        return Unit
    }
}

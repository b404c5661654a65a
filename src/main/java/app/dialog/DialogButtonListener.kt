/*
 * One Callback type serves several unrelated buttons. mode picks a branch, and that branch casts
 * the three untyped params to the types it needs, so the constructor arguments must match the mode
 * or the cast throws ClassCastException. Modes 0 and 1 close a dialog and report a choice. Mode 2
 * sends a picked media item or a URI to HomeActivity. The remaining modes open the adapter's popup
 * menu anchored at a view of a holder.
 */
package app.dialog

import android.app.Dialog
import android.net.Uri
import android.widget.RadioButton
import app.functions.Callback
import app.model.FolderItem
import app.model.MediaItem
import com.jalleria.videophoto.ui.main.HomeActivity
import vault.DetailItemHolder
import vault.MediaAdapter
import vault.MediaItemHolder
import vault.PhotoHolder
import vault.SelectionHandler
import vault.VideoItemHolder

class DialogButtonListener(
    private val param1: Any?,
    private val param2: Any?,
    private val param3: Any?,
    private val mode: Int
) : Callback {

    /**
     * Mode 1 shortcut that swaps its arguments: the RadioButton becomes param2 and the listener
     * becomes param3, the slots that mode 1 reads.
     */
    constructor(dialog: Dialog, listener: SelectionHandler, checkBox: RadioButton) : this(
        dialog,
        checkBox,
        listener,
        1
    )


    override fun invoke(p1: Any?): Any {
        when (mode) {

            0 -> {
                val dialog = param1 as Dialog
                val list = param2 as List<FolderItem>
                val listener = param3 as Callback

                if (dialog.isShowing) {
                    dialog.dismiss()
                    // Passes the first folder with isSelected set, or null when none is selected
                    // or the list is empty.
                    val positive = list.firstOrNull { it.isSelected }
                    listener.invoke(positive)
                }
            }

            1 -> {
                val dialog = param1 as Dialog
                val listener = param3 as Callback

                if (dialog.isShowing) {
                    // The listener gets the checked state before dismiss, while the dialog is
                    // still showing.
                    listener.invoke((param2 as RadioButton).isChecked)
                    dialog.dismiss()
                }
            }

            2 -> {
                // p1 is the value given at call time, not a constructor param. A null item falls
                // back to the stored uri, which may itself be null.
                val item = p1 as MediaItem?
                val inst = param2 as HomeActivity
                val uri = param3 as Uri?
                if (item != null) {
                    inst.onModelReady(item)
                } else {
                    inst.onUriSelected(uri)
                }
            }

            // Modes 3, 4, 5 and every other mode differ only in the holder type and which of its
            // views anchors the menu.
            3 -> {
                val ins = param1 as MediaAdapter
                val h = param2 as MediaItemHolder
                val p = param3 as MediaItem
               MediaAdapter.showPopupMenu(ins,h.badgeView, p)
            }

            4 -> {
                val ins = param1 as MediaAdapter
                val h = param2 as VideoItemHolder
                val p = param3 as MediaItem
               MediaAdapter.showPopupMenu(ins,h.playView, p)
            }

            5 -> {
                val ins = param1 as MediaAdapter
                val h = param2 as DetailItemHolder
                val p = param3 as MediaItem
                MediaAdapter.showPopupMenu(ins,h.playView, p)
            }

            else -> {
                val ins = param1 as MediaAdapter
                val h = param2 as PhotoHolder
                val p = param3 as MediaItem
                MediaAdapter.showPopupMenu(ins,h.optionsButton, p)
            }
        }
        return Unit
    }
}

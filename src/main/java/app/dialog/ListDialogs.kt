package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A list of [items] under the title [titleResId]; a tap closes it and passes the item's index. */
fun DialogHelper.showListDialog(context: Context, items: List<String>, titleResId: Int, onPick: (Int) -> Unit) {
    AlertDialog.Builder(context)
        .setTitle(titleResId)
        .setItems(items.toTypedArray()) { _, which -> onPick(which) }
        .show()
}

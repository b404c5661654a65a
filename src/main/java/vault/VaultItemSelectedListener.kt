package vault

import android.view.View
import android.widget.AdapterView
import app.model.MediaItem
import com.jalleria.videophoto.ui.vault.VaultActivity

class VaultItemSelectedListener(
    private val activity: VaultActivity,
    private val models: ArrayList<MediaItem>
) : AdapterView.OnItemSelectedListener {
    /**
     * Position indexes models directly, so the spinner must list the same items in the same order.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.titleView.value.text = models[position].name
        activity.fragment?.also { fragment ->
            val model = models[position]
            fragment.visibleItems().clear()
            // A null folderId shows every item. Otherwise only the items of the selected album
            // (the vault's album in vault mode, else its bucket) are shown.
            if (model.folderId == null) {
                fragment.visibleItems().addAll(fragment.allItems())
            } else {
                fragment.visibleItems().addAll(
                    fragment.allItems().filter { if (fragment.isFolderPaste) it.folderId == model.folderId else it.bucket == model.name })
            }
            activity.onAlbumPicked(model)
            // Notify only after visibleItems is fully rebuilt.
            fragment.vaultAdapter.notifyDataSetChanged()
            fragment.updateUi()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

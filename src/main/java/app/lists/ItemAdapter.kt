/*
 * Drives a RecyclerView in one of three modes, fixed by the constructor that built it: app rows
 * for the lock list, MediaItem rows for folder selection, or settings rows for an
 * AnimationFragment. The four untyped fields change meaning per mode. Every callback branches on
 * the discriminator and casts the fields back, so each branch must match what its constructor
 * stored. In the list modes the LayoutInflater is built lazily through DeferredSupplier; in
 * settings mode one is taken from the fragment's context on each call. Holders keep this adapter
 * so their click handlers can reach its items and context.
 */
package app.lists

import com.jalleria.videophoto.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper as LockHelper
import app.core.LazyUtils
import app.compat.hide
import app.compat.setTextColorRes
import app.compat.show
import app.core.BaseFileHelper
import app.dialog.ClickDispatcher as FileClickHandler
import app.home.actions.TitleHolder
import app.model.AppItem as AppInfo
import app.model.MediaItem
import app.onboarding.ActionClickListener
import app.support.ClickHandler
import app.ui.animation.AnimationFragment
import app.ui.animation.AnimationItemHolder
import app.util.AppHelper
import kotlin.reflect.KClass

class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // discriminator: 0 = AppInfo list, 1 = MediaItem list, 2 = settings rows of an AnimationFragment
    private val discriminator: Int

    // Meaning per discriminator:
    // inflaterOrOwner: lazy LayoutInflater (0, 1) or the owning AnimationFragment (2)
    // contextOrTitles: Context (0, 1) or row titles (2)
    // items: item list (0, 1) or row descriptions (2)
    // listenerOrIcons: BaseFragment (0), FileClickHandler (1) or row icons (2)
    val inflaterOrOwner: Any
    val contextOrTitles: Any?
    val items: Any
    val listenerOrIcons: Any?

    // The names the row click handlers use
    val extra: Any? get() = listenerOrIcons
    /**
     * Null in settings mode, where contextOrTitles holds the row titles, and also when the app
     * list was built with a null context.
     */
    val context: Context? get() = contextOrTitles as? Context

    constructor(ctx: Context, arrFiles: ArrayList<*>, handler: FileClickHandler?) {
        this.discriminator = 1
        this.contextOrTitles = ctx
        this.items = arrFiles
        this.listenerOrIcons = handler
        // The inflater is created only when the first row view is needed, and it reads
        // contextOrTitles as a Context at that moment.
        this.inflaterOrOwner = LazyUtils.lazyOf(DeferredSupplier(this, 7))
    }

    /**
     * The context may be null here, but it must be non-null before the first row is created or
     * bound, because those paths cast it to Context.
     */
    constructor(context: Context?, arrApps: ArrayList<*>, fragment: ((AppInfo) -> Unit)?) {
        this.discriminator = 0
        this.contextOrTitles = context
        this.items = arrApps
        this.listenerOrIcons = fragment
        this.inflaterOrOwner = LazyUtils.lazyOf(DeferredSupplier(this, 0))
    }

    constructor(
        animationFragment: AnimationFragment,
        strArr: Array<String>,
        drawableArr: Array<Drawable?>
    ) {
        this.discriminator = 2
        this.inflaterOrOwner = animationFragment
        this.contextOrTitles = strArr
        // Descriptions start as nulls, one per title, and binding hides the subtitle of each row
        // whose entry is null.
        this.items = arrayOfNulls<String>(strArr.size)
        this.listenerOrIcons = drawableArr
    }

    override fun getItemCount(): Int = when (discriminator) {
        0 -> (items as List<*>).size
        // counts only items that have a file
        1 -> (items as List<*>).count { item -> (item as MediaItem).file != null }
        else -> (contextOrTitles as Array<*>).size
    }

    /**
     * Header items get view type 1 and all other apps get type 2, which onCreateViewHolder uses to
     * pick TextItemHolder or AppItemHolder; the other modes keep the default type.
     */
    override fun getItemViewType(position: Int): Int = when (discriminator) {
        0 -> {
            val item = (items as List<*>)[position] as AppInfo
            if (item.isHeader()) 1 else 2
        }
        else -> super.getItemViewType(position)
    }

    /**
     * Settings rows use their position as a stable id, while the other modes return the default
     * id.
     */
    override fun getItemId(position: Int): Long = when (discriminator) {
        2 -> position.toLong()
        else -> super.getItemId(position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (discriminator) {
            0 -> {
                // The first read of value runs DeferredSupplier branch 0 and caches the inflater
                // for later calls.
                val inflater = (inflaterOrOwner as Lazy<LayoutInflater>).value
                return if (viewType == 1) {
                    val view = inflater.inflate(R.layout.item_app_lock_header, parent, false)
                    TextItemHolder(this, view)
                } else {
                    val view = inflater.inflate(R.layout.item_app_lock, parent, false)
                    AppItemHolder(this, view)
                }
            }
            1 -> {
                val inflater = (inflaterOrOwner as Lazy<LayoutInflater>).value
                val view = inflater.inflate(R.layout.item_folder_select, parent, false)
                return TitleHolder(this, view)
            }
            else -> {
                val animFragment = inflaterOrOwner as AnimationFragment
                // A new inflater is taken on each call from the fragment's context, which must be
                // available at that point.
                val inflater = LayoutInflater.from(animFragment.context)
                val view = inflater.inflate(R.layout.item_animation_setting, parent, false)
                return AnimationItemHolder(animFragment, view)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (discriminator) {
            0 -> {
                val itemList = items as List<*>
                // An empty list binds nothing.
                if (itemList.size <= 0) return
                val item = itemList[position] as AppInfo
                if (holder is TextItemHolder) {
                    val adapter = holder.adapter
                    val text = item.label()
                    val titleView = holder.title
                    titleView.text = text
                    // Only the header whose label equals the recommended_apps string gets the lock
                    // icon. Every other header has its drawable cleared, because a recycled view
                    // may still carry it.
                    if (item.label() == (adapter.contextOrTitles as Context).getString(R.string.recommended_apps)) {
                        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_lock_header, 0, 0, 0)
                    } else {
                        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                } else if (holder is AppItemHolder) {
                    val iconDrawable = item.icon()
                    holder.icon.setImageDrawable(iconDrawable)
                    holder.title.text = item.label()
                    // The separator is hidden under the last row and under the last locked and
                    // last pinned item, closing each group. For example, with six apps where
                    // indices 0 and 1 are locked and 2 is pinned, rows 1, 2 and 5 lose their
                    // separator.
                    val layoutPos: Int = holder.getBindingAdapterPosition()
                    val adapter = holder.adapter
                    val lastIdx: Int = (adapter.items as List<*>).size - 1
                    val pinView = holder.separator
                    if (layoutPos == lastIdx) {
                        pinView.hide()
                    } else {
                        val pos = holder.getBindingAdapterPosition()
                        val adapterList = adapter.items as List<AppInfo>
                        val lastLockedIndex = adapterList.indexOfLast { itemObj -> itemObj.isLocked() }
                        if (pos == lastLockedIndex) {
                            pinView.hide()
                        } else {
                            val lastPinnedIndex = adapterList.indexOfLast { itemObj -> itemObj.isPinned() }
                            if (pos == lastPinnedIndex) {
                                pinView.hide()
                            } else {
                                pinView.show()
                            }
                        }
                    }

                    // Both text and color are set in each branch, so a recycled holder never keeps
                    // the other status.
                    val isLocked = item.isLocked()
                    val statusTV = holder.statusText
                    val contextAdapter = adapter.contextOrTitles as Context
                    val colorRes: Int
                    if (isLocked) {
                        statusTV.text = contextAdapter.getString(R.string.locked)
                        colorRes = R.color.status_locked
                    } else {
                        statusTV.text = contextAdapter.getString(R.string.click_to_lock)
                        colorRes = R.color.status_unlocked
                    }
                    statusTV.setTextColorRes(colorRes)

                    // Only the row at absolute position 1 can play the hint. In every other case,
                    // an animation left visible from an earlier bind is stopped and hidden.
                    val absolutePosition: Int = holder.getAbsoluteAdapterPosition()
                    val animView = holder.animation

                    run {
                        if (absolutePosition == 1) {
                            val preferences = LazyUtils.preferenceStore().preferences()
                            val type: KClass<*> = Boolean::class
                            val clickLockShown: Boolean? = when (type) {
                                String::class -> preferences.getString("did_show_click_lock", null) as Boolean?
                                Int::class -> preferences.getInt("did_show_click_lock", -1) as Boolean?
                                Boolean::class -> preferences.getBoolean("did_show_click_lock", false)
                                Float::class -> preferences.getFloat("did_show_click_lock", -1.0f) as Boolean?
                                Long::class -> preferences.getLong("did_show_click_lock", -1L) as Boolean?
                                else -> throw UnsupportedOperationException("Not yet implemented")
                            }
                            // hint is shown until it was seen once, as long as no app is locked
                            if ((clickLockShown == null || !clickLockShown) &&
                                LockHelper.readLockedPackages(contextAdapter).size <= 0
                            ) {
                                // The animation starts only when it was gone, so rebinding a row
                                // that is already playing does not restart it.
                                if (animView.visibility == View.GONE) {
                                    animView.show()
                                    animView.playAnimation()
                                }
                                return@run
                            }
                        }
                        if (animView.visibility == View.VISIBLE) {
                            animView.pauseAnimation()
                            animView.cancelAnimation()
                            animView.hide()
                        }
                    }

                    // A new ClickHandler is set on every bind, so the status text acts on the item
                    // this holder shows now.
                    statusTV.setOnClickListener(ClickHandler(adapter, item, holder, 1))
                }
            }
            1 -> {
                val titleHolder = holder as TitleHolder
                // itemCount counts only media that have a file, so nothing is bound when none has
                // one.
                if (this.itemCount > 0) {
                    val item = (items as List<*>)[position] as MediaItem
                    titleHolder.title.text = item.name
                    // Both backgrounds are set explicitly, so a recycled row drops an earlier
                    // selected look.
                    if (item.selected) {
                        titleHolder.itemView.setBackgroundResource(R.drawable.bg_folder_selected)
                    } else {
                        titleHolder.itemView.setBackgroundResource(R.drawable.bg_folder_normal)
                    }
                    titleHolder.itemView.setOnClickListener(ActionClickListener(3, titleHolder.adapter, titleHolder))
                }
            }
            else -> {
                val animHolder = holder as AnimationItemHolder
                // A disabled row stays in the list but is given zero width and height, so it takes
                // no space. Enabled rows are reset to full width and wrapped height, undoing that
                // on recycled holders.
                if (this.isRowEnabled(position)) {
                    animHolder.itemView.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    )
                } else {
                    animHolder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }

                animHolder.title.text = (contextOrTitles as Array<String>)[position]
                val desc = (items as Array<String?>)[position]
                if (desc == null) {
                    animHolder.subtitle.visibility = View.GONE
                } else {
                    animHolder.subtitle.setText(desc)
                }

                val icon = (listenerOrIcons as Array<Drawable?>)[position]
                // Rows without an icon hide the icon view. Rows with one set it visible again,
                // undoing an earlier hide on a recycled holder.
                if (icon == null) {
                    animHolder.icon.setVisibility(View.GONE)
                } else {
                    animHolder.icon.setImageDrawable(icon)
                    animHolder.icon.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Decides whether a settings row is laid out; this is valid only in settings mode, since it
     * casts inflaterOrOwner to AnimationFragment. Without settings on the owner, every row is
     * disabled. Row 0 needs supportsSdk(13), row 1 needs both supportsSdk(30) and supportsSdk(29),
     * and all later rows are enabled.
     */
    fun isRowEnabled(position: Int): Boolean {
        val owner = inflaterOrOwner as AnimationFragment
        val settingsSource = owner.settings ?: return false
        return when (position) {
            0 -> (settingsSource as BaseFileHelper).supportsSdk(13)
            1 -> (settingsSource as BaseFileHelper).supportsSdk(30) &&
                (owner.settings as BaseFileHelper).supportsSdk(29)
            else -> true
        }
    }
}

// Stand-ins for PremiumHelper's rate dialog: its colours, its fragment and the selector provider.
package review

class DialogConfig(@JvmField val selectedColorRes: Int, @JvmField val disabledColorRes: Int?)

class ReviewFragment(@JvmField val context: android.content.Context, @JvmField val style: DialogConfig?, @JvmField val defaultStyle: Lazy<DialogConfig>) {
    fun requireContext(): android.content.Context = context
}

interface SelectorDrawableProvider {
    fun getIconRes(index: Int): Int

    fun createDrawable(): android.graphics.drawable.Drawable
}

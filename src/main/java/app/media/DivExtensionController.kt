package app.media

import android.view.View
import com.yandex.mobile.ads.impl.jp1
import div.model.Div
import divview.DivView
import expressions.ExpressionResolver
import items.ItemProvider

/**
 * Runs every matching handler for each stage of a div's bind lifecycle, in list order.
 */
class DivExtensionController(
    @JvmField val handlers: List<jp1>,
    @JvmField val kind: Int
) : ItemProvider {
    constructor(handlers: List<jp1>) : this(handlers, 2)

    /**
     * 在绑定视图之前调用
     * @param divView 视图
     * @param resolver 解析器
     * @param view 视图
     * @param div DIV
     */
    fun beforeBind(divView: DivView, resolver: ExpressionResolver, view: View, div: Div) {
        // A div with no extensions, or an empty handler list, skips every handler; `and` evaluates
        // both sides.
        if (!hasExtensions(div)) {
            return
        }
        handlers.forEach {
            if (it.matches(div))
                it.beforeBindView(divView, resolver, view, div)
        }
    }

    /**
     * 绑定
     * @param divView 视图
     * @param resolver 解析器
     * @param view 视图
     * @param div DIV
     */
    fun bind(
        divView: DivView,
        resolver: ExpressionResolver,
        view: View,
        div: Div
    ) {
        if (!hasExtensions(div)) {
            return
        }
        handlers.forEach {
            if (it.matches(div))
                it.bindView(divView, resolver, view, div)
        }
    }

    /**
     * 是否含有扩展
     * @param div div
     * @return [Boolean]
     */
    fun hasExtensions(div: Div) =
        !div.getExtensions().isNullOrEmpty() and handlers.isNotEmpty()

    /**
     * 解除绑定
     * @param divView 视图
     * @param resolver 解析器
     * @param view 视图
     * @param div div
     */
    fun unbind(
        divView: DivView,
        resolver: ExpressionResolver,
        view: View,
        div: Div
    ) {
        if (!hasExtensions(div)) {
            return
        }
        handlers.forEach {
            if (it.matches(div))
                it.unbindView(divView, resolver, view, div)
        }
    }

    /**
     * There is one view type, every item id is 0, and getItems returns the same handler list for
     * any key.
     */
    override fun itemViewType(l: Long): Int = -1

    override fun getItemId(i: Int): Long = 0L

    override fun getItems(l: Long): List<jp1> = handlers

    override fun getViewTypeCount(): Int = 1
}

// Stand-in for DivKit's DivExtensionHandler: handles the divs whose extensions it
// matches, before binding, on binding and on unbinding their views.
package com.yandex.mobile.ads.impl

import android.view.View
import div.model.Div
import divview.DivView
import expressions.ExpressionResolver

interface jp1 {
    fun matches(div: Div): Boolean

    fun beforeBindView(divView: DivView, resolver: ExpressionResolver, view: View, div: Div) {}

    fun bindView(divView: DivView, resolver: ExpressionResolver, view: View, div: Div)

    fun unbindView(divView: DivView, resolver: ExpressionResolver, view: View, div: Div)
}

// Stand-in for a library's scale-bar view animated by AnimationUpdateListener kind 0: the scale it
// draws and the bounds it redraws.
package app.ui.animation

import android.content.Context
import android.graphics.Rect
import android.view.View

class ScaleBarView(context: Context) : View(context) {
    var scale = 1f
    val bounds = Rect()
}

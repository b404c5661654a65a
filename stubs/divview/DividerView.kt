// Stand-in for DivKit's DivSeparatorView: a view drawing a line of a colour, across or down.
package divview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

class DividerView(context: Context) : View(context) {
    private val paint = Paint()
    var dividerColor = 0
        private set
    var isHorizontal = true
        private set

    fun setDividerColor(color: Int) {
        dividerColor = color
        paint.color = color
        invalidate()
    }

    fun setHorizontal(horizontal: Boolean) {
        isHorizontal = horizontal
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (isHorizontal) canvas.drawRect(0f, height / 2f - 0.5f, width.toFloat(), height / 2f + 0.5f, paint)
        else canvas.drawRect(width / 2f - 0.5f, 0f, width / 2f + 0.5f, height.toFloat(), paint)
    }
}

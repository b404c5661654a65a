// Stand-in for DivKit's FrameContainerLayout: the frame layout that div containers are built on.
package div.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ContainerFrameLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)

// Stand-in for DivKit's image preview container (a view shown once an image or preview is there).
package overlay

import android.content.Context
import android.widget.FrameLayout

class PreviewContainer(context: Context) : FrameLayout(context)

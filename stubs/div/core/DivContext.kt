// Stand-in for DivKit's Div2Context: the context that div views are created in.
package div.core

import android.content.Context
import android.content.ContextWrapper

open class DivContext(base: Context) : ContextWrapper(base)

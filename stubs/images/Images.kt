// Stand-ins for DivKit's loaded image: a bitmap or a drawable.
package images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

open class LoadedImage

class BitmapImage(@JvmField val bitmap: Bitmap) : LoadedImage()

class DrawableImage(@JvmField val drawable: Drawable) : LoadedImage()

// Stand-in for emoji2's MetadataRepo: the emoji typeface and its metadata.
package emoji

import android.graphics.Typeface
import java.nio.ByteBuffer

class MetadataRepo(@JvmField val typeface: Typeface, @JvmField val metadata: ByteBuffer)

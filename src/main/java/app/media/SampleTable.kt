/*
 * Holds one untyped `data` value plus two ints, `size` and `count`, which each constructor fills
 * for a different role. Those roles are: an HTTP data source factory, an MP4 stsz sample-size
 * reader, a constraint state read from XML attributes, a text-span formatter and a window-insets
 * listener that sizes a view. Each method casts `data` to the type its role needs, so calling a
 * method on an instance built by a non-matching constructor throws ClassCastException.
 */
package app.media

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.SparseArray
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet as LayoutConstraints
import androidx.constraintlayout.widget.R.styleable as Styleables
import datasource.DataSource
import datasource.DataSourceFactory
import datasource.HttpDataSource
import format.Format
import http.RequestProperties
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as ViewInsets
import mediautil.ByteReader
import mediautil.MediaLog
import mediautil.MediaUtil
import mp4.Atom
import mp4.SampleSizeBox
import java.util.ArrayList

class SampleTable : DataSourceFactory, SampleSizeBox, InsetsListener {
    @JvmField
    val data: Any?
    @JvmField
    var size = 0
    @JvmField
    var count = 0

    /**
     * A flags value of 5 gives zero size and count with a 256-slot array; any other value gives
     * 8000 for both with RequestProperties.
     */
    constructor(flags: Int) {
        size = if (flags == 5) 0 else 8000
        count = if (flags == 5) 0 else 8000
        data = if (flags == 5) arrayOfNulls<SampleTable>(256) else RequestProperties(8, 0.toByte())
    }

    override fun getSize(): Int = size
    override fun getCount(): Int = count
    /**
     * Works only on instances whose `data` is RequestProperties.
     */
    override fun createDataSource(): DataSource = HttpDataSource(size, count, data as RequestProperties)

    /**
     * A fixed sample size is returned as is; when size is -1, each call reads the next size from
     * the stream and advances the reader.
     */
    override fun resolveSampleCount(): Int = if (size != -1) size else (data as ByteReader).readUnsignedIntToInt()

    private constructor(value: Any?, size: Int, count: Int) {
        data = value
        this.size = size
        this.count = count
    }

    constructor(bytes: ByteArray?, size: Int, count: Int) : this(bytes as Any?, size, count)

    constructor(size: Int, count: Int, sparseArray: SparseArray<*>?) : this(sparseArray as Any?, size, count)

    constructor(view: View?, size: Int, count: Int) : this(view as Any?, size, count)

    constructor(text: String?, ignored: String?) : this(text as Any?, 0, 0)

    /**
     * The count is the low three bits of flags, or 8 when those bits are zero: flags 13 gives 5,
     * and flags 8 gives 8.
     */
    constructor(size: Int, flags: Int) : this(null as Any?, size, if (flags and 7 == 0) 8 else flags and 7)

    constructor(
        context: Context,
        parser: XmlResourceParser,
    ) : this(ArrayList<Any>(), 0, -1) {
        val array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.State)
        val count2 = array.indexCount
        for (i in 0 until count2) {
            val attr = array.getIndex(i)
            when (attr) {
                0 -> size = array.getResourceId(attr, size)
                1 -> {
                    count = array.getResourceId(attr, count)
                    val typeName = context.resources.getResourceTypeName(count)
                    context.resources.getResourceName(count)
                    if ("layout" == typeName) {
                        LayoutConstraints().clone(LayoutInflater.from(context).inflate(count, null) as ConstraintLayout?)
                    }
                }

                else -> {}
            }
        }
        // The typed array must be recycled after its last read.
        array.recycle()
    }

    constructor(
        stsz: Atom,
        formatQueue: Format
    ) : this(stsz.data, -1, 0) {
        (data as ByteReader).skipBytes(12)
        var sampleSize = (data as ByteReader).readUnsignedIntToInt()
        val mimeType = formatQueue.mimeType
        if ("audio/raw" == mimeType) {
            val defaultSampleValue = MediaUtil.getPcmFrameSize(formatQueue.pcmEncoding, formatQueue.channelCount)
            // For raw audio, a zero size or one that is not a whole number of PCM frames is
            // replaced by the frame size: a frame size of 4 and an stsz value of 6 give 4.
            if (sampleSize == 0 || sampleSize % defaultSampleValue != 0) {
                MediaLog.warn("AtomParsers", "Audio sample size mismatch. stsd sample size: $defaultSampleValue, stsz sample size: $sampleSize")
                sampleSize = defaultSampleValue
            }
        }
        // A size of 0 becomes -1, which makes resolveSampleCount read each sample's size
        // separately.
        size = if ((sampleSize == 0)) -1 else sampleSize
        count = (data as ByteReader).readUnsignedIntToInt()
    }

    /**
     * 用[]标出区段，两侧各附最多20个字符的上下文
     */
    fun formatContext(info: String): String {
        // The span is cut from `info`, but the context on each side comes from `data`. For
        // example, with both equal to "hello world", size 6 and count 3, the span is "wor" and the
        // result is "hello [wor]ld".
        val span = info.substring(size, info.length - count + 1)
        var marked = "[$span]"

        if (size!! > 0) {
            val ellipsis: String = if (size > 20) "..." else ""
            val before = (data as String).substring(Math.max(0, size - 20), size)
            marked = "$ellipsis$before$marked"
        }

        if (count!! > 0) {
            val end = Math.min((data as String).length - count + 21, (data as String).length)
            val ellipsis: String = if ((data as String).length - count + 1 < (data as String).length - 20) "..." else ""
            val sb = StringBuilder()
            sb.append(marked)
            val after = (data as String).substring((data as String).length - count + 1, end)
            sb.append("$after$ellipsis")
            return sb.toString()
        }

        return marked
    }

    /**
     * 应用Insets
     *
     * @param view  视图
     * @param insets 窗口Insets信息
     * @return 传入的insets
     */
    override fun onApplyWindowInsets(view: View?, insets: ViewInsets?): ViewInsets {
        // Takes the top edge of the insets selected by type mask 7.
        val topSystemWindowInsets = insets!!.getInsets(7).top

        // The height is the top inset plus `size` (a 24 inset and size 56 give 80). Because it is
        // derived from the stored values rather than the current height, repeated inset passes
        // don't accumulate.
        if (size!! >= 0) {
            val lp = (data as View).layoutParams
            lp.height = topSystemWindowInsets + size!!
            (data as View).layoutParams = lp
        }
        (data as View).setPadding(
            (data as View).paddingLeft,
            topSystemWindowInsets + count!!,
            (data as View).paddingRight,
            (data as View).paddingBottom
        )

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
